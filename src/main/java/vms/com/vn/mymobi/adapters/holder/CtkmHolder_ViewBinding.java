/*
 * Assigns a CtkmHolder's two view fields from the row view and clears them again on a single
 * unbind.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class CtkmHolder_ViewBinding implements Unbinder {
    private CtkmHolder target;

    public CtkmHolder_ViewBinding(CtkmHolder target, View source) {
        this.target = target;

        // Throws an IllegalStateException if ivThumb is missing or is not an ImageView.
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        CtkmHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds target null and throws.
        this.target = null;

        target.ivThumb = null;
        target.tvName = null;
    }
}
