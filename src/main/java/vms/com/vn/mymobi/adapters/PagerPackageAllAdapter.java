/*
 * Gives the pager one SplitPackageFragment per expandable group, built from the group's packages
 * and the shared PackageChildAdapter click listener. Each page is titled with its group's title.
 * instantiateItem re-attaches the listener to every page the FragmentManager hands back, so
 * restored pages deliver clicks as well.
 */
package vms.com.vn.mymobi.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.fragments.pack.v4.SplitPackageFragment;

public class PagerPackageAllAdapter extends FragmentStatePagerAdapter {
    private List<ExpandableGroup<Package>> groups;
    private PackageChildAdapter.OnClickItemListener listener;

    public PagerPackageAllAdapter(FragmentManager fm, List<ExpandableGroup<Package>> groups, PackageChildAdapter.OnClickItemListener listener) {
        super(fm);
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the group's items go to the page; the group's title is read separately by
        // getPageTitle.
        return SplitPackageFragment.newInstance(groups.get(position).getItems(), listener);
    }

    /**
     * A page the system restored after a rotation is handed back as it is, without its listener,
     * which no Bundle can carry: it takes this adapter's.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SplitPackageFragment page = (SplitPackageFragment) super.instantiateItem(container, position);
        page.setOnClickItemlistener(listener);
        return page;
    }

    @Override
    public int getCount() {
        // Returns the number of pages
        return groups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).getTitle();
    }
}
