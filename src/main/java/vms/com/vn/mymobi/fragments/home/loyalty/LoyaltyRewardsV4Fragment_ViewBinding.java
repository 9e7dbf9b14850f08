/*
 * Connects a LoyaltyRewardsV4Fragment to its layout: the constructor finds the pager, tab layout
 * and point text by id and installs a debouncing back-button listener, and unbind(), allowed once,
 * clears those fields and removes the listener.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class LoyaltyRewardsV4Fragment_ViewBinding implements Unbinder {
  private LoyaltyRewardsV4Fragment target;

  /**
   * Kept only so unbind() can remove the listener, because the fragment has no field for ivBack.
   */
  private View ivBackClickListenerView;

  public LoyaltyRewardsV4Fragment_ViewBinding(final LoyaltyRewardsV4Fragment target, View source) {
    this.target = target;

    View view;
    target.vpExchangeLoyalty = Utils.findRequiredViewAsType(source, R.id.vpExchangeLoyalty, "field 'vpExchangeLoyalty'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvPointMain = Utils.findRequiredViewAsType(source, R.id.tvPointMain, "field 'tvPointMain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the fragment's no-argument clickBack, which pops this fragment off the back stack.
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyRewardsV4Fragment target = this.target;
    // A second unbind() finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpExchangeLoyalty = null;
    target.tabLayout = null;
    target.tvPointMain = null;

    ivBackClickListenerView.setOnClickListener(null);
    ivBackClickListenerView = null;
  }
}
