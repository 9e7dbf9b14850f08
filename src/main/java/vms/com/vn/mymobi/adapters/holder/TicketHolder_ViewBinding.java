/*
 * Sets a TicketHolder's ivIcon, tvName and tvDesc fields to the image and text views found by id
 * under source, and nulls them again on unbind. Each lookup throws if its id is missing or the
 * view has the wrong type.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class TicketHolder_ViewBinding implements Unbinder {
  private TicketHolder target;

  public TicketHolder_ViewBinding(TicketHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketHolder target = this.target;
    // After the first unbind target is null, so calling unbind again ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvDesc = null;
  }
}
