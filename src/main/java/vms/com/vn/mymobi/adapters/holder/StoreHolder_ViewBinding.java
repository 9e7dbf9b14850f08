/*
 * Sets a StoreHolder's thumbnail image and its name, address and distance text fields from views
 * found by id under source, and clears them on unbind. Lookups throw at once if an id is missing
 * or a view has the wrong type, so layout mismatches show up when the holder is created.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class StoreHolder_ViewBinding implements Unbinder {
  private StoreHolder target;

  public StoreHolder_ViewBinding(StoreHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreHolder target = this.target;
    // This check makes unbind usable once per binding; target is nulled next so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDistance = null;
  }
}
