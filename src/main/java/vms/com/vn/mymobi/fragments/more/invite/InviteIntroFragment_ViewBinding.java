/*
 * ButterKnife binding for InviteIntroFragment. The constructor finds each required view in the
 * inflated layout and writes it into the fragment's fields. It also attaches click listeners that
 * forward taps on the copy text, the share button, the confirm button and the close icon to the
 * fragment's handlers. unbind clears these fields and listeners, and it may run only once per
 * binding.
 */
package vms.com.vn.mymobi.fragments.more.invite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class InviteIntroFragment_ViewBinding implements Unbinder {
  /**
   * Set for the lifetime of the binding; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private InviteIntroFragment target;

  /**
   * Each of these four fields holds one clickable view (ivClose, btConfirm, btShare and tvCopy, as
   * assigned below), so that unbind can remove its listener.
   */
  private View view2131297090;

  private View view2131296363;

  private View view2131296415;

  private View view2131297007;

  @UiThread
  public InviteIntroFragment_ViewBinding(final InviteIntroFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once, and the description string names the field, so a layout
    // without this id cannot leave the field null.
    target.tvLinkShare = Utils.findRequiredViewAsType(source, R.id.tvLinkShare, "field 'tvLinkShare'", TextView.class);
    target.tvTitleLinkInvite = Utils.findRequiredViewAsType(source, R.id.tvTitleLinkInvite, "field 'tvTitleLinkInvite'", TextView.class);
    target.tvTitleStep = Utils.findRequiredViewAsType(source, R.id.tvTitleStep, "field 'tvTitleStep'", TextView.class);
    // tvCopy is both a field and a click target, so it is found once without a type, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'clickCopy'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    view2131297007 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so clickCopy is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopy();
      }
    });
    target.tvContentStep1 = Utils.findRequiredViewAsType(source, R.id.tvContentStep1, "field 'tvContentStep1'", TextView.class);
    target.tvContentStep2 = Utils.findRequiredViewAsType(source, R.id.tvContentStep2, "field 'tvContentStep2'", TextView.class);
    target.tvContentStep3 = Utils.findRequiredViewAsType(source, R.id.tvContentStep3, "field 'tvContentStep3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btShare, "field 'btShare' and method 'clickShare'");
    target.btShare = Utils.castView(view, R.id.btShare, "field 'btShare'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    target.rlConfirmInvite = Utils.findRequiredViewAsType(source, R.id.rlConfirmInvite, "field 'rlConfirmInvite'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // ivClose has a click handler but no field, so only its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'clickClose'");
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteIntroFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLinkShare = null;
    target.tvTitleLinkInvite = null;
    target.tvTitleStep = null;
    target.tvCopy = null;
    target.tvContentStep1 = null;
    target.tvContentStep2 = null;
    target.tvContentStep3 = null;
    target.btShare = null;
    target.rlConfirmInvite = null;
    target.etPhone = null;
    target.btConfirm = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes that still refer to the fragment.
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
  }
}
