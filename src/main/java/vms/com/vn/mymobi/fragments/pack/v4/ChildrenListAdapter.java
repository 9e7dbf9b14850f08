/*
 * Shows each GroupPackageChild as a row with owner, number and four balances, and reports row taps
 * through OnItemClickListener. The adapter keeps the caller's list reference, so changes to it
 * appear after the caller notifies the adapter.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GroupPackageChild;
import vms.com.vn.mymobi.utils.AppUtils;

public class ChildrenListAdapter extends RecyclerView.Adapter<ChildrenListHolder> {

    private final Activity activity;
    private final List<GroupPackageChild> list;

    private final AppUtils appUtils;
    private final Context context;

    public ChildrenListAdapter(Activity activity, List<GroupPackageChild> list) {
        this.activity = activity;
        this.list = list;

        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public ChildrenListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_group_package_list, parent, false);
        return new ChildrenListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildrenListHolder holder, int position) {
        GroupPackageChild child = list.get(position);
        holder.getOwnerName().setText(child.getOwner());
        holder.getIsdn().setText(child.getIsdn());
        // If a balance is an int, setText(int) would treat it as a string resource id, which
        // String.valueOf avoids.
        holder.getTvInGroupBalance().setText(String.valueOf(child.getInGroupBalance()));
        holder.getTvInLineBalance().setText(String.valueOf(child.getInLineBalance()));
        holder.getTvOutLineBalance().setText(String.valueOf(child.getOutLineBalance()));
        holder.getTvDataBalance().setText(String.valueOf(child.getDataBalance()));
        // The listener is called without a null check, so setOnItemClickListener must run before
        // any row is tapped.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onClick(child));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface OnItemClickListener {
        void onClick(GroupPackageChild child);
    }
}
