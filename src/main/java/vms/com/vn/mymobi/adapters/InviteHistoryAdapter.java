/*
 * Lists invited friends as RecyclerView rows, each with the friend's phone number, a status icon
 * and a first-login line built from the friend's creation time. Status 1 selects one icon and text
 * colour, and any other status value selects the second pair. The description text uses the same
 * format and time value in both cases.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.InviteHistoryHolder;
import vms.com.vn.mymobi.entity.FriendInvite;
import vms.com.vn.mymobi.utils.AppUtils;

public class InviteHistoryAdapter extends RecyclerView.Adapter<InviteHistoryHolder> {

    private final Activity activity;
    private final List<FriendInvite> list;
    private final AppUtils appUtils;
    private final Context context;

    public InviteHistoryAdapter(Activity activity, List<FriendInvite> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public InviteHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InviteHistoryHolder(LayoutInflater.from(activity).inflate(R.layout.item_friend_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InviteHistoryHolder holder, int position) {

        FriendInvite object = list.get(position);

        if (object.getStatus() == 1) {
            holder.getIvIcon().setImageResource(R.drawable.ic_status_one);
            // The long literal 1000L keeps the product in long arithmetic, so a time value such as
            // 1,700,000,000 does not overflow as it would if multiplied in int. The pattern puts
            // the time before the date.
            holder.getTvDesc().setText(String.format(context.getString(R.string.msg_first_login), appUtils.convertTimestampToDate(object.getFriendCreateTime() * 1000L, " HH:mm:ss\u30fb dd/MM/yyyy")));
            holder.getTvDesc().setTextColor(Color.parseColor("#009F57"));
        } else {
            // Every status other than 1, including 0 and negative values, takes this branch.
            holder.getIvIcon().setImageResource(R.drawable.ic_status_two);
            holder.getTvDesc().setText(String.format(context.getString(R.string.msg_first_login), appUtils.convertTimestampToDate(object.getFriendCreateTime() * 1000L, " HH:mm:ss\u30fb dd/MM/yyyy")));
            holder.getTvDesc().setTextColor(Color.parseColor("#237BD3"));
        }
        holder.getTvName().setText(object.getPhoneFriend());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
