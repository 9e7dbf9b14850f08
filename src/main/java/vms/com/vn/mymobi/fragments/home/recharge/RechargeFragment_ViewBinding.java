/*
 * Binds the five view fields of a RechargeFragment from its inflated layout and sends taps on the
 * back arrow to clickBack; unbind clears those fields and the listener, and throws if called a
 * second time.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  private View ivBackArrowView;

  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerHistory, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tvMainTitle, "field 'tvMainTitle'", TextView.class);
    // The back arrow has no field on the fragment, so the reference is kept here for unbind to
    // remove the listener, which captures the fragment.
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "method 'clickBack'");
    ivBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeFragment target = this.target;
    // target is cleared first, so a repeat call fails here rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tvMainTitle = null;

    ivBackArrowView.setOnClickListener(null);
    ivBackArrowView = null;
  }
}
