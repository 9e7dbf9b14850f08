/*
 * Looks up the six views of an expandable-list child row by id and assigns them to the
 * DataPackageHolder's package-private fields, then clears them on a single unbind. Because each
 * view is written straight into a field, this class must stay in the holder's package.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DataPackageHolder_ViewBinding implements Unbinder {
    private DataPackageHolder target;

    public DataPackageHolder_ViewBinding(DataPackageHolder target, View source) {
        this.target = target;

        target.tvNameData = Utils.findRequiredViewAsType(source, R.id.tvNameData, "field 'tvNameData'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
        target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tvExpire, "field 'tvExpire'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvRegisterCombo = Utils.findRequiredViewAsType(source, R.id.tvRegisterCombo, "field 'tvRegisterCombo'", TextView.class);
        // rlRoot is cast to RelativeLayout. Any other root view class makes the lookup throw an
        // IllegalStateException naming the field.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DataPackageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above.
        this.target = null;

        target.tvNameData = null;
        target.tvData = null;
        target.tvExpire = null;
        target.tvPrice = null;
        target.tvRegisterCombo = null;
        target.rlRoot = null;
    }
}
