/*
 * One call-history row holding an icon and four texts: phone, charge, time and duration.
 * ButterKnife fills all five fields in the constructor, and the getters expose them to whoever
 * binds each entry.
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

public class CallDetailHistoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDuration)
    TextView tvDuration;

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvCharge() {
        return tvCharge;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvDuration() {
        return tvDuration;
    }

    public CallDetailHistoryHolder(@NonNull View itemView) {
        super(itemView);
        // This must follow super so that itemView exists. Until it runs, every getter returns
        // null.
        ButterKnife.bind(this, itemView);
    }
}
