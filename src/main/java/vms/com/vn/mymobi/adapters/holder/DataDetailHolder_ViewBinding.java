/*
 * Looks up the four views of a data-detail row by id and writes them into the DataDetailHolder's
 * package-private fields. unbind releases them and may run only once.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DataDetailHolder_ViewBinding implements Unbinder {
    private DataDetailHolder target;

    public DataDetailHolder_ViewBinding(DataDetailHolder target, View source) {
        this.target = target;

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        // The only non-text view here. A layout view of any other class makes this throw an
        // IllegalStateException.
        target.proData = Utils.findRequiredViewAsType(source, R.id.proData, "field 'proData'", ProgressBar.class);
        target.tvDataRemain = Utils.findRequiredViewAsType(source, R.id.tvDataRemain, "field 'tvDataRemain'", TextView.class);
        target.tvRenew = Utils.findRequiredViewAsType(source, R.id.tvRenew, "field 'tvRenew'", TextView.class);
    }

    @Override
    public void unbind() {
        DataDetailHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first means a second unbind throws rather than clearing fields
        // again.
        this.target = null;

        target.tvInfo = null;
        target.proData = null;
        target.tvDataRemain = null;
        target.tvRenew = null;
    }
}
