/*
 * Binds e-code history rows: the code, a partner line, a change-time line and a used or not-used
 * status. The value part of each formatted line is passed to AppUtils.setColor with the black text
 * colour, and the two lines extract that part in different ways.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.EcodeHistoryHolder;
import vms.com.vn.mymobi.entity.EcodeHistory;
import vms.com.vn.mymobi.utils.AppUtils;

public class EcodeHistoryAdapter extends RecyclerView.Adapter<EcodeHistoryHolder> {
    private final Activity activity;
    private final List<EcodeHistory> list;
    private final Context context;
    private final AppUtils appUtils;

    public EcodeHistoryAdapter(Activity activity, List<EcodeHistory> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public EcodeHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EcodeHistoryHolder(LayoutInflater.from(activity).inflate(R.layout.item_ecode_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EcodeHistoryHolder holder, int position) {
        EcodeHistory item = list.get(position);
        holder.getTvName().setText(item.getEcode());

        String partnerStr = String.format(context.getString(R.string.deal_history_partner), item.getPartner());
        // The partner value is the part after the first colon, so the format string needs a colon,
        // and a partner name that contains a colon would be cut short there.
        appUtils.setColor(holder.getTvPartner(), partnerStr, partnerStr.split(":")[1], context.getResources().getColor(R.color.color_text_black));

        String changeDayStr = String.format(context.getString(R.string.deal_history_change_day), item.getTime());
        // The time value is found another way: the text before the first colon is removed and the
        // rest trimmed. For text of the form Label: 10:15 this gives ": 10:15", whereas
        // split(":")[1] would give only " 10".
        String changeDayTmpStr = changeDayStr.split(":")[0];
        String changeDayContentStr = changeDayStr.replace(changeDayTmpStr, "").trim();
        appUtils.setColor(holder.getTvTime(), changeDayStr, changeDayContentStr, context.getResources().getColor(R.color.color_text_black));

        // Only a used value of 1 shows the used label in blue; every other value shows the
        // not-used label in red.
        if (item.getUsed() == 1) {
            holder.getTvStatus().setText(context.getString(R.string.deal_history_used));
            holder.getTvStatus().setTextColor(ContextCompat.getColor(context, R.color.colorAppBlue));
        } else {
            holder.getTvStatus().setText(context.getString(R.string.deal_history_not_used));
            holder.getTvStatus().setTextColor(ContextCompat.getColor(context, R.color.colorAppRed));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
