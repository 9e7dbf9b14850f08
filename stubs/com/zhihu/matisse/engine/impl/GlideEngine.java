// Stand-in for the Matisse image picker: the choice of Glide for thumbnails (the stand-in draws
// no thumbnails, so it carries nothing).
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
