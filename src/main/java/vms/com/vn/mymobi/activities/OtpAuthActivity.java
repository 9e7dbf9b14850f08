/*
 * Collects a six-digit one-time code and, depending on the integer "type" extra, sends it with the
 * request that type selects, or hands it straight back to the caller. A 60-second countdown hides
 * the resend link until it ends. Resending asks again for a code for the same type, and a
 * successful send clears the pin and restarts the countdown. Replies reach onResponse keyed by
 * request URL. Each branch stores state in preferences, posts finish events, or returns the reply
 * to the caller with a result code, and most successful branches close the screen. Replies that
 * fall out of that switch with an errors array toast the first error, and 403 failures toast the
 * last pipe-separated part of the error message.
 */
package vms.com.vn.mymobi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.ButterKnife;
import es.dmoral.toasty.Toasty;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.event.CheckOtpEvent;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.network.CallbackApi;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * OTP confirmation. The caller (or this screen, on resend) has the OTP sent; the code entered here
 * goes with the request that the "type" extra names, and the reply goes back to the caller as the
 * smart OTP screen returns it ("response" extra, result 1 or 2), or the login is stored.
 */
public class OtpAuthActivity extends BaseActivity implements CallbackApi.CallBackRecoverPass {
    TextView tvTitle;
    PinView pvOtp;
    TextView tvMsgPinOtp;
    Button btAccept;
    TextView tvResendOtp;
    TextView tvCountTime;
    LinearLayout llHeader;
    ImageView ivBackOtp;
    ImageView ivBackOtp2;
    RelativeLayout layoutMainOTP;

