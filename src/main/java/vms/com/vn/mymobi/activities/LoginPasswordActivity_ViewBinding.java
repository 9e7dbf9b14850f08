/*
 * Looks up the views of the password login screen under a given root view and stores them in the
 * activity's fields. It attaches click handlers that forward six views to the activity's click
 * methods. The constructor must run before unbind, and unbind may run only once. The target and
 * six saved listener views are the state that unbind later clears and detaches.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and a null value marks the bindings as already
   * released.
   */
  private LoginPasswordActivity target;

  /**
   * This and the five fields below exist only so that unbind can detach each click listener it
   * set. They hold the same views that the constructor looked up.
   */
  private View btLoginClickListenerView;

  private View tvForgetPassClickListenerView;

  private View ivBackLoginPass2ClickListenerView;

  private View ivBackLoginPassClickListenerView;

  private View tvLoginWithOtpClickListenerView;

  private View ivBackClickListenerView;

  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // Searches the window's decor view, so this only finds the views after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent under source or the view has
    // another type. The quoted text names the field in that failure message.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    // A view that is both a field and a click target is fetched once, then cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'clickLogin'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    btLoginClickListenerView = view;
    // Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeat clicks.
    // The anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvForgetPass, "field 'tvForgetPass' and method 'clickForgetPass'");
    target.tvForgetPass = Utils.castView(view, R.id.tvForgetPass, "field 'tvForgetPass'", TextView.class);
    tvForgetPassClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPass(p0);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    // Both back icons, ivBackLoginPass2 and ivBackLoginPass, call the same clickBackLoginPass
    // handler.
    view = Utils.findRequiredView(source, R.id.ivBackLoginPass2, "field 'ivBackLoginPass2' and method 'clickBackLoginPass'");
    target.ivBackLoginPass2 = Utils.castView(view, R.id.ivBackLoginPass2, "field 'ivBackLoginPass2'", ImageView.class);
    ivBackLoginPass2ClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackLoginPass(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackLoginPass, "field 'ivBackLoginPass' and method 'clickBackLoginPass'");
    target.ivBackLoginPass = Utils.castView(view, R.id.ivBackLoginPass, "field 'ivBackLoginPass'", ImageView.class);
    ivBackLoginPassClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackLoginPass(p0);
      }
    });
    target.layoutMainPassword = Utils.findRequiredViewAsType(source, R.id.layoutMainPassword, "field 'layoutMainPassword'", RelativeLayout.class);
    target.tvLabelNumber = Utils.findRequiredViewAsType(source, R.id.tvLabelNumber, "field 'tvLabelNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLoginWithOtp, "field 'tvLoginWithOtp' and method 'clickLoginOTP'");
    target.tvLoginWithOtp = Utils.castView(view, R.id.tvLoginWithOtp, "field 'tvLoginWithOtp'", TextView.class);
    tvLoginWithOtpClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickLoginOTP takes no argument, so the clicked view is not passed on.
        target.clickLoginOTP();
      }
    });
    // ivBack gets only a listener and no field, so unbind has nothing to null for it on the target
    // but still detaches its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPasswordActivity target = this.target;
    // A second unbind call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHeader = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.btLogin = null;
    target.tvTitle = null;
    target.tvForgetPass = null;
    target.tvNote = null;
    target.tvPolicy = null;
    target.ivBackLoginPass2 = null;
    target.ivBackLoginPass = null;
    target.layoutMainPassword = null;
    target.tvLabelNumber = null;
    target.tvLoginWithOtp = null;

    // Removing the listeners drops the anonymous listeners, which still hold the activity through
    // their captured target.
    btLoginClickListenerView.setOnClickListener(null);
    btLoginClickListenerView = null;
    tvForgetPassClickListenerView.setOnClickListener(null);
    tvForgetPassClickListenerView = null;
    ivBackLoginPass2ClickListenerView.setOnClickListener(null);
    ivBackLoginPass2ClickListenerView = null;
    ivBackLoginPassClickListenerView.setOnClickListener(null);
    ivBackLoginPassClickListenerView = null;
    tvLoginWithOtpClickListenerView.setOnClickListener(null);
    tvLoginWithOtpClickListenerView = null;
    ivBackClickListenerView.setOnClickListener(null);
    ivBackClickListenerView = null;
  }
}
