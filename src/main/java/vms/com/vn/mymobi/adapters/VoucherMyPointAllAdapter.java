/*
 * Shows a list of VoucherMyPoint entries in a RecyclerView, one row per element, and reports taps
 * through a listener. The constructor keeps the caller's list and builds the helpers.
 * onCreateViewHolder inflates item_deal_mypoint_child for each new row, and onBindViewHolder fills
 * it with the banner image, brand name, title and formatted price. setOnClickItemListener must be
 * called before any row is tapped, because the click handler calls the listener without a check.
 */
package vms.com.vn.mymobi.adapters;

import android.annotation.SuppressLint;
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
import vms.com.vn.mymobi.adapters.holder.VoucherMyPointAllHolder;
import vms.com.vn.mymobi.entity.VoucherMyPoint;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class VoucherMyPointAllAdapter extends RecyclerView.Adapter<VoucherMyPointAllHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * The caller's list is kept by reference, so getItemCount and onBindViewHolder always read its
     * current contents. Changes appear on screen only after the adapter is notified.
     */
    private final List<VoucherMyPoint> list;
    private final AppUtils appUtils;
    private final AppPref appPref;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public VoucherMyPointAllAdapter(Activity activity, List<VoucherMyPoint> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        appPref = new AppPref(activity);
        // The context used by Glide and by the dp conversion comes from AppUtils.getContext, not
        // from the activity directly. This line needs appUtils, so it must stay after appUtils is
        // assigned.
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public VoucherMyPointAllHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoucherMyPointAllHolder(LayoutInflater.from(activity).inflate(R.layout.item_deal_mypoint_child, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VoucherMyPointAllHolder holder, int position) {

        VoucherMyPoint data = list.get(position);
        // The launcher icon serves as both placeholder and error image. The corner radius of 12 dp
        // goes through dpToPx, so the rounding in pixels follows the screen density.
        Glide.with(context)
                .load(data.getBanner())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(appUtils.dpToPx(context, 12.0f))))
                .into(holder.getIvAvatar());

        // getBrand() must be non-null for every item, because its name is read with no check.
        holder.getTvBrand().setText(data.getBrand().getName());
        holder.getTvTitle().setText(data.getTitle());
        holder.getTvPoint().setText(appUtils.formatNumber(data.getPrice()));

        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set after binding still gets clicks. The item passed is the one captured by this bind.
        holder.itemView.setOnClickListener(v -> onClickItemListener.onClick(data));

    }

    public interface OnClickItemListener{
        void onClick(VoucherMyPoint voucher);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
