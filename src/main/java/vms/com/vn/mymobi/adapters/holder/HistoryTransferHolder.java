/*
 * Finds the phone, amount and date text views of a list row once, when the row is created, and
 * returns them through getters so each recycled row is filled without searching its view tree
 * again.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Holds the views of one past money transfer.
 */
public class HistoryTransferHolder extends RecyclerView.ViewHolder {
    private final TextView tvPhone;
    private final TextView tvMoney;
    private final TextView tvDate;

    /**
     * Each lookup returns null if the row layout lacks that id.
     */
    public HistoryTransferHolder(@NonNull View itemView) {
        super(itemView);
        tvPhone = itemView.findViewById(R.id.tvPhone);
        tvMoney = itemView.findViewById(R.id.tvMoney);
        tvDate = itemView.findViewById(R.id.tvDate);
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvMoney() {
        return tvMoney;
    }

    public TextView getTvDate() {
        return tvDate;
    }
}
