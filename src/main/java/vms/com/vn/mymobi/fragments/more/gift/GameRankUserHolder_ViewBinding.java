/*
 * Looks up the five views of a leaderboard row by id in the item view and stores them in a
 * GameRankUserHolder's fields, then nulls them again on unbind. There are no click handlers, so
 * unbind only clears fields, and a second call throws because the target is already gone.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class GameRankUserHolder_ViewBinding implements Unbinder {
    private GameRankUserHolder target;

    public GameRankUserHolder_ViewBinding(GameRankUserHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view is not of the
        // stated type, naming the field in the message.
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
        target.tvIsdn = Utils.findRequiredViewAsType(source, R.id.tvIsdn, "field 'tvIsdn'", TextView.class);
        target.tvCusName = Utils.findRequiredViewAsType(source, R.id.tvCusName, "field 'tvCusName'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameRankUserHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.tvRank = null;
        target.tvIsdn = null;
        target.tvCusName = null;
        target.tvPoint = null;
        target.ivBackground = null;
    }
}
