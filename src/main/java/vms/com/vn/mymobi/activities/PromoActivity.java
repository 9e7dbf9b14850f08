/*
 * Shows one loyalty promotion, fetched by the id passed in the launching intent, and lets a
 * signed-in user redeem it with an email address and a partner code. onCreate binds the views and
 * schedules the detail request, and onResponse dispatches on the request URL. The URL decides what
 * it does: fill the screen, show a registration result dialog, open the OTP screen, or sign a
 * biometric challenge and send the registration. clickRegister picks the verification path: a
 * biometric prompt when a biometric id is stored for the phone number, otherwise the smart OTP
 * screen when a token exists, otherwise an SMS OTP request. Results from the OTP screens come back
 * through onActivityResult and are shown in the same dialog layout, while promotion, partnerCode
 * and signature are shared across all these callbacks.
 */
package vms.com.vn.mymobi.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.entity.Partner;
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Acts as both the network callback for apiMyMobifone and the biometric callback, so every request
 * result and every prompt outcome comes back into this activity.
 */
public class PromoActivity extends BaseActivity implements ApiMyMobifone.CallBack, BiometricCallback {
    @BindView(R.id.btAccept)
    Button btAccept;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.ivNotCondition)
    ImageView ivNotCondition;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.llChangeGift)
    LinearLayout llChangeGift;
    @BindView(R.id.rlEmail)
    RelativeLayout rlEmail;
    @BindView(R.id.rlNotCondition)
    RelativeLayout rlNotCondition;
    @BindView(R.id.rlPartner)
    RelativeLayout rlPartner;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNotCondition)
    TextView tvNotCondition;
    @BindView(R.id.tvPartner)
    TextView tvPartner;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvVerifyEmail)
    TextView tvVerifyEmail;
    @BindView(R.id.wvContent)
    WebView wvContent;
    /**
     * Null until the detail response is parsed; clickRegister and clickPartner return early while
     * it is null.
     */
    private Promotion promotion;
    /**
     * Read from the "promotionId" intent extra, defaulting to 0 when absent, and sent as a string
     * to the detail request.
     */
    private int promotionId;

    /**
     * Starts empty, which keeps the accept button grey. It is set either from the first partner of
     * an exchangeable type 1 promotion or from the popup menu choice.
     */
    private String partnerCode = "";

    private BiometricManager mBiometricManager;
    /**
     * Created by appPref.initSignature in clickRegister before the biometric prompt, and used
     * later in onResponse to sign the server challenge, so the challenge branch relies on
     * clickRegister having run first.
     */
    private Signature signature;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_promotion);
        ButterKnife.bind(this);
        promotionId = getIntent().getIntExtra("promotionId", 0);
        initView();
        // Loads the detail 200 ms after the views are set up. Until that response is parsed,
        // promotion stays null, and the click handlers do nothing.
        new Handler().postDelayed(() -> {
            hudLoading.show();
            apiMyMobifone.getPromotionDetail(String.valueOf(promotionId));
            apiMyMobifone.setCallBack(this);
        }, 200);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pushes the toolbar below the status bar with a top margin, sets the localized texts and
     * hints, and re-evaluates the accept button style after each email edit.
     */
    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(params);
        btLogin.setText(context.getString(R.string.login));
        tvVerifyEmail.setText(context.getString(R.string.msg_verify_email));
        tvTitle.setText(context.getString(R.string.loyalty_deal_change));
        btAccept.setText(context.getString(R.string.loyalty_ecode));
        tvPartner.setHint(context.getString(R.string.loyalty_deal_select_partner));
        etEmail.setHint(context.getString(R.string.loyalty_deal_input_email));
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableButton();
            }
        });
        // Prefilling the saved email fires afterTextChanged, so enableButton runs once here; with
        // partnerCode still empty, the button gets the disabled background.
        etEmail.setText(appPref.getEmail());
    }

    /**
     * Only changes the button background, not its enabled state: blue when a partner is chosen and
     * the email passes appUtils.validateEmail, the disabled drawable otherwise. clickRegister
     * repeats the same check, so a tap on a grey button does nothing.
     */
    private void enableButton() {
        String email = etEmail.getText().toString();
        if (!partnerCode.isEmpty() && appUtils.validateEmail(email)) {
            btAccept.setBackgroundResource(R.drawable.btn_blue);
        } else {
            btAccept.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    /**
     * Member type 5 combined with the checked first-partner name opens the feedback screen instead
     * of redeeming. Otherwise, with a partner and a valid email, verification is chosen in this
     * order: biometric prompt, smart OTP screen, then an SMS OTP request.
     */
    @OnClick(R.id.btAccept)
    public void clickRegister() {
        if (promotion == null) {
            return;
        }
        if (appPref.getMemberType() == 5 && !promotion.getPartners().isEmpty()
                && promotion.getPartners().get(0).getName().equals("CẢNG HKQT NỘI BÀI")) {
            startActivity(new Intent(PromoActivity.this, LoyaltyFeedbackActivity.class));
        } else {
            if (!partnerCode.isEmpty() && appUtils.validateEmail(etEmail.getText().toString())) {
                //Xác thực bằng vân tay hoặc mật khẩu
                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                    hudLoading.dismiss();
                    // Must be initialised before the prompt, because the challenge branch of
                    // onResponse calls update and sign on it.
                    signature = appPref.initSignature();

                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                            .setTitle(getString(R.string.verify))
                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                            .setDescription(getString(R.string.biometric_verify_description))
                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                            .build();

                    //start authentication
                    mBiometricManager.authenticate(this);
                } else {
                    // The smart OTP token is looked up under the primary number picked from the
                    // saved phone list, which is not necessarily the current number.
                    String smartOtpNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    if (!appPref.getString("token_smart_otp_" + smartOtpNumber).isEmpty()) {
                        Intent intent = new Intent(context, SmartOtpActivity.class);
                        // Request code 1; whatever the screen returns is shown by
                        // onActivityResult.
                        intent.putExtra("type", 24);
                        intent.putExtra("name", promotion.getName());
                        intent.putExtra("email", etEmail.getText().toString().trim());
                        intent.putExtra("partnerCode", partnerCode);
                        startActivityForResult(intent, 1);
                    } else {
                        // Saving the email makes initView prefill it next time. The getotp
                        // response then opens OtpAuthActivity with the same email and partner
                        // code.
                        appPref.setEmail(etEmail.getText().toString());
                        hudLoading.show();
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "getEvoucher", "");
                    }
                }
            }
        }
    }

    /**
     * Finishes after opening login, so going back from the login screen does not return to this
     * screen.
     */
    @OnClick(R.id.btLogin)
    void clickLogin() {
        startActivity(new Intent(PromoActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * The partner list exists only after the detail loads, hence the null guard.
     */
    @OnClick(R.id.tvPartner)
    public void clickPartner() {
        if (promotion == null) {
            return;
        }
        showPopupMenu();
    }

    /**
     * A failed request, whatever its URL, only hides the loading indicator and shows the error
     * detail in a toast.
     */
    @Override
    public void onError(ANError anError, String url) {
        hudLoading.dismiss();
        Toast.makeText(this, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_LONG).show();
    }

    /**
     * Routes by exact URL comparison; a response matching none of the four URLs is ignored after
     * the loader is hidden. Any exception inside, including JSON or null errors, is only logged.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        hudLoading.dismiss();
        try {

            if (url.equals("https://api.carrier.example/api/promotions/getpromotion")) {
                // The "data" field holds the promotion as a JSON string that Gson maps onto
                // Promotion.
                promotion = new Gson().fromJson(response.getString("data"), Promotion.class);
                rlNotCondition.setVisibility(View.GONE);
                // A getIsExchangeEcode of 0 hides the redemption block; any other value shows it.
                // Type 1 then shows the first partner's details and logo, while other types show
                // the promotion name in the app language and hide address and phone.
                if (promotion.getIsExchangeEcode() == 0) {
                    llChangeGift.setVisibility(View.GONE);
                    if (promotion.getType() == 1) {
                        if (promotion.getPartners().size() > 0) {
                            Partner partner = promotion.getPartners().get(0);
                            tvName.setText(partner.getName());
                            tvAddress.setText(partner.getAddress());
                            tvPhone.setText(partner.getPhone());
                            Glide.with(this)
                                    .load(partner.getLogo())
                                    .into(ivThumb);
                        }

                        ivThumb.setVisibility(View.VISIBLE);
                    } else {
                        ivThumb.setVisibility(View.GONE);
                        if (appPref.getNativeLanguage().equals("vi")) {
                            tvName.setText(promotion.getName());
                        } else {
                            tvName.setText(promotion.getNameEn());
                        }
                        tvAddress.setVisibility(View.GONE);
                        tvPhone.setVisibility(View.GONE);
                    }

                } else {
                    llChangeGift.setVisibility(View.VISIBLE);
                    if (promotion.getType() == 1) {
                        // With one or more partners, the first one is preselected: its code fills
                        // partnerCode and the partner picker is hidden, so only the email remains
                        // to enter.
                        if (promotion.getPartners().size() > 0) {
                            Partner partner = promotion.getPartners().get(0);
                            rlPartner.setVisibility(View.GONE);
                            tvName.setText(partner.getName());
                            tvAddress.setText(partner.getAddress());
                            tvPhone.setText(partner.getPhone());
                            Glide.with(this)
                                    .load(partner.getLogo())
                                    .into(ivThumb);
                            ivThumb.setVisibility(View.VISIBLE);
                            partnerCode = partner.getPartnerCode();
                            enableButton();
                        }


                    } else {
                        ivThumb.setVisibility(View.GONE);
                        if (appPref.getNativeLanguage().equals("vi")) {
                            tvName.setText(promotion.getName());
                        } else {
                            tvName.setText(promotion.getNameEn());
                        }
                        // Other types need a partner picked from the popup menu before the button
                        // turns blue.
                        rlPartner.setVisibility(View.VISIBLE);
                        tvAddress.setVisibility(View.GONE);
                        tvPhone.setVisibility(View.GONE);
                    }
                }

                // The description HTML is wrapped with a UTF-8 meta tag and loaded with a null
                // base URL and a UTF-8 encoding, so non-ASCII text renders correctly.
                if (appPref.getNativeLanguage().equals("vi")) {
                    wvContent.loadDataWithBaseURL(null, "<head><meta charset=\"utf-8\"></head><body>" + promotion.getDescriptionHtml() + "</body>", "text/html; charset=utf-8", "utf-8", null);
                } else {
                    wvContent.loadDataWithBaseURL(null, "<head><meta charset=\"utf-8\"></head><body>" + promotion.getDescriptionHtmlEn() + "</body>", "text/html; charset=utf-8", "utf-8", null);
                }
                // An empty stored phone number means the user is signed out: the login button and
                // a login-required notice replace the redemption block. These checks run after the
                // type branches, so they override the visibility set there.
                if (appPref.getPhoneNumber().isEmpty()) {
                    btLogin.setVisibility(View.VISIBLE);
                    llChangeGift.setVisibility(View.GONE);
                    rlNotCondition.setVisibility(View.VISIBLE);
                    ivNotCondition.setImageResource(R.drawable.ic_not_use);
                    tvNotCondition.setText(context.getString(R.string.feature_requires_login));

                } else if (!promotion.isAvailable()) {
                    llChangeGift.setVisibility(View.GONE);
                    rlNotCondition.setVisibility(View.VISIBLE);
                    ivNotCondition.setImageResource(R.drawable.ic_not_use);
                    tvNotCondition.setText(context.getString(R.string.loyalty_deal_not_rank));
                }
                // Runs last, so it overrides the branches above. For member type 5 with the
                // checked first-partner name, the block is forced visible, the partner and email
                // rows are hidden, and the button is relabelled for feedback, matching the
                // redirect in clickRegister.
                if (appPref.getMemberType() == 5 && promotion.getPartners().get(0).getName().equals("CẢNG HKQT NỘI BÀI")) {
                    llChangeGift.setVisibility(View.VISIBLE);
                    rlNotCondition.setVisibility(View.GONE);
                    rlPartner.setVisibility(View.GONE);
                    rlEmail.setVisibility(View.GONE);

                    btAccept.setBackgroundResource(R.drawable.btn_blue);
                    btAccept.setText(context.getString(R.string.loyalty_feedback_send_feedback));
                }

            } else if (url.equals("https://api.carrier.example/api/promotions/registerpromotion")) {
                Dialog dialog = new Dialog(this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                dialog.setCancelable(false);

                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvContent = dialog.findViewById(R.id.tvContent);
                tvTitle.setText(context.getString(R.string.notification));

                // A missing "errors" array counts as success and shows "data". Otherwise the first
                // error's message is shown, while the analytics event still records "data" as its
                // message.
                JSONArray errors = response.optJSONArray("errors");
                if (errors == null) {
                    Bundle params = new Bundle();
                    params.putString("message", response.getString("data"));
                    params.putString("result", "success");
                    appUtils.logEvent(this, "loyalty_exchange_benefit_result", params);
                    tvContent.setText(response.getString("data"));

                } else {
                    Bundle params = new Bundle();
                    params.putString("message", response.getString("data"));
                    params.putString("result", "fail");
                    appUtils.logEvent(this, "loyalty_exchange_benefit_result", params);
                    tvContent.setText(errors.optJSONObject(0).optString("message"));
                }

                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                btConfirm.setText(context.getString(R.string.ok));
                btConfirm.setOnClickListener(view -> dialog.dismiss());

                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            } else if (url.equals("https://api.carrier.example/api/auth/getotp")) {
                Intent intent = new Intent(this, OtpAuthActivity.class);
                intent.putExtra("type", 30);
                intent.putExtra("name", promotion.getName());
                intent.putExtra("email", etEmail.getText().toString().trim());
                intent.putExtra("partnerCode", partnerCode);
                startActivityForResult(intent, 1);
            } else if (url.equals("https://api.carrier.example/api/userbiometrics/getchallenge")) {
                // Signs the UTF-8 bytes of the returned challenge with the signature prepared in
                // clickRegister and encodes the result as URL-safe Base64 without line breaks. The
                // registration is then sent with "biometrics:<signature>:<biometric id>" as proof.
                // A response with errors stops here, leaving the loader hidden.
                if (response.optJSONArray("errors") == null) {
                    String cert = response.optString("data");

                    try {
                        signature.update(cert.getBytes(StandardCharsets.UTF_8));
                        String signatureStr = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                        hudLoading.show();
                        String biometrics = "biometrics:" + signatureStr + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                        apiMyMobifone.getPromotionRegister(String.valueOf(promotion.getName()), etEmail.getText().toString().trim(), partnerCode, biometrics);
                        apiMyMobifone.setCallBack(this);
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        hudLoading.dismiss();
                        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                    }

                }
            }

        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Any returned intent, whatever the request or result code, shows the outcome dialog; a null
     * intent shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            dialog.setCancelable(false);

            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvContent = dialog.findViewById(R.id.tvContent);
            tvTitle.setText(context.getString(R.string.notification));


            // The OTP screens report failure through an "errors" string extra; when it is absent,
            // the result counts as success and "data" is shown.
            if (data.getStringExtra("errors") == null) {

                Bundle params = new Bundle();
                params.putString("message", data.getStringExtra("data"));
                params.putString("result", "success");
                appUtils.logEvent(this, "loyalty_exchange_benefit_result", params);

                tvContent.setText(data.getStringExtra("data"));

            } else {
                Bundle params = new Bundle();
                params.putString("message", data.getStringExtra("data"));
                params.putString("result", "fail");
                appUtils.logEvent(this, "loyalty_exchange_benefit_result", params);

                tvContent.setText(data.getStringExtra("errors"));
            }

            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            btConfirm.setText(context.getString(R.string.ok));
            btConfirm.setOnClickListener(view -> dialog.dismiss());

            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        }
    }

    /**
     * Fills the menu with partner names in list order and maps the chosen title back to a code by
     * name. With duplicate names the loop keeps going, so the last matching partner's code wins.
     */
    private void showPopupMenu() {
        appUtils.showHideKeyboard(PromoActivity.this, 0);
        PopupMenu popupMenu = new PopupMenu(PromoActivity.this, tvPartner);
        Menu menu = popupMenu.getMenu();
        List<Partner> partners = promotion.getPartners();
        for (Partner partner : partners) {
            menu.add(partner.getName());
        }
        popupMenu.setOnMenuItemClickListener((MenuItem item) -> {
            tvPartner.setText(item.getTitle());
            for (Partner partner : partners) {
                if (partner.getName().equals(item.getTitle())) {
                    partnerCode = partner.getPartnerCode();
                    enableButton();
                }
            }
            return true;
        });
        popupMenu.show();
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View v) {
        finish();
    }

    /**
     * Not-supported, not-available, permission and internal-error outcomes are ignored, so the
     * screen and loader stay as they are.
     */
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
     * Failure and cancel only hide the loader; the user can tap the button again.
     */
    @Override
    public void onAuthenticationFailed() {
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();
    }

    /**
     * Asks the server for a challenge tied to the stored biometric id; the reply lands in the
     * challenge branch of onResponse, which signs it.
     */
    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onSdkVersionNotSupported() {

    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Error codes other than the three below only hide the loader.
        hudLoading.dismiss();
        // Lockout, permanent lockout or no enrolled biometrics: fall back to OTP
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(this, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String smartOtpNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if (!appPref.getString("token_smart_otp_" + smartOtpNumber).isEmpty()) {
                Intent intent = new Intent(context, SmartOtpActivity.class);
                intent.putExtra("type", 24);
                intent.putExtra("name", promotion.getName());
                intent.putExtra("email", etEmail.getText().toString().trim());
                intent.putExtra("partnerCode", partnerCode);
                startActivityForResult(intent, 1);
            } else {
                appPref.setEmail(etEmail.getText().toString());
                hudLoading.show();
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "getEvoucher", "");
            }
        }
    }

}
