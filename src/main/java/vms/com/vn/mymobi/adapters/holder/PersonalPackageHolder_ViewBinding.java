/*
 * Fills the three view fields of a PersonalPackageHolder from the source view and nulls them on
 * unbind, which may run only once.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PersonalPackageHolder_ViewBinding implements Unbinder {
  private PersonalPackageHolder target;

  public PersonalPackageHolder_ViewBinding(PersonalPackageHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // These lookups are optional: an absent id leaves the field null instead of throwing. A view
    // of the wrong class still throws IllegalStateException.
    target.llAddPoint = Utils.findOptionalViewAsType(source, R.id.llAddPoint, "field 'llAddPoint'", LinearLayout.class);
    target.tvAddPointMyPoint = Utils.findOptionalViewAsType(source, R.id.tvAddPointMyPoint, "field 'tvAddPointMyPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalPackageHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.llAddPoint = null;
    target.tvAddPointMyPoint = null;
  }
}
