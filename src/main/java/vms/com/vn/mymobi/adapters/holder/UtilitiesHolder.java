/*
 * Binds a utility row's icon, name and bottom spacer through ButterKnife annotations when the row
 * is created, then returns them through getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

/**
 * Holds the icon, name and bottom spacer of one utility.
 */
public class UtilitiesHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Typed as a plain View; the holder never changes it, so any spacing per row is set by the
     * binding code.
     */
    @BindView(R.id.vMarginBot)
    View vMarginBot;

    public UtilitiesHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }

    public View getVMarginBot() {
        return vMarginBot;
    }
}
