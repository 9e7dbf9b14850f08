/*
 * Shows one tab-like row per ExpandableGroup title and highlights the row whose position equals
 * indexSelect. Tapping a row stores its position, passes the whole list and that position to the
 * registered listener, and then rebinds every row so the highlight moves. setIndexSelect changes
 * the highlighted row without any refresh, so a caller must notify the adapter itself for the
 * change to show.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppUtils;

public class TitlePackageAdapter extends RecyclerView.Adapter<PersonalPackageHolder> {
    private Context context;
    private OnClickItemListener onClickItemListener;
    /**
     * Starts at 0, so the first title is highlighted until a click or setIndexSelect picks
     * another.
     */
    private int indexSelect = 0;
    /**
     * Held by reference: getItemCount and onBindViewHolder read it live, so changes to it show
     * only after the adapter is notified.
     */
    private List<ExpandableGroup<Package>> list;
    private AppUtils appUtils;

    public void setIndexSelect(int indexSelect) {
        this.indexSelect = indexSelect;
    }

    /**
     * Must be set before any row is clicked, because the click handler calls the listener without
     * checking it.
     */
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public TitlePackageAdapter(Context context
            , List<ExpandableGroup<Package>> list) {
        this.context = context;
        this.list = list;
        appUtils = new AppUtils();
    }

    @NonNull
    @Override
    public PersonalPackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonalPackageHolder(LayoutInflater
                .from(context).inflate(R.layout.item_package_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalPackageHolder holder, int position) {

        ExpandableGroup<Package> packages = list.get(position);

        holder.getTvName().setText(packages.getTitle());

        // With three groups and indexSelect 1, row 1 gets the selected background and blue text
        // while rows 0 and 2 get the plain background and gray text. Both branches set both
        // values, so a recycled row never keeps a previous row's highlight.
        if (indexSelect == position) {
            holder.getTvName().setBackgroundResource(R.drawable.bg_personal_package_selected);
            holder.getTvName().setTextColor(ContextCompat.getColor(context, R.color.colorAppBlue));

        } else {
            holder.getTvName().setBackgroundResource(R.drawable.bg_personal_package);
            holder.getTvName().setTextColor(ContextCompat.getColor(context, R.color.colorAppGrayText));
        }

        // Tapping row 2 sets indexSelect to 2, calls the listener with the list and 2, then
        // notifyDataSetChanged rebinds every row so only row 2 shows as selected. The captured
        // position is the one from this bind.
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

    public interface OnClickItemListener {
        void onClick(List<ExpandableGroup<Package>> list, int position);
    }
}
