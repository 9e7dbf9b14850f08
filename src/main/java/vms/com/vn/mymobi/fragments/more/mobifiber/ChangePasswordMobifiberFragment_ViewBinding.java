/*
 * Connects ChangePasswordMobifiberFragment to its inflated layout. The constructor finds the four
 * text views by id, assigns them to the fragment's fields, and wires the back icon and the accept
 * button to clickBack and clickAccept. unbind reverses all of this, and it may run only once after
 * the constructor.
 */
package vms.com.vn.mymobi.fragments.more.mobifiber;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import vms.com.vn.mymobi.R;

public class ChangePasswordMobifiberFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private ChangePasswordMobifiberFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View ivDrawerMenuView;

  private View btAcceptView;

  public ChangePasswordMobifiberFragment_ViewBinding(
      final ChangePasswordMobifiberFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the
    // description string names the field in that error.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", TextInputLayout.class);
    target.etUserInput = Utils.findRequiredViewAsType(source, R.id.etUserInput, "field 'etUserInput'", TextInputEditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.etPasswordNew, "field 'etPasswordNew'", TextInputLayout.class);
    target.etPassNew = Utils.findRequiredViewAsType(source, R.id.etPassNew, "field 'etPassNew'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.ivDrawerMenu, "method 'clickBack'");
    ivDrawerMenuView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap leads to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBack(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btAccept, "method 'clickAccept'");
    btAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAccept(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordMobifiberFragment target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etUserInput = null;
    target.etPasswordNew = null;
    target.etPassNew = null;

    // Removing the listeners stops stale clicks from reaching the fragment after its fields are
    // cleared.
    ivDrawerMenuView.setOnClickListener(null);
    ivDrawerMenuView = null;
    btAcceptView.setOnClickListener(null);
    btAcceptView = null;
  }
}
