/*
 * Finds the seven views of a NotificationHolder in the source view and assigns them to the
 * holder's fields. Unbind drops them again, so the holder no longer references the view tree.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class NotificationHolder_ViewBinding implements Unbinder {
  private NotificationHolder target;

  public NotificationHolder_ViewBinding(NotificationHolder target, View source) {
    this.target = target;

    // Lookups run in field order and stop at the first missing or wrongly typed view with an
    // IllegalStateException naming that field, so the later fields stay unset.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivNotiNew = Utils.findRequiredViewAsType(source, R.id.ivNotiNew, "field 'ivNotiNew'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.mainNoti = Utils.findRequiredViewAsType(source, R.id.mainNoti, "field 'mainNoti'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationHolder target = this.target;
    // Only one unbind is allowed per binding, and a null target marks that it already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivNotiNew = null;
    target.rlContent = null;
    target.mainNoti = null;
    target.tvTitle = null;
  }
}
