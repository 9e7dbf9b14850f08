/*
 * Keeps the image, label and content views of one featured deal row, found with findViewById when
 * the holder is made, so the adapter can refill them on each bind of a recycled row. An id absent
 * from the inflated layout leaves its getter returning null.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class DealHotHolder extends RecyclerView.ViewHolder {
    ImageView ivImageIcon;
    TextView tvLabelDetails;
    TextView tvContentDetails;

    public DealHotHolder(@NonNull View itemView) {
        super(itemView);
        ivImageIcon = itemView.findViewById(R.id.ivImageIcon);
        tvLabelDetails = itemView.findViewById(R.id.tvLabelDetails);
        tvContentDetails = itemView.findViewById(R.id.tvContentDetails);
    }

    public ImageView getIvImageIcon() {
        return ivImageIcon;
    }

    public TextView getTvLabelDetails() {
        return tvLabelDetails;
    }

    public TextView getTvContentDetails() {
        return tvContentDetails;
    }
}
