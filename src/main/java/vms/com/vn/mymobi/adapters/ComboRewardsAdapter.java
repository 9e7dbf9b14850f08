/*
 * Lists point-redeemable reward combos. Each row shows a name, an SMS count when it is non-zero,
 * the call amount, the point cost and the same note text. The redeem control passes the shared
 * list and the row position to a listener that must be set before a tap.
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
import vms.com.vn.mymobi.adapters.holder.ComboRewardsHolder;
import vms.com.vn.mymobi.entity.ComboRewards;
import vms.com.vn.mymobi.utils.AppUtils;

public class ComboRewardsAdapter extends RecyclerView.Adapter<ComboRewardsHolder> {
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClick(List<ComboRewards> comboRewardsList, int position);

    }

    private final Activity activity;
    private final List<ComboRewards> list;
    private final AppUtils appUtils;
    private final Context context;

    public ComboRewardsAdapter(Activity ctx, List<ComboRewards> list) {
        this.activity = ctx;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(ctx);
    }

    @NonNull
    @Override
    public ComboRewardsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComboRewardsHolder(LayoutInflater.from(activity).inflate(R.layout.item_combo_rewards, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComboRewardsHolder holder, int position) {
        ComboRewards item = list.get(position);
        holder.getTvName().setText(item.getName());
        // The SMS line is hidden only for a count of exactly zero, while the call line below is
        // always shown, even for zero.
        if (item.getSms() == 0) {
            holder.getTvSms().setVisibility(View.GONE);
        } else {
            holder.getTvSms().setVisibility(View.VISIBLE);
            holder.getTvSms().setText(String.format(this.context.getString(R.string.loyalty_sms_mobi), item.getSms()));
        }

        holder.getTvCall().setText(String.format(this.context.getString(R.string.loyalty_mobi_call), item.getCall()));
        // The point cost goes through formatNumber before it is put into the localized template.
        holder.getTvPoint().setText(String.format(this.context.getString(R.string.loyalty_point_point), appUtils.formatNumber(item.getPoint())));
        // There is no null check, and the position is the one captured at bind time.
        holder.getTvRewards().setOnClickListener(v -> onClickItemListener.onClick(list, position));

        holder.getTvNote().setText(this.context.getString(R.string.loyalty_combo_note));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
