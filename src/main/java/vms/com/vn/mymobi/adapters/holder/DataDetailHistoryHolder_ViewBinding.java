/*
 * Fills the four view fields of a DataDetailHistoryHolder by id lookups in the row view and clears
 * them on unbind. It writes the holder's package-private fields directly, so it shares the
 * holder's package.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DataDetailHistoryHolder_ViewBinding implements Unbinder {
    private DataDetailHistoryHolder target;

    public DataDetailHistoryHolder_ViewBinding(DataDetailHistoryHolder target, View source) {
        this.target = target;

        // Throws an IllegalStateException naming the field if the id is missing or the view has
        // another class.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
        target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        DataDetailHistoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes any repeated unbind throw.
        this.target = null;

        target.ivIcon = null;
        target.tvVolume = null;
        target.tvCharge = null;
        target.tvTime = null;
    }
}
