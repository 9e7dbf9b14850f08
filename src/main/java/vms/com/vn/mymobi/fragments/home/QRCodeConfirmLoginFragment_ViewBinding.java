/*
 * Connects QRCodeConfirmLoginFragment to its layout with ButterKnife. It fills the three view
 * fields and sends debounced taps on the skip text to clickSkip and on the login button to
 * clickLogin. The two clickable views are kept so unbind can detach their listeners after clearing
 * the fields.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class QRCodeConfirmLoginFragment_ViewBinding implements Unbinder {
    private QRCodeConfirmLoginFragment target;

    private View view7f0a0b53;
    private View view7f0a00c8;

    /**
     * Each required lookup throws when the id is missing or the view is of another type, so a
     * broken layout fails when the binding is made.
     */
    public QRCodeConfirmLoginFragment_ViewBinding(final QRCodeConfirmLoginFragment target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'clickSkip'");
        target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
        view7f0a0b53 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSkip();
            }
        });
        view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'clickLogin'");
        target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
        view7f0a00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogin();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a second unbind throw rather than run twice.
        QRCodeConfirmLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvSkip = null;
        target.btLogin = null;

        // Detaching the listeners drops the references from the views to the fragment.
        view7f0a0b53.setOnClickListener(null);
        view7f0a0b53 = null;
        view7f0a00c8.setOnClickListener(null);
        view7f0a00c8 = null;
    }
}
