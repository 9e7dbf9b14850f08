/*
 * Binds an AddTurnsFragment to its layout. Four view fields are looked up by id and cast, and the
 * toolbar and ivBin get DebouncingOnClickListeners that call clickBack and clickTerm. The two
 * clickable views are kept in their own fields so unbind can remove their listeners. unbind clears
 * the target reference and every field it set, and a second call throws IllegalStateException.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * Binds AddTurnsFragment's four views and its two clicks (the terms icon and the toolbar, which
 * goes back).
 */
public class AddTurnsFragment_ViewBinding implements Unbinder {
    private AddTurnsFragment target;

    /**
     * Kept only so unbind can detach its listener; this icon calls clickTerm.
     */
    private View viewIvBin;
    private View viewToolbar;

    public AddTurnsFragment_ViewBinding(final AddTurnsFragment target, View source) {
        this.target = target;

        View view;
        // The whole toolbar takes the click, so a tap anywhere on it goes back, not only a tap on
        // an icon.
        view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'clickBack'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        viewToolbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Any missing id makes findRequiredView throw with this description, naming both the field
        // and its click method.
        view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickTerm'");
        target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
        viewIvBin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTerm();
            }
        });
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddTurnsFragment target = this.target;
        // A null target means unbind has already run; it is cleared before the fields so the guard
        // holds for any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.ivBin = null;
        target.rvItem = null;

        // Detaching removes each view's reference back to the target through its anonymous
        // listener.
        viewToolbar.setOnClickListener(null);
        viewToolbar = null;
        viewIvBin.setOnClickListener(null);
        viewIvBin = null;
    }
}
