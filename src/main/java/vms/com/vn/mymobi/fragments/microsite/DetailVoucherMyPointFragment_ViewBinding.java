/*
 * Connects DetailVoucherMyPointFragment's views and click handlers from an inflated layout, and
 * clears them again on unbind. The constructor looks up each required view by id and assigns it to
 * the fragment's field. A missing view or one of the wrong type fails with a message naming the
 * field. It also attaches debouncing listeners that call exchange and onBack. unbind can run only
 * once: it nulls the fragment fields, detaches both listeners and drops its own references.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DetailVoucherMyPointFragment_ViewBinding implements Unbinder {
  private DetailVoucherMyPointFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View bvExchangeView;
  private View ivBackView;

  @UiThread
  public DetailVoucherMyPointFragment_ViewBinding(final DetailVoucherMyPointFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.tvNameVoucher = Utils.findRequiredViewAsType(source, R.id.tvNameVoucher, "field 'tvNameVoucher'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.wvDetails = Utils.findRequiredViewAsType(source, R.id.wvDetails, "field 'wvDetails'", WebView.class);
    target.wvCondition = Utils.findRequiredViewAsType(source, R.id.wvCondition, "field 'wvCondition'", WebView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // bvExchange is both a field and a click target, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bvExchange, "field 'bvExchange' and method 'exchange'");
    target.bvExchange = Utils.castView(view, R.id.bvExchange, "field 'bvExchange'", Button.class);
    bvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange();
      }
    });
    // ivBack has only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailVoucherMyPointFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.tvNameVoucher = null;
    target.tvPoint = null;
    target.wvDetails = null;
    target.wvCondition = null;
    target.ivLogo = null;
    target.bvExchange = null;

    bvExchangeView.setOnClickListener(null);
    bvExchangeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
