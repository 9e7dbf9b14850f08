/*
 * Looks up the icon and the four text views of CallDetailHistoryHolder by id in the source view
 * and assigns them to the holder. unbind resets all five and forgets the holder.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class CallDetailHistoryHolder_ViewBinding implements Unbinder {
  private CallDetailHistoryHolder target;

  @UiThread
  public CallDetailHistoryHolder_ViewBinding(CallDetailHistoryHolder target, View source) {
    this.target = target;

    // Each of the five lookups throws if its id is missing or its view has another type, so the
    // row layout must provide all of them.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallDetailHistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind on this binding fails at the null check.
    this.target = null;

    target.ivIcon = null;
    target.tvPhone = null;
    target.tvCharge = null;
    target.tvTime = null;
    target.tvDuration = null;
  }
}
