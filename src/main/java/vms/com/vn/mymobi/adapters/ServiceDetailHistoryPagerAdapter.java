/*
 * A two-tab pager for charge detail. Tab 0 shows SMS charges and tab 1 shows service charges, each
 * in a ServiceDetailFragment. FragmentStatePagerAdapter creates the fragments when they are
 * needed, and the caller passes the fragment lifecycle behavior straight through to super.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.ChargeDetail;
import vms.com.vn.mymobi.fragments.home.chargehistory.ServiceDetailFragment;

public class ServiceDetailHistoryPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ChargeDetail chargeDetailService, chargeDetailSms;

    public ServiceDetailHistoryPagerAdapter(FragmentManager fm, Context context, ChargeDetail chargeDetailService, ChargeDetail chargeDetailSms, int behavior) {
        super(fm, behavior);
        this.context = context;
        this.chargeDetailService = chargeDetailService;
        this.chargeDetailSms = chargeDetailSms;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The tab order here must match getPageTitle: position 0 pairs chargeDetailSms with the
        // "sms" title, and position 1 pairs chargeDetailService with "service".
        switch (position){
            case 0:
                return ServiceDetailFragment.newInstance(chargeDetailSms);
            case 1:
                return ServiceDetailFragment.newInstance(chargeDetailService);
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return context.getString(R.string.sms);
            case 1:
                return context.getString(R.string.service);
        }
        return "";
    }

    @Override
    public int getCount() {
        // A fixed count of 2 keeps positions to 0 and 1, which are the only positions getItem and
        // getPageTitle handle.
        return 2;
    }
}
