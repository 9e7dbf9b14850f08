/*
 * Lists email addresses with their verification state and a delete icon. A status of 1 marks an
 * unverified address, shown in red with a verify button that calls onItemVerify. Any other status
 * is shown as verified in green with the button hidden. The delete icon calls onItemDelete on
 * every row, so the listener must be set before rows are tapped.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.EmailChargeHolder;
import vms.com.vn.mymobi.entity.Email;
import vms.com.vn.mymobi.utils.AppUtils;

public class EmailChargeAdapter extends RecyclerView.Adapter<EmailChargeHolder> {
    private final Activity activity;
    private final List<Email> list;
    private final Context context;
    private final AppUtils appUtils;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The context from AppUtils.getContext serves all string and colour lookups, while the
     * activity only inflates rows.
     */
    public EmailChargeAdapter(Activity activity, List<Email> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public EmailChargeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmailChargeHolder(LayoutInflater.from(activity).inflate(R.layout.item_email_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmailChargeHolder holder, int position) {
        Email item = list.get(position);
        holder.getTvEmail().setText(item.getEmail());
        // The verify label is reset on every bind, since the holder may be recycled.
        holder.getTvVerify().setText(context.getString(R.string.verify));
        if (item.getStatus() == 1) {

            holder.getTvStatus().setTextColor(ContextCompat.getColor(context, R.color.colorAppRed));
            holder.getTvStatus().setText(context.getString(R.string.msg_status_no_verify));
            holder.getTvVerify().setVisibility(View.VISIBLE);
            // The verify listener is attached only in this branch. In the other branch the button
            // is hidden, so a listener left on a recycled holder can't be tapped.
            holder.getTvVerify().setOnClickListener(v -> {
                onClickListener.onItemVerify(item);
            });
        } else {
            holder.getTvStatus().setTextColor(ContextCompat.getColor(context, R.color.colorAppGreen));
            holder.getTvStatus().setText(context.getString(R.string.msg_status_verified));
            holder.getTvVerify().setVisibility(View.GONE);
        }

        holder.getIvDel().setOnClickListener(v -> {
            onClickListener.onItemDelete(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemVerify(Email object);

        void onItemDelete(Email object);
    }
}
