package vms.com.vn.mymobi.fragments.pack.v4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.adapters.DataCodeChildAdapter;
import vms.com.vn.mymobi.entity.DataCode;

/**
 * One ViewPager2 page per inner list of dividedPackageList; each page shows that sublist through a
 * DataCodeListFragment.
 */
public class DataCodeListPagerAdapter2 extends FragmentStateAdapter {

    private SupportActivity mActivity;
    private DataCodeChildAdapter.OnClickItemListener onClickItemListener;
    private List<DataCode> packageList = new ArrayList<>();
    /**
     * Only the constructors that take this list set it. The others leave it empty, and getItemCount
     * and createFragment both read it.
     */
    private List<List<DataCode>> dividedPackageList = new ArrayList<>();

    public DataCodeListPagerAdapter2(Fragment fragment) {
        super(fragment);
    }

    public DataCodeListPagerAdapter2(Fragment fragment, List<List<DataCode>> dividedPackageList, DataCodeChildAdapter.OnClickItemListener onClickItemListener, SupportActivity mActivity) {
        super(fragment);
        this.dividedPackageList = dividedPackageList;
        this.onClickItemListener = onClickItemListener;
        this.mActivity = mActivity;
    }

    public DataCodeListPagerAdapter2(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public DataCodeListPagerAdapter2(FragmentActivity fragmentActivity, List<List<DataCode>> dividedPackageList) {
        super(fragmentActivity);
        this.dividedPackageList = dividedPackageList;
    }

    public DataCodeListPagerAdapter2(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // packageList is cleared and refilled with the sublist for this position before it is
        // copied for the new fragment, so each page keeps its own list.
        packageList.clear();
        packageList.addAll(dividedPackageList.get(position));
        return DataCodeListFragment.newInstance(new ArrayList<>(packageList), onClickItemListener, mActivity);
    }

    @Override
    public int getItemCount() {
        return dividedPackageList.size();
    }

    /**
     * A page's id is its sublist's identity: the pages the system restores after a rotation hold
     * no codes nor listener and match no sublist of the rebuilt adapter, so they are dropped and
     * each page is made anew by createFragment.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(dividedPackageList.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        for (List<DataCode> page : dividedPackageList) {
            if (System.identityHashCode(page) == itemId) {
                return true;
            }
        }
        return false;
    }
}
