/*
 * Looks up the six views of a contact row inside the given row view and assigns them to the
 * ContactHolder's package-private fields. unbind reverses this once. The lookup order here does
 * not matter, because each assignment is independent.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ContactHolder_ViewBinding implements Unbinder {
    private ContactHolder target;

    public ContactHolder_ViewBinding(ContactHolder target, View source) {
        this.target = target;

        // Throws an IllegalStateException naming the quoted field if rlIcon is absent or is not a
        // RelativeLayout. The same holds for each line below.
        target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rlIcon, "field 'rlIcon'", RelativeLayout.class);
        target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tvIcon, "field 'tvIcon'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target nulled first, any later unbind call throws instead of clearing twice.
        this.target = null;

        target.rlIcon = null;
        target.tvIcon = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvTime = null;
    }
}
