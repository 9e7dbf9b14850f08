/*
 * Pages through DataPackage entries with one DataInfoFragment per entry, built by newInstance with
 * the optional DataInfoOnClick callback. The behavior flag goes straight to
 * FragmentStatePagerAdapter.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.fragments.home.datainfo.DataInfoFragment;

public class DataInfoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<DataPackage> list;
    private final Context context;
    private DataInfoFragment.DataInfoOnClick dataInfoOnClick;

    /**
     * Leaves dataInfoOnClick null, so every fragment from getItem receives a null callback.
     */
    public DataInfoPagerAdapter(FragmentManager fm, Context context, List<DataPackage> list, int behavior) {
        super(fm, behavior);
        this.context = context;
        this.list = list;
    }
    public DataInfoPagerAdapter(FragmentManager fm, Context context, List<DataPackage> list, int behavior,DataInfoFragment.DataInfoOnClick dataInfoOnClick) {
        super(fm, behavior);
        this.context = context;
        this.list = list;
        this.dataInfoOnClick = dataInfoOnClick;
    }

    @Override
    public Fragment getItem(int position) {
        return DataInfoFragment.newInstance(list.get(position),dataInfoOnClick);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 get fixed titles; any later page falls through to an empty
        // string.
        switch (position) {
            case 0:
                return "One";
            case 1:
                return "Two";
        }
        return "";
    }
}
