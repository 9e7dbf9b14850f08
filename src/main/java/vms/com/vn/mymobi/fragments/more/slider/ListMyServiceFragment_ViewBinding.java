/*
 * Fills a ListMyServiceFragment's four view fields from the given root view and clears them again
 * in unbind.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ListMyServiceFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses that to refuse a second call.
     */
    private ListMyServiceFragment target;

    @UiThread
    public ListMyServiceFragment_ViewBinding(ListMyServiceFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the quoted
        // field in the message.
        target.ivImageIcon = Utils.findRequiredViewAsType(source, R.id.ivImageIcon, "field 'ivImageIcon'", ImageView.class);
        target.tvLabelDetails = Utils.findRequiredViewAsType(source, R.id.tvLabelDetails, "field 'tvLabelDetails'", TextView.class);
        target.tvContentDetails = Utils.findRequiredViewAsType(source, R.id.tvContentDetails, "field 'tvContentDetails'", TextView.class);
        target.layoutMainWrap = Utils.findRequiredViewAsType(source, R.id.layoutMainWrap, "field 'layoutMainWrap'", CardView.class);
    }

    @Override
    public void unbind() {
        ListMyServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the target's views, so the state check above fails on any
        // repeat call.
        this.target = null;

        target.ivImageIcon = null;
        target.tvLabelDetails = null;
        target.tvContentDetails = null;
        target.layoutMainWrap = null;
    }
}
