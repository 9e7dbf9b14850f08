/*
 * Binds the fragment's pager field: the constructor finds rvListDataCode in the inflated view and
 * assigns it, failing if the view is missing or not a ViewPager2, and unbind clears the field.
 * Calling unbind a second time throws, because the target has already been set to null.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyDataCodeFragment_ViewBinding implements Unbinder {
  private LoyaltyDataCodeFragment target;

  @UiThread
  public LoyaltyDataCodeFragment_ViewBinding(LoyaltyDataCodeFragment target, View source) {
    this.target = target;

    target.rvListDataCode = Utils.findRequiredViewAsType(source, R.id.rvListDataCode, "field 'rvListDataCode'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyDataCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListDataCode = null;
  }
}
