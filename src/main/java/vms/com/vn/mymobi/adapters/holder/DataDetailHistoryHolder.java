/*
 * Holds the icon, volume, charge and time views of one history row in a RecyclerView list.
 * ButterKnife fills them through DataDetailHistoryHolder_ViewBinding, and adapters set their
 * content through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class DataDetailHistoryHolder extends RecyclerView.ViewHolder {
    public DataDetailHistoryHolder(View itemView) {
        super(itemView);
        // All four fields stay null until this call succeeds.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvVolume)
    TextView tvVolume;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvTime)
    TextView tvTime;

    public TextView getTvTime() {
        return tvTime;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvVolume() {
        return tvVolume;
    }

    public TextView getTvCharge() {
        return tvCharge;
    }
}
