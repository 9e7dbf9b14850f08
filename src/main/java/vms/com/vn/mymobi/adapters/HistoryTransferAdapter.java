/*
 * Shows money-transfer history records as RecyclerView rows, one per record, each with the
 * recipient number, the formatted amount and the date. The adapter keeps the list reference it is
 * given, so any change to that list needs the usual notify call from its owner before it appears.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.HistoryTransferHolder;
import vms.com.vn.mymobi.entity.HistoryTransfer;
import vms.com.vn.mymobi.utils.AppUtils;

public class HistoryTransferAdapter extends RecyclerView.Adapter<HistoryTransferHolder> {

    private final Activity activity;
    private final List<HistoryTransfer> list;
    private final AppUtils appUtils;
    private final Context context;

    public HistoryTransferAdapter(Activity activity, List<HistoryTransfer> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public HistoryTransferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryTransferHolder(LayoutInflater.from(context).inflate(R.layout.item_history_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryTransferHolder holder, int position) {

        HistoryTransfer object = list.get(position);

        holder.getTvPhone().setText(object.getTo_phone());
        // The currency label follows the formatted amount directly, with no space, unlike the
        // gift-history rows.
        holder.getTvMoney().setText(appUtils.formatNumber(object.getAmount()) + context.getString(R.string.vnd));
        // The date text is shown exactly as the record carries it; nothing here parses or
        // reformats it.
        holder.getTvDate().setText(object.getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
