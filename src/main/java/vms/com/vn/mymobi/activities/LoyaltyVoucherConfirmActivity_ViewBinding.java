/*
 * Connects the activity's annotated view fields to the views in a root view by id, and attaches
 * four click listeners that call its handler methods. The one-argument constructor searches the
 * window's decor view, so it needs the layout to be set first, which is why onCreate calls
 * setContentView before ButterKnife.bind. unbind reverses all of this so that the views stop
 * calling into the activity.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * Holds the activity and each clicked view between binding and unbind, so that unbind can detach
 * exactly the listeners it attached.
 */
public class LoyaltyVoucherConfirmActivity_ViewBinding implements Unbinder {
  private LoyaltyVoucherConfirmActivity target;

  private View btAcceptClick;

  private View tvResendOtpClick;

  private View btCancelClick;

  private View ivBackClick;

  public LoyaltyVoucherConfirmActivity_ViewBinding(LoyaltyVoucherConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyVoucherConfirmActivity_ViewBinding(final LoyaltyVoucherConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted description names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tvLabelName, "field 'tvLabelName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvVerifyName = Utils.findRequiredViewAsType(source, R.id.tvVerifyName, "field 'tvVerifyName'", TextView.class);
    target.tvLabelPhone = Utils.findRequiredViewAsType(source, R.id.tvLabelPhone, "field 'tvLabelPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvLabelAddress = Utils.findRequiredViewAsType(source, R.id.tvLabelAddress, "field 'tvLabelAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.tvVerifyAddress = Utils.findRequiredViewAsType(source, R.id.tvVerifyAddress, "field 'tvVerifyAddress'", TextView.class);
    target.tvLabelEmail = Utils.findRequiredViewAsType(source, R.id.tvLabelEmail, "field 'tvLabelEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvVerifyEmail = Utils.findRequiredViewAsType(source, R.id.tvVerifyEmail, "field 'tvVerifyEmail'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.cbTerm = Utils.findRequiredViewAsType(source, R.id.cbTerm, "field 'cbTerm'", CheckBox.class);
    // The accept button is both a field and a click source, so it is looked up once, cast for the
    // field and kept for unbind. DebouncingOnClickListener ignores further clicks until the
    // current one has been handled, which guards clickAccept against a quick double tap.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    btAcceptClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResendOtp, "field 'tvResendOtp' and method 'clickResendOtp'");
    target.tvResendOtp = Utils.castView(view, R.id.tvResendOtp, "field 'tvResendOtp'", TextView.class);
    tvResendOtpClick = view;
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
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", NestedScrollView.class);
    // Cancel and back have no field in the activity; they are looked up only to attach their
    // listeners, and their handlers finish the activity.
    view = Utils.findRequiredView(source, R.id.btCancel, "method 'clickCancel'");
    btCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyVoucherConfirmActivity target = this.target;
    // A second call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views.
    target.toolbar = null;
    target.tvTitle = null;
    target.tvLabelName = null;
    target.etName = null;
    target.tvVerifyName = null;
    target.tvLabelPhone = null;
    target.etPhone = null;
    target.tvLabelAddress = null;
    target.etAddress = null;
    target.tvVerifyAddress = null;
    target.tvLabelEmail = null;
    target.etEmail = null;
    target.tvVerifyEmail = null;
    target.tvNote = null;
    target.etNote = null;
    target.cbTerm = null;
    target.btAccept = null;
    target.tvResendOtp = null;
    target.tvCountTime = null;
    target.etOtp = null;
    target.tvMsgOtp = null;
    target.rlResend = null;
    target.nsvRoot = null;

    // Clearing the listeners matters because each anonymous listener captures the activity through
    // the final target parameter.
    btAcceptClick.setOnClickListener(null);
    btAcceptClick = null;
    tvResendOtpClick.setOnClickListener(null);
    tvResendOtpClick = null;
    btCancelClick.setOnClickListener(null);
    btCancelClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
