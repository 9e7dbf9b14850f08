/*
 * Feeds a view pager exactly three intro pages, each an IntroTextFistOpenFragment built from the
 * FirstIntro at the matching index of the supplied list. The page count is fixed at three
 * regardless of the list's length. The list must therefore hold at least three entries, or
 * list.get throws IndexOutOfBoundsException when the pages are built.
 */
package vms.com.vn.mymobi.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import vms.com.vn.mymobi.entity.FirstIntro;
import vms.com.vn.mymobi.fragments.IntroTextFistOpenFragment;

public class PagerSliderIntroTextFirstOpen extends FragmentStatePagerAdapter {

    private ArrayList<FirstIntro> list;

    public PagerSliderIntroTextFirstOpen(@NonNull FragmentManager fm, ArrayList<FirstIntro> list) {
        super(fm);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragmentResult = null;
        // getCount is 3, so only positions 0 to 2 reach this switch, and position n reads list
        // entry n.
        switch (position) {
            case 0:
                fragmentResult = new IntroTextFistOpenFragment(list.get(0));
                break;
            case 1:
                fragmentResult = new IntroTextFistOpenFragment(list.get(1));
                break;
            case 2:
                fragmentResult = new IntroTextFistOpenFragment(list.get(2));
                break;
        }
        return fragmentResult;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed labels for the three positions and do not come from the FirstIntro
        // data.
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
