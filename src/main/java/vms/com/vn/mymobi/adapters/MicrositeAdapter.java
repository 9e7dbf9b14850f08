/*
 * Binds each microsite of a category to a row showing its title and a thumbnail that Glide loads
 * from the item's thumb value. MicrositeCategoryAdapter builds one of these for each category row
 * and hands over that category's item list, the context and the activity. The list is read at bind
 * time, so changes to it appear after a notify call.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.MicrositeHolder;
import vms.com.vn.mymobi.entity.MicrositeCategory;

public class MicrositeAdapter extends RecyclerView.Adapter<MicrositeHolder> {

    private Context context;
    private List<MicrositeCategory.Microsite> list;
    public Activity activity;

    public MicrositeAdapter(Context context, List<MicrositeCategory.Microsite> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MicrositeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MicrositeHolder(LayoutInflater.from(context).inflate(R.layout.item_microsite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MicrositeHolder holder, int position) {
        MicrositeCategory.Microsite item = list.get(position);
        holder.getTvTitle().setText(item.getTitle());
        Glide.with(context)
                .load(item.getThumb())
                .into(holder.getIvThumb());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
