/*
 * Holds the views of one payment history row: an icon and texts for the name, time, amount,
 * payment method and export. The constructor binds all six through ButterKnife, and the getters
 * hand them to the adapter. The adapter fills them for each position and can reuse this holder for
 * other rows.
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

public class PaymentHistoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvPaymentMethod)
    TextView tvPaymentMethod;
    @BindView(R.id.tvExport)
    TextView tvExport;

    public PaymentHistoryHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvExport() {
        return tvExport;
    }

    public TextView getTvPaymentMethod() {
        return tvPaymentMethod;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvAmount() {
        return tvAmount;
    }
}
