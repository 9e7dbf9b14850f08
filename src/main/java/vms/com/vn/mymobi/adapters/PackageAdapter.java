/*
 * Shows an expandable list of package groups: each group becomes a header row and each of its
 * items a package card, built on the thoughtbot ExpandableRecyclerViewAdapter, which maps flat
 * positions to a group and a child. onBindGroupViewHolder fills the headers and
 * onBindChildViewHolder fills every line of a card from one Package. Taps are passed to the
 * OnClickItemListener set by the host. AppUtils formats numbers, sizes and coloured text, and
 * AppPref supplies the block state that disables the register button.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ComboPackageHolder;
import vms.com.vn.mymobi.adapters.holder.HeaderDataHolder;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PackageAdapter extends ExpandableRecyclerViewAdapter<HeaderDataHolder, ComboPackageHolder> {

    /**
     * Set after construction through setOnClickItemListener; each click handler reads this field
     * only when the tap happens.
     */
    private OnClickItemListener onClickItemListener;
    private final Activity activity;
    private final AppUtils appUtils;
    /**
     * Every string, colour and resource in the cards is read through this context from
     * AppUtils.getContext, not through the activity.
     */
    private final Context context;
    private final AppPref appPref;


    /**
     * onClick fires from the register button, onItemClick from the whole card and onShare from the
     * share icon.
     */
    public interface OnClickItemListener {
        void onClick(Package aPackage);
        void onItemClick(Package aPackage);
        void onShare(Package aPackage);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * The base adapter holds the groups and drives the group and child callbacks; AppUtils and
     * AppPref are created once here and reused on every bind.
     */
    public PackageAdapter(Activity activity, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.activity = activity;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(activity);
    }

    @Override
    public HeaderDataHolder onCreateGroupViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_data, parent, false);
        return new HeaderDataHolder(view);
    }

    @Override
    public ComboPackageHolder onCreateChildViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_combo_package_2, parent, false);
        return new ComboPackageHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ComboPackageHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Group items are cast to Package, so every group passed in must hold only Package items
        // or this cast throws.
        Package pack = (Package) group.getItems().get(childIndex);

        // Type -1 is a promotional card: only the title and the description show, the description
        // on the mobi-call line, with the top-up label on the button and no share icon.
        if (pack.getType() == -1) {
            holder.getIvThumb().setVisibility(View.VISIBLE);
            holder.getIvThumb().setImageResource(R.drawable.ic_km);
            holder.getTvNameCombo().setText(pack.getTitle());
            holder.getTvMobiCall().setText(pack.getDesc());
            holder.getTvMobiCall().setVisibility(View.VISIBLE);
            holder.getTvDomesticCall().setVisibility(View.GONE);
            holder.getTvMobiSms().setVisibility(View.GONE);
            holder.getTvOtherSms().setVisibility(View.GONE);
            holder.getTvOtherCall().setVisibility(View.GONE);
            holder.getTvData().setVisibility(View.GONE);
            holder.getTvExpire().setVisibility(View.GONE);
            holder.getTvPrice().setVisibility(View.GONE);
            holder.getTvCommitedDay().setVisibility(View.GONE);
            holder.getTvRegisterCombo().setText(context.getString(R.string.home_topup));
            holder.getIvShare().setVisibility(View.GONE);
        } else {
            // The lambda reads the listener field at tap time, so a listener set after binding
            // still receives the call.
            holder.getIvShare().setOnClickListener(v -> onClickItemListener.onShare(pack));
            holder.getIvThumb().setImageResource(R.drawable.ic_km);
            holder.getTvNameCombo().setText(pack.getTitle());

            // Each stat line follows one pattern: hidden when the count is zero or less; otherwise
            // the formatted string is split on ':' and the text between the first and any second
            // colon goes with the black colour to AppUtils.setColor. The string must contain a
            // colon, or text[1] throws.
            if (pack.getMobiCall() > 0) {
                holder.getTvMobiCall().setVisibility(View.VISIBLE);
                String source;
                // Types 4 to 8 use the package_mo_call wording; for example, type 5 picks
                // package_mo_call and type 9 falls back to package_mobi_call.
                if (pack.getType() > 3 && pack.getType() < 9) {
                    source = String.format(context.getString(R.string.package_mo_call), pack.getMobiCall());

                } else {
                    source = String.format(context.getString(R.string.package_mobi_call), pack.getMobiCall());
                }
                String[] text = source.split(":");
                appUtils.setColor(holder.getTvMobiCall(), source, text[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvMobiCall().setVisibility(View.GONE);
            }
            if (pack.getDomesticCall() > 0) {
                holder.getTvDomesticCall().setVisibility(View.VISIBLE);
                String source = String.format(context.getString(R.string.package_domestic_call), pack.getDomesticCall());
                String[] text = source.split(":");
                appUtils.setColor(holder.getTvDomesticCall(), source, text[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvDomesticCall().setVisibility(View.GONE);
            }

            if (pack.getMobiSms() > 0) {
                // With the literal format, 30 SMS gives "SMS: 30 sms", and text[1] is " 30 sms".
                String source = String.format("SMS: %d sms", pack.getMobiSms());
                String[] text = source.split(":");
                appUtils.setColor(holder.getTvMobiSms(), source, text[1], context.getResources().getColor(R.color.color_text_black));
                holder.getTvMobiSms().setVisibility(View.VISIBLE);
            } else {
                holder.getTvMobiSms().setVisibility(View.GONE);
            }

            if (pack.getOtherSms() > 0) {
                String source = String.format("SMS: %d sms", pack.getOtherSms());
                String[] text = source.split(":");
                appUtils.setColor(holder.getTvOtherSms(), source, text[1], context.getResources().getColor(R.color.color_text_black));
                holder.getTvOtherSms().setVisibility(View.VISIBLE);
            } else {
                holder.getTvOtherSms().setVisibility(View.GONE);
            }

            if (pack.getOtherCall() > 0) {
                holder.getTvOtherCall().setVisibility(View.VISIBLE);
                String source;
                // Same 4-to-8 type range as the mobi-call line, here choosing package_mt_call over
                // package_other_call.
                if (pack.getType() > 3 && pack.getType() < 9) {
                    source = String.format(context.getString(R.string.package_mt_call), pack.getOtherCall());
                } else {
                    source = String.format(context.getString(R.string.package_other_call), pack.getOtherCall());
                }

                String[] text = source.split(":");
                appUtils.setColor(holder.getTvOtherCall(), source, text[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvOtherCall().setVisibility(View.GONE);
            }
            if (pack.getData() > 0) {
                holder.getTvData().setVisibility(View.VISIBLE);
                // The "Data:" prefix guarantees a colon, so text[1] starts with the size from
                // formatFileSize.
                String source = "Data: " + appUtils.formatFileSize(pack.getData());
                String[] text = source.split(":");
                appUtils.setColor(holder.getTvData(), source, text[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvData().setVisibility(View.GONE);
            }

            // Only an efficiency of exactly zero hides the validity line; any other value,
            // negative included, shows data_valid_time followed by the efficiency text.
            if (pack.getEfficiency() == 0) {
                holder.getTvExpire().setVisibility(View.GONE);
            } else {
                holder.getTvExpire().setVisibility(View.VISIBLE);
                String source = context.getString(R.string.data_valid_time) + pack.getEfficiencyText();
                String[] text = source.split(":");
                appUtils.setColor(holder.getTvExpire(), source, text[1], context.getResources().getColor(R.color.color_text_black));
            }

            if (pack.getPrice() == 0) {
                holder.getTvPrice().setVisibility(View.GONE);
            } else {
                holder.getTvPrice().setVisibility(View.VISIBLE);
                holder.getTvPrice().setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(pack.getPrice())));
            }


            if (pack.getCommitedDays() > 0) {
                holder.getTvCommitedDay().setVisibility(View.VISIBLE);
                String source = String.format(context.getString(R.string.package_commited_day), pack.getCommitedDays());
                String[] text = source.split(":");
                appUtils.setColor(holder.getTvCommitedDay(), source, text[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvCommitedDay().setVisibility(View.GONE);
            }

            // One button serves both states: registered packages read as cancel, others as
            // register, and both call onClick.
            if ((pack.isRegister()) == true) {
                holder.getTvRegisterCombo().setText(context.getString(R.string.cancel));
            } else {
                holder.getTvRegisterCombo().setText(context.getString(R.string.package_register));
            }
        }
        // Set for every card, promotional ones included, after the type-specific branches.
        holder.itemView.setOnClickListener(v -> onClickItemListener.onItemClick(pack));
        // Block type 2 greys out the register button. The click handler below checks the value
        // again at tap time and drops the tap while it is still 2.
        if(appPref.getTypeBlock() == 2){
            holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo_disable);
            holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context, R.color.text_disable));
        }
        holder.getTvRegisterCombo().setOnClickListener(v -> {

            if(appPref.getTypeBlock() != 2) {
                onClickItemListener.onClick(pack);
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(HeaderDataHolder holder, int flatPosition, ExpandableGroup group) {
        // A group with an empty title keeps its row but hides the header view, so its items appear
        // without a heading.
        if (group.getTitle().isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.getTvHeader().setText(group.getTitle());
        }
    }
}
