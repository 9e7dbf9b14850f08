/*
 * Lists past speed test results, one row for each SpeedTestHistory, showing the network type, a
 * single or multi connection label, the start time, ping, and download and upload speeds. The
 * start time has "T" replaced by a space and "Z" removed, so that it matches the yyyy-MM-dd
 * HH:mm:ss pattern. It is then shown as day/month/year with the time on a second line. The list
 * passed to the constructor is kept by reference and never changed here.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.SpeedTestHistoryHolder;
import vms.com.vn.mymobi.entity.SpeedTestHistory;
import vms.com.vn.mymobi.utils.AppUtils;

public class SpeedTestHistoryAdapter extends RecyclerView.Adapter<SpeedTestHistoryHolder> {

    private final Context context;
    private final List<SpeedTestHistory> list;
    private final AppUtils appUtils;

    public SpeedTestHistoryAdapter(Context context, List<SpeedTestHistory> list) {
        this.context = context;
        this.list = list;
        this.appUtils = new AppUtils();
    }

    @NonNull
    @Override
    public SpeedTestHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpeedTestHistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_speedtest_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedTestHistoryHolder holder, int position) {
        SpeedTestHistory item = list.get(position);

        // Both values come from networkType, which may carry a connection count before an
        // underscore.
        String type;
        String order;

        // For "3_WIFI" the split gives order "3" and type "WIFI", so the multi-connection message
        // is shown. Only the first two parts are used, so "2_4G_LTE" shows "4G".
        if (item.getNetworkType().contains("_")) {
            type = item.getNetworkType().split("_")[1];
            order = item.getNetworkType().split("_")[0];
        } else {
            type = item.getNetworkType();
            // A networkType with no underscore counts as one connection. Only an order of exactly
            // "1" gets the single-connection message, and any other value, such as "0" or "2",
            // gets the multi one.
            order = "1";
        }

        // Access Point Type
        holder.getTvTypeNetwork().setText(type);
        // Connection Test
        holder.getTvConnection().setText(order.equals("1") ? context.getString(R.string.msg_speedtest_one) : context.getString(R.string.msg_speedtest_multi));
        // Time Test
        holder.getTvTime().setText(appUtils.convertDate(item.getStartTime().replace("T", " ").replace("Z", ""), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy\nHH:mm"));
        // Ping
        holder.getTvPing().setText(item.getPingTime());
        // Download Speed
        holder.getTvDownload().setText(item.getDownloadSpeed());
        // Upload Speed
        holder.getTvUpload().setText(item.getUploadSpeed());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
