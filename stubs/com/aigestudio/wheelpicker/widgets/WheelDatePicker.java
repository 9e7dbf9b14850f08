// Stand-in for the wheel picker library: a date picker made of three wheels (year, month counted
// from 1, day) that are android NumberPickers; each change tells the listener the date.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        yearWheel = wheel(1000, 3000, now.get(Calendar.YEAR));
        monthWheel = wheel(1, 12, now.get(Calendar.MONTH) + 1);
        dayWheel = wheel(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            updateDays();
            if (listener != null) {
                listener.onDateSelected(this, getCurrentDate());
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** The day wheel holds the days of the chosen month. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        return calendar.getTime();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setYearStart(int start) {
        yearWheel.setMinValue(start);
        updateDays();
    }

    public void setYearEnd(int end) {
        yearWheel.setMaxValue(end);
        updateDays();
    }

    public void setYear(int year) {
        yearWheel.setValue(year);
        updateDays();
    }

    public void setMonth(int month) {
        monthWheel.setValue(month);
        updateDays();
    }

    public void setSelectedDay(int day) {
        dayWheel.setValue(day);
    }

    /** Item and selected item colours: a NumberPicker draws all items in one colour, the selected one's. */
    public void setItemTextColor(int color) {
    }

    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            yearWheel.setTextColor(color);
            monthWheel.setTextColor(color);
            dayWheel.setTextColor(color);
        }
    }

    /** The selection dividers of a NumberPicker keep the theme's look. */
    public void setIndicatorColor(int color) {
    }

    public void setIndicatorSize(int size) {
    }

    public void setItemTextSize(int size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            yearWheel.setTextSize(size);
            monthWheel.setTextSize(size);
            dayWheel.setTextSize(size);
        }
    }
}
