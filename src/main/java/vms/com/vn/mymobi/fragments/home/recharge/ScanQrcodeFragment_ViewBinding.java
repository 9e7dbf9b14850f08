/*
 * Binds the scan fragment's views: the constructor looks up the content frame and back icon in the
 * inflated source view, stores them on the fragment, and routes clicks on the back and picture
 * icons to the fragment's clickBack and clickPicture. The two clickable views are kept in fields
 * so that unbind can detach their listeners afterwards. Unbind may only be called once, after the
 * constructor has run.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ScanQrcodeFragment_ViewBinding implements Unbinder {
    private ScanQrcodeFragment target;

    private View view2131230962;
    private View view2131230970;

    public ScanQrcodeFragment_ViewBinding(final ScanQrcodeFragment target, View source) {
        this.target = target;

        View view;
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", ViewGroup.class);
        // The back icon is both a field and a click target, so it is looked up once, then cast for
        // the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'clickBack'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view2131230962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPicture, "method 'clickPicture'");
        view2131230970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPicture();
            }
        });
    }

    @Override
    public void unbind() {
        ScanQrcodeFragment target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentFrame = null;
        target.ivBack = null;

        view2131230962.setOnClickListener(null);
        view2131230962 = null;
        view2131230970.setOnClickListener(null);
        view2131230970 = null;
    }
}
