/*
 * Binds the five text views of one autopay phone row to the holder's fields by resource id, and
 * nulls them on unbind. Each lookup throws with the field name if the view is missing or is not a
 * TextView. unbind may run once: it nulls target first, so a later call throws.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PhoneNumberAdapter$PhoneNumberHolder_ViewBinding implements Unbinder {
  private PhoneNumberAdapter.PhoneNumberHolder target;

  public PhoneNumberAdapter$PhoneNumberHolder_ViewBinding(PhoneNumberAdapter.PhoneNumberHolder target,
      View source) {
    this.target = target;

    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'tvPhoneNumber'", TextView.class);
    // type and cancel are short id names; each id must exist in the row layout that source came
    // from.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'tvType'", TextView.class);
    target.tvDayPay = Utils.findRequiredViewAsType(source, R.id.day_pay, "field 'tvDayPay'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'tvCardNumber'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneNumberAdapter.PhoneNumberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.tvType = null;
    target.tvDayPay = null;
    target.tvCardNumber = null;
    target.tvCancel = null;
  }
}
