/*
 * Connects QRCodeFragment to its layout with ButterKnife, filling the frame, picture and back-icon
 * fields and sending debounced back-icon taps to clickBack. unbind clears the fields and the
 * listener, and throws if called a second time.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
    private QRCodeFragment target;

    private View view7f0a030e;

    public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
        this.target = target;

        View view;
        // Bound as a generic ViewGroup, so the layout may use any container type for this id.
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", ViewGroup.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'clickBack'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        QRCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentFrame = null;
        target.ivPicture = null;
        target.ivBack = null;

        // Removing the listener drops the view's reference to the fragment.
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
