/*
 * Shows a list of strings, one per row, using the item_infomation_number layout; each bind writes
 * list.get(position) into the holder's number text view. The adapter keeps the caller's list
 * object rather than a copy, so after changing that list the caller must notify the adapter for
 * the rows to match it.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.NumberAccountUserHolder;

public class NumberAccountUserAdapter extends RecyclerView.Adapter<NumberAccountUserHolder> {

    private final Context context;
    private final List<String> list;

    public NumberAccountUserAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NumberAccountUserHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NumberAccountUserHolder(LayoutInflater.from(context).inflate(R.layout.item_infomation_number, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NumberAccountUserHolder holder, int position) {
        holder.getTvNumber().setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
