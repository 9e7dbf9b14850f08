/*
 * Binds HistoryFragment's five view fields to its inflated layout. It also attaches a debouncing
 * click listener on ivBack that calls clickBack. Each lookup throws if the id is missing or the
 * view has another type. unbind nulls the fragment's fields, detaches the back listener and throws
 * if it is called a second time.
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    /**
     * Kept so unbind can take the listener off the back view; the fragment has no field for it.
     */
    private View viewBack;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        View view;
        target.rvPaymentHistory = Utils.findRequiredViewAsType(source, R.id.rvPaymentHistory, "field 'rvPaymentHistory'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // The cleared target marks the bindings as released, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPaymentHistory = null;
        target.llNoData = null;
        target.tvMsgNoData = null;
        target.tvTitle = null;
        target.toolbar = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
