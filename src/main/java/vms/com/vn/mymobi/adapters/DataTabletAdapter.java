/*
 * Shows a flat list of DataPackage rows with the same holder and layout as the expandable adapter:
 * name, amount, validity, price and a register or unregister button. The button follows the same
 * rule built from isRegister, the data type and the AppPref block type. Row taps go to onItemClick
 * and button taps to onClick. setOnClickItemListener must be called before any tap, since neither
 * handler checks for null.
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
import vms.com.vn.mymobi.adapters.holder.DataPackageHolder;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class DataTabletAdapter extends RecyclerView.Adapter<DataPackageHolder> {

    private final Activity activity;
    private final List<DataPackage> list;
    private OnClickItemListener onClickItemListener;
    /**
     * Defaults to false, so type-3 packages show a disabled button until setIsRegister(true) is
     * called and the rows are rebound.
     */
    private boolean isRegister = false;

    private final Context context;
    private final AppUtils appUtils;
    private final AppPref appPref;


    public DataTabletAdapter(Activity activity, List<DataPackage> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
        this.appPref = new AppPref(activity);
    }

    public void setIsRegister(boolean register) {
        this.isRegister = register;
    }

    @NonNull
    @Override
    public DataPackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataPackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_data_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataPackageHolder holder, int position) {
        DataPackage dp = list.get(position);
        holder.getTvNameData().setText(dp.getDataName());
        // data_amount must format into text containing a colon, or split(":")[1] throws; the part
        // after the first colon goes to setColor in black.
        String dataText = String.format(context.getString(R.string.data_amount), appUtils.formatFileSize(dp.getDataTotal()));
        appUtils.setColor(holder.getTvData(),dataText,dataText.split(":")[1],context.getResources().getColor(R.color.color_text_black));
        // Only a positive efficiency shows the validity line, which is built from data_valid_time
        // plus the efficiency text and split at the colon the same way.
        if (dp.getEfficiency() > 0) {
            holder.getTvExpire().setVisibility(View.VISIBLE);
            String expire = context.getString(R.string.data_valid_time) + dp.getEfficiencyText();
            appUtils.setColor(holder.getTvExpire(),expire,expire.split(":")[1],context.getResources().getColor(R.color.color_text_black));
        } else {
            holder.getTvExpire().setVisibility(View.GONE);
        }
        holder.getTvPrice().setText(String.format(context.getString(R.string.data_price), appUtils.formatNumber(dp.getPrice())));
        // The package's own register flag picks only the label; it plays no part in the enable
        // rule below.
        if (dp.isRegister()) {
            holder.getTvRegisterCombo().setText(context.getString(R.string.data_unregister));
        } else {
            holder.getTvRegisterCombo().setText(context.getString(R.string.data_register));
        }
        holder.itemView.setOnClickListener(view -> {
            onClickItemListener.onItemClick(dp);
        });
        // Reads as (!isRegister && type 3) || block type 2: isRegister false with type 3 disables
        // the row's button, and block type 2 disables it on every row.
        if (!isRegister && dp.getDataType() == 3 || appPref.getTypeBlock() == 2) {
            holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo_disable);
            holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context, R.color.text_disable));
            holder.getTvRegisterCombo().setOnClickListener(null);
            holder.getTvRegisterCombo().setClickable(false);
        } else {
            holder.getTvRegisterCombo().setTextColor(ContextCompat.getColor(context, R.color.text_enable));
            holder.getTvRegisterCombo().setBackgroundResource(R.drawable.btn_combo);
            // Unlike the expandable adapter, the block type is not checked again on tap, so only
            // the state at bind time decides.
            holder.getTvRegisterCombo().setOnClickListener(view -> {
                    onClickItemListener.onClick(dp);
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClick(DataPackage dp);

        void onItemClick(DataPackage dp);
    }
}
