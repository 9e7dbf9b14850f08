/*
 * Wires SpamReportFragment's six view fields and sends taps on btReport, ivContact and ivBack to
 * clickReport, clickContact and back. The constructor finds each required id in the source view,
 * and a missing id or wrong class throws. unbind() nulls the fields and removes the three
 * listeners, and it throws if called a second time.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SpamReportFragment_ViewBinding implements Unbinder {
  private SpamReportFragment target;

  /**
   * Held so unbind() can detach the listener; ivContact and ivBack have no fragment field, so
   * these references are the only way back to them.
   */
  private View btReportView;

  private View ivContactView;

  private View ivBackView;

  public SpamReportFragment_ViewBinding(final SpamReportFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tvVerifyPhone, "field 'tvVerifyPhone'", TextView.class);
    // One lookup serves both the btReport field and the clickReport handler, and castView checks
    // that it is a Button.
    view = Utils.findRequiredView(source, R.id.btReport, "field 'btReport' and method 'clickReport'");
    target.btReport = Utils.castView(view, R.id.btReport, "field 'btReport'", Button.class);
    btReportView = view;
    // The debouncing listener ignores a second tap that arrives before the main thread re-enables
    // clicks, so clickReport does not save and pop twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReport();
      }
    });
    target.tvMsgPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvMsgPhoneNumber, "field 'tvMsgPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivContact, "method 'clickContact'");
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SpamReportFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Resetting target first makes any later unbind() call throw at the check above.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.tvVerifyPhone = null;
    target.btReport = null;
    target.tvMsgPhoneNumber = null;

    // The listeners capture target, so they are removed to stop the views from holding the
    // fragment.
    btReportView.setOnClickListener(null);
    btReportView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
