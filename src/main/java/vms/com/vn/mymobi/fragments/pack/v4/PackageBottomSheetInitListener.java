package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click listener that passes its captured edit text, three text views and the clicked view to
 * f$0's initView handler on PackageBottomSheetFragment.
 */
public final class PackageBottomSheetInitListener implements View.OnClickListener {
    public final PackageBottomSheetFragment f$0;
    public final EditText f$1;
    public final TextView f$2;
    public final TextView f$3;
    public final TextView f$4;

    public PackageBottomSheetInitListener(PackageBottomSheetFragment packageBottomSheetFragment, EditText editText, TextView textView, TextView textView2, TextView textView3) {
        this.f$0 = packageBottomSheetFragment;
        this.f$1 = editText;
        this.f$2 = textView;
        this.f$3 = textView2;
        this.f$4 = textView3;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in constructor order: f$1, f$2, f$3, f$4, then the view.
        this.f$0._lambda$initView$1$PackageBottomSheetFragment(this.f$1, this.f$2, this.f$3, this.f$4, view);
    }
}
