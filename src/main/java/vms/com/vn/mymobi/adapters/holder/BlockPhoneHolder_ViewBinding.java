/*
 * Binds BlockPhoneHolder's name text, phone text and clear icon by id from the source view, and
 * sets them back to null on unbind.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class BlockPhoneHolder_ViewBinding implements Unbinder {
  private BlockPhoneHolder target;

  @UiThread
  public BlockPhoneHolder_ViewBinding(BlockPhoneHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // This lookup checks for AppCompatImageView. A plain ImageView under the same id would make it
    // throw.
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockPhoneHolder target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.ivClear = null;
  }
}
