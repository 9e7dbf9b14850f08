/*
 * Lists gifts by promotion name and a formatted expiry line, and passes the tapped gift to a
 * listener that must be set before any row is tapped.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.GiftHolder;
import vms.com.vn.mymobi.entity.Gift;
import vms.com.vn.mymobi.utils.AppUtils;

public class GiftAdapter extends RecyclerView.Adapter<GiftHolder> {

    private final Activity activity;
    private final List<Gift> list;
    private final Context context;
    private final AppUtils appUtils;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(Gift gift);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public GiftAdapter(Activity activity, List<Gift> list) {
        this.activity = activity;
        this.list = list;

        appUtils = new AppUtils();
        // The context from AppUtils supplies the expiry template string; the activity is used for
        // inflation.
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gift, parent, false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        final Gift gift = list.get(position);
        holder.getTvName().setText(gift.getPromName());
        // gift_exp_date is a format template that receives the expiry value as its single
        // argument.
        holder.getTvTime().setText(String.format(
                context.getString(R.string.gift_exp_date), gift.getExpDate()));
        // Each bind replaces the row listener, so a recycled holder reports the gift at its
        // current position rather than the one it showed before.
        holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(gift));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
