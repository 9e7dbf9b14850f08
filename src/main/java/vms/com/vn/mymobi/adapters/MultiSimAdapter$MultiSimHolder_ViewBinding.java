/*
 * Assigns MultiSimHolder's tvName field from the R.id.tvName view in the given source view, and
 * sets it back to null on unbind. findRequiredViewAsType fails if that view is missing or is not a
 * TextView.
 */
package vms.com.vn.mymobi.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MultiSimAdapter$MultiSimHolder_ViewBinding implements Unbinder {
  private MultiSimAdapter.MultiSimHolder target;

  @UiThread
  public MultiSimAdapter$MultiSimHolder_ViewBinding(MultiSimAdapter.MultiSimHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSimAdapter.MultiSimHolder target = this.target;
    // Unbinding works only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
