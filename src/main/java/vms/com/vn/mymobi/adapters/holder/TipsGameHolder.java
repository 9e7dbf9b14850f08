/*
 * Holds the image and text views of one tips row, found once when the holder is built, so the
 * adapter that fills each row can reach them through the getters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class TipsGameHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivTips)
    ImageView ivTips;

    @BindView(R.id.tvTips)
    TextView tvTips;

    public TipsGameHolder(View itemView) {
        super(itemView);
        // Fills both fields from itemView right away; both ids must be in the row layout.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvTips() {
        return ivTips;
    }

    public TextView getTvTips() {
        return tvTips;
    }
}
