/*
 * Finds the icon, name, description and point views of a Cmsn21VoucherHolder row by id and stores
 * them in its fields. unbind undoes this once and leaves those fields null.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class Cmsn21VoucherHolder_ViewBinding implements Unbinder {
  private Cmsn21VoucherHolder target;

  public Cmsn21VoucherHolder_ViewBinding(Cmsn21VoucherHolder target, View source) {
    this.target = target;

    // The icon must be an ImageView and the other three must be TextViews, or the lookup throws
    // with the quoted field name.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    Cmsn21VoucherHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast at the check above.
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvPoint = null;
  }
}
