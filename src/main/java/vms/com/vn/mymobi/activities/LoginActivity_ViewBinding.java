/*
 * Connects a LoginActivity's view fields and click handlers to views found under a source view,
 * and later undoes those links. The constructor looks up each view by id, assigns the typed fields
 * on the target, and installs click listeners that forward to the target's click methods. Every
 * view that has a handler is also kept in this object's own fields, so unbind can still detach its
 * listener after the target's fields are cleared. unbind works once per binding; a second call
 * throws.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nightonke.jellytogglebutton.JellyToggleButton;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.edittext.CustomEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private LoginActivity target;

  /**
   * These per-view fields hold every view that got a click listener, so unbind can remove each
   * listener whether or not the target has a field for that view.
   */
  private View tvLoginView;

  private View tvLoginPassView;

  private View ivLogin34GView;

  private View ivLoginFingerView;

  private View ivBackView;

  private View ivBack2View;

  private View ivLoginGoogleView;

  private View ivLoginFacebookView;

  /**
   * llSwitchNetwork and llBuySim, like the Google and Facebook icons, are held only here; the
   * target gets click callbacks for them but no field.
   */
  private View llSwitchNetworkView;

  private View llBuySimView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with the quoted field or method description if the id is missing
   * from source, so the layout must contain every id bound here.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    // One lookup serves both the field and the handler: the view is found once, cast for the
    // field, kept for unbinding, then given its listener.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'clickLogin'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // finished dispatching, which blocks rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickLogin takes no argument, while handlers such as clickLoginPass receive the clicked
        // view.
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginPass, "field 'tvLoginPass' and method 'clickLoginPass'");
    target.tvLoginPass = Utils.castView(view, R.id.tvLoginPass, "field 'tvLoginPass'", TextView.class);
    tvLoginPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginPass(p0);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", CustomEditText.class);
    target.tvMsgSwitchNetwork = Utils.findRequiredViewAsType(source, R.id.tvMsgSwitchNetwork, "field 'tvMsgSwitchNetwork'", TextView.class);
    target.tvMsgBuySim = Utils.findRequiredViewAsType(source, R.id.tvMsgBuySim, "field 'tvMsgBuySim'", TextView.class);
    target.toggleLang = Utils.findRequiredViewAsType(source, R.id.toggleLang, "field 'toggleLang'", JellyToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ivLogin34G, "field 'ivLogin34G' and method 'clickLogin34G'");
    target.ivLogin34G = Utils.castView(view, R.id.ivLogin34G, "field 'ivLogin34G'", ImageView.class);
    ivLogin34GView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin34G(p0);
      }
    });
    target.ivIconApp = Utils.findRequiredViewAsType(source, R.id.ivIconApp, "field 'ivIconApp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivLoginFinger, "field 'ivLoginFinger' and method 'clickLoginFinger'");
    target.ivLoginFinger = Utils.castView(view, R.id.ivLoginFinger, "field 'ivLoginFinger'", ImageView.class);
    ivLoginFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginFinger();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.viewFinger = Utils.findRequiredView(source, R.id.viewFinger, "field 'viewFinger'");
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", RelativeLayout.class);
    // ivBack2 routes to the same clickBack as ivBack, so either back icon has the same effect.
    view = Utils.findRequiredView(source, R.id.ivBack2, "field 'ivBack2' and method 'clickBack'");
    target.ivBack2 = Utils.castView(view, R.id.ivBack2, "field 'ivBack2'", ImageView.class);
    ivBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The Google icon is bound only for its click; the target has no field for it, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.ivLoginGoogle, "method 'clickLoginGoogle'");
    ivLoginGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginGoogle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoginFacebook, "method 'clickLoginFacebook'");
    ivLoginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginFacebook(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSwitchNetwork, "method 'clickSwitchNetwork'");
    llSwitchNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchNetwork(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBuySim, "method 'clickBuySim'");
    llBuySimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBuySim(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before being cleared, so the check below makes any repeated call throw.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the bound views.
    target.ivBanner = null;
    target.tvLogin = null;
    target.tvLoginPass = null;
    target.etPhoneNumber = null;
    target.tvMsgSwitchNetwork = null;
    target.tvMsgBuySim = null;
    target.toggleLang = null;
    target.ivLogin34G = null;
    target.ivIconApp = null;
    target.ivLoginFinger = null;
    target.ivBack = null;
    target.viewFinger = null;
    target.tvPolicy = null;
    target.layoutMain = null;
    target.ivBack2 = null;

    // Each listener is removed before its view reference is dropped, so later clicks no longer
    // call into the target.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvLoginPassView.setOnClickListener(null);
    tvLoginPassView = null;
    ivLogin34GView.setOnClickListener(null);
    ivLogin34GView = null;
    ivLoginFingerView.setOnClickListener(null);
    ivLoginFingerView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBack2View.setOnClickListener(null);
    ivBack2View = null;
    ivLoginGoogleView.setOnClickListener(null);
    ivLoginGoogleView = null;
    ivLoginFacebookView.setOnClickListener(null);
    ivLoginFacebookView = null;
    llSwitchNetworkView.setOnClickListener(null);
    llSwitchNetworkView = null;
    llBuySimView.setOnClickListener(null);
    llBuySimView = null;
  }
}
