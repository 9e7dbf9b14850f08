/*
 * Shows the titles of ExpandableGroup<Service> entries as selectable labels, with one index
 * highlighted. It reuses the package title layout and holder. Selected and unselected text colors
 * come from color resources, and the typeface is left unchanged. A tap stores the index, passes
 * the list and position to the listener, and rebinds all rows. setIndexSelect sets the selection
 * without refreshing the rows.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PersonalPackageHolder;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.utils.AppUtils;

public class TitleServiceAdapter extends RecyclerView.Adapter<PersonalPackageHolder> {

    private final Context context;

    private final List<ExpandableGroup<Service>> list;

    private final AppUtils appUtils;

    private OnClickItemListener onClickItemListener;

    /**
     * The first title is selected until a tap or setIndexSelect changes this. An index outside the
     * list highlights nothing.
     */
    private int indexSelect = 0;

    public interface OnClickItemListener {
        void onClick(List<ExpandableGroup<Service>> list, int position);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * The caller must refresh the adapter for the change to show.
     */
    public void setIndexSelect(int indexSelect) {
        this.indexSelect = indexSelect;
    }

    public TitleServiceAdapter(Context context, List<ExpandableGroup<Service>> list) {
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

        // Both branches reset the background and the text color, so a recycled holder never keeps
        // the selected look from another position.
        if (indexSelect == position) {
            holder.getTvName().setBackgroundResource(R.drawable.bg_personal_package_selected);
            holder.getTvName().setTextColor(ContextCompat.getColor(context, R.color.choose_text_new));
        } else {
            holder.getTvName().setBackgroundResource(R.color.transparent);
            holder.getTvName().setTextColor(ContextCompat.getColor(context, R.color.not_choose_text_new));
        }

        // The tapped index is stored before notifyDataSetChanged, so the full rebind moves the
        // highlight to the tapped row. The position captured at bind time stays valid because
        // every tap rebinds all rows.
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
