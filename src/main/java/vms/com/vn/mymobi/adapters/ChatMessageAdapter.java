/*
 * Binds a chat transcript. A message whose sender phone is contained in the stored user number
 * uses the right-hand layout; any other message uses the left. Each message is compared with the
 * previous one to decide whether to show a time section header, the avatar and the time. Binding
 * one of the first three positions fires a single load-more callback per
 * setMoreDataAvailable(true). Message text is Base64-decoded as UTF-8. Any exception during a bind
 * is logged, leaving that row partly bound.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ChatMessageHolder;
import vms.com.vn.mymobi.entity.ChatMessage;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageHolder> {
    private final int TYPE_LEFT = 0, TYPE_RIGHT = 1;
    private final Activity activity;
    private final Context context;
    private final List<ChatMessage> list;
    private final AppUtils appUtils;
    private final AppPref appPref;
    private ChatMessageAdapter.OnLoadMoreListener loadMoreListener;
    /**
     * A one-shot gate for load-more. The bind clears it before calling the listener, so the caller
     * must set it to true again after each page loads.
     */
    private boolean isMoreDataAvailable = false;

    public void setLoadMoreListener(ChatMessageAdapter.OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public ChatMessageAdapter(Activity activity, AppPref appPref, List<ChatMessage> list) {
        this.activity = activity;
        this.list = list;
        this.appPref = appPref;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public ChatMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LEFT) {
            return new ChatMessageHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_left, parent, false));
        }
        return new ChatMessageHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_right, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageHolder holder, int position) {
        try {
            ChatMessage item = list.get(position);

            // Rows near the top, which hold the oldest messages, trigger loading of earlier
            // history. Clearing the flag first stops the next few binds from firing again.
            if (position < 3) {
                if (loadMoreListener != null && isMoreDataAvailable) {
                    isMoreDataAvailable = false;
                    loadMoreListener.onLoadMore(item);
                }
            }

            // Resets the header, avatar and time to hidden, since holders are recycled. The checks
            // below then turn on only what this message needs.
            holder.getTvTimeSection().setVisibility(View.GONE);
            holder.getIvAvatar().setVisibility(View.INVISIBLE);
            holder.getTvTime().setVisibility(View.GONE);
            if (position > 0) {
                ChatMessage prevItem = list.get(position - 1);
                long prevTimeStamp = appUtils.convertDateToLong(prevItem.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                long currTimeStamp = appUtils.convertDateToLong(item.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                long diff = currTimeStamp - prevTimeStamp;

                // The gap is in milliseconds, and 3600000 is one hour. A message more than an hour
                // after the previous one starts a new section with a header and an avatar.
                if (diff > 3600000) {
                    holder.getTvTimeSection().setVisibility(View.VISIBLE);
                    holder.getIvAvatar().setVisibility(View.VISIBLE);

                    Calendar calendar = Calendar.getInstance();

                    // Replaces the part of "HH:mm dd/MM/yyyy" that matches today's date with "Hôm
                    // nay", then matches yesterday's date and uses "Hôm qua". replaceAll reads the
                    // date as a regex, and digits and slashes match literally.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String time = appUtils.convertDateV2(item.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm dd/MM/yyyy");
                    time = time.replaceAll(dateFormat.format(calendar.getTime()), "Hôm nay");

                    calendar.add(Calendar.DATE, -1);
                    time = time.replaceAll(dateFormat.format(calendar.getTime()), "Hôm qua");

                    holder.getTvTimeSection().setText(time);
                }


                // A change of sender shows the avatar and the time.
                if (!item.getSenderPhone().equals(prevItem.getSenderPhone())) {
                    holder.getIvAvatar().setVisibility(View.VISIBLE);
                    holder.getTvTime().setVisibility(View.VISIBLE);
                }

                String prevTime = appUtils.convertDateV2(prevItem.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm");
                String currentTime = appUtils.convertDateV2(item.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm");
                // Also shows the time when the message's minute differs from the previous
                // message's minute.
                if (!currentTime.equals(prevTime)) {
                    holder.getTvTime().setVisibility(View.VISIBLE);
                }
            } else {
                // The first row always shows the avatar, the time and a header with the full
                // timestamp. It skips the today and yesterday substitution.
                holder.getTvTime().setVisibility(View.VISIBLE);
                holder.getIvAvatar().setVisibility(View.VISIBLE);
                holder.getTvTimeSection().setVisibility(View.VISIBLE);
                holder.getTvTimeSection().setText(appUtils.convertDateV2(item.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm dd/MM/yyyy"));
            }

            holder.getTvMsg().setText(new String(Base64.decode(item.getMessage(), Base64.DEFAULT), StandardCharsets.UTF_8));
            holder.getTvTime().setText(appUtils.convertDateV2(item.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm"));

            // The avatar is loaded only when one is present. With a null avatar nothing is loaded
            // here.
            if (item.getSenderAvatar() != null) {
                Glide.with(activity).load(item.getSenderAvatar())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.getIvAvatar());
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage item = list.get(position);
        // The check uses contains rather than equals, so a stored "84912345678" matches a sender
        // of "912345678".
        if (appPref.getPhoneNumber().contains(item.getSenderPhone())) {
            return TYPE_RIGHT;
        }
        return TYPE_LEFT;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(ChatMessage item);
    }
}
