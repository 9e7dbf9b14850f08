/*
 * Butter Knife binding that fills CapchaActivity's code, input, button and label fields. It
 * connects btAccept to clickAcceptOtp and ivBackOtp to clickBack through debounced listeners, and
 * unbind clears the fields and listeners and throws if repeated.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class CapchaActivity_ViewBinding implements Unbinder {
  private CapchaActivity target;

  private View btAcceptView;

  private View ivBackOtpView;

  @UiThread
  public CapchaActivity_ViewBinding(CapchaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapchaActivity_ViewBinding(final CapchaActivity target, View source) {
    this.target = target;

    View view;
    target.etInputCapcha = Utils.findRequiredViewAsType(source, R.id.etInputCapcha, "field 'etInputCapcha'", EditText.class);
    target.tvCapcha = Utils.findRequiredViewAsType(source, R.id.tvCapcha, "field 'tvCapcha'", TextView.class);
    // btAccept is both a field and a click target, so one lookup serves both, and castView checks
    // that it is a Button.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAcceptOtp'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    btAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAcceptOtp(p0);
      }
    });
    // These labels are bound after the btAccept listener, but the order does not change behaviour
    // because all views come from the same source.
    target.tvConfirmLabel = Utils.findRequiredViewAsType(source, R.id.tvConfirmLabel, "field 'tvConfirmLabel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    // The back arrow uses its own id, ivBackOtp, and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.ivBackOtp, "method 'clickBack'");
    ivBackOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CapchaActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputCapcha = null;
    target.tvCapcha = null;
    target.btAccept = null;
    target.tvConfirmLabel = null;
    target.tvConfirm = null;

    // Both listeners are detached so the kept views release the activity.
    btAcceptView.setOnClickListener(null);
    btAcceptView = null;
    ivBackOtpView.setOnClickListener(null);
    ivBackOtpView = null;
  }
}
