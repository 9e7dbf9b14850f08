/*
 * Binds the five views of the smart OTP screen into the fields of SmartOTPFragment and sends
 * back-icon clicks to clickBack; unbind nulls those fields, detaches the listener and throws if
 * called twice.
 */
package vms.com.vn.mymobi.fragments.more.settings.smartotp;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SmartOTPFragment_ViewBinding implements Unbinder {
  private SmartOTPFragment target;

  /**
   * Kept only so unbind can detach the back icon's listener, because the fragment has no field for
   * that view.
   */
  private View view2131362574;

  public SmartOTPFragment_ViewBinding(final SmartOTPFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchSmartOtp = Utils.findRequiredViewAsType(source, R.id.switchSmartOtp, "field 'switchSmartOtp'", SwitchCompat.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // A layout without ivBack makes this throw, even though the fragment keeps no reference to
    // that view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131362574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SmartOTPFragment target = this.target;
    // Because target is nulled on the first call, a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.switchSmartOtp = null;
    target.tvName = null;
    target.tvDesc = null;

    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
