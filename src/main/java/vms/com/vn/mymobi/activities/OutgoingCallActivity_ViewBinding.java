/*
 * Connects the RippleBackground with id rbAvatar to OutgoingCallActivity's rbAvatar field,
 * searching the window's decor view by default. unbind clears that field and throws if it is
 * called a second time.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;

import vms.com.vn.mymobi.R;

public class OutgoingCallActivity_ViewBinding implements Unbinder {
  private OutgoingCallActivity target;

  @UiThread
  public OutgoingCallActivity_ViewBinding(OutgoingCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutgoingCallActivity_ViewBinding(OutgoingCallActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rbAvatar view or the view is not a RippleBackground.
    target.rbAvatar = Utils.findRequiredViewAsType(source, R.id.rbAvatar, "field 'rbAvatar'", RippleBackground.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutgoingCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAvatar = null;
  }
}
