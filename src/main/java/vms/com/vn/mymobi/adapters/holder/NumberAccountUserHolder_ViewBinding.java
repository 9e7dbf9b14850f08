/*
 * Binds the tvNumber view of a NumberAccountUserHolder from the source view and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class NumberAccountUserHolder_ViewBinding implements Unbinder {
  private NumberAccountUserHolder target;

  public NumberAccountUserHolder_ViewBinding(NumberAccountUserHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no tvNumber or if that view is not a
    // TextView.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    NumberAccountUserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
  }
}
