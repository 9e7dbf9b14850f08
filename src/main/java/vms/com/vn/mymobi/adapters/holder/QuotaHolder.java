/*
 * Holds the name and money text views of one quota row, found once by id at creation and returned
 * by getters, so a recycled row is refilled without searching its views again.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class QuotaHolder extends RecyclerView.ViewHolder {
    TextView tvName;
    TextView tvMoney;

    public QuotaHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvMoney = itemView.findViewById(R.id.tvMoney);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvMoney() {
        return tvMoney;
    }
}
