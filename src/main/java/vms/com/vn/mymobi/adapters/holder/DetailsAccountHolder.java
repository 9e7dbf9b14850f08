/*
 * Finds a detail card's container, label, content and reload icon once from the row view and keeps
 * them in final fields, so the adapter can refill and wire them on each bind without new lookups.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Holds the views of one account detail card of the home screen.
 */
public class DetailsAccountHolder extends RecyclerView.ViewHolder {
    private final View layoutCard;
    private final TextView tvLabelDetails;
    private final TextView tvContentDetails;
    private final ImageView ivReload;

    public DetailsAccountHolder(@NonNull View itemView) {
        super(itemView);
        layoutCard = itemView.findViewById(R.id.layoutCard);
        tvLabelDetails = itemView.findViewById(R.id.tvLabelDetails);
        tvContentDetails = itemView.findViewById(R.id.tvContentDetails);
        // The reload icon is only exposed here; no listener is set in the holder, so any reload
        // action comes from whoever binds the row.
        ivReload = itemView.findViewById(R.id.ivReload);
    }

    public View getLayoutCard() {
        return layoutCard;
    }

    public TextView getTvLabelDetails() {
        return tvLabelDetails;
    }

    public TextView getTvContentDetails() {
        return tvContentDetails;
    }

    public ImageView getIvReload() {
        return ivReload;
    }
}
