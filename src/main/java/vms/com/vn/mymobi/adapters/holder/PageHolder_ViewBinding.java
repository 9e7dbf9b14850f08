/*
 * Binds ivPage of a PageHolder from the source view and nulls it on unbind. A second unbind throws
 * IllegalStateException.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PageHolder_ViewBinding implements Unbinder {
  private PageHolder target;

  public PageHolder_ViewBinding(PageHolder target, View source) {
    this.target = target;

    // The view must be an AppCompatImageView, or the lookup throws IllegalStateException.
    target.ivPage = Utils.findRequiredViewAsType(source, R.id.ivPage, "field 'ivPage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    PageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPage = null;
  }
}
