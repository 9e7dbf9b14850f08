/*
 * Binds GiaiThuongFragment's four view fields and its clickBack handler to the inflated layout,
 * and undoes this in unbind. The back view is kept in a private field so that unbind can remove
 * its debounced listener. A second unbind call throws, because target is already null.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class GiaiThuongFragment_ViewBinding implements Unbinder {
  private GiaiThuongFragment target;

  private View view7f0a030e;

  public GiaiThuongFragment_ViewBinding(final GiaiThuongFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    // ivBack is looked up only to receive the click listener, since the fragment has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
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
    GiaiThuongFragment target = this.target;
    // Guards against a second unbind, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvItem = null;
    target.llRoot = null;

    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
