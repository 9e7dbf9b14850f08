/*
 * Binds LoyaltyPolicyFragment's WebView field to its layout and clears it on unbind. A second
 * unbind() call throws.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyPolicyFragment_ViewBinding implements Unbinder {
  private LoyaltyPolicyFragment target;

  public LoyaltyPolicyFragment_ViewBinding(LoyaltyPolicyFragment target, View source) {
    this.target = target;

    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoyaltyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind() hits the check above and throws.
    this.target = null;

    target.wvContent = null;
  }
}
