/*
 * Binds the views of ServiceDetail2Fragment's layout, among them a ViewPager2 with its page
 * indicator and a WebView, into the fragment's fields, and forwards back-icon clicks to clickBack.
 * unbind nulls every field and detaches the click listener. It may run only once, since a second
 * call finds the target cleared and throws.
 */
package vms.com.vn.mymobi.fragments.service;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;

public class ServiceDetail2Fragment_ViewBinding implements Unbinder {
  private ServiceDetail2Fragment target;

  private View ivBack;

  public ServiceDetail2Fragment_ViewBinding(final ServiceDetail2Fragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvNameService = Utils.findRequiredViewAsType(source, R.id.tvNameService, "field 'tvNameService'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
    target.wvBrowser = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'wvBrowser'", WebView.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.llToolbar, "field 'llToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon is bound for its method, not a field: the view is kept only here so unbind can
    // remove its listener. If ivBack is missing, binding fails with a message naming clickBack.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBack = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceDetail2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the guard above even if a later step
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.ivThumb = null;
    target.tvNameService = null;
    target.tvDesc = null;
    target.viewPager = null;
    target.indicatorView = null;
    target.wvBrowser = null;
    target.llToolbar = null;
    target.toolbar = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
