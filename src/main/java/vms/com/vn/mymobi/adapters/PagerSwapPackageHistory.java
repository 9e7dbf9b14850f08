/*
 * Provides a two-tab view pager for package history. Every tab is a PackageHistoryFragment built
 * from the same time and title strings and told its own tab index. Tab titles come from string
 * resources through the stored Context.
 */
package vms.com.vn.mymobi.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.pack.v4.PackageHistoryFragment;

public class PagerSwapPackageHistory extends FragmentStatePagerAdapter {

    private Context context;
    private String time, title;

    public PagerSwapPackageHistory(@NonNull FragmentManager fm, Context context, String time, String title) {
        super(fm);
        this.context = context;
        this.time = time;
        this.title = title;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position, 0 or 1, is the only argument that differs between the two tabs.
        return PackageHistoryFragment.newInstance(time, position, title);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This local variable shadows the title field, which is only passed to the fragments.
        String title = "";
        switch (position) {
            case 0:
                title = context.getString(R.string.pckg_history_sub);
                break;
            case 1:
                title = context.getString(R.string.pckg_introduce);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
