/*
 * Connects OtpAuthActivity's annotated fields and click handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up each view by id, casts it to the field's type
 * and stores it in the activity. Views that have handlers are also kept in this object, so unbind
 * can detach their listeners later. unbind must be called at most once, after the binding has been
 * made.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.pinview.PinView;

public class OtpAuthActivity_ViewBinding implements Unbinder {
  private OtpAuthActivity target;

  /**
   * Views with click handlers are kept here so unbind can remove their listeners; ivBackView has
   * no activity field and exists only for that purpose.
   */
  private View btAcceptView;

  private View tvResendOtpView;

  private View ivBackOtpView;

  private View ivBackOtp2View;

  private View ivBackView;

  @UiThread
  public OtpAuthActivity_ViewBinding(OtpAuthActivity target) {
    // Binds against the window's decor view, so each id is searched for in the activity's whole
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpAuthActivity_ViewBinding(final OtpAuthActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at once; the quoted text names the field and
    // method involved so the error points at the binding that failed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.pvOtp = Utils.findRequiredViewAsType(source, R.id.pvOtp, "field 'pvOtp'", PinView.class);
    target.tvMsgPinOtp = Utils.findRequiredViewAsType(source, R.id.tvMsgPinOtp, "field 'tvMsgPinOtp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAcceptOtp'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    btAcceptView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap on Accept calls clickAcceptOtp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAcceptOtp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResendOtp, "field 'tvResendOtp' and method 'clickResendOtp'");
    target.tvResendOtp = Utils.castView(view, R.id.tvResendOtp, "field 'tvResendOtp'", TextView.class);
    tvResendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResendOtp(p0);
      }
    });
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tvCountTime, "field 'tvCountTime'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBackOtp, "field 'ivBackOtp' and method 'clickBackOtp'");
    target.ivBackOtp = Utils.castView(view, R.id.ivBackOtp, "field 'ivBackOtp'", ImageView.class);
    ivBackOtpView = view;
    // ivBackOtp and ivBackOtp2 share the clickBackOtp handler, so both back buttons on the OTP
    // screens behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackOtp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackOtp2, "field 'ivBackOtp2' and method 'clickBackOtp'");
    target.ivBackOtp2 = Utils.castView(view, R.id.ivBackOtp2, "field 'ivBackOtp2'", ImageView.class);
    ivBackOtp2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackOtp(p0);
      }
    });
    target.layoutMainOTP = Utils.findRequiredViewAsType(source, R.id.layoutMainOTP, "field 'layoutMainOTP'", RelativeLayout.class);
    // Only the click handler is bound for ivBack; the activity keeps no field for this view.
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
  @CallSuper
  public void unbind() {
    OtpAuthActivity target = this.target;
    // Clearing target first makes a second call throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pvOtp = null;
    target.tvMsgPinOtp = null;
    target.btAccept = null;
    target.tvResendOtp = null;
    target.tvCountTime = null;
    target.llHeader = null;
    target.ivBackOtp = null;
    target.ivBackOtp2 = null;
    target.layoutMainOTP = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, which reference
    // the activity.
    btAcceptView.setOnClickListener(null);
    btAcceptView = null;
    tvResendOtpView.setOnClickListener(null);
    tvResendOtpView = null;
    ivBackOtpView.setOnClickListener(null);
    ivBackOtpView = null;
    ivBackOtp2View.setOnClickListener(null);
    ivBackOtp2View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
