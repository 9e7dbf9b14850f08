/*
 * Builds the loyalty exchange tabs, with type choosing between two fixed layouts. Type 0 gives two
 * pages: a LoyaltyRewardsContentV4Fragment for category 3 and a LoyaltyDataCodeFragment. Any other
 * type gives five pages, where positions 0 to 3 pass their own index as the rewards category and
 * position 4 is the data code page. getItem, getCount and getPageTitle follow the same split, so
 * all three must change together.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyDataCodeFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsContentV4Fragment;

public class PagerExchangeLoyaltyAdapter extends FragmentStatePagerAdapter {
    private Context context;
    /**
     * Zero selects the two-tab layout; every other value selects the five-tab layout.
     */
    private int type;

    public PagerExchangeLoyaltyAdapter(FragmentManager fm, Context context, int type) {
        super(fm);
        this.context = context;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        if (type == 0) {
            if (position == 0)
                return LoyaltyRewardsContentV4Fragment.newInstance(3);
            else
                return LoyaltyDataCodeFragment.newInstance();
        } else {

            // In the five-tab layout the position doubles as the rewards category. Tab 3 therefore
            // asks for the same category 3 as the single rewards tab of type 0.
            if (position == 4)
                return LoyaltyDataCodeFragment.newInstance();
            else
                return LoyaltyRewardsContentV4Fragment.newInstance(position);
        }

    }

    @Override
    public int getCount() {
        // Returns the number of pages
        if (type == 0)
            return 2;
        else
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (type == 0) {
            switch (position) {
                case 0:
                    return context.getString(R.string.loyal_voucher);
                case 1:
                    return "Datacode";
                default:
                    return "";
            }
        } else {
            switch (position) {
                case 0:
                    return context.getString(R.string.loyal_mobile_charges);

                case 1:
                    return context.getString(R.string.loyalty_msg_rewards_combo);
                case 2:
                    // This tab's title is a literal in the code rather than a string resource.
                    return "G\u00f3i tho\u1ea1i";
                case 3:
                    return context.getString(R.string.loyal_voucher);
                case 4:
                    return "Datacode";
                default:
                    return "";
            }
        }


    }
}
