/*
 * Connects SwitchSimFragment's @BindView fields to views found by id in the source view, and
 * routes taps on three views to clickResendOtp, clickConfirm and clickBack. Each listener is a
 * ButterKnife DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses all of
 * this by nulling the fragment's fields and detaching the listeners, and it may run only once per
 * binding.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SwitchSimFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as spent.
   */
  private SwitchSimFragment target;

  /**
   * Kept so unbind can detach the listener set on the resend view.
   */
  private View view2131364661;

  /**
   * Kept so unbind can detach the listener set on the confirm button.
   */
  private View view2131361982;

  /**
   * Kept so unbind can detach the listener set on the back view.
   */
  private View view2131362574;

  @UiThread
  public SwitchSimFragment_ViewBinding(final SwitchSimFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here with the quoted description in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llOtp = Utils.findRequiredViewAsType(source, R.id.llOtp, "field 'llOtp'", LinearLayout.class);
    // Found untyped first because this view is both a field and a click target; castView then
    // checks its type.
    view = Utils.findRequiredView(source, R.id.tvResendOtp, "field 'tvResendOtp' and method 'clickResendOtp'");
    target.tvResendOtp = Utils.castView(view, R.id.tvResendOtp, "field 'tvResendOtp'", TextView.class);
    view2131364661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResendOtp();
      }
    });
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tvCountTime, "field 'tvCountTime'", TextView.class);
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.etOtp, "field 'etOtp'", EditText.class);
    target.tvMsgOtp = Utils.findRequiredViewAsType(source, R.id.tvMsgOtp, "field 'tvMsgOtp'", TextView.class);
    target.rlResend = Utils.findRequiredViewAsType(source, R.id.rlResend, "field 'rlResend'", RelativeLayout.class);
    target.etSerial = Utils.findRequiredViewAsType(source, R.id.etSerial, "field 'etSerial'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    view2131361982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    // The back view is only a click target, so it is not stored on the fragment.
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
  @CallSuper
  public void unbind() {
    SwitchSimFragment target = this.target;
    // A second unbind throws instead of running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.toolbar = null;
    target.llOtp = null;
    target.tvResendOtp = null;
    target.tvCountTime = null;
    target.etOtp = null;
    target.tvMsgOtp = null;
    target.rlResend = null;
    target.etSerial = null;
    target.tvTitle = null;
    target.btConfirm = null;
    target.tvNote = null;
    target.tvMsg = null;
    target.tvMsgPhone = null;

    // Removing the listeners ends their hold on the fragment through the captured target.
    view2131364661.setOnClickListener(null);
    view2131364661 = null;
    view2131361982.setOnClickListener(null);
    view2131361982 = null;
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
