/*
 * Draws a row of category tabs in which the tab at index pos has a blue background and text and
 * the rest use the plain background with black text. A tap stores the tapped position, reports the
 * category to the OnClickListener and redraws all rows so the highlight moves. setPos lets the
 * caller preselect a tab, but it only stores the index until the next bind.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.MicrositeCategoryTopHolder;
import vms.com.vn.mymobi.entity.MicrositeCategory;

public class MicrositeCategoryTopAdapter extends RecyclerView.Adapter<MicrositeCategoryTopHolder> {

    private Context context;
    private List<MicrositeCategory> list;
    public OnClickListener onClickListener;
    /**
     * Index of the highlighted tab, starting at the first tab; it is not checked against the list
     * size, so a value outside it highlights no tab.
     */
    private int pos = 0;

    public MicrositeCategoryTopAdapter(Context context, List<MicrositeCategory> list) {
        this.context = context;
        this.list = list;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MicrositeCategoryTopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MicrositeCategoryTopHolder(LayoutInflater.from(context).inflate(R.layout.item_category_microsite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MicrositeCategoryTopHolder holder, int position) {
        MicrositeCategory item = list.get(position);
        holder.getTvTitle().setText(item.getTitle());
        // Both branches set the background and the text color, because a recycled holder may still
        // carry the highlight from another position.
        if (position == pos) {
            holder.getTvTitle().setBackgroundResource(R.drawable.bg_conner_blue);
            holder.getTvTitle().setTextColor(Color.parseColor("#237BD3"));
        } else {
            holder.getTvTitle().setTextColor(Color.BLACK);
            holder.getTvTitle().setBackgroundResource(R.drawable.bg_conner);
        }

        // The listener runs before the redraw, and notifyDataSetChanged rebinds every row so the
        // previously selected tab loses its highlight.
        holder.itemView.setOnClickListener(v -> {
            pos = position;
            onClickListener.onItemClick(item);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the tapped category object rather than its index.
     */
    public interface OnClickListener {
        void onItemClick(MicrositeCategory item);
    }
}
