/*
 * Shows promotion groups as grid cells. Each cell has an icon loaded with Glide and a name in
 * Vietnamese or English, depending on the stored language. A tap passes the whole list and the
 * cell's position to the listener.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.UtilitiesDealKNDLHolder;
import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class UtilitiesDealKNDLAdapter extends RecyclerView.Adapter<UtilitiesDealKNDLHolder> {
    private final Activity activity;
    private final AppPref appPref;
    /**
     * Starts empty for the one-argument constructor. The two-argument constructor replaces it with
     * the caller's list.
     */
    private List<PromotionGroup> list = new ArrayList<>();
    private OnClickItemListener onClickItemListener;
    private AppUtils appUtils;
    private Context context;

    public interface OnClickItemListener {
        void onClick(List<PromotionGroup> list, int pos);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * This constructor leaves appUtils and context unset; only the two-argument constructor
     * assigns them. Neither field is read by the binding below.
     */
    public UtilitiesDealKNDLAdapter(Activity activity) {
        this.activity = activity;
        appPref = new AppPref(activity);
    }

    public UtilitiesDealKNDLAdapter(Activity activity, List<PromotionGroup> list) {
        this.activity = activity;
        this.list = list;
        appPref = new AppPref(activity);
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    public void setList(List<PromotionGroup> list) {
        // Adds to the existing items without clearing them, and does not notify the adapter.
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public UtilitiesDealKNDLHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UtilitiesDealKNDLHolder(LayoutInflater.from(activity).inflate(R.layout.item_utilities_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UtilitiesDealKNDLHolder holder, int position) {
        Object o = list.get(position);
        // The list is typed to PromotionGroup, so this check only skips null elements.
        if (o instanceof PromotionGroup) {
            PromotionGroup model = (PromotionGroup) o;
            // Passing the view to Glide.with ties the load to that view.
            Glide.with(holder.getIvIconKNDL())
                    .load(model.getIcon())
                    .into(holder.getIvIconKNDL());
            // "vi" selects the name; any other language selects the English name.
            if (appPref.getNativeLanguage().equals("vi")) {
                holder.getTvNameKNDL().setText(model.getName());
            } else {
                holder.getTvNameKNDL().setText(model.getNameEn());
            }

            // The listener must be set before a tap. The position is captured at bind time.
            holder.itemView.setOnClickListener(v -> onClickItemListener.onClick(list, position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
