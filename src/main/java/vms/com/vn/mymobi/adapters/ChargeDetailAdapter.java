/*
 * Lists charge categories, each row showing a name, a formatted amount and a percentage ring. Each
 * ring starts where the percentages of earlier rows end, so the rows together read as one split
 * circle. Rows 1 and 2 show a lock icon, plus an OTP note on tablet resources. A tap passes the
 * whole list and the row position to the listener, unless the stored tablet flag is set.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ChargeDetailHolder;
import vms.com.vn.mymobi.entity.ChargeDetail;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class ChargeDetailAdapter extends RecyclerView.Adapter<ChargeDetailHolder> {
    private final Context context;
    private final List<ChargeDetail> list;
    private OnClickItemListener onClickItemListener;
    private final AppUtils appUtils;
    private final AppPref appPref;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public ChargeDetailAdapter(Context context, List<ChargeDetail> list) {
        this.context = context;
        this.list = list;
        this.appUtils = new AppUtils();
        this.appPref = new AppPref(context);
    }

    @NonNull
    @Override
    public ChargeDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChargeDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_charge_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeDetailHolder holder, int position) {
        ChargeDetail item = list.get(position);
        if (item.getId() == 0 || item.getId() == 7) {
            holder.getIvMore().setVisibility(View.GONE);
        } else {
            holder.getIvMore().setVisibility(View.GONE);
        }
        holder.getTvName().setText(item.getName());
        // The currency suffix is "d" when the stored language is "en", and "đ" otherwise.
        holder.getTvDesc().setText(appUtils.formatNumber(item.getMoney()) + (appPref.getNativeLanguage().equals("en") ? "d" : "đ"));

        // Sums the percents of rows from index 1 up to position minus one; row 0 is never counted.
        // For percents [x, 20, 30, 50] at position 3, the total is 20 + 30 = 50.
        int percentTotal = 0;
        for (int i = 1; i < list.size(); i++) {
            if (i < position) {
                percentTotal = percentTotal + list.get(i).getPercent();
            }
        }

        // Converts the percent to degrees with integer division. A total of 50 gives 50 * 360 /
        // 100 = 180, so the ring starts halfway round.
        int startPaint = percentTotal * 360 / 100;
        holder.getPbPercent().setStartPaint(startPaint);
        holder.getPbPercent().setProgress(item.getPercent());
        holder.getTvPercent().setText(item.getPercent() + "%");

        // The OTP text is hidden first because holders are recycled. It reappears only for rows 1
        // and 2 on tablet resources.
        holder.getTvTabletOtp().setVisibility(View.GONE);
        if (position == 1 || position == 2) {
            holder.getIvLock().setVisibility(View.VISIBLE);

            if (context.getResources().getBoolean(R.bool.isTablet)) {
                holder.getTvTabletOtp().setText(context.getString(R.string.tablet_otp));
                holder.getTvTabletOtp().setVisibility(View.VISIBLE);
            }
        } else {
            holder.getIvLock().setVisibility(View.INVISIBLE);
        }

        // When getIsTabletFc is true, the lock is hidden and this bind attaches no click listener.
        // Otherwise a tap passes the full list and this position.
        if (appPref.getIsTabletFc()) {
            holder.getIvLock().setVisibility(View.INVISIBLE);
            holder.getIvMore().setVisibility(View.GONE);
        } else {
            holder.itemView.setOnClickListener(v -> {
                onClickItemListener.onClick(list, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(List<ChargeDetail> list, int position);
    }
}
