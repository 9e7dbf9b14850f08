/*
 * Resolves the four views of a PackageChildDetailHolder from the source view into its fields. On
 * unbind it sets them back to null and forgets the holder.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageChildDetailHolder_ViewBinding implements Unbinder {
  private PackageChildDetailHolder target;

  public PackageChildDetailHolder_ViewBinding(PackageChildDetailHolder target, View source) {
    this.target = target;

    // Each view is required and is checked against its field type. The first failure throws
    // IllegalStateException naming the field.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageChildDetailHolder target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvDetail = null;
  }
}
