/*
 * Binds six views of the HistoryTurnsFragment layout to that fragment's fields, and clears them
 * again on unbind. The constructor looks up each view by id inside the given source view and casts
 * it to the field's type. unbind nulls the same six fields. A binding can be unbound only once.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class HistoryTurnsFragment_ViewBinding implements Unbinder {
    /**
     * This reference is held only until unbind. Setting it to null there lets a second unbind call
     * be detected.
     */
    private HistoryTurnsFragment target;

    @UiThread
    public HistoryTurnsFragment_ViewBinding(HistoryTurnsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class. The quoted text names the field in that error.
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
        target.tvMsgCountTurn = Utils.findRequiredViewAsType(source, R.id.tvMsgCountTurn, "field 'tvMsgCountTurn'", TextView.class);
        target.tvCountTurn = Utils.findRequiredViewAsType(source, R.id.tvCountTurn, "field 'tvCountTurn'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryTurnsFragment target = this.target;
        // A repeated unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItem = null;
        target.llHeader = null;
        target.tvMsgCountTurn = null;
        target.tvCountTurn = null;
        target.llNoData = null;
        target.tvMsgNoData = null;
    }
}
