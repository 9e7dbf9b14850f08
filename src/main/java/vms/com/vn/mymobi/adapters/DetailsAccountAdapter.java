/*
 * Shows account detail cards, each a label and content pair, sized so that roughly two cards fit
 * across the parent. onCreateViewHolder fixes each card's width from the parent's measured width
 * and the list size at that moment. onBindViewHolder then widens the card when there are fewer
 * than three entries. View tags cache the original card width and text colours, so rebinding a
 * recycled holder restores these values instead of compounding them. Taps go to an
 * OnClickListener: onItemClick for any bound card, and onReload for the MyPoint points card.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.DetailsAccountHolder;
import vms.com.vn.mymobi.entity.DetailsAccount;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class DetailsAccountAdapter extends RecyclerView.Adapter<DetailsAccountHolder> {
    private final Activity activity;
    /**
     * Starts empty so the one-argument form can be filled through setList; the two-argument
     * constructor replaces it with the caller's list.
     */
    private List<Object> list = new ArrayList<>();
    private OnClickListener onClickListener;
    private final AppPref appPref;
    private AppUtils appUtils;

    public DetailsAccountAdapter(Activity activity) {
        this.activity = activity;
        this.appPref = new AppPref(activity);
        this.appUtils = new AppUtils();
    }

    public DetailsAccountAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
        this.appPref = new AppPref(activity);
        this.appUtils = new AppUtils();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Appends rather than replaces, and does not notify the adapter, so a notify call is needed
     * for new cards to appear. After the two-argument constructor, the entries go into the
     * caller's own list.
     */
    public void setList(List<DetailsAccount> list) {
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public DetailsAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_account, parent, false);

        RecyclerView.LayoutParams layoutParams;

        boolean isTabletCheck = activity.getResources().getBoolean(R.bool.isTablet);//Check if Tablet
        // Every branch below ends with an 80 dp height, whatever the device or list size.
        int height = appUtils.dpToPx(activity, 80F);//Height of Item;
        int width;// width of Item;

        // Each branch halves the parent width left after a dp margin. Tablets always subtract 168
        // dp; phones subtract 64 dp for three or more items, 56 dp for two, and 168 dp for fewer.
        // For example, with a 1080 px phone parent, three items and 64 dp converting to 192 px,
        // the width is (1080 - 192) / 2 = 444 px.
        if (isTabletCheck) {//Resize Width
            if (list.size() >= 3) {//Resize if list size is at least 3
                width = (parent.getMeasuredWidth() - appUtils.dpToPx(activity, 152F + 16F)) / 2;
                height = appUtils.dpToPx(activity, 80F);
            } else if (list.size() == 2) {//Resize if list size equal 2
                width = (parent.getMeasuredWidth() - appUtils.dpToPx(activity, 152F + 16F)) / 2;
                height = appUtils.dpToPx(activity, 80F);
            } else {//Resize if list size less than 2
                width = (parent.getMeasuredWidth() - appUtils.dpToPx(activity, 152F + 16F)) / 2;
            }
        } else {//Resize Width
            if (list.size() >= 3) {//Resize if list size is at least 3
                width = (parent.getMeasuredWidth() - appUtils.dpToPx(activity, 48F + 16F)) / 2;
                height = appUtils.dpToPx(activity, 80F);
            } else if (list.size() == 2) {//Resize if list size equal 2
                width = (parent.getMeasuredWidth() - appUtils.dpToPx(activity, 40F + 16F)) / 2;
                height = appUtils.dpToPx(activity, 80F);
            } else {//Resize if list size less than 2
                width = (parent.getMeasuredWidth() - appUtils.dpToPx(activity, 152F + 16F)) / 2;
            }
        }

        // The size is fixed when the holder is created; later changes to the list size don't
        // resize holders that already exist.
        layoutParams = new RecyclerView.LayoutParams(width, height);

        // The 8 dp start margin spaces adjacent cards.
        layoutParams.setMarginStart(appUtils.dpToPx(activity, 8F));
        view.setLayoutParams(layoutParams);
        return new DetailsAccountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsAccountHolder holder, int position) {
        Object obj = list.get(position);
        // Only DetailsAccount entries are bound; any other object leaves the holder as it was.
        if (obj instanceof DetailsAccount) {
            if (list.size() < 3) {
                ViewGroup.LayoutParams layoutParams = holder.getLayoutCard().getLayoutParams();
                // Caching the first width keeps rebinding stable; without it, every rebind of a
                // recycled holder would add another 60 px.
                if (holder.getLayoutCard().getTag() == null) {
                    holder.getLayoutCard().setTag(layoutParams.width);
                }
                // Adds 60 raw pixels, not dp, to the card's original width.
                layoutParams.width = (Integer) holder.getLayoutCard().getTag() + 60;
                holder.getLayoutCard().setLayoutParams(layoutParams);
            }

            DetailsAccount entity = (DetailsAccount) obj;
            holder.getTvLabelDetails().setText(entity.getLabel());
            holder.getTvContentDetails().setText(entity.getContent());
            // The content view's original colours are saved once, so that cards other than the
            // linking prompt get them back after a recycled holder showed blue.
            if (holder.getTvContentDetails().getTag() == null) {
                holder.getTvContentDetails().setTag(holder.getTvContentDetails().getTextColors());
            }
            // Content equal to the linking-now string is drawn in blue #0052CC.
            if (entity.getContent().equals(activity.getString(R.string.text_linking_now))) {
                holder.getTvContentDetails().setTextColor(Color.parseColor("#0052CC"));
            } else {
                holder.getTvContentDetails().setTextColor((ColorStateList) holder.getTvContentDetails().getTag());
            }
            // Only the MyPoint points card shows the reload icon, wired to onReload. Other cards
            // clear the listener so a recycled holder doesn't keep it.
            if (entity.getLabel().equals(activity.getString(R.string.text_point_mypoint))) {
                holder.getIvReload().setVisibility(View.VISIBLE);
                holder.getIvReload().setOnClickListener(v -> onClickListener.onReload());
            } else {
                holder.getIvReload().setVisibility(View.GONE);
                holder.getIvReload().setOnClickListener(null);
            }

            // The card tap passes the bound entry to onItemClick.
            holder.itemView.setOnClickListener(v -> onClickListener.onItemClick(obj));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClick(Object objects);

        void onReload();
    }
}
