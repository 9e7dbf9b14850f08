/*
 * Builds one pager page per loyalty intro entry. Each page is a policy fragment given that entry's
 * content, and its tab label is the entry's title in lower case. The list is read on every call,
 * so its current size and order decide the pages.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.entity.LoyaltyIntro;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyPolicyFragment;

public class LoyaltyIntroPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List<LoyaltyIntro> list;

    public LoyaltyIntroPagerAdapter(@NonNull FragmentManager fm, Context context, List<LoyaltyIntro> list, int behavior) {
        super(fm, behavior);

        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the entry at that position, and the base adapter
        // decides when to call it.
        return LoyaltyPolicyFragment.newInstance(list.get(position).getContent());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // toLowerCase() with no locale uses the device's default locale, so the casing of the
        // label follows the device setting.
        return list.get(position).getTitle().toLowerCase();
    }
}
