/*
 * Looks up the RecyclerView with id rvListDealAll in the inflated view and stores it in the
 * fragment's field; unbind clears that field again.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ListDealAllFragment_ViewBinding implements Unbinder {
  private ListDealAllFragment target;

  public ListDealAllFragment_ViewBinding(ListDealAllFragment target, View source) {
    this.target = target;

    target.rvListDealAll = Utils.findRequiredViewAsType(source, R.id.rvListDealAll, "field 'rvListDealAll'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListDealAllFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListDealAll = null;
  }
}
