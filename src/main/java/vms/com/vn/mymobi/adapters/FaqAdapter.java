package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.FaqHolder;
import vms.com.vn.mymobi.adapters.holder.HeaderHolder;
import vms.com.vn.mymobi.entity.Faq;

/**
 * Rows are grouped under sticky headers keyed by Faq type. At most one row is open at a time:
 * indexExpand holds its position and isClose whether that row is currently closed.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqHolder> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Faq> list;

    /**
     * -1 matches no position, so every row starts collapsed.
     */
    private int indexExpand = -1;
    private boolean isClose = true;

    public FaqAdapter(Context context, List<Faq> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index. Callers must notify the adapter for the rows to redraw.
     */
    public void setIndexExpand(int indexExpand) {
        this.indexExpand = indexExpand;
        this.isClose = false;
    }

    @NonNull
    @Override
    public FaqHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false);
        return new FaqHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqHolder holder, int position) {
        final Faq faq = list.get(position);
        holder.getTvIndex().setText(String.valueOf(position + 1));
        holder.getTvQuestion().setText(faq.getContent());
        holder.getTvAnswer().setText(faq.getAnswer());

        // Binding only reflects the stored state. Tapping the same row again alternates between
        // open and closed.
        if (indexExpand == position && !isClose) {
            holder.getTvAnswer().setVisibility(View.VISIBLE);
            holder.getIvExpand().setImageResource(R.drawable.ic_chevron_up);
        } else {
            holder.getIvExpand().setImageResource(R.drawable.ic_chevron_down);
            holder.getTvAnswer().setVisibility(View.GONE);
        }
        // Tapping a new row opens it; tapping the open row toggles it. A full rebind is needed so
        // the previously open row collapses too.
        holder.itemView.setOnClickListener(v -> {
            if (indexExpand != position) {
                isClose = false;
            } else {
                isClose = !isClose;
            }
            indexExpand = position;
            notifyDataSetChanged();
        });
    }

    /**
     * The sticky header library groups rows by this id, so the list should be ordered with equal
     * types kept together.
     */
    @Override
    public long getHeaderId(int position) {
        return list.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * The header text comes from the first row of its group.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getTitle());
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
