/*
 * Keeps six text views of a voucher row: the code with its message line, plus the date,
 * description, type and value. Each is found once in the constructor, so binding a recycled row
 * only sets text on fields already held.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import vms.com.vn.mymobi.R;

/** Row of VoucherAdapter (item_voucher), its views looked up once. */
public class VoucherHolder extends RecyclerView.ViewHolder {
    TextView tvMsgVoucherCode;
    TextView tvVoucherCode;
    TextView tvVoucherDate;
    TextView tvVoucherDesc;
    TextView tvVoucherType;
    TextView tvVoucherValue;

    /**
     * All six lookups happen here once; if the inflated layout lacks an id, that field and its
     * getter stay null.
     */
    public VoucherHolder(@NonNull View itemView) {
        super(itemView);
        tvMsgVoucherCode = itemView.findViewById(R.id.tvMsgVoucherCode);
        tvVoucherCode = itemView.findViewById(R.id.tvVoucherCode);
        tvVoucherDate = itemView.findViewById(R.id.tvVoucherDate);
        tvVoucherDesc = itemView.findViewById(R.id.tvVoucherDesc);
        tvVoucherType = itemView.findViewById(R.id.tvVoucherType);
        tvVoucherValue = itemView.findViewById(R.id.tvVoucherValue);
    }

    public TextView getTvMsgVoucherCode() {
        return tvMsgVoucherCode;
    }

    public TextView getTvVoucherCode() {
        return tvVoucherCode;
    }

    public TextView getTvVoucherDate() {
        return tvVoucherDate;
    }

    public TextView getTvVoucherDesc() {
        return tvVoucherDesc;
    }

    public TextView getTvVoucherType() {
        return tvVoucherType;
    }

    public TextView getTvVoucherValue() {
        return tvVoucherValue;
    }
}
