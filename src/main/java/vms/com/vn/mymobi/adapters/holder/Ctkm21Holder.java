/*
 * Holds the icon, more-arrow, name, count, point and expandable more-section views of one row in a
 * RecyclerView list. ButterKnife fills them through Ctkm21Holder_ViewBinding. Adapters read them
 * through the getters and may swap two of them through the setters.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class Ctkm21Holder extends RecyclerView.ViewHolder {
    public Ctkm21Holder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * This is the only field whose resource id uses an underscore, so the binding must look up
     * R.id.iv_icon, not an id named ivIcon.
     */
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.tvPoint)
    TextView tvPoint;

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public ImageView getIvMore() {
        return ivMore;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public LinearLayout getLlMore() {
        return llMore;
    }

    /**
     * Replaces the bound reference. A later unbind clears whatever view is stored here, not
     * necessarily the one taken from the layout.
     */
    public void setLlMore(LinearLayout llMore) {
        this.llMore = llMore;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }

    public void setTvPoint(TextView tvPoint) {
        this.tvPoint = tvPoint;
    }
}
