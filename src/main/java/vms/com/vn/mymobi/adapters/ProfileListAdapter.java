/*
 * Binds account profiles into rows that show the title, the balance with its unit, and an expiry
 * line.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.ProfileListHolder;
import vms.com.vn.mymobi.entity.Profile;
import vms.com.vn.mymobi.utils.AppUtils;

public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListHolder> {
    private final Activity activity;
    private final AppUtils appUtils;
    private final Context context;
    private final List<Profile> list;

    public ProfileListAdapter(Activity activity, List<Profile> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        // context comes from appUtils.getContext(activity) and is used here only to read the
        // expiry label string.
        context = appUtils.getContext(activity);
    }

    @Override
    public ProfileListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfileListHolder(LayoutInflater.from(activity).inflate(R.layout.item_profile_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ProfileListHolder holder, int position) {
        Profile profile = list.get(position);
        holder.getTvName().setText(profile.getTitle());
        // The balance goes through appUtils.formatNumber and is followed by a space and the
        // profile's unit.
        holder.getTvValue().setText(appUtils.formatNumber(profile.getBalance()) + " " + profile.getUnit());
        // The expiry text is the account_hsd label, a colon, then the expire date rewritten by
        // appUtils.convertDate from the dd/MM/yyyy HH:mm:ss pattern to dd/MM/yyyy, which drops the
        // time of day.
        holder.getTvDesc().setText(context.getString(R.string.account_hsd) + ": " + appUtils.convertDate(profile.getExpireDate(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
