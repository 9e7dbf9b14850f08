/*
 * Lays out trending deals as ListDealTrendFragment pages. When the first element is a DealV4, the
 * list is cut into pages of two, or four when a context is given and its resources report
 * isTablet. getCount uses the same page size and rounds up. For any other first element, the pager
 * has three pages that each receive the whole list. instantiateItem attaches this adapter's
 * OnMicrositeClicked to every page, including pages the FragmentManager restores.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.fragments.custom.OnMicrositeClicked;
import vms.com.vn.mymobi.fragments.more.slider.ListDealTrendFragment;

public class PagerDealTrendAdapter extends FragmentStatePagerAdapter {
    private List<Object> listDeal;
    private Context context;
    /**
     * Set only by the four-argument constructor. With the two-argument constructor, pages use the
     * phone page size and instantiateItem hands them a null listener.
     */
    private OnMicrositeClicked onMicrositeClicked;

    public PagerDealTrendAdapter(FragmentManager fm, List<Object> listDeal) {
        super(fm);
        this.listDeal = listDeal;
    }

    public PagerDealTrendAdapter(FragmentManager fm, List<Object> listDeal, Context context, OnMicrositeClicked onMicrositeClicked) {
        super(fm);
        this.listDeal = listDeal;
        this.context = context;
        this.onMicrositeClicked = onMicrositeClicked;
    }

    @Override
    public Fragment getItem(int position) {

        // An empty list is passed through unsliced, and getCount reports zero pages for that case.
        if (listDeal.isEmpty()) {
            return ListDealTrendFragment.newInstance(listDeal);
        }

        // Only the first element is inspected, so the whole list is treated as DealV4 or as some
        // other type based on that one element.
        if (listDeal.get(0) instanceof DealV4) {
            // Two deals per page on phones, four on tablets
            int from = position * 2;
            int to = (position + 1) * 2;

            if (context != null && context.getResources().getBoolean(R.bool.isTablet)) {
                from = position * 4;
                to = (position + 1) * 4;
            }

            // With seven DealV4 items on a tablet, page 1 gets from 4 and to 8, clamped to 7, so
            // it holds three deals. Only the last page can be short.
            if (listDeal.size() < to) {
                to = listDeal.size();
            }
            return ListDealTrendFragment.newInstance(listDeal.subList(from, to), onMicrositeClicked);
        } else {
            Fragment fragment = null;

            // Positions 0 to 2 each build a page over the full list, matching the three pages
            // getCount reports for this case. Any other position leaves fragment null.
            switch (position) {
                case 0:
                    fragment = ListDealTrendFragment.newInstance(listDeal);
                    break;
                case 1:
                    fragment = ListDealTrendFragment.newInstance(listDeal);
                    break;
                case 2:
                    fragment = ListDealTrendFragment.newInstance(listDeal);
                    break;
            }

            return fragment;
        }
    }


    /**
     * A page the system restored after a rotation is handed back as it is, without its callback,
     * which no Bundle can carry: it takes this adapter's.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ListDealTrendFragment page = (ListDealTrendFragment) super.instantiateItem(container, position);
        page.setOnMicrositeClicked(onMicrositeClicked);
        return page;
    }

    @Override
    public int getCount() {
        // Returns the number of pages
        if (listDeal.isEmpty()) {
            return 0;
        }

        if (listDeal.size() > 0 && listDeal.get(0) instanceof DealV4) {
            int y = (int) Math.ceil(listDeal.size() / (double) 2);

            // The tablet page size of 4 mirrors getItem. For seven deals a tablet gets ceil(7 /
            // 4.0) = 2 pages, while a phone gets ceil(7 / 2.0) = 4.
            if (context != null && context.getResources().getBoolean(R.bool.isTablet)) {
                y = (int) Math.ceil(listDeal.size() / (double) 4);
                if (y <= 0) {
                    y = 1;
                }
                Log.e("Count", String.valueOf(y));
            }
            return y;
        }

        // Lists that do not start with a DealV4 report three pages, matching the three cases in
        // getItem.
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
