/*
 * ButterKnife binding for ListGameFragment. It writes the five views into the fragment's fields
 * and sends taps on the back icon to clickBack. unbind clears the fields, removes that listener,
 * and throws if it is called twice.
 */
package vms.com.vn.mymobi.fragments.more.minigames;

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

public class ListGameFragment_ViewBinding implements Unbinder {
  private ListGameFragment target;

  /**
   * Holds the back icon, which has a click handler but no field, so that unbind can remove its
   * listener.
   */
  private View view2131296711;

  @UiThread
  public ListGameFragment_ViewBinding(final ListGameFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131296711 = view;
    // The listener ignores rapid repeat taps, so one double tap cannot pop the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListGameFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvItem = null;
    target.llNoData = null;
    target.tvMsgNoData = null;

    // Removing the listener drops the anonymous class that still refers to the fragment.
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
