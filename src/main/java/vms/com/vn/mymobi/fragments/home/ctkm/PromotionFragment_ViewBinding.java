/*
 * Connects a PromotionFragment to its inflated layout in the ButterKnife style. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it. Each clickable
 * view gets a DebouncingOnClickListener that calls the matching click method, and those views are
 * kept in clicked so unbind can detach them. unbind is meant to run once: afterwards the
 * fragment's view fields are null and the binding holds no reference to the fragment, and a second
 * call throws.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * Binds PromotionFragment's views and its eight clicks (check-in, history, terms, share, top-up,
 * register, lucky wheel, back).
 */
public class PromotionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as the sign that the bindings are
     * already gone.
     */
    private PromotionFragment target;
    /**
     * Holds the eight views given click listeners, in the order they are bound; the last slot is
     * ivBack, which has no field on the target. unbind walks every slot, so the constructor must
     * fill all of them.
     */
    private final View[] clicked = new View[8];

    public PromotionFragment_ViewBinding(final PromotionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is absent, so a layout
        // missing any of these views fails here rather than later through a null field.
        view = Utils.findRequiredView(source, R.id.btLuckWheel, "field 'btLuckWheel' and method 'clickLuckyWheel'");
        // castView checks the view against Button and reports the description if the type differs.
        target.btLuckWheel = Utils.castView(view, R.id.btLuckWheel, "field 'btLuckWheel'", Button.class);
        clicked[0] = view;
        // The debouncing listener ignores a second click arriving before the first has been
        // handled, so a fast double tap reaches clickLuckyWheel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLuckyWheel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btTerm, "field 'btTerm' and method 'clickTerm'");
        target.btTerm = Utils.castView(view, R.id.btTerm, "field 'btTerm'", Button.class);
        clicked[1] = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTerm();
            }
        });
        // Views with no click handler are looked up and cast in a single step.
        target.tvDescTopup = Utils.findRequiredViewAsType(source, R.id.tvDescTopup, "field 'tvDescTopup'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvTopup, "field 'tvTopup' and method 'clickTopup'");
        target.tvTopup = Utils.castView(view, R.id.tvTopup, "field 'tvTopup'", TextView.class);
        clicked[2] = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopup();
            }
        });
        target.tvDescRegister = Utils.findRequiredViewAsType(source, R.id.tvDescRegister, "field 'tvDescRegister'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'clickRegister'");
        target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
        clicked[3] = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRegister();
            }
        });
        target.tvCountLucky = Utils.findRequiredViewAsType(source, R.id.tvCountLucky, "field 'tvCountLucky'", TextView.class);
        target.tvTitleLucky = Utils.findRequiredViewAsType(source, R.id.tvTitleLucky, "field 'tvTitleLucky'", TextView.class);
        target.tvNameDaily = Utils.findRequiredViewAsType(source, R.id.tvNameDaily, "field 'tvNameDaily'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvDailyCheckin, "field 'tvDailyCheckin' and method 'clickDailyCheckin'");
        target.tvDailyCheckin = Utils.castView(view, R.id.tvDailyCheckin, "field 'tvDailyCheckin'", TextView.class);
        clicked[4] = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDailyCheckin();
            }
        });
        target.tvDescDaily = Utils.findRequiredViewAsType(source, R.id.tvDescDaily, "field 'tvDescDaily'", TextView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // ivBin dispatches to clickBin; the description names both the field and the method so a
        // missing view is reported with both.
        view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickBin'");
        target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
        clicked[5] = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBin();
            }
        });
        target.tvNameShare = Utils.findRequiredViewAsType(source, R.id.tvNameShare, "field 'tvNameShare'", TextView.class);
        target.tvDescShare = Utils.findRequiredViewAsType(source, R.id.tvDescShare, "field 'tvDescShare'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvShareApp, "field 'tvShareApp' and method 'clickShare'");
        target.tvShareApp = Utils.castView(view, R.id.tvShareApp, "field 'tvShareApp'", TextView.class);
        clicked[6] = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShare();
            }
        });
        target.tvNameRegister = Utils.findRequiredViewAsType(source, R.id.tvNameRegister, "field 'tvNameRegister'", TextView.class);
        target.tvNameTopup = Utils.findRequiredViewAsType(source, R.id.tvNameTopup, "field 'tvNameTopup'", TextView.class);
        // Only a listener is bound here: ivBack is looked up for its click alone, and no field on
        // the target receives it.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        clicked[7] = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the work; a second unbind then sees
        // null and throws instead of clearing twice.
        PromotionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the fragment holding no references to the views of this
        // layout.
        target.btLuckWheel = null;
        target.btTerm = null;
        target.tvDescTopup = null;
        target.tvTopup = null;
        target.tvDescRegister = null;
        target.tvRegister = null;
        target.tvCountLucky = null;
        target.tvTitleLucky = null;
        target.tvNameDaily = null;
        target.tvDailyCheckin = null;
        target.tvDescDaily = null;
        target.ivBanner = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.ivBin = null;
        target.tvNameShare = null;
        target.tvDescShare = null;
        target.tvShareApp = null;
        target.tvNameRegister = null;
        target.tvNameTopup = null;

        // Removing each listener drops the view's path back to the target through the anonymous
        // listener; the slot is cleared afterwards.
        for (int i = 0; i < clicked.length; i++) {
            clicked[i].setOnClickListener(null);
            clicked[i] = null;
        }
    }
}
