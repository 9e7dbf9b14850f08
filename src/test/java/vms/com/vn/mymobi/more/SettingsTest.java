/*
 * Exercises the settings screens of a signed-in number inside a real MainActivity, with a local
 * API server for each test. setUp stores the terms flag, the number, its secret and a one-entry
 * number list marked primary, then builds MainActivity. open pushes a screen the way the app does
 * and waits for it in front, and click runs the main looper after each tap. The tests follow flows
 * through fragments and the OTP activities and read the results back from AppPref, toasts and the
 * shadows' records. The Smart OTP screens run an endless code animation, so they are driven one
 * task at a time or with the choreographer paused.
 */
package vms.com.vn.mymobi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vms.com.vn.mymobi.signin.SignInTest.PHONE;
import static vms.com.vn.mymobi.signin.SignInTest.enterOtp;
import static vms.com.vn.mymobi.signin.SignInTest.toast;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import apistub.ApiStubServer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowFingerprintManager;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.more.settings.ChangePasswordFragment;
import vms.com.vn.mymobi.fragments.more.settings.SetPasswordFragment;
import vms.com.vn.mymobi.fragments.more.settings.SettingsFragment;
import vms.com.vn.mymobi.fragments.more.settings.smartotp.SmartOTPFragment;
import vms.com.vn.mymobi.fragments.more.settings.smartotp.SmartOTPPinFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/** Settings of a signed-in number: notifications, Smart OTP and its codes, the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh server.
     */
    private ApiStubServer server;
    private AppPref appPref;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Set before MainActivity is built and cleared after the server stops, because system
        // properties outlive a single test in the same JVM.
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setIsTerm(true);
        appPref.setPhoneNumber(PHONE);
        appPref.setApiSecret("secret-901234567");
        // A single entry flagged primary; numberPrimary later reads this list to build the Smart
        // OTP preference keys.
        appPref.setListPhone(new JSONArray().put(new JSONObject().put("phone", PHONE).put("isPrimary", 1)).toString());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /** Opens the screen as the app does (a posted StartFragmentEvent) and waits until it is in front. */
    public static Fragment open(Activity main, Fragment screen) {
        // The cast requires screen to be an ISupportFragment. The wait only succeeds once this
        // same instance is in front and its view exists, so callers can use getView at once.
        EventBusActivityScope.getDefault(main).post(new StartFragmentEvent((me.yokeyword.fragmentation.ISupportFragment) screen));
        assertTrue(Screens.idleUntil(() -> Screens.front(main) == screen && screen.getView() != null, 10));
        return screen;
    }

    static void click(View view) {
        view.performClick();
        // Running the main looper lets the work the click posted finish before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationSwitchIsSaved() {
        Fragment settings = open(main, SettingsFragment.newInstance());
        // The switch is flipped from whatever value is stored, so the test holds for either
        // default.
        boolean before = appPref.getIsNotification();
        ((SwitchCompat) settings.getView().findViewById(R.id.switchNotification)).setChecked(!before);
        assertTrue(Screens.idleUntil(() -> appPref.getIsNotification() != before, 10));
    }

    @Test
    public void smartOtpIsTurnedOnWithAPinAndGivesCodes() {
        Fragment settings = open(main, SettingsFragment.newInstance());
        click(settings.getView().findViewById(R.id.rlSmartOtp));
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof SmartOTPFragment, 10));
        Fragment smart = Screens.front(main);
        ((SwitchCompat) smart.getView().findViewById(R.id.switchSmartOtp)).setChecked(true);
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof SmartOTPPinFragment, 10));
        View pin = Screens.front(main).getView();
        ((EditText) pin.findViewById(R.id.etPassword)).setText("1234");
        ((EditText) pin.findViewById(R.id.etConfirmPass)).setText("4321");
        // A PIN of 1234 confirmed as 4321 must be refused with the mismatch toast.
        click(pin.findViewById(R.id.btAccept));
        assertTrue(toast(main.getString(R.string.smart_otp_pin_not_same)));

        ((EditText) pin.findViewById(R.id.etConfirmPass)).setText("1234");
        click(pin.findViewById(R.id.btAccept));
        Activity otp = Screens.next(10);
        assertTrue(otp instanceof OtpAuthActivity);
        // The OTP screen for turning Smart OTP on must carry type 19.
        assertEquals(19, otp.getIntent().getIntExtra("type", 0));
        enterOtp(otp, server.otp(PHONE));
        assertTrue(Screens.idleUntil(otp::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // The OTP screen's result is handed to MainActivity here, matched on the intent the OTP
        // screen was started with.
        shadowOf(main).receiveResult(otp.getIntent(), Activity.RESULT_OK, null);
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof SmartOTPFragment, 10));
        // Both keys are built from the primary number in the stored list. The PIN key has no
        // underscore before the number; the token key has one.
        String number = new AppUtils().numberPrimary(appPref.getListPhone(), PHONE);
        assertEquals("1234", appPref.getString("pin_smart_otp" + number));
        assertTrue(appPref.getString("token_smart_otp_" + number).startsWith("SMARTOTP"));

        // the codes, after the PIN (a wrong one is refused)
        Intent codes = new Intent(main, SmartOtpActivity.class).putExtra("type", 0);
        SmartOtpActivity smartOtp = Robolectric.buildActivity(SmartOtpActivity.class, codes).setup().get();
        PinView pinView = smartOtp.findViewById(R.id.pvOtp);
        pinView.setText("9999");
        // The PIN is checked as soon as its text is set, with no button press.
        assertTrue(toast(main.getString(R.string.msg_pin_error)));
        pinView.setText("1234");
        // the code is shown at once; its renewal every second runs an endless animation, so the
        // screen is closed before the looper runs again
        assertTrue(((TextView) smartOtp.findViewById(R.id.tvSmartOtp)).getText().toString().matches("\\d{6}"));
        // its countdown bar stands at the seconds left that the message gives (a hundred steps each)
        TextView message = smartOtp.findViewById(R.id.tvMsg);
        // Runs at most 20 main-looper tasks, one at a time, until the message ends in a digit.
        // Idling the looper would never return while the renewal animation runs.
        for (int i = 0; i < 20 && !message.getText().toString().matches(".*\\d"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Strips every non-digit, leaving the number of seconds left.
        int left = Integer.parseInt(message.getText().toString().replaceAll("\\D", ""));
        int progress = ((ProgressBar) smartOtp.findViewById(R.id.pbLoading)).getProgress();
        // The bar holds a hundred steps per second left. With 25 in the message, the progress must
        // be greater than 2399 and at most 2500. The failure message shows both values, as in 25s:
        // 2437.
        assertTrue(left + "s: " + progress, progress > (left - 1) * 100 - 1 && progress <= left * 100);
        smartOtp.finish();

        // a code confirms the fingerprint setting's second factor, answered with its long-term token;
        // one of a token that the server did not issue is refused
        SmartOtpActivity factor = smartOtp(5);
        assertTrue(Screens.idleUntil(factor::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(factor).getResultCode());
        // The long-term token returned for the code is stored under ltp.
        assertTrue(appPref.getString("ltp").startsWith("LTP:"));
        // Overwriting the stored token means the next code comes from a token the server never
        // issued.
        appPref.setString("token_smart_otp_" + number, "SMARTOTP0");
        smartOtp(5);
        assertTrue(toast("Mã OTP không chính xác"));
    }

    /** The Smart OTP screen of a transaction: the PIN, then its code confirmed. */
    private SmartOtpActivity smartOtp(int type) {
        // its code renews every second with an animation: frames run as the clock goes, not on their own
        ShadowChoreographer.setPaused(true);
        // The choreographer is paused before the activity is built, so even its first frames wait
        // for the clock.
        SmartOtpActivity smartOtp = Robolectric.buildActivity(SmartOtpActivity.class, new Intent(main, SmartOtpActivity.class).putExtra("type", type)).setup().get();
        ((PinView) smartOtp.findViewById(R.id.pvOtp)).setText("1234");
        // 1234 is the PIN stored earlier in the same test, so callers must have turned Smart OTP
        // on first.
        click(smartOtp.findViewById(R.id.btAccept));
        return smartOtp;
    }

    @Test
    public void fingerprintSecondFactorIsOnOnceItsOtpIsChecked() {
        // With hardware reported and one fingerprint enrolled, turning the switch on leads to the
        // OTP screen.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        Fragment settings = open(main, SettingsFragment.newInstance());
        ((SwitchCompat) settings.getView().findViewById(R.id.switchFingerprint)).setChecked(true);
        Activity otp = Screens.next(10);
        assertEquals(5, otp.getIntent().getIntExtra("type", 0));
        enterOtp(otp, server.otp(PHONE));
        assertTrue(Screens.idleUntil(otp::isFinishing, 10));
        // the OTP screen's LTP event reaches the settings screen
        assertEquals(1, appPref.getFingerAuth());
    }

    @Test
    public void passwordIsChangedOnlyWithTheOldOne() {
        // With hasPass 1 the password row opens ChangePasswordFragment; with hasPass 0, in the
        // next test, it opens SetPasswordFragment.
        appPref.setHasPass(1);
        Fragment settings = open(main, SettingsFragment.newInstance());
        click(settings.getView().findViewById(R.id.rlSettingPassword));
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof ChangePasswordFragment, 10));
        View change = Screens.front(main).getView();
        ((EditText) change.findViewById(R.id.etPasswordOld)).setText("sai12345");
        ((EditText) change.findViewById(R.id.etPassword)).setText("doi12345");
        ((EditText) change.findViewById(R.id.etConfirmPass)).setText("doi12345");
        click(change.findViewById(R.id.btAccept));
        // A wrong old password is refused with the server's message, and the change screen stays
        // in front.
        assertTrue(toast("Mật khẩu cũ không chính xác"));
        ((EditText) change.findViewById(R.id.etPasswordOld)).setText("matkhau123");
        // With matkhau123 as the old password the change goes through, and the screen returns to
        // settings.
        click(change.findViewById(R.id.btAccept));
        assertTrue(toast(main.getString(R.string.login_set_password_success)));
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof SettingsFragment, 10));
    }

    @Test
    public void passwordIsSetWhenThereIsNone() {
        appPref.setHasPass(0);
        Fragment settings = open(main, SettingsFragment.newInstance());
        click(settings.getView().findViewById(R.id.rlSettingPassword));
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof SetPasswordFragment, 10));
        View set = Screens.front(main).getView();
        // With no password set yet, the old-password field is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.etPasswordOld).getVisibility());
        ((EditText) set.findViewById(R.id.etPassword)).setText("123456");
        ((EditText) set.findViewById(R.id.etConfirmPass)).setText("123456");
        click(set.findViewById(R.id.btAccept));
        // 123456 is refused with the password-rule message; dat12345 below is accepted.
        assertTrue(toast(main.getString(R.string.msg_valid_pass)));
        ((EditText) set.findViewById(R.id.etPassword)).setText("dat12345");
        ((EditText) set.findViewById(R.id.etConfirmPass)).setText("dat12345");
        click(set.findViewById(R.id.btAccept));
        assertTrue(Screens.idleUntil(() -> appPref.getHasPass() == 1, 10));
        // Once hasPass reads 1, the set-password screen must be gone.
        assertFalse(Screens.front(main) instanceof SetPasswordFragment);
    }
}
