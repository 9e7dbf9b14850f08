/*
 * Connects ListVoucherFragment's view fields to the views with matching ids in the inflated
 * layout. Taps on btAccept go to clickAccept and taps on ivBack go to clickBack, each through a
 * debouncing listener. unbind nulls every bound field, removes both listeners and may be called
 * only once.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.Button;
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

public class ListVoucherFragment_ViewBinding implements Unbinder {
  private ListVoucherFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View btAcceptView;

  private View ivBackView;

  @UiThread
  public ListVoucherFragment_ViewBinding(final ListVoucherFragment target, View source) {
    this.target = target;

    // Each required lookup fails binding if the id is missing or the view has another type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rvNotification, "field 'rvNotification'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    View view;
    // btAccept is found once and serves both as the btAccept field and as the click source for
    // clickAccept.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    btAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept();
      }
    });
    // ivBack is bound only for its click; there is no field for it on the fragment.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickBack receives the tapped view as its argument.
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVoucherFragment target = this.target;
    // Because target is cleared before any field, a repeated unbind throws rather than touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.tvTitle = null;
    target.rvNotification = null;
    target.llNoData = null;
    target.toolbar = null;
    target.tvMsgNoData = null;
    target.btAccept = null;

    // Detaching the listeners keeps the views from calling back into the fragment after unbind.
    btAcceptView.setOnClickListener(null);
    btAcceptView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
