/*
 * Holds six views of a points voucher row: avatar, brand, title, quantity, point and an exchange
 * view, all found once by id in the constructor and exposed through getters so binding code can
 * refill a recycled row.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class VoucherMyPointHolder extends RecyclerView.ViewHolder {
    ImageView ivAvatar;
    TextView tvBrand;
    TextView tvTitle;
    TextView tvQuantity;
    TextView tvPoint;
    /**
     * Named as an exchange control but typed as TextView; the holder sets no listener on it, so
     * any tap handling comes from the binding code.
     */
    TextView bvExchange;

    public VoucherMyPointHolder(@NonNull View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvBrand = itemView.findViewById(R.id.tvBrand);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvQuantity = itemView.findViewById(R.id.tvQuantity);
        tvPoint = itemView.findViewById(R.id.tvPoint);
        bvExchange = itemView.findViewById(R.id.bvExchange);
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public TextView getTvBrand() {
        return tvBrand;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvQuantity() {
        return tvQuantity;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }

    public TextView getBvExchange() {
        return bvExchange;
    }
}
