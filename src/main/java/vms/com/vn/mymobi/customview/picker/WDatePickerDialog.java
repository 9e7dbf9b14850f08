/*
 * Shows a bottom-sheet dialog with a wheel date picker and hands the chosen date back through
 * SelectDateListener. The constructor fills the layout, binds the views, and sets each wheel from
 * the passed Calendar. It also narrows the year range according to the type code. Each wheel
 * change writes into that same Calendar object, so the caller's instance changes as the user
 * scrolls. On OK, the date is checked against the current time by type, then passed to the
 * listener and the dialog closes, or a toast explains the refusal and the dialog stays open.
 */
package vms.com.vn.mymobi.customview.picker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.Date;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.utils.AppUtils;

public class WDatePickerDialog extends BottomSheetDialog implements View.OnClickListener, WheelDatePicker.OnDateSelectedListener {

    /**
     * Holds the Calendar object the caller passed, not a copy. onDateSelected changes it in place,
     * and OK hands this same object to the listener.
     */
    private Calendar calendar;

    public WDatePickerDialog(Activity context, Calendar calendar, int type, SelectDateListener selectDateListener) {
        super(context);

        setContentView(R.layout.dialog_date_picker);
        // Must follow setContentView so that the annotated views already exist in the layout
        // before the fields are used below.
        ButterKnife.bind(this);
        appUtils = new AppUtils();
        this.context = appUtils.getContext(context);
        this.selectDateListener = selectDateListener;
        this.calendar = calendar;
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setText(this.context.getString(R.string.label_datepicker_cancel));
        btnOk.setText(this.context.getString(R.string.label_datepciker_choose));
        tvTitle.setText(this.context.getString(R.string.label_choose_date));
        this.type = type;
        // These styling calls use the Activity parameter, which hides the context field inside the
        // constructor.
        datePicker.setItemTextColor(ContextCompat.getColor(context, R.color.colorGray));
        datePicker.setIndicatorColor(ContextCompat.getColor(context, R.color.colorGray));
        datePicker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.colorAppBlack));
        datePicker.setIndicatorSize(AppUtils.dp2px(context, 20));
        datePicker.setItemTextSize(AppUtils.dp2px(context, 15));
        datePicker.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so March (2) becomes 3 here.
        datePicker.setMonth(calendar.get(Calendar.MONTH) + 1);
        datePicker.setSelectedDay(calendar.get(Calendar.DATE));
        datePicker.setOnDateSelectedListener(this);
        // Restrict the selectable year range depending on the dialog type
        if (type == 1) {
            // Type 1 caps the latest selectable year at the current year minus twelve.
            datePicker.setYearEnd(Calendar.getInstance().get(Calendar.YEAR) - 12);
        } else if (type == 2) {
            datePicker.setYearEnd(Calendar.getInstance().get(Calendar.YEAR));
        } else if (type == 3) {
            // Type 3 only sets the first selectable year and leaves the last year at the picker's
            // default.
            datePicker.setYearStart(Calendar.getInstance().get(Calendar.YEAR));
        }
    }

    private AppUtils appUtils;

    /**
     * Types 1–3 only limit the year wheel, and 4 and 5 change how OK validates. Any other value
     * accepts only dates no later than now.
     */
    private int type = -1;
    private Context context;

    @BindView(R.id.datePicker)
    WheelDatePicker datePicker;

    @BindView(R.id.btnCancel)
    TextView btnCancel;

    @BindView(R.id.btnOk)
    TextView btnOk;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public interface SelectDateListener{
        void onDateSelect(Calendar calendar);
    }

    public SelectDateListener selectDateListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel: {
                dismiss();
                break;
            }
            case R.id.btnOk: {
                // For every type except 4, a date later than now is refused with a toast, unless
                // the type is 5, which accepts it. A date at or before now reaches the final else
                // and is accepted.
                if (type != 4 && calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                    if (type == 5) {
                        selectDateListener.onDateSelect(calendar);
                        dismiss();
                    } else {
                        Toast.makeText(context, context.getString(R.string.not_choose_date), Toast.LENGTH_LONG).show();
                    }
                } else if (type == 4) {
                    // The chosen date must be at least six days from now
                    long dif = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                    // Six days equal 518,400,000 ms. A date five days ahead gives 432,000,000,
                    // which is below the limit, so the toast shows and the dialog stays open.
                    if (dif < 86400000 * 6) {
                        Toast.makeText(context, context.getString(R.string.gift_choose_date_fail), Toast.LENGTH_LONG).show();
                    } else {
                        selectDateListener.onDateSelect(calendar);
                        dismiss();
                    }
                } else {
                    selectDateListener.onDateSelect(calendar);
                    dismiss();
                }
                break;
            }
        }
    }

    @Override
    public void onDateSelected(WheelDatePicker picker, Date date) {
        // Keeps the shared calendar in step with each wheel change so that OK reads the latest
        // choice.
        calendar.setTime(date);
    }
}
