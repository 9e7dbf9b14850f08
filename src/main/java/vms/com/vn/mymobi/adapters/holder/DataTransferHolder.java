/*
 * Holds a data transfer choice row's amount text and check icon, found once in the constructor
 * with findViewById. Both fields are final, and a getter returns null if the row layout lacks that
 * id.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Row of the data package choice list of the data transfer screen (item_data_transfer).
 */
public class DataTransferHolder extends RecyclerView.ViewHolder {
    private final TextView tvMoney;
    private final ImageView ivChecked;

    public DataTransferHolder(@NonNull View itemView) {
        super(itemView);
        tvMoney = itemView.findViewById(R.id.tvMoney);
        ivChecked = itemView.findViewById(R.id.ivChecked);
    }

    public TextView getTvMoney() {
        return tvMoney;
    }

    public ImageView getIvChecked() {
        return ivChecked;
    }
}
