/*
 * Sets the fragment's rvPackage field to the RecyclerView found under R.id.rvPackage in the
 * inflated layout, and clears it again on unbind.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageMyPointPagerFragment_ViewBinding implements Unbinder {
  private PackageMyPointPagerFragment target;

  public PackageMyPointPagerFragment_ViewBinding(PackageMyPointPagerFragment target, View source) {
    this.target = target;

    target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rvPackage, "field 'rvPackage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PackageMyPointPagerFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPackage = null;
  }
}
