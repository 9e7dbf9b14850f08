/*
 * Shows a plain list of strings, one per row, using the item_multi_sim layout. Each MultiSimHolder
 * finds its tvName through ButterKnife when it is created, so binding only sets that row's text.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vms.com.vn.mymobi.R;

public class MultiSimAdapter extends RecyclerView.Adapter<MultiSimAdapter.MultiSimHolder> {

    private final Context context;
    private final List<String> list;

    public MultiSimAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MultiSimHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MultiSimHolder(LayoutInflater.from(context).inflate(R.layout.item_multi_sim, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSimHolder holder, int position) {
        holder.getTvName().setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Because this is a non-static inner class, each holder keeps a reference to its adapter.
     * tvName has package access, so the binding class in this package can assign it.
     */
    class MultiSimHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;

        public MultiSimHolder(@NonNull View itemView) {
            super(itemView);
            // This must run in the constructor before getTvName is used; until it runs, tvName is
            // null.
            ButterKnife.bind(this, itemView);
        }


        public TextView getTvName() {
            return tvName;
        }
    }
}
