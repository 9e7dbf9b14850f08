/*
 * Wires ChartHolder's seven fields to the views with matching ids in the row and releases them in
 * unbind. The lookups run once per holder, in the constructor, and write directly into the
 * holder's fields, which is why those fields cannot be private.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ChartHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between construction and the first unbind; null afterwards.
   */
  private ChartHolder target;

  public ChartHolder_ViewBinding(ChartHolder target, View source) {
    this.target = target;

    // Throws, with the quoted field name in its message, when the id is absent or the view's class
    // does not match.
    target.ivBorder = Utils.findRequiredViewAsType(source, R.id.ivBorder, "field 'ivBorder'", ImageView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tvPos, "field 'tvPos'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvCountPredict = Utils.findRequiredViewAsType(source, R.id.tvCountPredict, "field 'tvCountPredict'", TextView.class);
    target.tvCountPredictTrue = Utils.findRequiredViewAsType(source, R.id.tvCountPredictTrue, "field 'tvCountPredictTrue'", TextView.class);
    target.tvCountPoint = Utils.findRequiredViewAsType(source, R.id.tvCountPoint, "field 'tvCountPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    ChartHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of running
    // twice.
    this.target = null;

    // After these lines the holder's getters return null, so the holder must not be given data
    // again without a new bind.
    target.ivBorder = null;
    target.tvPos = null;
    target.ivAvatar = null;
    target.tvPhone = null;
    target.tvCountPredict = null;
    target.tvCountPredictTrue = null;
    target.tvCountPoint = null;
  }
}
