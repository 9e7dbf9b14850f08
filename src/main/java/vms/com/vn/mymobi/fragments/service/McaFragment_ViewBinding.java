/*
 * Binds the views of McaFragment's layout into its fields and routes clicks on the back icon to
 * its clickBack method, and unbind undoes both. The constructor fills the fields. unbind may then
 * run only once, because a second call finds the target already cleared and throws.
 */
package vms.com.vn.mymobi.fragments.service;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class McaFragment_ViewBinding implements Unbinder {
  private McaFragment target;

  private View ivBack;

  public McaFragment_ViewBinding(final McaFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon gets a field here but none in the target, so that unbind can detach its
    // listener.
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
    McaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
