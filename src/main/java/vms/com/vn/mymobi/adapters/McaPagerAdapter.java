/*
 * Supplies a two-tab pager: position 0 builds a MissCallFragment and position 1 a
 * ServiceDetail2Fragment for the given service, with titles read from string resources. getCount
 * fixes the count at 2, so the null fragment and the empty title are reached only for positions
 * outside that range.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.fragments.service.MissCallFragment;
import vms.com.vn.mymobi.fragments.service.ServiceDetail2Fragment;

public class McaPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final Service service;

    /**
     * The behavior flag is passed on to FragmentStatePagerAdapter, which uses it to decide the
     * lifecycle state of fragments that are not the current page.
     */
    public McaPagerAdapter(FragmentManager fm, Context context, Service service, int behavior) {
        super(fm, behavior);
        this.context = context;
        this.service = service;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return MissCallFragment.newInstance();
        } else if (position == 1) {
            return ServiceDetail2Fragment.newInstance(service, 1);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.title_missed_call);
        } else if (position == 1) {
            return context.getString(R.string.service_detail2);
        }
        return "";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
