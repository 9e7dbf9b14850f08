/*
 * Connects GiftProductFragment's annotated fields and click handlers to the views of an inflated
 * layout. The constructor looks up each view by id, assigns it to the fragment, and gives each of
 * the four clickable views a listener that calls the matching fragment method. unbind undoes both
 * and can run only once per binding.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class GiftProductFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws.
     */
    private GiftProductFragment target;

    /**
     * Clickable views are kept so unbind can detach their listeners: view2131362598 is the history
     * button, view2131363589 the province row, view2131363522 the district row and view2131362574
     * the back button.
     */
    private View view2131362598;
    private View view2131363589;
    private View view2131363522;
    private View view2131362574;

    public GiftProductFragment_ViewBinding(final GiftProductFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails, citing the quoted field description, if the layout lacks the id or
        // the view has another type, so the layout and the field declarations must match.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
        target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", TextView.class);
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
        // ivBin is both a field and a click target, so it is fetched once as a plain View, kept
        // for the listener, and then cast for the field.
        view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickHistory'");
        target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
        view2131362598 = view;
        // The debouncing listener suppresses rapid repeated taps, so one quick double tap does not
        // open the history screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHistory();
            }
        });
        target.llChooseAddress = Utils.findRequiredViewAsType(source, R.id.llChooseAddress, "field 'llChooseAddress'", LinearLayout.class);
        target.llMsgAddress = Utils.findRequiredViewAsType(source, R.id.llMsgAddress, "field 'llMsgAddress'", LinearLayout.class);
        target.tvMsgAddress = Utils.findRequiredViewAsType(source, R.id.tvMsgAddress, "field 'tvMsgAddress'", TextView.class);
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rlProvince, "field 'rlProvince' and method 'clickProvince'");
        target.rlProvince = Utils.castView(view, R.id.rlProvince, "field 'rlProvince'", RelativeLayout.class);
        view2131363589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickProvince();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDistrict, "field 'rlDistrict' and method 'clickDistrict'");
        target.rlDistrict = Utils.castView(view, R.id.rlDistrict, "field 'rlDistrict'", RelativeLayout.class);
        view2131363522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDistrict();
            }
        });
        // The back button has no field; only its view is kept, with a listener routed to
        // clickBack.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view2131362574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    /**
     * Clears the fragment's view fields and detaches every listener, so the fragment stops holding
     * views from a destroyed layout.
     */
    @Override
    public void unbind() {
        GiftProductFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTitle = null;
        target.toolbar = null;
        target.tvProvince = null;
        target.tvDistrict = null;
        target.rvItem = null;
        target.llNoData = null;
        target.tvMsgNoData = null;
        target.ivBin = null;
        target.llChooseAddress = null;
        target.llMsgAddress = null;
        target.tvMsgAddress = null;
        target.rvAddress = null;
        target.rlProvince = null;
        target.rlDistrict = null;

        view2131362598.setOnClickListener(null);
        view2131362598 = null;
        view2131363589.setOnClickListener(null);
        view2131363589 = null;
        view2131363522.setOnClickListener(null);
        view2131363522 = null;
        view2131362574.setOnClickListener(null);
        view2131362574 = null;
    }
}
