/*
 * Shows contacts as rows with a circular avatar, or with a coloured badge of initials when the
 * contact has no avatar bitmap. The type given at construction picks one of two row layouts for
 * every row. setListContact swaps in a new list and redraws, and a row tap passes the contact to
 * the listener.
 */
package vms.com.vn.mymobi.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Random;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ContactHolder;
import vms.com.vn.mymobi.entity.Contact;
import vms.com.vn.mymobi.utils.AppUtils;

public class ContactAdapter extends RecyclerView.Adapter<ContactHolder> {
    private OnClickItemListener onClickItemListener;

    public interface OnClickItemListener {
        void onClick(Contact contact);
    }

    private final Activity activity;
    private List<Contact> list;
    private final AppUtils appUtils;
    private final Context context;
    /**
     * A value of 1 selects the item_contact_2 layout and any other value the default one; it
     * cannot change after construction.
     */
    private int type = 0;

    public ContactAdapter(Activity ctx, List<Contact> list, int type) {
        this.activity = ctx;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
        this.type = type;
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share the layout chosen by type.
        if (type == 1) {
            return new ContactHolder(LayoutInflater.from(activity).inflate(R.layout.item_contact_2, parent, false));
        }

        return new ContactHolder(LayoutInflater.from(activity).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        Contact item = list.get(position);

        // The avatar bitmap is fetched from the contact on every bind; null sends the row to the
        // initials badge.
        Bitmap bitmap = item.getAvatar(context);

        if (bitmap != null) {
            holder.getIvIcon().setVisibility(View.VISIBLE);
            holder.getTvIcon().setVisibility(View.GONE);

            // circleCropTransform crops the bitmap to a circle before Glide places it in the icon
            // view.
            Glide.with(activity)
                    .load(bitmap)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.getIvIcon());
        } else {
            // Any exception, such as a null name or an empty word, is caught and logged. The badge
            // text is then cleared.
            try {
                holder.getIvIcon().setVisibility(View.GONE);
                holder.getTvIcon().setVisibility(View.VISIBLE);

                // pick one of the bg_contact_round_1..6 backgrounds at random
                Random rd = new Random();
                // nextInt(6) yields 0 to 5, so index runs from 1 to 6. A new Random on each bind
                // means the badge colour can change whenever the row is rebound.
                int index = rd.nextInt(6) + 1;
                @SuppressLint("DiscouragedApi")
                int res = context.getResources().getIdentifier("bg_contact_round_" + index, "drawable", context.getPackageName());
                holder.getTvIcon().setBackgroundResource(res);
                String[] words = item.getName().split(" ");
                String temp = "";
                int len = words.length;
                // With two or more words the initials are the first letters of the last two, so
                // "Nguyen Van An" gives "VA". A single word gives its first two characters, so
                // "An" gives "AN". A one-character word is used as it is, and an empty name gives
                // an empty badge.
                if (len > 1) {
                    temp = words[len - 2].substring(0, 1) + words[len - 1].substring(0, 1);
                } else {
                    if (words[len - 1].length() > 1) {
                        temp = words[len - 1].substring(0, 2);
                    } else {
                        temp = words[len - 1];
                    }
                }

                holder.getTvIcon().setText(temp.toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
                holder.getTvIcon().setText("");
            }
        }

        holder.getTvName().setText(item.getName());
        holder.getTvDesc().setText(item.getPhone());
        holder.itemView.setOnClickListener(v -> {
            onClickItemListener.onClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The contact click handler calls this listener without a null check, so it must be set before
     * rows can be tapped.
     */
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * The adapter keeps the given list reference, so later changes to that list appear on the next
     * refresh.
     */
    public void setListContact(List<Contact> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
