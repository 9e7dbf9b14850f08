/*
 * Fills the six view fields of a DataTransferHistoryHolder from a row view and clears them again
 * on unbind. Each lookup is required, so a row layout lacking one of the ids stops the constructor
 * with an error naming the field. unbind nulls every field and refuses a second call.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DataTransferHistoryHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a repeated unbind throw.
   */
  private DataTransferHistoryHolder target;

  public DataTransferHistoryHolder_ViewBinding(DataTransferHistoryHolder target, View source) {
    this.target = target;

    // No click listeners are bound, so unbind has only fields to clear.
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rlStatus, "field 'rlStatus'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvRegistrationTime = Utils.findRequiredViewAsType(source, R.id.tvRegistrationTime, "field 'tvRegistrationTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DataTransferHistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStatus = null;
    target.ivIcon = null;
    target.tvPhone = null;
    target.tvRegistrationTime = null;
    target.tvAmount = null;
    target.tvStatus = null;
  }
}
