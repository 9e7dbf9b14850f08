/*
 * Stores the fragment's ivBannerService view, looked up by id in the inflated layout, in the
 * fragment field; the lookup is required, so a missing view fails during binding. unbind clears
 * that field, and it can run only once.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ListBannerFragment_ViewBinding implements Unbinder {
    private ListBannerFragment target;

    @UiThread
    public ListBannerFragment_ViewBinding(ListBannerFragment target, View source) {
        this.target = target;

        target.ivBannerService = Utils.findRequiredViewAsType(source, R.id.ivBannerService, "field 'ivBannerService'", ImageView.class);
    }

    @Override
    public void unbind() {
        ListBannerFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of failing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBannerService = null;
    }
}
