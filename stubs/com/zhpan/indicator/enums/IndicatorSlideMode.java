// Stand-in for the pager indicator library: slide mode values for IndicatorView.setSlideMode().
package com.zhpan.indicator.enums;

public class IndicatorSlideMode {
    public static final int WORM = 3;
}
