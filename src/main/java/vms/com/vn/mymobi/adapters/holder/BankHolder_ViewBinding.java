/*
 * Sets BankHolder's only image field from the source view and clears it on unbind. A second unbind
 * throws.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class BankHolder_ViewBinding implements Unbinder {
  private BankHolder target;

  @UiThread
  public BankHolder_ViewBinding(BankHolder target, View source) {
    this.target = target;

    // Construction throws if the view with id ivBank is absent or is not an ImageView.
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.ivBank, "field 'ivBank'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBank = null;
  }
}
