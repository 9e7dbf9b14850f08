package vms.com.vn.mymobi.utils;

import com.zhihu.matisse.filter.Filter;

/** The picker's limit for GIF images: at least minWidth by minHeight pixels and at most maxSize bytes. */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    /** Whether a GIF of these dimensions and size may be picked. */
    public boolean accepts(int width, int height, long size) {
        return width >= minWidth && height >= minHeight && size <= maxSize;
    }
}
