/*
 * Connects ChargeDetailHistoryFragment to its inflated layout. The constructor looks up each bound
 * field by id, assigns it to the fragment and routes clicks on ivBack to clickBack, and unbind
 * undoes all of it.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ChargeDetailHistoryFragment_ViewBinding implements Unbinder {
    private ChargeDetailHistoryFragment target;

    private View ivBackView;

    /**
     * Each lookup throws if the id is missing or the view has another type, so the layout must
     * contain all seven views plus ivBack.
     */
    public ChargeDetailHistoryFragment_ViewBinding(ChargeDetailHistoryFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        ivBackView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
        // reach clickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack(clickedView);
            }
        });
    }

    /**
     * Nulls the fragment's view fields and detaches the click listener so nothing keeps the old
     * views alive. A second call throws because target is already null.
     */
    @Override
    public void unbind() {
        ChargeDetailHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvDetail = null;
        target.llNoData = null;
        target.toolbar = null;
        target.tvNote = null;
        target.tvMsgNoData = null;
        target.swipeRefresh = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
