/*
 * Binds promotions to RecyclerView cards that show a localized name, a short description and a
 * cover image, and reports taps with the whole list and the tapped position. The layout is chosen
 * per holder. A one-promotion list gets a card sized to the screen width. In longer lists, the
 * last position uses an end layout and the others a slider layout. onCreateViewHolder recomputes
 * the sizing fields on every call.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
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
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class HotPromoAdapter extends RecyclerView.Adapter<BannerServiceHolder> {

    private final Activity activity;
    private final List<Promotion> list;
    /**
     * Scratch state for onCreateViewHolder, overwritten on each call and read nowhere else.
     */
    private RelativeLayout.LayoutParams params;
    private ViewGroup.MarginLayoutParams marginLayoutParams;
    private int itemWidth, margin;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;

    public interface OnClickItemListener {
        void onClick(List<Promotion> list, int position);
    }

    /**
     * This listener is invoked without a null check on every card tap, so it must be set before
     * cards can be tapped.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public HotPromoAdapter(Activity activity, List<Promotion> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(activity);
    }

    @NonNull
    @Override
    public BannerServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The width stays 0 unless the list holds exactly one promotion, in which case it becomes
        // the screen width reported by AppUtils.
        itemWidth = 0;
        if (list.size() == 1) {
            itemWidth = AppUtils.getWidthScreen(context);

        }
        margin = 10;
        // The card width is the item width minus one margin on each side. For example, a
        // 1080-pixel screen with a margin of 10 gives 1060.
        params = new RelativeLayout.LayoutParams(itemWidth - margin * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (list.size() == 1) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_banner_service_1, parent, false);

            // If a one-item list got a screen width of 0, it skips the sized card and falls
            // through to the view-type choice below.
            if (itemWidth != 0) {

                // RelativeLayout.LayoutParams extends MarginLayoutParams, so the same object takes
                // the 10-pixel margin on all four sides.
                marginLayoutParams = params;
                marginLayoutParams.setMargins(margin, margin, margin, margin);
                view.setLayoutParams(marginLayoutParams);
                return new BannerServiceHolder(view);
            }
        }

        // Type 1 marks the last position. In a one-item list that is position 0, but the sized
        // branch above returns first whenever a width is known.
        if (viewType == 1) {
            return new BannerServiceHolder(LayoutInflater.from(activity).inflate(R.layout.item_banner_service_end, parent, false));
        }

        return new BannerServiceHolder(LayoutInflater.from(activity).inflate(R.layout.item_slider_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerServiceHolder holder, int position) {

        Promotion object = list.get(position);

        // Only the exact code en selects the English fields; any other language value shows the
        // default ones.
        if (appPref.getNativeLanguage().equals("en")) {
            holder.getTvName().setText(object.getNameEn());
            holder.getTvDesc().setText(object.getShortDescEn() + "\n");
        } else {
            holder.getTvName().setText(object.getName());
            holder.getTvDesc().setText(object.getShortDesc() + "\n");
        }

        // An empty name falls back to the first partner's name. An empty or null partner list is
        // only logged, and the name stays empty.
        try {
            if (holder.getTvName().getText().toString().isEmpty()) {
                holder.getTvName().setText(object.getPartners().get(0).getName());
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }


        Glide.with(context).load(object.getImageCover())
                .placeholder(R.drawable.banner_loyalty)
                .error(R.drawable.banner_loyalty)
                .into(holder.getIvBanner());

        // The lambda captures the position at bind time and passes the adapter's own list, so the
        // caller indexes into the same list.
        holder.itemView.setOnClickListener(view -> {
            onClickItemListener.onClick(list, position);
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position gets type 1; every earlier position gets 0.
        if (position == list.size() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
