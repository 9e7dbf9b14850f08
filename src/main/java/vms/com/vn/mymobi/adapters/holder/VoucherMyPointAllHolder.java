/*
 * Holds the avatar image and the title, brand and point text of one voucher row, each found once
 * by id at creation and returned by a getter.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

public class VoucherMyPointAllHolder extends RecyclerView.ViewHolder {
    ImageView ivAvatar;
    TextView tvTitle;
    TextView tvBrand;
    TextView tvPoint;

    /**
     * Unlike VoucherMyPointHolder it has no quantity or exchange view, so its layout needs only
     * these four ids.
     */
    public VoucherMyPointAllHolder(@NonNull View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvBrand = itemView.findViewById(R.id.tvBrand);
        tvPoint = itemView.findViewById(R.id.tvPoint);
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvBrand() {
        return tvBrand;
    }

    public TextView getTvPoint() {
        return tvPoint;
    }
}
