/*
 * Finds the title, list and toolbar views by id in the inflated layout and assigns them to the
 * fragment's fields. It sends clicks on ivBack to clickBack through a debouncing listener. unbind
 * clears those fields and removes the click listener.
 */
package vms.com.vn.mymobi.fragments.more;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  /**
   * The back view is kept so that unbind can detach its listener later.
   */
  private View view7f0a030e;

  public FaqFragment_ViewBinding(final FaqFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvFaq = Utils.findRequiredViewAsType(source, R.id.rvFaq, "field 'rvFaq'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    // The debouncing listener stops rapid repeat taps from calling clickBack, and so pop, several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBack(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FaqFragment target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvFaq = null;
    target.toolbar = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
