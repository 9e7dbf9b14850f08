/*
 * Connects PackageHistoryFragment's three view fields to the views with matching ids in the
 * inflated layout. It also wires the back button so that clicks, debounced, call onBackPress.
 * unbind undoes both, and after that the fragment's view fields are null.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageHistoryFragment_ViewBinding implements Unbinder {
  private PackageHistoryFragment target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View view7f0a030e;

  @UiThread
  public PackageHistoryFragment_ViewBinding(final PackageHistoryFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different type; the quoted
    // text names the field in that error.
    target.tvTransactionMonth = Utils.findRequiredViewAsType(source, R.id.tvTransactionMonth, "field 'tvTransactionMonth'", TextView.class);
    target.rcPackageHistoryList = Utils.findRequiredViewAsType(source, R.id.rcPackageHistoryList, "field 'rcPackageHistoryList'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackPress'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageHistoryFragment target = this.target;
    // Clearing target below makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransactionMonth = null;
    target.rcPackageHistoryList = null;
    target.ivEmpty = null;

    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
