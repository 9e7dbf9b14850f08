package vms.com.vn.mymobi.customview.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/** Axis values as whole numbers with thousands grouped, followed by the suffix (e.g. "150K"). */
public class MyValueFormatter extends ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0");
    private final String suffix;

    public MyValueFormatter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + suffix;
    }
}
