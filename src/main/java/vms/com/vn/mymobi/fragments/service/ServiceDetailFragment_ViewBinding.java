/*
 * Wires the views of a service detail screen into fields of its fragment and routes taps on two
 * back icons to the fragment's clickBack. The constructor looks up each view in the given root and
 * stores it on the target, then attaches click listeners. unbind reverses this by nulling the
 * fields and detaching the listeners. The constructor must run before unbind, and unbind may run
 * only once per instance.
 */
package vms.com.vn.mymobi.fragments.service;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;

public class ServiceDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as cleared, which is how a second
   * unbind call is detected.
   */
  private ServiceDetailFragment target;

  /**
   * Kept so unbind can remove the listener from the ivBack view, since ivBack has no matching
   * field on the fragment.
   */
  private View viewBack;

  private View viewBackBlur;

  @UiThread
  public ServiceDetailFragment_ViewBinding(final ServiceDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view is not of the given class, so a layout mismatch surfaces here rather than as a later
    // null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvNameService = Utils.findRequiredViewAsType(source, R.id.tvNameService, "field 'tvNameService'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.wvBrowser = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'wvBrowser'", WebView.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.llToolbar, "field 'llToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBgBlur = Utils.findRequiredViewAsType(source, R.id.ivBgBlur, "field 'ivBgBlur'", ImageView.class);
    target.ivBgMain = Utils.findRequiredViewAsType(source, R.id.ivBgMain, "field 'ivBgMain'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    viewBack = view;
    // The debouncing listener drops a repeat tap that arrives in quick succession, so a fast
    // double tap on back reaches clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // Both back icons call the same clickBack handler.
    view = Utils.findRequiredView(source, R.id.ivBackBlur, "method 'clickBack'");
    viewBackBlur = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the check above instead of clearing
    // again.
    this.target = null;

    target.tvTitle = null;
    target.ivThumb = null;
    target.tvNameService = null;
    target.tvDesc = null;
    target.wvBrowser = null;
    target.llToolbar = null;
    target.toolbar = null;
    target.ivBgBlur = null;
    target.ivBgMain = null;
    target.viewPager = null;
    target.indicatorView = null;

    // The listeners capture the fragment, so removing them stops these views from keeping it
    // reachable after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBackBlur.setOnClickListener(null);
    viewBackBlur = null;
  }
}
