/*
 * Lists SMS service subscriptions, each with a name, an unsubscribe instruction when a service
 * number is present, and an expiry line. AppUtils.getSpannableColor colors the cancel keyword, the
 * service number and the date in colorAppBlack inside their sentences. Taps on the register view
 * send the row's ServiceSms to the listener.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ServiceSmsHolder;
import vms.com.vn.mymobi.entity.ServiceSms;
import vms.com.vn.mymobi.utils.AppUtils;

public class ServiceSmsAdapter extends RecyclerView.Adapter<ServiceSmsHolder> {

    private final Activity activity;
    private final List<ServiceSms> list;
    private final AppUtils appUtils;
    private final Context context;
    private OnClickItemListener onClickItemListener;

    public interface OnClickItemListener{
        void onClick(ServiceSms serviceSms);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public ServiceSmsAdapter(Activity activity, List<ServiceSms> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @NonNull
    @Override
    public ServiceSmsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are inflated from the AppUtils context here, not from the activity.
        return new ServiceSmsHolder(LayoutInflater.from(context).inflate(R.layout.item_service_sms, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceSmsHolder holder, int position) {
        ServiceSms serviceSms = list.get(position);

        holder.getTvName().setText(serviceSms.getName());
        holder.getTvRegister().setText(context.getString(R.string.unsubsribe));
        // Both views are reset to GONE first, so a recycled holder does not keep the visibility
        // from its previous row. Only the unsubscribe text can be shown again below.
        holder.getTvUnsubscribe().setVisibility(View.GONE);
        holder.getTvRegister().setVisibility(View.GONE);

        // An empty service number means no unsubscribe instruction is shown. The value must not be
        // null for isEmpty.
        if (serviceSms.getServcieNumber().isEmpty()){
            holder.getTvUnsubscribe().setVisibility(View.GONE);
            holder.getTvRegister().setVisibility(View.GONE);
        }else {
            holder.getTvUnsubscribe().setVisibility(View.VISIBLE);

            // The sms_unsubscribe format gets the cancel keyword first and the service number
            // second, in that order.
            String content = String.format(context.getString(R.string.sms_unsubscribe), serviceSms.getCancel(), serviceSms.getServcieNumber());
            SpannableString spannableString = new SpannableString(content);
            // Coloring is done in two passes. The first colors the cancel keyword, and the second
            // colors the service number in that result, with both located within the same content
            // string.
            SpannableString newText = appUtils.getSpannableColor(spannableString, content, serviceSms.getCancel(), ContextCompat.getColor(context, R.color.colorAppBlack));
            SpannableString newContent = appUtils.getSpannableColor(newText, content, serviceSms.getServcieNumber(), ContextCompat.getColor(context, R.color.colorAppBlack));
            holder.getTvUnsubscribe().setText(newContent);
        }

        // The expiry line is the label, a space and the date, and only the date part is colored.
        String content = context.getString(R.string.exepired_date) + " " + serviceSms.getDateExprire();
        SpannableString stringExpire = new SpannableString(content);
        SpannableString newExpire = appUtils.getSpannableColor(stringExpire, content, serviceSms.getDateExprire(), ContextCompat.getColor(context, R.color.colorAppBlack));
        holder.getTvExpire().setText(newExpire);

        holder.getTvRegister().setOnClickListener(v -> onClickItemListener.onClick(serviceSms));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