    /**
     * Sets both the pin view's cell count and the exact trimmed length that clickAcceptOtp
     * accepts.
     */
    private static final int OTP_LENGTH = 6;
    /**
     * Selects the request in clickAcceptOtp, the resend request in clickResendOtp, the action name
     * in prefixOtp, and the per-type steps in some reply branches.
     */
    private int type;
    /**
     * The number sent with login, add-phone, password and recover requests; it falls back to the
     * stored phone number when no "phone" extra was passed.
     */
    private String phone;
    /**
     * At most one countdown runs: startCountDown cancels the old one before creating another, and
     * onDestroy cancels the last.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_auth);
        ButterKnife.bind(this);

        // A missing extra gives 0, so such a screen behaves like the login OTP flow.
        type = getIntent().getIntExtra("type", 0);
        phone = getIntent().getStringExtra("phone");
        if (phone == null) {
            phone = appPref.getPhoneNumber();
        }

        ((ViewGroup.MarginLayoutParams) llHeader.getLayoutParams()).topMargin = AppUtils.getStatusBarHeightv2(this);
        // Tablets use the second back icon and hide the first.
        if (getResources().getBoolean(R.bool.isTablet)) {
            ivBackOtp2.setVisibility(View.VISIBLE);
            ivBackOtp.setVisibility(View.GONE);
        }

        tvTitle.setText(context.getString(R.string.otp_confirm));
        tvMsgPinOtp.setText(context.getString(R.string.hint_otp));
        btAccept.setText(context.getString(R.string.confirm));
        SpannableString resend = new SpannableString(context.getString(R.string.login_resend_code));
        // The span covers the whole text, from 0 to its length, so the entire resend label is
        // underlined.
        resend.setSpan(new UnderlineSpan(), 0, resend.length(), 0);
        tvResendOtp.setText(resend);

        pvOtp.setPinCount(OTP_LENGTH);
        // The button background only switches between enabled and disabled looks; clickAcceptOtp
        // still checks the length itself, so a short code is rejected even if the button is
        // tapped.
        pvOtp.setOnPinCompletionListener(pin -> btAccept.setBackgroundResource(R.drawable.bg_button_onbroading));
        pvOtp.setOnPinDeleteListener(pin -> btAccept.setBackgroundResource(R.drawable.bg_button_onbroading_disable));
        // Starts at once because the code has already been sent when this screen opens.
        startCountDown();
    }

    private void startCountDown() {
        // Without this cancel, an old timer would keep ticking and could show the countdown again
        // after a new one began.
        if (timer != null) {
            timer.cancel();
        }
        // Runs for 60,000 ms in all and ticks every 1,000 ms.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, by integer division; for example, 45,300 ms remaining shows
                // 45.
                tvCountTime.setText(String.format(context.getString(R.string.login_otp_countdown), (int) millisUntilFinished / 1000));
                tvCountTime.setVisibility(View.VISIBLE);
                tvResendOtp.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Only after the full minute does the resend link replace the countdown text.
                tvResendOtp.setVisibility(View.VISIBLE);
                tvCountTime.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Validates the code, shows the loader and registers this screen as the API callback, then
     * starts the request chosen by type. Its reply arrives in onResponse or onError, which dismiss
     * the loader.
     */
    public void clickAcceptOtp(View view) {
        String otp = pvOtp.getText().trim();
        // Any other length, including an empty pin, only toasts the hint, and no request or loader
        // starts.
        if (otp.length() != OTP_LENGTH) {
            Toasty.normal(this, context.getString(R.string.hint_otp), Toast.LENGTH_SHORT).show();
            return;
        }
        appUtils.showHideKeyboard(this, 0);
        Intent intent = getIntent();
        hudLoading.show();
        // Set before any request so that its reply is delivered to this screen's onResponse.
        apiMyMobifone.setCallBack(this);
        switch (type) {
            case 0:
            case 1:
                // Types 0 and 1 both log in with the code, passing the "signal", "access_token"
                // and "account_type" extras through unchanged.
                apiMyMobifone.loginOtp(AppUtils.convertPhone(phone), otp, intent.getStringExtra("signal"),
                        intent.getStringExtra("access_token"), intent.getStringExtra("account_type"));
                break;
            case 2:
                try {
                    // If the "data" extra is missing or is not valid JSON, the exception is
                    // caught, the loader is dismissed and the error is only logged, so no request
                    // is sent.
                    apiMyMobifone.registerMembership(new JSONObject(intent.getStringExtra("data")), otp);
                } catch (Exception e) {
                    hudLoading.dismiss();
                    Logger.e(e.toString());
                }
                break;
            case 3:
                apiMyMobifone.addNewPhone(AppUtils.convertPhone(phone), otp);
                break;
            case 4:
                apiMyMobifone.recoverPass(intent.getStringExtra("pass"), AppUtils.convertPhone(phone), otp);
                // Also registers for the recover-pass callback, whose replies
                // onResponseRecoverPass forwards to onResponse.
                apiMyMobifone.setCallBackRecoverPass(this);
                break;
            case 5:
                // Type 5 verifies the factor code with "2". Types 6, 7, 8 and 11 below use "1",
                // and all of them are answered in the factor-verify reply branch.
                apiMyMobifone.verifyOtpFactory(otp, "2");
                break;
            case 6:
            case 7:
            case 8:
            case 11:
                apiMyMobifone.verifyOtpFactory(otp, "1");
                break;
            case 12:
                // Uses the stored phone number, not the phone field, as the number to recharge.
                apiMyMobifone.rechargeCard(intent.getStringExtra("cardCode"), appPref.getPhoneNumber(), otp);
                break;
            case 13:
                // The same password-login call is made without a code when the user asks to
                // resend.
                apiMyMobifone.loginPassword(AppUtils.convertPhone(phone), intent.getStringExtra("pass"), otp);
                break;
            case 16:
                apiMyMobifone.onOffBiometrics(intent.getStringExtra("publicKey"), "1", otp);
                break;
            case 18:
                // Uses the "signatureUrl" extra when present, otherwise the value saved earlier
                // under esim_signatureUrl.
                apiMyMobifone.esimOrder(otp, String.valueOf(intent.hasExtra("signatureUrl") ? intent.getStringExtra("signatureUrl") : appPref.getString("esim_signatureUrl")));
                break;
            case 19:
                apiMyMobifone.registerSmartOtp(otp);
                break;
            case 21:
                apiMyMobifone.deleteAccount(otp);
                break;
            case 30:
                apiMyMobifone.getPromotionRegister(String.valueOf(intent.getStringExtra("name")),
                        intent.getStringExtra("email"), intent.getStringExtra("partnerCode"), otp);
                break;
            case 31:
                apiMyMobifone.rechargeCardOther(intent.getStringExtra("cardCode"), intent.getStringExtra("phone_other"), otp);
                break;
            case 32:
                // When the extra is absent this is false, so the plain registerService call is
                // made.
                if (intent.getBooleanExtra("isTextConfirm", false)) {
                    apiMyMobifone.registerService2(intent.getIntExtra("packageId", 0), intent.getStringExtra("textConfirm"), otp);
                } else {
                    apiMyMobifone.registerService(intent.getIntExtra("packageId", 0), otp);
                }
                break;
            case 33:
                // Here the missing-extra default is true, so a caller that omits it gets
                // cancelService2.
                if (intent.getBooleanExtra("isTextConfirm", true)) {
                    apiMyMobifone.cancelService2(intent.getStringExtra("packageCode"), intent.getStringExtra("textConfirm"), otp);
                } else {
                    apiMyMobifone.cancelService(intent.getStringExtra("packageCode"), otp);
                }
                break;
            case 34:
            case 45:
                // Types 34 and 45 share this exchange and always pass "CUOC" as its last argument.
                apiMyMobifone.loyaltyExchangePoint(intent.getIntExtra("point", 0), otp, "CUOC");
                break;
            case 35:
                apiMyMobifone.loyaltyExchangeCombo(intent.getIntExtra("packId", 0), intent.getIntExtra("countPack", 0), otp);
                break;
            case 36:
                apiMyMobifone.loyaltyExchangeDatacode(intent.getStringExtra("voucherCode"), otp);
                break;
            case 37: {
                String oldPackageCode = intent.getStringExtra("oldPackageCode");
                String voucher = intent.getStringExtra("voucher");
                // A null old package code is sent as "". History id and voucher are sent only when
                // a voucher extra exists; otherwise both are "".
                apiMyMobifone.giftPackage(intent.getIntExtra("packId", 0), "", oldPackageCode == null ? "" : oldPackageCode,
                        voucher != null ? intent.getStringExtra("historyId") : "", voucher != null ? voucher : "",
                        intent.getStringExtra("textConfirm"), intent.getStringExtra("giftNumber"), otp);
                break;
            }
            case 38: {
                String voucher = intent.getStringExtra("voucher");
                // The voucher gating matches type 37, but the old package code is passed through
                // even when null.
                apiMyMobifone.registerPackage(intent.getIntExtra("packId", 0), intent.getStringExtra("rule"),
                        intent.getStringExtra("oldPackageCode"), voucher != null ? intent.getStringExtra("historyId") : "",
                        voucher != null ? voucher : "", intent.getStringExtra("textConfirm"), intent.getIntExtra("isCheck", 0),
                        intent.getIntExtra("isAutoExtended", 0), intent.getStringExtra("invitePhone"), otp,
                        intent.getBooleanExtra("isShowPoint", false), intent.getBooleanExtra("isReduce", false));
                break;
            }
            case 39:
                apiMyMobifone.cancelPackage(intent.getStringExtra("packageCodeCancel"), intent.getStringExtra("textConfirm"), otp);
                break;
            case 40:
                apiMyMobifone.packageAutoRenew(String.valueOf(intent.getStringExtra("packageCode")), String.valueOf(intent.getStringExtra("textConfirm")), otp);
                break;
            case 41:
            case 42: {
                // The token gets a "Bearer " prefix, and the number drops its first character, so
                // a ten-character "phone" extra is sent as nine characters.
                String authorization = "Bearer " + intent.getStringExtra("authorization");
                String phoneRoaming = intent.getStringExtra("phone").substring(1);
                // Built from the current time in milliseconds, so each submission carries a new
                // id.
                String instraceId = "ANDROID" + System.currentTimeMillis();
                String packageCode = intent.getStringExtra("packageCode");
                // The digest covers the stored roaming key, the fixed 1, the package code, the
                // shortened number, the id and the code, joined by colons. The same id, number,
                // code and 1 also go in the request itself.
                String digest = SmartOtpActivity.encode(appPref.getString("privateKey_roaming") + ":" + 1 + ":" + packageCode
                        + ":" + phoneRoaming + ":" + instraceId + ":" + otp);
                if (type == 41) {
                    apiMyMobifone.registerRoaming(authorization, instraceId, phoneRoaming, packageCode, otp, digest, 1);
                } else {
                    apiMyMobifone.cancelRoaming(authorization, instraceId, phoneRoaming, packageCode, otp, digest, 1);
                }
                break;
            }
            case 43:
                apiMyMobifone.confirmLinkingMyPoint(intent.getStringExtra("mfaToken"), otp);
                break;
            case 44:
                apiMyMobifone.exchangeVoucherMyPoint(String.valueOf(intent.getIntExtra("id", 0)), intent.getStringExtra("price"), otp);
                break;
            case 46:
                apiMyMobifone.requestTransferData(intent.getStringExtra("phoneNumber"), intent.getStringExtra("amount"),
                        intent.getStringExtra("dataTransferId"), otp);
                break;
            default:
                // The caller runs the transaction itself with the code handed back.
                hudLoading.dismiss();
                Intent result = new Intent();
                result.putExtra("otp", otp);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }

    /**
     * Requests a new code for the same type. Only a successful reply from one of the OTP-sending
     * endpoints clears the pin and restarts the countdown in onResponse.
     */
    public void clickResendOtp(View view) {
        hudLoading.show();
        apiMyMobifone.setCallBack(this);
        switch (type) {
            case 0:
            case 1:
                apiMyMobifone.getOtpLogin(AppUtils.convertPhone(phone));
                break;
            case 2:
                apiMyMobifone.getLoyaltyOtp(AppUtils.convertPhone(appPref.getPhoneNumber()));
                break;
            case 3:
                apiMyMobifone.getOtpNewPhone(AppUtils.convertPhone(phone));
                break;
            case 5:
                apiMyMobifone.getOtpFactory("fingerprint");
                break;
            case 6:
                apiMyMobifone.getOtpFactory("charge");
                break;
            case 7:
                apiMyMobifone.getOtpFactory("autopay");
                break;
            case 8:
                apiMyMobifone.getOtpFactory("payment");
                break;
            case 11:
                apiMyMobifone.getOtpFactory("updateinfo");
                break;
            case 13:
                // Type 13 re-runs the password login with an empty code, and that reply then goes
                // through the login branch of onResponse.
                apiMyMobifone.loginPassword(AppUtils.convertPhone(phone), getIntent().getStringExtra("pass"), "");
                break;
            default:
                // Every other type uses the generic send. Type 4 sends to the phone field and the
                // rest to the stored number, with the action name from prefixOtp.
                apiMyMobifone.sendOtp(type == 4 ? phone : appPref.getPhoneNumber(), prefixOtp(), "");
                break;
        }
    }

    /**
     * The action name the callers send with getotp for the transaction of this type.
     */
    private String prefixOtp() {
        // Types with no entry here, such as 12 or 16, fall to the default and send an empty action
        // name.
        switch (type) {
            case 4: return "forgetOTP";
            case 18: return "esimOTP";
            case 19: return "smartOTP";
            case 21: return "deleteAccount";
            case 22: return "deleteNumber";
            case 30: return "getEvoucher";
            case 31: return "rechargeCardOther";
            case 32: return "registerServicePkg";
            case 33: return "cancelServicePkg";
            case 34:
            case 45: return "exchangePoint";
            case 35: return "exchangeCombo";
            case 36: return "exchangeDataCode";
            case 37: return "sharePackage";
            case 38: return "registerPackage";
            case 39: return "cancelPackage";
            case 40: return "autoRenewPackage";
            case 44: return "exchangeVoucher";
            default: return "";
        }
    }

    public void clickBackOtp(View view) {
        finish();
    }

    public void clickBack(View view) {
        finish();
    }

    /**
     * Hands the whole reply back as a JSON string in the "response" extra with the given result
     * code (1, 2, 200, RESULT_OK or RESULT_CANCELED) and closes the screen.
     */
    private void returnResponse(int resultCode, JSONObject response) {
        Intent intent = new Intent();
        intent.putExtra("response", response.toString());
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Requires data with apiSecret, refreshKey and a phone array; if any is missing an exception
     * is thrown, and onResponse only logs it, so nothing after the failing read is saved. On
     * success it closes this screen and posts FinishActivityEvent(0).
     */
    private void saveLogin(JSONObject response) throws Exception {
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
            // If several entries are primary the last one wins. If none is primary, the stored
            // phone number and notification settings keep their earlier values.
            if (item.optInt("isPrimary") == 1) {
                appPref.setIsNotification(item.optInt("receive_noti"));
                appPref.setTypePhone(item.optInt("type"));
                appPref.setPhoneNumber(item.getString("phone"));
                // Overrides the user name taken from the top-level data with the primary entry's
                // name.
                appPref.setUserName(item.optString("name"));
            }
        }
        appPref.setListPhone(jsonArray.toString());
        appPref.setString("last_phone", appPref.getPhoneNumber());
        // Clears the send time that the OTP-sending replies store.
        appPref.setCurrentTime(0);
        finish();
        EventBus.getDefault().post(new FinishActivityEvent(0));
    }

    @Override
    public void onResponseRecoverPass(JSONObject data, String url) {
        // Recover-pass replies take the same path as every other reply.
        onResponse(data, url);
    }

    @Override
    public void onResponse(JSONObject response, String key) {
        // The loader is dismissed for every reply before branching, and errors is read once for
        // all branches.
        hudLoading.dismiss();
        JSONArray errors = response.optJSONArray("errors");
        try {
            switch (key) {
                case "https://api.carrier.example/api/auth/getloginotp":
                case "https://api.carrier.example/api/auth/getaddnewphoneotp":
                case "https://api.carrier.example/api/auth/getotp":
                case "https://api.carrier.example/api/auth/getotpfactor2":
                case "https://api.carrier.example/api/kndl/getotpregister":
                    // Only a successful send records the send time, empties the entered pin and
                    // restarts the 60-second countdown.
                    if (errors == null) {
                        appPref.setCurrentTime(System.currentTimeMillis());
                        pvOtp.setText("");
                        startCountDown();
                    }
                    break;
                case "https://api.carrier.example/api/auth/otplogin":
                case "https://api.carrier.example/api/auth/passwordlogin":
                    if (errors == null) {
                        // A failed read inside saveLogin is caught below, and any errors in the
                        // reply are then toasted.
                        saveLogin(response);
                    }
                    break;
                case "https://api.carrier.example/api/auth/addnewphone":
                    if (errors == null) {
                        Toasty.normal(this, context.getString(R.string.msg_add_phone_success)).show();
                        JSONObject data = response.optJSONObject("data");
                        JSONObject obj = new JSONObject();
                        // The new number is added as a non-primary entry to the stored phone list,
                        // built from the reply's phone, type and name.
                        obj.put("phone", data.optString("phone"));
                        obj.put("type", data.optString("type"));
                        obj.put("name", data.optString("name"));
                        obj.put("isPrimary", 0);
                        JSONArray listPhone = new JSONArray(appPref.getListPhone());
                        listPhone.put(obj);
                        appPref.setListPhone(listPhone.toString());
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case "https://api.carrier.example/api/auth/recoverpass":
                case "https://api.carrier.example/api/kndl/registermembershipv2":
                case "https://api.carrier.example/api/user/delete":
                    // Needs both no errors and a data value of boolean true; anything else leaves
                    // the screen open.
                    if (errors == null && response.optBoolean("data")) {
                        if (type == 4) {
                            // the password screen confirms and closes
                            EventBus.getDefault().post(new FinishActivityEvent(1));
                        } else if (type == 21) {
                            // the deleted account's session ends as a sign-out does; the main screen restarts
                            appPref.setApiSecret("API_SECRET_PLACEHOLDER");
                            appPref.setPhoneNumber("");
                            appPref.setListPhone("[]");
                            EventBus.getDefault().post(new FinishActivityEvent(0));
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case "https://api.carrier.example/api/auth/verifyotpfactor2":
                    // The data must be a non-empty string. An LTP: value is stored and announced
                    // with CheckOtpEvent, while an STP: value is stored along with a per-type
                    // timestamp. Type 5 records no timestamp, and other prefixes just close with
                    // RESULT_OK.
                    if (errors == null && !response.optString("data").isEmpty()) {
                        appPref.setCurrentTime(0);
                        String data = response.getString("data");
                        if (data.startsWith("LTP:")) {
                            appPref.setLtp(data);
                            EventBus.getDefault().post(new CheckOtpEvent("LTP"));
                        } else if (data.startsWith("STP:")) {
                            if (type == 11) {
                                appPref.setCurrentTimeUpdateInfo(System.currentTimeMillis());
                            } else if (type == 6) {
                                appPref.setCurrentTimeRecharge(System.currentTimeMillis());
                            } else if (type == 7) {
                                appPref.setCurrentTimeAutopay(System.currentTimeMillis());
                            } else if (type == 8) {
                                appPref.setCurrentTimePayment(System.currentTimeMillis());
                            }
                            appPref.setStp(data);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case "https://api.carrier.example/api/userbiometrics/update-status-biometrics":
                    if (errors == null) {
                        // Both flags are keyed by the current phone number, so each number on the
                        // device keeps its own biometric state.
                        appPref.setBoolean("login_finger_" + appPref.getPhoneNumber(), true);
                        appPref.setString("biometric_id_" + appPref.getPhoneNumber(),
                                response.optJSONObject("data").optString("biometric_id"));
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case "https://api.carrier.example/api/auth/regist-smart-otp":
                    if (errors == null) {
                        String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        // The token is stored under a key suffixed with the primary number that
                        // appUtils derives from the phone list.
                        appPref.setString("token_smart_otp_" + numberPrimary, response.optJSONObject("data").optString("token"));
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case "https://api.carrier.example/api/others/order-esim":
                    if (errors == null) {
                        JSONObject data = response.optJSONObject("data");
                        // The eSIM code, serial, receipt URL and order time are saved, and the
                        // receipt URL is also returned in the result intent.
                        appPref.setString("esim_code", data.optString("esim"));
                        appPref.setString("esim_serial", data.optString("serial"));
                        appPref.setLong("esim_time_order", System.currentTimeMillis());
                        appPref.setString("esim_urlReceipt", data.optString("urlReceipt"));
                        Intent intent = new Intent();
                        intent.putExtra("esim_urlReceipt", data.optString("urlReceipt"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case "https://api.carrier.example/api/user/rechargecard":
                    // Success needs data true and a status other than 2; the errors array is not
                    // consulted here. A failed recharge falls through to the error toast.
                    if (response.optBoolean("data") && response.optInt("status") != 2) {
                        Toast.makeText(this, String.format(context.getString(R.string.success_scratch_card),
                                appUtils.formatNumber(response.optInt("card_value"))), Toast.LENGTH_SHORT).show();
                        if (response.has("reward")) {
                            appPref.setIsVoucher(true);
                        }
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                    break;
                case "https://api.carrier.example/api/promotions/registerpromotion":
                    if (errors == null) {
                        Intent intent = new Intent();
                        intent.putExtra("data", response.getString("data"));
                        // Uses result code 1 and returns the data string in the "data" extra.
                        setResult(1, intent);
                        finish();
                        return;
                    }
                    break;
                case "https://api.carrier.example/api/mypoint/verify-link-account":
                    // Returns code 200 whether or not errors exist, leaving the caller to read any
                    // error from the reply.
                    returnResponse(200, response);
                    return;
                case "https://api.carrier.example/api/datatranfer/request-transfer":
                    // Errors are reported only through RESULT_CANCELED and the reply, with no
                    // toast here.
                    returnResponse(errors == null ? RESULT_OK : RESULT_CANCELED, response);
                    return;
                case "https://api.carrier.example/api/service/cancel":
                case "https://api.carrier.example/api/package/cancel-other":
                case "https://api.carrier.example/api/kndl/exchangecombo":
                    // These three cancel and combo replies return code 2, so callers can tell them
                    // from the default code 1.
                    returnResponse(2, response);
                    return;
                default:
                    // Transactions: the caller reads the reply from the "response" extra.
                    returnResponse(1, response);
                    return;
            }
        } catch (Exception e) {
            // Any JSON failure in a branch, such as a missing field, is only logged and then
            // continues to the error toast.
            Logger.e(e.toString());
        }
        // Only the first error's message is shown.
        if (errors != null) {
            Toasty.normal(this, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // Base handling runs first. For a 403 the body is parsed as JSON and the last
        // pipe-separated piece of error.message is shown, so "A|B|C" shows "C" and a message with
        // no pipe is shown whole.
        super.onError(anError, url);
        if (anError.getErrorCode() == 403) {
            try {
                String[] split = new JSONObject(anError.getErrorBody()).optJSONObject("error").optString("message").split("\\|");
                Toast.makeText(this, split[split.length - 1], Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update this screen's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
