/*
 * Finds the voucher name text and the apply view of one row once, keeps them in final fields and
 * returns each through a getter.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vms.com.vn.mymobi.R;

/**
 * Row of a package's voucher list (item_voucher_package): the voucher code and its apply button.
 */
public class VoucherPackageHolder extends RecyclerView.ViewHolder {
    private final TextView tvNameVoucher;
    /**
     * A TextView, not a Button; with no listener set here, tapping it does nothing until binding
     * code adds one.
     */
    private final TextView bvApply;

    public VoucherPackageHolder(@NonNull View itemView) {
        super(itemView);
        tvNameVoucher = itemView.findViewById(R.id.tvNameVoucher);
        bvApply = itemView.findViewById(R.id.bvApply);
    }

    public TextView getTvNameVoucher() {
        return tvNameVoucher;
    }

    public TextView getBvApply() {
        return bvApply;
    }
}
