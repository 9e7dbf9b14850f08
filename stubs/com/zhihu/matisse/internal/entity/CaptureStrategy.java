// Stand-in for the image picker library: where camera captures would be stored (file provider
// authority and folder). The stand-in picker offers no camera capture.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
