/*
 * Looks up the RecyclerView with id rvDeal and stores it in the fragment's rvDataPack field;
 * unbind clears it and throws if called twice.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ListDealFragment_ViewBinding implements Unbinder {
  private ListDealFragment target;

  public ListDealFragment_ViewBinding(ListDealFragment target, View source) {
    this.target = target;

    target.rvDataPack = Utils.findRequiredViewAsType(source, R.id.rvDeal, "field 'rvDataPack'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListDealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDataPack = null;
  }
}
