/*
 * Connects GroupPackageDetailFragment to its inflated layout. The constructor finds each required
 * view in source by id, stores it in the fragment's fields and attaches click listeners that call
 * addChildPress, onBackPress and onExitGroupPress. unbind reverses this by nulling the fragment's
 * fields and detaching the listeners, and it may succeed only once. The three clickable views are
 * kept in fields here because unbind still needs them after the fragment's references are cleared.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import vms.com.vn.mymobi.R;

public class GroupPackageDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private GroupPackageDetailFragment target;

    /**
     * Held only so unbind can remove their listeners; ivBack and btnExitGroup have no matching
     * field in the fragment.
     */
    private View btnAddChildView;
    private View ivBackView;
    private View btnExitGroupView;

    @UiThread
    public GroupPackageDetailFragment_ViewBinding(final GroupPackageDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type; the quoted
        // text names the field in that error.
        target.packageName = Utils.findRequiredViewAsType(source, R.id.packageName, "field 'packageName'", TextView.class);
        target.ownerNumber = Utils.findRequiredViewAsType(source, R.id.ownerNumber, "field 'ownerNumber'", TextView.class);
        target.expDate = Utils.findRequiredViewAsType(source, R.id.expDate, "field 'expDate'", TextView.class);
        target.pbIngroupCallBalance = Utils.findRequiredViewAsType(source, R.id.pbIngroupCallBalance, "field 'pbIngroupCallBalance'", CircularProgressBar.class);
        target.tvInsideCallRemain = Utils.findRequiredViewAsType(source, R.id.tvInsideCallRemain, "field 'tvInsideCallRemain'", TextView.class);
        target.pbInlineBalance = Utils.findRequiredViewAsType(source, R.id.pbInlineBalance, "field 'pbInlineBalance'", CircularProgressBar.class);
        target.tvInlineRemain = Utils.findRequiredViewAsType(source, R.id.tvInlineRemain, "field 'tvInlineRemain'", TextView.class);
        target.pbOutlineBalance = Utils.findRequiredViewAsType(source, R.id.pbOutlineBalance, "field 'pbOutlineBalance'", CircularProgressBar.class);
        target.tvOutlineRemain = Utils.findRequiredViewAsType(source, R.id.tvOutlineRemain, "field 'tvOutlineRemain'", TextView.class);
        target.pbDataBalance = Utils.findRequiredViewAsType(source, R.id.pbDataBalance, "field 'pbDataBalance'", CircularProgressBar.class);
        target.tvDataRemain = Utils.findRequiredViewAsType(source, R.id.tvDataRemain, "field 'tvDataRemain'", TextView.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        target.listChildren = Utils.findRequiredViewAsType(source, R.id.listChildren, "field 'listChildren'", RecyclerView.class);
        target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.btnUpgrade, "field 'btnUpgrade'", Button.class);
        // Looked up once and used both as the fragment's btnAddChild and as the click source.
        btnAddChildView = Utils.findRequiredView(source, R.id.btnAddChild, "field 'btnAddChild' and method 'addChildPress'");
        target.btnAddChild = Utils.castView(btnAddChildView, R.id.btnAddChild, "field 'btnAddChild'", Button.class);
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
        // handling the previous one, so a fast double tap opens one dialog, not two.
        btnAddChildView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addChildPress();
            }
        });

        // The back icon and the exit button are only click sources, so they are found without a
        // cast.
        ivBackView = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackPress'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });

        btnExitGroupView = Utils.findRequiredView(source, R.id.btnExitGroup, "method 'onExitGroupPress'");
        btnExitGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitGroupPress();
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy so the fragment's fields can still be cleared after this.target is nulled.
        GroupPackageDetailFragment target = this.target;
        // A second call fails with an exception instead of touching views that were already
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind sees the bindings as gone.
        this.target = null;

        target.packageName = null;
        target.ownerNumber = null;
        target.expDate = null;
        target.pbIngroupCallBalance = null;
        target.tvInsideCallRemain = null;
        target.pbInlineBalance = null;
        target.tvInlineRemain = null;
        target.pbOutlineBalance = null;
        target.tvOutlineRemain = null;
        target.pbDataBalance = null;
        target.tvDataRemain = null;
        target.btnUpdate = null;
        target.listChildren = null;
        target.btnUpgrade = null;
        target.btnAddChild = null;

        // Listeners are detached so the views stop holding the anonymous classes that reference
        // the fragment.
        btnAddChildView.setOnClickListener(null);
        btnAddChildView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnExitGroupView.setOnClickListener(null);
        btnExitGroupView = null;
    }
}
