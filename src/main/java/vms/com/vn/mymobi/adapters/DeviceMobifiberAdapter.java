/*
 * Lists sub-devices from one mixed list. SubDevice entries show a MAC address, an online or
 * offline icon and a button labelled "Chặn kết nối". String entries show the text itself, an
 * offline icon and a button labelled "Bỏ chặn". The button and the row both report the whole list
 * and the row's position, the button to the listener set through setOnClickButtonListener and the
 * row to the one set through setOnClickListener.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.DeviceMobifiberHolder;
import vms.com.vn.mymobi.entity.SubDevice;

public class DeviceMobifiberAdapter extends RecyclerView.Adapter<DeviceMobifiberHolder> {

    /**
     * Holds SubDevice and String entries; onBindViewHolder casts every non-SubDevice entry to
     * String.
     */
    private final List<Object> list;
    private final Context context;
    private OnClickListener onClickListener;
    private OnClickListener onClickButtonListener;
    private int indexSelect = -1;

    public DeviceMobifiberAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickButtonListener(OnClickListener onClickButtonListener) {
        this.onClickButtonListener = onClickButtonListener;
    }

    @NonNull
    @Override
    public DeviceMobifiberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceMobifiberHolder(LayoutInflater.from(context).inflate(R.layout.item_list_sub_device_mobifiber, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceMobifiberHolder holder, int position) {
        // Entries that are SubDevice objects take this branch; every other entry is treated as
        // text in the else branch.
        if (list.get(position) instanceof SubDevice) {

            SubDevice item = (SubDevice) list.get(position);
            holder.getBvAction().setText("Chặn kết nối");
            holder.getTvName().setText(item.getMacAddress());
            // isActive is a string, and only the exact value "true" gives the online icon; null or
            // any other text shows offline.
            holder.getIvIcon().setImageResource(Objects.equals(item.getIsActive(), "true") ? R.drawable.ic_online : R.drawable.ic_offline);

            holder.getBvAction().setOnClickListener(v -> {
                // Both listeners receive the list and the position captured when this row was
                // bound.
                onClickButtonListener.onItemClick(list, position);
            });

            holder.itemView.setOnClickListener(v -> {
                onClickListener.onItemClick(list, position);
            });

        } else {
            String item = (String) list.get(position);
            holder.getBvAction().setText("Bỏ chặn");
            holder.getTvName().setText(item);
            holder.getIvIcon().setImageResource(R.drawable.ic_offline);

            holder.getBvAction().setOnClickListener(v -> {
                onClickButtonListener.onItemClick(list, position);
            });

            holder.itemView.setOnClickListener(v -> {
                onClickListener.onItemClick(list, position);
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(List<Object> objects, int pos);
    }
}
