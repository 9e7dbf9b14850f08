/*
 * Connects ContactFragment to its inflated layout. The constructor looks up each required view in
 * the source view and stores it in the matching fragment field, then wires the back button to
 * target.back(). unbind() reverses this and works only once per binding: a second call finds
 * target already cleared and throws.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Kept so unbind() can remove the back button's click listener after the fragment fields are
   * cleared.
   */
  private View view7f09018d;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in the source view or the view is not of the requested
    // class, so the layout must contain all of these views.
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llRecently = Utils.findRequiredViewAsType(source, R.id.llRecently, "field 'llRecently'", LinearLayout.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rvRecent, "field 'rvRecent'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvLabelAll = Utils.findRequiredViewAsType(source, R.id.tvLabelAll, "field 'tvLabelAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    view7f09018d = view;
    // The debouncing listener turns rapid repeated taps into a single back() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are cleared means any later unbind() stops at the check
    // above.
    this.target = null;

    target.rvItem = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.llRecently = null;
    target.rvRecent = null;
    target.etSearch = null;
    target.tvLabelAll = null;

    // Removing the listener drops the fragment reference held by the anonymous listener.
    view7f09018d.setOnClickListener(null);
    view7f09018d = null;
  }
}
