/*
 * Sets a SurveyHistoryHolder's time, status and view-detail fields from views found by id under
 * source, and nulls them on unbind. The lookups are independent of each other, so their order
 * differs from the field order without effect.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SurveyHistoryHolder_ViewBinding implements Unbinder {
  private SurveyHistoryHolder target;

  public SurveyHistoryHolder_ViewBinding(SurveyHistoryHolder target, View source) {
    this.target = target;

    // Looks up the id under source and casts it to TextView, throwing with the field name in the
    // message if it is absent or of another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvViewDetail = Utils.findRequiredViewAsType(source, R.id.tvViewDetail, "field 'tvViewDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    SurveyHistoryHolder target = this.target;
    // Rejects a second unbind, since target is emptied on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvStatus = null;
    target.tvViewDetail = null;
  }
}
