/*
 * Binds promotion groups into rows that show an icon and a name, and hands a tap back to the
 * registered listener as the full list plus the tapped index. The name comes from the Vietnamese
 * field when the stored native language is exactly "vi", and from the English field otherwise.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PromoGroupHolder;
import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PromoGroupAdapter extends RecyclerView.Adapter<PromoGroupHolder> {
    private final Activity activity;
    private final List<PromotionGroup> list;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public PromoGroupAdapter(Activity activity, List<PromotionGroup> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        // appUtils supplies the context that is used for preferences and for Glide.
        context = appUtils.getContext(activity);
        appPref = new AppPref(context);
    }

    @Override
    public PromoGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_group_promotion, parent, false);
        return new PromoGroupHolder(view);
    }

    @Override
    public void onBindViewHolder(PromoGroupHolder holder, int position) {
        PromotionGroup promotionGroup = list.get(position);

        if (appPref.getNativeLanguage().equals("vi")) {
            holder.getTvName().setText(promotionGroup.getName());
        } else {
            holder.getTvName().setText(promotionGroup.getNameEn());
        }

        // Loading into the same ImageView on each bind replaces the request left there by the
        // row's previous group.
        Glide.with(context).load(promotionGroup.getIcon()).into(holder.getIvThumb());

        holder.itemView.setOnClickListener(view -> {
            // The position is captured when the row is bound. setOnClickItemListener must be
            // called before any row is tapped.
            onClickItemListener.onClick(list, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(List<PromotionGroup> list, int position);
    }
}
