/*
 * Sets the six AutofitTextView fields of a SpeedTestHistoryHolder from views found by id under
 * source, and nulls them all on unbind. Once unbound, the holder's getters return null until it is
 * bound again.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import vms.com.vn.mymobi.R;

public class SpeedTestHistoryHolder_ViewBinding implements Unbinder {
  private SpeedTestHistoryHolder target;

  public SpeedTestHistoryHolder_ViewBinding(SpeedTestHistoryHolder target, View source) {
    this.target = target;

    // Each call looks up the id under source and casts it to AutofitTextView; an absent id or a
    // view of another type throws, naming the field in the message.
    target.tvTypeNetwork = Utils.findRequiredViewAsType(source, R.id.tvTypeNetwork, "field 'tvTypeNetwork'", AutofitTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AutofitTextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", AutofitTextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", AutofitTextView.class);
    target.tvPing = Utils.findRequiredViewAsType(source, R.id.tvPing, "field 'tvPing'", AutofitTextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tvConnection, "field 'tvConnection'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    SpeedTestHistoryHolder target = this.target;
    // Guards against unbinding twice: the first call empties target, so any later call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeNetwork = null;
    target.tvTime = null;
    target.tvUpload = null;
    target.tvDownload = null;
    target.tvPing = null;
    target.tvConnection = null;
  }
}
