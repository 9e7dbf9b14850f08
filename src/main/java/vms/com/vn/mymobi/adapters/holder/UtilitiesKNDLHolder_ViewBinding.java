/*
 * Sets a UtilitiesKNDLHolder's icon and name fields from views found by id under source, and
 * clears them on unbind. An absent id or a wrongly typed view makes the constructor throw.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class UtilitiesKNDLHolder_ViewBinding implements Unbinder {
  private UtilitiesKNDLHolder target;

  public UtilitiesKNDLHolder_ViewBinding(UtilitiesKNDLHolder target, View source) {
    this.target = target;

    target.ivIconKNDL = Utils.findRequiredViewAsType(source, R.id.ivIconKNDL, "field 'ivIconKNDL'", ImageView.class);
    target.tvNameKNDL = Utils.findRequiredViewAsType(source, R.id.tvNameKNDL, "field 'tvNameKNDL'", TextView.class);
  }

  @Override
  public void unbind() {
    UtilitiesKNDLHolder target = this.target;
    // Allows one unbind per binding; target is nulled next, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconKNDL = null;
    target.tvNameKNDL = null;
  }
}
