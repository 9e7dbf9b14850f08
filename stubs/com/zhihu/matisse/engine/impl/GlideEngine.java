// Stand-in for the image picker library: the choice of Glide for thumbnails (the stand-in draws
// no thumbnails, so it carries nothing).
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
