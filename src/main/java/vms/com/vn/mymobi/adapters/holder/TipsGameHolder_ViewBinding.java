/*
 * Sets a TipsGameHolder's tips image and tips text fields from views found by id under source, and
 * nulls them on unbind. A missing id or a view of the wrong type makes the constructor throw.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class TipsGameHolder_ViewBinding implements Unbinder {
  private TipsGameHolder target;

  public TipsGameHolder_ViewBinding(TipsGameHolder target, View source) {
    this.target = target;

    target.ivTips = Utils.findRequiredViewAsType(source, R.id.ivTips, "field 'ivTips'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    TipsGameHolder target = this.target;
    // Allows exactly one unbind per binding; target is cleared next, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTips = null;
    target.tvTips = null;
  }
}
