/*
 * Wires StoreMobiFragment to its layout: the constructor looks up five views by resource id and
 * stores them in the fragment's fields, then attaches tap handlers to the search, GPS and back
 * icons that call clickSearch, clickGps and clickBack. unbind must run once after the view is
 * gone; it nulls those fields and detaches the listeners so this object no longer holds the old
 * view tree or the fragment.
 */
package vms.com.vn.mymobi.fragments.more.mobifonestore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class StoreMobiFragment_ViewBinding implements Unbinder {
    private StoreMobiFragment target;

    /**
     * The three tapped views are kept only so unbind can remove their listeners; they are set in
     * the constructor and cleared in unbind.
     */
    private View view7f0a03ea;
    private View view7f0a0376;
    private View view7f0a030e;

    public StoreMobiFragment_ViewBinding(final StoreMobiFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is of another class, quoting the
        // field name in the message, so layout and fragment must agree.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
        target.rvStore = Utils.findRequiredViewAsType(source, R.id.rvStore, "field 'rvStore'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'clickSearch'");
        view7f0a03ea = view;
        // The debouncing listener drops further taps until the main thread has handled the first,
        // so a quick double tap calls clickSearch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivGps, "method 'clickGps'");
        view7f0a0376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGps();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StoreMobiFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.llNoData = null;
        target.tvMsgNoData = null;
        target.rvStore = null;

        view7f0a03ea.setOnClickListener(null);
        view7f0a03ea = null;
        view7f0a0376.setOnClickListener(null);
        view7f0a0376 = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
