/*
 * Lists packages that can be given, formatting each row's name from the pack code and its
 * description from the formatted price and the duration through string resources. A tap passes the
 * package to the listener set by setOnClickListener, which must be set before any row is tapped.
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
import vms.com.vn.mymobi.adapters.holder.ChooseGivePackageHolder;
import vms.com.vn.mymobi.entity.GivePackage;
import vms.com.vn.mymobi.utils.AppUtils;

public class ChooseGivePackageAdapter extends RecyclerView.Adapter<ChooseGivePackageHolder> {
    private final Activity activity;
    private final Context context;
    private final List<GivePackage> list;
    private final AppUtils appUtils;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ChooseGivePackageAdapter(Activity activity, List<GivePackage> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public ChooseGivePackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChooseGivePackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_choose_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseGivePackageHolder holder, int position) {
        GivePackage item = list.get(position);
        holder.getTvName().setText(String.format(context.getString(R.string.give_package_choose_name), item.getPackCode()));
        // The price goes through formatNumber before it is placed in the description template
        // together with the duration.
        holder.getTvDesc().setText(String.format(context.getString(R.string.give_package_choose_desc), appUtils.formatNumber(item.getPackPrice()), item.getDuration()));

        holder.itemView.setOnClickListener(view -> {
            onClickListener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(GivePackage item);
    }
}
