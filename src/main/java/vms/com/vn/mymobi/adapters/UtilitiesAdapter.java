/*
 * Fills one item_utilities row layout from a mixed list of Utilities, SearchDetail and UtilitiesV4
 * objects, choosing by runtime class how to set the icon and the name. Utilities items use a
 * drawable resource id and their single name. SearchDetail and UtilitiesV4 items load their image
 * through Glide and choose Vietnamese or English text from the stored language. The tapped object
 * itself is passed to the click listener.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.UtilitiesHolder;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.entity.Utilities;
import vms.com.vn.mymobi.entity.UtilitiesV4;
import vms.com.vn.mymobi.utils.AppPref;

public class UtilitiesAdapter extends RecyclerView.Adapter<UtilitiesHolder> {
    private final AppPref appPref;
    private OnClickListener onClickListener;
    /**
     * Items of any class can sit here. An item that matches none of the three checks in
     * onBindViewHolder gets no binding and keeps what the recycled row last showed.
     */
    private List<Object> list = new ArrayList<>();
    private final Activity activity;

    public interface OnClickListener {
        void onItemClick(Object o);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * With this constructor the list starts empty and is filled through setList.
     */
    public UtilitiesAdapter(Activity activity) {
        this.activity = activity;
        appPref = new AppPref(activity);
    }

    public UtilitiesAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        // The caller's list is stored by reference, so later setList calls add to that same list.
        this.list = list;
        appPref = new AppPref(activity);
    }

    /**
     * Appends to the current contents rather than replacing them. No notify call is made here, so
     * the caller has to refresh the adapter.
     */
    public void setList(List<SearchDetail> list) {
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public UtilitiesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_utilities, parent, false);
        // Replaces the inflated row's layout params with wrap_content in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new UtilitiesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UtilitiesHolder holder, int position) {
        Object o = list.get(position);
        if (o instanceof Utilities) {
            Utilities model = (Utilities) o;
            holder.getIvIcon().setImageResource(model.getIcon());
            // Both branches of this condition return getName, so the language has no effect on
            // this text.
            holder.getTvName().setText((appPref.getNativeLanguage().equals("vi") ? model.getName() : model.getName()));
            holder.itemView.setOnClickListener(view -> onClickListener.onItemClick(model));
        } else if (o instanceof SearchDetail) {
            SearchDetail search = (SearchDetail) o;
            // "vi" selects the title; any other language selects the English title.
            holder.getTvName().setText((appPref.getNativeLanguage().equals("vi") ? search.getTitle() : search.getTitleEn()));
            Glide.with(activity)
                    .load(search.getBanner())
                    .into(holder.getIvIcon());
            holder.itemView.setOnClickListener(view -> onClickListener.onItemClick(search));
        } else if (o instanceof UtilitiesV4) {
            UtilitiesV4 model = (UtilitiesV4) o;
            // Only UtilitiesV4 rows make this bottom-margin view visible; the other branches leave
            // it as it is.
            holder.getVMarginBot().setVisibility(View.VISIBLE);
            holder.getTvName().setText((appPref.getNativeLanguage().equals("vi") ? model.getName() : model.getNameEn()));
            Glide.with(activity)
                    .load(model.getIcon())
                    .into(holder.getIvIcon());
            holder.itemView.setOnClickListener(view -> onClickListener.onItemClick(model));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
