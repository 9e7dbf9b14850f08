/*
 * Splits a list of data packages into fixed-size pages for a view pager. Each page holds three
 * items, or six when a Context was supplied and its resources flag the device as a tablet. Each
 * page is a ListDataPackFragment over a subList slice, sharing the item click listener. getItem
 * and getCount evaluate the same tablet test, so the page size stays consistent between them.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.more.slider.ListDataPackFragment;

public class PagerSliderCustomAdapter extends FragmentStatePagerAdapter {

    List<Object> listDataPackage;
    Context context;
    /**
     * Only the listener constructor sets this; pages built through the other constructors receive
     * null.
     */
    private PackageChildAdapter.OnClickItemListener onClickItemListener;

    public PagerSliderCustomAdapter(@NonNull FragmentManager fm, List<Object> list) {
        super(fm);
        this.listDataPackage = list;
    }

    public PagerSliderCustomAdapter(@NonNull FragmentManager fm, List<Object> list,
                                    PackageChildAdapter.OnClickItemListener listener) {
        super(fm);
        this.listDataPackage = list;
        onClickItemListener = listener;
    }

    public PagerSliderCustomAdapter(@NonNull FragmentManager fm, List<Object> list, Context context) {
        super(fm);
        this.listDataPackage = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Example on a phone with 7 items at position 2: firstIndex is 6 and lastIndex is 9, and
        // since 7 is below 9, end becomes 7 and the page holds subList(6, 7).
        int firstIndex = position * 3;
        int lastIndex = (position + 1) * 3;
        if(context != null && context.getResources().getBoolean(R.bool.isTablet)){
            firstIndex = position * 6;
            lastIndex = (position + 1) * 6;
        }
        int count = listDataPackage.size();
        int end;
        if (count < lastIndex) {
            end = listDataPackage.size();
        } else {
            end = lastIndex;
        }
        List<Object> list = listDataPackage.subList(firstIndex, end);
        return new ListDataPackFragment(list, onClickItemListener);
    }

    @Override
    public int getCount() {
        int count = (int) Math.ceil(listDataPackage.size() / 3.0);
        if(context != null && context.getResources().getBoolean(R.bool.isTablet)){
            count = (int) Math.ceil(listDataPackage.size() / 6.0);
        }
        // An empty list still reports one page; getItem(0) then takes subList(0, 0), which gives
        // an empty page.
        return count < 1 ? 1 : count;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only the first three positions get a title; later pages return an empty string.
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
