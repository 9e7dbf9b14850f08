/*
 * Lists Quota entries, showing each one's name and value in an item_quota row. The list is held by
 * reference, so callers notify the adapter after changing it.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.QuotaHolder;
import vms.com.vn.mymobi.entity.Quota;

public class QuotaAdapter extends RecyclerView.Adapter<QuotaHolder> {

    private final Context context;
    private final List<Quota> list;


    public QuotaAdapter(Context context, List<Quota> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public QuotaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuotaHolder(LayoutInflater.from(context).inflate(R.layout.item_quota, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuotaHolder holder, int position) {
        Quota quota = list.get(position);
        holder.getTvName().setText(quota.getName());
        // The value is passed straight to setText with no formatting or unit added.
        holder.getTvMoney().setText(quota.getValue());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
