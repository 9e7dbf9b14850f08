/*
 * Binds and releases the six view fields of a Ctkm21Holder. The constructor finds each view by id
 * in the row view and assigns it directly to the holder's package-private fields. unbind nulls
 * them and may be called only once.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class Ctkm21Holder_ViewBinding implements Unbinder {
    private Ctkm21Holder target;

    public Ctkm21Holder_ViewBinding(Ctkm21Holder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
        // Looks up iv_icon but reports the field as ivIcon, so a missing-view error names the Java
        // field rather than the layout id.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    }

    @Override
    public void unbind() {
        Ctkm21Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.tvName = null;
        target.tvCount = null;
        target.ivMore = null;
        target.ivIcon = null;
        target.llMore = null;
        target.tvPoint = null;
    }
}
