/*
 * Sets a UtilitiesHolder's icon image and name text fields, plus a vMarginBot view, from views
 * found by id under source, and nulls all three on unbind. Every lookup throws if its id is
 * missing.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class UtilitiesHolder_ViewBinding implements Unbinder {
  private UtilitiesHolder target;

  public UtilitiesHolder_ViewBinding(UtilitiesHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // Uses findRequiredView without a type, so vMarginBot is taken as a plain View and only its
    // presence is checked, not its class.
    target.vMarginBot = Utils.findRequiredView(source, R.id.vMarginBot, "field 'vMarginBot'");
  }

  @Override
  public void unbind() {
    UtilitiesHolder target = this.target;
    // Rejects a repeat unbind, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.vMarginBot = null;
  }
}
