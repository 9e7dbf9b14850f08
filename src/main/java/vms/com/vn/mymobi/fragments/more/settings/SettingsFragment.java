/*
 * Runs the settings screen: the language toggle, the password row, the notification switch, the
 * smart OTP row and two fingerprint switches, one for confirming transactions and one for
 * biometric login. onCreateView binds views and hides rows based on login state and hardware, and
 * each time the fragment becomes visible initView reloads switch states from appPref and attaches
 * listeners. A switch change either sends an API request, whose reply comes back through
 * onResponse or onError matched by request tag, or opens an OTP activity. Turning on biometric
 * login runs a BiometricManager prompt; on success an EC key pair is generated in the Android
 * Keystore and its public key, as PEM text, goes with an OTP request. prefix and publicKeyString
 * are set by onAuthenticationSuccessful and read by onResponse, and isShowToast silences error
 * handling while the screen is hidden.
 */
package vms.com.vn.mymobi.fragments.more.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.an.biometric.BiometricUtils;
import com.androidnetworking.error.ANError;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.event.CheckOtpEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.more.settings.smartotp.SmartOTPFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Implements BiometricCallback so that mBiometricManager.authenticate(this) reports its outcome to
 * the callback methods at the bottom of the class.
 */
public class SettingsFragment extends BaseBackFragment implements BiometricCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSetPassword)
    TextView tvSetPassword;
    @BindView(R.id.tvSetLanguage)
    TextView tvSetLanguage;
    @BindView(R.id.llSettingsFinger)
    LinearLayout llSettingsFinger;

    @BindView(R.id.rlSettingPassword)
    RelativeLayout rlSettingPassword;

    @BindView(R.id.tvSettingNotify)
    TextView tvSetNotification;
    @BindView(R.id.tvSettingFinger)
    TextView tvSetFinger;
    @BindView(R.id.tvSettingCharge)
    TextView tvSetCharging;
    @BindView(R.id.tvSettingPackage)
    TextView tvSetPackageService;

    @BindView(R.id.rlNotification)
    RelativeLayout rlNotification;

    @BindView(R.id.jtbSwitchLanguage)
    JellyToggleButton jtbSwitchLanguage;

    @BindView(R.id.switchFingerprint)
    SwitchCompat switchFingerprint;

    @BindView(R.id.switchNotification)
    SwitchCompat switchNotification;

    @BindView(R.id.rlSmartOtp)
    RelativeLayout rlSmartOtp;

    @BindView(R.id.tvSmartOtp)
    TextView tvSmartOtp;

    @BindView(R.id.rlLoginFinger)
    RelativeLayout rlLoginFinger;

    @BindView(R.id.tvTabletOtp)
    TextView tvTabletOtp;

    @BindView(R.id.switchLoginFingerprint)
    SwitchCompat switchLoginFingerprint;

    @BindView(R.id.tvSettingLoginFinger)
    TextView tvSettingLoginFinger;

    /**
     * True only when the device has fingerprint hardware and at least one enrolled fingerprint;
     * recomputed in every initView. When false, turning on switchFingerprint shows a dialog
     * instead of starting the OTP flow.
     */
    private boolean isFingerDevice = false;
    private int typeSendOtp = 0;
    /**
     * True between onSupportVisible and onSupportInvisible. When false, onResponse ignores error
     * replies without resetting switches, and onError shows no network toasts.
     */
    private boolean isShowToast = true;

    /**
     * Request code for startActivityForResult when an OTP screen is opened for biometric login
     * enrollment (OTP type 16).
     */
    private final int OTP_LOGIN_FINGER = 100;
    private BiometricManager mBiometricManager;
    /**
     * Cached copy of the per-phone preference "login_finger_<phone>"; the login switch listener
     * reloads it before comparing.
     */
    private boolean isLoginFinger = false;

    private KeyStore keyStore;

    private KeyPairGenerator keyGenerator;

    /**
     * Keystore alias for the signing key pair. It starts as a random UUID, but onCreate replaces
     * it with the current phone number, so each number gets its own alias. Being static, the value
     * is shared by every instance.
     */
    private static String keyName = UUID.randomUUID().toString();

    /**
     * Empty until a successful biometric authentication sets it to "Biometric". It is passed to
     * sendOtp, and onResponse opens the OTP screen for the getotp reply only when it equals
     * "Biometric".
     */
    private String prefix = "";
    /**
     * PEM text of the generated public key, passed to OTP screens as the "publicKey" extra; null
     * until onAuthenticationSuccessful sets it in this instance.
     */
    private String publicKeyString;


    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so fingerAuth keeps receiving
        // CheckOtpEvent for the whole fragment lifetime, including while its view is hidden.
        EventBus.getDefault().register(this);
        try {
            // Ties the key alias to the logged-in number before any key is looked up or generated.
            keyName = appPref.getPhoneNumber();
            // Both come from the AndroidKeyStore provider. Any failure is only printed, leaving
            // these fields null while the fragment is still created.
            this.keyGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");

            // KeyGenParameterSpec and the Android Keystore signing setup need API 23 (M), so older
            // devices skip initSignature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initSignature();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin equal to the status bar height pushes the toolbar below the status bar.
        lp.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(lp);
        tvSmartOtp.setText(context.getString(R.string.title_smart_otp));

        // The tablet flag comes from a boolean resource, so the extra OTP text appears only with
        // tablet resource qualifiers.
        if (getResources().getBoolean(R.bool.isTablet)) {
            tvTabletOtp.setText(context.getString(R.string.tablet_otp));
            tvTabletOtp.setVisibility(View.VISIBLE);
        } else {
            tvTabletOtp.setVisibility(View.GONE);
        }

        // The smart OTP row needs both a logged-in number and the stored flag enable_smartotp
        // equal to 1; a missing flag reads as 0 and hides it.
        if (!appPref.getPhoneNumber().isEmpty() && appPref.getInt("enable_smartotp", 0) == 1) {
            rlSmartOtp.setVisibility(View.VISIBLE);
        } else {
            rlSmartOtp.setVisibility(View.GONE);
        }

        // An empty phone number means no logged-in user, so every account-bound row is hidden.
        if (appPref.getPhoneNumber().isEmpty()) {
            rlSettingPassword.setVisibility(View.GONE);
            rlLoginFinger.setVisibility(View.GONE);
            llSettingsFinger.setVisibility(View.GONE);
            rlNotification.setVisibility(View.GONE);
        }

        // The biometric login row is hidden when either hardware or SDK support is missing, even
        // for a logged-in user.
        if (!BiometricUtils.isHardwareSupported(_mActivity) || !BiometricUtils.isSdkVersionSupported()) {
            rlLoginFinger.setVisibility(View.GONE);
        }

        tvSettingLoginFinger.setText(context.getString(R.string.msg_finger_settting));


        // Built once per view creation; the login switch listener reuses it each time it starts a
        // prompt.
        mBiometricManager = new BiometricManager.BiometricBuilder(_mActivity)
                .setTitle(getString(R.string.biometric_title))
                .setSubtitle(getString(R.string.biometric_subtitle))
                .setDescription(getString(R.string.biometric_description))
                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                .build();

        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        initView();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * On the first call the switch states are set before any listener is attached, so they trigger
     * nothing. On later calls the listeners from the previous call are still attached when
     * setChecked runs, which is why the notification and login listeners compare the new state
     * with the stored preference and return when they match.
     */
    private void initView() {
        tvTitle.setText(context.getString(R.string.more_setting));
        tvSetLanguage.setText(context.getString(R.string.settings_language));
        // Unchecked (LEFT) stands for "vi"; any other stored language shows as checked (RIGHT) and
        // is written back as "en".
        if (appPref.getNativeLanguage().equals("vi")) {
            jtbSwitchLanguage.setChecked(false);
        } else {
            jtbSwitchLanguage.setChecked(true);
        }
        jtbSwitchLanguage.setOnStateChangeListener((jtb, state, toggleButton) -> {
            try {
                appUtils.logEvent(context, "change_language", null);
                // Changes that arrive while the fragment is not visible are ignored.
                if (isSupportVisible()) {
                    if (state == State.LEFT) {
                        // Acts only when the stored language differs, so moving the toggle to the
                        // side that is already active does not restart anything.
                        if (!appPref.getNativeLanguage().equals("vi")) {
                            appPref.setNativeLanguage("vi");
                            // After the locale changes the activity is finished and a new
                            // MainActivity is started, so every screen is inflated again with the
                            // new language resources.
                            appUtils.changeLocale(appPref, _mActivity);
                            _mActivity.finish();
                            startActivity(new Intent(_mActivity, MainActivity.class));
                        }
                    } else if (state == State.RIGHT) {
                        if (!appPref.getNativeLanguage().equals("en")) {
                            appPref.setNativeLanguage("en");
                            appUtils.changeLocale(appPref, _mActivity);
                            _mActivity.finish();
                            startActivity(new Intent(_mActivity, MainActivity.class));
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });

        // The same hasPass check decides in clickSettingsPassword whether the change or the set
        // password screen opens.
        if (appPref.getHasPass() == 1) {
            tvSetPassword.setText(context.getString(R.string.settings_change_pass));
        } else {
            tvSetPassword.setText(context.getString(R.string.settings_set_pass));
        }

        if (appPref.getIsNotification()) {
            switchNotification.setChecked(true);
        } else {
            switchNotification.setChecked(false);
        }

        tvSetNotification.setText(context.getString(R.string.settings_notification));
        tvSetFinger.setText(context.getString(R.string.settings_finger));
        tvSetCharging.setText(context.getString(R.string.settings_charging_history));
        tvSetPackageService.setText(context.getString(R.string.settings_online_payment));

        // With no hardware, below API 23, or on any exception, the fingerprint row is hidden. With
        // hardware present, only enrollment decides isFingerDevice, and the row stays visible.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (!fingerprintManager.isHardwareDetected()) {
                    llSettingsFinger.setVisibility(View.GONE);
                } else {
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        isFingerDevice = false;
                    } else {
                        isFingerDevice = true;
                    }
                }
            } else {
                llSettingsFinger.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            llSettingsFinger.setVisibility(View.GONE);
            Logger.e(e.toString());
        }

        // Only 0 counts as off; any other stored value shows the switch as checked.
        if (appPref.getFingerAuth() == 0) {
            switchFingerprint.setChecked(false);
        } else {
            switchFingerprint.setChecked(true);
        }

        // The stored preference is not changed here; onResponse flips it once the server confirms.
        // Example: stored false, the user turns it on, updateNotification("1") is sent. On success
        // the preference becomes 1; on error the switch is set back to false. The early return
        // also keeps those programmatic resets from sending a second request.
        switchNotification.setOnCheckedChangeListener((view, layOut) -> {
            if (layOut == appPref.getIsNotification()) {
                return;
            }
            hudLoading.show();
            appUtils.logEvent(context, "change_state_notification", null);
            if (layOut) {
                apiMyMobifone.updateNotification("1");
            } else {
                apiMyMobifone.updateNotification("0");
            }
            // Makes this fragment the receiver of the reply, which is dispatched by tag in
            // onResponse or onError.
            apiMyMobifone.setCallBack(this);
        });

        // If no fingerprint is usable now, the stored login flag for this number is cleared, so
        // the switch below shows off.
        if (!BiometricUtils.isFingerprintAvailable(_mActivity)) {
            appPref.setBoolean("login_finger_" + appPref.getPhoneNumber(), false);
        }

        isLoginFinger = appPref.getBoolean("login_finger_" + appPref.getPhoneNumber());

        if (isLoginFinger) {
            switchLoginFingerprint.setChecked(true);
        } else {
            switchLoginFingerprint.setChecked(false);
        }

        // Acts only when the new state differs from the stored flag. Turning on requires a usable
        // fingerprint (otherwise a dialog links to the security settings), then either reopens a
        // pending OTP screen or starts a biometric prompt. Turning off only clears local data.
        switchLoginFingerprint.setOnCheckedChangeListener((view, layOut) -> {
            appUtils.logEvent(context, "setting_switchFingerprint", null);
            isLoginFinger = appPref.getBoolean("login_finger_" + appPref.getPhoneNumber());
            if (layOut != isLoginFinger) {
                if (layOut) {
                    if (!BiometricUtils.isFingerprintAvailable(_mActivity)) {
                        Dialog dialog = new Dialog(_mActivity);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm_data);
                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.msg_not_settings_finger));
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.ok));
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                            dialog.dismiss();
                        });
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        wlp.windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    } else {
                        // The smart OTP token is stored under the primary number of the account's
                        // phone list, not necessarily the current number.
                        String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        // The SMS OTP path is used when there is no smart OTP token or when
                        // "Biometric" appears in func_not_use_smart_otp; otherwise authentication
                        // leads to SmartOtpActivity in onAuthenticationSuccessful.
                        if (appPref.getString("token_smart_otp_" + phone).isEmpty() || appPref.getString("func_not_use_smart_otp").contains("Biometric")) {
                            // Reuse a pending OTP if one was requested less than a minute ago
                            long diff = 60000L - (System.currentTimeMillis() - (appPref.getCurrentTime()));
                            // Example: the last OTP was stored 20000 ms ago, so diff = 60000 -
                            // 20000 = 40000 > 0, and with type 16 the OTP screen reopens without a
                            // new prompt. After 70000 ms diff = -10000, so the biometric prompt
                            // runs instead.
                            if (appPref.getTypeOtp() == 16 && diff > 0) {
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 16);
                                intent.putExtra("publicKey", publicKeyString);
                                startActivityForResult(intent, OTP_LOGIN_FINGER);
                            } else {
                                mBiometricManager.authenticate(this);
                            }
                        } else {
                            mBiometricManager.authenticate(this);
                        }
                    }
                } else {
                    // Turning off clears the flag and the stored biometric id for this number; no
                    // request is sent.
                    appPref.setBoolean("login_finger_" + appPref.getPhoneNumber(), false);
                    appPref.setString("biometric_id_" + appPref.getPhoneNumber(), "");
                }
            }
        });

        // Has no guard against programmatic changes, so any setChecked call that changes the state
        // also runs it. Checked starts OTP verification; the preference becomes 1 only through
        // fingerAuth.
        switchFingerprint.setOnCheckedChangeListener((view, layOut) -> {
            appUtils.logEvent(_mActivity, "setting_switchFingerprint", null);
            if (layOut) {
                if (isFingerDevice) {
                    String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    // "OTPFactor2" in func_not_use_smart_otp forces the SMS OTP path even when a
                    // smart OTP token exists.
                    if (appPref.getString("token_smart_otp_" + phone).isEmpty() || appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                        // Same 60-second window as the login switch, but for OTP type 5. Outside
                        // it, a new OTP is requested, and onResponse stores the time and type 5
                        // when the server accepts.
                        long diff = 60000L - (System.currentTimeMillis() - (appPref.getCurrentTime()));
                        if (appPref.getTypeOtp() == 5 && diff > 0) {
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 5);
                            startActivity(intent);
                        } else {
                            hudLoading.show();
                            apiMyMobifone.getOtpFactory("fingerprint");
                            apiMyMobifone.setCallBack(this);
                        }
                    } else {
                        // The switch stays checked while the smart OTP screen is open.
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 5);
                        startActivity(intent);
                    }
                } else {
                    // Unchecking here runs this listener again with false, which clears the three
                    // timestamps and sets the stored flag to 0.
                    switchFingerprint.setChecked(false);
                    Dialog dialog = new Dialog(_mActivity);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm_data);
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.msg_not_settings_finger));
                    ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.ok));
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                        dialog.dismiss();
                    });
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                }
            } else {
                // Zeroing these timestamps together with fingerAuth is the reverse of what
                // fingerAuth does when enabling.
                appPref.setCurrentTimeRecharge(0L);
                appPref.setCurrentTimePayment(0L);
                appPref.setCurrentTimeAutopay(0L);
                appPref.setFingerAuth(0);
            }
        });
    }

    /**
     * Loads the keystore and starts a SHA256withECDSA signer with the private key stored under
     * keyName. The Signature is local and not kept. If no key exists yet under that alias, the
     * failure is caught and printed.
     */
    private void initSignature() {
        try {
            keyStore.load(null);
            PrivateKey key = (PrivateKey) keyStore.getKey(keyName, null);
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generates a P-256 (secp256r1) signing pair with SHA-256 digest under alias keyName inside
     * the Android Keystore. Every path returns null; onAuthenticationSuccessful reads the public
     * key back from the keystore certificate instead. Generation failures are printed and not
     * rethrown.
     */
    private String generateKey() {
        try {

            this.keyStore.load(null);

            keyGenerator.initialize(new KeyGenParameterSpec.Builder(
                    keyName,
                    KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .build());

            keyGenerator.generateKeyPair();


        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Posting StartFragmentEvent on the activity-scoped bus lets the host activity push the chosen
     * fragment.
     */
    @OnClick(R.id.rlSettingPassword)
    public void clickSettingsPassword() {
        if (appPref.getHasPass() == 1) {
            appUtils.logEvent(_mActivity, "setting_changepassword", null);
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChangePasswordFragment.newInstance()));
        } else {
            appUtils.logEvent(_mActivity, "setting_setuppassword", null);
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SetPasswordFragment.newInstance()));
        }
    }

    /**
     * Delivered on the global EventBus. Only type "LTP" enables transaction fingerprint: it checks
     * the switch, stores 1 and clears the same three timestamps that turning off clears.
     */
    @Subscribe
    public void fingerAuth(CheckOtpEvent event) {
        if (event.getType().equals("LTP")) {
            switchFingerprint.setChecked(true);
            appPref.setFingerAuth(1);
            appPref.setCurrentTimeRecharge(0L);
            appPref.setCurrentTimePayment(0L);
            appPref.setCurrentTimeAutopay(0L);
        }
    }

    @OnClick(R.id.rlSmartOtp)
    void clickSmartOtp() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SmartOTPFragment.newInstance()));
    }

    @OnClick(R.id.imvBack)
    public void clickBack(View view) {
        pop();
    }

    /**
     * Dismisses the loading indicator first. If the reply has an "errors" array and the screen is
     * visible, the switch tied to the request tag goes back to its stored state and the first
     * error message is shown. Replies without errors are dispatched by tag.
     */
    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        hudLoading.dismiss();
        JSONArray jsonArrayErrors = response.optJSONArray("errors");
        if (jsonArrayErrors != null) {
            if (!isShowToast) {
                return;
            }
            if (tag.equals("https://api.carrier.example/api/user/update")) {
                if (appPref.getIsNotification()) {
                    switchNotification.setChecked(true);
                } else {
                    switchNotification.setChecked(false);
                }
            } else if (tag.equals("https://api.carrier.example/api/auth/getotpfactor2")) {
                switchFingerprint.setChecked(false);
            } else if (tag.equals("https://api.carrier.example/api/auth/getotp")) {
                switchLoginFingerprint.setChecked(false);
            }
            Toasty.normal(_mActivity, jsonArrayErrors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }

        // Requests are tagged with their endpoint URL
        switch (tag) {
            // The stored flag is flipped, not taken from the request, so a confirmed change always
            // inverts the previous value. Setting the switch to the new value leaves the listener
            // nothing to do, because it now equals the preference.
            case "https://api.carrier.example/api/user/update":
                try {
                    if (appPref.getIsNotification()) {
                        appPref.setIsNotification(0);
                        switchNotification.setChecked(false);
                    } else {
                        appPref.setIsNotification(1);
                        switchNotification.setChecked(true);
                    }

                    // Rewrites the stored phone list so the matching entry carries receive_noti 1
                    // or 0; other entries are copied unchanged. Both numbers go through
                    // AppUtils.convertPhone before comparison, so entries match on the converted
                    // form.
                    JSONArray lisTemp = new JSONArray(appPref.getListPhone());
                    JSONArray listReturn = new JSONArray();

                    for (int i = 0; i < lisTemp.length(); i++) {
                        JSONObject jsonObject = lisTemp.optJSONObject(i);

                        if (AppUtils.convertPhone(jsonObject.getString("phone")).equals(AppUtils.convertPhone(appPref.getPhoneNumber()))) {
                            jsonObject.put("receive_noti", appPref.getIsNotification() ? 1 : 0);
                        }
                        listReturn.put(jsonObject);
                    }
                    appPref.setListPhone(listReturn.toString());

                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/auth/getotpfactor2":
                try {
                    // Storing the time and type 5 lets the switchFingerprint listener reopen the
                    // OTP screen directly within the next 60 seconds.
                    if (response.optBoolean("data")) {
                        appPref.setCurrentTime(System.currentTimeMillis());
                        appPref.setTypeOtp(5);
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        intent.putExtra("type", 5);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/auth/getotp":
                try {
                    // The OTP screen opens only for the biometric flow, with the public key
                    // computed during authentication; for any other prefix the intent is built but
                    // not started.
                    if (response.optBoolean("data")) {
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        if (prefix.equals("Biometric")) {
                            intent.putExtra("type", 16);
                            intent.putExtra("publicKey", publicKeyString);
                            startActivityForResult(intent, OTP_LOGIN_FINGER);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;

        }
    }

    /**
     * Sets the switch tied to the failed request back to its stored state; a failed biometric
     * status update also clears the stored login flag. A 401 while the refresh flag is set only
     * clears the flag. Any other error with the flag set clears it and, if visible, shows a
     * no-internet or timeout toast depending on connectivity. With the flag clear, no toast
     * appears.
     */
    @Override
    public void onError(ANError ANError, String tag) {
        super.onError(ANError, tag);

        if (tag.equals("https://api.carrier.example/api/auth/getotpfactor2")) {
            switchFingerprint.setChecked(false);
        } else if (tag.equals("https://api.carrier.example/api/user/update")) {
            if (appPref.getIsNotification()) {
                switchNotification.setChecked(true);
            } else {
                switchNotification.setChecked(false);
            }
        } else if (tag.equals("https://api.carrier.example/api/userbiometrics/update-status-biometrics")) {
            appPref.setBoolean("login_finger_" + appPref.getPhoneNumber(), false);
            switchLoginFingerprint.setChecked(false);
        } else if (tag.equals("https://api.carrier.example/api/auth/getotp")) {
            switchLoginFingerprint.setChecked(false);
        }

        if (ANError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else {
            if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
                if (isShowToast) {
                    if (!appUtils.isNetworkConnected(_mActivity)) {
                        Toasty.normal(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toasty.normal(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

        hudLoading.dismiss();
    }

    /**
     * This callback and the four after it do nothing, leaving the login switch and stored flag as
     * they are.
     */
    @Override
    public void onSdkVersionNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    /**
     * Unchecking runs the login listener, which reloads the flag (now false), finds it equal to
     * the new state and does nothing more.
     */
    @Override
    public void onAuthenticationFailed() {
        appPref.setBoolean("login_finger_" + appPref.getPhoneNumber(), false);
        switchLoginFingerprint.setChecked(false);
    }

    @Override
    public void onAuthenticationCancelled() {
        // Only the switch is reset; the stored flag stays as it was, because the listener started
        // the prompt only while the flag differed from on.
        switchLoginFingerprint.setChecked(false);
    }

    @Override
    public void onAuthenticationSuccessful() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generateKey();

            try {
                keyStore.load(null);

                PublicKey publicKey = keyStore.getCertificate(keyName).getPublicKey();
                publicKeyString = "-----BEGIN PUBLIC KEY-----\n"
                        + new String(Base64.encode(publicKey.getEncoded(), Base64.DEFAULT), StandardCharsets.US_ASCII)
                        + "-----END PUBLIC KEY-----";
                prefix = "Biometric";

                String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                if (appPref.getString("token_smart_otp_" + phone).isEmpty() || appPref.getString("func_not_use_smart_otp").contains("Biometric")) {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), prefix, "");
                    apiMyMobifone.setCallBack(this);
                } else {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 16);
                    intent.putExtra("publicKey", publicKeyString);
                    startActivityForResult(intent, OTP_LOGIN_FINGER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prompt errors and help messages are not handled, so the switch is left as is.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }
}
