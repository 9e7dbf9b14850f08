/*
 * Caches one RecyclerView row's views: a border image, an avatar image, a position label, a phone
 * label and three count labels. They are looked up once in the constructor, so an adapter can set
 * them through the getters without searching the row again.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class ChartHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivBorder)
    ImageView ivBorder;
    @BindView(R.id.tvPos)
    TextView tvPos;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCountPredict)
    TextView tvCountPredict;
    @BindView(R.id.tvCountPredictTrue)
    TextView tvCountPredictTrue;
    @BindView(R.id.tvCountPoint)
    TextView tvCountPoint;

    public ChartHolder(View view) {
        super(view);

        // super(view) must come first so the row's item view is stored. bind then reads the ids
        // from view, so a missing or mistyped id fails here rather than when data is shown.
        ButterKnife.bind(this, view);
    }

    public ImageView getIvBorder() {
        return ivBorder;
    }

    public TextView getTvPos() {
        return tvPos;
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvCountPredict() {
        return tvCountPredict;
    }

    public TextView getTvCountPredictTrue() {
        return tvCountPredictTrue;
    }

    public TextView getTvCountPoint() {
        return tvCountPoint;
    }
}
