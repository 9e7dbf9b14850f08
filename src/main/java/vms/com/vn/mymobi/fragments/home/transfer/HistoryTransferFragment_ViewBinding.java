/*
 * Binds the @BindView fields of HistoryTransferFragment to views under the given root and routes
 * taps on ivBack to clickBack. unbind undoes both and may run only once.
 */
package vms.com.vn.mymobi.fragments.home.transfer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class HistoryTransferFragment_ViewBinding implements Unbinder {
  private HistoryTransferFragment target;

  /**
   * The back button has no field in the fragment, so this is the only reference unbind uses to
   * detach its listener.
   */
  private View ivBackView;

  public HistoryTransferFragment_ViewBinding(final HistoryTransferFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the layout lacks that
    // id or holds a view of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryTransferFragment target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.rvItem = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.swipeRefresh = null;

    // Detaching the listener drops the view's hold on the fragment, which the anonymous class
    // captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
