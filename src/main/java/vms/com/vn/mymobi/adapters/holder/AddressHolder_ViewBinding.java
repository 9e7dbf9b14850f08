/*
 * Fills AddressHolder's name text and radio button from the source view by id, and resets both to
 * null on unbind.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class AddressHolder_ViewBinding implements Unbinder {
  private AddressHolder target;

  @UiThread
  public AddressHolder_ViewBinding(AddressHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The view with id rbChoose must be a RadioButton. A missing id or a different view type
    // throws here.
    target.rbChoose = Utils.findRequiredViewAsType(source, R.id.rbChoose, "field 'rbChoose'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressHolder target = this.target;
    // This null check allows unbind only once. After the first call target is null, and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rbChoose = null;
  }
}
