/*
 * Shows notifications with a title, a description, a publish date and a type icon, styled by read
 * state. Binding also drives paging: when a row among the last five is bound while more data is
 * flagged as available, the flag is cleared and OnLoadMoreListener fires once. To allow the next
 * page, the caller must append rows and call setMoreDataAvailable(true) again. Tapping a row marks
 * its notification as read, redraws that row and forwards the notification to the item listener if
 * one is set.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.NotificationHolder;
import vms.com.vn.mymobi.entity.Notification;
import vms.com.vn.mymobi.utils.AppUtils;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationHolder> {

    private final Context context;
    private final List<Notification> list;
    private final AppUtils appUtils;

    private OnLoadMoreListener loadMoreListener;
    private OnClickItemListener onClickItemListener;
    /**
     * This flag starts false, so no page is requested until the caller enables it.
     */
    private boolean isMoreDataAvailable = false;

    public NotificationAdapter(Context context, List<Notification> list) {
        this.context = context;
        this.list = list;
        appUtils = new AppUtils();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void setOnItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NotificationHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        // With 20 items, binding positions 15 to 19 passes this test. With 3 items, every position
        // passes, because getItemCount() - 5 is negative.
        if (position >= getItemCount() - 5) { // calling loadMoreListener before 5 items of last
            if (loadMoreListener != null && isMoreDataAvailable) {
                // The flag is cleared before the callback so that binds of nearby rows do not
                // request the same page again.
                isMoreDataAvailable = false;
                loadMoreListener.onLoadMore();
            }
        }

        Notification notification = list.get(position);
        holder.getTvTitle().setText(notification.getTitle());
        holder.getTvName().setText(notification.getDescription());
        // The publish time is parsed as day/month/year with a 24-hour time and shown as the date
        // part only, so the time of day is dropped.
        holder.getTvDesc().setText(appUtils.convertDate(notification.getPublishTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy"));

        // Read rows are flat with the active background; unread rows get 1 dp of elevation and the
        // inactive background.
        if (notification.isRead()) {
            holder.getMainNoti().setElevation(0);
            holder.getIvNotiNew().setVisibility(View.GONE);
            holder.getMainNoti().setBackground(ContextCompat.getDrawable(context, R.drawable.background_cornor_notification_active));
        } else {
            holder.getMainNoti().setElevation(appUtils.dpToPx(context, 1));
            holder.getIvNotiNew().setVisibility(View.GONE);
            holder.getMainNoti().setBackground(ContextCompat.getDrawable(context, R.drawable.background_cornor_notification_inactive));
        }

        // Types 1, 2 and 3 select the general, deal and headphone thumbnails; any other value
        // leaves the icon unchanged by this bind.
        switch (notification.getTypeReceived()) {
            case 1: {
                Glide.with(context).load(R.drawable.ic_thumb_notification).into(holder.getIvIcon());
                break;
            }
            case 2: {
                Glide.with(context).load(R.drawable.ic_thumb_deal_notification).into(holder.getIvIcon());
                break;
            }
            case 3: {
                Glide.with(context).load(R.drawable.ic_thumb_headphone_notification).into(holder.getIvIcon());
                break;
            }
        }

        holder.getRlContent().setOnClickListener(v -> {
            // This changes the model object in the shared list, so the redraw that follows and any
            // later bind show the row as read.
            notification.setRead(true);
            // The holder's current position is used rather than the bound one, because rows may
            // have moved since binding. NO_POSITION means the holder is detached, so no redraw is
            // requested.
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(currentPosition);
            }
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(notification);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnClickItemListener {
        void onClickItem(Notification notification);

        void onDeleteItem(Notification notification);
    }
}
