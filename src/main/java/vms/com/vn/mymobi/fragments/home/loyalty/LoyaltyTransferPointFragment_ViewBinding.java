/*
 * Binds the loyalty point-transfer screen's views to the fragment's fields and attaches three
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by id in the
 * given source view. It fails if a required view is absent or has the wrong type. It keeps the
 * three clickable views so their listeners can be detached later. unbind may run only once after
 * construction, because a second call finds target already null and throws.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyTransferPointFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; it is set to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private LoyaltyTransferPointFragment target;

  /**
   * Transfer button view, kept so unbind can remove its click listener.
   */
  private View view7f0a00de;

  /**
   * Contact icon view; it has no field on the fragment, so this reference is the only one unbind
   * can use.
   */
  private View view7f0a0351;

  /**
   * Back icon view, kept only to detach its listener in unbind.
   */
  private View view7f0a030e;

  public LoyaltyTransferPointFragment_ViewBinding(final LoyaltyTransferPointFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description as its message when the id is
    // missing or the view is not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgType = Utils.findRequiredViewAsType(source, R.id.tvMsgType, "field 'tvMsgType'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvMsgPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgPoint, "field 'tvMsgPoint'", TextView.class);
    target.etPoint = Utils.findRequiredViewAsType(source, R.id.etPoint, "field 'etPoint'", EditText.class);
    // One lookup serves both the btTransfer field and the clickTransfer handler, so the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.btTransfer, "field 'btTransfer' and method 'clickTransfer'");
    target.btTransfer = Utils.castView(view, R.id.btTransfer, "field 'btTransfer'", Button.class);
    view7f0a00de = view;
    // The debouncing listener ignores a further click until the current one has been handled, so a
    // fast double tap calls clickTransfer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTransfer();
      }
    });
    target.tvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tvVerifyPhone, "field 'tvVerifyPhone'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvMsgMyPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgMyPoint, "field 'tvMsgMyPoint'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.rlBsv = Utils.findRequiredViewAsType(source, R.id.rlBsv, "field 'rlBsv'", RelativeLayout.class);
    target.tvMsgBsv = Utils.findRequiredViewAsType(source, R.id.tvMsgBsv, "field 'tvMsgBsv'", TextView.class);
    target.tvNumberBsv = Utils.findRequiredViewAsType(source, R.id.tvNumberBsv, "field 'tvNumberBsv'", TextView.class);
    target.tvPointBsv = Utils.findRequiredViewAsType(source, R.id.tvPointBsv, "field 'tvPointBsv'", TextView.class);
    target.tvErrorBsv = Utils.findRequiredViewAsType(source, R.id.tvErrorBsv, "field 'tvErrorBsv'", TextView.class);
    // This view is looked up only to attach a listener, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.ivContact, "method 'clickContact'");
    view7f0a0351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, clickBack is passed the clicked view.
        target.clickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyTransferPointFragment target = this.target;
    // A second unbind call fails here instead of nulling fields on a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a layout that is
    // being torn down.
    target.tvTitle = null;
    target.tvMsgType = null;
    target.tvType = null;
    target.tvMsgPhone = null;
    target.etPhone = null;
    target.tvMsgPoint = null;
    target.etPoint = null;
    target.btTransfer = null;
    target.tvVerifyPhone = null;
    target.toolbar = null;
    target.rlPhone = null;
    target.tvNote = null;
    target.tvMsgMyPoint = null;
    target.tvPoint = null;
    target.rlBsv = null;
    target.tvMsgBsv = null;
    target.tvNumberBsv = null;
    target.tvPointBsv = null;
    target.tvErrorBsv = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // fragment after unbind.
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
    view7f0a0351.setOnClickListener(null);
    view7f0a0351 = null;
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
