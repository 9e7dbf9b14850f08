/*
 * Wraps a BottomSheetDialog whose content is a view and padding supplied by the caller. The
 * Builder collects the view and padding, and build creates a new dialog around them. show, dismiss
 * and isShow pass straight through to that dialog.
 */
package vms.com.vn.mymobi.customview.bottomdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A sheet that slides up from the bottom of the screen holding the given view. */
public class BottomDialog {

    private final BottomSheetDialog dialog;

    private BottomDialog(Builder builder) {
        dialog = new BottomSheetDialog(builder.context);
        // setCustomView must be called before build, since the view is used here without a null
        // check.
        View view = builder.customView;
        // A view can have only one parent, so it is detached from any earlier one before becoming
        // the sheet's content.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // These pixel values replace whatever padding the view already had.
        view.setPadding(builder.left, builder.top, builder.right, builder.bottom);
        dialog.setContentView(view);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private View customView;
        private int left;
        private int top;
        private int right;
        private int bottom;

        public Builder(Context context) {
            this.context = context;
        }

        /** The sheet's content, with its padding. */
        public Builder setCustomView(View view, int left, int top, int right, int bottom) {
            this.customView = view;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }
}
