/*
 * Shows services grouped under headers in an expandable list: each group becomes a header row with
 * its title, and each child becomes a row with name, description, a registered label and an icon.
 * The thoughtbot base class keeps the expand and collapse state and maps flat positions to a group
 * and child index, then calls the create and bind methods below. A listener given through
 * setOnClickItemListener receives the tapped Service. It is read only when a row is tapped, so it
 * can be set after the adapter is attached.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ServiceV4Adapter extends ExpandableRecyclerViewAdapter<HeaderDataHolder, ServiceHolder> {

    private final Activity activity;

    private final Context context;

    private final AppUtils appUtils;

    private final AppPref appPref;

    private OnClickItemListener onClickItemListener;

    private boolean isRegister = false;

    public interface OnClickItemListener {
        void onClick(Service item);
    }

    public ServiceV4Adapter(Activity activity, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.activity = activity;
        this.appUtils = new AppUtils();
        // Strings and Glide loads use the context returned by AppUtils.getContext, while both
        // inflaters use the activity itself.
        this.context = appUtils.getContext(activity);
        this.appPref = new AppPref(activity);
    }

    public void setIsRegister(boolean isRegister){
        this.isRegister = isRegister;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public HeaderDataHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.view_header_data, parent, false);
        return new HeaderDataHolder(view);
    }

    @Override
    public ServiceHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_search_v4, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ServiceHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Groups are typed only as ExpandableGroup, so each child is cast to Service here; a group
        // holding any other item type would throw at this cast.
        Service item = ((Service) group.getItems().get(childIndex));

        holder.getTvName().setText(item.getTitle());

        // Both branches set visibility on every bind because holders are recycled, and a row
        // reused for an unregistered service must hide a label left visible by an earlier one.
        if (item.isRegistered()) {
            holder.getTvStatus().setVisibility(View.VISIBLE);
            holder.getTvStatus().setText(context.getString(R.string.service_registered));
        } else {
            holder.getTvStatus().setVisibility(View.GONE);
            holder.getTvMCA().setVisibility(View.GONE);
        }

        holder.getTvDesc().setText(item.getDesc());

        // Names are lower-cased before the comparison, so "MCA" and "mca" both get the bundled
        // drawable. Any other name loads the thumb through Glide, with corners rounded to 16 dp
        // converted to pixels.
        if (item.getServiceName().toLowerCase().equals("mca")) {
            holder.getIvIcon().setImageResource(R.drawable.mca);
        } else if (item.getServiceName().toLowerCase().equals("funring")) {
            holder.getIvIcon().setImageResource(R.drawable.funring);
        } else {
            Glide.with(context).load(item.getThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(appUtils.dpToPx(context, 16)))).into(holder.getIvIcon());
        }

        holder.itemView.setOnClickListener(v -> onClickItemListener.onClick(item));
    }

    @Override
    public void onBindGroupViewHolder(HeaderDataHolder holder, int flatPosition, ExpandableGroup group) {
        holder.getTvHeader().setText(group.getTitle());
    }
}
