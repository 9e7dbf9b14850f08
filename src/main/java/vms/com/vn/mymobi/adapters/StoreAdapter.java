/*
 * Lists stores with their name, address and a distance label, and passes the tapped Store to the
 * listener set through setOnClickItemListener. The list from the constructor is shown as given.
 * The adapter has no method to change it, so a caller that edits the list must notify the adapter
 * itself.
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
import vms.com.vn.mymobi.adapters.holder.StoreHolder;
import vms.com.vn.mymobi.entity.Store;
import vms.com.vn.mymobi.utils.AppUtils;

public class StoreAdapter extends RecyclerView.Adapter<StoreHolder> {

    private final Activity activity;

    private final List<Store> list;

    private OnClickItemListener onClickItemListener;

    private final Context context;

    private final AppUtils appUtils;

    public interface OnClickItemListener {
        void onClick(Store item);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public StoreAdapter(Activity activity, List<Store> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(activity).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        Store item = list.get(position);

        holder.getTvName().setText(item.getName());
        holder.getTvAddress().setText(item.getAddress());

        // Distance is taken as metres. 850 shows "850m", and 2500 shows "2km" because the cast
        // truncates. A zero or negative distance clears the label.
        if (item.getDistance() > 0) {
            // The cut-off is strict: 999.9 shows "999m", and exactly 1000 takes the km branch and
            // shows "1km".
            if (item.getDistance() < 1000) {
                holder.getTvDistance().setText((int) item.getDistance() + "m");
            } else {
                holder.getTvDistance().setText((int) (item.getDistance() / 1000) + "km");
            }
        } else {
            holder.getTvDistance().setText("");
        }

        // The whole row is the tap target, and the listener is read when the tap happens rather
        // than when the row is bound.
        holder.itemView.setOnClickListener(v -> onClickItemListener.onClick(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
