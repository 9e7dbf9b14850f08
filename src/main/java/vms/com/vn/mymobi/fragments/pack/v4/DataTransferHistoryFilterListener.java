package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Click listener that passes its captured values and the clicked view to f$0's clickFilterMonth
 * handler on DataTransferHistoryFragment.
 */
public final class DataTransferHistoryFilterListener implements View.OnClickListener {
    public final DataTransferHistoryFragment f$0;
    public final TableLayout f$1;
    public final int f$2;
    public final int f$3;
    public final TextView f$4;

    public DataTransferHistoryFilterListener(DataTransferHistoryFragment dataTransferHistoryFragment, TableLayout tableLayout, int i, int i2, TextView textView) {
        this.f$0 = dataTransferHistoryFragment;
        this.f$1 = tableLayout;
        this.f$2 = i;
        this.f$3 = i2;
        this.f$4 = textView;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in constructor order: f$1, f$2, f$3, f$4, then the view.
        this.f$0._lambda$clickFilterMonth$2$DataTransferHistoryFragment(this.f$1, this.f$2, this.f$3, this.f$4, view);
    }
}
