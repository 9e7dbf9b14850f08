/*
 * Gives the pager one ListDealAllFragment per MicrositeCategory. Each page is built from that
 * category's items and receives both the MicrositeFragment callback and the OnMicrositeClicked
 * listener. The page count and titles come from the same list, so index i pairs a category's title
 * with its own items.
 */
package vms.com.vn.mymobi.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.entity.MicrositeCategory;
import vms.com.vn.mymobi.fragments.custom.MicrositeFragment;
import vms.com.vn.mymobi.fragments.custom.OnMicrositeClicked;
import vms.com.vn.mymobi.fragments.more.slider.ListDealAllFragment;

public class PagerDealListAdapter extends FragmentStatePagerAdapter {
    List<MicrositeCategory> listMicrositeCategories;
    MicrositeFragment callback;
    private OnMicrositeClicked onMicrositeClicked;

    public PagerDealListAdapter(FragmentManager fm, List<MicrositeCategory> listMicrositeCategories, MicrositeFragment callback, OnMicrositeClicked onMicrositeClicked) {
        super(fm);
        this.listMicrositeCategories = listMicrositeCategories;
        this.callback = callback;
        this.onMicrositeClicked = onMicrositeClicked;
    }

    @Override
    public Fragment getItem(int position) {
        // The category list is read when the pager asks for the page, so it must still contain
        // this position at that moment.
        return ListDealAllFragment.newInstance(listMicrositeCategories.get(position).getItems(), callback, onMicrositeClicked);
    }

    @Override
    public int getCount() {
        // Returns the number of pages
        return listMicrositeCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listMicrositeCategories.get(position).getTitle();
    }
}
