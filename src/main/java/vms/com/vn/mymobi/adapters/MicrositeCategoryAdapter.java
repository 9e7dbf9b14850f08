/*
 * Lists microsite categories; each row shows the category title above a nested RecyclerView of
 * that category's microsites. Every bind creates a new MicrositeAdapter over item.getItems() and
 * installs it in the row's inner list. As a result, a recycled holder shows the items of the
 * category it is currently bound to.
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
import vms.com.vn.mymobi.adapters.holder.MicrositeCategoryHolder;
import vms.com.vn.mymobi.entity.MicrositeCategory;

public class MicrositeCategoryAdapter extends RecyclerView.Adapter<MicrositeCategoryHolder> {

    private Context context;
    private List<MicrositeCategory> list;
    public Activity activity;

    public MicrositeCategoryAdapter(Context context, List<MicrositeCategory> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MicrositeCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MicrositeCategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_microsite_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MicrositeCategoryHolder holder, int position) {
        MicrositeCategory item = list.get(position);
        holder.getTvTitle().setText(item.getTitle());

        // The new inner adapter replaces the one left from the category this holder showed before;
        // the context and activity are passed through unchanged.
        MicrositeAdapter adapter = new MicrositeAdapter(context, item.getItems(), activity);
        holder.getRvItem().setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
