/*
 * Lists gift products with name, available amount and thumbnail, and gives each row two tap
 * targets. A tap on the whole row calls onItemClick, and a tap on the choose label calls
 * onItemClickChoose with the same product. Both handlers call the listener directly, so
 * setOnClickListener must run before the user can tap.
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

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.GiftProductHolder;
import vms.com.vn.mymobi.entity.GiftProduct;
import vms.com.vn.mymobi.utils.AppUtils;

public class GiftProductAdapter extends RecyclerView.Adapter<GiftProductHolder> {

    private final Activity activity;
    private final List<GiftProduct> list;
    private final Context context;
    private final AppUtils appUtils;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClick(GiftProduct product);
        void onItemClickChoose(GiftProduct product);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public GiftProductAdapter(Activity activity, List<GiftProduct> list) {
        this.activity = activity;
        this.list = list;

        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public GiftProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gift_product, parent, false);
        return new GiftProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftProductHolder holder, int position) {
        final GiftProduct product = list.get(position);
        holder.getTvName().setText(product.getName());
        // gift_product_count is a format template filled with the product's amount number.
        holder.getTvCount()
                .setText(String.format(context.getString(R.string.gift_product_count), product.getAmountNum()));

        holder.getTvChoose().setText(context.getString(R.string.gift_choose));

        // Loads the large image when it is present and non-empty, otherwise the regular URL;
        // unlike the history list, no placeholder or error image is set.
        if (product.getImageLargeUrl() != null && !product.getImageLargeUrl().isEmpty()) {
            Glide.with(activity).load(product.getImageLargeUrl()).into(holder.getIvThumb());
        } else {
            Glide.with(activity).load(product.getImageUrl()).into(holder.getIvThumb());
        }

        holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(product));
        // The choose label has its own listener, so a tap on it goes to onItemClickChoose and not
        // to the row handler.
        holder.getTvChoose().setOnClickListener(v -> onClickListener.onItemClickChoose(product));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
