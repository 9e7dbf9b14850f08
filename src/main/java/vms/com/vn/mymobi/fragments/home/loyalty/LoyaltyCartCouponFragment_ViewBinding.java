/*
 * Connects LoyaltyCartCouponFragment to its inflated layout. The constructor looks up the toolbar,
 * list, title and both buttons, then wires the continue, confirm and back views to clickContinue,
 * clickConfirm and clickBack. unbind undoes this and must be called only once, after the
 * constructor has run.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyCartCouponFragment_ViewBinding implements Unbinder {
    private LoyaltyCartCouponFragment target;

    /**
     * Views that carry listeners are kept so unbind can detach them; the back view has no fragment
     * field and is held only here.
     */
    private View view7f0a00c0;
    private View view7f0a00be;
    private View view7f0a030e;

    public LoyaltyCartCouponFragment_ViewBinding(final LoyaltyCartCouponFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // If the id is missing from the layout, findRequiredView fails with an exception naming
        // the field and method; castView fails if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btContinue, "field 'btContinue' and method 'clickContinue'");
        target.btContinue = Utils.castView(view, R.id.btContinue, "field 'btContinue'", Button.class);
        view7f0a00c0 = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a double
        // tap on continue, confirm or back calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContinue();
            }
        });
        view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
        target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
        view7f0a00be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        LoyaltyCartCouponFragment target = this.target;
        // Clearing target first makes a second unbind fail at once instead of running the cleanup
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvItem = null;
        target.tvTitle = null;
        target.btContinue = null;
        target.btConfirm = null;

        // Detaching the listeners drops their references to the fragment; nulling the fields
        // releases the views.
        view7f0a00c0.setOnClickListener(null);
        view7f0a00c0 = null;
        view7f0a00be.setOnClickListener(null);
        view7f0a00be = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
