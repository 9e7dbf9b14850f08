/*
 * Looks up each bound view of a MoneyHolder in its item view and writes it into the holder's
 * package-private fields, then clears them again on unbind. It keeps the holder reference only
 * between construction and the single allowed unbind call.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MoneyHolder_ViewBinding implements Unbinder {
  private MoneyHolder target;

  public MoneyHolder_ViewBinding(MoneyHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws
    // IllegalStateException naming the field.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.ivBank, "field 'ivBank'", ImageView.class);
    target.tvNameBank = Utils.findRequiredViewAsType(source, R.id.tvNameBank, "field 'tvNameBank'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tvFree, "field 'tvFree'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoneyHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.ivChecked = null;
    target.ivBank = null;
    target.tvNameBank = null;
    target.tvFree = null;
    target.layoutContent = null;
  }
}
