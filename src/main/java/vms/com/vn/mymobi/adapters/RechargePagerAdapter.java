/*
 * Builds the recharge tab pager. When the saved phone number is empty it shows a single bank tab;
 * otherwise it shows auto pay, bank and scratch card at positions 0, 1 and 2. getCount, getItem
 * and getPageTitle each read the phone number from AppPref on every call, which keeps the count,
 * the fragments and the titles in agreement.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeBankFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ScratchCardFragment;
import vms.com.vn.mymobi.fragments.more.autopay.AutoPayFragment;
import vms.com.vn.mymobi.utils.AppPref;

public class RechargePagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final AppPref appPref;

    public RechargePagerAdapter(@NonNull FragmentManager fm, Context context, int behavior) {
        // The behavior flag goes straight to FragmentStatePagerAdapter and decides which lifecycle
        // state off-screen pages reach.
        super(fm, behavior);
        this.context = context;
        appPref = new AppPref(context);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // With no saved phone number every index maps to the bank fragment, to match the count of
        // 1 below.
        if (appPref.getPhoneNumber().isEmpty()) {
            return RechargeBankFragment.newInstance();
        }
        switch (i) {
            case 0:
                // Tu dong
                return AutoPayFragment.newInstance(0);
            case 1:
                // Ngan hang
                return RechargeBankFragment.newInstance();
            case 2:
                return ScratchCardFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getCount() {
        if (appPref.getPhoneNumber().isEmpty()) {
            return 1;
        }
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Stays empty for any position outside 0 to 2.
        String title = "";
        switch (position) {
            case 0:
                title = context.getString(R.string.title_auto_pay);
                break;
            case 1:
                title = context.getString(R.string.recharge_bank);
                break;
            case 2:
                title = context.getString(R.string.recharge_scratch_card);
                break;
        }
        // The empty-phone check runs after the switch and overrides it, so the single tab is
        // titled bank even though position 0 would otherwise be auto pay.
        if (appPref.getPhoneNumber().isEmpty()) {
            return context.getString(R.string.recharge_bank);
        }
        return title;
    }


}
