/*
 * Sets a UtilitiesDealKNDLHolder's icon and name fields from views found by id under source, and
 * clears them on unbind. Each lookup throws if the id is absent or the view is not of the declared
 * type.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class UtilitiesDealKNDLHolder_ViewBinding implements Unbinder {
  private UtilitiesDealKNDLHolder target;

  public UtilitiesDealKNDLHolder_ViewBinding(UtilitiesDealKNDLHolder target, View source) {
    this.target = target;

    target.ivIconKNDL = Utils.findRequiredViewAsType(source, R.id.ivIconKNDL, "field 'ivIconKNDL'", ImageView.class);
    target.tvNameKNDL = Utils.findRequiredViewAsType(source, R.id.tvNameKNDL, "field 'tvNameKNDL'", TextView.class);
  }

  @Override
  public void unbind() {
    UtilitiesDealKNDLHolder target = this.target;
    // The first unbind empties target, so any later call throws here rather than clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconKNDL = null;
    target.tvNameKNDL = null;
  }
}
