/*
 * Lists phone information rows, each with an icon, a name and a value. Only the row whose name
 * equals the khdn_phone_amkam string becomes tappable. Binding that row builds a bottom dialog
 * that offers to call or text the row's value, or to cancel, and a tap on the row shows the
 * dialog. The call option asks for the CALL_PHONE runtime permission through AndPermission and
 * dials only once it is granted.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PhoneInformationHolder;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.PhoneInformation;
import vms.com.vn.mymobi.utils.AppUtils;

public class PhoneInformationAdapter extends RecyclerView.Adapter<PhoneInformationHolder> {
    private final Activity activity;
    private final List<PhoneInformation> list;
    private final AppUtils appUtils;
    private final Context context;


    public PhoneInformationAdapter(Activity activity, List<PhoneInformation> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
    }

    @Override
    public PhoneInformationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneInformationHolder(LayoutInflater.from(activity).inflate(R.layout.item_phone_information, parent, false));
    }

    @Override
    public void onBindViewHolder(PhoneInformationHolder holder, int position) {
        PhoneInformation phoneInformation = list.get(position);
        holder.getIvIcon().setImageResource(phoneInformation.getResId());
        holder.getTvName().setText(phoneInformation.getName());
        holder.getTvValue().setText(phoneInformation.getValue());
        // The match compares display text with a string resource resolved through context, so a
        // name that differs from that resource text gets no dialog.
        if (phoneInformation.getName().equals(context.getString(R.string.khdn_phone_amkam))) {
            LayoutInflater myInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View settingPopupView = myInflater.inflate(R.layout.bottom_dialog_function, null);
            // A new view and a new dialog are built on every bind of this row. The copy option is
            // hidden, and the call and SMS lines show the value through the title_call and
            // title_sms formats.
            BottomDialog dialog = new BottomDialog.Builder(activity).setCustomView(settingPopupView, 0, 0, 0, 0).build();

            TextView tvCall = settingPopupView.findViewById(R.id.tvCall);
            TextView tvSms = settingPopupView.findViewById(R.id.tvSms);
            settingPopupView.findViewById(R.id.tvCopy).setVisibility(View.GONE);
            TextView tvCancel = settingPopupView.findViewById(R.id.tvCancel);

            tvCall.setText(String.format(context.getString(R.string.title_call), phoneInformation.getValue()));
            tvSms.setText(String.format(context.getString(R.string.title_sms), phoneInformation.getValue()));
            tvCancel.setText(context.getString(R.string.cancel));

            settingPopupView.findViewById(R.id.cvCancel).setOnClickListener(view -> {
                dialog.dismiss();
            });

            settingPopupView.findViewById(R.id.cvSms).setOnClickListener(view -> {
                // The smsto: URI opens a messaging app addressed to the row's value.
                Uri smsUri = Uri.parse("smsto:" + phoneInformation.getValue());
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsUri);
                activity.startActivity(smsIntent);
                dialog.dismiss();
            });

            settingPopupView.findViewById(R.id.cvCall).setOnClickListener(view -> {
                AndPermission.with(activity)
                    .runtime()
                    .permission("android.permission.CALL_PHONE")
                    .onGranted(callback -> {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phoneInformation.getValue()));
                        activity.startActivity(callIntent);
                    })
                    .start();
                // The dialog closes as soon as the permission request starts, not after the call,
                // so it is gone whether or not the permission is granted.
                dialog.dismiss();
            });

            holder.itemView.setOnClickListener(view -> dialog.show());
        } else {
            // Holders are recycled, so a holder that last showed the matching row would otherwise
            // keep opening its dialog for an unrelated row.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
