/*
 * Lists the user's phone numbers, one item_add_phone row per Phone, with the number shown with a
 * leading zero, a prepaid or postpaid label and a delete icon. Taps on a row and on the delete
 * icon go to the OnClickItemListener set by the caller; the lambdas call it without a null check,
 * so it has to be set before rows can be tapped.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.AddPhoneHolder;
import vms.com.vn.mymobi.entity.Phone;
import vms.com.vn.mymobi.utils.AppUtils;

public class AddPhoneAdapter extends RecyclerView.Adapter<AddPhoneHolder> {

    private final Activity activity;
    private final List<Phone> list;
    private OnClickItemListener onClickItemListener;
    private final Context context;
    private final AppUtils appUtils;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public AddPhoneAdapter(Activity activity, List<Phone> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        // Labels come from this locale-adjusted context rather than the activity, so they follow
        // the app's chosen language.
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public AddPhoneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddPhoneHolder(LayoutInflater.from(activity).inflate(R.layout.item_add_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddPhoneHolder holder, int position) {
        Phone phone = list.get(position);
        // Numbers stored without a leading zero get one for display, e.g. "912345678" shows as
        // "0912345678".
        holder.getTvPhone().setText(phone.getPhone().startsWith("0") ? phone.getPhone() : "0" + phone.getPhone());
        // Type 1 shows prepaid; any other value, including 0, shows postpaid.
        if (phone.getType() == 1) {
            holder.getTvDesc().setText(context.getString(R.string.phone_prepaid));
        } else {
            holder.getTvDesc().setText(context.getString(R.string.phone_postpaid));
        }
        // On a primary row the delete icon is INVISIBLE, so it keeps its space and the rows stay
        // aligned, and an invisible view takes no taps.
        if (phone.getPrimary() == 1) {
            holder.getIvDelete().setVisibility(View.INVISIBLE);
        } else {
            holder.getIvDelete().setVisibility(View.VISIBLE);
            holder.getIvDelete().setOnClickListener(view -> onClickItemListener.deletePhone(phone));
        }
        holder.itemView.setOnClickListener(view -> onClickItemListener.onClick(phone));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Both callbacks receive the Phone object itself, not its position.
     */
    public interface OnClickItemListener {
        void onClick(Phone phone);

        void deletePhone(Phone phone);
    }
}
