/*
 * Looks up the rvPackages list of a SplitPackageFragment by id, throwing if it is missing or of
 * another type, and clears it on unbind.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SplitPackageFragment_ViewBinding implements Unbinder {
  private SplitPackageFragment target;

  public SplitPackageFragment_ViewBinding(SplitPackageFragment target, View source) {
    this.target = target;

    target.rvPackages = Utils.findRequiredViewAsType(source, R.id.rvPackages, "field 'rvPackages'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SplitPackageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeat unbind throw.
    this.target = null;

    target.rvPackages = null;
  }
}
