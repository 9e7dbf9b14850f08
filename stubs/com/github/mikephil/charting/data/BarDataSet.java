// Stand-in for the chart library: a set of bars with their colours (the label would
// name it in a legend, which is not drawn) (a gradient, when
// set, runs from the bottom colour to the top one; a selected bar takes the highlight colour).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private int color = 0xFF8CEAFF;
    private Integer gradientStart;
    private Integer gradientEnd;
    private int highLightColor = 0xFF000000;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    /** The bottom and top colours of the bars, or null for plain bars. */
    public int[] getGradientColors() {
        return gradientStart == null ? null : new int[]{gradientStart, gradientEnd};
    }

    /** The highlight colour with its alpha. */
    public int getHighLightColor() {
        return (highLightColor & 0x00FFFFFF) | (highLightAlpha << 24);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Bars are drawn without a border in this stand-in. */
    public void setBarBorderColor(int color) {
    }

    public void setGradientColor(int startColor, int endColor) {
        gradientStart = startColor;
        gradientEnd = endColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }
}
