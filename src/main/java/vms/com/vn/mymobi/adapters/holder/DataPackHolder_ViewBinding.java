/*
 * Binds four text views of a pack row, the short name, name, price and tvHSD text, into a
 * DataPackHolder. It assigns the holder's fields directly by id lookup in the row view. unbind
 * clears those same four fields and works only once.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DataPackHolder_ViewBinding implements Unbinder {
    private DataPackHolder target;

    public DataPackHolder_ViewBinding(DataPackHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming its field if the id is absent or the
        // view is not a TextView.
        target.tvShortNamePack = Utils.findRequiredViewAsType(source, R.id.tvShortNamePack, "field 'tvShortNamePack'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvHSD = Utils.findRequiredViewAsType(source, R.id.tvHSD, "field 'tvHSD'", TextView.class);
    }

    @Override
    public void unbind() {
        DataPackHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A repeated unbind finds target null and throws.
        this.target = null;

        target.tvShortNamePack = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvHSD = null;
    }
}
