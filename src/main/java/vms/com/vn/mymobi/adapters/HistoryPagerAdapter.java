/*
 * Maps pager positions to history fragments: position 0 gives a HistoryLuckyFragment and position
 * 1 a HistoryTurnsFragment, both built from the same ctkmId, while getCount reports one page.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.ctkm.HistoryLuckyFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.HistoryTurnsFragment;

public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final int ctkmId;

    public HistoryPagerAdapter(FragmentManager fm, Context context, int behavior, int ctkmId) {
        super(fm, behavior);
        this.context = context;
        this.ctkmId = ctkmId;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Each call builds a new fragment instance for the given id; the state adapter
                // saves and restores page state itself.
                return HistoryLuckyFragment.newInstance(ctkmId);
            case 1:
                return HistoryTurnsFragment.newInstance(ctkmId);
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
        // Titles follow the same position order as getItem; any other position gets an empty
        // string.
        switch (position) {
            case 0:
                return context.getString(R.string.msg_lucky);
            case 1:
                return context.getString(R.string.msg_lucky_turns);
            default:
                return "";
        }
    }
}
