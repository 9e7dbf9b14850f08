/*
 * Connects ConfirmGivePackageFragment's sixteen annotated view fields and three click handlers to
 * views found by id in its layout. Confirm, resend and back each get a debouncing listener that
 * forwards to clickConfirm, clickResendOtp and clickBack. The three clickable views are kept in
 * fields so that unbind can remove their listeners after nulling every view field. unbind works
 * once and fails on a second call.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ConfirmGivePackageFragment_ViewBinding implements Unbinder {
    private ConfirmGivePackageFragment target;

    /**
     * view7f0a00be holds the confirm button view found in the constructor, so unbind can detach
     * its listener.
     */
    private View view7f0a00be;

    /**
     * view7f0a0b35 holds the resend text view, kept for the same reason.
     */
    private View view7f0a0b35;

    /**
     * view7f0a030e holds the back image view, which is bound only for its click and has no field
     * in the fragment.
     */
    private View view7f0a030e;

    @UiThread
    public ConfirmGivePackageFragment_ViewBinding(final ConfirmGivePackageFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has a different type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMsgPhoneSend = Utils.findRequiredViewAsType(source, R.id.tvMsgPhoneSend, "field 'tvMsgPhoneSend'", TextView.class);
        target.tvPhoneSend = Utils.findRequiredViewAsType(source, R.id.tvPhoneSend, "field 'tvPhoneSend'", TextView.class);
        target.tvPhoneReceive = Utils.findRequiredViewAsType(source, R.id.tvPhoneReceive, "field 'tvPhoneReceive'", TextView.class);
        target.tvMsgPhoneReceive = Utils.findRequiredViewAsType(source, R.id.tvMsgPhoneReceive, "field 'tvMsgPhoneReceive'", TextView.class);
        target.tvMsgPackage = Utils.findRequiredViewAsType(source, R.id.tvMsgPackage, "field 'tvMsgPackage'", TextView.class);
        target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tvPackage, "field 'tvPackage'", TextView.class);
        target.tvMsgAmount = Utils.findRequiredViewAsType(source, R.id.tvMsgAmount, "field 'tvMsgAmount'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvMsgOtp = Utils.findRequiredViewAsType(source, R.id.tvMsgOtp, "field 'tvMsgOtp'", TextView.class);
        target.etOtp = Utils.findRequiredViewAsType(source, R.id.etOtp, "field 'etOtp'", EditText.class);
        // A single lookup serves both the field and the click handler: the view is cast to Button
        // for the field and keeps its plain View reference for the listener.
        view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
        target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
        view7f0a00be = view;
        // The debouncing listener drops a quick repeat tap, so a double tap does not send the
        // confirm request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvResendOtp, "field 'tvResendOtp' and method 'clickResendOtp'");
        target.tvResendOtp = Utils.castView(view, R.id.tvResendOtp, "field 'tvResendOtp'", TextView.class);
        view7f0a0b35 = view;
        // A repeat tap on resend is also dropped here, while clickResendOtp hides the link after
        // the first tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickResendOtp();
            }
        });
        target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tvCountTime, "field 'tvCountTime'", TextView.class);
        target.llInfoGivePack = Utils.findRequiredViewAsType(source, R.id.llInfoGivePack, "field 'llInfoGivePack'", LinearLayout.class);
        // The back image is bound only to clickBack, so the message names a method and no field.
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
        ConfirmGivePackageFragment target = this.target;
        // Nulling target on the first call makes any later unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is cleared, so the fragment keeps no view references after its view is
        // torn down.
        target.toolbar = null;
        target.tvTitle = null;
        target.tvMsgPhoneSend = null;
        target.tvPhoneSend = null;
        target.tvPhoneReceive = null;
        target.tvMsgPhoneReceive = null;
        target.tvMsgPackage = null;
        target.tvPackage = null;
        target.tvMsgAmount = null;
        target.tvAmount = null;
        target.tvMsgOtp = null;
        target.etOtp = null;
        target.btConfirm = null;
        target.tvResendOtp = null;
        target.tvCountTime = null;
        target.llInfoGivePack = null;

        // Removing the three listeners breaks the link from each view back to the fragment; the
        // stored references are then dropped.
        view7f0a00be.setOnClickListener(null);
        view7f0a00be = null;
        view7f0a0b35.setOnClickListener(null);
        view7f0a0b35 = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
