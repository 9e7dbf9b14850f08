/*
 * Finds the two required RecyclerViews, rvDataPack and rvDataPack2, in the inflated layout and
 * stores them in the fragment fields. unbind nulls both and throws if it is called a second time,
 * since the target is cleared on the first call.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ListDataPackFragment_ViewBinding implements Unbinder {
    private ListDataPackFragment target;

    @UiThread
    public ListDataPackFragment_ViewBinding(ListDataPackFragment target, View source) {
        this.target = target;

        target.rvDataPack = Utils.findRequiredViewAsType(source, R.id.rvDataPack, "field 'rvDataPack'", RecyclerView.class);
        target.rvDataPack2 = Utils.findRequiredViewAsType(source, R.id.rvDataPack2, "field 'rvDataPack2'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListDataPackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDataPack = null;
        target.rvDataPack2 = null;
    }
}
