/*
 * Binds the match list fragment's RecyclerView and SwipeRefreshLayout onto its fields by id and
 * nulls them on unbind; there are no click handlers to detach.
 */
package vms.com.vn.mymobi.fragments.home.soccer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ListMatchFragment_ViewBinding implements Unbinder {
    private ListMatchFragment target;

    public ListMatchFragment_ViewBinding(ListMatchFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ListMatchFragment target = this.target;
        // Unbind may run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so the fragment keeps no reference to views once unbound.
        target.rvList = null;
        target.swipeRefresh = null;
    }
}
