/*
 * Binds ExportInVoiceFragment's view fields and click handlers to its inflated layout and releases
 * them in unbind. The constructor looks up each required view by id and casts it to the field's
 * type. For tvProvince, tvStore, btAccept and ivBack it also attaches a debouncing listener that
 * calls clickProvince, clickStore, clickAccept or clickBack. Those four views are kept in fields
 * so unbind can detach their listeners after nulling the fragment's fields.
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ExportInVoiceFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and a null value marks the bindings as already
     * cleared.
     */
    private ExportInVoiceFragment target;

    /**
     * Kept only so unbind can remove the listener from each of these clickable views.
     */
    private View viewProvince;
    private View viewStore;
    private View viewAccept;
    private View viewBack;

    public ExportInVoiceFragment_ViewBinding(ExportInVoiceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type. The quoted description goes into that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
        target.etMst = Utils.findRequiredViewAsType(source, R.id.etMst, "field 'etMst'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
        // One lookup serves both the field and the click handler; castView then checks the type
        // separately.
        view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'clickProvince'");
        target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
        viewProvince = view;
        // The debouncing listener drops a second click that arrives while the first is still
        // pending, so a quick double tap does not open two popups or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickProvince();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStore, "field 'tvStore' and method 'clickStore'");
        target.tvStore = Utils.castView(view, R.id.tvStore, "field 'tvStore'", TextView.class);
        viewStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStore();
            }
        });
        // btAccept gets the same debounce, so a double tap does not call addInvoice twice.
        view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
        target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
        viewAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAccept();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tvPaymentMethod, "field 'tvPaymentMethod'", TextView.class);
        // ivBack has no field in the fragment; only its click handler is bound, and the view is
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ExportInVoiceFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.etCompanyName = null;
        target.etMst = null;
        target.etAddress = null;
        target.tvProvince = null;
        target.tvStore = null;
        target.btAccept = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvAmount = null;
        target.tvPaymentMethod = null;

        // Removing the listeners stops the views from keeping handlers that point at the fragment.
        viewProvince.setOnClickListener(null);
        viewProvince = null;
        viewStore.setOnClickListener(null);
        viewStore = null;
        viewAccept.setOnClickListener(null);
        viewAccept = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
