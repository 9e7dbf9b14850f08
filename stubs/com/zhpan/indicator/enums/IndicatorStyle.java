// Stand-in for the pager indicator library: style values for IndicatorView.setIndicatorStyle().
package com.zhpan.indicator.enums;

public class IndicatorStyle {
    public static final int ROUND_RECT = 4;
}
