/*
 * Binds viewHighlight and tvTypeName of a PackageTypeHolder from the source view and clears both
 * on unbind. Unbind may run only once.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageTypeHolder_ViewBinding implements Unbinder {
  private PackageTypeHolder target;

  public PackageTypeHolder_ViewBinding(PackageTypeHolder target, View source) {
    this.target = target;

    // viewHighlight is typed as a plain View, so it only has to exist and gets no class check. A
    // missing id still throws IllegalStateException.
    target.viewHighlight = Utils.findRequiredView(source, R.id.viewHighlight, "field 'viewHighlight'");
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHighlight = null;
    target.tvTypeName = null;
  }
}
