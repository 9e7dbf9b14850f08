/*
 * Connects PromoActivity's annotated fields and click methods to the views of its layout, and
 * undoes that link in unbind. The constructor looks up each view by id from the source view and
 * fails at once when a required view is absent or of the wrong type. It also attaches debouncing
 * click listeners that forward to clickPartner, clickRegister, clickLogin and clickBack. The four
 * clickable views are kept in fields so that unbind can detach their listeners after clearing the
 * target's view fields.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PromoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  private PromoActivity target;

  /**
   * Kept only so unbind can remove the listeners from these views.
   */
  private View tvPartnerView;
  private View btAcceptView;
  private View btLoginView;
  private View ivBackView;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole activity
   * layout.
   */
  public PromoActivity_ViewBinding(PromoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromoActivity_ViewBinding(final PromoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
    target.llChangeGift = Utils.findRequiredViewAsType(source, R.id.llChangeGift, "field 'llChangeGift'", LinearLayout.class);
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvPartner, "field 'tvPartner' and method 'clickPartner'");
    target.tvPartner = Utils.castView(view, R.id.tvPartner, "field 'tvPartner'", TextView.class);
    tvPartnerView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // normally reaches clickPartner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPartner();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.rlPartner = Utils.findRequiredViewAsType(source, R.id.rlPartner, "field 'rlPartner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickRegister'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    btAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    target.tvVerifyEmail = Utils.findRequiredViewAsType(source, R.id.tvVerifyEmail, "field 'tvVerifyEmail'", TextView.class);
    target.rlNotCondition = Utils.findRequiredViewAsType(source, R.id.rlNotCondition, "field 'rlNotCondition'", RelativeLayout.class);
    target.tvNotCondition = Utils.findRequiredViewAsType(source, R.id.tvNotCondition, "field 'tvNotCondition'", TextView.class);
    target.ivNotCondition = Utils.findRequiredViewAsType(source, R.id.ivNotCondition, "field 'ivNotCondition'", ImageView.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rlEmail, "field 'rlEmail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'clickLogin'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    // ivBack binds only a method, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PromoActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; the activity's other state stays as it is.
    target.tvTitle = null;
    target.toolbar = null;
    target.ivThumb = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.wvContent = null;
    target.llChangeGift = null;
    target.tvPartner = null;
    target.etEmail = null;
    target.rlPartner = null;
    target.btAccept = null;
    target.tvVerifyEmail = null;
    target.rlNotCondition = null;
    target.tvNotCondition = null;
    target.ivNotCondition = null;
    target.rlEmail = null;
    target.btLogin = null;

    // Detaching the listeners stops these views from holding a reference back to the activity
    // through the listeners.
    tvPartnerView.setOnClickListener(null);
    tvPartnerView = null;
    btAcceptView.setOnClickListener(null);
    btAcceptView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
