/*
 * Lists blocked spam numbers with each number and, when one exists, a saved name. A tap on the
 * clear icon passes the SpamPhone to the listener set by the caller.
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
import vms.com.vn.mymobi.adapters.holder.BlockPhoneHolder;
import vms.com.vn.mymobi.entity.SpamPhone;
import vms.com.vn.mymobi.utils.AppUtils;

public class BlockPhoneAdapter extends RecyclerView.Adapter<BlockPhoneHolder> {
    private final Activity activity;
    private final List<SpamPhone> list;
    private OnClickListener onClickListener;
    private final Context context;
    private final AppUtils appUtils;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public BlockPhoneAdapter(Activity activity, List<SpamPhone> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public BlockPhoneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlockPhoneHolder(LayoutInflater.from(activity).inflate(R.layout.item_block_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BlockPhoneHolder holder, int position) {
        SpamPhone spamPhone = list.get(position);
        holder.getTvPhone().setText(spamPhone.getPhone());
        // A null or empty name hides the name view with GONE, so it takes no space; the text is
        // set in both branches, so a recycled holder never shows an old name.
        if (spamPhone.getName() != null && !spamPhone.getName().isEmpty()) {
            holder.getTvName().setVisibility(View.VISIBLE);
            holder.getTvName().setText(spamPhone.getName());
        } else {
            holder.getTvName().setVisibility(View.GONE);
            holder.getTvName().setText(spamPhone.getName());
        }
        // Only the clear icon is clickable; the row itself has no listener.
        holder.getIvClear().setOnClickListener(view -> {
            onClickListener.onItemClick(spamPhone);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(SpamPhone spamPhone);
    }
}
