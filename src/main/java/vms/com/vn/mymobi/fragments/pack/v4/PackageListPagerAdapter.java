/*
 * RecyclerView adapter where each item is a page holding its own RecyclerView. The number of pages
 * is the given size, not a list length. The constructor used chooses the mode: grouped packages
 * through a PackageAdapter, or flat packages through a PackageChildAdapter. Every page shares that
 * one inner adapter instance. The isTablet resource picks a two-column grid over a single list.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PackageAdapter;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.utils.AppUtils;

public class PackageListPagerAdapter extends
        RecyclerView.Adapter<PackageListPagerAdapter.PackageListViewHolder> {

    private Context context;
    public AppUtils appUtils;
    private List<ExpandableGroup<Package>> packageExpandList;
    private List<Package> packageList;
    /**
     * Page count, separate from any list size; setSize changes it but does not notify observers.
     */
    private int size;
    private PackageAdapter packageAdapter;
    private PackageChildAdapter packageChildAdapter;
    private SupportActivity mActivity;

    /**
     * Leaves packageList and packageChildAdapter null, so only the grouped branch of
     * onBindViewHolder runs.
     */
    public PackageListPagerAdapter(Context context, List<ExpandableGroup<Package>> packageExpandList, int size, PackageAdapter packageAdapter, SupportActivity mActivity) {
        this.context = context;
        this.packageExpandList = packageExpandList;
        this.size = size;
        this.packageAdapter = packageAdapter;
        this.mActivity = mActivity;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Leaves packageAdapter null, so only the flat branch of onBindViewHolder runs.
     */
    public PackageListPagerAdapter(Context context, List<Package> packageList, int size, PackageChildAdapter packageChildAdapter, SupportActivity mActivity) {
        this.context = context;
        this.packageList = packageList;
        this.size = size;
        this.packageChildAdapter = packageChildAdapter;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public PackageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackageListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_pager_package_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackageListViewHolder holder, int position) {
        // The same adapter instance is set on every page.
        if (packageAdapter != null) {
            holder.rcPackageList.setAdapter(packageAdapter);
            // On tablets the list is a two-column grid.
            if (mActivity.getResources().getBoolean(R.bool.isTablet)) {
                holder.rcPackageList.setLayoutManager(new GridLayoutManager(mActivity, 2));
            } else {
                holder.rcPackageList.setLayoutManager(new LinearLayoutManager(mActivity));
            }
        }
        if (packageChildAdapter != null) {
            holder.rcPackageList.setAdapter(packageChildAdapter);
            // Only the second-to-last page, never page 0, slices three packages into the shared
            // adapter, so every page shows that slice. E.g. 11 packages and size 5: position 3
            // takes indices 9 to min(12, 11) = 11, so packages 9 and 10.
            if (position > 0 && position == this.getItemCount() - 2) {
                List<Package> pagedPackageList = null;
                int fromIndex = position * 3;
                int toIndex = Math.min(fromIndex + 3, packageList.size());
                pagedPackageList = packageList.subList(fromIndex, toIndex);
                packageChildAdapter.setPackageList(pagedPackageList);
            }
            if (mActivity.getResources().getBoolean(R.bool.isTablet)) {
                holder.rcPackageList.setLayoutManager(new GridLayoutManager(mActivity, 2));
            } else {
                holder.rcPackageList.setLayoutManager(new LinearLayoutManager(mActivity));
            }
        }
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * ButterKnife fills rcPackageList in the constructor.
     */
    public static class PackageListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rcPackageList)
        RecyclerView rcPackageList;

        public RecyclerView getRcPackageList() {
            return rcPackageList;
        }

        public void setRcPackageList(RecyclerView rcPackageList) {
            this.rcPackageList = rcPackageList;
        }

        public PackageListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
