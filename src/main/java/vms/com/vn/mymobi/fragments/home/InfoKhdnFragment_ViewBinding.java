/*
 * Binds InfoKhdnFragment's annotated view fields and click methods to the inflated layout, and
 * undoes that in unbind(). The constructor looks up each view by id and assigns it to the target's
 * fields. It also keeps the two clickable views so their listeners can be removed later. unbind()
 * nulls every field and listener, and it can run only once.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;

public class InfoKhdnFragment_ViewBinding implements Unbinder {
  private InfoKhdnFragment target;

  private View ivUpdateRefreshView;

  private View ivBackView;

  @UiThread
  public InfoKhdnFragment_ViewBinding(final InfoKhdnFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.tvInfoUser = Utils.findRequiredViewAsType(source, R.id.tvInfoUser, "field 'tvInfoUser'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    // ivUpdateRefresh is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ivUpdateRefresh, "field 'ivUpdateRefresh' and method 'clickRefresh'");
    target.ivUpdateRefresh = Utils.castView(view, R.id.ivUpdateRefresh, "field 'ivUpdateRefresh'", ImageView.class);
    ivUpdateRefreshView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a just-handled click has been
    // reset, so a quick double tap reaches clickRefresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoKhdnFragment target = this.target;
    // Clearing target first makes a second unbind() throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvItem = null;
    target.tvInfoUser = null;
    target.civAvatar = null;
    target.toolbar = null;
    target.ivVip = null;
    target.tvUpdate = null;
    target.ivUpdateRefresh = null;

    ivUpdateRefreshView.setOnClickListener(null);
    ivUpdateRefreshView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
