/*
 * Assigns each of ChildrenListHolder's eleven view fields from the row view by id and type, and
 * unbind clears them again. No click handlers are attached, so unbind only nulls fields, and a
 * second call throws.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ChildrenListHolder_ViewBinding implements Unbinder {
  private ChildrenListHolder target;

  public ChildrenListHolder_ViewBinding(ChildrenListHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, so the row layout must include all eleven.
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.ownerName, "field 'ownerName'", TextView.class);
    target.isdn = Utils.findRequiredViewAsType(source, R.id.isdn, "field 'isdn'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    target.tvInGroupBalance = Utils.findRequiredViewAsType(source, R.id.tvInGroupBalance, "field 'tvInGroupBalance'", TextView.class);
    target.tvInLineBalance = Utils.findRequiredViewAsType(source, R.id.tvInLineBalance, "field 'tvInLineBalance'", TextView.class);
    target.tvOutLineBalance = Utils.findRequiredViewAsType(source, R.id.tvOutLineBalance, "field 'tvOutLineBalance'", TextView.class);
    target.tvDataBalance = Utils.findRequiredViewAsType(source, R.id.tvDataBalance, "field 'tvDataBalance'", TextView.class);
    target.proInGroupBalance = Utils.findRequiredViewAsType(source, R.id.proInGroupBalance, "field 'proInGroupBalance'", ProgressBar.class);
    target.proInLineBalance = Utils.findRequiredViewAsType(source, R.id.proInLineBalance, "field 'proInLineBalance'", ProgressBar.class);
    target.proOutLineBalance = Utils.findRequiredViewAsType(source, R.id.proOutLineBalance, "field 'proOutLineBalance'", ProgressBar.class);
    target.proDataBalance = Utils.findRequiredViewAsType(source, R.id.proDataBalance, "field 'proDataBalance'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChildrenListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets a repeated unbind be detected by the check above.
    this.target = null;

    target.ownerName = null;
    target.isdn = null;
    target.btnDelete = null;
    target.tvInGroupBalance = null;
    target.tvInLineBalance = null;
    target.tvOutLineBalance = null;
    target.tvDataBalance = null;
    target.proInGroupBalance = null;
    target.proInLineBalance = null;
    target.proOutLineBalance = null;
    target.proDataBalance = null;
  }
}
