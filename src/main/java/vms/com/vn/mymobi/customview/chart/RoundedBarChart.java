/*
 * Subclasses the charting library's BarChart without adding behaviour; both constructors pass
 * straight through, so it is configured and drawn as a plain BarChart.
 */
package vms.com.vn.mymobi.customview.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/** The charge history bar chart. */
public class RoundedBarChart extends BarChart {

    public RoundedBarChart(Context context) {
        super(context);
    }

    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
