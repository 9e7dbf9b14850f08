/*
 * Loads each string in the list with Glide into the image view of an item_page row, one image per
 * position.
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
import vms.com.vn.mymobi.adapters.holder.PageHolder;

public class PageAdapter extends RecyclerView.Adapter<PageHolder> {
    private final Context context;
    private final List<String> list;

    public PageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.item_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Glide.with(context) ties the image request to the lifecycle of the context given to the
        // constructor.
        Glide.with(context).load(list.get(position)).into(holder.getIvPage());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
