/*
 * Fills combo package cards from a list of packages. Type -1 is drawn as a promotion card with
 * only a title, a description and a top-up button. Every other type gets a thumbnail chosen by
 * type, and each quota line (on-net calls, other calls, data, validity, price, committed days)
 * appears only when its value passes a check. The register button reads isRegister to pick its
 * label. A block type of 2 stored in AppPref greys the button and also stops its clicks from
 * reaching the listener, which gets the whole list and the row position.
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

public class ComboPackageAdapter extends RecyclerView.Adapter<ComboPackageHolder> {
    /**
     * The register button calls this when the block type is not 2, with no null check.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClick(List<Package> packageList, int position);

    }

    private final Activity activity;
    private final List<Package> list;
    private final AppUtils appUtils;
    private final Context context;
    /**
     * The block type is read at bind time for styling and again at click time, so a change made
     * after binding still gates the click.
     */
    private final AppPref appPref;

    public ComboPackageAdapter(Activity ctx, List<Package> list) {
        this.activity = ctx;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
        appPref = new AppPref(ctx);
    }

    @NonNull
    @Override
    public ComboPackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComboPackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_combo_package_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComboPackageHolder holder, int position) {
        Package item = list.get(position);
        // Type -1 rows hide every quota line and price, and the register button is relabelled with
        // the home_topup string.
        if (item.getType() == -1) {
            holder.getIvThumb().setVisibility(View.VISIBLE);
            holder.getIvThumb().setImageResource(R.drawable.ic_km);
            holder.getTvNameCombo().setText(item.getTitle());
            holder.getTvMobiCall().setVisibility(View.VISIBLE);
            holder.getTvMobiCall().setText(item.getDesc());
            holder.getTvOtherCall().setVisibility(View.GONE);
            holder.getTvData().setVisibility(View.GONE);
            holder.getTvExpire().setVisibility(View.GONE);
            holder.getTvPrice().setVisibility(View.GONE);
            holder.getTvCommitedDay().setVisibility(View.GONE);
            holder.getTvRegisterCombo().setText(context.getString(R.string.home_topup));
        } else {
            // Types 1 and 2 choose between two intro icons; any other type except -1 hides the
            // thumbnail.
            switch (item.getType()) {
                case 1:
                    holder.getIvThumb().setVisibility(View.VISIBLE);
                    holder.getIvThumb().setImageResource(R.drawable.ic_package_intro);
                    break;

                case 2:
                    holder.getIvThumb().setVisibility(View.VISIBLE);
                    holder.getIvThumb().setImageResource(R.drawable.ic_data_intro);
                    break;

                default:
                    holder.getIvThumb().setVisibility(View.GONE);
                    break;
            }
            holder.getTvNameCombo().setText(item.getTitle());
            // A zero or negative call count hides the line, so a package with mobiCall 0 shows no
            // on-net call row.
            if (item.getMobiCall() > 0) {
                holder.getTvMobiCall().setVisibility(View.VISIBLE);
                String text = String.format(this.context.getString(R.string.package_mobi_call), item.getMobiCall());

                // The formatted text must contain a colon, or index 1 of the split throws. The
                // piece between the first and second colon is passed to setColor with the black
                // text color.
                appUtils.setColor(
                        holder.getTvMobiCall(),
                        text,
                        text.split(":")[1],
                        this.context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvMobiCall().setVisibility(View.GONE);
            }

            if (item.getOtherCall() > 0) {
                holder.getTvOtherCall().setVisibility(View.VISIBLE);
                String text = String.format(this.context.getString(R.string.package_other_call), item.getOtherCall());
                appUtils.setColor(
                        holder.getTvOtherCall(),
                        text,
                        text.split(":")[1],
                        this.context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvOtherCall().setVisibility(View.GONE);
            }

            if (item.getData() > 0) {
                holder.getTvData().setVisibility(View.VISIBLE);
                // The label is fixed to "Data: ", so the split always has a second piece: the
                // formatted size with its leading space.
                String text = "Data: " + appUtils.formatFileSize(item.getData());
                appUtils.setColor(
                        holder.getTvData(),
                        text,
                        text.split(":")[1],
                        this.context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvData().setVisibility(View.GONE);
            }

            // Only an exact zero hides the validity line; any other value, negative ones included,
            // is shown through getEfficiencyText.
            if (item.getEfficiency() == 0) {
                holder.getTvExpire().setVisibility(View.GONE);
            } else {

                holder.getTvExpire().setVisibility(View.VISIBLE);
                String expire = String.format(this.context.getString(R.string.package_expire_date), item.getEfficiencyText());
                appUtils.setColor(
                        holder.getTvExpire(),
                        expire,
                        expire.split(":")[1],
                        this.context.getResources().getColor(R.color.color_text_black));
            }

            // As with validity, only a price of exactly zero hides the line; other values are
            // formatted through formatNumber.
            if (item.getPrice() == 0) {
                holder.getTvPrice().setVisibility(View.GONE);
            } else {
                holder.getTvPrice().setVisibility(View.VISIBLE);
                String price = String.format(this.context.getString(R.string.data_price), appUtils.formatNumber(item.getPrice()));
                holder.getTvPrice().setText(price);
            }

            if (item.getCommitedDays() > 0) {
                holder.getTvCommitedDay().setVisibility(View.VISIBLE);
                // The hard-coded Vietnamese label ends in a colon, so the split that follows
                // always finds the day count after it.
                String day = String.format("Số ngày cam kết: %d ngày",
                        item.getCommitedDays());

                appUtils.setColor(
                        holder.getTvCommitedDay(),
                        day,
                        day.split(":")[1],
                        this.context.getResources().getColor(R.color.color_text_black));
            } else {
                holder.getTvCommitedDay().setVisibility(View.GONE);
            }

            if (item.isRegister()) {
                holder.getTvRegisterCombo().setText(this.context.getString(R.string.data_unregister));
            } else {
                holder.getTvRegisterCombo().setText(this.context.getString(R.string.data_register));
            }

            // This only changes how the button looks; the click guard below is what blocks the
            // action.
            if (appPref.getTypeBlock() == 2) {
                holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo_disable);
                holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context, R.color.text_disable));
            }
        }

        // The position is captured when the row is bound, and the listener gets the backing list
        // itself rather than the item.
        holder.getTvRegisterCombo().setOnClickListener(v -> {
            // block type 2 disables registration
            if (appPref.getTypeBlock() != 2) {
                onClickItemListener.onClick(list, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
