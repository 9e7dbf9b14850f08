/*
 * Holds the views of one card row, including a nested phone list. ButterKnife fills them all from
 * the row view when the holder is built, so each getter returns a bound view from then on. A
 * missing id in the layout makes binding fail in the constructor rather than later.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class CardAutopayHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ivTick)
    ImageView ivTick;
    /**
     * Its layout manager and adapter are not set here, so whoever binds the row supplies them.
     */
    @BindView(R.id.rvPhone)
    RecyclerView rvPhone;
    @BindView(R.id.viewCard)
    View viewCard;
    @BindView(R.id.lineTop)
    View lineTop;
    @BindView(R.id.layoutCard)
    LinearLayout layoutCard;

    public CardAutopayHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public ImageView getIvTick() {
        return ivTick;
    }

    public RecyclerView getRvPhone() {
        return rvPhone;
    }

    public View getViewCard() {
        return viewCard;
    }

    public View getLineTop() {
        return lineTop;
    }

    public LinearLayout getLayoutCard() {
        return layoutCard;
    }
}
