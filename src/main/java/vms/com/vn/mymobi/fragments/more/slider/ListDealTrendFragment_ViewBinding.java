/*
 * Looks up both trend RecyclerViews in the inflated view and stores them in the fragment's fields.
 * Both ids are required, so the layout must hold rvServiceTrend2 even on phones, where it stays
 * hidden. unbind nulls both fields and throws if called twice.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ListDealTrendFragment_ViewBinding implements Unbinder {
  private ListDealTrendFragment target;

  public ListDealTrendFragment_ViewBinding(ListDealTrendFragment target, View source) {
    this.target = target;

    target.rvServiceTrend = Utils.findRequiredViewAsType(source, R.id.rvServiceTrend, "field 'rvServiceTrend'", RecyclerView.class);
    target.rvServiceTrend2 = Utils.findRequiredViewAsType(source, R.id.rvServiceTrend2, "field 'rvServiceTrend2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListDealTrendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvServiceTrend = null;
    target.rvServiceTrend2 = null;
  }
}
