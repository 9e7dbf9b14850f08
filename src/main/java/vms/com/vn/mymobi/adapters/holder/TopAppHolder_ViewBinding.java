/*
 * Sets a TopAppHolder's icon and name fields from views found by id under source, and nulls both
 * on unbind. A missing id or a wrongly typed view makes the constructor throw, with the field name
 * in the message.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class TopAppHolder_ViewBinding implements Unbinder {
  private TopAppHolder target;

  public TopAppHolder_ViewBinding(TopAppHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    TopAppHolder target = this.target;
    // Only the first unbind passes this check, since target is emptied right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
