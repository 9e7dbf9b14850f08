/*
 * Lists phone numbers registered for autopay, one item_phone_autopay row each, with a cancel
 * action that reports the raw number to a listener. Each bind shows the number with a leading
 * zero. It labels the number postpaid with its payment day, or prepaid with its formatted amount,
 * and hides the card number. The mode passed at construction decides whether cancel can be seen.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.PhoneAutopay;
import vms.com.vn.mymobi.utils.AppUtils;

public class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberHolder> {
    private List<PhoneAutopay> list;
    private Context context;
    private Activity activity;
    private int type;
    private OnClickItemListener onClickItemListener;
    private AppUtils appUtils;
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Rows are inflated with activity, while strings come from the context that appUtils returns
     * for it.
     */
    public PhoneNumberAdapter(Activity activity, List<PhoneAutopay> list,int typeAdapter) {
        this.activity = activity;
        this.list = list;
        this.type = typeAdapter;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @Override
    public PhoneNumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneNumberHolder(LayoutInflater.from(activity).inflate(R.layout.item_phone_autopay, parent, false));
    }

    @Override
    public void onBindViewHolder(PhoneNumberHolder holder, int position) {
        PhoneAutopay model = list.get(position);
        // Adds a leading 0 only when it is absent: 912345678 shows as 0912345678, and 0912345678
        // stays as it is.
        holder.tvPhoneNumber.setText(model.getIsdn().startsWith("0") ? model.getIsdn():"0"+model.getIsdn());
        // Only subtype "MF" counts as postpaid; any other value, including an empty one, takes the
        // prepaid branch, and a null subtype throws.
        if (model.getSubtype().equals("MF")) {
            holder.tvType.setText(context.getString(R.string.phone_postpaid));
            holder.tvDayPay.setText(String.format(context.getString(R.string.autopay_payment_day),model.getPaymentDay()));
        } else {
            holder.tvType.setText(context.getString(R.string.phone_prepaid));
            holder.tvDayPay.setText(String.format(context.getString(R.string.msg_autopay_5000),appUtils.formatNumber(model.getAmount())));
        }
        holder.tvCardNumber.setVisibility(View.GONE);
        // Mode 3 uses INVISIBLE, so the cancel slot keeps its space in the row but cannot be seen.
        if (type == 3)
            holder.tvCancel.setVisibility(View.INVISIBLE);
        else
            holder.tvCancel.setVisibility(View.VISIBLE);
        holder.tvCancel.setText(context.getString(R.string.unsubsribe));
        // The listener is set again on every bind, so a recycled row reports its current model. It
        // passes getIsdn unchanged, not the zero-prefixed text, and assumes setOnClickItemListener
        // was called before any tap.
        holder.tvCancel.setOnClickListener(view -> onClickItemListener.onClickDeletePhone(model.getIsdn()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PhoneNumberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phone_number)
        TextView tvPhoneNumber;
        @BindView(R.id.type)
        TextView tvType;
        @BindView(R.id.day_pay)
        TextView tvDayPay;
        @BindView(R.id.card_number)
        TextView tvCardNumber;
        @BindView(R.id.cancel)
        TextView tvCancel;
        public PhoneNumberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickItemListener {
        void onClickDeletePhone(String isdn);
    }
}
