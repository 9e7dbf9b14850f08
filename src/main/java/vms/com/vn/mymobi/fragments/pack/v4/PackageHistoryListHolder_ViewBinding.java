/*
 * Fills the eleven view fields of PackageHistoryListHolder from a row's root view by id, and
 * unbind sets each of them back to null. Because it sets no listeners, unbind only needs to clear
 * fields and the stored holder.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageHistoryListHolder_ViewBinding implements Unbinder {
  private PackageHistoryListHolder target;

  @UiThread
  public PackageHistoryListHolder_ViewBinding(PackageHistoryListHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvDetailPackage = Utils.findRequiredViewAsType(source, R.id.tvDetailPackage, "field 'tvDetailPackage'", TextView.class);
    target.tvRegistrationTime = Utils.findRequiredViewAsType(source, R.id.tvRegistrationTime, "field 'tvRegistrationTime'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tvExpireTime, "field 'tvExpireTime'", TextView.class);
    target.tvPackagePayment = Utils.findRequiredViewAsType(source, R.id.tvPackagePayment, "field 'tvPackagePayment'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.layoutInvite = Utils.findRequiredViewAsType(source, R.id.layoutInvite, "field 'layoutInvite'", LinearLayout.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layoutPrice, "field 'layoutPrice'", LinearLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layoutStatus, "field 'layoutStatus'", RelativeLayout.class);
    target.tvNamePack = Utils.findRequiredViewAsType(source, R.id.tvNamePack, "field 'tvNamePack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageHistoryListHolder target = this.target;
    // A second call finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder is no longer referenced even though its views are
    // nulled next.
    this.target = null;

    target.tvPackageName = null;
    target.tvDetailPackage = null;
    target.tvRegistrationTime = null;
    target.tvExpireTime = null;
    target.tvPackagePayment = null;
    target.ivIcon = null;
    target.tvStatus = null;
    target.layoutInvite = null;
    target.layoutPrice = null;
    target.layoutStatus = null;
    target.tvNamePack = null;
  }
}
