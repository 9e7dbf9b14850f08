package vms.com.vn.mymobi.customview.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** Names the bars along the x axis: bar i gets the i-th label (the month). */
public class DayAxisValueFormatter extends ValueFormatter {

    private final List<String> labels;

    public DayAxisValueFormatter(BarChart chart, List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
