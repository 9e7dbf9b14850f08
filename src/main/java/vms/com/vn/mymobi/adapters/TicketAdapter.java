/*
 * Lists tickets with the event name and an expiry line, and passes the tapped Ticket to the
 * listener set through setOnClickListener. The list from the constructor is kept by reference and
 * shown as given.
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
import vms.com.vn.mymobi.adapters.holder.TicketHolder;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.utils.AppUtils;

public class TicketAdapter extends RecyclerView.Adapter<TicketHolder> {

    private final Activity activity;

    private final List<Ticket> list;

    private OnClickListener listener;

    private final Context context;

    private final AppUtils appUtils;

    public interface OnClickListener {
        void onItemClick(Ticket item);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public TicketAdapter(Activity activity, List<Ticket> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public TicketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TicketHolder(LayoutInflater.from(activity).inflate(R.layout.item_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TicketHolder holder, int position) {
        // The expiry is parsed with yyyy-MM-dd'T'HH:mm:ssZ, which has no milliseconds, unlike the
        // survey times. The result is formatted as day/month/year and placed into the
        // expire_date_ticket_code format string.
        Ticket item = list.get(position);

        // Name
        holder.getTvName().setText(item.getEvent());

        // Expire date
        holder.getTvDesc().setText(String.format(context.getString(R.string.expire_date_ticket_code), appUtils.convertDateV2(item.getExpire_date(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd/MM/yyyy")));

        // The whole row is the tap target, and the listener is read at tap time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
