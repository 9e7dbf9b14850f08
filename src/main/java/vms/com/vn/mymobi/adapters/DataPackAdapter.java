/*
 * Shows a list of mixed objects as data-pack rows. Text is filled only for Package entries, but a
 * tapped entry of any type is reported to the optional OnClickListener. Price and size go through
 * AppUtils formatting, and the validity label depends on the language stored in AppPref.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.DataPackHolder;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class DataPackAdapter extends RecyclerView.Adapter<DataPackHolder> {

    /**
     * Holds plain Objects so Package and SearchDetail entries can share one list.
     */
    private  List<Object> list = new ArrayList<>();
    private OnClickListener onClickListener;
    private final Activity activity;
    private final AppPref appPref;

    public DataPackAdapter(Activity activity) {
        this.activity = activity;
        appPref = new AppPref(activity);
    }

    public DataPackAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        // Keeps the caller's list object itself, so later setList calls append into that same
        // list.
        this.list = list;
        appPref = new AppPref(activity);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Appends to the current contents without clearing them; no notify call is made here.
     */
    public void setList(List<SearchDetail> list) {
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public DataPackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataPackHolder(LayoutInflater.from(activity).inflate(R.layout.item_data_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataPackHolder holder, int position) {
        final Object object = list.get(position);
        AppUtils appUtils = new AppUtils();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so rows may be bound before a listener is set.
                if (onClickListener != null) {
                    onClickListener.onItemClick(object);
                }
            }
        });
        // Entries of any other type, such as SearchDetail, get only the click listener; their text
        // views are left as they were.
        if (object instanceof Package) {
            Package aPackage = (Package) object;
            holder.getTvShortNamePack().setText(aPackage.getCode());
            holder.getTvName().setText(aPackage.getCode());
            holder.getTvPrice().setText(String.format(activity.getString(R.string.data_price), appUtils.formatNumber(aPackage.getPrice())));
            // "vi" selects the Vietnamese label and any other value selects the English " - period
            // "; equals is called on the stored language, so it must not be null.
            holder.getTvHSD().setText(appUtils.formatFileSize(aPackage.getData()) +
                    (appPref.getNativeLanguage().equals("vi") ? " - HSD " : " - period ") + aPackage.getEfficiencyText());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener{
        void onItemClick(Object packages);
    }
}
