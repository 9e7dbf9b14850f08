/*
 * Fills and clears the view fields of ChargeDetailHolder. The constructor looks up seven views by
 * id under the row's root and writes them straight into the holder's package-private fields;
 * unbind sets them back to null. ButterKnife.bind creates this class for that holder, so its field
 * list has to match the holder's @BindView fields one to one.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;

public class ChargeDetailHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null is the only sign that the bindings
   * were cleared.
   */
  private ChargeDetailHolder target;

  public ChargeDetailHolder_ViewBinding(ChargeDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
    target.pbPercent = Utils.findRequiredViewAsType(source, R.id.pbPercent, "field 'pbPercent'", CircularProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvTabletOtp = Utils.findRequiredViewAsType(source, R.id.tvTabletOtp, "field 'tvTabletOtp'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeDetailHolder target = this.target;
    // A second unbind lands here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the holder's getters return null until the holder is bound again.
    target.tvPercent = null;
    target.pbPercent = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivLock = null;
    target.ivMore = null;
    target.tvTabletOtp = null;
  }
}
