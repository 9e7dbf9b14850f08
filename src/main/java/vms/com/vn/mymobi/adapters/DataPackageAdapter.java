/*
 * Fills an expandable list in which each group header shows its title and each child is a
 * DataPackage row with name, amount, validity, price and a register or unregister button. Whether
 * the button is enabled depends on the adapter-wide isRegister flag, the package's data type and
 * the block type in AppPref. Row taps go to onItemClick and button taps to onClick on the
 * OnClickItemListener. That listener must be set before the first tap, since neither path checks
 * it for null.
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
import vms.com.vn.mymobi.adapters.holder.DataPackageHolder;
import vms.com.vn.mymobi.adapters.holder.HeaderDataHolder;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class DataPackageAdapter extends ExpandableRecyclerViewAdapter<HeaderDataHolder, DataPackageHolder> {
    private final Activity activity;
    private OnClickItemListener onClickItemListener;
    /**
     * Set through setIsRegister; while false, the button is disabled for type-3 packages. It is
     * read only during binding, so rows already shown change only after they are rebound.
     */
    private boolean isRegister = false;
    private final Context context;
    private final AppUtils appUtils;
    private final AppPref appPref;

    public DataPackageAdapter(Activity activity, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.activity = activity;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
        this.appPref = new AppPref(activity);
    }

    public void setIsRegister(boolean register) {
        this.isRegister = register;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public HeaderDataHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_header_data, parent, false);
        return new HeaderDataHolder(view);
    }

    @Override
    public DataPackageHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new DataPackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_data_package, parent, false));
    }

    @Override
    public void onBindChildViewHolder(DataPackageHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Children are cast to DataPackage, so every group passed to the constructor must hold
        // only DataPackage items.
        DataPackage dp = (DataPackage) group.getItems().get(childIndex);
        holder.getTvNameData().setText(dp.getDataName());
        String dataText = String.format(context.getString(R.string.data_amount), appUtils.formatFileSize(dp.getDataTotal()));
        // The formatted string must contain a colon, or index 1 throws. The segment after the
        // first colon, up to any second colon, goes to setColor with the black text color.
        appUtils.setColor(holder.getTvData(),dataText,dataText.split(":")[1],context.getResources().getColor(R.color.color_text_black));
        // A zero or negative efficiency hides the validity line completely.
        if (dp.getEfficiency() > 0) {
            holder.getTvExpire().setVisibility(View.VISIBLE);
            String expire = context.getString(R.string.data_valid_time)  + dp.getEfficiencyText();
            appUtils.setColor(holder.getTvExpire(),expire,expire.split(":")[1],context.getResources().getColor(R.color.color_text_black));
        } else {
            holder.getTvExpire().setVisibility(View.GONE);
        }
        holder.getTvPrice().setText(String.format(context.getString(R.string.data_price),appUtils.formatNumber(dp.getPrice())));
        if (dp.isRegister()) {
            holder.getTvRegisterCombo().setText(context.getString(R.string.data_unregister));
        } else {
            holder.getTvRegisterCombo().setText(context.getString(R.string.data_register));
        }
        holder.itemView.setOnClickListener(view -> {
            onClickItemListener.onItemClick(dp);
        });
        // && binds tighter than ||, so the button is disabled for a type-3 package when isRegister
        // is false, or for every package when the block type is 2. Example: isRegister true, type
        // 3 and block 0 leave it enabled, while block 2 disables it regardless.
        if (!isRegister && dp.getDataType() == 3 || appPref.getTypeBlock() == 2) {
            holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo_disable);
            holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context, R.color.text_disable));
            // Both the listener and the clickable state are cleared because a recycled holder may
            // still carry them from an enabled row.
            holder.getTvRegisterCombo().setOnClickListener(null);
            holder.getTvRegisterCombo().setClickable(false);
        } else {
            holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context, R.color.text_enable));
            holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo);
            // Setting a listener makes the view clickable again, which undoes the disabled branch
            // on a reused holder.
            holder.getTvRegisterCombo().setOnClickListener(view -> {
                // The block type is read again at tap time, so a value stored after binding still
                // stops the callback.
                if (appPref.getTypeBlock() != 2) {
                    onClickItemListener.onClick(dp);
                }
            });

        }
    }

    @Override
    public void onBindGroupViewHolder(HeaderDataHolder holder, int flatPosition, ExpandableGroup group) {
        holder.getTvHeader().setText(group.getTitle());
    }

    public interface OnClickItemListener {
        void onClick(DataPackage dp);

        void onItemClick(DataPackage dp);
    }
}
