/*
 * Phone-number list built from item_number_phone rows that also marks the number stored in AppPref
 * as in use. That row gets a blue background, a "using" label and no more icon. When a holder is
 * created, it caches its layout's original background in the view tag. Bind restores that
 * background on rows that do not match. Row taps go to onClick and the more icon to deletePhone on
 * the listener set by the caller.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.AddPhoneV4Holder;
import vms.com.vn.mymobi.entity.Phone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class AddPhoneV4Adapter extends RecyclerView.Adapter<AddPhoneV4Holder> {

    private final Activity activity;
    private final List<Phone> list;
    private OnClickItemListener onClickItemListener;
    private final Context context;
    private final AppUtils appUtils;
    private final AppPref appPref;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public AddPhoneV4Adapter(Activity activity, List<Phone> list, AppPref appPref) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
        this.appPref = appPref;
    }

    @NonNull
    @Override
    public AddPhoneV4Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AddPhoneV4Holder holder = new AddPhoneV4Holder(LayoutInflater.from(activity).inflate(R.layout.item_number_phone, parent, false));
        // Without this cached background, a recycled row that was once highlighted would keep the
        // blue background.
        holder.getRlView().setTag(holder.getRlView().getBackground());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddPhoneV4Holder holder, int position) {
        Phone phone = list.get(position);
        // Read on every bind, so after the stored number changes, notifying this adapter re-marks
        // the rows.
        String phoneNumber = appPref.getPhoneNumber();

        // The row number gets a leading zero before the comparison, so stored "912345678" matches
        // a preference of "0912345678"; the preference value is compared as it is.
        String rowPhone = phone.getPhone().startsWith("0") ? phone.getPhone() : "0" + phone.getPhone();
        if (rowPhone.equals(phoneNumber)) {
            holder.getRlView().setBackgroundResource(R.drawable.bg_choose_number_blue);
            holder.getIvMoreNumber().setVisibility(View.GONE);
            holder.getTvUsing().setVisibility(View.VISIBLE);
        } else {
            // Restores the drawable cached in the tag by onCreateViewHolder.
            holder.getRlView().setBackground((Drawable) holder.getRlView().getTag());
            holder.getIvMoreNumber().setVisibility(View.VISIBLE);
            holder.getTvUsing().setVisibility(View.GONE);
        }

        holder.getTvNumberItem().setText(phone.getPhone().startsWith("0") ? phone.getPhone() : "0" + phone.getPhone());
        if (phone.getType() == 1) {
            holder.getTvNumberType().setText(context.getString(R.string.phone_prepaid));
        } else {
            holder.getTvNumberType().setText(context.getString(R.string.phone_postpaid));
        }
        // Runs after the in-use branch, so a primary number never shows the more icon; other rows
        // keep the visibility chosen above.
        if (phone.getPrimary() == 1) {
            holder.getIvMoreNumber().setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> onClickItemListener.onClick(phone));
        // The listener is attached even when the icon is GONE; only a visible icon can be tapped.
        holder.getIvMoreNumber().setOnClickListener(view -> onClickItemListener.deletePhone(phone));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(Phone phone);

        void deletePhone(Phone phone);
    }
}
