package vms.com.vn.mymobi.fragments.pack.v4;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.entity.Package;

/**
 * ViewPager2 adapter with one PackageListFragment per sublist of dividedPackageList. Page count
 * equals the number of sublists.
 */
public class PackageListPagerAdapter2 extends FragmentStateAdapter {
    /**
     * Scratch buffer reused by every createFragment call; it is never handed to a page directly.
     */
    private List<Package> packageList = new ArrayList<>();
    private List<List<Package>> dividedPackageList = new ArrayList<>();
    private PackageChildAdapter.OnClickItemListener onClickItemListener;
    private SupportActivity mActivity;

    /**
     * This constructor and those without dividedPackageList leave it empty, so the pager shows no
     * pages until an adapter with the list is set.
     */
    public PackageListPagerAdapter2(@NonNull Fragment fragment) {
        super(fragment);
    }

    public PackageListPagerAdapter2(@NonNull Fragment fragment, List<List<Package>> dividedPackageList, PackageChildAdapter.OnClickItemListener onClickItemListener, SupportActivity mActivity) {
        super(fragment);
        this.dividedPackageList = dividedPackageList;
        this.onClickItemListener = onClickItemListener;
        this.mActivity = mActivity;
    }

    public PackageListPagerAdapter2(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public PackageListPagerAdapter2(@NonNull FragmentActivity fragmentActivity, List<List<Package>> dividedPackageList) {
        super(fragmentActivity);
        this.dividedPackageList = dividedPackageList;
    }

    public PackageListPagerAdapter2(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Cleared first so the buffer holds only this page's packages.
        packageList.clear();
        packageList.addAll(dividedPackageList.get(position));
        // each page gets its own copy so later pages don't overwrite earlier ones
        return PackageListFragment.newInstance(new ArrayList<>(packageList), onClickItemListener);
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

    @Override
    public boolean containsItem(long itemId) {
        for (List<Package> page : dividedPackageList) {
            if (System.identityHashCode(page) == itemId) {
                return true;
            }
        }
        return false;
    }
}
