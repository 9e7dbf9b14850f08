/*
 * Sets a SimilarContactHolder's avatar and name fields to views found by id under the given source
 * view, and clears them on unbind. Each lookup throws if its id is missing or the view is not of
 * the expected type.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SimilarContactHolder_ViewBinding implements Unbinder {
  private SimilarContactHolder target;

  public SimilarContactHolder_ViewBinding(SimilarContactHolder target, View source) {
    this.target = target;

    target.ivAvatarContact = Utils.findRequiredViewAsType(source, R.id.ivAvatarContact, "field 'ivAvatarContact'", ImageView.class);
    target.tvNameContact = Utils.findRequiredViewAsType(source, R.id.tvNameContact, "field 'tvNameContact'", TextView.class);
  }

  @Override
  public void unbind() {
    SimilarContactHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice
    // on a holder that no longer has views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarContact = null;
    target.tvNameContact = null;
  }
}
