/*
 * Shows package sizes as a single-choice list. The row at indexSelect gets a gradient background
 * and white text, and every other row gets a plain background and blue text. A tap moves the
 * selection, reports the list and the tapped index to the registered listener, then redraws every
 * row so only one stays highlighted.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PersonalPackageHolder;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PersonalPackageAdapter extends RecyclerView.Adapter<PersonalPackageHolder> {
    private final Context context;
    private final List<Package> list;
    private OnClickItemListener onClickItemListener;
    /**
     * Starts at 0, so the first row appears selected until setIndexSelect or a tap changes it.
     * setIndexSelect does not refresh the rows itself, so its callers must trigger a redraw to see
     * the change.
     */
    private int indexSelect = 0;
    private AppUtils appUtils;
    private AppPref appPref;

    public PersonalPackageAdapter(Context context, List<Package> list, AppUtils appUtils, AppPref appPref) {
        this.context = context;
        this.list = list;
        this.appUtils = appUtils;
        this.appPref = appPref;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setIndexSelect(int indexSelect) {
        this.indexSelect = indexSelect;
    }

    @Override
    public PersonalPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalPackageHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_package, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonalPackageHolder holder, int position) {
        Package pkg = list.get(position);
        holder.getTvName().setText(pkg.getSize());
        if (indexSelect == position) {
            holder.getTvName().setBackgroundResource(R.drawable.bg_personal_package_gradient);
            holder.getTvName().setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            holder.getTvName().setBackgroundResource(R.drawable.bg_personal_package_not_selected);
            holder.getTvName().setTextColor(ContextCompat.getColor(context, R.color.colorAppBlue));
        }

        holder.itemView.setOnClickListener(view -> {
            indexSelect = position;
            onClickItemListener.onClick(list, position);
            // Rebinding all rows is what clears the old highlight: with indexSelect at 0, tapping
            // row 2 sets it to 2, and the rebind styles row 2 as selected and row 0 as not
            // selected.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(List<Package> list, int position);
    }
}
