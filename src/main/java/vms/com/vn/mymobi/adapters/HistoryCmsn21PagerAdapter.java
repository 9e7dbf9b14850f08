/*
 * Supplies a pager with a single page: a HistoryPointFragment built from ctkmId and pos, with its
 * tab title taken from string resources.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.HistoryPointFragment;

public class HistoryCmsn21PagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final int ctkmId, pos;

    public HistoryCmsn21PagerAdapter(FragmentManager fm, Context context, int behavior, int ctkmId, int pos) {
        super(fm, behavior);
        this.context = context;
        this.ctkmId = ctkmId;
        this.pos = pos;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Both constructor values pass straight into the fragment factory; this class
                // doesn't otherwise use them.
                return HistoryPointFragment.newInstance(ctkmId, pos);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by position; a position without a case gets an empty title.
        switch (position) {
            case 0:
                return context.getString(R.string.birthday_21_history_turn);
            case 1:
                return context.getString(R.string.soccer_point);
            default:
                return "";
        }
    }
}
