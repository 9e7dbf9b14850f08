/*
 * Connects LuckyResultFragment's view fields and click handlers to views found in its inflated
 * layout, and undoes both on unbind. The constructor assigns each field by id. For btContinue,
 * ivBin and ivBack it also keeps the view and attaches a listener that calls clickRegister,
 * clickBin or clickBack on the fragment. unbind nulls the fields, removes those three listeners
 * and drops the kept views, and it throws if called twice.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LuckyResultFragment_ViewBinding implements Unbinder {
    private LuckyResultFragment target;
    /**
     * Views that carry listeners are kept here because unbind must detach those listeners. ivBack
     * has no field on the fragment, so ivBackView is its only reference.
     */
    private View btContinueView;
    private View ivBinView;
    private View ivBackView;

    @UiThread
    public LuckyResultFragment_ViewBinding(final LuckyResultFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tvMessage2, "field 'tvMessage2'", TextView.class);
        target.tvMessage3 = Utils.findRequiredViewAsType(source, R.id.tvMessage3, "field 'tvMessage3'", TextView.class);
        View view;
        // The lookup is split into findRequiredView and castView so one view object serves both
        // the field and the listener. A missing id or a wrong type throws, with the quoted
        // description in the message.
        view = Utils.findRequiredView(source, R.id.btContinue, "field 'btContinue' and method 'clickRegister'");
        target.btContinue = Utils.castView(view, R.id.btContinue, "field 'btContinue'", Button.class);
        btContinueView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap calls
        // clickRegister only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickBin'");
        target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
        ivBinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBin();
            }
        });
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
        // Only the click handler is bound here, because the fragment keeps no field for ivBack.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        ivBackView = view;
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
        LuckyResultFragment target = this.target;
        // This check prevents a second unbind from calling setOnClickListener on views that were
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.tvMessage = null;
        target.tvMessage2 = null;
        target.tvMessage3 = null;
        target.btContinue = null;
        target.ivBin = null;
        target.ivBanner = null;

        // Removing the listeners stops the anonymous classes, each of which holds the fragment,
        // from keeping it reachable through the views.
        btContinueView.setOnClickListener(null);
        btContinueView = null;
        ivBinView.setOnClickListener(null);
        ivBinView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
