/*
 * Holds the views of one leaderboard row, looked up by ButterKnife in the constructor, and exposes
 * them through getters for GameRankAdapter to fill in. The setters only replace a field and leave
 * the layout untouched.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class GameRankUserHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvRank)
    TextView tvRank;

    @BindView(R.id.tvIsdn)
    TextView tvIsdn;

    @BindView(R.id.tvCusName)
    TextView tvCusName;

    @BindView(R.id.tvPoint)
    TextView tvPoint;

    @BindView(R.id.ivBackground)
    ImageView ivBackground;

    /**
     * Binding in the constructor means the getters return views as soon as the holder exists,
     * since a missing id makes the lookup throw here.
     */
    public GameRankUserHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvRank() {
        return tvRank;
    }

    public void setTvRank(TextView tvRank) {
        this.tvRank = tvRank;
    }

    public TextView getTvIsdn() {
        return tvIsdn;
    }

    public void setTvIsdn(TextView tvIsdn) {
        this.tvIsdn = tvIsdn;
    }

    public TextView getTvCusName() {
        return tvCusName;
    }

    public void setTvCusName(TextView tvCusName) {
        this.tvCusName = tvCusName;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }

    public void setTvPoint(TextView tvPoint) {
        this.tvPoint = tvPoint;
    }

    public ImageView getIvBackground() {
        return ivBackground;
    }

    public void setIvBackground(ImageView ivBackground) {
        this.ivBackground = ivBackground;
    }
}
