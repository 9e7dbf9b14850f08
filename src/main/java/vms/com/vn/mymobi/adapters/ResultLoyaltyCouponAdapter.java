/*
 * Shows the outcome of each loyalty coupon request: the partner title in the user's language, a
 * localized success or fail word, and the server message. The same isResult flag picks both the
 * word and its color, so the two always match.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.ResultLoyaltyCoupon;
import vms.com.vn.mymobi.utils.AppPref;

public class ResultLoyaltyCouponAdapter extends RecyclerView.Adapter<ResultLoyaltyCouponHolder> {

    private Context context;
    private List<ResultLoyaltyCoupon> list;
    private AppPref appPref;

    public ResultLoyaltyCouponAdapter(Context context, List<ResultLoyaltyCoupon> list) {
        this.context = context;
        this.list = list;
        // Language is read from this on every bind.
        appPref = new AppPref(context);
    }

    @NonNull
    @Override
    public ResultLoyaltyCouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultLoyaltyCouponHolder(LayoutInflater.from(context).inflate(R.layout.item_result_loyalty_voucher_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultLoyaltyCouponHolder holder, int position) {
        ResultLoyaltyCoupon coupon = list.get(position);
        // Only the exact value "vi" selects the Vietnamese partner title; any other value uses the
        // English one.
        if (appPref.getNativeLanguage().equals("vi")) {
            holder.getTvName().setText(coupon.getPartnerTitle());
        } else {
            holder.getTvName().setText(coupon.getPartnerTitleEn());
        }
        // true maps to the success string and false to the fail string, and the color check below
        // pairs them with blue and red.
        holder.getTvResult().setText(coupon.isResult()?context.getString(R.string.loyalty_coupon_success):context.getString(R.string.loyalty_coupon_fail));
        holder.getTvMessage().setText(coupon.getMessage());

        if (coupon.isResult()) {
            holder.getTvResult().setTextColor(ContextCompat.getColor(context, R.color.colorAppBlue));
        } else {
            holder.getTvResult().setTextColor(ContextCompat.getColor(context, R.color.colorAppRed));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
