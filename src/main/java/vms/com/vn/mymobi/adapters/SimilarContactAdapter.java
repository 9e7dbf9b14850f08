/*
 * Shows a mixed list of Utilities, HomeUtilities and ServiceHot objects in one RecyclerView and
 * picks, by the runtime type of each item, where its icon and label come from. The type string
 * given to the four-argument constructor picks one layout for every row. "service" gives the large
 * service item, and any other value gives the contact-style item. Taps go to an optional listener
 * as the plain Object, which the caller casts back to its own type.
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
import vms.com.vn.mymobi.adapters.holder.SimilarContactHolder;
import vms.com.vn.mymobi.entity.HomeUtilities;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.entity.ServiceHot;
import vms.com.vn.mymobi.entity.Utilities;
import vms.com.vn.mymobi.utils.AppPref;

public class SimilarContactAdapter extends RecyclerView.Adapter<SimilarContactHolder> {

    private final Activity activity;

    /**
     * Holds items of any type. A row whose item matches none of the three instanceof checks gets
     * no text, icon or click handler set.
     */
    private List<Object> list = new ArrayList<>();

    private final AppPref appPref;

    private OnClickListener onClickListener;

    private Context context;

    private String type;

    public interface OnClickListener {
        void onItemClick(Object item);
    }

    public SimilarContactAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.appPref = new AppPref(activity);
        this.context = context;
    }

    public SimilarContactAdapter(Activity activity, List<Object> list, String type, Context context) {
        this.activity = activity;
        // The caller's list is stored by reference, so later changes to it appear here once the
        // adapter is notified.
        this.list = list;
        this.type = type;
        this.context = context;
        this.appPref = new AppPref(activity);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Appends to the current list rather than replacing it, and does not notify the adapter, so
     * the caller must refresh it.
     */
    public void setList(List<SearchDetail> list) {
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public SimilarContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // "service".equals(type) is safe when type is null, so the two-argument constructor, which
        // never sets type, always gives the contact layout.
        return new SimilarContactHolder(LayoutInflater.from(activity).inflate(!"service".equals(type) ? R.layout.item_similar_contact : R.layout.item_service_large, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarContactHolder holder, int position) {
        Object item = list.get(position);

        if (item instanceof Utilities) {
            Utilities utilities = (Utilities) item;
            // For Utilities the icon is a drawable resource id set directly. The other two types
            // hand their icon value to Glide instead.
            holder.getIvAvatarContact().setImageResource(utilities.getIcon());
            holder.getTvNameContact().setText(utilities.getName());

            // The listener is checked when the row is bound, so one set after binding takes effect
            // only when rows are bound again.
            if (onClickListener != null)
                holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(utilities));
        }

        if (item instanceof HomeUtilities) {
            HomeUtilities utilities = (HomeUtilities) item;
            holder.getTvNameContact().setText(utilities.getName());
            Glide.with(context).load(utilities.getIcon()).into(holder.getIvAvatarContact());

            if (onClickListener != null)
                holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(utilities));
        }

        if (item instanceof ServiceHot) {
            ServiceHot serviceHot = (ServiceHot) item;
            holder.getTvNameContact().setText(serviceHot.getTitle());
            Glide.with(context).load(serviceHot.getThumb()).into(holder.getIvAvatarContact());

            if (onClickListener != null)
                holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(serviceHot));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
