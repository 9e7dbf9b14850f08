/*
 * Holds the three text views of a coupon result row and exposes them through getters to
 * ResultLoyaltyCouponAdapter.
 */
package vms.com.vn.mymobi.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;

class ResultLoyaltyCouponHolder extends RecyclerView.ViewHolder{

    /**
     * Fields are package-private so ResultLoyaltyCouponHolder_ViewBinding, in the same package,
     * can assign them directly.
     */
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.tvMessage)
    TextView tvMessage;

    public ResultLoyaltyCouponHolder(@NonNull View itemView) {
        super(itemView);
        // Must run in the constructor so the fields are filled before the adapter's first bind.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvResult() {
        return tvResult;
    }

    public TextView getTvMessage() {
        return tvMessage;
    }
}
