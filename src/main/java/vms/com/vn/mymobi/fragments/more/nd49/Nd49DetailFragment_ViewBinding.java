/*
 * Binds Nd49DetailFragment's eight view fields to its layout and routes taps on the back icon to
 * clickBack, which pops the fragment. unbind must run once; it nulls the fields and removes the
 * back listener so this object no longer holds the old view tree or the fragment.
 */
package vms.com.vn.mymobi.fragments.more.nd49;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class Nd49DetailFragment_ViewBinding implements Unbinder {
    private Nd49DetailFragment target;

    /**
     * Kept only so unbind can detach the back listener.
     */
    private View view7f0a030e;

    public Nd49DetailFragment_ViewBinding(final Nd49DetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is absent or not of the stated class, quoting the field
        // name in the message, so the layout must contain all eight ids.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.btUpdate = Utils.findRequiredViewAsType(source, R.id.btUpdate, "field 'btUpdate'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
        target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layoutButton, "field 'layoutButton'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
        view7f0a030e = view;
        // Debounced so taps arriving before the main thread has handled the first are dropped,
        // which avoids popping twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        Nd49DetailFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.ivThumb = null;
        target.tvContent = null;
        target.btUpdate = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.tvMsgPhone = null;
        target.layoutButton = null;

        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
