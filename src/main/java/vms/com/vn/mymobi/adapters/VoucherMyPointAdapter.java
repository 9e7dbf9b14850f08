/*
 * Shows vouchers that can be exchanged for points. Each card has a Glide-loaded banner with 12 dp
 * rounded corners, using the launcher icon as placeholder and error image, plus the brand name,
 * title, available quantity and price in points. Tapping the card calls onClick and tapping the
 * exchange button calls onExchange; both pass the bound item.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.VoucherMyPointHolder;
import vms.com.vn.mymobi.entity.VoucherMyPoint;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class VoucherMyPointAdapter extends RecyclerView.Adapter<VoucherMyPointHolder> {
    private final Activity activity;
    private final List<VoucherMyPoint> list;
    private final AppPref appPref;
    private final AppUtils appUtils;
    private final Context context;
    private VoucherMyPointAdapter.OnClickItemListener onClickItemListener;

    /**
     * Both methods are called from click lambdas without a null check, so the listener must be set
     * before taps.
     */
    public interface OnClickItemListener {
        void onClick(VoucherMyPoint model);
        void onExchange(VoucherMyPoint model);
    }

    public void setOnClickItemListener(VoucherMyPointAdapter.OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    public VoucherMyPointAdapter(Activity activity, List<VoucherMyPoint> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        appPref = new AppPref(activity);
        // The context from AppUtils is used for Glide, the dp-to-px conversion and string lookups.
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public VoucherMyPointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoucherMyPointHolder(LayoutInflater.from(activity).inflate(R.layout.item_mypoint_ctkm, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoucherMyPointHolder holder, int position) {
        VoucherMyPoint model = list.get(position);
        // The corner radius is converted from 12 dp to pixels on each bind. The launcher icon
        // shows while loading and when the load fails.
        Glide.with(context).load(model.getBanner())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(appUtils.dpToPx(context, 12))))
                .into(holder.getIvAvatar());
        // The item's brand must be non-null, because its name is read directly.
        holder.getTvBrand().setText(model.getBrand().getName());
        holder.getTvTitle().setText(model.getTitle());
        holder.getTvQuantity().setText(String.valueOf(model.getQuantity_available()));
        // The price is formatted like the other amounts here, with no suffix added.
        holder.getTvPoint().setText(appUtils.formatNumber(model.getPrice()));
        holder.itemView.setOnClickListener(view -> onClickItemListener.onClick(model));
        holder.getBvExchange().setOnClickListener(view -> onClickItemListener.onExchange(model));
        // The button label is reset from resources on every bind.
        holder.getBvExchange().setText(context.getString(R.string.loyal_buy_now));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
