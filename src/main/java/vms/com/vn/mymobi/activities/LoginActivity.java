/*
 * Signs the user in by one of several routes, each ending in the same stored session. OTP sends
 * the number for a code and opens OtpAuthActivity, reusing a code sent less than 60 s ago.
 * Fingerprint verifies the user, fetches a challenge, signs it with the key kept for the last
 * number and logs in with the signature. 3G/4G and Facebook or Google tokens go to their own
 * endpoints. onResponse routes each reply by endpoint, and saveLogin stores the session, finishes
 * and posts FinishActivityEvent(0), which this screen also listens for.
 */
package vms.com.vn.mymobi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Arrays;

import butterknife.ButterKnife;
import es.dmoral.toasty.Toasty;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.edittext.CustomEditText;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Sign-in: phone number + OTP (OtpAuthActivity), password (LoginPasswordActivity), fingerprint for
 * a number that turned it on in settings, 3G/4G by the network's header, Facebook/Google linked
 * numbers. Closes on FinishActivityEvent(0), which a finished login posts.
 */
public class LoginActivity extends BaseActivity implements BiometricCallback {
    /**
     * Request code that marks the Google sign-in result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    ImageView ivBanner;
    TextView tvLogin;
    TextView tvLoginPass;
    CustomEditText etPhoneNumber;
    TextView tvMsgSwitchNetwork;
    TextView tvMsgBuySim;
    JellyToggleButton toggleLang;
    ImageView ivLogin34G;
    ImageView ivIconApp;
    ImageView ivLoginFinger;
    ImageView ivBack;
    View viewFinger;
    TextView tvPolicy;
    RelativeLayout layoutMain;
    ImageView ivBack2;

    private CallbackManager callbackManager;
    /**
     * Set by clickLoginFinger and read when the challenge reply arrives, so it must exist before
     * that reply.
     */
    private Signature signature;
    /**
     * The number whose fingerprint login is offered, read from the stored last_phone value.
     */
    private String lastPhone;
    /**
     * Signal, token and account type of the last social attempt, kept so that a reply with no
     * linked number can pass them on.
     */
    private String[] social;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the screen and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvLogin.setText(context.getString(R.string.login));
        tvLoginPass.setText(context.getString(R.string.login_password_login));
        etPhoneNumber.setHint(context.getString(R.string.hint_phone_number));
        // Only the button's look follows the number's validity; clickLogin checks the number again
        // before any request.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (appUtils.validateMobile(etPhoneNumber.getText().toString().trim())) {
                    tvLogin.setBackgroundResource(R.drawable.bg_button_onbroading);
                } else {
                    tvLogin.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Fingerprint sign-in is offered for the last number that turned it on in settings.
        lastPhone = appPref.getString("last_phone");
        // Shown only when a last number exists and its own login_finger_ flag is set; an empty
        // last number hides both views.
        boolean isFinger = !lastPhone.isEmpty() && appPref.getBoolean("login_finger_" + lastPhone);
        ivLoginFinger.setVisibility(isFinger ? View.VISIBLE : View.GONE);
        viewFinger.setVisibility(isFinger ? View.VISIBLE : View.GONE);

        // Checked means English, which matches the toggle's right side.
        toggleLang.setChecked(!appPref.getNativeLanguage().equals("vi"));
        toggleLang.setOnStateChangeListener((process, state, jtb) -> {
            String lang = state == State.RIGHT ? "en" : "vi";
            // Acts only when the toggle has settled on a side and the language really changes; the
            // view is then rebuilt with the new locale's strings.
            if ((state == State.LEFT || state == State.RIGHT) && !appPref.getNativeLanguage().equals(lang)) {
                appPref.setNativeLanguage(lang);
                appUtils.changeLocale(appPref, this);
                refreshContext();
                initView();
            }
        });

        SpannableString spannableString = new SpannableString(context.getString(R.string.msg_policy));
        String policy = context.getString(R.string.msg_policy);
        // The clickable ranges are found by searching the policy sentence for the terms and
        // privacy strings of the current language.
        spannableString.setSpan(getClickableSpan(1), policy.indexOf(context.getString(R.string.terms)), policy.indexOf(context.getString(R.string.terms)) + context.getString(R.string.terms).length(), 0);
        spannableString.setSpan(getClickableSpan(2), policy.indexOf(context.getString(R.string.privacy_policy)), policy.indexOf(context.getString(R.string.privacy_policy)) + context.getString(R.string.privacy_policy).length(), 0);
        tvPolicy.setMovementMethod(new LinkMovementMethod());
        tvPolicy.setText(spannableString);

        // Tablets use the second back icon in place of the first.
        if (getResources().getBoolean(R.bool.isTablet)) {
            ivBack2.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        }

        callbackManager = CallbackManager.Factory.create();
        // A Facebook success signs in with the user id as the signal and account type "1"; cancel
        // does nothing and errors are only logged.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginSocial(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken(), "1");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Logger.e(error.toString());
            }
        });
    }

    private ClickableSpan getClickableSpan(final int type) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                // Type 1 opens the terms page and any other type the privacy page, both in
                // WebviewActivity.
                if (type == 1) {
                    intent.putExtra("title", context.getString(R.string.terms));
                    intent.putExtra("link", "https://www.operator.example/dieu-khoan-su-dung");
                } else {
                    intent.putExtra("title", context.getString(R.string.privacy_policy));
                    intent.putExtra("link", "https://www.operator.example/bao-mat-thong-tin");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.colorAppBlue));
                ds.setUnderlineText(true);
            }
        };
    }

    public void clickLogin() {
        appUtils.showHideKeyboard(this, 0);
        String phone = etPhoneNumber.getText().toString().trim();
        if (!appUtils.validateMobile(phone)) {
            Toasty.normal(this, context.getString(R.string.validate_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        // A login OTP sent to the same number within 60 s is still valid: reopen its screen.
        long time = 60000 - (System.currentTimeMillis() - appPref.getCurrentTime());
        // For example, an OTP sent 45 s ago leaves time = 60000 - 45000 = 15000 ms. For the same
        // number with OTP type 0, the code screen then reopens without a new request; after 60 s
        // time is 0 or less and a new OTP is requested.
        if (appPref.getTypeOtp() == 0 && time > 0 && appPref.getPhoneNumber().equals(phone)) {
            Intent intent = new Intent(this, OtpAuthActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("phone", phone);
            startActivity(intent);
            return;
        }
        hudLoading.show();
        // The number is converted only for sending; the typed form is what onResponse stores and
        // this method compares.
        apiMyMobifone.getOtpLogin(AppUtils.convertPhone(phone));
        apiMyMobifone.setCallBack(this);
    }

    public void clickLoginPass(View view) {
        startActivity(new Intent(this, LoginPasswordActivity.class));
    }

    public void clickLogin34G(View view) {
        hudLoading.show();
        apiMyMobifone.login34G();
        apiMyMobifone.setCallBack(this);
    }

    public void clickLoginFinger() {
        // the key that the settings made under the number then signed in
        signature = appPref.initSignature(lastPhone);
        // Success continues in onAuthenticationSuccessful, which fetches the server challenge;
        // most other callbacks below do nothing.
        new BiometricManager.BiometricBuilder(this)
                .setTitle(context.getString(R.string.verify))
                .setSubtitle(context.getString(R.string.biometric_verify_subtitle))
                .setDescription(context.getString(R.string.biometric_verify_description))
                .setNegativeButtonText(context.getString(R.string.biometric_negative_button_text))
                .build()
                .authenticate(this);
    }

    public void clickBack() {
        finish();
    }

    public void clickLoginGoogle(View view) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The account comes back in onActivityResult under RC_SIGN_IN.
        startActivityForResult(GoogleSignIn.getClient(this, gso).getSignInIntent(), RC_SIGN_IN);
    }

    public void clickLoginFacebook(View view) {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    public void clickSwitchNetwork(View view) {
        startActivity(new Intent().setClassName(this, "vms.com.vn.mymobi.activities.SwitchMobifoneActivity"));
    }

    public void clickBuySim(View view) {
        startActivity(new Intent().setClassName(this, "vms.com.vn.mymobi.activities.BuySimActivity"));
    }

    private void loginSocial(String signal, String token, String accountType) {
        // The three values are saved before the request because the reply handler reads them from
        // here.
        social = new String[]{signal, token, accountType};
        hudLoading.show();
        apiMyMobifone.loginSocial(signal, token, accountType);
        apiMyMobifone.setCallBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, which drives the callback
        // registered in initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // Google signs in with the email as the signal, the ID token and account type "2";
                // a failed sign-in is only logged.
                loginSocial(account.getEmail(), account.getIdToken(), "2");
            } catch (ApiException e) {
                Logger.e(e.toString());
            }
        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // The loading indicator is closed first; a branch that sends a follow-up request shows it
        // again.
        hudLoading.dismiss();
        JSONArray errors = response.optJSONArray("errors");
        try {
            switch (url) {
                case "https://api.carrier.example/api/auth/getloginotp":
                    // A true data value means the OTP was sent. The type, number and send time
                    // stored here are what clickLogin checks to reuse the code within 60 s.
                    if (response.optBoolean("data")) {
                        String phone = etPhoneNumber.getText().toString().trim();
                        appPref.setTypeOtp(0);
                        appPref.setPhoneNumber(phone);
                        appPref.setCurrentTime(System.currentTimeMillis());
                        Intent intent = new Intent(this, OtpAuthActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    }
                    break;
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    if (errors == null) {
                        // The challenge text is signed as UTF-8 bytes, and the signature is
                        // encoded as URL-safe Base64 without line breaks. The login value is
                        // "biometrics:", that signature, ":" and the biometric id stored for the
                        // number.
                        signature.update(response.optString("data").getBytes(StandardCharsets.UTF_8));
                        String signString = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                        hudLoading.show();
                        apiMyMobifone.loginBiometrics(AppUtils.convertPhone(lastPhone),
                                "biometrics:" + signString + ":" + appPref.getString("biometric_id_" + lastPhone));
                        apiMyMobifone.setCallBack(this);
                    }
                    break;
                case "https://api.carrier.example/api/auth/loginwithsignal":
                    // This branch returns, so no error toast is shown for an unlinked account.
                    if (errors != null) {
                        // No number is linked to this account yet: sign in by OTP, which links it.
                        Intent intent = new Intent(this, EnterPhoneActivity.class);
                        intent.putExtra("signal", social[0]);
                        intent.putExtra("access_token", social[1]);
                        intent.putExtra("account_type", social[2]);
                        startActivity(intent);
                        return;
                    }
                    saveLogin(response);
                    break;
                case "https://api.carrier.example/api/auth/loginwith3g4g":
                case "https://api.carrier.example/api/auth/login-with-biometrics":
                    // 3G/4G and biometric logins store the session only on a reply without errors.
                    if (errors == null) {
                        saveLogin(response);
                    }
                    break;
            }
        } catch (Exception e) {
            // A missing session field in saveLogin ends here and is only logged; the error toast
            // below still runs.
            Logger.e(e.toString());
        }
        if (errors != null) {
            // Any reply with errors shows the first error's message.
            Toasty.normal(this, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    private void saveLogin(JSONObject response) throws Exception {
        // Throws if data, apiSecret, refreshKey or the phone array is missing, before finish is
        // reached.
        JSONObject data = response.getJSONObject("data");
        appPref.setApiSecret(data.getString("apiSecret"));
        appPref.setRefreshKey(data.getString("refreshKey"));
        appPref.setUrlAvatar(data.optString("avatar"));
        appPref.setHasPass(data.optInt("hasPass"));
        appPref.setUserId(data.optInt("userId"));
        appPref.setUserName(data.optString("name"));
        JSONArray jsonArray = data.getJSONArray("phone");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            // The primary entry sets the current number and its settings and overrides the account
            // name stored above.
            if (item.optInt("isPrimary") == 1) {
                appPref.setIsNotification(item.optInt("receive_noti"));
                appPref.setTypePhone(item.optInt("type"));
                appPref.setPhoneNumber(item.getString("phone"));
                appPref.setUserName(item.optString("name"));
            }
        }
        appPref.setListPhone(jsonArray.toString());
        finish();
        // Any subscriber to FinishActivityEvent with id 0, such as finishActivity below, closes on
        // this event.
        EventBus.getDefault().post(new FinishActivityEvent(0));
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        // A failed 3G/4G login gets its own message; other failures show a message only when the
        // device has no network.
        if (url.equals("https://api.carrier.example/api/auth/loginwith3g4g")) {
            Toasty.normal(this, context.getString(R.string.msg_login_34g), Toast.LENGTH_SHORT).show();
        } else if (!appUtils.isNetworkConnected(this)) {
            Toasty.normal(this, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishActivityEvent event) {
        // Other ids are ignored.
        if (event.getId() == 0) {
            finish();
        }
    }

    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        // The biometric id stored for the last number names the key whose challenge is requested;
        // onResponse signs the reply.
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + lastPhone));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onSdkVersionNotSupported() {
    }

    @Override
    public void onBiometricAuthenticationNotSupported() {
    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {
        // Shown when no fingerprint is set up; the other failure callbacks leave the screen as it
        // is.
        Toasty.normal(this, context.getString(R.string.msg_not_settings_finger), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {
    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {
    }

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onAuthenticationCancelled() {
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }
}
