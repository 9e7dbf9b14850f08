// Stand-in for the chart library: the legend settings. The app's charts turn the legend
// off and this stand-in draws none, so the layout settings are accepted and not kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public void setForm(LegendForm form) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setFormSize(float size) {
    }

    public void setXEntrySpace(float space) {
    }
}
