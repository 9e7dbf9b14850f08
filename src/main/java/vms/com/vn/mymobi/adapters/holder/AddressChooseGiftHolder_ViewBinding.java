/*
 * Binds the name text and the choose icon of AddressChooseGiftHolder by id from the source view,
 * and sets both back to null on unbind.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class AddressChooseGiftHolder_ViewBinding implements Unbinder {
  private AddressChooseGiftHolder target;

  @UiThread
  public AddressChooseGiftHolder_ViewBinding(AddressChooseGiftHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The view with id ivChoose must be an ImageView. If it is absent or of another type,
    // findRequiredViewAsType throws.
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.ivChoose, "field 'ivChoose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressChooseGiftHolder target = this.target;
    // Once target has been cleared, a repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivChoose = null;
  }
}
