/*
 * Shows the titles of ExpandableGroup<Package> entries as a row of selectable labels, with exactly
 * one index highlighted. A tap stores the new index, gives the listener the whole list and the
 * tapped position, and then rebinds every row so the highlight moves. setIndexSelect changes the
 * selection from outside without refreshing the rows.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PersonalPackageHolder;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppUtils;

public class TitlePackageAdapter extends RecyclerView.Adapter<PersonalPackageHolder> {

    private final Context context;

    private final List<ExpandableGroup<Package>> list;

    private final AppUtils appUtils;

    private OnClickItemListener onClickItemListener;

    /**
     * Starts at 0, so the first title is highlighted at first. A value outside the list range
     * highlights no row.
     */
    private int indexSelect = 0;

    public interface OnClickItemListener {
        void onClick(List<ExpandableGroup<Package>> list, int position);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Does not notify the adapter, so the new selection shows only after the caller refreshes it.
     */
    public void setIndexSelect(int indexSelect) {
        this.indexSelect = indexSelect;
    }

    public TitlePackageAdapter(Context context, List<ExpandableGroup<Package>> list) {
        this.context = context;
        this.list = list;
        this.appUtils = new AppUtils();
    }

    @NonNull
    @Override
    public PersonalPackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonalPackageHolder(LayoutInflater.from(context).inflate(R.layout.item_package_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalPackageHolder holder, int position) {
        ExpandableGroup item = list.get(position);

        holder.getTvName().setText(item.getTitle());

        // Background, text color and typeface are all set in both branches, because a recycled
        // holder may still carry the selected look from another position.
        if (indexSelect == position) {
            holder.getTvName().setBackgroundResource(R.drawable.btn_combo_pager_2);
            holder.getTvName().setTextColor(Color.parseColor("#0060A6"));
            holder.getTvName().setTypeface(null, Typeface.BOLD);
        } else {
            holder.getTvName().setBackgroundResource(R.color.transparent);
            holder.getTvName().setTextColor(Color.parseColor("#AFAFAF"));
            holder.getTvName().setTypeface(null, Typeface.NORMAL);
        }

        // The captured position is the one from bind time. That holds because notifyDataSetChanged
        // rebinds every row after each tap. The index is updated before notifying, so the rebind
        // draws the tapped row as selected and clears the old one.
        holder.itemView.setOnClickListener(v -> {
            indexSelect = position;
            onClickItemListener.onClick(list, position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
