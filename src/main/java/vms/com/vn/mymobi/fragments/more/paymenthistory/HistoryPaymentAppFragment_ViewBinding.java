/*
 * ButterKnife view binding for HistoryPaymentAppFragment. The constructor looks up each annotated
 * view in the inflated layout, stores it in the matching fragment field, and sends clicks on the
 * back icon to clickBack. unbind reverses this by clearing the fields and removing the click
 * listener.
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class HistoryPaymentAppFragment_ViewBinding implements Unbinder {
  private HistoryPaymentAppFragment target;

  /**
   * Keeps the back-icon view so unbind can remove its click listener later.
   */
  private View view2131362574;

  public HistoryPaymentAppFragment_ViewBinding(final HistoryPaymentAppFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The field description string is used in that error message.
    target.rvPaymentHistory = Utils.findRequiredViewAsType(source, R.id.rvPaymentHistory, "field 'rvPaymentHistory'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131362574 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap calls clickBack
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  /**
   * May be called only once per binding; a second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    HistoryPaymentAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaymentHistory = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.tvTitle = null;
    target.toolbar = null;

    // Removing the listener releases the anonymous listener's reference to the fragment.
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
