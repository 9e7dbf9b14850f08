/*
 * Looks up each view of the settings screen in the inflated layout and stores it in the matching
 * field of SettingsFragment. It also sends clicks on the password row, the smart OTP row and the
 * back icon to the fragment's handlers. The constructor does every lookup at once and throws if a
 * required view is missing or has the wrong type. unbind reverses this by nulling every field and
 * detaching the three listeners. The three View fields exist so unbind can still reach the clicked
 * views after the fragment's fields are cleared, and a second unbind throws.
 */
package vms.com.vn.mymobi.fragments.more.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nightonke.jellytogglebutton.JellyToggleButton;

import vms.com.vn.mymobi.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, where null also marks that the bindings are
   * already cleared.
   */
  private SettingsFragment target;

  /**
   * Holds the password row so unbind can remove its listener; the two View fields below do the
   * same for the smart OTP row and the back icon.
   */
  private View view2131363616;

  private View view2131363631;

  private View view2131362574;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSetLanguage = Utils.findRequiredViewAsType(source, R.id.tvSetLanguage, "field 'tvSetLanguage'", TextView.class);
    target.tvSetPassword = Utils.findRequiredViewAsType(source, R.id.tvSetPassword, "field 'tvSetPassword'", TextView.class);
    target.tvSetNotification = Utils.findRequiredViewAsType(source, R.id.tvSettingNotify, "field 'tvSetNotification'", TextView.class);
    target.tvSetFinger = Utils.findRequiredViewAsType(source, R.id.tvSettingFinger, "field 'tvSetFinger'", TextView.class);
    target.tvSetCharging = Utils.findRequiredViewAsType(source, R.id.tvSettingCharge, "field 'tvSetCharging'", TextView.class);
    target.tvSetPackageService = Utils.findRequiredViewAsType(source, R.id.tvSettingPackage, "field 'tvSetPackageService'", TextView.class);
    target.llSettingsFinger = Utils.findRequiredViewAsType(source, R.id.llSettingsFinger, "field 'llSettingsFinger'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchFingerprint = Utils.findRequiredViewAsType(source, R.id.switchFingerprint, "field 'switchFingerprint'", SwitchCompat.class);
    target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switchNotification, "field 'switchNotification'", SwitchCompat.class);
    target.jtbSwitchLanguage = Utils.findRequiredViewAsType(source, R.id.jtbSwitchLanguage, "field 'jtbSwitchLanguage'", JellyToggleButton.class);
    target.tvTabletOtp = Utils.findRequiredViewAsType(source, R.id.tvTabletOtp, "field 'tvTabletOtp'", TextView.class);
    target.switchLoginFingerprint = Utils.findRequiredViewAsType(source, R.id.switchLoginFingerprint, "field 'switchLoginFingerprint'", SwitchCompat.class);
    // When one view both fills a field and takes a listener, it is fetched untyped first and then
    // cast, so the untyped view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlSettingPassword, "field 'rlSettingPassword' and method 'clickSettingsPassword'");
    target.rlSettingPassword = Utils.castView(view, R.id.rlSettingPassword, "field 'rlSettingPassword'", RelativeLayout.class);
    view2131363616 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, and this gate is shared by every such listener, so fast taps open one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingsPassword();
      }
    });
    target.rlLoginFinger = Utils.findRequiredViewAsType(source, R.id.rlLoginFinger, "field 'rlLoginFinger'", RelativeLayout.class);
    target.tvSettingLoginFinger = Utils.findRequiredViewAsType(source, R.id.tvSettingLoginFinger, "field 'tvSettingLoginFinger'", TextView.class);
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rlNotification, "field 'rlNotification'", RelativeLayout.class);
    target.tvSmartOtp = Utils.findRequiredViewAsType(source, R.id.tvSmartOtp, "field 'tvSmartOtp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSmartOtp, "field 'rlSmartOtp' and method 'clickSmartOtp'");
    target.rlSmartOtp = Utils.castView(view, R.id.rlSmartOtp, "field 'rlSmartOtp'", RelativeLayout.class);
    view2131363631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSmartOtp();
      }
    });
    // The fragment has no field for the back icon, so only a listener is attached; this clickBack
    // takes the clicked view, unlike the handlers on the smart OTP screens.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131362574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the fragment holds no view references once the view is gone.
    target.tvTitle = null;
    target.tvSetLanguage = null;
    target.tvSetPassword = null;
    target.tvSetNotification = null;
    target.tvSetFinger = null;
    target.tvSetCharging = null;
    target.tvSetPackageService = null;
    target.llSettingsFinger = null;
    target.toolbar = null;
    target.switchFingerprint = null;
    target.switchNotification = null;
    target.jtbSwitchLanguage = null;
    target.tvTabletOtp = null;
    target.switchLoginFingerprint = null;
    target.rlSettingPassword = null;
    target.rlLoginFinger = null;
    target.tvSettingLoginFinger = null;
    target.rlNotification = null;
    target.tvSmartOtp = null;
    target.rlSmartOtp = null;

    // Each listener is removed before its kept view is dropped; otherwise a later click could
    // still call into the fragment after unbind.
    view2131363616.setOnClickListener(null);
    view2131363616 = null;
    view2131363631.setOnClickListener(null);
    view2131363631 = null;
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
