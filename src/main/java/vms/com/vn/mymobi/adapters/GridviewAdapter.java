/*
 * Shows profile utility entries as an icon plus a name, and hands the tapped Utilities object to a
 * listener whose parameter is typed as Object.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.DealListHolder;
import vms.com.vn.mymobi.entity.Utilities;

public class GridviewAdapter extends RecyclerView.Adapter<DealListHolder> {
    private final Activity activity;
    /**
     * Not final: only the two-argument constructor sets it, and binding and counting both read it,
     * so the adapter needs a list before it is attached.
     */
    private List<Object> list;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(Object object);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public GridviewAdapter(Activity activity) {
        this.activity = activity;
    }

    public GridviewAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public DealListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_profile_utilities, parent, false);
        return new DealListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DealListHolder holder, int position) {
        // Only Utilities entries are bound. Any other object is shown as an empty row with no
        // click action.
        if (list.get(position) instanceof Utilities) {
            final Utilities utilities = (Utilities) list.get(position);
            holder.getIvIcon().setImageResource(utilities.getIcon());
            holder.getTvName().setText(utilities.getName());
            holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(utilities));
        } else {
            // Clearing the icon, text and listener matters because holders are recycled; without
            // it, a non-Utilities row would keep a previous entry's content and click target.
            holder.getIvIcon().setImageDrawable(null);
            holder.getTvName().setText(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
