/*
 * Lists gift history entries with product title, receive status badge, thumbnail and a multi-line
 * description of promotion, date and address. Binding branches on the receive status: status 2
 * shows the rate label and uses the success date, and every other status hides the label and uses
 * the receive date, with exchangeable entries getting different label text. Taps on the label go
 * to the single onRateClick callback, so the listener decides what to do from the GiftHistory it
 * receives.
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

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.GiftHistoryHolder;
import vms.com.vn.mymobi.entity.GiftHistory;
import vms.com.vn.mymobi.utils.AppUtils;

public class GiftHistoryAdapter extends RecyclerView.Adapter<GiftHistoryHolder> {

    private final Activity activity;
    private final List<GiftHistory> list;
    private final Context context;
    private final AppUtils appUtils;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onRateClick(GiftHistory giftHistory);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public GiftHistoryAdapter(Activity activity, List<GiftHistory> list) {
        this.activity = activity;
        this.list = list;

        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public GiftHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gift_history, parent, false);
        return new GiftHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHistoryHolder holder, int position) {
        final GiftHistory history = list.get(position);
        holder.getTvTitle().setText(history.getProductName());
        holder.getTvStatus().setText(history.getReceiveStatusName());

        // Prefers the large image when it is non-null and non-empty, otherwise loads the regular
        // URL; the launcher icon shows while loading and on failure.
        if (history.getImageLargeUrl() != null && !history.getImageLargeUrl().isEmpty()) {
            Glide.with(activity).load(history.getImageLargeUrl())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(holder.getIvThumb());
        } else {
            Glide.with(activity).load(history.getImageUrl())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(holder.getIvThumb());
        }
        // Default label text; the exchangeable branch below may overwrite it.
        holder.getTvRate().setText(context.getString(R.string.rate_store_title));

        // Status 2 is the only case that leaves the rate label visible and builds the description
        // from the success date.
        if (history.getReceiveStatus() == 2) {
            holder.getTvRate().setVisibility(View.VISIBLE);

            holder.getTvDesc().setText(history.getPromName()
                    + "\n" + context.getString(R.string.gift_hint_date_receive)
                    + ": " + history.getSuccessDate()
                    + "\n" + context.getString(R.string.gift_hint_address)
                    + ": " + history.getAddress());

            holder.getTvRate().setOnClickListener(v -> onClickListener.onRateClick(history));
        } else {
            holder.getTvRate().setVisibility(View.GONE);
            // For exchangeable entries the label text depends on status: status 0 gets a fixed
            // literal, and every other status gets the redeem_gift string.
            if (history.getIsExchange() == 1) {
                holder.getTvRate().setVisibility(View.GONE);
                if (history.getReceiveStatus() == 0) {
                    holder.getTvRate().setText("Chọn quà");
                } else {
                    holder.getTvRate().setText(context.getString(R.string.redeem_gift));
                }
                holder.getTvRate().setOnClickListener(v -> onClickListener.onRateClick(history));
            }

            // Same description layout as the status 2 branch, but with the receive date instead of
            // the success date.
            holder.getTvDesc().setText(history.getPromName()
                    + "\n" + context.getString(R.string.gift_hint_date_receive)
                    + ": " + history.getReceiveDate()
                    + "\n" + context.getString(R.string.gift_hint_address)
                    + ": " + history.getAddress());
        }

        // Badge styling: statuses 0, 1 and 3 share the orange style, 2 gets green and 4 gets red;
        // any other value sets no style here.
        switch (history.getReceiveStatus()) {
            case 0: case 1: case 3:
                holder.getTvStatus().setTextColor(ContextCompat.getColor(activity, R.color.color_gift_0));
                holder.getTvStatus().setBackgroundResource(R.drawable.btn_light_orange_8dp);
                break;
            case 2:
                holder.getTvStatus().setTextColor(ContextCompat.getColor(activity, R.color.color_gift_2));
                holder.getTvStatus().setBackgroundResource(R.drawable.btn_light_green_8dp);
                break;
            case 4:
                holder.getTvStatus().setTextColor(ContextCompat.getColor(activity, R.color.color_gift_1));
                holder.getTvStatus().setBackgroundResource(R.drawable.btn_light_red_8dp);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
