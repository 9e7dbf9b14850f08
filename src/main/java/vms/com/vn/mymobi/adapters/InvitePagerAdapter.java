/*
 * Supplies a two-page pager for the invite feature: position 0 is the intro fragment and position
 * 1 is the history fragment, with tab titles from string resources. The FragmentStatePagerAdapter
 * base, given the caller's FragmentManager and behavior flag, creates these fragments as pages are
 * visited and saves the state of pages it removes.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.more.invite.InviteHistoryFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteIntroFragment;

public class InvitePagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;

    public InvitePagerAdapter(Context context, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // getCount returns 2, so the pager asks only for positions 0 and 1, and the null default
        // is not reached through it.
        switch (position) {
            case 0:
                return InviteIntroFragment.newInstance();
            case 1:
                return InviteHistoryFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return context.getString(R.string.ctkm_title_intro);
            case 1:
                return context.getString(R.string.ctkm_title_history);
            default:
                // Positions outside 0 and 1 get an empty title.
                return "";
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
