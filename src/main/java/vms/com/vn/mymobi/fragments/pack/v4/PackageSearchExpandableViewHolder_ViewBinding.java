/*
 * Binds a PackageSearchExpandableViewHolder's three views by id and clears them again on unbind.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageSearchExpandableViewHolder_ViewBinding implements Unbinder {
  private PackageSearchExpandableViewHolder target;

  public PackageSearchExpandableViewHolder_ViewBinding(PackageSearchExpandableViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.tvPackGroupName = Utils.findRequiredViewAsType(source, R.id.tvPackGroupName, "field 'tvPackGroupName'", TextView.class);
    target.ivShowMore = Utils.findRequiredViewAsType(source, R.id.ivShowMore, "field 'ivShowMore'", ImageView.class);
    target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rvPackage, "field 'rvPackage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PackageSearchExpandableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.tvPackGroupName = null;
    target.ivShowMore = null;
    target.rvPackage = null;
  }
}
