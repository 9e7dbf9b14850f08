/*
 * Connects ChargeFileReportFragment to its layout. The constructor assigns tvTitle, toolbar and
 * rvItem by id and sends debounced ivBack clicks to clickBack, and unbind clears them again.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.portgas.view.ZoomRecyclerView;

import vms.com.vn.mymobi.R;

public class ChargeFileReportFragment_ViewBinding implements Unbinder {
    private ChargeFileReportFragment target;

    private View ivBackView;

    /**
     * A missing or wrongly typed view throws here, before the fragment's initView uses these
     * fields.
     */
    public ChargeFileReportFragment_ViewBinding(ChargeFileReportFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", ZoomRecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack();
            }
        });
    }

    /**
     * Clearing the fields and the listener lets the views be released, and calling unbind twice
     * throws because target is already null.
     */
    @Override
    public void unbind() {
        ChargeFileReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.rvItem = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
