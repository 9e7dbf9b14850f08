/*
 * Binds Service rows with a title, a description, a registered status and an icon. Two service
 * names get bundled drawables, and every other service loads its thumb through Glide with rounded
 * corners. A tap hands the listener the whole list plus the tapped position, not just the one
 * Service.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ServiceHolder;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.utils.AppUtils;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceHolder> {

    private final Activity activity;
    private final List<Service> list;
    private final AppUtils appUtils;
    private final Context context;
    private OnClickItemListener onClickItemListener;

    public interface OnClickItemListener{
        void onClick(List<Service> list, int position);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public ServiceAdapter(Activity activity, List<Service> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        // This context is used for strings and for Glide, while inflation uses the activity.
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public ServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(activity).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceHolder holder, int position) {
        final Service service = list.get(position);
        holder.getTvName().setText(service.getTitle());

        // A registered service shows the "registered" label. An unregistered one hides both the
        // status label and the MCA view.
        if (service.isRegistered()){
            holder.getTvStatus().setVisibility(View.VISIBLE);
            holder.getTvStatus().setText(context.getString(R.string.service_registered));
        }else {
            holder.getTvStatus().setVisibility(View.GONE);
            holder.getTvMCA().setVisibility(View.GONE);
        }

        holder.getTvDesc().setText(service.getDesc());

        // Clearing first cancels any Glide load still pending for this recycled view. Otherwise an
        // older thumbnail request could land on top of the bundled drawable set below.
        Glide.with(context).clear(holder.getIvIcon());
        // The name is compared in lower case, so "MCA" and "Mca" both match. getServiceName must
        // not return null here.
        if (service.getServiceName().toLowerCase().equals("mca")){
            holder.getIvIcon().setImageResource(R.drawable.mca);
        }else if (service.getServiceName().toLowerCase().equals("funring")){
            holder.getIvIcon().setImageResource(R.drawable.funring);
        }else {
            Glide.with(context)
                    .load(service.getThumb())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(appUtils.dpToPx(context, 16))))
                    .into(holder.getIvIcon());
        }

        // The position is captured when the row is bound, and the adapter's own list reference is
        // passed along with it.
        holder.itemView.setOnClickListener(v -> onClickItemListener.onClick(list, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
