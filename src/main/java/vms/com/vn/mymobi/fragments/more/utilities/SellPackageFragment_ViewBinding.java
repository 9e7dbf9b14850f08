/*
 * Connects SellPackageFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, assigns it to the matching fragment field, and attaches
 * click listeners that call the fragment's handler methods. It keeps every clicked view in its own
 * field so that unbind can null the fragment's view fields and then detach those listeners. unbind
 * may run only once per binding.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * target stays set from construction until unbind; a null target marks a binding that was already
 * cleared.
 */
public class SellPackageFragment_ViewBinding implements Unbinder {
    private SellPackageFragment target;

    /**
     * These six fields keep each view that received a click listener, including views that have no
     * fragment field, so unbind can still reach them.
     */
    private View view7f0a019d;

    private View view7f0a0190;

    private View view7f0a00f3;

    private View view7f0a0191;

    private View view7f0a02fb;

    private View view7f0a00bc;

    /**
     * The findRequired lookups fail with an exception when the id is missing from source, and the
     * message names the field or method. Each clickable view is cast into its field, if it has
     * one, and kept for unbind.
     */
    public SellPackageFragment_ViewBinding(final SellPackageFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMsgPhoneSell = Utils.findRequiredViewAsType(source, R.id.tvMsgPhoneSell, "field 'tvMsgPhoneSell'", TextView.class);
        target.tvPhoneSell = Utils.findRequiredViewAsType(source, R.id.tvPhoneSell, "field 'tvPhoneSell'", TextView.class);
        target.tvMsgStatus = Utils.findRequiredViewAsType(source, R.id.tvMsgStatus, "field 'tvMsgStatus'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btActive, "field 'btActive' and method 'clickConfirm'");
        target.btActive = Utils.castView(view, R.id.btActive, "field 'btActive'", Button.class);
        view7f0a00bc = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // clickConfirm only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
        target.tvMsgSellPack = Utils.findRequiredViewAsType(source, R.id.tvMsgSellPack, "field 'tvMsgSellPack'", TextView.class);
        target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.tvMsgPack = Utils.findRequiredViewAsType(source, R.id.tvMsgPack, "field 'tvMsgPack'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlPackage, "field 'rlPackage' and method 'clickChoosePackage'");
        target.rlPackage = Utils.castView(view, R.id.rlPackage, "field 'rlPackage'", RelativeLayout.class);
        view7f0a02fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChoosePackage();
            }
        });
        target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tvPackage, "field 'tvPackage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickContinue'");
        target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
        view7f0a00f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContinue();
            }
        });
        target.tvMsgSalePoint = Utils.findRequiredViewAsType(source, R.id.tvMsgSalePoint, "field 'tvMsgSalePoint'", TextView.class);
        target.llSellPack = Utils.findRequiredViewAsType(source, R.id.llSellPack, "field 'llSellPack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickHistory'");
        target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
        view7f0a0190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHistory();
            }
        });
        target.tvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tvVerifyPhone, "field 'tvVerifyPhone'", TextView.class);
        // ivContact and ivBack have no field on the fragment; only their listeners are bound, and
        // they are kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.ivContact, "method 'clickContact'");
        view7f0a0191 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContact();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a019d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    /**
     * A second call throws because the first set target to null. The fragment's view fields are
     * nulled before the listeners are removed.
     */
    @Override
    public void unbind() {
        SellPackageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvMsgPhoneSell = null;
        target.tvPhoneSell = null;
        target.tvMsgStatus = null;
        target.tvStatus = null;
        target.btActive = null;
        target.tvMsgSellPack = null;
        target.tvMsgPhone = null;
        target.etPhone = null;
        target.tvMsgPack = null;
        target.rlPackage = null;
        target.tvPackage = null;
        target.btConfirm = null;
        target.tvMsgSalePoint = null;
        target.llSellPack = null;
        target.tvTitle = null;
        target.ivBin = null;
        target.tvVerifyPhone = null;

        // Removing each listener stops a click on a view that is still alive from calling into the
        // fragment after unbinding.
        view7f0a00bc.setOnClickListener(null);
        view7f0a00bc = null;
        view7f0a02fb.setOnClickListener(null);
        view7f0a02fb = null;
        view7f0a00f3.setOnClickListener(null);
        view7f0a00f3 = null;
        view7f0a0190.setOnClickListener(null);
        view7f0a0190 = null;
        view7f0a0191.setOnClickListener(null);
        view7f0a0191 = null;
        view7f0a019d.setOnClickListener(null);
        view7f0a019d = null;
    }
}
