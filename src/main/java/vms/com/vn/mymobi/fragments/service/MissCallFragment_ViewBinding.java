/*
 * Binds MissCallFragment's list, empty-data views and swipe-refresh layout into its fields, and
 * clears them on unbind. No listeners are attached. unbind may run only once; a second call throws
 * because the target is already cleared.
 */
package vms.com.vn.mymobi.fragments.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MissCallFragment_ViewBinding implements Unbinder {
  private MissCallFragment target;

  public MissCallFragment_ViewBinding(MissCallFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is missing from the layout or
    // the view has another type.
    target.rvMCA = Utils.findRequiredViewAsType(source, R.id.rvMCA, "field 'rvMCA'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MissCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMCA = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.swipeRefresh = null;
  }
}
