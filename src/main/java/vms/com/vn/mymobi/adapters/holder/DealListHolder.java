/*
 * Keeps a deal list row's icon and name views, found once in the constructor so recycled rows are
 * refilled without new lookups; a missing id leaves its getter returning null.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class DealListHolder extends RecyclerView.ViewHolder {
    ImageView ivIcon;
    TextView tvName;

    public DealListHolder(@NonNull View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvName = itemView.findViewById(R.id.tvName);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }
}
