/*
 * Finds the holder's three TextViews by id and assigns them to its fields, then clears them again
 * on unbind. A binding can be unbound only once.
 */
package vms.com.vn.mymobi.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ResultLoyaltyCouponHolder_ViewBinding implements Unbinder {
  private ResultLoyaltyCouponHolder target;

  @UiThread
  public ResultLoyaltyCouponHolder_ViewBinding(ResultLoyaltyCouponHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView, and the field name in the message
    // identifies which lookup failed.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultLoyaltyCouponHolder target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder.
    this.target = null;

    target.tvName = null;
    target.tvResult = null;
    target.tvMessage = null;
  }
}
