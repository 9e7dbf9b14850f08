/*
 * Binds BankAccountDetail's title and bin views and routes back-button clicks to clickBack, then
 * undoes both on unbind; the view with id ivBin is stored in the field imgBin.
 */
package vms.com.vn.mymobi.fragments.more.addbank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class BankAccountDetail_ViewBinding implements Unbinder {
  private BankAccountDetail target;

  private View view7f0a030e;

  public BankAccountDetail_ViewBinding(final BankAccountDetail target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBin = Utils.findRequiredViewAsType(source, R.id.ivBin, "field 'imgBin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    // The debouncing listener filters rapid repeat taps before it calls clickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankAccountDetail target = this.target;
    // Calling unbind twice fails here, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBin = null;

    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
