/*
 * Binds the nine views of SmartOTPPinFragment and attaches click listeners for the accept button
 * and the back icon; unbind undoes both and throws on a second call. The accept button is fetched
 * untyped first, so the same view can fill btAccept and also be kept for removing its listener
 * later.
 */
package vms.com.vn.mymobi.fragments.more.settings.smartotp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SmartOTPPinFragment_ViewBinding implements Unbinder {
  private SmartOTPPinFragment target;

  /**
   * Holds the accept button so unbind can remove its listener after btAccept is nulled; the next
   * field does the same for the back icon.
   */
  private View view2131361969;

  private View view2131362574;

  public SmartOTPPinFragment_ViewBinding(final SmartOTPPinFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.etPasswordOld, "field 'etPasswordOld'", EditText.class);
    // The fields etPin and etConfirmPin come from the layout ids etPassword and etConfirmPass, so
    // renaming those ids in the layout breaks these lookups.
    target.etPin = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPin'", EditText.class);
    target.etConfirmPin = Utils.findRequiredViewAsType(source, R.id.etConfirmPass, "field 'etConfirmPin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    view2131361969 = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, which limits repeat OTP requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept();
      }
    });
    target.tvNotePin = Utils.findRequiredViewAsType(source, R.id.tvNotePin, "field 'tvNotePin'", TextView.class);
    target.tvPinLabel = Utils.findRequiredViewAsType(source, R.id.tvPinLabel, "field 'tvPinLabel'", TextView.class);
    target.tvConfirmPinLabel = Utils.findRequiredViewAsType(source, R.id.tvConfirmPinLabel, "field 'tvConfirmPinLabel'", TextView.class);
    // The reused layout must contain ivBack, or binding throws here.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131362574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SmartOTPPinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.etPasswordOld = null;
    target.etPin = null;
    target.etConfirmPin = null;
    target.btAccept = null;
    target.tvNotePin = null;
    target.tvPinLabel = null;
    target.tvConfirmPinLabel = null;

    // Listeners are removed before the kept views are dropped, so a late click cannot reach the
    // unbound fragment.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
