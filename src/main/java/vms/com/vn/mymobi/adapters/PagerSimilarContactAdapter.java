/*
 * Pages a list of mixed items through a view pager, choosing the page size from the runtime type
 * of the first element. ServiceHot lists are cut into pages of four and HomeUtilities lists into
 * pages of five, each page a ListSimilarContactFragment over a subList slice. Any other list is
 * shown whole on three identical pages. getCount and getItem test the same first element, so both
 * must keep agreeing on the chunk size. The list-free constructor leaves an empty list, which
 * yields zero pages.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.entity.HomeUtilities;
import vms.com.vn.mymobi.entity.ServiceHot;
import vms.com.vn.mymobi.fragments.more.slider.ListSimilarContactFragment;

public class PagerSimilarContactAdapter extends FragmentStatePagerAdapter {

    /**
     * Initialised empty so getCount can read its size when the three-argument constructor is used;
     * the other constructors replace it with the list passed in.
     */
    private ArrayList<Object> listData = new ArrayList<>();
    private String type;
    private Context context;
    /**
     * Each constructor sets at most one of the two listeners; ServiceHot pages receive this one
     * and every other page receives homeUtilOnclick.
     */
    private SimilarContactAdapter.OnClickListener similarContactOnclick;
    private HomeUtilityAdapter.OnClickListener homeUtilOnclick;

    public PagerSimilarContactAdapter(@NonNull FragmentManager fm, String type, Context mcontext) {
        super(fm);
        this.type = type;
        context = mcontext;
    }

    public PagerSimilarContactAdapter(@NonNull FragmentManager fm, ArrayList<Object> list, String type, Context mcontext) {
        super(fm);
        this.listData = list;
        this.type = type;
        this.context = mcontext;
    }

    public PagerSimilarContactAdapter(@NonNull FragmentManager fm, ArrayList<Object> list, String type, Context mcontext, HomeUtilityAdapter.OnClickListener listener) {
        super(fm);
        this.listData = list;
        this.type = type;
        this.context = mcontext;
        this.homeUtilOnclick = listener;
    }

    public PagerSimilarContactAdapter(@NonNull FragmentManager fm, ArrayList<Object> list, String type, Context mcontext, SimilarContactAdapter.OnClickListener similarOnclick) {
        super(fm);
        this.listData = list;
        this.type = type;
        this.context = mcontext;
        this.similarContactOnclick = similarOnclick;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragmentResult = null;
        if (listData.get(0) instanceof ServiceHot) {
            int i = 4;
            // Example with 10 ServiceHot items at position 2: firstIndex is 8 and lastIndex is 12,
            // and since 10 < 12 the slice is clamped to subList(8, 10).
            int firstIndex = position * i;
            int lastIndex = (position + 1) * i;
            int count = listData.size();
            List<Object> list;
            if (count < lastIndex) {
                list = listData.subList(firstIndex, listData.size());
            } else {
                list = listData.subList(firstIndex, (position + 1) * i);
            }
            // The slice is a view over listData rather than a copy.
            fragmentResult = new ListSimilarContactFragment(list, type, context, similarContactOnclick);
        } else if (listData.get(0) instanceof HomeUtilities) {
            int i = 5;
            int firstIndex = position * i;
            int lastIndex = (position + 1) * i;
            int count = listData.size();
            List<Object> list;
            if (count < lastIndex) {
                list = listData.subList(firstIndex, listData.size());
            } else {
                list = listData.subList(firstIndex, (position + 1) * i);
            }
            fragmentResult = new ListSimilarContactFragment(list, type, context, homeUtilOnclick);
        } else {
            // getCount reports three pages for this branch, so only positions 0 to 2 arrive here,
            // and each of them gets the full list.
            switch (position) {
                case 0:
                case 1:
                case 2:
                    fragmentResult = new ListSimilarContactFragment(listData, type, context, homeUtilOnclick);
                    break;
            }
        }
        return fragmentResult;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, so getItem is never asked for a page and never reads
        // listData.get(0).
        if (listData.size() > 0) {
            if (listData.get(0) instanceof ServiceHot) {
                // Rounds up so that a partial last page still counts: 9 items give ceil(2.25) = 3
                // pages.
                int count = (int) Math.ceil(listData.size() / 4.0);
                return count > 0 ? count : 1;
            } else if (listData.get(0) instanceof HomeUtilities) {
                int count = (int) Math.ceil(listData.size() / 5.0);
                return count > 0 ? count : 1;
            }
            return 3;
        }

        return 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist only for the first three positions; any later position gets an empty
        // string.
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
