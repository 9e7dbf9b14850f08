/*
 * Binds promotions into rows with a partner logo, a name and a short description, and reports a
 * tapped promotion to the registered listener. The stored native language decides whether the
 * Vietnamese or the English text is shown. All binding sits inside a catch-all that logs any
 * exception, so a bad entry leaves its row partly filled instead of stopping the list.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PromoHolder;
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PromoAdapter extends RecyclerView.Adapter<PromoHolder> {
    private final Activity activity;
    private final List<Promotion> list;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public PromoAdapter(Activity activity, List<Promotion> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(context);
    }

    @Override
    public PromoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromoHolder(LayoutInflater.from(activity).inflate(R.layout.item_promo, parent, false));
    }

    @Override
    public void onBindViewHolder(PromoHolder holder, int position) {
        try {
            Promotion promotion = list.get(position);
            // The logo comes from the first partner. An empty partner list clears the image.
            if (promotion.getPartners().isEmpty()) {
                Glide.with(context).load((String) null).into(holder.getIvThumb());
            } else {
                Glide.with(context).load(promotion.getPartners().get(0).getLogo()).into(holder.getIvThumb());
            }

            // Only the exact value "vi" selects the Vietnamese fields, and any other value gets
            // the English name and description.
            if (appPref.getNativeLanguage().equals("vi")) {
                holder.getTvName().setText(promotion.getName());
                holder.getTvDesc().setText(promotion.getShortDesc());

                // If the promotion name is empty, the first partner's name is used instead. With
                // no partners, get(0) throws. This inner catch logs that error so the code still
                // goes on to set the click listener, which the outer catch would skip.
                try {
                    if (holder.getTvName().getText().toString().isEmpty()) {
                        holder.getTvName().setText(promotion.getPartners().get(0).getName());
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

            } else {
                holder.getTvName().setText(promotion.getNameEn());
                holder.getTvDesc().setText(promotion.getShortDescEn());

                // Same fallback as in the Vietnamese branch, applied to the English name.
                try {
                    if (holder.getTvName().getText().toString().isEmpty()) {
                        holder.getTvName().setText(promotion.getPartners().get(0).getName());
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }

            holder.itemView.setOnClickListener(view -> {
                // The promotion captured at bind time is passed back. setOnClickItemListener must
                // be called before any row is tapped.
                onClickItemListener.onClick(promotion);
            });
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(Promotion promotion);
    }
}
