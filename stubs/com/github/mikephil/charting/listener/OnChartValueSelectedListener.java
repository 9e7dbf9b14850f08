// Stand-in for the chart library: told when a value is selected (tap or highlightValue) or unselected.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
