/*
 * Displays a mixed list of Voucher and UsePromotionLucky objects. getItemViewType returns 0 for
 * Voucher and 1 for anything else; onCreateViewHolder maps 1 to the promotion row and any other
 * value to the voucher row, and onBindViewHolder casts the holder to match. Voucher rows show the
 * code, type, formatted price, expiry date and an optional title. Promotion rows show the action
 * text in the stored language, a date, and a status button. That button is wired to the listener
 * only when status is 0 and type is 7 or 8.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PromotionBirthdayHolder;
import vms.com.vn.mymobi.adapters.holder.VoucherHolder;
import vms.com.vn.mymobi.entity.UsePromotionLucky;
import vms.com.vn.mymobi.entity.Voucher;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<Object> list;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(UsePromotionLucky usePromotionLucky);
    }

    public VoucherAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        // This context, not the activity, is used for every string and color lookup in the bind.
        context = appUtils.getContext(activity);
        appPref = new AppPref(activity);
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PromotionBirthdayHolder(LayoutInflater.from(activity).inflate(R.layout.item_promotion_birthday_v2, parent, false));
        } else {
            return new VoucherHolder(LayoutInflater.from(activity).inflate(R.layout.item_voucher, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-Voucher object gets type 1. An object that is neither class gets a promotion
        // holder but is not bound.
        if (list.get(position) instanceof Voucher) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object o = list.get(position);
        if (o instanceof Voucher) {
            Voucher model = (Voucher) o;
            VoucherHolder voucherHolder = (VoucherHolder) holder;
            // The label is set on every bind, together with the values, from string resources.
            voucherHolder.getTvMsgVoucherCode().setText(context.getString(R.string.voucher_code));
            voucherHolder.getTvVoucherCode().setText(model.getCode());
            // The voucher type fills the format slot of the voucher_type string.
            voucherHolder.getTvVoucherType().setText(String.format(context.getString(R.string.voucher_type), model.getType()));

            // The price arrives as a string. For example, "50000" is parsed and formatted before "
            // VND" is added. A parse failure is logged and the value text is cleared.
            try {
                voucherHolder.getTvVoucherValue().setText(String.format(context.getString(R.string.voucher_value), appUtils.formatNumber(Integer.parseInt(model.getPrice())) + " VND"));
            } catch (Exception e) {
                Logger.e(e.toString());
                voucherHolder.getTvVoucherValue().setText("");
            }
            // The expiry date must match "yyyy-MM-dd'T'HH:mm:ss.SSSZ", with milliseconds and a
            // zone offset, and is shown as dd/MM/yyyy.
            voucherHolder.getTvVoucherDate().setText(String.format(context.getString(R.string.voucher_date), appUtils.convertDateV2(model.getExpireDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy")));
            // Visibility is set in both branches because holders are recycled. A null or empty
            // title hides the description.
            if (model.getTitle() != null && !model.getTitle().isEmpty()) {
                voucherHolder.getTvVoucherDesc().setVisibility(View.VISIBLE);
                voucherHolder.getTvVoucherDesc().setText(String.format(context.getString(R.string.voucher_desc), model.getTitle()));
            } else {
                voucherHolder.getTvVoucherDesc().setVisibility(View.GONE);
            }
        } else if (o instanceof UsePromotionLucky) {
            PromotionBirthdayHolder promotionBirthdayHolder = (PromotionBirthdayHolder) holder;
            UsePromotionLucky model = (UsePromotionLucky) o;
            if (appPref.getNativeLanguage().equals("vi")) {
                promotionBirthdayHolder.getTvName().setText(model.getAction());
            } else {
                promotionBirthdayHolder.getTvName().setText(model.getActionEn());
            }
            promotionBirthdayHolder.getTvDesc().setText(model.getDate());

            // The old listener is cleared first, so a row recycled from a clickable status 0 item
            // does not stay clickable for other statuses.
            promotionBirthdayHolder.getTvClick().setOnClickListener(null);
            // Status 1 shows the status text from the item on the used background in white, with
            // no click action.
            if (model.getStatus() == 1){
                promotionBirthdayHolder.getTvClick().setVisibility(View.VISIBLE);
                promotionBirthdayHolder.getTvClick().setBackgroundResource(R.drawable.btn_used);
                promotionBirthdayHolder.getTvClick().setText(model.getStatusText());
                promotionBirthdayHolder.getTvClick().setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            } else if (model.getStatus() == 0){
                // For status 0, only types 7 and 8 get the register button and forward the item to
                // the listener. Other types hide the button but keep its space.
                if (model.getType() == 7 || model.getType() == 8) {
                    promotionBirthdayHolder.getTvClick().setVisibility(View.VISIBLE);
                    promotionBirthdayHolder.getTvClick().setTextColor(ContextCompat.getColor(context, R.color.text_enable));
                    promotionBirthdayHolder.getTvClick().setText(context.getString(R.string.data_register));
                    promotionBirthdayHolder.getTvClick().setBackgroundResource(R.drawable.btn_combo);
                    promotionBirthdayHolder.getTvClick().setOnClickListener(view -> onClickListener.onItemClick(model));
                } else {
                    // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                    promotionBirthdayHolder.getTvClick().setVisibility(View.INVISIBLE);
                }
            }

            // Points are hidden on every promotion row.
            promotionBirthdayHolder.getTvPoint().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
