/*
 * Looks up the five views of AddPhoneV4Holder by id in the source view and stores them in the
 * holder's fields. unbind sets the same fields to null and drops the holder, so a further unbind
 * throws.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class AddPhoneV4Holder_ViewBinding implements Unbinder {
  private AddPhoneV4Holder target;

  @UiThread
  public AddPhoneV4Holder_ViewBinding(AddPhoneV4Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view found has another type, so all five
    // views must exist in the row layout.
    target.tvNumberItem = Utils.findRequiredViewAsType(source, R.id.tvNumberItem, "field 'tvNumberItem'", TextView.class);
    target.tvNumberType = Utils.findRequiredViewAsType(source, R.id.tvNumberType, "field 'tvNumberType'", TextView.class);
    target.ivMoreNumber = Utils.findRequiredViewAsType(source, R.id.ivMoreNumber, "field 'ivMoreNumber'", ImageView.class);
    target.tvUsing = Utils.findRequiredViewAsType(source, R.id.tvUsing, "field 'tvUsing'", TextView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhoneV4Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset. This marks the binding as used, which the
    // null check above depends on.
    this.target = null;

    target.tvNumberItem = null;
    target.tvNumberType = null;
    target.ivMoreNumber = null;
    target.tvUsing = null;
    target.rlView = null;
  }
}
