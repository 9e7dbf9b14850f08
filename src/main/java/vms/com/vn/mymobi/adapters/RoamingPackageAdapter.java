/*
 * Lists roaming packages with the package code as the title, localized info text, and cancel and
 * register buttons that hand the row's package to OnClickItemListener. Button labels come from
 * string resources on every bind.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.RoamingPackageHolder;
import vms.com.vn.mymobi.entity.PackageRoaming;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class RoamingPackageAdapter extends RecyclerView.Adapter<RoamingPackageHolder> {

    private final Activity activity;
    private final List<PackageRoaming> list;
    private final Context context;
    private final AppUtils appUtils;
    private final AppPref appPref;

    /**
     * Both buttons call into this listener, so it must be set before any row can be tapped.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public RoamingPackageAdapter(Activity activity, List<PackageRoaming> list) {
        this.activity = activity;
        this.appUtils = new AppUtils();
        // The context derived from the activity is used for AppPref and the button labels, while
        // inflation uses the activity.
        this.context = appUtils.getContext(activity);
        this.list = list;
        appPref = new AppPref(context);
    }

    @NonNull
    @Override
    public RoamingPackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoamingPackageHolder(LayoutInflater.from(activity).inflate(R.layout.item_roaming, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoamingPackageHolder holder, int position) {
        PackageRoaming packageRoaming = list.get(position);

        // Only the exact value "vi" selects the Vietnamese content; any other value uses the
        // English text.
        if (appPref.getNativeLanguage().equals("vi")) {
            holder.getTvInfo().setText(packageRoaming.getContent());
        } else {
            holder.getTvInfo().setText(packageRoaming.getContentEn());
        }
        holder.getTvPackName().setText(packageRoaming.getPackage_code());

        holder.getBvCancelItem().setText(context.getString(R.string.cancel));
        holder.getBvRegister().setText(context.getString(R.string.text_roaming_register));

        // Each bind replaces the listeners, so a recycled holder reports the package bound to it
        // most recently.
        holder.getBvCancelItem().setOnClickListener(view -> onClickItemListener.cancelPack(packageRoaming));
        holder.getBvRegister().setOnClickListener(view -> onClickItemListener.registerPack(packageRoaming));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * cancelPack and registerPack each receive the package of the row that was tapped.
     */
    public interface OnClickItemListener {
        void cancelPack(PackageRoaming packageRoaming);

        void registerPack(PackageRoaming packageRoaming);
    }
}
