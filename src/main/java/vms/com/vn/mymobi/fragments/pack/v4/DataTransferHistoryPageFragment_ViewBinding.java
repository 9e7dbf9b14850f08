/*
 * Looks up the page fragment's recycler, no-data panel and caption view in its layout, each
 * required with the expected type, and assigns them to the fragment's fields. It binds no click
 * handlers, so unbind only clears those fields.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DataTransferHistoryPageFragment_ViewBinding implements Unbinder {
  private DataTransferHistoryPageFragment target;

  public DataTransferHistoryPageFragment_ViewBinding(DataTransferHistoryPageFragment target,
      View source) {
    this.target = target;

    target.rcDataTransferHistory = Utils.findRequiredViewAsType(source, R.id.rcDataTransferHistory, "field 'rcDataTransferHistory'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvTransactionMonth = Utils.findRequiredViewAsType(source, R.id.tvTransactionMonth, "field 'tvTransactionMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    DataTransferHistoryPageFragment target = this.target;
    // The target is nulled first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcDataTransferHistory = null;
    target.llNoData = null;
    target.tvTransactionMonth = null;
  }
}
