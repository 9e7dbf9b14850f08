/*
 * Renders data transfer history records with status text, a status icon, phone, formatted time and
 * amount. The type passed at construction decides, for the whole list, whether each row's status
 * block is shown.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.DataTransferHistoryHolder;
import vms.com.vn.mymobi.entity.DataTransferHistoryModel;
import vms.com.vn.mymobi.utils.AppUtils;

public class DataTransferHistoryAdapter extends RecyclerView.Adapter<DataTransferHistoryHolder> {

    private final List<DataTransferHistoryModel> transferHistoryModelList;
    private Activity activity;
    private AppUtils appUtils;
    /**
     * 0 shows the status layout on every row; any other value hides it on every row.
     */
    private int type = 0;

    public DataTransferHistoryAdapter(Activity activity, AppUtils appUtils, List<DataTransferHistoryModel> transferHistoryModelList,int type) {
        this.transferHistoryModelList = transferHistoryModelList;
        this.activity = activity;
        this.appUtils = appUtils;
        this.type = type;
    }

    @NonNull
    @Override
    public DataTransferHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataTransferHistoryHolder(LayoutInflater.from(activity).inflate(R.layout.data_transfer_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataTransferHistoryHolder holder, int position) {
        DataTransferHistoryModel dataTransferHistoryModel = transferHistoryModelList.get(position);
        holder.getTvStatus().setText(dataTransferHistoryModel.getStatusText());
        if (type !=0 ) {
            holder.getRlStatus().setVisibility(View.GONE);
        }else {
            holder.getRlStatus().setVisibility(View.VISIBLE);
        }
        // Status 0 gets the info icon and one fixed color; every other status value gets the tick
        // icon and a second color.
        if (dataTransferHistoryModel.getStatus() == 0) {
            holder.getTvStatus().setTextColor(Color.parseColor("#FF3E3E"));
            holder.getIvIcon().setImageResource(R.drawable.ic_info_circle);
        } else {
            holder.getTvStatus().setTextColor(Color.parseColor("#21D969"));
            holder.getIvIcon().setImageResource(R.drawable.ic_tick_circle);
        }
        holder.getTvPhone().setText(dataTransferHistoryModel.getPhone());
        // Scaled by 1000 before conversion, and the long literal makes the multiplication long, so
        // a value such as 1,700,000,000 does not overflow int. The pattern gives 24-hour time
        // followed by day/month/year.
        holder.getTvRegistrationTime().setText(appUtils.convertTimestampToDate(dataTransferHistoryModel.getCreateTime() * 1000L, "HH:mm:ss - dd/MM/yyyy"));
        holder.getTvAmount().setText(dataTransferHistoryModel.getAmountTitle());
    }

    @Override
    public int getItemCount() {
        return transferHistoryModelList.size();
    }
}
