/*
 * Connects PromoFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it into the fragment's fields and attaches debounced click listeners to tvPartner,
 * btAccept and ivBack that call clickPartner, clickRegister and clickBack. unbind reverses this by
 * nulling the fields and removing the listeners, and it can run only once per binding.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.webkit.WebView;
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

public class PromoFragment_ViewBinding implements Unbinder {
    private PromoFragment target;
    /**
     * These hold the three clickable views so unbind can detach their listeners.
     */
    private View view7f0a0af1;
    private View view7f0a00b1;
    private View view7f0a030e;

    public PromoFragment_ViewBinding(final PromoFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field if the id is missing from the
        // layout or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
        target.llChangeGift = Utils.findRequiredViewAsType(source, R.id.llChangeGift, "field 'llChangeGift'", LinearLayout.class);
        // tvPartner is both a bound field and a click target, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.tvPartner, "field 'tvPartner' and method 'clickPartner'");
        target.tvPartner = Utils.castView(view, R.id.tvPartner, "field 'tvPartner'", TextView.class);
        view7f0a0af1 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls
        // clickPartner once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPartner();
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        target.rlPartner = Utils.findRequiredViewAsType(source, R.id.rlPartner, "field 'rlPartner'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickRegister'");
        target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
        view7f0a00b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRegister();
            }
        });
        // ivBack has no field in the fragment; only its click listener is wired.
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
        PromoFragment target = this.target;
        // A second unbind on the same binding fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so any later unbind call hits the guard above.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.ivThumb = null;
        target.tvName = null;
        target.wvContent = null;
        target.llChangeGift = null;
        target.tvPartner = null;
        target.etEmail = null;
        target.rlPartner = null;
        target.btAccept = null;

        // Removing the listeners stops them from holding the fragment through the captured target.
        view7f0a0af1.setOnClickListener(null);
        view7f0a0af1 = null;
        view7f0a00b1.setOnClickListener(null);
        view7f0a00b1 = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
