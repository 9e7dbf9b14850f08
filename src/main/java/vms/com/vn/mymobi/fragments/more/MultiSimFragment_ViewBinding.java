/*
 * Connects MultiSimFragment to its inflated layout: the constructor looks up each annotated view
 * by id and stores it in the fragment's field. It then wires the back icon to clickBack through a
 * debouncing listener. unbind reverses this by nulling every field and detaching the listener, and
 * may be called only once.
 */
package vms.com.vn.mymobi.fragments.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MultiSimFragment_ViewBinding implements Unbinder {
  private MultiSimFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back icon.
   */
  private View view7f0a030e;

  @UiThread
  public MultiSimFragment_ViewBinding(final MultiSimFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    // A required lookup: ButterKnife throws if the id is absent, naming the method in its message.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSimFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvItem = null;
    target.toolbar = null;
    target.tvMsgPhone = null;
    target.tvPhone = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.llContent = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment, so a
    // view that survives no longer keeps the fragment reachable.
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
