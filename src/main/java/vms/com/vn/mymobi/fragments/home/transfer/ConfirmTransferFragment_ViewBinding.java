/*
 * Binds the views of the transfer confirmation screen into the fields of ConfirmTransferFragment
 * and wires three taps: confirm, resend OTP and back. The constructor finds each view under the
 * given root and assigns it to the fragment. It also keeps the three clickable views in its own
 * fields. unbind later nulls the fragment's fields and detaches those listeners, so the
 * constructor must run once on an inflated layout before unbind, and unbind may run only once.
 */
package vms.com.vn.mymobi.fragments.home.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ConfirmTransferFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ConfirmTransferFragment target;

  private View btConfirmView;

  private View tvResendOtpView;

  /**
   * ivBack has no field in the fragment, so this is the only reference unbind can use to remove
   * its listener.
   */
  private View ivBackView;

  public ConfirmTransferFragment_ViewBinding(final ConfirmTransferFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is absent or
    // the view has another type, so a layout missing any of these ids fails at bind time rather
    // than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgPhoneSend = Utils.findRequiredViewAsType(source, R.id.tvMsgPhoneSend, "field 'tvMsgPhoneSend'", TextView.class);
    target.tvPhoneSend = Utils.findRequiredViewAsType(source, R.id.tvPhoneSend, "field 'tvPhoneSend'", TextView.class);
    target.tvPhoneReceive = Utils.findRequiredViewAsType(source, R.id.tvPhoneReceive, "field 'tvPhoneReceive'", TextView.class);
    target.tvMsgPhoneReceive = Utils.findRequiredViewAsType(source, R.id.tvMsgPhoneReceive, "field 'tvMsgPhoneReceive'", TextView.class);
    target.tvMsgMoney = Utils.findRequiredViewAsType(source, R.id.tvMsgMoney, "field 'tvMsgMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvMsgFee = Utils.findRequiredViewAsType(source, R.id.tvMsgFee, "field 'tvMsgFee'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvMsgAmount = Utils.findRequiredViewAsType(source, R.id.tvMsgAmount, "field 'tvMsgAmount'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvMsgOtp = Utils.findRequiredViewAsType(source, R.id.tvMsgOtp, "field 'tvMsgOtp'", TextView.class);
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.etOtp, "field 'etOtp'", EditText.class);
    // btConfirm is both a field and a click target, so the view is found once, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // ButterKnife's debouncing listener drops taps that arrive before the first one is handled, so
    // a quick double tap calls clickConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResendOtp, "field 'tvResendOtp' and method 'clickResendOtp'");
    target.tvResendOtp = Utils.castView(view, R.id.tvResendOtp, "field 'tvResendOtp'", TextView.class);
    tvResendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickResendOtp();
      }
    });
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tvCountTime, "field 'tvCountTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmTransferFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvMsgPhoneSend = null;
    target.tvPhoneSend = null;
    target.tvPhoneReceive = null;
    target.tvMsgPhoneReceive = null;
    target.tvMsgMoney = null;
    target.tvMoney = null;
    target.tvMsgFee = null;
    target.tvFee = null;
    target.tvMsgAmount = null;
    target.tvAmount = null;
    target.tvMsgOtp = null;
    target.etOtp = null;
    target.btConfirm = null;
    target.tvResendOtp = null;
    target.tvCountTime = null;

    // The anonymous listeners capture the fragment, so detaching them stops these views from
    // keeping it reachable.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    tvResendOtpView.setOnClickListener(null);
    tvResendOtpView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
