/*
 * Binds ForgetPass2Activity's title, three input fields and confirm button from a root view, and
 * routes confirm and back taps to the activity's click methods. The constructor looks up every
 * view by id and keeps the two clickable views. unbind() clears the activity's fields and detaches
 * both listeners, and it can run only once per binding.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ForgetPass2Activity_ViewBinding implements Unbinder {
  private ForgetPass2Activity target;

  private View btConfirmView;

  private View ivBackView;

  public ForgetPass2Activity_ViewBinding(ForgetPass2Activity target) {
    // Binds against the window's decor view, so all ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPass2Activity_ViewBinding(final ForgetPass2Activity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // type.
    target.etActiveCode = Utils.findRequiredViewAsType(source, R.id.etActiveCode, "field 'etActiveCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.etConfirmPass, "field 'etConfirmPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // The debouncing listener ignores rapid repeat taps before calling clickConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm(p0);
      }
    });
    // ivBack only gets a listener forwarding to clickBack; no field on the activity is set for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPass2Activity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etActiveCode = null;
    target.etPassword = null;
    target.etConfirmPass = null;
    target.btConfirm = null;

    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
