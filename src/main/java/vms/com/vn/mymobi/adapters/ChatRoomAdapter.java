/*
 * Lists chat rooms using the contact row layout. Each row shows a title and a timestamp, and a
 * preview of the room's first message when it has one. The name and avatar come from owner entries
 * whose phone is not part of the stored user number. A tap reports the room to the listener. Any
 * exception during a bind is logged.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ContactHolder;
import vms.com.vn.mymobi.entity.RoomChat;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class ChatRoomAdapter extends RecyclerView.Adapter<ContactHolder> {
    private final Activity activity;
    private final Context context;
    private OnClickItemListener onClickItemListener;
    private final AppPref appPref;
    private final List<RoomChat> list;
    private final AppUtils appUtils;

    public ChatRoomAdapter(Activity activity, AppPref appPref, List<RoomChat> list) {
        this.activity = activity;
        this.list = list;
        this.appPref = appPref;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(activity).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        try {
            RoomChat item = list.get(position);

            holder.getTvName().setText(item.getTitle());
            holder.getTvName().setTextColor(Color.parseColor("#237BD3"));

            holder.getTvTime().setVisibility(View.VISIBLE);
            holder.getTvIcon().setVisibility(View.GONE);
            // The time starts as the room's modify time and is replaced by the first message's
            // create time when messages exist.
            holder.getTvTime().setText(appUtils.convertDateV2(item.getModifyTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm・dd/MM/yyyy"));

            // The preview is cleared first so a recycled row does not keep an older room's text.
            holder.getTvDesc().setText("");
            if (item.getChatMessages() != null && item.getChatMessages().size() > 0) {
                try {
                    // Status 3 draws the preview grey; any other status draws it dark. The inner
                    // catch swallows decode errors, so the time below is still updated.
                    if (item.getChatMessages().get(0).getStatus() != 3) {
                        holder.getTvDesc().setTextColor(Color.parseColor("#333333"));
                    } else {
                        holder.getTvDesc().setTextColor(Color.parseColor("#9EA2A6"));
                    }
                    holder.getTvDesc().setText(new String(Base64.decode(item.getChatMessages().get(0).getMessage(), Base64.DEFAULT), StandardCharsets.UTF_8));
                } catch (Exception ignored) { }

                holder.getTvTime().setText(appUtils.convertDateV2(item.getChatMessages().get(0).getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm・dd/MM/yyyy"));
            }

            // Each owner whose phone is not contained in the stored user number overwrites the
            // name and avatar, so the last such owner wins. If there is none, the title stays and
            // no icon is loaded here.
            for (RoomChat.OwnerInfo ownerInfo : item.getOwnerInfos()) {
                if (!appPref.getPhoneNumber().contains(ownerInfo.getPhone())) {
                    Glide.with(activity).load(ownerInfo.getAvatar())
                            .placeholder(R.drawable.ic_no_avatar)
                            .error(R.drawable.ic_no_avatar)
                            .apply(RequestOptions.circleCropTransform())
                            .into(holder.getIvIcon());

                    holder.getTvName().setText(ownerInfo.getFullname());
                }
            }

            // The listener must be set before a row is tapped.
            holder.itemView.setOnClickListener(view -> {
                onClickItemListener.onClick(item);
            });
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(RoomChat item);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
