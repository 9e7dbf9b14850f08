/*
 * Assigns AddPhoneHolder's three view fields by looking up their ids in the given view, and sets
 * them back to null on unbind.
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

public class AddPhoneHolder_ViewBinding implements Unbinder {
  private AddPhoneHolder target;

  @UiThread
  public AddPhoneHolder_ViewBinding(AddPhoneHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. A row
    // layout without any one of these three views therefore fails here, at construction.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhoneHolder target = this.target;
    // unbind is allowed once per binding. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvDesc = null;
    target.ivDelete = null;
  }
}
