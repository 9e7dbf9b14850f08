/*
 * Pages a list of packages two at a time into PackageMyPointPagerFragment pages. Every page
 * receives the whole list together with its own position and the click listener, so splitting the
 * list into pairs happens inside that fragment. The page count is ceil(size / 2); for example,
 * five packages give three pages.
 */
package vms.com.vn.mymobi.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.fragments.microsite.PackageMyPointPagerFragment;

public class PagerPackageMyPointAdapter extends FragmentStatePagerAdapter {
    List<Package> packageMyPointList;
    /**
     * Computed in the constructor and again on every getCount call, so it follows the list's
     * current size.
     */
    private int totalPages = 0;
    private DealMyPointPackageAdapter.OnClickItemListener onClick;

    public PagerPackageMyPointAdapter(FragmentManager fm, List<Package> packageMyPointList, DealMyPointPackageAdapter.OnClickItemListener onClick) {
        super(fm);
        this.packageMyPointList = packageMyPointList;
        this.onClick = onClick;
        totalPages = (int) Math.ceil(packageMyPointList.size() / (double) 2);
    }

    @Override
    public Fragment getItem(int position) {
        return PackageMyPointPagerFragment.newInstance(packageMyPointList, position, onClick);
    }

    @Override
    public int getCount() {
        // Returns the number of pages
        return totalPages = (int) Math.ceil(packageMyPointList.size() / (double) 2);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same fixed title.
        return "hello";
    }
}
