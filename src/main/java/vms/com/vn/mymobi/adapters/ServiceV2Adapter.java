/*
 * Shows services grouped under headers, using ExpandableRecyclerViewAdapter. Each ExpandableGroup
 * becomes a HeaderDataHolder showing the group title, and its items become ServiceHolder rows
 * bound much like ServiceAdapter's rows. A tap on a child row hands that Service to the listener,
 * which must be set before any tap.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.HeaderDataHolder;
import vms.com.vn.mymobi.adapters.holder.ServiceHolder;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class ServiceV2Adapter extends ExpandableRecyclerViewAdapter<HeaderDataHolder, ServiceHolder> {

    private final Activity activity;
    private final AppUtils appUtils;
    private final Context context;
    private OnClickItemListener onClickItemListener;
    private final AppPref appPref;

    private boolean isRegister = false;

    /**
     * The groups go to the library, which works out flat positions and the expand state. Every
     * group's items must be Service objects, because child binding casts them.
     */
    public ServiceV2Adapter(Activity activity, @NonNull List<? extends ExpandableGroup> groups) {
        super(groups);
        this.activity = activity;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(activity);
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public interface OnClickItemListener{
        void onClick(Service service);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public HeaderDataHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View header = LayoutInflater.from(activity).inflate(R.layout.view_header_data, parent, false);
        return new HeaderDataHolder(header);
    }

    @Override
    public ServiceHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(activity).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ServiceHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast throws ClassCastException if a group holds items of any other type.
        final Service child = (Service) group.getItems().get(childIndex);
        holder.getTvName().setText(child.getTitle());
        if (child.isRegistered()){
            holder.getTvStatus().setText(context.getString(R.string.service_registered));
            holder.getTvStatus().setVisibility(View.GONE);
        }else {
            holder.getTvStatus().setVisibility(View.GONE);
            holder.getTvMCA().setVisibility(View.GONE);
        }

        holder.getTvDesc().setText(child.getDesc());
        // Clearing cancels a Glide load still pending for this recycled icon, so it cannot
        // overwrite the bundled drawable chosen below.
        Glide.with(context).clear(holder.getIvIcon());
        // The name is matched in lower case, so any capitalization of "mca" or "funring" selects
        // its bundled drawable. Any other name loads the thumb from its URL.
        if (child.getServiceName().toLowerCase().equals("mca")){
            holder.getIvIcon().setImageResource(R.drawable.mca);
        }else if (child.getServiceName().toLowerCase().equals("funring")){
            holder.getIvIcon().setImageResource(R.drawable.funring);
        }else {
            Glide.with(context)
                    .load(child.getThumb())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(appUtils.dpToPx(context, 16))))
                    .into(holder.getIvIcon());
        }

        holder.itemView.setOnClickListener(v -> onClickItemListener.onClick(child));
    }

    @Override
    public void onBindGroupViewHolder(HeaderDataHolder holder, int flatPosition, ExpandableGroup group) {
        // A header row shows only its group's title. Expanding and collapsing are handled by the
        // library.
        holder.getTvHeader().setText(group.getTitle());
    }
}
