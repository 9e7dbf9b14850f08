/*
 * Connects a LoyaltyPromoGroupFragment to its inflated layout. The constructor looks up the title,
 * tabs, pager, toolbar and bin icon and stores them in the fragment's fields. It also routes taps
 * on the bin and back icons to the fragment's click methods. unbind reverses all of this and may
 * run only once.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class LoyaltyPromoGroupFragment_ViewBinding implements Unbinder {
  private LoyaltyPromoGroupFragment target;

  /**
   * Kept apart from target.ivBin so its listener can still be removed after that field is nulled.
   */
  private View ivBinClickView;

  /**
   * The fragment has no field for the back icon, so this reference is the only way unbind can
   * reach it.
   */
  private View ivBackClickView;

  public LoyaltyPromoGroupFragment_ViewBinding(final LoyaltyPromoGroupFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickHistory'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    ivBinClickView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap normally calls
    // clickHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyPromoGroupFragment target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.ivBin = null;

    ivBinClickView.setOnClickListener(null);
    ivBinClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
