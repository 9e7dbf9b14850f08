/*
 * Connects LoyaltyChooseCouponFragment to its inflated layout. The constructor looks up the title,
 * toolbar, content, count and points views and both buttons, then wires confirm, cancel, the down
 * and up controls and back to the matching fragment methods. unbind reverses every lookup and
 * listener, and may run only once after the constructor.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyChooseCouponFragment_ViewBinding implements Unbinder {
    private LoyaltyChooseCouponFragment target;

    /**
     * Every view with a listener is kept here so unbind can detach it; llDown, llUp and ivBack
     * have no fragment field and are held only in these fields.
     */
    private View view7f0a00be;
    private View view7f0a00b7;
    private View view7f0a04d8;
    private View view7f0a053d;
    private View view7f0a030e;

    public LoyaltyChooseCouponFragment_ViewBinding(final LoyaltyChooseCouponFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        // If the id is missing, findRequiredView fails with an exception naming the field and
        // method; castView fails if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
        target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
        view7f0a00be = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap on confirm sends one booking request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'clickCancel'");
        target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", Button.class);
        view7f0a00b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        target.tvMsgMyPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgMyPoint, "field 'tvMsgMyPoint'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        // The down and up controls are looked up only for their listeners, because the fragment
        // changes countPack and its text through clickDown and clickUp.
        view = Utils.findRequiredView(source, R.id.llDown, "method 'clickDown'");
        view7f0a04d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDown();
            }
        });
        view = Utils.findRequiredView(source, R.id.llUp, "method 'clickUp'");
        view7f0a053d = view;
        // Under debouncing, fast repeated taps on up or down change countPack by one for each tap
        // that is accepted, not for each touch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUp();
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
        LoyaltyChooseCouponFragment target = this.target;
        // Clearing target first makes a second unbind fail at once instead of running the cleanup
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a discarded layout.
        target.tvTitle = null;
        target.toolbar = null;
        target.tvContent = null;
        target.tvCount = null;
        target.btConfirm = null;
        target.btCancel = null;
        target.tvMsgMyPoint = null;
        target.tvPoint = null;

        // Detaching each listener removes its reference to the fragment before the view field is
        // cleared.
        view7f0a00be.setOnClickListener(null);
        view7f0a00be = null;
        view7f0a00b7.setOnClickListener(null);
        view7f0a00b7 = null;
        view7f0a04d8.setOnClickListener(null);
        view7f0a04d8 = null;
        view7f0a053d.setOnClickListener(null);
        view7f0a053d = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
