// Stand-in for the chart library: a plain bar chart view. It draws the bars it is given
// (x positions, heights, bar width in x units) over a left y axis from its minimum to the tallest
// bar plus the axis' top space, with grid lines, axis labels through the axes' formatters, value
// labels above the bars (up to the visible value count) and the no-data text when empty. A tap on
// a bar, or highlightValue(), selects it and tells the value-selected listener. Zoom, drag,
// shadows, legend and description are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept only for its settings and is never drawn in this stub, whereas
     * MPAndroidChart draws a right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    /**
     * The legend and description are kept only as settings and are never drawn in this stub,
     * unlike MPAndroidChart, which draws both by default.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    private final RectF bar = new RectF();
    private BarData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private String noDataText = "No chart data available.";
    private boolean drawValueAboveBar = true;
    private boolean touchEnabled = true;
    private int maxVisibleValueCount = 100;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * This setter and the five after it ignore their argument in this stub, so bar shadows, the
     * grid background, zooming and dragging are never available, whereas MPAndroidChart applies
     * each of these settings.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Selects the bar at {@code x} of the data set and tells the listener (nothing there: unselects). */
    public void highlightValue(float x, int dataSetIndex) {
        BarEntry entry = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSets().size()
                && data.getDataSets().get(dataSetIndex) instanceof BarDataSet) {
            for (BarEntry e : ((BarDataSet) data.getDataSets().get(dataSetIndex)).getEntries()) {
                if (e.getX() == x) {
                    entry = e;
                }
            }
        }
        highlight = entry == null ? null : new Highlight(x, entry.getY(), dataSetIndex);
        invalidate();
        if (listener != null) {
            if (entry == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entry, highlight);
            }
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (set instanceof BarDataSet && !((BarDataSet) set).getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Finds the ranges of the data and the area the bars are drawn in. */
    private void measureArea() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        float top = 0;
        float bottom = 0;
        for (IBarDataSet set : data.getDataSets()) {
            if (set instanceof BarDataSet) {
                for (BarEntry e : ((BarDataSet) set).getEntries()) {
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    top = Math.max(top, e.getY());
                    bottom = Math.min(bottom, e.getY());
                }
            }
        }
        minY = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : bottom;
        maxY = top + (top - minY) * axisLeft.getSpaceTop() / 100f;
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        float half = Math.max(0.5f, data.getBarWidth() / 2f);
        minX -= half;
        maxX += half;
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float labelWidth = axisLeft.isEnabled() ? paint.measureText(axisLeft.getFormattedLabel(maxY)) + dp(6) : 0;
        paint.setTextSize(dp(xAxis.getTextSize()));
        float labelHeight = xAxis.isEnabled() ? paint.getFontSpacing() + dp(4) : 0;
        area.set(getPaddingLeft() + labelWidth, getPaddingTop() + dp(data.getValueTextSize()) + dp(4),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - labelHeight);
    }

    private float px(float x) {
        return area.left + (x - minX) / (maxX - minX) * area.width();
    }

    private float py(float y) {
        return area.bottom - (y - minY) / (maxY - minY) * area.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasEntries()) {
            paint.setShader(null);
            paint.setColor(0xFF888888);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        measureArea();
        drawYAxis(canvas);
        drawBars(canvas);
        drawXAxis(canvas);
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        int count = Math.max(2, axisLeft.getLabelCount());
        paint.setTypeface(axisLeft.getTypeface());
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = minY + (maxY - minY) * i / (count - 1);
            float y = py(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
            paint.setColor(0xFF666666);
            canvas.drawText(axisLeft.getFormattedLabel(value), area.left - dp(3), y + paint.getTextSize() / 3, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        }
    }

    private void drawBars(Canvas canvas) {
        int valueCount = 0;
        for (IBarDataSet set : data.getDataSets()) {
            if (set instanceof BarDataSet) {
                valueCount += ((BarDataSet) set).getEntries().size();
            }
        }
        float half = data.getBarWidth() / 2f;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            if (!(data.getDataSets().get(s) instanceof BarDataSet)) {
                continue;
            }
            BarDataSet set = (BarDataSet) data.getDataSets().get(s);
            int[] gradient = set.getGradientColors();
            for (BarEntry e : set.getEntries()) {
                float base = Math.max(0, minY);
                bar.set(px(e.getX() - half), py(Math.max(e.getY(), base)), px(e.getX() + half), py(Math.min(e.getY(), base)));
                boolean selected = highlight != null && highlight.getDataSetIndex() == s && highlight.getX() == e.getX();
                paint.setShader(!selected && gradient != null
                        ? new LinearGradient(0, bar.bottom, 0, bar.top, gradient[0], gradient[1], Shader.TileMode.CLAMP) : null);
                // In this stub a selected bar is repainted in the highlight colour and loses its
                // gradient, while MPAndroidChart keeps the bar and draws the highlight as a
                // translucent overlay on top of it.
                paint.setColor(selected ? set.getHighLightColor() : set.getColor());
                canvas.drawRect(bar, paint);
                paint.setShader(null);
                if (valueCount <= maxVisibleValueCount) {
                    paint.setColor(0xFF333333);
                    paint.setTypeface(data.getValueTypeface());
                    paint.setTextSize(dp(data.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = drawValueAboveBar ? bar.top - dp(3) : bar.top + paint.getTextSize() + dp(2);
                    // In this stub the value labels go through the left axis' formatter, whereas
                    // MPAndroidChart formats them with the data set's own value formatter.
                    canvas.drawText(axisLeft.getFormattedLabel(e.getY()), bar.centerX(), y, paint);
                }
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            // In this stub the x axis line and its labels always sit below the bars, while in
            // MPAndroidChart the x axis is at the top unless its position is changed.
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        }
        paint.setColor(0xFF666666);
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(xAxis.getGranularity(), 1e-3f);
        float range = maxX - minX;
        int count = Math.max(1, xAxis.getLabelCount());
        while (range / step > count + 1) {
            step += Math.max(xAxis.getGranularity(), 1e-3f);
        }
        for (float x = (float) Math.ceil(minX / step) * step; x <= maxX; x += step) {
            canvas.drawText(xAxis.getFormattedLabel(x), px(x), area.bottom + paint.getFontSpacing(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            measureArea();
            float x = minX + (event.getX() - area.left) / area.width() * (maxX - minX);
            float half = data.getBarWidth() / 2f;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                if (data.getDataSets().get(s) instanceof BarDataSet) {
                    for (BarEntry e : ((BarDataSet) data.getDataSets().get(s)).getEntries()) {
                        if (Math.abs(e.getX() - x) <= Math.max(half, 0.5f)) {
                            highlightValue(e.getX(), s);
                            return true;
                        }
                    }
                }
            }
            highlightValue(Float.NaN, 0);
        }
        return true;
    }
}
