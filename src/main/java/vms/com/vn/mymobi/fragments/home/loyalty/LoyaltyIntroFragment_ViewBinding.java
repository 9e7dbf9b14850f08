/*
 * Connects LoyaltyIntroFragment's title, tab layout, view pager and toolbar fields to its layout,
 * and sends clicks on two back icons to the same clickBack(View). The constructor assigns the
 * fields and keeps both clickable views. unbind() clears the fields, detaches both listeners, and
 * throws if it is called a second time.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class LoyaltyIntroFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run, which is how repeat calls are detected.
   */
  private LoyaltyIntroFragment target;

  /**
   * Toolbar back icon, kept for listener removal in unbind().
   */
  private View view7f0a030e;

  /**
   * Second back icon in the intro layout, kept for listener removal.
   */
  private View view7f0a0315;

  public LoyaltyIntroFragment_ViewBinding(final LoyaltyIntroFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through, matching clickBack's View parameter.
        target.clickBack(clickedView);
      }
    });
    // Both icons call clickBack, so either one pops the fragment.
    view = Utils.findRequiredView(source, R.id.ivBackIntro, "method 'clickBack'");
    view7f0a0315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBack(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoyaltyIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind() fails fast.
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;

    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
    view7f0a0315.setOnClickListener(null);
    view7f0a0315 = null;
  }
}
