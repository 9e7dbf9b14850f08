/*
 * Binds the seven views of the leaderboard fragment onto its fields by id and clears them on
 * unbind. No click handlers are attached, so unbind only nulls fields.
 */
package vms.com.vn.mymobi.fragments.home.soccer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ChartsFragment_ViewBinding implements Unbinder {
    private ChartsFragment target;

    /**
     * Each lookup is required: a missing id or a view of another type makes the constructor throw
     * rather than leave a null field.
     */
    public ChartsFragment_ViewBinding(ChartsFragment target, View source) {
        this.target = target;

        target.tvTitleRank = Utils.findRequiredViewAsType(source, R.id.tvTitleRank, "field 'tvTitleRank'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvTitlePoint = Utils.findRequiredViewAsType(source, R.id.tvTitlePoint, "field 'tvTitlePoint'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChartsFragment target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment must not touch these fields until it is bound again.
        target.tvTitleRank = null;
        target.tvRank = null;
        target.ivAvatar = null;
        target.tvPhone = null;
        target.tvTitlePoint = null;
        target.tvPoint = null;
        target.rvList = null;
    }
}
