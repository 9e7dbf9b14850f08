/*
 * Connects ListGiftFragment's view fields to the views with matching ids in the inflated layout,
 * and wires taps on ivBin and ivBack to clickBin and clickBack through debouncing listeners.
 * unbind undoes all of this exactly once, clearing the fields and detaching both listeners.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ListGiftFragment_ViewBinding implements Unbinder {
  private ListGiftFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View ivBinView;

  private View ivBackView;

  @UiThread
  public ListGiftFragment_ViewBinding(final ListGiftFragment target, View source) {
    this.target = target;

    // Each required lookup fails binding if the id is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    View view;
    // ivBin is found once and serves both as the ivBin field and as the click source for clickBin.
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickBin'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    ivBinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBin();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // ivBack is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListGiftFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvItem = null;
    target.ivBin = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.swipeRefresh = null;

    // Removing the listeners stops the views from calling back into the fragment after unbind.
    ivBinView.setOnClickListener(null);
    ivBinView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
