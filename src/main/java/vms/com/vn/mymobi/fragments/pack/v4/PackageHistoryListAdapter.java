/*
 * Turns the fragment's mixed list into rows, filling each row according to the runtime type of its
 * element. A PackageHistory row shows name, time, price and a status color and icon, and is
 * clickable. A PackageHistoryInvite row shows the invited phone and package code, and swaps the
 * status and price sections for the invite section. getItemCount reads the shared list directly,
 * so the row count follows whatever the fragment has put in it.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.PackageHistory;
import vms.com.vn.mymobi.entity.PackageHistoryInvite;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PackageHistoryListAdapter extends RecyclerView.Adapter<PackageHistoryListHolder> {
    private final Activity activity;
    private final AppUtils appUtils;
    private final Context context;
    private AppPref appPref;
    private final List<Object> list;
    private OnItemClickListener onItemClickListener;


    /**
     * The context used for string resources comes from AppUtils.getContext(activity); appPref
     * supplies the native language used to choose the currency suffix.
     */
    public PackageHistoryListAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
        this.appUtils = new AppUtils();
        this.appPref = new AppPref(activity);
        this.context = appUtils.getContext(activity);
    }

    /**
     * Only PackageHistory rows call this; invite rows set no click listener.
     */
    interface OnItemClickListener{
        void onClick(PackageHistory packageHistory);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PackageHistoryListHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new PackageHistoryListHolder(LayoutInflater.from(activity)
                .inflate(R.layout.package_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageHistoryListHolder holder, int position) {
        // Each element is checked against both types in turn. An element of neither type leaves
        // the holder's views as they were inflated or last bound.
        if (list.get(position) instanceof PackageHistory){
            PackageHistory packageHistory = (PackageHistory) list.get(position);

            holder.getTvPackageName().setText(context.getString(R.string.txt_signup_now) + " " + packageHistory.getPackageRegister());
            // The timestamp is in seconds and is multiplied by 1000L so the millisecond product is
            // computed in long, e.g. 1700000000 becomes 1700000000000.
            holder.getTvRegistrationTime().setText(appUtils.convertTimestampToDate(packageHistory.getTimeReceive() * 1000L, "HH:mm:ss - dd/MM/yyyy"));
            // The suffix is " d" when the native language is "en" and " đ" otherwise.
            holder.getTvPackagePayment().setText(appUtils.formatNumber(packageHistory.getAmount()) +
                    (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));

            holder.itemView.setOnClickListener(view -> {
                if (packageHistory != null) onItemClickListener.onClick(packageHistory);
            });
            holder.tvStatus.setText(packageHistory.getStatusText());
            // Status 0 gets the info icon and the first color; any other status gets the tick icon
            // and the second color.
            if (packageHistory.getStatus() == 0) {
                holder.tvStatus.setTextColor(Color.parseColor("#FF3E3E"));
                holder.ivIcon.setImageResource(R.drawable.ic_info_circle);
            } else {
                holder.tvStatus.setTextColor(Color.parseColor("#21D969"));
                holder.ivIcon.setImageResource(R.drawable.ic_tick_circle);

            }
        }
        if (list.get(position) instanceof  PackageHistoryInvite){
            PackageHistoryInvite packageHistoryInvite = (PackageHistoryInvite) list.get(position);
            // Adds a leading "0" only when it is missing, e.g. "123" shows as "0123" while "0123"
            // stays as it is.
            if (packageHistoryInvite.getInvitePhone().startsWith("0")) {
                holder.getTvPackageName().setText(packageHistoryInvite .getInvitePhone());
            } else {
                holder.getTvPackageName().setText("0" + packageHistoryInvite .getInvitePhone());
            }
            // The cast to long comes before the multiply, so the product in milliseconds cannot
            // overflow int.
            holder.getTvRegistrationTime().setText(appUtils.convertTimestampToDate((long) packageHistoryInvite.getRegisterTime() * 1000L, "HH:mm:ss - dd/MM/yyyy"));
            // Invite rows hide the detail text, status and price sections and show the invite
            // section instead.
            holder.getTvDetailPackage().setVisibility(View.GONE);
            holder.getTvNamePack().setText(packageHistoryInvite.getPackageCode());
            holder.getLayoutStatus().setVisibility(View.GONE);
            holder.getLayoutPrice().setVisibility(View.GONE);
            holder.getLayoutInvite().setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
