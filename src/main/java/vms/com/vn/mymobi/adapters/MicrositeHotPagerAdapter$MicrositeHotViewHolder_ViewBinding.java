/*
 * Connects the rcPackageList field of MicrositeHotViewHolder to the view with id rcPackageList
 * inside the given source view, and fails if that view is missing or has another type. unbind
 * clears the field and the stored holder. A second call to unbind throws IllegalStateException.
 */
package vms.com.vn.mymobi.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MicrositeHotPagerAdapter$MicrositeHotViewHolder_ViewBinding implements Unbinder {
  private MicrositeHotPagerAdapter.MicrositeHotViewHolder target;

  public MicrositeHotPagerAdapter$MicrositeHotViewHolder_ViewBinding(
      MicrositeHotPagerAdapter.MicrositeHotViewHolder target, View source) {
    this.target = target;

    target.rcPackageList = Utils.findRequiredViewAsType(source, R.id.rcPackageList, "field 'rcPackageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicrositeHotPagerAdapter.MicrositeHotViewHolder target = this.target;
    // Because target is nulled right after this check, each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcPackageList = null;
  }
}
