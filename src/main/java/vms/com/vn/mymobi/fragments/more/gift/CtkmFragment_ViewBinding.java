/*
 * Wires the views of a CtkmFragment's layout into its fields and routes four clicks to its
 * methods, then undoes both on unbind. The constructor looks up each view by id in the given
 * source view, casts it to the declared type, and keeps the four clickable views in fields so that
 * unbind can clear their listeners later. unbind may be called only once: a second call throws,
 * because the target has already been cleared.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class CtkmFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private CtkmFragment target;

    /**
     * These four clickable views are kept only so that unbind can remove their click listeners.
     */
    private View view2131361979;
    private View view2131361980;
    private View view2131362598;
    private View view2131362574;

    public CtkmFragment_ViewBinding(final CtkmFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a layout mismatch fails here at bind time and not on later use.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btChoose1, "field 'btChoose1' and method 'clickChoose1'");
        target.btChoose1 = Utils.castView(view, R.id.btChoose1, "field 'btChoose1'", Button.class);
        view2131361979 = view;
        // The debouncing listener drops repeated clicks that come in quick succession, so a fast
        // double tap reaches clickChoose1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChoose1();
            }
        });
        view = Utils.findRequiredView(source, R.id.btChoose2, "field 'btChoose2' and method 'clickChoose2'");
        target.btChoose2 = Utils.castView(view, R.id.btChoose2, "field 'btChoose2'", Button.class);
        view2131361980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChoose2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickTerm'");
        target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
        view2131362598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTerm();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
        // ivBack is bound only for its click, with no field on the fragment, so only the stored
        // view and its listener need undoing.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view2131362574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        CtkmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.btChoose1 = null;
        target.btChoose2 = null;
        target.ivBin = null;
        target.tvName = null;
        target.tvDesc = null;
        target.ivBanner = null;

        // Removing each listener drops the anonymous listener's reference to the fragment from the
        // view.
        view2131361979.setOnClickListener(null);
        view2131361979 = null;
        view2131361980.setOnClickListener(null);
        view2131361980 = null;
        view2131362598.setOnClickListener(null);
        view2131362598 = null;
        view2131362574.setOnClickListener(null);
        view2131362574 = null;
    }
}
