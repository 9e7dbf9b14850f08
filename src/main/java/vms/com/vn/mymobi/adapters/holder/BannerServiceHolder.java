/*
 * One service banner row: an image plus name and description texts. All three are bound by
 * ButterKnife in the constructor and handed out through getters.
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

public class BannerServiceHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    public BannerServiceHolder(@NonNull View itemView) {
        super(itemView);
        // Before this call the three fields are null. Afterwards they point at views inside
        // itemView, so the getters are only useful after construction.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvBanner() {
        return ivBanner;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }
}
