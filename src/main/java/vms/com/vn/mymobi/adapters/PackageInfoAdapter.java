/*
 * Lists packages, one row each with the name and expiry date, and nests a
 * PackageChildDetailAdapter in every row to list that package's parts.
 */
package vms.com.vn.mymobi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.holder.PackageInfoHolder;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class PackageInfoAdapter extends RecyclerView.Adapter<PackageInfoHolder> {

    private final Activity activity;
    private final List<PackageInfo> list;
    private final AppUtils appUtils;
    private final Context context;
    private final AppPref appPref;

    public PackageInfoAdapter(Activity activity, List<PackageInfo> list) {
        this.activity = activity;
        this.list = list;
        appUtils = new AppUtils();
        context = appUtils.getContext(activity);
        appPref = new AppPref(activity);
    }

    @Override
    public PackageInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_package_info, parent, false);
        return new PackageInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(PackageInfoHolder holder, int position) {
        PackageInfo info = list.get(position);
        holder.getTvNamePackage().setText(info.getName());
        // The expiry is parsed with "dd/MM/yyyy HH:mm:ss" and reformatted to "dd/MM/yyyy",
        // dropping the time of day, before it goes into the package_expire_date template.
        String expire = appUtils.convertDate(info.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy");
        holder.getTvInfoPackage().setText(String.format(context.getString(R.string.package_expire_date), expire));
        // A new child adapter is built on each bind, so a reused row never lists the parts of the
        // package it showed before.
        PackageChildDetailAdapter mAdapter = new PackageChildDetailAdapter(context, info.getChildList());
        holder.getRvItem().setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // One row per PackageInfo; the list is final and set only at construction.
        return list.size();
    }
}
