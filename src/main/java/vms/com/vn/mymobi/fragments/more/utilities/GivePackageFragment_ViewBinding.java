/*
 * Connects the give-package fragment's fields to their views by id and routes taps on five views
 * to its handler methods. Each tapped view is kept in its own field so that unbind can remove its
 * listener later. unbind reverses the binding: it clears the fragment's view fields and detaches
 * every listener. A second call throws.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class GivePackageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private GivePackageFragment target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener.
     */
    private View view7f0a00c0;
    private View view7f0a0326;
    private View view7f0a06fc;
    private View view7f0a0351;
    private View view7f0a030e;

    @UiThread
    public GivePackageFragment_ViewBinding(final GivePackageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, if the layout lacks the
        // id or the view has a different type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tvPackage, "field 'tvPackage'", TextView.class);
        target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.tvMsgPack = Utils.findRequiredViewAsType(source, R.id.tvMsgPack, "field 'tvMsgPack'", TextView.class);
        // btContinue needs both a field and a click handler, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.btContinue, "field 'btContinue' and method 'clickContinue'");
        target.btContinue = Utils.castView(view, R.id.btContinue, "field 'btContinue'", Button.class);
        view7f0a00c0 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on Continue sends a
        // single check-give request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContinue();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickHistory'");
        target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
        view7f0a0326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHistory();
            }
        });
        target.tvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tvVerifyPhone, "field 'tvVerifyPhone'", TextView.class);
        // rlPackage, ivContact and ivBack only have handlers, so no fragment field is set for
        // them; only the view is stored.
        view = Utils.findRequiredView(source, R.id.rlPackage, "method 'clickChoosePackage'");
        view7f0a06fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChoosePackage();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivContact, "method 'clickContact'");
        view7f0a0351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContact();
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
    @CallSuper
    public void unbind() {
        GivePackageFragment target = this.target;
        // A second unbind call fails here instead of failing on the already cleared fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views once its view hierarchy is
        // gone.
        target.toolbar = null;
        target.tvPackage = null;
        target.tvMsgPhone = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.tvMsgPack = null;
        target.btContinue = null;
        target.ivBin = null;
        target.tvVerifyPhone = null;

        // Each listener holds the fragment, so removing it breaks the link from the view to the
        // fragment.
        view7f0a00c0.setOnClickListener(null);
        view7f0a00c0 = null;
        view7f0a0326.setOnClickListener(null);
        view7f0a0326 = null;
        view7f0a06fc.setOnClickListener(null);
        view7f0a06fc = null;
        view7f0a0351.setOnClickListener(null);
        view7f0a0351 = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
