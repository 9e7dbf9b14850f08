/*
 * Shows rows with an icon, a name, a count, an optional more arrow and a point label, laid out by
 * each item's code and type. The code "tong_tien" is checked before type. Types 1 and 3 add the
 * count to the name in parentheses, and other types show the name with a more arrow and no count.
 * Type 3 then gets a final adjustment, and every row tap goes to the listener.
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
import vms.com.vn.mymobi.adapters.holder.Ctkm21Holder;
import vms.com.vn.mymobi.entity.Ctkm21Item;

public class Ctkm21Adapter extends RecyclerView.Adapter<Ctkm21Holder> {

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(Ctkm21Item item);
    }

    private final Activity activity;
    private final List<Ctkm21Item> list;

    public Ctkm21Adapter(Activity ctx, List<Ctkm21Item> list) {
        this.activity = ctx;
        this.list = list;
    }

    @NonNull
    @Override
    public Ctkm21Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Ctkm21Holder(LayoutInflater.from(activity).inflate(R.layout.item_ctkm_21, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Ctkm21Holder holder, int position) {
        Ctkm21Item item = list.get(position);
        holder.getTvName().setText(item.getName());
        holder.getTvCount().setText(item.getCount());
        holder.getIvIcon().setImageResource(item.getIcon());
        // getCode must be non-null here, or equals throws before any branch runs.
        if (item.getCode().equals("tong_tien")) {
            holder.getTvCount().setVisibility(View.VISIBLE);
            holder.getIvMore().setVisibility(View.VISIBLE);
        } else if (item.getType() == 1) {
            // A name "Gifts" with count "3" is shown as "Gifts (3)".
            holder.getTvName().setText(item.getName() + " (" + item.getCount() + ")");
            holder.getIvMore().setVisibility(View.VISIBLE);
            holder.getTvCount().setVisibility(View.VISIBLE);
        } else if (item.getType() == 3) {
            holder.getTvName().setText(item.getName() + " (" + item.getCount() + ")");
            // The point label is emptied but left visible, so it takes space without showing text.
            holder.getTvPoint().setText("");
            holder.getTvPoint().setVisibility(View.VISIBLE);
        } else {
            holder.getTvName().setText(item.getName());
            holder.getIvMore().setVisibility(View.VISIBLE);
            holder.getTvCount().setVisibility(View.GONE);
        }

        // This runs after the branch chain, so type 3 always ends with the arrow invisible but
        // still taking space and the count visible, even when the code is "tong_tien".
        if (item.getType() == 3) {
            holder.getIvMore().setVisibility(View.INVISIBLE);
            holder.getTvCount().setVisibility(View.VISIBLE);
        }

        // The listener is called without a null check.
        holder.itemView.setOnClickListener(view -> {
            onClickListener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
