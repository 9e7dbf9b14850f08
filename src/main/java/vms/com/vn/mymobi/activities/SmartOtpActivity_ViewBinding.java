/*
 * Wires SmartOtpActivity's view fields and its two click handlers to the views under a root view,
 * and undoes that on unbind. The constructor fills each field through required lookups and
 * attaches debouncing listeners that call clickAccept and clickBack. It keeps the two clicked
 * views so that unbind, after nulling the fields, can detach their listeners. unbind works once,
 * after which the binding holds nothing.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.pinview.PinView;

/**
 * Binds SmartOtpActivity's @BindView fields and its two @OnClick methods (btAccept, tvBack).
 */
public class SmartOtpActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private SmartOtpActivity target;

  /**
   * Held only so unbind can detach the accept listener.
   */
  private View btAcceptView;

  private View tvBackView;

  public SmartOtpActivity_ViewBinding(SmartOtpActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SmartOtpActivity_ViewBinding(final SmartOtpActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.pvOtp = Utils.findRequiredViewAsType(source, R.id.pvOtp, "field 'pvOtp'", PinView.class);
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    btAcceptView = view;
    // The debouncing listener ignores further taps until the current one has been handled on the
    // main thread, so a fast double tap reaches clickAccept once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept();
      }
    });
    target.tvSmartOtp = Utils.findRequiredViewAsType(source, R.id.tvSmartOtp, "field 'tvSmartOtp'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    // tvBack has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'clickBack'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SmartOtpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llHeader = null;
    target.tvMsg = null;
    target.pvOtp = null;
    target.btAccept = null;
    target.tvSmartOtp = null;
    target.pbLoading = null;
    target.ivThumb = null;

    btAcceptView.setOnClickListener(null);
    btAcceptView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
