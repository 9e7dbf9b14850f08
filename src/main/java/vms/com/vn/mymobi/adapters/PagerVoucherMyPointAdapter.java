/*
 * Shows vouchers two per page. The page count is the list size divided by two and rounded up. Each
 * page is a CTKMMyPointFragment that receives the whole list, its page position and the click
 * listener.
 */
package vms.com.vn.mymobi.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vms.com.vn.mymobi.entity.VoucherMyPoint;
import vms.com.vn.mymobi.fragments.microsite.CTKMMyPointFragment;

public class PagerVoucherMyPointAdapter extends FragmentStatePagerAdapter {

    List<VoucherMyPoint> voucherMyPointList;
    private int totalPages = 0;
    private VoucherMyPointAdapter.OnClickItemListener onMicrositeClicked;

    public PagerVoucherMyPointAdapter(@NonNull FragmentManager fm, List<VoucherMyPoint> list,
                                      VoucherMyPointAdapter.OnClickItemListener listener) {
        super(fm);
        this.voucherMyPointList = list;
        this.onMicrositeClicked = listener;
        // Example: 5 vouchers give ceil(2.5) = 3 pages.
        totalPages = (int) Math.ceil(list.size() / 2.0);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CTKMMyPointFragment.newInstance(voucherMyPointList, position, onMicrositeClicked);
    }

    @Override
    public int getCount() {
        // Recomputed on each call from the same list object passed in, so items added to or
        // removed from it change the page count the next time the pager asks.
        totalPages = (int) Math.ceil(voucherMyPointList.size() / 2.0);
        return totalPages;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
