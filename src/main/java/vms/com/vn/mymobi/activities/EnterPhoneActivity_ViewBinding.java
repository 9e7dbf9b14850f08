/*
 * Connects EnterPhoneActivity's views to its fields and routes clicks on the accept button and
 * back icon to clickAccept and clickBack, passing the clicked view. unbind clears the fields and
 * removes both listeners, and may run only once.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.edittext.CustomEditText;

public class EnterPhoneActivity_ViewBinding implements Unbinder {
  private EnterPhoneActivity target;

  /**
   * Kept so unbind can detach the listeners. ivBack has no activity field, so this is its only
   * reference.
   */
  private View btAcceptListenerView;

  private View ivBackListenerView;

  public EnterPhoneActivity_ViewBinding(EnterPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view class makes the lookup throw, naming the field or method from the
   * quoted description.
   */
  public EnterPhoneActivity_ViewBinding(final EnterPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    btAcceptListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept(p0);
      }
    });
    target.tvTabletOtp = Utils.findRequiredViewAsType(source, R.id.tvTabletOtp, "field 'tvTabletOtp'", TextView.class);
    target.tvTextLabel = Utils.findRequiredViewAsType(source, R.id.tvTextLabel, "field 'tvTextLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterPhoneActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.btAccept = null;
    target.tvTabletOtp = null;
    target.tvTextLabel = null;

    // Listeners are removed through these stored views, because the activity fields were just
    // nulled.
    btAcceptListenerView.setOnClickListener(null);
    btAcceptListenerView = null;
    ivBackListenerView.setOnClickListener(null);
    ivBackListenerView = null;
  }
}
