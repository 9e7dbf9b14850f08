/*
 * Binds package offers into combo cards in one of three shapes: a see-all row for id -2, a
 * promotion row for type -1, and a regular package row. Every tap goes to one OnClickItemListener,
 * so it must be set before rows are tapped. See-all and the register button call onClick, the card
 * calls onItemClick, and the gift and share icons call onGift and onShare. Stored preferences
 * decide whether registration looks disabled and whether a MyPoint price is shown.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ComboPackageHolder;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class DealMyPointPackageAdapter extends RecyclerView.Adapter<ComboPackageHolder> {
    private final Activity activity;
    private final List<Package> list;
    private final Context context;
    private final AppUtils appUtils;
    private final AppPref appPref;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public DealMyPointPackageAdapter(Activity activity, List<Package> list) {
        this.list = list;
        this.activity = activity;
        this.appUtils = new AppUtils();
        // The context from AppUtils.getContext is used for all string and colour lookups below;
        // the activity is used to inflate rows and build AppPref.
        this.context = appUtils.getContext(activity);
        this.appPref = new AppPref(activity);
    }

    @NonNull
    @Override
    public ComboPackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComboPackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_combo_package_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComboPackageHolder holder, int position) {
        Package item = list.get(position);
        // Id -2 marks the see-all entry. The package content is hidden, only the see-all text
        // shows, and tapping it calls onClick. Returning early skips every later binding step.
        if (item.getId() == -2) {
            holder.getRlOptions().setVisibility(View.GONE);
            holder.getMainContent().setVisibility(View.GONE);
            holder.getTvSeeAll().setVisibility(View.VISIBLE);
            holder.getTvSeeAll().setOnClickListener(v -> onClickItemListener.onClick(item));
            return;
        }
        // Promotion and regular rows first undo the see-all state, because a recycled holder may
        // have shown it last.
        holder.getTvSeeAll().setVisibility(View.GONE);
        holder.getRlOptions().setVisibility(View.VISIBLE);
        holder.getMainContent().setVisibility(View.VISIBLE);
        // Type -1 is a promotion row. It shows the promo icon, puts the description in the call
        // text view, hides data, expiry, price, commitment days and share, and labels the button
        // with the top-up text.
        if (item.getType() == -1) {
            holder.getIvThumb().setVisibility(View.VISIBLE);
            holder.getIvThumb().setImageResource(R.drawable.ic_km);
            holder.getTvNameCombo().setText(item.getTitle());

            holder.getTvMobiCall().setText(item.getDesc());

            holder.getTvOtherCall().setVisibility(View.GONE);
            holder.getTvData().setVisibility(View.GONE);
            holder.getTvExpire().setVisibility(View.GONE);

            holder.getTvPrice().setVisibility(View.GONE);
            holder.getTvCommitedDay().setVisibility(View.GONE);

            holder.getTvRegisterCombo().setText(context.getString(R.string.home_topup));

            holder.getIvShare().setVisibility(View.GONE);
        } else {
            // Share is offered only when the package has a deeplink; its listener passes the
            // package to onShare.
            if (item.getDeeplink() == null) {
                holder.getIvShare().setVisibility(View.GONE);
            } else {
                holder.getIvShare().setVisibility(View.VISIBLE);
                holder.getIvShare().setOnClickListener(v -> onClickItemListener.onShare(item));
            }

            holder.getIvThumb().setVisibility(View.GONE);
            holder.getTvNameCombo().setText(item.getTitle());

            // Data is shown only for a positive amount, formatted as a file size by AppUtils.
            if (item.getData() > 0) {
                holder.getTvData().setVisibility(View.VISIBLE);
                String contentText = "" + appUtils.formatFileSize(item.getData());
                // Splitting on an empty pattern yields one string per character, so index 1 is the
                // second character of the text; that character is what setColor receives with the
                // grey colour.
                appUtils.setColor(holder.getTvData(), contentText, contentText.split("")[1], Color.parseColor("#8A8A8A"));
            } else {
                holder.getTvData().setVisibility(View.GONE);
            }

            if (item.getEfficiency() == 0) {
                holder.getTvExpire().setVisibility(View.GONE);
            } else {
                holder.getTvExpire().setVisibility(View.VISIBLE);
                String contentText = (appPref.getNativeLanguage().equals("vi") ? " - HSD " : " - period ") + item.getEfficiencyText();
                // Both expiry prefixes begin with a space and then a dash, so index 1 of the
                // per-character split is always "-", whatever the efficiency text is.
                appUtils.setColor(holder.getTvExpire(), contentText, contentText.split("")[1], Color.parseColor("#8A8A8A"));
            }

            // The formatted commitment text needs a colon. The part after the first colon, up to
            // any second colon, is coloured black.
            if (item.getCommitedDays() > 0) {
                holder.getTvCommitedDay().setVisibility(View.VISIBLE);
                String text = String.format(context.getString(R.string.package_commited_day), item.getCommitedDays());
                appUtils.setColor(holder.getTvCommitedDay(), text, text.split(":")[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvCommitedDay().setVisibility(View.GONE);
            }
            // The same button reads cancel for registered packages and register for the others.
            if (item.isRegister()) {
                holder.getTvRegisterCombo().setText(context.getString(R.string.cancel));
            } else {
                holder.getTvRegisterCombo().setText(context.getString(R.string.package_register));
            }
        }
        // Tapping the card anywhere outside the buttons opens the package via onItemClick.
        holder.itemView.setOnClickListener(v -> onClickItemListener.onItemClick(item));

        // Registration is disabled when the type block is 2
        if (appPref.getTypeBlock() == 2) {
            holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo_disable);
            holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context, R.color.text_disable));
        }

        holder.getTvRegisterCombo().setOnClickListener(v -> {
            // The type block is read again at tap time, so a value of 2 suppresses onClick even if
            // it was stored after binding.
            if (appPref.getTypeBlock() != 2) {
                onClickItemListener.onClick(item);
            }
        });

        holder.getIv_img().setText(item.getCode());

        // The gift icon appears only when sharePackage is 1. Its listener is attached either way
        // but can only be tapped while the icon is visible.
        if (item.getSharePackage() == 1) {
            holder.getIvGift().setVisibility(View.VISIBLE);
        } else {
            holder.getIvGift().setVisibility(View.GONE);
        }
        holder.getIvGift().setOnClickListener(v -> onClickItemListener.onGift(item));

        // The MyPoint price appears only when the package allows it, the stored enableMyPoint
        // string is "1" and isMyPointLinked is 1. The reduced points are formatted by
        // AppUtils.formatNumber.
        if (item.getShowMypoint() == 1 && appPref.getString("enableMyPoint").equals("1") && appPref.getInt("isMyPointLinked", 0) == 1) {
            holder.getLlPoint().setVisibility(View.VISIBLE);
            holder.getTvPointMyPoint().setText(appUtils.formatNumber(item.getReducePoint()));
        } else {
            holder.getLlPoint().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callbacks for the four tap targets; each receives the bound package.
     */
    public interface OnClickItemListener {
        void onItemClick(Package objects);

        void onClick(Package objects);

        void onGift(Package objects);

        void onShare(Package objects);
    }
}
