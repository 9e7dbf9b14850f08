/*
 * Supplies the two tabs of a soccer pager: position 0 is a match list fragment and position 1 a
 * charts fragment, each titled from a string resource. FragmentStatePagerAdapter calls getItem to
 * build a page and may destroy and rebuild it later, so each call returns a new instance. getCount
 * and both switches must stay in step.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.soccer.ChartsFragment;
import vms.com.vn.mymobi.fragments.home.soccer.ListMatchFragment;

public class SoccerPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;

    public SoccerPagerAdapter(FragmentManager fm, Context context, int behavior) {
        // The behavior flag is passed straight to the base class, where it decides how off-screen
        // fragments move through their lifecycle.
        super(fm, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Tab Switching
        switch (position) {
            case 0:
                return ListMatchFragment.newInstance();
            case 1:
                return ChartsFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.soccer_list);
            case 1:
                return context.getString(R.string.soccer_charts);
        }
        // Positions outside 0 and 1 get an empty title.
        return "";
    }
}
