/*
 * Holds the eleven views of one loyalty voucher or coupon row, each found once by id in the
 * constructor and returned through its own getter. Besides thumbnail, name, description and
 * points, the row carries serial and expiry text, an info layout, a more icon, a cancel label and
 * two exchange views. The holder sets no text, image or visibility itself; all of that is left to
 * the code that binds the row.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class LoyaltyVoucherCouponHolder extends RecyclerView.ViewHolder {
    ImageView ivThumb;
    TextView tvCancel;
    TextView tvName;
    TextView tvDesc;
    TextView tvPoint;
    /**
     * Both exchange views are TextViews with their own ids, and which one shows is decided outside
     * this class.
     */
    TextView bvExchange;
    TextView bvExchangeDisable;
    ImageView ivMore;
    RelativeLayout rlInfo;
    TextView tvSerial;
    TextView tvExpireDate;

    /**
     * Any id absent from the row layout leaves its field null.
     */
    public LoyaltyVoucherCouponHolder(@NonNull View itemView) {
        super(itemView);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        tvCancel = itemView.findViewById(R.id.tvCancel);
        tvName = itemView.findViewById(R.id.tvName);
        tvDesc = itemView.findViewById(R.id.tvDesc);
        tvPoint = itemView.findViewById(R.id.tvPoint);
        bvExchange = itemView.findViewById(R.id.bvExchange);
        bvExchangeDisable = itemView.findViewById(R.id.bvExchangeDisable);
        ivMore = itemView.findViewById(R.id.ivMore);
        rlInfo = itemView.findViewById(R.id.rlInfo);
        tvSerial = itemView.findViewById(R.id.tvSerial);
        tvExpireDate = itemView.findViewById(R.id.tvExpireDate);
    }

    public ImageView getIvThumb() {
        return ivThumb;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }

    public TextView getBvExchange() {
        return bvExchange;
    }

    public TextView getBvExchangeDisable() {
        return bvExchangeDisable;
    }

    public ImageView getIvMore() {
        return ivMore;
    }

    public RelativeLayout getRlInfo() {
        return rlInfo;
    }

    public TextView getTvSerial() {
        return tvSerial;
    }

    public TextView getTvExpireDate() {
        return tvExpireDate;
    }
}
