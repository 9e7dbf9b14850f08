/*
 * Connects the scratch-card fragment to its layout. The constructor looks up fourteen required
 * views by id and stores them on the fragment's fields. It also wires four click targets (QR icon,
 * contact icon, scratch button, delete button) to fragment methods through debouncing listeners.
 * Each required lookup throws if the id is missing or the view has the wrong type, so the layout
 * must contain every one of them. Unbind reverses this once: it nulls the fields and removes the
 * four listeners.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ScratchCardFragment_ViewBinding implements Unbinder {
    private ScratchCardFragment target;

    /**
     * These hold the four clickable views. Each is assigned exactly once in the constructor and
     * read back in unbind to remove its listener.
     */
    private View view2131230956;
    private View view2131230961;
    private View view2131230853;
    private View view2131230846;

    public ScratchCardFragment_ViewBinding(final ScratchCardFragment target, View source) {
        this.target = target;

        View view;
        target.tvMsgCardNumber = Utils.findRequiredViewAsType(source, R.id.tvMsgCardNumber, "field 'tvMsgCardNumber'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivQrCode, "field 'ivQrCode' and method 'clickQrCode'");
        target.ivQrCode = Utils.castView(view, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
        view2131230961 = view;
        // The debouncing listener swallows repeat clicks that arrive in quick succession, and it
        // passes the clicked view through to clickQrCode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQrCode(p0);
            }
        });
        target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhoneNumber, "field 'tvMsgPhone'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivContact, "field 'ivContact' and method 'onContactClick'");
        target.ivContact = Utils.castView(view, R.id.ivContact, "field 'ivContact'", ImageView.class);
        view2131230956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the QR, scratch and delete handlers, onContactClick takes no view
                // argument.
                target.onContactClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btScratch, "field 'btScratch' and method 'clickScratchCard'");
        target.btScratch = Utils.castView(view, R.id.btScratch, "field 'btScratch'", Button.class);
        view2131230853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickScratchCard(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btDelete, "field 'btDelete' and method 'clickDelete'");
        target.btDelete = Utils.castView(view, R.id.btDelete, "field 'btDelete'", Button.class);
        view2131230846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete(p0);
            }
        });
        // The remaining views get no click handlers; they are only assigned to fields.
        target.rlVerify = Utils.findRequiredViewAsType(source, R.id.rlVerify, "field 'rlVerify'", RelativeLayout.class);
        target.tvCapcha = Utils.findRequiredViewAsType(source, R.id.tvCapcha, "field 'tvCapcha'", TextView.class);
        target.etVerify = Utils.findRequiredViewAsType(source, R.id.etVerify, "field 'etVerify'", EditText.class);
        target.tvMsgVerify = Utils.findRequiredViewAsType(source, R.id.tvMsgVerify, "field 'tvMsgVerify'", TextView.class);
        target.tvValidateCode = Utils.findRequiredViewAsType(source, R.id.tvValidateCode, "field 'tvValidateCode'", TextView.class);
        target.tvNoteOther = Utils.findRequiredViewAsType(source, R.id.tvNoteOther, "field 'tvNoteOther'", TextView.class);
    }

    @Override
    public void unbind() {
        ScratchCardFragment target = this.target;
        // Unbind is one-shot: a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled so it keeps no view references once unbound.
        target.tvMsgCardNumber = null;
        target.etCode = null;
        target.ivQrCode = null;
        target.tvMsgPhone = null;
        target.etPhone = null;
        target.ivContact = null;
        target.btScratch = null;
        target.btDelete = null;
        target.rlVerify = null;
        target.tvCapcha = null;
        target.etVerify = null;
        target.tvMsgVerify = null;
        target.tvValidateCode = null;
        target.tvNoteOther = null;

        // Listeners are removed through the saved view fields, because the fragment's own fields
        // were nulled just above.
        view2131230961.setOnClickListener(null);
        view2131230961 = null;
        view2131230956.setOnClickListener(null);
        view2131230956 = null;
        view2131230853.setOnClickListener(null);
        view2131230853 = null;
        view2131230846.setOnClickListener(null);
        view2131230846 = null;
    }
}
