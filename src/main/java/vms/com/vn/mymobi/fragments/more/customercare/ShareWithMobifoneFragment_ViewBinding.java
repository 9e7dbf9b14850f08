/*
 * Connects a ShareWithMobifoneFragment to its inflated view. The constructor looks up each view by
 * id, assigns it to the matching fragment field, and sends taps on the back icon to clickBack.
 * unbind reverses this by nulling the fields and removing the click listener, and it may run only
 * once.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ShareWithMobifoneFragment_ViewBinding implements Unbinder {
    private ShareWithMobifoneFragment target;

    /**
     * Kept so unbind can remove the click listener from the back icon.
     */
    private View view7f0a030e;

    public ShareWithMobifoneFragment_ViewBinding(final ShareWithMobifoneFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, and the message
        // names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.wvBrowser = Utils.findRequiredViewAsType(source, R.id.wvBrowser, "field 'wvBrowser'", WebView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        // Debouncing drops taps that arrive in quick succession, so they don't each call
        // clickBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareWithMobifoneFragment target = this.target;
        // A second unbind is rejected instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.wvBrowser = null;
        target.pbLoading = null;
        target.toolbar = null;

        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
