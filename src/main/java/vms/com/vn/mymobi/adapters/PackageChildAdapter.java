/*
 * Shows a flat list of Package cards with code, data, validity, price, committed days, a register
 * or cancel button, and optional gift and MyPoint rows. An entry with id -2 is drawn as a "see
 * all" link instead of a card. Every row loads one background image, chosen by the tablet flag
 * from AppPref's event images. setPackageList can swap the list, and taps go to the
 * OnClickItemListener set by the host.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ComboPackageHolder;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PackageChildAdapter extends RecyclerView.Adapter<ComboPackageHolder> {

    private OnClickItemListener onClickItemListener;
    private final Activity activity;
    /**
     * May be null; getItemCount then reports zero. setPackageList replaces it.
     */
    private List<Package> list;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;

    public PackageChildAdapter(Activity activity, List<Package> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(activity);
    }

    @Override
    public ComboPackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_combo_package_2, parent, false);
        return new ComboPackageHolder(v);
    }

    @Override
    public void onBindViewHolder(ComboPackageHolder holder, int position) {
        Package aPackage = list.get(position);
        // The isTablet boolean resource picks the "buttonTablet" image URL over "button"; Glide
        // loads it into every row, see-all rows included.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(context).load(appPref.getImagesEvent().get("buttonTablet")).into(holder.getIvPackIconBg());
        } else {
            Glide.with(context).load(appPref.getImagesEvent().get("button")).into(holder.getIvPackIconBg());
        }
        // Id -2 marks the see-all entry: the options and main content are hidden, only the see-all
        // text shows, and tapping it calls onClick with that entry.
        if (aPackage.getId() == -2) {
            holder.getRlOptions().setVisibility(View.GONE);
            holder.getMainContent().setVisibility(View.GONE);
            holder.getTvSeeAll().setVisibility(View.VISIBLE);
            holder.getTvSeeAll().setOnClickListener(v -> onClickItemListener.onClick(aPackage));
        } else {
            holder.getTvSeeAll().setVisibility(View.GONE);
            holder.getRlOptions().setVisibility(View.VISIBLE);
            holder.getMainContent().setVisibility(View.VISIBLE);
            int type = aPackage.getType();
            // Type -1 is the promotional layout: the description goes on the mobi-call line and
            // the button reads as top-up.
            if (type == -1) {
                holder.getIvThumb().setVisibility(View.VISIBLE);
                holder.getIvThumb().setImageResource(R.drawable.ic_km);
                holder.getTvNameCombo().setText(aPackage.getTitle());
                holder.getTvMobiCall().setText(aPackage.getDesc());
                holder.getTvOtherCall().setVisibility(View.GONE);
                holder.getTvData().setVisibility(View.GONE);
                holder.getTvExpire().setVisibility(View.GONE);
                holder.getTvPrice().setVisibility(View.GONE);
                holder.getTvCommitedDay().setVisibility(View.GONE);
                holder.getTvRegisterCombo().setText(context.getString(R.string.home_topup));
                holder.getIvShare().setVisibility(View.GONE);
            } else {
                // The share icon shows only for packages that have a deeplink.
                if (aPackage.getDeeplink() == null) {
                    holder.getIvShare().setVisibility(View.GONE);
                } else {
                    holder.getIvShare().setVisibility(View.VISIBLE);
                    holder.getIvShare().setOnClickListener(v -> onClickItemListener.onShare(aPackage));
                }
                holder.getIvThumb().setVisibility(View.GONE);
                holder.getTvNameCombo().setText(aPackage.getTitle());

                if (aPackage.getData() > 0) {
                    holder.getTvData().setVisibility(View.VISIBLE);
                    String source = "" + appUtils.formatFileSize(aPackage.getData());
                    String[] text = source.split("");
                    appUtils.setColor(holder.getTvData(), source, text[1], Color.parseColor("#8A8A8A"));
                } else {
                    holder.getTvData().setVisibility(View.GONE);
                }

                if (aPackage.getEfficiency() == 0) {
                    holder.getTvExpire().setVisibility(View.GONE);
                } else {
                    holder.getTvExpire().setVisibility(View.VISIBLE);
                    // A native language of "vi" gets the " - HSD " prefix and any other value " -
                    // period ", followed by the efficiency text.
                    String source = (appPref.getNativeLanguage().equals("vi")? " - HSD " :" - period ") + aPackage.getEfficiencyText();
                    String[] text = source.split("");
                    appUtils.setColor(holder.getTvExpire(), source, text[1], Color.parseColor("#8A8A8A"));
                }

                if (aPackage.getPrice() == 0) {
                    holder.getTvPrice().setVisibility(View.GONE);
                } else {
                    holder.getTvPrice().setVisibility(View.VISIBLE);
                    holder.getTvPrice().setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(aPackage.getPrice())));
                }


                // Unlike the data and validity lines, this one splits on ':', so the text after
                // the colon goes to setColor in black; the string must contain a colon.
                if (aPackage.getCommitedDays() > 0) {
                    holder.getTvCommitedDay().setVisibility(View.VISIBLE);
                    String source = String.format(context.getString(R.string.package_commited_day), aPackage.getCommitedDays());
                    String[] text = source.split(":");
                    appUtils.setColor(holder.getTvCommitedDay(), source, text[1], context.getResources().getColor(R.color.color_text_black));
                } else {
                    holder.getTvCommitedDay().setVisibility(View.GONE);
                }

                if ((aPackage.isRegister()) == true) {
                    holder.getTvRegisterCombo().setText(context.getString(R.string.cancel));
                } else {
                    holder.getTvRegisterCombo().setText(context.getString(R.string.package_register));
                }
            }
            holder.itemView.setOnClickListener(v -> onClickItemListener.onItemClick(aPackage));
            // Block type 2 greys out the button. The click handler rereads the block type at tap
            // time and ignores taps while it is 2.
            if(appPref.getTypeBlock() ==2 ) {
                holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo_disable);
                holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context,R.color.text_disable));
            }
            holder.getTvRegisterCombo().setOnClickListener(v -> {
                if(appPref.getTypeBlock() != 2) {
                    onClickItemListener.onClick(aPackage);
                }
            });

            // The package code is written on every row except see-all rows, promotional ones
            // included.
            holder.getIv_img().setText(aPackage.getCode());

            // The gift icon shows only when sharePackage is 1, but its click handler is attached
            // either way.
            if (aPackage.getSharePackage() == 1) {
                holder.getIvGift().setVisibility(View.VISIBLE);
            } else {
                holder.getIvGift().setVisibility(View.GONE);
            }
            holder.getIvGift().setOnClickListener(v -> onClickItemListener.onGift(aPackage));
            // The point row needs all three: the package allows it, the "enableMyPoint" preference
            // is "1", and "isMyPointLinked" is 1 (default 0). The add-point value then goes
            // through formatNumber.
            if (aPackage.getShowMypoint() == 1 && appPref.getString("enableMyPoint").equals("1") && appPref.getInt("isMyPointLinked", 0) == 1) {
                holder.getLlAddPoint().setVisibility(View.VISIBLE);
                holder.getTvAddPointMyPoint().setText(appUtils.formatNumber(aPackage.getAddPoint()));
            } else {
                holder.getLlAddPoint().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Replaces the list reference and rebinds every row, since notifyDataSetChanged carries no
     * per-item change information.
     */
    public void setPackageList(List<Package> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * onClick comes from the register button or the see-all entry, onItemClick from the card,
     * onGift from the gift icon and onShare from the share icon.
     */
    public interface OnClickItemListener {
        void onClick(Package aPackage);

        void onItemClick(Package aPackage);

        void onGift(Package aPackage);

        void onShare(Package aPackage);
    }
}
