/*
 * ButterKnife view binding for PaymentHistoryFragment. It stores the title, tab strip, pager and
 * toolbar in the fragment's fields. It routes debounced back-icon clicks to clickBack with the
 * clicked view. unbind clears the fields and removes that listener.
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class PaymentHistoryFragment_ViewBinding implements Unbinder {
  private PaymentHistoryFragment target;

  /**
   * Keeps the back-icon view so unbind can remove its click listener.
   */
  private View view2131362574;

  public PaymentHistoryFragment_ViewBinding(final PaymentHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so binding fails at
    // once instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131362574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other bindings, this one passes the clicked view, because clickBack here
        // takes a View parameter.
        target.clickBack(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    PaymentHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;

    // Removing the listener drops the listener's reference to the fragment.
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
