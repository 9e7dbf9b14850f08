/*
 * Attaches PaymentFormFragment's title, web view, progress bar and toolbar fields to the inflated
 * layout, and routes back-button clicks to clickBack with the clicked view. unbind() nulls those
 * fields and removes the listener. Calling it a second time throws, because target is already
 * cleared.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PaymentFormFragment_ViewBinding implements Unbinder {
  private PaymentFormFragment target;

  /**
   * Kept only so unbind() can remove the back button's listener.
   */
  private View view7f09018d;

  public PaymentFormFragment_ViewBinding(final PaymentFormFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when a view is missing or of another class, so the layout must contain
    // all four views and the back icon.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvBrowser = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'wvBrowser'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f09018d = view;
    // The debouncing listener turns rapid repeated taps into a single clickBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, any further unbind() call stops at the check above.
    this.target = null;

    target.tvTitle = null;
    target.wvBrowser = null;
    target.pbLoading = null;
    target.toolbar = null;

    view7f09018d.setOnClickListener(null);
    view7f09018d = null;
  }
}
