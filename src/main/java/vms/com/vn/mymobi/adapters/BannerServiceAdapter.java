/*
 * Carousel of service banners. On tablets with one or two services, each row uses
 * item_banner_service_1 sized to the full or half screen width minus 10-pixel margins. Otherwise
 * getItemViewType marks the last position, which uses item_banner_service_end, while the rest use
 * item_slider_service. Binding fills the title and description, uses bundled images for the "mca"
 * and "funring" services, and loads other banners through Glide. Row taps report the list and the
 * position.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.BannerServiceHolder;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.utils.AppUtils;

public class BannerServiceAdapter extends RecyclerView.Adapter<BannerServiceHolder> {

    private final Context context;
    private final List<Service> list;
    /**
     * itemWidth, margin, params and marginLayoutParams are rebuilt on each onCreateViewHolder call
     * and only used inside it.
     */
    private int itemWidth;
    private int margin;
    private RelativeLayout.LayoutParams params;
    private ViewGroup.MarginLayoutParams marginLayoutParams;
    private OnClickItemListener onClickItemListener;
    private OnClickItemListener listener;
    private final AppUtils appUtils;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public BannerServiceAdapter(Context context, List<Service> list) {
        this.context = context;
        this.list = list;
        this.appUtils = new AppUtils();
    }

    @NonNull
    @Override
    public BannerServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // The tablet branch returns a holder only for one or two items; with three or more,
            // itemWidth stays 0 and the view-type choice below is used.
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                itemWidth = 0;
                if (list.size() == 1) {
                    itemWidth = AppUtils.getWidthScreen(context);
                } else if (list.size() == 2) {
                    // With a screen 1200 px wide and two items, itemWidth is 600, so each row is
                    // 600 - 2*10 = 580 px plus 10 px margins each side, and two rows fill the
                    // width.
                    itemWidth = AppUtils.getWidthScreen(context) / 2;
                }
                margin = 10;
                params = new RelativeLayout.LayoutParams(itemWidth - margin * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (list.size() == 1) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_banner_service_1, parent, false);
                    if (itemWidth != 0) {
                        // RelativeLayout.LayoutParams is a MarginLayoutParams, so the same object
                        // carries both the width and the margins.
                        marginLayoutParams = params;
                        marginLayoutParams.setMargins(margin, margin, margin, margin);
                        view.setLayoutParams(marginLayoutParams);
                        return new BannerServiceHolder(view);
                    }
                } else if (list.size() == 2) {
                    // Same layout as the single-item case; only the width differs.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_banner_service_1, parent, false);
                    if (itemWidth != 0) {
                        marginLayoutParams = params;
                        marginLayoutParams.setMargins(margin, margin, margin, margin);
                        view.setLayoutParams(marginLayoutParams);
                        return new BannerServiceHolder(view);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the tablet branch is logged, and the layouts chosen by view type
            // are used.
            Logger.e(e.toString());
        }

        // view type 1 marks the last banner
        if (viewType == 1) {
            return new BannerServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_banner_service_end, parent, false));
        } else {
            return new BannerServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_slider_service, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BannerServiceHolder holder, int position) {
        try {
            Service service = list.get(position);
            holder.getTvName().setText(service.getTitle());
            holder.getTvDesc().setText(service.getDesc());

            // The name is compared in lower case, so "MCA" or "Funring" also match; an exception
            // here is caught below and the row keeps what it had.
            if (service.getServiceName().toLowerCase().equals("mca")) {
                holder.getIvBanner().setImageResource(R.drawable.mca_banner);
            } else if (service.getServiceName().toLowerCase().equals("funring")) {
                holder.getIvBanner().setImageResource(R.drawable.funring_banner);
            } else {
                Glide.with(context).load(service.getBanner()).into(holder.getIvBanner());
            }

            // The listener gets the whole list plus the position bound here, so it reads the
            // Service itself.
            holder.itemView.setOnClickListener(view -> onClickItemListener.onClick(list, position));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With one item, position 0 is also the last, so it gets type 1.
        if (position == (list.size() - 1)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(List<Service> list, int pos);
    }
}
