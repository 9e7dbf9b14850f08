/*
 * Looks up the six views of a PaymentHistoryHolder in the source view and writes them into the
 * holder's fields. On unbind it sets each field back to null and drops the holder reference.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PaymentHistoryHolder_ViewBinding implements Unbinder {
  private PaymentHistoryHolder target;

  public PaymentHistoryHolder_ViewBinding(PaymentHistoryHolder target, View source) {
    this.target = target;

    // Every lookup is required and type-checked. The first missing or mistyped view throws
    // IllegalStateException naming its field, which leaves the later fields unset.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tvPaymentMethod, "field 'tvPaymentMethod'", TextView.class);
    target.tvExport = Utils.findRequiredViewAsType(source, R.id.tvExport, "field 'tvExport'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentHistoryHolder target = this.target;
    // target doubles as the bound flag, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvPaymentMethod = null;
    target.tvExport = null;
  }
}
