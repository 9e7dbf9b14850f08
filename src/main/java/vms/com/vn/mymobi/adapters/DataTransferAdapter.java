/*
 * Presents transfer options as a single-choice list in which indexSelect marks the highlighted row
 * and -1 means none. A tap stores the tapped position and rebinds every row. Binding the selected
 * row then reports the list and that position to OnClickListener, so the callback fires during
 * binding rather than directly on the tap.
 */
package vms.com.vn.mymobi.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.DataTransferHolder;
import vms.com.vn.mymobi.entity.DataTransferModel;

public class DataTransferAdapter extends RecyclerView.Adapter<DataTransferHolder> {

    private final List<DataTransferModel> list;
    private final Context context;
    private int indexSelect = -1;

    private OnClickListener onClickListener;

    public DataTransferAdapter(Context context, List<DataTransferModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes effect at the next bind; no notify call is made here.
     */
    public void setIndexSelect(int indexSelect) {
        this.indexSelect = indexSelect;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public DataTransferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataTransferHolder(LayoutInflater.from(context).inflate(R.layout.item_data_transfer, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull DataTransferHolder holder, int position) {
        DataTransferModel data = list.get(position);
        holder.getTvMoney().setText(data.getTitle());
        holder.getIvChecked().setVisibility(View.GONE);
        // Runs on every bind of the selected row, including the rebind after each tap.
        // onClickListener must be set by then, since it is not checked for null.
        if (indexSelect == position) {
            holder.itemView.setBackgroundResource(R.drawable.bg_button_transfer_money);
            onClickListener.onItemClick(list, holder.getAdapterPosition());
        } else {
            holder.itemView.setBackgroundResource(R.drawable.back_tabs_white_8dp);
        }
        holder.itemView.setOnClickListener(view -> {
            indexSelect = holder.getAdapterPosition();
            // Rebinding every row lets the previously selected row fall back to the plain
            // background.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(List<DataTransferModel> list, int position);
    }
}
