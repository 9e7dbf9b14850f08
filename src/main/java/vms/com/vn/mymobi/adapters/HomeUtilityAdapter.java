/*
 * Renders home utility shortcuts in a RecyclerView from a list of untyped objects. Each name and
 * Glide-loaded icon is filled in, and taps go to a listener supplied through setOnClickListener.
 * Entries that are not HomeUtilities have their label, image request and click handler cleared, so
 * a reused holder keeps nothing from an earlier row.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.HomeUtilityHolder;
import vms.com.vn.mymobi.entity.HomeUtilities;

public class HomeUtilityAdapter extends RecyclerView.Adapter<HomeUtilityHolder> {

    private Context context;
    /**
     * The list may hold mixed types. Only HomeUtilities entries are bound; any other entry is
     * shown blank and gets no click handler.
     */
    private List<Object> list;
    /**
     * This listener is called without a null check when a HomeUtilities row is tapped, so it must
     * be set before rows can be tapped.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener{
        void onItemClick(HomeUtilities data);
    }

    public HomeUtilityAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public HomeUtilityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeUtilityHolder(LayoutInflater.from(context).inflate(R.layout.item_home_utilities, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeUtilityHolder holder, int position) {

        Object object = list.get(position);
        if (object instanceof HomeUtilities){
            HomeUtilities data = (HomeUtilities) object;

            // A newline is appended after the name, so the label always ends with one line break.
            holder.getTvName().setText(data.getName() + "\n");
            Glide.with(context).load(data.getIcon()).into(holder.getIvThumb());

            holder.itemView.setOnClickListener(view -> {
               onClickListener.onItemClick(data);
            });
        } else {
            holder.getTvName().setText("");
            // Clearing cancels any pending Glide load for this ImageView and drops its image, so
            // an earlier icon cannot show on this row.
            Glide.with(context).clear(holder.getIvThumb());
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
