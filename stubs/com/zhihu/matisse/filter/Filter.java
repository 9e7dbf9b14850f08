// Stand-in for the image picker library: the base of a filter on the picked files (K = 1024, for
// sizes in bytes). The stand-in picker applies no filters.
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int K = 1024;
}
