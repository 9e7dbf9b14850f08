/*
 * Holds the seven views of one combo reward row in a RecyclerView list so an adapter can fill them
 * through the getters. The constructor passes the row view to ButterKnife, which finds
 * ComboRewardsHolder_ViewBinding and has it look up each annotated field by its resource id.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class ComboRewardsHolder extends RecyclerView.ViewHolder {
    public ComboRewardsHolder(View itemView) {
        super(itemView);
        // Until this returns, every view field below is null. It fails here, at construction, if
        // the row layout lacks any of the seven ids.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvSms)
    TextView tvSms;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvRewards)
    TextView tvRewards;

    public TextView getTvNote() {
        return tvNote;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCall() {
        return tvCall;
    }

    public TextView getTvSms() {
        return tvSms;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }

    public TextView getTvRewards() {
        return tvRewards;
    }
}
