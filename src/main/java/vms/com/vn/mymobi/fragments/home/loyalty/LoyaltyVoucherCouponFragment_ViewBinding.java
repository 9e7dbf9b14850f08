/*
 * Binds the voucher-list screen's toolbar, list, basket icon and title into the fragment and
 * routes basket and back icon clicks to clickBin and clickBack. unbind clears those fields,
 * detaches both listeners and throws if it is called a second time.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyVoucherCouponFragment_ViewBinding implements Unbinder {
  private LoyaltyVoucherCouponFragment target;

  /**
   * Basket icon view, kept so unbind can remove its click listener.
   */
  private View view7f0a0326;

  /**
   * Back icon view; it has no fragment field and is held only for detaching its listener.
   */
  private View view7f0a030e;

  public LoyaltyVoucherCouponFragment_ViewBinding(final LoyaltyVoucherCouponFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    // One lookup both fills ivBin and hosts the clickBin listener, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickBin'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    view7f0a0326 = view;
    // Debouncing ignores a repeat tap until the current one is handled, so one tap posts one
    // cart-screen event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBin();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyVoucherCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.rvItem = null;
    target.ivBin = null;
    target.tvTitle = null;

    view7f0a0326.setOnClickListener(null);
    view7f0a0326 = null;
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
