/*
 * Binds tvFile of a PdfHolder from the source view and clears it on unbind, which throws if it has
 * already run.
 */
package vms.com.vn.mymobi.adapters.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PdfHolder_ViewBinding implements Unbinder {
  private PdfHolder target;

  public PdfHolder_ViewBinding(PdfHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not a TextView.
    target.tvFile = Utils.findRequiredViewAsType(source, R.id.tvFile, "field 'tvFile'", TextView.class);
  }

  @Override
  public void unbind() {
    PdfHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFile = null;
  }
}
