/*
 * Turns each element of a list into its own ListMyServiceFragment page, so the page count is the
 * list size and position n shows element n.
 */
package vms.com.vn.mymobi.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.fragments.more.slider.ListMyServiceFragment;

public class PagerSliderMyServiceAdapter extends FragmentStatePagerAdapter {

    List<Object> listMyService = new ArrayList<>();

    public PagerSliderMyServiceAdapter(@NonNull FragmentManager fm, List<Object> list) {
        super(fm);
        this.listMyService = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The element is handed to the fragment factory as a plain Object, whatever its runtime
        // type.
        return ListMyServiceFragment.newInstance(listMyService.get(position));
    }

    @Override
    public int getCount() {
        int count = listMyService.size();
        return count;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles cover positions 0 to 2 only; any further page gets an empty string, even though
        // the list can be longer.
        String title = "";
        switch (position) {
            case 0:
                title = "One";
                break;
            case 1:
                title = "Two";
                break;
            case 2:
                title = "Three";
                break;
        }
        return title;
    }
}
