/*
 * Binds NapasFragment's title, web view, progress bar and toolbar fields and routes back-button
 * clicks to clickBack; unbind reverses this once.
 */
package vms.com.vn.mymobi.fragments.more.addbank;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class NapasFragment_ViewBinding implements Unbinder {
  private NapasFragment target;

  /**
   * Retained only so unbind can detach the back-button listener.
   */
  private View view7f0a030e;

  public NapasFragment_ViewBinding(final NapasFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Each required lookup fails if the id is absent from the layout or the view has a different
    // type.
    target.wvBrowser = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'wvBrowser'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NapasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views after the layout is gone.
    target.tvTitle = null;
    target.wvBrowser = null;
    target.pbLoading = null;
    target.toolbar = null;

    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
