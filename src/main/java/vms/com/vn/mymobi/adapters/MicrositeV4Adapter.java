/*
 * Shows deals grouped under titled headers in an expandable list. Each ExpandableGroup becomes a
 * header row that shows its title, and each of its items, cast to DealV4, becomes a child row with
 * a title, a description and a rounded thumbnail. Tapping a child row passes its DealV4 to the
 * listener given to setOnClickItemListener, so that listener must be set before any child row can
 * be tapped.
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
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class MicrositeV4Adapter extends ExpandableRecyclerViewAdapter<HeaderDataHolder, ServiceHolder> {

    private final Context context;
    private final Activity activity;
    private final AppUtils appUtils;
    private final AppPref appPref;
    private OnClickItemListener onClickItemListener;
    private boolean isRegister = false;

    public MicrositeV4Adapter(Activity activity, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.activity = activity;
        appUtils = new AppUtils();
        // This context comes from AppUtils.getContext(activity) and is used for Glide loads and dp
        // conversion, while layout inflation uses the activity itself.
        context = appUtils.getContext(activity);
        appPref = new AppPref(activity);
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public HeaderDataHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_header_data, parent, false);
        return new HeaderDataHolder(view);
    }

    @Override
    public ServiceHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_v4, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ServiceHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // childIndex indexes this group's own item list, not the flat adapter position, and every
        // item in a group must be a DealV4 for this cast to succeed.
        DealV4 dealV4 = (DealV4) group.getItems().get(childIndex);
        holder.getTvName().setText(dealV4.getTitle());
        // Status and MCA views are hidden on every bind, so a child row shows only name,
        // description and icon.
        holder.getTvStatus().setVisibility(View.GONE);
        holder.getTvMCA().setVisibility(View.GONE);
        holder.getTvDesc().setText(dealV4.getDescription());
        Glide.with(context)
                .load(dealV4.getThumb())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(appUtils.dpToPx(context, 16))))
                .into(holder.getIvIcon());

        // The lambda captures this bind's dealV4, so a recycled holder gets a new listener for its
        // new deal each time it is bound.
        holder.itemView.setOnClickListener(v -> onClickItemListener.onClick(dealV4));
    }

    @Override
    public void onBindGroupViewHolder(HeaderDataHolder holder, int flatPosition, ExpandableGroup group) {
        // Header rows come from view_header_data and show only the group title.
        holder.getTvHeader().setText(group.getTitle());
    }

    /**
     * Callback for child-row taps; it receives the tapped deal.
     */
    public interface OnClickItemListener {
        void onClick(DealV4 dealV4);
    }
}
