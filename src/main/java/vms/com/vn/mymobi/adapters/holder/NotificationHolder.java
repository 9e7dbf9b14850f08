/*
 * Holds the views of one notification row: an icon, name, description, a new-item marker image, a
 * title and two container layouts. ButterKnife fills the fields in the constructor and the adapter
 * reads them through the getters, so the item layout must contain all seven ids.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

public class NotificationHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ivNotiNew)
    ImageView ivNotiNew;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.mainNoti)
    LinearLayout mainNoti;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public NotificationHolder(@NonNull View itemView) {
        super(itemView);
        // Binding happens once per holder, and RecyclerView then reuses the same views for other
        // positions. Any state the adapter sets on these views carries over to the next position
        // unless it is set again.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public ImageView getIvNotiNew() {
        return ivNotiNew;
    }

    public RelativeLayout getRlContent() {
        return rlContent;
    }

    public LinearLayout getMainNoti() {
        return mainNoti;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
