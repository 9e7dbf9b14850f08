/*
 * A ViewPager2 adapter that splits service packages across pages. Each page is a
 * ServiceListFragment that gets one sublist, the shared click listener and the activity. The page
 * count is the number of sublists. getItemId and containsItem identify a page by the identity hash
 * of its sublist object rather than by its position, so a stored fragment is kept only while that
 * same list instance is still in the data.
 */
package vms.com.vn.mymobi.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.entity.ServicePackage;
import vms.com.vn.mymobi.fragments.service.ServiceListFragment;

public class ServiceListPagerAdapter extends FragmentStateAdapter {

    /**
     * A scratch buffer that createFragment reuses. Each fragment receives its own fresh copy, so
     * clearing the buffer later does not change pages already made.
     */
    private List<ServicePackage> packageList = new ArrayList<>();
    private List<List<ServicePackage>> dividedPackageList = new ArrayList<>();
    private ServicePackageAdapter.OnClickItemListener onClickItemListener;
    private SupportActivity mActivity;

    /**
     * The constructors without a package list leave dividedPackageList empty, so they show no
     * pages; only the overloads that take the list are usable for display.
     */
    public ServiceListPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * The outer list is kept by reference, so later changes to it by the caller change the page
     * count and the pages' ids.
     */
    public ServiceListPagerAdapter(@NonNull Fragment fragment, List<List<ServicePackage>> dividedPackageList, ServicePackageAdapter.OnClickItemListener onClickItemListener, SupportActivity activity) {
        super(fragment);
        this.dividedPackageList = dividedPackageList;
        this.onClickItemListener = onClickItemListener;
        this.mActivity = activity;
    }

    public ServiceListPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public ServiceListPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<List<ServicePackage>> dividedPackageList, ServicePackageAdapter.OnClickItemListener onClickItemListener, SupportActivity activity) {
        super(fragmentActivity);
        this.dividedPackageList = dividedPackageList;
        this.onClickItemListener = onClickItemListener;
        this.mActivity = activity;
    }

    public ServiceListPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public ServiceListPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<List<ServicePackage>> dividedPackageList, ServicePackageAdapter.OnClickItemListener onClickItemListener, SupportActivity activity) {
        super(fragmentManager, lifecycle);
        this.dividedPackageList = dividedPackageList;
        this.onClickItemListener = onClickItemListener;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // For example, with dividedPackageList [[a,b],[c]], createFragment(1) fills the buffer
        // with [c] and passes the fragment a new ArrayList holding [c].
        packageList.clear();
        packageList.addAll(dividedPackageList.get(position));
        return ServiceListFragment.newInstance(new ArrayList<>(packageList), onClickItemListener, mActivity);
    }

    @Override
    public int getItemCount() {
        return dividedPackageList.size();
    }

    /**
     * A page's id is its sublist's identity: the pages the system restores after a rotation hold
     * no packages nor listener and match no sublist of the rebuilt adapter, so they are dropped and
     * each page is made anew by createFragment.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(dividedPackageList.get(position));
    }

    /**
     * ViewPager2 calls this to check whether a stored fragment's id still belongs to the data, so
     * it must agree with getItemId. It scans the sublists in order and returns true only when one
     * of them has the given identity hash.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (List<ServicePackage> page : dividedPackageList) {
            if (System.identityHashCode(page) == itemId) {
                return true;
            }
        }
        return false;
    }
}
