/*
 * Assigns BannerServiceHolder's image, name and description views by id from the source view, and
 * resets all three to null on unbind.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class BannerServiceHolder_ViewBinding implements Unbinder {
  private BannerServiceHolder target;

  @UiThread
  public BannerServiceHolder_ViewBinding(BannerServiceHolder target, View source) {
    this.target = target;

    // Each required lookup throws on a missing id or a wrong view type, so the row layout must
    // contain ivBanner, tvName and tvDesc.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerServiceHolder target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.tvName = null;
    target.tvDesc = null;
  }
}
