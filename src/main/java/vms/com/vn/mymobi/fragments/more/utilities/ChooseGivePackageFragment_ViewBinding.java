/*
 * Connects ChooseGivePackageFragment's annotated fields and back handler to views in its inflated
 * layout. The constructor looks up the toolbar, list and title by id, failing if a view is missing
 * or has the wrong type. It then wires the back image to clickBack through a debouncing listener.
 * unbind may run once, clearing the fields and that listener.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ChooseGivePackageFragment_ViewBinding implements Unbinder {
    private ChooseGivePackageFragment target;

    /**
     * Keeps the back view so that unbind can detach its click listener.
     */
    private View view7f0a030e;

    @UiThread
    public ChooseGivePackageFragment_ViewBinding(final ChooseGivePackageFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        // The debouncing listener drops a rapid repeat tap, so one quick double tap cannot pop
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseGivePackageFragment target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvItem = null;
        target.tvTitle = null;

        // Detaching the listener stops it from keeping the fragment reachable through the view.
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
