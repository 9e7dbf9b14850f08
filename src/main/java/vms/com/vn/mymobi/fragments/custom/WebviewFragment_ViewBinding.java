/*
 * Wires WebviewFragment's layout views into its fields and sends taps on the menu icon to its
 * clickMenu method, then undoes both in unbind. The constructor needs a source view that holds
 * every listed id. unbind can run only once, and afterwards the fragment's view fields are null.
 */
package vms.com.vn.mymobi.fragments.custom;

import android.view.View;
import android.widget.LinearLayout;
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
   * Fragment whose fields are filled in. unbind sets it to null, which also marks the binding as
   * already cleared.
   */
  private WebviewFragment target;

  /**
   * Holds the menu icon so that unbind can remove the listener it was given.
   */
  private View view1650;

  public WebviewFragment_ViewBinding(final WebviewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another class. The
    // quoted text names the member in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'webView'", AdvancedWebView.class);
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'clickMenu'");
    view1650 = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still pending, so
    // a quick double tap runs clickMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
  }

  @Override
  public void unbind() {
    WebviewFragment target = this.target;
    // A second call fails at once instead of clearing an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.toolbar = null;
    target.pbLoading = null;
    target.webView = null;

    // The listener captured target, so removing it cuts the icon's link back to the fragment.
    view1650.setOnClickListener(null);
    view1650 = null;
  }
}
