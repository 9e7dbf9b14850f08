/*
 * Binds the views of the loyalty form layout to fields of a FormLoyaltyActivity and connects seven
 * clickable views to methods on it, then undoes both in unbind. The constructor looks up each view
 * by resource id under a source view, casts it to the field's type and stores it on the target.
 * Each clickable view gets a DebouncingOnClickListener that forwards to the target, and is also
 * kept in a View field of this class so unbind can detach that listener later. unbind may run
 * once: it clears target before anything else, so a second call throws instead of repeating the
 * work.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * Holds the bindings for one activity instance from construction until unbind; a new instance is
 * needed to bind again.
 */
public class FormLoyaltyActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is also what
     * marks the bindings as cleared.
     */
    private FormLoyaltyActivity target;

    /**
     * Keeps the btAccept view so unbind can remove its listener; the next six fields do the same,
     * in order, for viewBirthday, viewProvince, viewNational, viewDate, viewStartDate and ivBack.
     */
    private View view7f0a00b1;

    private View view7f0a0c46;

    private View view7f0a0c5b;

    private View view7f0a0c53;

    private View view7f0a0c4b;

    private View view7f0a0c5c;

    private View view7f0a030e;

    /**
     * Searches the whole window from its decor view, so it must be called after the activity's
     * content view is set, or the required lookups below find nothing and throw.
     */
    public FormLoyaltyActivity_ViewBinding(FormLoyaltyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if its id is missing under source or the view has a different
     * type, with the quoted field name in the message. A layout edit that drops or retypes one of
     * these views therefore fails here at bind time rather than later as a null field.
     */
    public FormLoyaltyActivity_ViewBinding(final FormLoyaltyActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that gets a listener; its value is copied into the
        // matching View field before it is reassigned, because unbind needs every one of them.
        View view;
        // Plain field bindings need no listener, so their views are not kept in this class; unbind
        // only nulls the activity's fields for them.
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvLabelOtp = Utils.findRequiredViewAsType(source, R.id.tvLabelOtp, "field 'tvLabelOtp'", TextView.class);
        target.tvLabelPhone = Utils.findRequiredViewAsType(source, R.id.tvLabelPhone, "field 'tvLabelPhone'", TextView.class);
        target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tvLabelName, "field 'tvLabelName'", TextView.class);
        target.tvLabelAddress = Utils.findRequiredViewAsType(source, R.id.tvLabelAddress, "field 'tvLabelAddress'", TextView.class);
        target.tvLabelPayAddress = Utils.findRequiredViewAsType(source, R.id.tvLabelPayAddress, "field 'tvLabelPayAddress'", TextView.class);
        target.tvLabelBirthday = Utils.findRequiredViewAsType(source, R.id.tvLabelBirthday, "field 'tvLabelBirthday'", TextView.class);
        target.tvLabelSex = Utils.findRequiredViewAsType(source, R.id.tvLabelSex, "field 'tvLabelSex'", TextView.class);
        target.tvLabelNational = Utils.findRequiredViewAsType(source, R.id.tvLabelNational, "field 'tvLabelNational'", TextView.class);
        target.tvLabelIdNo = Utils.findRequiredViewAsType(source, R.id.tvLabelIdNo, "field 'tvLabelIdNo'", TextView.class);
        target.tvLabelDate = Utils.findRequiredViewAsType(source, R.id.tvLabelDate, "field 'tvLabelDate'", TextView.class);
        target.tvLabelPlace = Utils.findRequiredViewAsType(source, R.id.tvLabelPlace, "field 'tvLabelPlace'", TextView.class);
        target.tvLabelNotiPoint = Utils.findRequiredViewAsType(source, R.id.tvLabelNotiPoint, "field 'tvLabelNotiPoint'", TextView.class);
        target.tvLabelTypeMember = Utils.findRequiredViewAsType(source, R.id.tvLabelTypeMember, "field 'tvLabelTypeMember'", TextView.class);
        target.tvLabelRankMember = Utils.findRequiredViewAsType(source, R.id.tvLabelRankMember, "field 'tvLabelRankMember'", TextView.class);
        target.tvLabelService = Utils.findRequiredViewAsType(source, R.id.tvLabelService, "field 'tvLabelService'", TextView.class);
        target.tvLabelSupplier = Utils.findRequiredViewAsType(source, R.id.tvLabelSupplier, "field 'tvLabelSupplier'", TextView.class);
        target.tvLabelStatus = Utils.findRequiredViewAsType(source, R.id.tvLabelStatus, "field 'tvLabelStatus'", TextView.class);
        target.tvLabelEmail = Utils.findRequiredViewAsType(source, R.id.tvLabelEmail, "field 'tvLabelEmail'", TextView.class);
        target.tvLabelStartDate = Utils.findRequiredViewAsType(source, R.id.tvLabelStartDate, "field 'tvLabelStartDate'", TextView.class);
        target.tvLabelTransferPoint = Utils.findRequiredViewAsType(source, R.id.tvLabelTransferPoint, "field 'tvLabelTransferPoint'", TextView.class);
        // The two sex choices are bound as separate RadioButton fields; which one is checked is
        // read by the activity, not here.
        target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
        target.rbFeMale = Utils.findRequiredViewAsType(source, R.id.rbFeMale, "field 'rbFeMale'", RadioButton.class);
        target.etOtp = Utils.findRequiredViewAsType(source, R.id.etOtp, "field 'etOtp'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
        target.etPayAddress = Utils.findRequiredViewAsType(source, R.id.etPayAddress, "field 'etPayAddress'", EditText.class);
        target.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", EditText.class);
        target.etNational = Utils.findRequiredViewAsType(source, R.id.etNational, "field 'etNational'", EditText.class);
        target.etIdNo = Utils.findRequiredViewAsType(source, R.id.etIdNo, "field 'etIdNo'", EditText.class);
        target.etDate = Utils.findRequiredViewAsType(source, R.id.etDate, "field 'etDate'", EditText.class);
        target.etPlace = Utils.findRequiredViewAsType(source, R.id.etPlace, "field 'etPlace'", EditText.class);
        target.etStartDate = Utils.findRequiredViewAsType(source, R.id.etStartDate, "field 'etStartDate'", EditText.class);
        target.tvNotiPoint = Utils.findRequiredViewAsType(source, R.id.tvNotiPoint, "field 'tvNotiPoint'", TextView.class);
        target.tvTransferPoint = Utils.findRequiredViewAsType(source, R.id.tvTransferPoint, "field 'tvTransferPoint'", TextView.class);
        target.etTypeMember = Utils.findRequiredViewAsType(source, R.id.etTypeMember, "field 'etTypeMember'", EditText.class);
        target.etRankMember = Utils.findRequiredViewAsType(source, R.id.etRankMember, "field 'etRankMember'", EditText.class);
        target.etService = Utils.findRequiredViewAsType(source, R.id.etService, "field 'etService'", EditText.class);
        target.etSupplier = Utils.findRequiredViewAsType(source, R.id.etSupplier, "field 'etSupplier'", EditText.class);
        target.etStatus = Utils.findRequiredViewAsType(source, R.id.etStatus, "field 'etStatus'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        target.tvVerifyOtp = Utils.findRequiredViewAsType(source, R.id.tvVerifyOtp, "field 'tvVerifyOtp'", TextView.class);
        target.tvVerifyName = Utils.findRequiredViewAsType(source, R.id.tvVerifyName, "field 'tvVerifyName'", TextView.class);
        target.tvVerifyAddress = Utils.findRequiredViewAsType(source, R.id.tvVerifyAddress, "field 'tvVerifyAddress'", TextView.class);
        target.tvVerifyPayAddress = Utils.findRequiredViewAsType(source, R.id.tvVerifyPayAddress, "field 'tvVerifyPayAddress'", TextView.class);
        target.tvVerifyBirthday = Utils.findRequiredViewAsType(source, R.id.tvVerifyBirthday, "field 'tvVerifyBirthday'", TextView.class);
        target.tvVerifyNational = Utils.findRequiredViewAsType(source, R.id.tvVerifyNational, "field 'tvVerifyNational'", TextView.class);
        target.tvVerifyIdNo = Utils.findRequiredViewAsType(source, R.id.tvVerifyIdNo, "field 'tvVerifyIdNo'", TextView.class);
        target.tvVerifyDate = Utils.findRequiredViewAsType(source, R.id.tvVerifyDate, "field 'tvVerifyDate'", TextView.class);
        target.tvVerifyPlace = Utils.findRequiredViewAsType(source, R.id.tvVerifyPlace, "field 'tvVerifyPlace'", TextView.class);
        target.tvVerifyStartDate = Utils.findRequiredViewAsType(source, R.id.tvVerifyStartDate, "field 'tvVerifyStartDate'", TextView.class);
        // btAccept is both a field and a click target, so the view is found once, cast for the
        // field, and the uncast view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
        target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
        view7f0a00b1 = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled on the
        // main thread, so a quick double tap runs clickAccept once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAccept();
            }
        });
        // The order of lookups does not matter; this field binding sits between listener bindings
        // but depends on none of them.
        target.tvVerifyEmail = Utils.findRequiredViewAsType(source, R.id.tvVerifyEmail, "field 'tvVerifyEmail'", TextView.class);
        // From here on each view is bound only for its click handler; the activity has no field
        // for it, so the View field in this class is its only reference here.
        view = Utils.findRequiredView(source, R.id.viewBirthday, "method 'clickBirthday'");
        view7f0a0c46 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBirthday();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewProvince, "method 'clickProvince'");
        view7f0a0c5b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickProvince();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewNational, "method 'clickNational'");
        view7f0a0c53 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNational();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewDate, "method 'clickDate'");
        view7f0a0c4b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewStartDate, "method 'clickStartDate'");
        view7f0a0c5c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStartDate();
            }
        });
        // Unlike the other handlers, clickBack receives the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FormLoyaltyActivity target = this.target;
        // A second unbind, or one after a failed teardown, ends here with IllegalStateException
        // rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a call that throws partway cannot be retried into a
        // half-cleared state.
        this.target = null;

        // After this, any code in the activity that reads these fields gets null, so view access
        // must not happen after unbind.
        target.llHeader = null;
        target.tvTitle = null;
        target.tvLabelOtp = null;
        target.tvLabelPhone = null;
        target.tvLabelName = null;
        target.tvLabelAddress = null;
        target.tvLabelPayAddress = null;
        target.tvLabelBirthday = null;
        target.tvLabelSex = null;
        target.tvLabelNational = null;
        target.tvLabelIdNo = null;
        target.tvLabelDate = null;
        target.tvLabelPlace = null;
        target.tvLabelNotiPoint = null;
        target.tvLabelTypeMember = null;
        target.tvLabelRankMember = null;
        target.tvLabelService = null;
        target.tvLabelSupplier = null;
        target.tvLabelStatus = null;
        target.tvLabelEmail = null;
        target.tvLabelStartDate = null;
        target.tvLabelTransferPoint = null;
        target.rbMale = null;
        target.rbFeMale = null;
        target.etOtp = null;
        target.etPhone = null;
        target.etName = null;
        target.etAddress = null;
        target.etPayAddress = null;
        target.etBirthday = null;
        target.etNational = null;
        target.etIdNo = null;
        target.etDate = null;
        target.etPlace = null;
        target.etStartDate = null;
        target.tvNotiPoint = null;
        target.tvTransferPoint = null;
        target.etTypeMember = null;
        target.etRankMember = null;
        target.etService = null;
        target.etSupplier = null;
        target.etStatus = null;
        target.etEmail = null;
        target.tvVerifyOtp = null;
        target.tvVerifyName = null;
        target.tvVerifyAddress = null;
        target.tvVerifyPayAddress = null;
        target.tvVerifyBirthday = null;
        target.tvVerifyNational = null;
        target.tvVerifyIdNo = null;
        target.tvVerifyDate = null;
        target.tvVerifyPlace = null;
        target.tvVerifyStartDate = null;
        target.btAccept = null;
        target.tvVerifyEmail = null;

        // Each anonymous listener captures target, so removing it from the view drops that last
        // link from the view to the activity.
        view7f0a00b1.setOnClickListener(null);
        view7f0a00b1 = null;
        view7f0a0c46.setOnClickListener(null);
        view7f0a0c46 = null;
        view7f0a0c5b.setOnClickListener(null);
        view7f0a0c5b = null;
        view7f0a0c53.setOnClickListener(null);
        view7f0a0c53 = null;
        view7f0a0c4b.setOnClickListener(null);
        view7f0a0c4b = null;
        view7f0a0c5c.setOnClickListener(null);
        view7f0a0c5c = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
