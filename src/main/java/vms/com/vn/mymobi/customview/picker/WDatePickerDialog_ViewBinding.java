/*
 * Finds the dialog's four views by id and assigns them to its fields, and unbind sets those fields
 * back to null. The binding can be cleared only once.
 */
package vms.com.vn.mymobi.customview.picker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import vms.com.vn.mymobi.R;

public class WDatePickerDialog_ViewBinding implements Unbinder {
    private WDatePickerDialog target;

    public WDatePickerDialog_ViewBinding(WDatePickerDialog target) {
        // With no root view given, searches the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WDatePickerDialog_ViewBinding(WDatePickerDialog target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
        // type. The quoted field name is used in that error message.
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", WheelDatePicker.class);
    }

    @Override
    public void unbind() {
        WDatePickerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears target before nulling the fields, so that any second unbind call hits the
        // exception above.
        this.target = null;

        target.btnCancel = null;
        target.btnOk = null;
        target.tvTitle = null;
        target.datePicker = null;
    }
}
