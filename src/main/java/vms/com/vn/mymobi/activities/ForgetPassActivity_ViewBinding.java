/*
 * Binds the views of the forgot-password screen onto fields of a ForgetPassActivity and connects
 * four clickable views to its handler methods, then reverses both steps in unbind. The constructor
 * looks up each required view by id under a root view, casts it and stores it on the activity.
 * Each clickable view is also kept in this binding's own fields so that unbind can later remove
 * its listener. Unbind may run only once per binding.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.edittext.CustomEditText;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  private View btConfirmView;
  private View ivBackForgotPass2View;
  private View ivBackForgotPassView;
  private View ivBackView;

  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", CustomEditText.class);
    // Lookup and cast are separate steps here because the same view also receives a click listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so rapid taps do not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", CustomEditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.etConfirmPass, "field 'etConfirmPass'", CustomEditText.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.llToolbar, "field 'llToolbar'", LinearLayout.class);
    target.layoutMainForgot = Utils.findRequiredViewAsType(source, R.id.layoutMainForgot, "field 'layoutMainForgot'", LinearLayout.class);
    // Both back icons, this one and ivBackForgotPass below, route to the same clickBackForgotPass
    // handler.
    view = Utils.findRequiredView(source, R.id.ivBackForgotPass2, "field 'ivBackForgotPass2' and method 'clickBackForgotPass'");
    target.ivBackForgotPass2 = Utils.castView(view, R.id.ivBackForgotPass2, "field 'ivBackForgotPass2'", ImageView.class);
    ivBackForgotPass2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackForgotPass(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackForgotPass, "field 'ivBackForgotPass' and method 'clickBackForgotPass'");
    target.ivBackForgotPass = Utils.castView(view, R.id.ivBackForgotPass, "field 'ivBackForgotPass'", ImageView.class);
    ivBackForgotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackForgotPass(v);
      }
    });
    target.tvLabelNumber = Utils.findRequiredViewAsType(source, R.id.tvLabelNumber, "field 'tvLabelNumber'", TextView.class);
    target.tvLabelPass = Utils.findRequiredViewAsType(source, R.id.tvLabelPass, "field 'tvLabelPass'", TextView.class);
    target.tvLabelRePass = Utils.findRequiredViewAsType(source, R.id.tvLabelRePass, "field 'tvLabelRePass'", TextView.class);
    target.tvWrongPass = Utils.findRequiredViewAsType(source, R.id.tvWrongPass, "field 'tvWrongPass'", TextView.class);
    target.tvWrongRePassword = Utils.findRequiredViewAsType(source, R.id.tvWrongRePassword, "field 'tvWrongRePassword'", TextView.class);
    // ivBack gets only a listener and has no matching activity field, so unbind clears nothing on
    // the target for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.btConfirm = null;
    target.etPassword = null;
    target.etConfirmPass = null;
    target.llToolbar = null;
    target.layoutMainForgot = null;
    target.ivBackForgotPass2 = null;
    target.ivBackForgotPass = null;
    target.tvLabelNumber = null;
    target.tvLabelPass = null;
    target.tvLabelRePass = null;
    target.tvWrongPass = null;
    target.tvWrongRePassword = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes after unbind.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    ivBackForgotPass2View.setOnClickListener(null);
    ivBackForgotPass2View = null;
    ivBackForgotPassView.setOnClickListener(null);
    ivBackForgotPassView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
