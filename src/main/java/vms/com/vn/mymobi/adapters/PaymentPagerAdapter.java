/*
 * Supplies a view pager with two or three payment-history tabs: a general history, an in-app
 * payment history and a bill lookup. getCount decides from stored preferences whether the third
 * tab exists. getItem and getPageTitle map the same positions 0, 1 and 2 to a fragment and to its
 * title, so the two switches must keep the same order.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryPaymentAppFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.LoopupBillFragment;
import vms.com.vn.mymobi.utils.AppPref;

public class PaymentPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final AppPref appPref;

    public PaymentPagerAdapter(Context context, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.context = context;
        // getCount runs its checks through this instance each time the pager asks for the count.
        this.appPref = new AppPref(context);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HistoryFragment.newInstance();
            case 1:
                return HistoryPaymentAppFragment.newInstance();
            case 2:
                return LoopupBillFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The bill lookup tab is only shown for phone type 2 or matching SIM profiles
        if (appPref.getTypePhone() == 2
            || appPref.getFcProfile().contains(appPref.getTypeSim())
            || appPref.getMobiFProfile().contains(appPref.getTypeSim())) {
            // With a count of 2 the pager never asks for position 2, so the bill lookup fragment
            // and its title go unused.
            return 3;
        } else {
            return 2;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.all);
            case 1:
                return context.getString(R.string.history_app);
            case 2:
                return context.getString(R.string.loopup_bill);
            default:
                return "";
        }
    }
}
