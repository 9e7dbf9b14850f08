/*
 * Connects GiftSessionFragment's annotated fields to views in an inflated layout and sends
 * back-icon clicks to onClickBack. unbind undoes both. The constructor fails if any id is missing
 * from the source view or has the wrong type. unbind clears each field and the listener and may be
 * called only once.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class GiftSessionFragment_ViewBinding implements Unbinder {
  private GiftSessionFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  private View ivBackView;

  public GiftSessionFragment_ViewBinding(GiftSessionFragment target, View source) {
    this.target = target;

    View view;
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    GiftSessionFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.tvTitle = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
