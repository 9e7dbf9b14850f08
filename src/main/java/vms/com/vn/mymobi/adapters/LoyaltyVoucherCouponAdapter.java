/*
 * Binds loyalty coupons to RecyclerView rows with a partner banner, localized titles and a point
 * cost. A coupon with a non-empty serial shows its highlighted serial and expiry, and taps on its
 * cancel text go to the listener. A coupon without a serial shows its point cost, and taps on the
 * exchange button go to the listener instead. Both paths call the same onItemClick, so the caller
 * tells them apart by the coupon it receives. The point balance stored in AppPref decides which
 * exchange button is visible.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.LoyaltyVoucherCouponHolder;
import vms.com.vn.mymobi.entity.LoyaltyCoupon;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyVoucherCouponAdapter extends RecyclerView.Adapter<LoyaltyVoucherCouponHolder> {

    private Activity activity;
    private Context context;
    private List<LoyaltyCoupon> list;
    private AppUtils appUtils;
    private AppPref appPref;
    /**
     * This listener is invoked without a null check from either tap target, so it must be set
     * before rows can be tapped.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(LoyaltyCoupon coupon);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public LoyaltyVoucherCouponAdapter(Activity activity, List<LoyaltyCoupon> list) {
        this.activity = activity;
        this.list = list;
        appPref = new AppPref(activity);
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public LoyaltyVoucherCouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoyaltyVoucherCouponHolder(LayoutInflater.from(activity).inflate(R.layout.item_loyalty_voucher_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LoyaltyVoucherCouponHolder holder, int position) {

        LoyaltyCoupon coupon = list.get(position);

        Glide.with(activity).load(coupon.getBanner())
                .placeholder(R.drawable.ic_gift_default)
                .error(R.drawable.ic_gift_default)
                .into(holder.getIvThumb());

        holder.getTvCancel().setText(context.getString(R.string.cancel));
        // Only the exact code vi selects the Vietnamese fields; any other value shows the English
        // ones, the reverse of the promotion cards' test.
        holder.getTvName().setText(appPref.getNativeLanguage().equals("vi") ? coupon.getPartnerTitle() : coupon.getPartnerTitleEn());
        holder.getTvDesc().setText(appPref.getNativeLanguage().equals("vi") ? coupon.getVoucherTitle() : coupon.getVoucherTitleEn());
        // The unit word follows the same language test. For example, a cost of 500 reads "500
        // điểm" in Vietnamese and "500 points" otherwise.
        holder.getTvPoint().setText(coupon.getPoint() + " " + (appPref.getNativeLanguage().equals("vi") ? "điểm" : "points"));

        // When the stored points are below the coupon's cost, the active exchange button is
        // swapped for the disabled one. Otherwise the active button is shown again.
        if (appPref.getPoint() < coupon.getPoint()){
            // For example, a balance of 500 against a coupon costing 800 shows the disabled
            // button, while a balance of 800 or more shows the active one.
            holder.getBvExchange().setVisibility(View.GONE);
            holder.getBvExchangeDisable().setVisibility(View.VISIBLE);
        } else {
            holder.getBvExchange().setVisibility(View.VISIBLE);
            holder.getBvExchangeDisable().setVisibility(View.GONE);
        }

        // A null or empty serial selects the second branch, which shows the point cost.
        if (coupon.getSerial() != null && !coupon.getSerial().isEmpty()) {

            holder.getIvMore().setVisibility(View.GONE);
            holder.getRlInfo().setVisibility(View.VISIBLE);

            String text = String.format(context.getString(R.string.loyalty_serial), coupon.getSerial());
            SpannableString ss = new SpannableString(text);
            // getSpannableColorSize gets the whole formatted line, the serial within it and the
            // app blue colour, so that the serial stands out.
            SpannableString spannableString = appUtils.getSpannableColorSize(ss, text, coupon.getSerial(), context.getResources().getColor(R.color.colorAppBlue));

            holder.getTvSerial().setText(spannableString);
            // The expiry string is appended straight after the exp label, with no separator added
            // here.
            holder.getTvExpireDate().setText(context.getString(R.string.exp) + coupon.getExpireDate());
            // The point cost is hidden for coupons that carry a serial, while the exchange buttons
            // still follow the balance check above.
            holder.getTvPoint().setVisibility(View.GONE);
            holder.getTvCancel().setOnClickListener(view -> {
                onClickListener.onItemClick(coupon);
            });
        } else {

            holder.getTvPoint().setVisibility(View.VISIBLE);
            holder.getIvMore().setVisibility(View.GONE);
            holder.getRlInfo().setVisibility(View.GONE);
            // Only the active exchange button gets a listener from this adapter, so the disabled
            // button shown for a low balance reports no taps from here.
            holder.getBvExchange().setOnClickListener(view -> {
                onClickListener.onItemClick(coupon);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
