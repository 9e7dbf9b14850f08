/*
 * Keeps the action, name and icon views of one device row, found once in the constructor for reuse
 * across binds of a recycled row. The action view is typed as a TextView, and a getter returns
 * null when the row layout lacks its id.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class DeviceMobifiberHolder extends RecyclerView.ViewHolder {
    TextView bvAction;
    TextView tvName;
    ImageView ivIcon;

    public DeviceMobifiberHolder(@NonNull View itemView) {
        super(itemView);
        bvAction = itemView.findViewById(R.id.bvAction);
        tvName = itemView.findViewById(R.id.tvName);
        ivIcon = itemView.findViewById(R.id.ivIcon);
    }

    public TextView getBvAction() {
        return bvAction;
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }
}
