/*
 * Runs a two-step smart OTP screen: the user first enters a four-digit PIN, which is checked
 * against a PIN stored per primary phone number; on a match the screen switches to showing a
 * six-digit time-based code built from a per-number stored secret and refreshed every second with
 * a countdown bar. The integer "type" extra chosen by the caller decides what the accept button
 * then does: copy the code, or send "smart:" plus the code to one of many API calls. Replies
 * arrive in onResponse keyed by endpoint, which stores results in preferences and closes the
 * screen with a result code and often the raw reply.
 */
package vms.com.vn.mymobi.activities;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base32;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.event.CheckOtpEvent;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

/**
 * Fields type and step drive every branch: step moves from 1 to 2 only in clickAccept, and type is
 * read once from the launching intent in onCreate.
 */
public class SmartOtpActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llHeader)
    LinearLayout llHeader;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.pvOtp)
    PinView pvOtp;
    @BindView(R.id.btAccept)
    Button btAccept;
    @BindView(R.id.tvSmartOtp)
    TextView tvSmartOtp;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;

    /**
     * Stays -1 when the intent carries no "type" extra; -1 matches no switch case, so in step 2 it
     * gets the confirm label and sends no request.
     */
    private int type = -1;
    /**
     * 1 means the PIN-entry view and 2 means the code view; initView and clickAccept both branch
     * on it.
     */
    private int step = 1;
    /**
     * Created only in step 2, so it is still null in step 1; onDestroy checks for that before
     * removing callbacks.
     */
    private Handler handler;
    /**
     * The self-reposting tick that redraws the countdown and regenerates the code; kept in a field
     * so onDestroy can remove it from the handler.
     */
    private Runnable handlerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_otp);
        ButterKnife.bind(this);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Pushes the header down by the status bar height so it is not drawn under the status bar;
        // the params replace whatever the layout gave llHeader.
        lp.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);

        llHeader.setLayoutParams(lp);

        // Read before initView, since step 2 picks the button label and clickAccept picks the
        // request from this value.
        type = getIntent().getIntExtra("type", -1);

        // Always starts in step 1, because step is initialised to 1.
        initView();
    }

    private void initView() {
        // Step 1 is the PIN gate; the else branch is the code view reached after a correct PIN.
        if (step == 1) {
            tvTitle.setText(context.getString(R.string.title_smart_otp_enter_pin));
            tvMsg.setText(context.getString(R.string.content_smartotp_enter_pin));

            btAccept.setEnabled(false);
            btAccept.setBackgroundResource(R.drawable.btn_disable);

            btAccept.setText(context.getString(R.string.msg_continue));
            tvSmartOtp.setVisibility(View.GONE);
            pbLoading.setVisibility(View.GONE);

            // Focus and keyboard are requested after 200 ms rather than at once, so the request
            // comes after the views have been laid out and attached.
            new Handler().postDelayed(() -> {
                pvOtp.requestPinFocus();
                appUtils.showHideKeyboard(this, pvOtp, 1);
                appUtils.showHideKeyboard(this, 1);
            }, 200);

            // The accept button is hidden in step 1, so leaving this step happens only through the
            // completion listener calling clickAccept directly.
            btAccept.setVisibility(View.GONE);
            pvOtp.setPinCount(4); //MAX 4
            pvOtp.setOnPinDeleteListener(pin -> btAccept
                    .setBackgroundResource(R.drawable.bg_button_onbroading_disable));
            pvOtp.setOnPinCompletionListener(pin -> {
                // Length is measured after trimming, so only four non-blank characters count as a
                // full PIN.
                int countText = pvOtp.getText().trim().length();

                // The stored PIN is keyed by the primary number, so each primary phone has its own
                // PIN; genSmartOtp derives its secret key the same way.
                String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());

                // A match needs exactly four characters and equality with the stored PIN, compared
                // against the untrimmed text.
                if (countText == 4 && appPref.getString("pin_smart_otp" + numberPrimary).equals(pvOtp.getText())) {
                    btAccept.setBackgroundResource(R.drawable.btn_blue);
                    btAccept.setEnabled(true);
                    // Calls the accept handler itself, which sets step to 2 and rebuilds the view,
                    // so a correct PIN moves straight to the code screen.
                    clickAccept();
                } else {
                    // The error toast fires only for a full four-character entry, not for partial
                    // input that still reached this listener.
                    if (countText == 4) {
                        Toasty.normal(this, context.getString(R.string.msg_pin_error))
                                .show();
                    }
                    btAccept.setEnabled(false);
                    btAccept.setBackgroundResource(R.drawable.btn_disable);
                }
            });
        } else {
            ivThumb.setVisibility(View.VISIBLE);
            btAccept.setVisibility(View.VISIBLE);
            tvSmartOtp.setVisibility(View.VISIBLE);
            // The PIN view is hidden, and the accept button and progress bar shown, for the code
            // view.
            pvOtp.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);

            btAccept.setBackgroundResource(R.drawable.btn_blue);
            btAccept.setEnabled(true);

            // Type 0 labels the button as copy, matching the clipboard branch in clickAccept;
            // every other type gets the confirm label.
            if (type == 0) {
                btAccept.setText(context.getString(R.string.title_copy));
            } else {
                btAccept.setText(context.getString(R.string.confirm));
            }

            tvTitle.setText(context.getString(R.string.title_smart_otp));
            // Fills the code at once so it is visible before the first timer tick runs.
            genSmartOtp();

            handler = new Handler(Looper.getMainLooper());
            handlerTask = new Runnable() {
                @Override
                public void run() {
                    // Seconds left in the current 60-second window of wall-clock time, from 1 to
                    // 60: at epoch seconds with remainder 15 this gives 45; at remainder 0 it
                    // gives 60.
                    int second = (int) (60 - ((System.currentTimeMillis() / 1000) % 60));
                    // Progress runs at 100 units per second, so 45 seconds left sets 4500 and the
                    // animation below slides to 4400 over the next second.
                    pbLoading.setProgress(second * 100);
                    // Writes the countdown message and colours the seconds figure red inside it.
                    appUtils.setColor(tvMsg,
                            String.format(context.getString(R.string.content_smartotp_update), second),
                                            String.valueOf(second),
                            Color.RED);
                    ObjectAnimator animation = ObjectAnimator.ofInt(pbLoading, "progress", (second - 1) * 100);
                    animation.setDuration(1000);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.start();

                    // Reposting itself every 1000 ms keeps the timer running until onDestroy
                    // removes the callback.
                    handler.postDelayed(this, 1000);

                    // The code is rebuilt on each tick, so the shown value changes as soon as a
                    // new 60-second window starts.
                    genSmartOtp();
                }
            };

            // The first tick runs as soon as the main looper handles it; later ticks come from the
            // repost inside run.
            handler.post(handlerTask);
        }
    }

    /**
     * Builds the code shown in tvSmartOtp from the secret stored for the primary number; any
     * failure, such as a missing secret, is printed and the old text is left in place.
     */
    void genSmartOtp() {
        try {
            String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String secretString = appPref.getString("token_smart_otp_" + numberPrimary);
            // Encoding to Base32 and decoding again gives back the string's bytes in the platform
            // default charset, and those bytes are the key passed to the token calculator.
            String secretString32 = new Base32().encodeToString(secretString.getBytes());
            Base32 b32 = new Base32();
            byte[] bytesString32 = b32.decode(secretString32);

            // Uses the RFC 6238 TOTP calculation with SHA-512; the 60 here is the same period the
            // countdown timer measures, so the code and the bar roll over together.
            String totp = TokenCalculator.TOTP_RFC6238(bytesString32, 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            tvSmartOtp.setText(totp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btAccept)
    void clickAccept() {
        // Hides the keyboard on every path, including the first call made from the PIN completion
        // listener.
        appUtils.showHideKeyboard(this, 0);

        // The first call only moves to step 2 and rebuilds the view; no request is sent until the
        // button is pressed again.
        if (step == 1) {
            step = 2;
            initView();
        } else if (type == 0) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the code exactly as displayed, without the "smart:" prefix used for server
            // requests.
            ClipData clip = ClipData.newPlainText("", tvSmartOtp.getText().toString());
            clipboard.setPrimaryClip(clip);

            Toasty.normal(this, String.format(context.getString(R.string.msg_copy_phone),
                    tvSmartOtp.getText().toString())).show();
        } else {
            Intent intent = getIntent();

            // The "smart:" prefix is sent with the code in every request below, and the roaming
            // digests include it too.
            String otp = "smart:" + tvSmartOtp.getText().toString();

            // The loading overlay stays up until onResponse dismisses it as a reply comes in.
            hudLoading.show();
            // Registers this screen for the reply before the call is made, so onResponse receives
            // it.
            apiMyMobifone.setCallBack(this);

            // Each type picks one API call and reads only the intent extras that call needs;
            // replies come back to onResponse keyed by endpoint.
            switch (type) {
                case 16:
                    apiMyMobifone.onOffBiometrics(intent.getStringExtra("publicKey"), "1", otp);
                    break;
                case 19:
                    apiMyMobifone.registerSmartOtp(otp);
                    break;
                case 3:
                    apiMyMobifone.addNewPhone(intent.getStringExtra("phone"), otp);
                    break;
                case 20:
                    String voucherCode = intent.getStringExtra("voucherCode");
                    apiMyMobifone.loyaltyExchangeDatacode(voucherCode, otp);
                    break;
                case 21:
                // Types 21 and 34 send the same point exchange with the same fixed string
                // argument.
                case 34:
                    int point = intent.getIntExtra("point", 0);
                    apiMyMobifone.loyaltyExchangePoint(point, otp, "CUOC");
                    break;
                case 22:
                    int packId = intent.getIntExtra("packId", 0);
                    int countPack = intent.getIntExtra("countPack", 0);
                    apiMyMobifone.loyaltyExchangeCombo(packId, countPack, otp);
                    break;
                case 12:
                    apiMyMobifone.rechargeCard(intent.getStringExtra("cardCode"),
                            appPref.getPhoneNumber(),
                            otp);
                    break;
                case 23:
                    String cardCodeOther = intent.getStringExtra("cardCode");
                    String phoneOther = intent.getStringExtra("phone_other");
                    apiMyMobifone.rechargeCardOther(cardCodeOther, phoneOther, otp);
                    break;
                case 6:
                case 7:
                case 8:
                // Types 6, 7, 8 and 11 send the same verification with "1"; onResponse later tells
                // them apart by type when it stores a timestamp.
                case 11:
                    apiMyMobifone.verifyOtpFactory(otp, "1");
                    break;
                case 9:
                    apiMyMobifone.checkOtp(appPref.getPhoneNumber(), "bankDepositOTP", otp);
                    break;
                case 5:
                    apiMyMobifone.verifyOtpFactory(otp, "2");
                    break;
                case 14:
                    apiMyMobifone.refreshApi(otp);
                    break;
                case 24:
                    String name = intent.getStringExtra("name");
                    String email = intent.getStringExtra("email");
                    String partnerCode = intent.getStringExtra("partnerCode");
                    // String.valueOf turns a missing name into the text "null" instead of passing
                    // null.
                    apiMyMobifone.getPromotionRegister(String.valueOf(name), email, partnerCode, otp);
                    break;
                case 18:
                    this.apiMyMobifone.esimOrder(otp, "");
                    break;
                case 26:
                    int packageId = intent.getIntExtra("packId", 0);
                    String oldPackageCode = intent.getStringExtra("oldPackageCode");
                    String textConfirm = intent.getStringExtra("textConfirm");
                    String invitePhone = intent.getStringExtra("invitePhone");
                    String rule = intent.getStringExtra("rule");
                    int isCheck = intent.getIntExtra("isCheck", 0);
                    int isAutoExtended = intent.getIntExtra("isAutoExtended", 0);
                    String voucher = intent.getStringExtra("voucher");
                    String historyId = intent.getStringExtra("historyId");
                    boolean isShowPoint = intent.getBooleanExtra("isShowPoint", false);
                    boolean isReduce = intent.getBooleanExtra("isReduce", false);
                    // With no voucher, empty strings are sent for both historyId and voucher, even
                    // if a historyId extra exists.
                    if (voucher != null) {
                        apiMyMobifone.registerPackage(packageId, rule, oldPackageCode,
                                historyId, voucher, textConfirm, isCheck, isAutoExtended, invitePhone,
                                otp, isShowPoint, isReduce);
                    } else {
                        apiMyMobifone.registerPackage(packageId, rule, oldPackageCode,
                                "", "", textConfirm, isCheck, isAutoExtended, invitePhone, otp, isShowPoint, isReduce);
                    }
                    break;
                case 25:
                    int packageIdOther = intent.getIntExtra("packId", 0);
                    String oldPackageCodeOther = intent.getStringExtra("oldPackageCode");
                    String textConfirmOther = intent.getStringExtra("textConfirm");
                    String giftNumberOther = intent.getStringExtra("giftNumber");
                    String voucherOther = intent.getStringExtra("voucher");

                    String historyIdOther = intent.getStringExtra("historyId");

                    if (voucherOther != null) {
                        // A missing old package code is sent as an empty string in both branches;
                        // the second argument is always empty for this call.
                        apiMyMobifone.giftPackage(packageIdOther, "",
                                oldPackageCodeOther == null ? "" : oldPackageCodeOther,
                                historyIdOther, voucherOther, textConfirmOther, giftNumberOther, otp);
                    } else {
                        apiMyMobifone.giftPackage(packageIdOther, "",
                                oldPackageCodeOther == null ? "" : oldPackageCodeOther,
                                "", "", textConfirmOther, giftNumberOther, otp);
                    }
                    break;
                case 27:
                    String packageCodeCancelOther = intent.getStringExtra("packageCodeCancel");
                    String textConfirmOther2 = intent.getStringExtra("textConfirm");
                    apiMyMobifone.cancelPackage(packageCodeCancelOther, textConfirmOther2, otp);
                    break;
                case 28:
                    boolean isTextConfirm = intent.getBooleanExtra("isTextConfirm", false);
                    int packageIdService = intent.getIntExtra("packageId", 0);
                    String textConfirm2 = intent.getStringExtra("textConfirm");
                    // The confirmation text is sent only when the flag is set; the flag defaults
                    // to false when the extra is absent.
                    if (isTextConfirm) {
                        apiMyMobifone.registerService2(packageIdService, textConfirm2, otp);
                    } else {
                        apiMyMobifone.registerService(packageIdService, otp);
                    }
                    break;
                case 29:
                    // Unlike type 28, a missing flag here defaults to true, so the call with
                    // confirmation text is the default.
                    boolean isTextConfirmService = intent.getBooleanExtra("isTextConfirm", true);
                    String textConfirmService = intent.getStringExtra("textConfirm");
                    String packageCode = intent.getStringExtra("packageCode");
                    if (isTextConfirmService) {
                        apiMyMobifone.cancelService2(packageCode, textConfirmService, otp);
                    } else {
                        apiMyMobifone.cancelService(packageCode, otp);
                    }
                    break;
                case 30:
                    String packageCodeAuto = intent.getStringExtra("packageCode");
                    // A missing package code becomes the text "null" through String.valueOf.
                    apiMyMobifone.packageAutoRenew(String.valueOf(packageCodeAuto), "" , otp);
                    break;
                case 31:
                    String authorizationRegister = "Bearer " + intent.getStringExtra("authorization");
                    // Drops the first character of the phone, for example "0123456789" becomes
                    // "123456789"; this throws if the phone extra is missing, and the same trimmed
                    // value goes into both the digest and the request.
                    String phoneRegister = intent.getStringExtra("phone").substring(1);
                    // A per-request id made from the current time in milliseconds, built once so
                    // the digest and the request carry the same value.
                    String instraceIdRegister = "ANDROID" + System.currentTimeMillis();
                    String packageCodeRegister = intent.getStringExtra("packageCode");

                    // The digest is the SHA-256 hex of the stored roaming key, the constant 1,
                    // package code, trimmed phone, request id and prefixed code joined by colons,
                    // in that order; the 1 also goes as the last request argument.
                    String digestRegister = SmartOtpActivity.encode(appPref.getString("privateKey_roaming") +
                            ":" + 1 + ":" + packageCodeRegister + ":" + phoneRegister + ":" + instraceIdRegister + ":" + otp);

                    apiMyMobifone.registerRoaming(authorizationRegister, instraceIdRegister, phoneRegister, packageCodeRegister,
                            otp, digestRegister, 1);
                    apiMyMobifone.setCallBack(this);
                    break;
                case 32:
                    String authorizationCancel = "Bearer " + intent.getStringExtra("authorization");
                    // Same trimming, request id and digest layout as type 31, sent to the cancel
                    // call.
                    String phoneCancel = intent.getStringExtra("phone").substring(1);
                    String instraceIdCancel = "ANDROID" + System.currentTimeMillis();
                    String packageCodeCancel = intent.getStringExtra("packageCode");

                    String digestCancel = SmartOtpActivity.encode(appPref.getString("privateKey_roaming") +
                            ":" + 1 + ":" + packageCodeCancel + ":" + phoneCancel + ":" + instraceIdCancel + ":" + otp);

                    apiMyMobifone.cancelRoaming(authorizationCancel, instraceIdCancel, phoneCancel, packageCodeCancel,
                            otp, digestCancel, 1);
                    apiMyMobifone.setCallBack(this);
                    break;
                case 33:
                    int voucherIdMyPoint = intent.getIntExtra("id", 0);
                    String priceMyPoint = intent.getStringExtra("price");
                    // The id extra defaults to 0 and is sent as text, so a missing id goes as "0".
                    apiMyMobifone.exchangeVoucherMyPoint(String.valueOf(voucherIdMyPoint), priceMyPoint, String.valueOf(otp));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the SHA-256 of the input as 64 lowercase hex characters, or null if SHA-256 is
     * unavailable; the input bytes use the platform default charset.
     */
    public static String encode(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(password.getBytes());
            return bytesToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Convert bytes -> hex
    private static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Adding 0x100 makes every value 256 to 511, whose hex always has three digits;
            // dropping the first gives two zero-padded digits, so byte 0x0A gives "10a" then "0a",
            // and byte -1 gives "1ff" then "ff".
            builder.append(Integer.toString((0xFF & b) + 0x100, 16).substring(1));
        }
        return builder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the countdown ticks so the runnable does not keep updating views after the
            // screen is gone.
            handler.removeCallbacks(handlerTask);
        }
        // Keyboard cleanup is delayed 200 ms, the same delay used to open it in step 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pvOtp.clearPvFocus();
                appUtils.showHideKeyboard(SmartOtpActivity.this, pvOtp, 0);
                appUtils.showHideKeyboard(SmartOtpActivity.this, 0);
            }
        }, 200);
    }

    @Override
    public void onResponse(JSONObject response, String key) {
        // Every reply ends the loading overlay that clickAccept showed, whatever the endpoint.
        hudLoading.dismiss();

        JSONArray array = response.optJSONArray("errors");
        // An "errors" array closes the screen with the first error message, except for the listed
        // endpoint keys, whose cases below pass the whole reply, errors included, back to the
        // caller. An "errors" object rather than an array is not caught here, since optJSONArray
        // returns null for it.
        if (array != null && !key.equals("https://api.carrier.example/api/service/cancel")
                && !key.equals("https://api.carrier.example/api/package/cancel-other")
                && !key.equals("https://api.carrier.example/api/package/share-package")
                && !key.equals("https://api.carrier.example/api/package/auto-renew")
                && !key.equals("https://api.carrier.example/api/user/rechargecard-other")
                && !key.equals("https://api.carrier.example/api/kndl/exchangepoint")
                && !key.equals("https://api.carrier.example/api/kndl/exchangecombo")
                && !key.equals("https://api.carrier.example/api/package/register-other")
                && !key.equals("https://api.carrier.example/api/package/cancel")
                && !key.equals("https://api.carrier.example/api/service/register")
                && !key.equals("https://api.carrier.example/api/package/register")) {
            JSONObject jsonObject = array.optJSONObject(0);
            Toasty.normal(this, jsonObject.optString("message")).show();
            finish();
            return;
        }

        // Each case reads fields that may be missing; the outer catch logs any exception, such as
        // a null data object, and leaves the screen open.
        try {
            switch (key) {
                case "https://api.carrier.example/api/userbiometrics/update-status-biometrics":
                    // Biometric login is marked on, and its id saved, under keys that include the
                    // current phone number.
                    appPref.setBoolean("login_finger_" + appPref.getPhoneNumber(), true);
                    appPref.setString("biometric_id_" + appPref.getPhoneNumber(),
                            response.optJSONObject("data").optString("biometric_id"));
                    setResult(RESULT_OK);
                    finish();
                    break;
                case "https://api.carrier.example/api/auth/passwordlogin": {
                    try {
                        JSONObject data = response.optJSONObject("data");
                        appPref.setApiSecret(data.getString("apiSecret"));
                        appPref.setRefreshKey(data.getString("refreshKey"));
                        appPref.setUrlAvatar(data.optString("avatar"));
                        appPref.setHasPass(data.optInt("hasPass"));
                        appPref.setUserId(data.optInt("userId"));
                        appPref.setUserName(data.optString("name"));

                        // Reads the same data object again with the throwing getters, so a missing
                        // phone array jumps to the catch below and nothing after it is stored.
                        JSONArray jsonArray = response.getJSONObject("data").getJSONArray("phone");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.optJSONObject(i);
                            // Only entries flagged primary update the stored phone, type and name;
                            // if several are flagged, the last one wins.
                            if (item.optInt("isPrimary") == 1) {
                                appPref.setIsNotification(item.optInt("receive_noti"));
                                appPref.setTypePhone(item.optInt("type"));
                                appPref.setPhoneNumber(item.getString("phone"));
                                appPref.setUserName(item.optString("name"));
                            }
                        }

                        // Reward parsing has its own catch, so a missing or malformed reward does
                        // not stop the phone list from being stored and the screen from closing.
                        try {
                            JSONObject reward = data.optJSONObject("reward");
                            Logger.e(reward.toString());
                            if (reward != null) {
                                JSONObject ctkm = reward.optJSONObject("ctkm");
                                JSONObject voucher = reward.optJSONObject("voucher");

                                if (ctkm != null) {
                                    // The stored promotion text follows the app language: "vi"
                                    // picks the plain field and any other language the English
                                    // field; the voucher flag is set only when there is no
                                    // promotion object.
                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        appPref.setContentCtkm(ctkm.optString("contentNoti"));
                                    } else {
                                        appPref.setContentCtkm(ctkm.optString("contentNotiEn"));
                                    }
                                } else if (voucher != null) {
                                    appPref.setIsVoucher(true);
                                }
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }

                        appPref.setListPhone(jsonArray.toString());

                        finish();
                        // The event is posted after finish so other screens listening for it can
                        // close too.
                        EventBus.getDefault().post(new FinishActivityEvent(0));
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                case "https://api.carrier.example/api/auth/refreshlogin": {
                    finish();
                    break;
                }
                case "https://api.carrier.example/api/auth/addnewphone":
                    // The PIN field is cleared before the reply is handled, even though the PIN
                    // view is already hidden in step 2.
                    pvOtp.setText("");
                    try {
                        Toasty.normal(this, context.getString(R.string.msg_add_phone_success)).show();

                        // The new phone is appended as non-primary, so the primary number, and the
                        // PIN and secret keyed by it, stay the same.
                        JSONObject obj = new JSONObject();
                        obj.put("phone", response.optJSONObject("data").optString("phone"));
                        obj.put("type", response.optJSONObject("data").optString("type"));
                        obj.put("name", response.optJSONObject("data").optString("name"));
                        obj.put("isPrimary", 0);

                        JSONArray listPhone = new JSONArray(appPref.getListPhone());
                        listPhone.put(obj);

                        appPref.setListPhone(listPhone.toString());

                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    break;
                case "https://api.carrier.example/api/user/rechargecard":
                    try {
                        // Success needs a true data value and a status other than 2; otherwise the
                        // screen stays open and only the popup check below runs.
                        if (response.optBoolean("data") && response.optInt("status") != 2) {
                                Toast.makeText(this, String.format(context.getString(R.string.success_scratch_card),
                                appUtils.formatNumber(response.optInt("card_value"))), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);

                            if (response.has("reward")) {
                                appPref.setIsVoucher(true);
                            }
                            finish();
                        }

                        String contentPopup = response.optString("contentPopup");
                        String ctkmId = response.optString("ctkm_id");
                        // optString gives "" for a missing key and "null" for a JSON null, so both
                        // are treated as no popup.
                        if (!contentPopup.isEmpty() && !contentPopup.equals("null")) {
                            final Dialog dialog = new Dialog(SmartOtpActivity.this, R.style.Theme_Dialog);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_confirm);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(false);
                            dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;

                            ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                            ((TextView) dialog.findViewById(R.id.tvMessage)).setText(contentPopup);
                            ((Button) dialog.findViewById(R.id.btConfirm)).setText("Chơi game");
                            // Confirming stores 2 under "popCount" and opens an in-app deep link
                            // built with the promotion id from the reply, used both as part of the
                            // link target and as its parameter.
                            dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                                dialog.dismiss();
                                appPref.setInt("popCount",2);
                                String deepLink = "myoperator://?deepLink=join_ctkm_endpoint_"+ ctkmId+ "&ctkmId="+ ctkmId;
                                appUtils.openMMLink(this, appPref, deepLink);
                            });
                            dialog.show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/rechargecard-other":
                    try {
                        Intent rechargeCardOtherIntent = new Intent();
                        rechargeCardOtherIntent.putExtra("response", response.toString());
                        // Result code 1 with the raw reply lets the calling screen read the
                        // outcome, errors included, since this key skips the early error check.
                        setResult(1, rechargeCardOtherIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/kndl/exchangepoint":
                    try {
                        Intent exchangeIntent = new Intent();
                        exchangeIntent.putExtra("response", response.toString());
                        setResult(1, exchangeIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    break;
                case "https://api.carrier.example/api/auth/verifyotpfactor2":
                    try {
                        // Only a reply with no errors array and non-empty data is stored;
                        // otherwise the screen stays open.
                        if (response.optJSONArray("errors") == null && !response.optString("data").isEmpty() ) {
                            // Resets a stored time to 0 before the new token is saved.
                            appPref.setCurrentTime(0);
                            String data = response.getString("data");
                            // The data prefix picks the storage: "LTP:" is saved and announced
                            // through a CheckOtpEvent, and "STP:" is saved after recording a time
                            // for the calling flow.
                            if (data.startsWith("LTP:")) {
                                appPref.setLtp(data);
                                EventBus.getDefault().post(new CheckOtpEvent("LTP"));
                            } else if (data.startsWith("STP:")) {
                                // Types 11, 6, 7 and 8 each record the current time under their
                                // own preference; other types, such as 5, record none.
                                switch (type) {
                                    case 11:
                                        appPref.setCurrentTimeUpdateInfo(System.currentTimeMillis());

                                        break;
                                    case 6:
                                        appPref.setCurrentTimeRecharge(System.currentTimeMillis());

                                        break;
                                    case 7:
                                        appPref.setCurrentTimeAutopay(System.currentTimeMillis());

                                        break;
                                    case 8:
                                        appPref.setCurrentTimePayment(System.currentTimeMillis());
                                }

                                appPref.setStp(data);
                            }

                            // Reached for either prefix, and also when the data has neither, so
                            // the caller gets RESULT_OK in all three cases.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/others/order-esim": {
                    // The eSIM code, serial and receipt link are stored with the order time for
                    // later screens to read.
                    String esimCode = response.optJSONObject("data").optString("esim");
                    String esimSerial = response.optJSONObject("data").optString("serial");
                    String urlReceipt = response.optJSONObject("data").optString("urlReceipt");
                    appPref.setString("esim_code", esimCode);
                    appPref.setString("esim_serial", esimSerial);
                    appPref.setLong("esim_time_order", System.currentTimeMillis());
                    appPref.setString("esim_urlReceipt", urlReceipt);

                    setResult(RESULT_OK);
                    finish();
                    break;
                }
                case "https://api.carrier.example/api/promotions/registerpromotion": {
                    Intent intent = new Intent();
                    // getString throws if "data" is missing, which skips to the outer catch and
                    // leaves the screen open.
                    intent.putExtra("data", response.getString("data"));

                    JSONObject errors = response.optJSONObject("errors");
                    // This key expects "errors" as an object; in that case the message is toasted
                    // and the screen stays open without a result.
                    if (errors != null) {
                        intent.putExtra("errors", errors.optString("message"));
                        Toast.makeText(SmartOtpActivity.this, errors.optString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        setResult(1, intent);
                        finish();
                    }
                    break;
                }
                case "https://api.carrier.example/api/package/register-other":
                    try {
                        Intent giftIntent = new Intent();
                        giftIntent.putExtra("response", response.toString());
                        setResult(1, giftIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    break;
                case "https://api.carrier.example/api/package/register":
                    try {
                        Intent registerIntent = new Intent();
                        registerIntent.putExtra("response", response.toString());
                        setResult(1, registerIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/kndl/exchangecombo":
                case "https://api.carrier.example/api/package/cancel-other":
                    try {
                        Intent cancelIntent = new Intent();
                        cancelIntent.putExtra("response", response.toString());
                        // Both of these keys close with result code 2 instead of 1, carrying the
                        // raw reply.
                        setResult(2, cancelIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/package/cancel":
                    try {
                        Intent cancelIntent = new Intent();
                        cancelIntent.putExtra("response", response.toString());
                        setResult(1, cancelIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/package/share-package":
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.putExtra("response", response.toString());
                        // Closes without setting a result, so the extra built here is not
                        // delivered to the caller.
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;

                case "https://api.carrier.example/api/service/register":
                case "https://api.carrier.example/api/package/auto-renew":
                    try {
                        Intent registerServiceIntent = new Intent();
                        registerServiceIntent.putExtra("response", response.toString());
                        setResult(1, registerServiceIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/transfer/transfer":
                    // Closes with RESULT_OK only when the reply's result flag is true; a false
                    // flag leaves the screen open.
                    if (response.optJSONObject("data").optBoolean("result")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case "https://api.carrier.example/api/service/cancel": {
                    try {
                        Intent cancelServiceIntent = new Intent();
                        cancelServiceIntent.putExtra("response", response.toString());
                        // Result code 2 with the raw reply, the same code used for the
                        // cancel-other and combo-exchange keys.
                        setResult(2, cancelServiceIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                case "https://api.carrier.example/api/mypoint/exchange-voucher":
                    try {
                        Intent exchangeVoucherIntent = new Intent();
                        exchangeVoucherIntent.putExtra("response", response.toString());
                        setResult(1, exchangeVoucherIntent);
                        finish();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.tvBack)
    void clickBack() {
        // Clears PIN focus before closing, so the keyboard tied to the PIN view can be dismissed;
        // onDestroy also hides it after a delay.
        pvOtp.clearPvFocus();
        finish();
    }
}
