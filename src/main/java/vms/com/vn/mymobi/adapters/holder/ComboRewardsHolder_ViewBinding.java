/*
 * Fills and clears the view fields of a ComboRewardsHolder. The constructor looks up each view by
 * id inside the row view and writes it straight into the holder's package-private fields, so this
 * class must stay in the holder's package. unbind drops those references and may run only once.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ComboRewardsHolder_ViewBinding implements Unbinder {
    private ComboRewardsHolder target;

    public ComboRewardsHolder_ViewBinding(ComboRewardsHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is missing or the view is of another class.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
        target.tvSms = Utils.findRequiredViewAsType(source, R.id.tvSms, "field 'tvSms'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.tvRewards = Utils.findRequiredViewAsType(source, R.id.tvRewards, "field 'tvRewards'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    }

    @Override
    public void unbind() {
        ComboRewardsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvCall = null;
        target.tvSms = null;
        target.tvPoint = null;
        target.tvRewards = null;
        target.tvNote = null;
    }
}
