/*
 * Robolectric tests of the sign-in and account flows against an ApiStubServer started for each
 * test. The app is pointed at the server through a system property, and only the terms flag is
 * preset, so each test starts signed out. click, toast, enterOtp and PHONE are static so
 * ServiceTest can reuse them, and signedIn checks the stored number and API secret together. The
 * fingerprint test registers KeyStoreStandIn under the AndroidKeyStore provider name for the app
 * to use, and removes it once the test ends.
 */
package vms.com.vn.mymobi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import apistub.ApiStubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.CapchaActivity;
import vms.com.vn.mymobi.activities.EnterPhoneActivity;
import vms.com.vn.mymobi.activities.ForgetPassActivity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.LoginPasswordActivity;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.customview.edittext.CustomEditText;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;

/** Sign-in and account access: OTP, password, 3G/4G, forgotten password, a managed number, the captcha. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SignInTest {
    /**
     * Also used by ServiceTest, both as its signed-in number and as the number whose OTP it reads
     * from the server.
     */
    public static final String PHONE = "0901234567";

    private ApiStubServer server;
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty(ApiMyMobifone.BASE_PROPERTY, server.baseUrl());
        // Shares the application's preferences, so this object sees the values the screens write
        // during sign-in.
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        // No number or secret is set, so each test begins signed out.
        appPref.setIsTerm(true);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's server URL out of the next.
        server.stop();
        System.clearProperty(ApiMyMobifone.BASE_PROPERTY);
    }

    /** A click as a tap gives it: the bound listeners ignore a second one until the next frame. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main looper's queued work, so whatever the click posted has run before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean toast(String text) {
        // Compares only the latest toast, so an earlier toast with this text no longer counts once
        // another has replaced it.
        return Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
    }

    public static void enterOtp(Activity otp, String code) {
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(code);
        click(otp, R.id.btAccept);
    }

    private boolean signedIn() {
        // endsWith lets a stored number without its leading 0, e.g. "901234567", still match
        // "0901234567". The stored API secret must also begin with "secret-".
        return PHONE.endsWith(appPref.getPhoneNumber()) && appPref.getApiSecret().startsWith("secret-");
    }

    @Test
    public void phoneAndOtpSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CustomEditText) login.findViewById(R.id.etPhoneNumber)).setText("0201234567");
        click(login, R.id.tvLogin);
        assertTrue(toast(login.getString(R.string.validate_phone)));
        assertNull(server.otp(PHONE));

        ((CustomEditText) login.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        click(login, R.id.tvLogin);
        Activity otp = Screens.next(10);
        assertTrue(otp instanceof OtpAuthActivity);
        String code = server.otp(PHONE);
        assertNotNull(code);
        // a short code is not sent; a wrong one is refused with the server's message
        enterOtp(otp, "12");
        assertTrue(toast(otp.getString(R.string.hint_otp)));
        // Chooses a code that differs from the one sent, so the server refuses it and the screen
        // stays open.
        enterOtp(otp, code.equals("111111") ? "222222" : "111111");
        assertTrue(toast("Mã OTP không chính xác"));
        assertFalse(otp.isFinishing());
        // a new code is sent on request, and it signs in
        click(otp, R.id.tvResendOtp);
        // The new code must differ from the first, which shows that a resend took place.
        assertTrue(Screens.idleUntil(() -> !code.equals(server.otp(PHONE)), 10));
        enterOtp(otp, server.otp(PHONE));
        assertTrue(Screens.idleUntil(otp::isFinishing, 10));
        assertTrue(signedIn());
        // Login finishes together with the OTP screen once sign-in succeeds.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordSignInAndItsRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLoginPass);
        // Screens.next gives the password screen opened from Login.
        Activity pass = Screens.next(5);
        assertTrue(pass instanceof LoginPasswordActivity);
        ((EditText) pass.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        ((EditText) pass.findViewById(R.id.etPassword)).setText("sai123");
        click(pass, R.id.btLogin);
        // The server refuses the wrong password, and its message is shown as a toast.
        assertTrue(toast("Mật khẩu không chính xác"));
        ((EditText) pass.findViewById(R.id.etPassword)).setText("matkhau123");
        click(pass, R.id.btLogin);
        assertTrue(Screens.idleUntil(pass::isFinishing, 10));
        assertTrue(signedIn());
    }

    /** Android's key store, which Robolectric lacks: keys by alias, in memory. */
    public static class KeyStoreStandIn extends KeyStoreSpi {
        static final Map<String, Key> KEYS = new HashMap<>();
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        public Certificate engineGetCertificate(String alias) { return null; }
        public Date engineGetCreationDate(String alias) { return null; }
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Keys given as bytes are not stored, so only Key objects can be read back.
         */
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        public void engineSetCertificateEntry(String alias, Certificate cert) { }
        public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        public int engineSize() { return KEYS.size(); }
        public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
        public void engineStore(OutputStream stream, char[] password) { }
        public void engineLoad(InputStream stream, char[] password) { }
    }

    @Test
    public void fingerprintSignsInWithTheKeyOfTheLastNumber() throws Exception {
        // signed in by OTP, then out of the number whose key the settings made when fingerprint sign-in was turned on
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CustomEditText) first.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        click(first, R.id.tvLogin);
        Activity signIn = Screens.next(10);
        enterOtp(signIn, server.otp(PHONE));
        // Waiting on signedIn makes sure the number is stored before it is used as the key's alias
        // below.
        assertTrue(Screens.idleUntil(this::signedIn, 10));
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = ec.generateKeyPair();
        // The private key is stored under the current number as its alias, where the fingerprint
        // sign-in is expected to look for it.
        KeyStoreStandIn.KEYS.put(appPref.getPhoneNumber(), pair.getPrivate());
        // its public key registered as the settings screen does, with the code sent
        Activity otp = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OtpAuthActivity.class).putExtra("type", 16)
                .putExtra("publicKey", "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----"));
        // Resend makes the server send a code for this screen, and the wait below catches it.
        otp.findViewById(R.id.tvResendOtp).performClick();
        assertTrue(Screens.idleUntil(() -> server.otp(PHONE) != null, 10));
        Screens.confirmOtp(otp, server.otp(PHONE));
        // signed out from the main screen's drawer
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rlLogout);
        // Confirming logout must clear the stored sign-in, as the next line checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertFalse(signedIn());
        // An unnamed Provider maps KeyStore.AndroidKeyStore to KeyStoreStandIn, so
        // KeyStore.getInstance("AndroidKeyStore") in the app resolves to the in-memory store.
        Security.addProvider(new Provider("AndroidKeyStore", "1", "") {
            { put("KeyStore.AndroidKeyStore", KeyStoreStandIn.class.getName()); }
        });
        // Permission, hardware and one enrolled fingerprint are all set, so the login screen
        // offers fingerprint sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.ivLoginFinger);
            // Completes the authentication started by the click, as if a finger had been
            // recognised.
            fingerprints.authenticationSucceeds();
            assertTrue(Screens.idleUntil(this::signedIn, 10));
        } finally {
            // Removed in finally so later tests do not resolve AndroidKeyStore to this class, even
            // if the sign-in fails.
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void signInBy3G4G() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The 3G/4G button signs in without any number being typed.
        click(login, R.id.ivLogin34G);
        assertTrue(Screens.idleUntil(login::isFinishing, 10));
        assertTrue(signedIn());
    }

    @Test
    public void forgottenPasswordIsReplacedAfterTheOtp() {
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        ((CustomEditText) forget.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        ((CustomEditText) forget.findViewById(R.id.etPassword)).setText("moi12345");
        ((CustomEditText) forget.findViewById(R.id.etConfirmPass)).setText("moi12399");
        click(forget, R.id.btConfirm);
        // Different password and confirmation are caught on the device, and msg_confirm_pass_error
        // appears in tvWrongPass.
        assertEquals(forget.getString(R.string.msg_confirm_pass_error), ((TextView) forget.findViewById(R.id.tvWrongPass)).getText().toString());

        ((CustomEditText) forget.findViewById(R.id.etConfirmPass)).setText("moi12345");
        click(forget, R.id.btConfirm);
        // the ID check screen hands back its result, then the OTP is sent
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vms.com.vn.mymobi.activities.CmtUploadActivity", upload.getComponent().getClassName());
        shadowOf(forget).receiveResult(upload, Activity.RESULT_OK, new Intent());
        Activity otp = Screens.next(10);
        assertTrue(otp instanceof OtpAuthActivity);
        // Password recovery opens the OTP screen with type 4.
        assertEquals(4, otp.getIntent().getIntExtra("type", 0));
        enterOtp(otp, server.otp(PHONE));
        assertTrue(Screens.idleUntil(otp::isFinishing, 10));
        // the recovery screen confirms and closes
        assertTrue(toast(forget.getString(R.string.login_set_password_success)));
        assertTrue(forget.isFinishing());

        LoginPasswordActivity pass = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((EditText) pass.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        ((EditText) pass.findViewById(R.id.etPassword)).setText("moi12345");
        click(pass, R.id.btLogin);
        assertTrue(Screens.idleUntil(pass::isFinishing, 10));
    }

    @Test
    public void managedNumberIsAddedAfterItsOtpThenListedAtSignIn() throws Exception {
        appPref.setPhoneNumber(PHONE);
        // PHONE is already in the list, so adding it again gives the phone_already_added toast.
        appPref.setListPhone(new JSONArray().put(new JSONObject().put("phone", PHONE).put("isPrimary", 1)).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterPhoneActivity.class).putExtra("type", 1);
        EnterPhoneActivity enter = Robolectric.buildActivity(EnterPhoneActivity.class, intent).setup().get();
        ((CustomEditText) enter.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        click(enter, R.id.btAccept);
        assertTrue(toast(enter.getString(R.string.phone_already_added)));

        ((CustomEditText) enter.findViewById(R.id.etPhoneNumber)).setText("0931234567");
        click(enter, R.id.btAccept);
        Activity otp = Screens.next(10);
        // Adding a managed number opens the OTP screen with type 3.
        assertEquals(3, otp.getIntent().getIntExtra("type", 0));
        enterOtp(otp, server.otp("0931234567"));
        assertTrue(Screens.idleUntil(otp::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // The stored list now includes the new number. The check omits the leading 0, so either
        // stored form matches.
        assertTrue(appPref.getListPhone().contains("931234567"));

        // at the next sign-in the account lists it beside the primary number
        appPref.setListPhone("[]");
        LoginPasswordActivity pass = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((EditText) pass.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        ((EditText) pass.findViewById(R.id.etPassword)).setText("matkhau123");
        click(pass, R.id.btLogin);
        assertTrue(Screens.idleUntil(pass::isFinishing, 10));
        assertTrue(appPref.getListPhone().contains("931234567"));
    }

    @Test
    public void captchaMustMatchBeforeTheRoamingRequest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapchaActivity.class)
                .putExtra("type", 0).putExtra("phone", PHONE).putExtra("packageCode", "RN7").putExtra("authorization", "t");
        CapchaActivity capcha = Robolectric.buildActivity(CapchaActivity.class, intent).setup().get();
        TextView shown = capcha.findViewById(R.id.tvCapcha);
        String first = shown.getText().toString();
        // The captcha shown has six characters.
        assertEquals(6, first.length());
        ((EditText) capcha.findViewById(R.id.etInputCapcha)).setText(first + "x");
        click(capcha, R.id.btAccept);
        assertTrue(toast("Mã capcha nhập vào không đúng"));
        assertNotEquals(first, shown.getText().toString());

        ((EditText) capcha.findViewById(R.id.etInputCapcha)).setText(shown.getText().toString());
        click(capcha, R.id.btAccept);
        assertTrue(Screens.idleUntil(capcha::isFinishing, 10));
        // A matching captcha sends the request, and the screen finishes with result code 1.
        assertEquals(1, shadowOf(capcha).getResultCode());
    }

    @Test
    public void roamingRequestIsSignedWithTheServersKeyAndTheCodeSent() {
        appPref.setPhoneNumber(PHONE);
        // signed with a roaming key that the server's settings did not give: refused
        appPref.setString("privateKey_roaming", "khoa-cu");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapchaActivity.class)
                .putExtra("type", 0).putExtra("phone", PHONE).putExtra("packageCode", "RN7").putExtra("authorization", "t");
        CapchaActivity capcha = Robolectric.buildActivity(CapchaActivity.class, intent).setup().get();
        ((EditText) capcha.findViewById(R.id.etInputCapcha)).setText(((TextView) capcha.findViewById(R.id.tvCapcha)).getText());
        click(capcha, R.id.btAccept);
        assertTrue(Screens.idleUntil(capcha::isFinishing, 10));
        assertTrue(shadowOf(capcha).getResultIntent().getStringExtra("response").contains("SIGNATURE_INVALID"));

        // at home the code sent goes with the request: a wrong one is refused
        appPref.setString("privateKey_roaming", "");
        Intent byOtp = new Intent(RuntimeEnvironment.getApplication(), OtpAuthActivity.class)
                .putExtra("type", 41).putExtra("phone", PHONE).putExtra("packageCode", "RN7").putExtra("authorization", "t");
        Activity otp = Screens.launch(byOtp);
        click(otp, R.id.tvResendOtp);
        assertTrue(Screens.idleUntil(() -> server.otp(PHONE) != null, 10));
        // Sends a code that differs from the one sent, and the refusal comes back in the
        // "response" extra.
        Screens.confirmOtp(otp, "000000".equals(server.otp(PHONE)) ? "111111" : "000000");
        assertTrue(shadowOf(otp).getResultIntent().getStringExtra("response").contains("Mã OTP không chính xác"));
        // Relaunches the same intent and confirms it with the real code. This time the response
        // has no "errors".
        Activity again = Screens.launch(byOtp);
        Screens.confirmOtp(again, server.otp(PHONE));
        assertFalse(shadowOf(again).getResultIntent().getStringExtra("response").contains("errors"));
    }
}
