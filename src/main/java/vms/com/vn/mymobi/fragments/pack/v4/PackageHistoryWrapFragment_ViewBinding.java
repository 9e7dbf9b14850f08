/*
 * Binds the fragment's pager and tab layout fields and routes clicks on the back and calendar
 * icons to clickBack and clickFilterMonth. unbind undoes all of it.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class PackageHistoryWrapFragment_ViewBinding implements Unbinder {
    private PackageHistoryWrapFragment target;

    /**
     * These hold the clicked views so unbind can remove their listeners.
     */
    private View view7f0a030e;
    private View view7f0a032e;

    @UiThread
    public PackageHistoryWrapFragment_ViewBinding(PackageHistoryWrapFragment target, View source) {
        this.target = target;

        View view;
        target.vpHistory = Utils.findRequiredViewAsType(source, R.id.vpHistory, "field 'vpHistory'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap triggers only one
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCalendar, "method 'clickFilterMonth'");
        view7f0a032e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFilterMonth();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageHistoryWrapFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpHistory = null;
        target.tabLayout = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
        view7f0a032e.setOnClickListener(null);
        view7f0a032e = null;
    }
}
