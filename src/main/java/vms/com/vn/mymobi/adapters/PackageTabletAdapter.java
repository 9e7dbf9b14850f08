/*
 * Binds a list of Package entries into cards inflated from item_combo_package_2, one card per
 * position, for a RecyclerView. onBindViewHolder lays out the same card in one of two ways. An
 * entry whose type is -1 becomes a top-up card. Every other entry shows only the allowance lines
 * whose values are set, and for each line the text after the colon is passed to AppUtils.setColor
 * in black. After that, the SIM type and block type read from AppPref decide whether the action
 * button shows and how it looks. Taps on the card and on the button go to the OnClickItemListener
 * given through setOnClickItemListener.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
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

public class PackageTabletAdapter extends RecyclerView.Adapter<ComboPackageHolder> {
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Read only inside the click lambdas, so it has to be set before the user taps, not
     * necessarily before binding.
     */
    private OnClickItemListener onClickItemListener;

    /**
     * onClick is fired by the action button (register, cancel or top-up); onItemClick is fired by
     * a tap anywhere else on the card.
     */
    public interface OnClickItemListener {
        void onClick(Package aPackage);

        void onItemClick(Package aPackage);
    }


    private final Activity activity;
    private final List<Package> list;

    /**
     * Queried on every bind, so a change to the stored SIM type or block type takes effect the
     * next time a card is bound.
     */
    private final AppPref appPref;
    private final Context context;
    private final AppUtils appUtils;

    public PackageTabletAdapter(Activity activity, List<Package> list) {
        this.activity = activity;
        this.list = list;

        appUtils = new AppUtils();
        // Every label string and colour in this adapter is read through this context rather than
        // through the activity.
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
        // Holders are recycled between entries, so the thumbnail and each allowance line are given
        // an explicit visible or hidden state in every branch below.
        final Package item = list.get(position);


        // A top-up entry shows the thumbnail, title and description, hides the call, SMS, data,
        // expiry, price and commitment lines, and labels the button as top-up.
        if (item.getType() == -1) {
            holder.getIvThumb().setVisibility(View.VISIBLE);
            holder.getIvThumb().setImageResource(R.drawable.ic_km);
            holder.getTvNameCombo().setText(item.getTitle());
            holder.getTvMobiCall().setText(item.getDesc());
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
        } else {
            // On ordinary packages each count-based line shows only when its value is above zero.
            // Otherwise the line is set to GONE so the card shrinks around what remains.
            holder.getIvThumb().setVisibility(View.GONE);

            holder.getTvNameCombo().setText(item.getTitle());

            if (item.getMobiCall() > 0) {
                holder.getTvMobiCall().setVisibility(View.VISIBLE);

                // Types 4..8 use the outgoing-call label
                String mobiCallText = "";
                if (item.getType() > 3 && item.getType() < 9) {
                    mobiCallText = String.format(context.getString(R.string.package_mo_call), item.getMobiCall());
                } else {
                    mobiCallText = String.format(context.getString(R.string.package_mobi_call), item.getMobiCall());
                }
                // The resource text must contain a colon, because split(":")[1] takes what follows
                // the first colon as the part to recolour. A label without a colon has no index 1.
                appUtils.setColor(holder.getTvMobiCall(), mobiCallText, mobiCallText.split(":")[1], context.getResources().getColor(R.color.color_text_black));

            } else {
                holder.getTvMobiCall().setVisibility(View.GONE);
            }

            if (item.getDomesticCall() > 0) {
                holder.getTvDomesticCall().setVisibility(View.VISIBLE);
                String domesticCallText = String.format(context.getString(R.string.package_domestic_call), item.getDomesticCall());
                appUtils.setColor(holder.getTvDomesticCall(), domesticCallText, domesticCallText.split(":")[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvDomesticCall().setVisibility(View.GONE);
            }

            if (item.getMobiSms() > 0) {
                // With getMobiSms() of 50 this builds "SMS: 50 sms", and split(":")[1] hands " 50
                // sms" to setColor to be drawn in black.
                String mobiSmsText = String.format("SMS: %d sms", item.getMobiSms());
                appUtils.setColor(holder.getTvMobiSms(), mobiSmsText, mobiSmsText.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                holder.getTvMobiSms().setVisibility(View.VISIBLE);
            } else {
                holder.getTvMobiSms().setVisibility(View.GONE);
            }

            if (item.getOtherSms() > 0) {
                String otherSmsText = String.format("SMS: %d sms", item.getOtherSms());
                appUtils.setColor(holder.getTvOtherSms(), otherSmsText, otherSmsText.split(":")[1], context.getResources().getColor(R.color.color_text_black));
                holder.getTvOtherSms().setVisibility(View.VISIBLE);
            } else {
                holder.getTvOtherSms().setVisibility(View.GONE);
            }

            if (item.getOtherCall() > 0) {
                holder.getTvOtherCall().setVisibility(View.VISIBLE);
                String otherCallText = "";

                // Types 4..8 use the incoming-call label
                if (item.getType() > 3 && item.getType() < 9) {
                    otherCallText = String.format(context.getString(R.string.package_mt_call), item.getOtherCall());
                } else {
                    otherCallText = String.format(context.getString(R.string.package_other_call), item.getOtherCall());
                }
                appUtils.setColor(holder.getTvOtherCall(), otherCallText, otherCallText.split(":")[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvOtherCall().setVisibility(View.GONE);
            }

            if (item.getData() > 0) {
                holder.getTvData().setVisibility(View.VISIBLE);
                // formatFileSize turns the raw data amount into a readable size. The "Data: "
                // prefix supplies the colon that the split relies on.
                String dataText = "Data: " + appUtils.formatFileSize(item.getData());
                appUtils.setColor(holder.getTvData(), dataText, dataText.split(":")[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvData().setVisibility(View.GONE);
            }

            // Validity is hidden only when getEfficiency() is exactly 0; any other value shows
            // data_valid_time followed by getEfficiencyText(). The colon used by the split must
            // come from one of those two parts.
            if (item.getEfficiency() == 0) {
                holder.getTvExpire().setVisibility(View.GONE);
            } else {
                holder.getTvExpire().setVisibility(View.VISIBLE);
                String efficiencyText = context.getString(R.string.data_valid_time) + item.getEfficiencyText();
                appUtils.setColor(holder.getTvExpire(), efficiencyText, efficiencyText.split(":")[1], context.getResources().getColor(R.color.color_text_black));
            }

            // The price is passed through formatNumber into data_price and set as plain text,
            // without the recolouring the other lines get.
            if (item.getPrice() == 0) {
                holder.getTvPrice().setVisibility(View.GONE);
            } else {
                holder.getTvPrice().setVisibility(View.VISIBLE);
                holder.getTvPrice().setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(item.getPrice())));
            }

            if (item.getCommitedDays() > 0) {
                holder.getTvCommitedDay().setVisibility(View.VISIBLE);
                String commitedDayText = String.format(context.getString(R.string.package_commited_day), item.getCommitedDays());
                appUtils.setColor(holder.getTvCommitedDay(), commitedDayText, commitedDayText.split(":")[1], context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvCommitedDay().setVisibility(View.GONE);
            }

            // An entry that is already registered offers cancel instead of register on its button.
            if (item.isRegister()) {
                holder.getTvRegisterCombo().setText(context.getString(R.string.cancel));
            } else {
                holder.getTvRegisterCombo().setText(context.getString(R.string.package_register));
            }
        }


        // Both listeners capture the item fetched for this bind, so a recycled holder reports the
        // entry it was most recently bound to.
        holder.itemView.setOnClickListener(view -> {
            onClickItemListener.onItemClick(item);
        });

        // For a TSH SIM, a registered package hides its button with INVISIBLE, which keeps the
        // button's space in the card. Every other case sets the button visible again, which also
        // restores a recycled holder.
        if (appPref.getTypeSim().equals("TSH") && item.isRegister()) {
            holder.getTvRegisterCombo().setVisibility(View.INVISIBLE);
        } else {
            holder.getTvRegisterCombo().setVisibility(View.VISIBLE);
        }

        // Block type 2 changes only the button's background and text colour to the disabled style.
        if (appPref.getTypeBlock() == 2) {
            holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo_disable);
            holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context, R.color.text_disable));
        }

        holder.getTvRegisterCombo().setOnClickListener(view -> {
            onClickItemListener.onClick(item);
        });


    }

    @Override
    public int getItemCount() {
        // The list is held by reference from the constructor, so its current size is what the
        // RecyclerView sees.
        return list.size();
    }
}
