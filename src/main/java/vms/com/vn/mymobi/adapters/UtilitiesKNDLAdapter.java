/*
 * Lists Utilities entries in item_utilities_kndl rows, each with a drawable icon and a name, and
 * passes the tapped entry to the click listener. Only Utilities objects are bound. Any other
 * object in the list, including SearchDetail items appended by setList, leaves its row unfilled.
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
import vms.com.vn.mymobi.adapters.holder.UtilitiesKNDLHolder;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.entity.Utilities;
import vms.com.vn.mymobi.utils.AppPref;

public class UtilitiesKNDLAdapter extends RecyclerView.Adapter<UtilitiesKNDLHolder> {
    private final AppPref appPref;
    private OnClickListener onClickListener;
    /**
     * Starts empty for the one-argument constructor, and is replaced by the caller's list in the
     * two-argument one.
     */
    private List<Object> list = new ArrayList<>();
    private final Activity activity;

    public interface OnClickListener {
        void onItemClick(Object o);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public UtilitiesKNDLAdapter(Activity activity) {
        this.activity = activity;
        appPref = new AppPref(activity);
    }

    public UtilitiesKNDLAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
        appPref = new AppPref(activity);
    }

    /**
     * Appends SearchDetail items, which the bind below does not display.
     */
    public void setList(List<SearchDetail> list) {
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public UtilitiesKNDLHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_utilities_kndl, parent, false);
        return new UtilitiesKNDLHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UtilitiesKNDLHolder holder, int position) {
        Object o = list.get(position);
        // Rows for items of any other class get no icon, no text and no click handler from this
        // bind.
        if (o instanceof Utilities) {
            Utilities model = (Utilities) o;
            holder.getIvIconKNDL().setImageResource(model.getIcon());
            holder.getTvNameKNDL().setText(model.getName());
            // The click lambda calls the listener directly, so setOnClickListener must be called
            // first.
            holder.itemView.setOnClickListener(view -> onClickListener.onItemClick(model));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
