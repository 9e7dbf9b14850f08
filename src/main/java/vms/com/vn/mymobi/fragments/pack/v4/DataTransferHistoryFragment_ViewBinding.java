/*
 * Connects DataTransferHistoryFragment to its inflated layout. The constructor looks up the pager
 * and tab layout, which must exist with those types. It routes taps on ivBack and ivCalendar to
 * clickBack and clickFilterMonth through debouncing listeners. The two clicked views are kept in
 * fields so unbind can detach their listeners.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class DataTransferHistoryFragment_ViewBinding implements Unbinder {
  private DataTransferHistoryFragment target;

  /**
   * Holds the ivBack view so unbind can remove its listener; the next field does the same for
   * ivCalendar.
   */
  private View view2131362574;

  private View view2131362606;

  public DataTransferHistoryFragment_ViewBinding(final DataTransferHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.vpHistory = Utils.findRequiredViewAsType(source, R.id.vpHistory, "field 'vpHistory'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131362574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCalendar, "method 'clickFilterMonth'");
    view2131362606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterMonth();
      }
    });
  }

  @Override
  public void unbind() {
    DataTransferHistoryFragment target = this.target;
    // The target is nulled first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpHistory = null;
    target.tabLayout = null;

    // Removing the listeners stops later taps from reaching a fragment that is no longer bound.
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
    view2131362606.setOnClickListener(null);
    view2131362606 = null;
  }
}
