/*
 * Splits a flat list of deal objects into pager pages. Each page is a ListDealFragment holding a
 * consecutive slice of the list plus the shared deal click callback. The page size is three when
 * number is 3 and two for any other value. getCount divides the list size by the same page size
 * and rounds up, so the last page may be short. The constructor used decides whether a callback is
 * passed and whether the page size changes.
 */
package vms.com.vn.mymobi.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.fragments.more.slider.ListDealFragment;

public class PagerDealCustomAdapter extends FragmentStatePagerAdapter {
    private List<Object> listMicrosite = new ArrayList<>();
    /**
     * Only the value 3 changes the page size; every other value, including this default of 2,
     * gives two deals per page.
     */
    private int number = 2;
    private DealAdapter.OnClickListener dealOnclick;

    public PagerDealCustomAdapter(FragmentManager fm, List<Object> listMicrosite) {
        super(fm);
        this.listMicrosite = listMicrosite;
    }

    public PagerDealCustomAdapter(FragmentManager fm, List<Object> listMicrosite, int number) {
        super(fm);
        this.listMicrosite = listMicrosite;
        this.number = number;
    }

    public PagerDealCustomAdapter(FragmentManager fm, List<Object> listMicrosite, DealAdapter.OnClickListener dealOnclick) {
        super(fm);
        this.listMicrosite = listMicrosite;
        this.dealOnclick = dealOnclick;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page shows a slice of "number" deals
        int from = position * 2;
        int to = (position + 1) * 2;
        if (number == 3) {
            from = position * 3;
            to = (position + 1) * 3;
        }

        // Clamps the slice to the list. With five deals at two per page, page 2 gets from 4 and to
        // 6, clamped to 5, so it holds one deal. With an empty list, from and to both become 0 and
        // the page gets an empty slice.
        if (listMicrosite.size() < to) {
            to = listMicrosite.size();
            from = Math.min(from, to);
        }
        return ListDealFragment.newInstance(listMicrosite.subList(from, to), dealOnclick);
    }

    @Override
    public int getCount() {
        // Returns the number of pages
        if (listMicrosite.size() > 0) {
            int y = (int) Math.ceil(listMicrosite.size() / (double) 2);
            if (number == 3) {
                y = (int) Math.ceil(listMicrosite.size() / (double) 3);
            }
            if (y < 1) {
                y = 1;
            }
            return y;
        }

        // An empty list still reports three pages, each built by getItem from an empty slice.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "One";
                break;
            case 1:
                title = "Two";
                break;
            case 2:
                title = "Three";
                break;
        }
        return title;
    }
}
