/*
 * Finds the icon, name and value views of one subscriber detail row once, and keeps them in final
 * fields so they cannot be replaced after construction.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Holds the views of one subscriber detail row.
 */
public class PhoneInformationHolder extends RecyclerView.ViewHolder {
    private final ImageView ivIcon;
    private final TextView tvName;
    private final TextView tvValue;

    /**
     * Must be given a row view whose layout has ivIcon, tvName and tvValue; otherwise the getters
     * return null.
     */
    public PhoneInformationHolder(@NonNull View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvName = itemView.findViewById(R.id.tvName);
        tvValue = itemView.findViewById(R.id.tvValue);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvValue() {
        return tvValue;
    }
}
