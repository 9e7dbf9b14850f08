/*
 * Connects the history fragment's fields to their views by id and routes taps on the two date
 * fields, the period row and the back icon to its handlers. Each tapped view is kept in a field so
 * that unbind can detach its listener. unbind clears the fragment's view fields and detaches every
 * listener, and throws if the bindings were already cleared.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class HistorySellGivePackageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private HistorySellGivePackageFragment target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener.
     */
    private View view7f0a0939;
    private View view7f0a0b90;
    private View view7f0a073f;
    private View view7f0a030e;

    @UiThread
    public HistorySellGivePackageFragment_ViewBinding(final HistorySellGivePackageFragment target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field in its message, if the id is missing from the layout or the
        // view is of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        // tvFromDate is both a field and a click target, so the view is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.tvFromDate, "field 'tvFromDate' and method 'clickFromDate'");
        target.tvFromDate = Utils.castView(view, R.id.tvFromDate, "field 'tvFromDate'", TextView.class);
        view7f0a0939 = view;
        // Debouncing drops rapid repeat taps, so a double tap opens one date picker rather than
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFromDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvToDate, "field 'tvToDate' and method 'clickToDate'");
        target.tvToDate = Utils.castView(view, R.id.tvToDate, "field 'tvToDate'", TextView.class);
        view7f0a0b90 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToDate();
            }
        });
        target.llChooseDate = Utils.findRequiredViewAsType(source, R.id.llChooseDate, "field 'llChooseDate'", LinearLayout.class);
        // rlTime and ivBack only have handlers, so no fragment field is set for them.
        view = Utils.findRequiredView(source, R.id.rlTime, "method 'clickRlTime'");
        view7f0a073f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRlTime();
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
    @CallSuper
    public void unbind() {
        HistorySellGivePackageFragment target = this.target;
        // A second unbind call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after its view is destroyed.
        target.toolbar = null;
        target.tvTitle = null;
        target.rvItem = null;
        target.llNoData = null;
        target.tvMsgNoData = null;
        target.tvTime = null;
        target.tvFromDate = null;
        target.tvToDate = null;
        target.llChooseDate = null;

        // Removing each listener breaks the link from the view back to the fragment.
        view7f0a0939.setOnClickListener(null);
        view7f0a0939 = null;
        view7f0a0b90.setOnClickListener(null);
        view7f0a0b90 = null;
        view7f0a073f.setOnClickListener(null);
        view7f0a073f = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
