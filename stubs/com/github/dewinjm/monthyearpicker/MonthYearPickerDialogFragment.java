// Stand-in for the month/year picker library: a dialog with a month wheel and a year wheel
// (android NumberPickers); OK tells the listener the year and the month counted from 0.
package com.github.dewinjm.monthyearpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.util.Arrays;

public class MonthYearPickerDialogFragment extends DialogFragment {
    private static final String ARG_MONTH = "month";
    private static final String ARG_YEAR = "year";
    private static final String ARG_TITLE = "title";
    private static final String ARG_FORMAT = "format";

    private OnDateSetListener onDateSetListener;

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    /** {@code month} counts from 0; {@code title} may be null (no title). */
    public static MonthYearPickerDialogFragment getInstance(int month, int year, String title, MonthFormat monthFormat) {
        MonthYearPickerDialogFragment fragment = new MonthYearPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_YEAR, year);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_FORMAT, monthFormat.name());
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] names = MonthFormat.SHORT.name().equals(args.getString(ARG_FORMAT)) ? symbols.getShortMonths() : symbols.getMonths();
        NumberPicker month = new NumberPicker(requireContext());
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(Arrays.copyOf(names, 12));
        month.setValue(Math.max(0, Math.min(11, args.getInt(ARG_MONTH))));
        NumberPicker year = new NumberPicker(requireContext());
        year.setMinValue(1900);
        year.setMaxValue(2100);
        year.setValue(args.getInt(ARG_YEAR));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onDateSetListener != null) {
                        onDateSetListener.onDateSet(year.getValue(), month.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
