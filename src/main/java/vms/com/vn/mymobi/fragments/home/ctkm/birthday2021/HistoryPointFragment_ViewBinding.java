/*
 * Fills HistoryPointFragment's list, empty-state panel and empty-state text from an inflated
 * layout, failing if any view is missing or has the wrong type. unbind clears the three fields and
 * may run only once. No click listener is attached here.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class HistoryPointFragment_ViewBinding implements Unbinder {
  private HistoryPointFragment target;

  public HistoryPointFragment_ViewBinding(HistoryPointFragment target, View source) {
    this.target = target;

    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryPointFragment target = this.target;
    // Throws on a repeated call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
  }
}
