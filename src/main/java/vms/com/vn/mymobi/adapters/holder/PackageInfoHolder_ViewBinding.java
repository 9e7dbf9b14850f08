/*
 * Assigns the name, info and nested list views of a PackageInfoHolder from the source view. It
 * nulls them on unbind, so the holder drops its view references.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import vms.com.vn.mymobi.R;

public class PackageInfoHolder_ViewBinding implements Unbinder {
  private PackageInfoHolder target;

  public PackageInfoHolder_ViewBinding(PackageInfoHolder target, View source) {
    this.target = target;

    // tvNamePackage must be an AutofitTextView, not just a TextView; otherwise the lookup throws
    // IllegalStateException.
    target.tvNamePackage = Utils.findRequiredViewAsType(source, R.id.tvNamePackage, "field 'tvNamePackage'", AutofitTextView.class);
    target.tvInfoPackage = Utils.findRequiredViewAsType(source, R.id.tvInfoPackage, "field 'tvInfoPackage'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PackageInfoHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNamePackage = null;
    target.tvInfoPackage = null;
    target.rvItem = null;
  }
}
