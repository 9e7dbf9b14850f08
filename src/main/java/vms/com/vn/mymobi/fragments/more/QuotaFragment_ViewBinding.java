/*
 * Connects QuotaFragment's six view fields and its back-button click handler to views in the given
 * layout, and clears them again on unbind. The constructor needs the fragment's inflated root
 * view, and unbind may be called only once.
 */
package vms.com.vn.mymobi.fragments.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;

public class QuotaFragment_ViewBinding implements Unbinder {
  private QuotaFragment target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view7f0a030e;

  public QuotaFragment_ViewBinding(final QuotaFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist and the view to be of the field's type; the string
    // names the field in the failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.tvInfoUser = Utils.findRequiredViewAsType(source, R.id.tvInfoUser, "field 'tvInfoUser'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuotaFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvItem = null;
    target.tvInfoUser = null;
    target.civAvatar = null;
    target.toolbar = null;
    target.ivVip = null;

    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
