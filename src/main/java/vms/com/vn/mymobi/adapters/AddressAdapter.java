/*
 * Single-choice list of Address names, each with a radio button; currPos holds the chosen
 * position, and -1 means none. setPos selects a position from outside and redraws every row. A tap
 * on a name or its radio button sets currPos, checks that button and passes the whole list and the
 * position to the listener.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.AddressHolder;
import vms.com.vn.mymobi.entity.Address;

public class AddressAdapter extends RecyclerView.Adapter<AddressHolder> {

    private final Context context;
    private final List<Address> list;
    /**
     * Starts at -1, so no row is checked until setPos or a tap.
     */
    private int currPos = -1;
    private OnClickItemListener onClickItemListener;

    public AddressAdapter(Context context, List<Address> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setPos(int pos) {
        this.currPos = pos;
        Logger.e("pos: " + pos);
        // A full rebind makes each row recompute its checked state against the new currPos.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
        try {
            Address address = list.get(position);
            holder.getTvName().setText(address.getName());
            // Recomputed on every bind, because holders are recycled across positions.
            holder.getRbChoose().setChecked(currPos == position);
            // A tap checks only this row's button; other rows take their state from currPos when
            // they are next bound.
            holder.getTvName().setOnClickListener(view -> {
                this.currPos = position;
                holder.getRbChoose().setChecked(true);
                onClickItemListener.onClick(list, position);
            });
            holder.getRbChoose().setOnClickListener(view -> {
                this.currPos = position;
                holder.getRbChoose().setChecked(true);
                onClickItemListener.onClick(list, position);
            });
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(List<Address> list, int pos);
    }
}
