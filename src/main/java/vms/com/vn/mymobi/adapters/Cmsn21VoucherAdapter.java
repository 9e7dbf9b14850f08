/*
 * Shows vouchers as a single-choice list, where each row has a tick or untick icon, a name, a type
 * line and a point count. The selection is stored as the tick flag on the voucher objects in the
 * shared list. A row click clears every flag, sets the clicked one, tells the listener and redraws
 * all rows. getTick reads the same flags back to find the chosen row.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.Cmsn21VoucherHolder;
import vms.com.vn.mymobi.entity.Cmsn21Voucher;
import vms.com.vn.mymobi.utils.AppUtils;

public class Cmsn21VoucherAdapter extends RecyclerView.Adapter<Cmsn21VoucherHolder> {
    /**
     * The click handler calls this without a null check, so it must be set before any row can be
     * clicked.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(Cmsn21Voucher cmsn21Voucher);
    }

    private final Activity activity;
    private final List<Cmsn21Voucher> list;
    private final AppUtils appUtils;
    private final Context context;

    public Cmsn21VoucherAdapter(Activity ctx, List<Cmsn21Voucher> list) {
        this.activity = ctx;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    /**
     * Returns the position of the first ticked voucher, or -1 when none is ticked or the list is
     * empty; for ticks [false, true, true] the loop stops at the second element and returns 1.
     */
    public int getTick() {
        int i = -1;
        for (Cmsn21Voucher cmsn21Voucher : list) {
            if (cmsn21Voucher.isTick()) {
                i = list.indexOf(cmsn21Voucher);
                break;
            }
        }

        return i;
    }

    @NonNull
    @Override
    public Cmsn21VoucherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Cmsn21VoucherHolder(LayoutInflater.from(activity).inflate(R.layout.item_cmsn21_voucher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Cmsn21VoucherHolder holder, int position) {
        Cmsn21Voucher item = list.get(position);
        // Each bind sets one of the two icons, so a recycled holder never keeps the previous row's
        // tick state.
        if (item.isTick()) {
            holder.getIvIcon().setImageResource(R.drawable.tick);
        } else {
            holder.getIvIcon().setImageResource(R.drawable.untick);
        }
        holder.getTvName().setText(item.getName());
        holder.getTvDesc().setText(item.getType());
        // The point value comes first, then the lower-cased soccer_point string, joined by one
        // space; a point of 50 gives "50 " followed by that word.
        holder.getTvPoint().setText(String.format("%s %s", item.getPoint(), this.context.getString(R.string.soccer_point).toLowerCase()));
        holder.itemView.setOnClickListener(v -> {
            // Clearing every flag before setting the clicked one keeps at most one voucher ticked,
            // which is what getTick relies on.
            for (Cmsn21Voucher cmsn21Voucher : list) {
                cmsn21Voucher.setTick(false);
            }
            item.setTick(true);
            onClickListener.onItemClick(item);
            // A full refresh is needed because the row that was ticked before can be anywhere in
            // the list and must switch to the untick icon.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
