/*
 * Binds a holder's name and description text views by id and clears them in unbind. unbind can run
 * only once: the null check on target makes a second call throw.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ChooseGivePackageHolder_ViewBinding implements Unbinder {
  private ChooseGivePackageHolder target;

  public ChooseGivePackageHolder_ViewBinding(ChooseGivePackageHolder target, View source) {
    this.target = target;

    // Both views are required; a layout without tvName or tvDesc, or with either one not a
    // TextView, throws here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseGivePackageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDesc = null;
  }
}
