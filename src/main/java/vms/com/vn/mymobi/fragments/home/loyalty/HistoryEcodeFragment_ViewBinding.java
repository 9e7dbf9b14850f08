/*
 * Binds HistoryEcodeFragment's views by ID and attaches the back-button click that calls
 * clickBack. The constructor does the lookups and sets up the listener. unbind clears the fields,
 * detaches the listener and rejects a second call.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class HistoryEcodeFragment_ViewBinding implements Unbinder {
  private HistoryEcodeFragment target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view7f0a030e;

  public HistoryEcodeFragment_ViewBinding(final HistoryEcodeFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    // ivBack is required as well; if it is missing, the error message names the clickBack method.
    view7f0a030e = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    // DebouncingOnClickListener debounces rapid repeated taps before passing them to clickBack.
    view7f0a030e.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryEcodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvItem = null;
    target.llNoData = null;
    target.tvMsgNoData = null;

    // Detaching the listener stops a late tap from reaching a fragment whose view fields are
    // already null.
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
