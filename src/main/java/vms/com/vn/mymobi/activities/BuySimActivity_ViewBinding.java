/*
 * Butter Knife binding that fills BuySimActivity's toolbar, title, web view and progress bar
 * fields from the layout and routes ivBack clicks to clickBack; unbind clears them once.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class BuySimActivity_ViewBinding implements Unbinder {
  private BuySimActivity target;

  private View ivBackView;

  @UiThread
  public BuySimActivity_ViewBinding(BuySimActivity target) {
    // Searches the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySimActivity_ViewBinding(final BuySimActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or its view has another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvBrowser = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'wvBrowser'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view because BuySimActivity.clickBack takes a View parameter.
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySimActivity target = this.target;
    // Bindings can be cleared only once; a null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvBrowser = null;
    target.pbLoading = null;
    target.toolbar = null;

    // Removing the listener stops the back view from calling into the unbound activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
