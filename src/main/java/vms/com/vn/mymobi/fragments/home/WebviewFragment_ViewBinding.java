/*
 * Connects WebviewFragment's annotated fields and click handlers to an inflated layout. The
 * constructor looks each view up by id, stores it on the fragment, and wraps the two clickable
 * views in debouncing listeners that call the close and back methods. unbind undoes all of this
 * and may run only once.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.AdvancedWebView;

public class WebviewFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields, and set to null afterwards to mark the
   * bindings as cleared.
   */
  private WebviewFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewClose;

  private View viewBack;

  public WebviewFragment_ViewBinding(final WebviewFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvBrowser = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'wvBrowser'", AdvancedWebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One view serves as both a field and a click target, so it is found once and cast separately.
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivInfo' and method 'clickClose'");
    target.ivInfo = Utils.castView(view, R.id.ivBin, "field 'ivInfo'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickClose();
      }
    });
    // The back button has no field on the fragment, only a click listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WebviewFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvBrowser = null;
    target.pbLoading = null;
    target.toolbar = null;
    target.ivInfo = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
