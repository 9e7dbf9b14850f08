/*
 * Binds the views of NotificationFragment's layout to its fields and routes taps on the back icon
 * to clickBack. unbind clears all of these again. The binding object must be created after the
 * layout is inflated, and unbind may run only once.
 */
package vms.com.vn.mymobi.fragments.home.notification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * ButterKnife.bind in NotificationFragment.onCreateView leads to an instance of this class, which
 * holds the fragment until unbind.
 */
public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    /**
     * Kept so that unbind can detach the click listener from the back icon.
     */
    private View ivBackView;

    @UiThread
    public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted field name if the id is absent or the view
        // has another type.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rvNotification, "field 'rvNotification'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);

        target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", TextView.class);
        target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", TextView.class);
        target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", TextView.class);
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", RelativeLayout.class);

        target.layoutItem1 = Utils.findRequiredViewAsType(source, R.id.layoutItem1, "field 'layoutItem1'", LinearLayout.class);
        target.layoutItem2 = Utils.findRequiredViewAsType(source, R.id.layoutItem2, "field 'layoutItem2'", LinearLayout.class);
        target.layoutItem3 = Utils.findRequiredViewAsType(source, R.id.layoutItem3, "field 'layoutItem3'", LinearLayout.class);


        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        ivBackView = view;
        // Butter Knife's DebouncingOnClickListener drops repeat clicks that arrive in quick
        // succession, so one rapid double tap calls clickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears target first, so a second unbind call throws instead of setting the fields to
        // null twice.
        NotificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.tvTitle = null;
        target.rvNotification = null;
        target.llNoData = null;
        target.toolbar = null;
        target.tvMsgNoData = null;

        target.item1 = null;
        target.item2 = null;
        target.item3 = null;
        target.select = null;

        target.layoutItem1 = null;
        target.layoutItem2 = null;
        target.layoutItem3 = null;

        // Detaches the listener so the back icon no longer refers to the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
