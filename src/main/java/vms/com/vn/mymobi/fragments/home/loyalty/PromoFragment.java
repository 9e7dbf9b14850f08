/*
 * Shows one loyalty promotion and lets the user exchange it for a voucher sent to an email
 * address, after verifying who they are. The promotion comes in as a Parcelable argument, and
 * onLazyInitView fetches its full detail. onResponse routes each reply by its alias: the detail
 * reply fills the views and may fix partnerCode, the OTP reply opens OtpAuthActivity, the
 * challenge reply signs and submits the registration, and the registration reply shows a dialog.
 * clickRegister uses biometric signing when a biometric id is stored for the phone, else a smart
 * OTP token, else an SMS OTP. onActivityResult shows and logs the outcome of the OTP screens.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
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
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.entity.Partner;
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Registered as its own BiometricCallback, so prompt results come back into onAuthentication*
 * here, and network replies come back into onResponse and onError.
 */
public class PromoFragment extends BaseBackFragment implements BiometricCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.wvContent)
    WebView wvContent;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llChangeGift)
    LinearLayout llChangeGift;
    @BindView(R.id.tvPartner)
    TextView tvPartner;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.rlPartner)
    RelativeLayout rlPartner;
    @BindView(R.id.btAccept)
    Button btAccept;
    /**
     * Starts as the argument copy and is replaced by the server's detail object, so every later
     * read sees the fetched version.
     */
    private Promotion promotion;
    /**
     * Created in clickRegister just before the prompt and used only when the challenge reply
     * arrives; a challenge reply with this still null throws, which the outer catch in onResponse
     * swallows.
     */
    private Signature signature;
    private BiometricManager mBiometricManager;

    /**
     * Empty means no partner is chosen yet, and it gates both the button look and clickRegister.
     * It is filled either by the detail reply (single-partner exchange) or by a popup menu choice.
     */
    private String partnerCode = "";

    /**
     * Stores the promotion under the key "promotion", which onCreate reads back; a fragment made
     * without this factory has no arguments there.
     */
    public static PromoFragment newInstance(Promotion promotion) {
        Bundle args = new Bundle();
        args.putParcelable("promotion", promotion);

        PromoFragment fragment = new PromoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promotion = getArguments().getParcelable("promotion");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The request is sent before the callback is registered, so the reply reaches this
        // fragment only if it arrives after setCallBack runs.
        hudLoading.show();
        apiMyMobifone.getPromotionDetail(String.valueOf(promotion.getId()));
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.loyalty_deal_change));

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the button look after every edit of the email field.
                enableButton();
            }
        });
    }

    private void enableButton() {
        if (partnerCode.isEmpty() || etEmail.getText().toString().isEmpty()) {
            btAccept.setBackgroundResource(R.drawable.btn_disable);
            return;
        }
        btAccept.setBackgroundResource(R.drawable.btn_blue);
    }

    @OnClick(R.id.btAccept)
    public void clickRegister() {
        if (partnerCode.isEmpty() || etEmail.getText().toString().isEmpty())
            return;

        // A non-empty stored value under "biometric_id_" plus the current phone number counts as
        // biometric enrolment.
        boolean enabled = !appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty();
        if (enabled) {
            hudLoading.dismiss();
            signature = appPref.initSignature();
            this.mBiometricManager = new BiometricManager.BiometricBuilder(context)
                    .setTitle(getString(R.string.verify))
                    .setSubtitle(getString(R.string.biometric_verify_subtitle))
                    .setDescription(getString(R.string.biometric_verify_description))
                    .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                    .build();
            // The result arrives asynchronously in onAuthenticationSuccessful,
            // onAuthenticationFailed, onAuthenticationCancelled or onAuthenticationError.
            mBiometricManager.authenticate(this);

        } else {
            // The smart OTP token is looked up by the primary number from the phone list, not by
            // the current number.
            String number = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if (!appPref.getString("token_smart_otp_" + number).isEmpty()) {
                Intent intentOtp = new Intent(_mActivity, SmartOtpActivity.class);
                intentOtp.putExtra("type", 24);
                intentOtp.putExtra("name", promotion.getName());
                intentOtp.putExtra("email", etEmail.getText().toString().trim());
                intentOtp.putExtra("partnerCode", partnerCode);
                // Request code 1; onActivityResult ignores the request code and looks only at
                // whether data came back.
                startActivityForResult(intentOtp, 1);
            } else {
                hudLoading.show();
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "getEvoucher", "");
                apiMyMobifone.setCallBack(this);
            }
        }
    }

    @OnClick(R.id.tvPartner)
    public void clickPartner() {
        showPopupMenu();
    }

    @Override
    public void onResponse(JSONObject res, String alias) {
        super.onResponse(res, alias);
        Logger.e(res.toString());
        // Every reply, whatever its alias, clears the loading indicator before it is handled.
        hudLoading.dismiss();
        try {
            if (alias.equals("https://api.carrier.example/api/promotions/getpromotion")) {
                promotion = new Gson().fromJson(res.getString("data"), Promotion.class);
                // A value of 0 hides the exchange form, so the screen only describes the deal.
                // Type 1 shows the first partner's name and logo, and an empty partner list throws
                // IndexOutOfBoundsException, which the outer catch logs.
                if (promotion.getIsExchangeEcode() == 0) {
                    llChangeGift.setVisibility(View.GONE);
                    if (promotion.getType() == 1) {
                        Partner partner = promotion.getPartners().get(0);
                        tvName.setText(partner.getName());
                        Glide.with(_mActivity).load(partner.getLogo()).into(ivThumb);
                        ivThumb.setVisibility(View.VISIBLE);
                    } else {
                        ivThumb.setVisibility(View.GONE);
                        tvName.setText(promotion.getName());
                    }
                } else {
                    // For an exchangeable single-partner deal, the picker is hidden and
                    // partnerCode is fixed here. Otherwise the picker is shown and partnerCode
                    // stays empty until the user chooses.
                    if (promotion.getType() == 1) {
                        Partner partner = promotion.getPartners().get(0);
                        rlPartner.setVisibility(View.GONE);
                        tvName.setText(partner.getName());
                        Glide.with(_mActivity).load(partner.getLogo()).into(ivThumb);
                        ivThumb.setVisibility(View.VISIBLE);

                        partnerCode = partner.getPartnerCode();
                    } else {
                        ivThumb.setVisibility(View.GONE);
                        tvName.setText(promotion.getName());
                        rlPartner.setVisibility(View.VISIBLE);
                    }
                }
                // The HTML fragment is wrapped with a UTF-8 meta tag and loaded with an explicit
                // charset so non-ASCII text renders correctly; the base URL is null.
                wvContent.loadDataWithBaseURL(null, "<head><meta charset=\"utf-8\"></head><body>" + promotion.getDescriptionHtml() + "</body>", "text/html; charset=utf-8", "utf-8", null);
            } else if (alias.equals("https://api.carrier.example/api/promotions/registerpromotion")) {
                final Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                dialog.setCancelable(false);

                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.notification));

                // Without an "errors" array the "data" string is shown; with one, only the first
                // entry's "message" is shown, and an empty array gives null from optJSONObject(0)
                // and a NullPointerException.
                JSONArray errors = res.optJSONArray("errors");
                if (errors == null) {
                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                    tvContent.setText(res.getString("data"));
                } else {
                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                    tvContent.setText(errors.optJSONObject(0).optString("message"));
                }

                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                btConfirm.setText(context.getString(R.string.ok));
                // The dialog is not cancelable, so this OK button is the only way to close it.
                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> dialog.dismiss());

                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            } else if (alias.equals("https://api.carrier.example/api/auth/getotp")) {
                // Carries the same extras as the smart OTP path, with type 30 instead of 24.
                Intent intentOtp = new Intent(_mActivity, OtpAuthActivity.class);
                intentOtp.putExtra("type", 30);
                intentOtp.putExtra("name", promotion.getName());
                intentOtp.putExtra("email", etEmail.getText().toString().trim());
                intentOtp.putExtra("partnerCode", partnerCode);
                startActivityForResult(intentOtp, 1);
            } else if (alias.equals("https://api.carrier.example/api/userbiometrics/getchallenge")) {
                // A reply with an errors array does nothing further; the loading indicator is
                // already dismissed.
                if (res.optJSONArray("errors") == null) {
                    String challenge = res.optString("data");
                    try {
                        // Sign the server challenge with the biometric-bound key
                        signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                        byte[] signed_bytes = signature.sign();
                        // URL_SAFE with NO_WRAP yields a single line without '+' or '/', so the
                        // value can sit inside the colon-separated secureCode.
                        String signed_string = Base64.encodeToString(signed_bytes, Base64.URL_SAFE | Base64.NO_WRAP);

                        hudLoading.show();
                        // The format is "biometrics:<signature>:<biometric id>", e.g.
                        // "biometrics:Ab_c-9:42" for a signature "Ab_c-9" and a stored id "42".
                        String secureCode = "biometrics:"+signed_string+":"+ appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                        apiMyMobifone.getPromotionRegister(String.valueOf(promotion.getName()), etEmail.getText().toString().trim(), partnerCode, secureCode);
                        apiMyMobifone.setCallBack(this);
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        // Fall back to smart OTP or SMS OTP, as for a biometric lockout.
                        onAuthenticationError(7, "");
                    }

                }
            }
        } catch (Exception e) {
            // JSON, cast and null errors from any branch end here and are only logged, so a bad
            // reply leaves the screen as it was.
            Logger.e(e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, such as when the OTP screen returns no result, shows nothing; the result
        // code is not checked.
        if (data != null) {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            dialog.setCancelable(false);

            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(context.getString(R.string.notification));

            // Success or failure depends only on whether an "errors" extra exists. Both analytics
            // events log the "data" extra as the message, while the failure dialog shows "errors".
            if (data.getStringExtra("errors") == null) {
                Bundle exchangeBundle = new Bundle();
                exchangeBundle.putString("message", data.getStringExtra("data"));
                exchangeBundle.putString("result", "success");
                appUtils.logEvent(context, "loyalty_exchange_benefit_result", exchangeBundle);

                TextView tvContent = dialog.findViewById(R.id.tvContent);
                tvContent.setText(data.getStringExtra("data"));
            } else {
                Bundle exchangeBundle = new Bundle();
                exchangeBundle.putString("message", data.getStringExtra("data"));
                exchangeBundle.putString("result", "fail");
                appUtils.logEvent(context, "loyalty_exchange_benefit_result", exchangeBundle);

                TextView tvContent = dialog.findViewById(R.id.tvContent);
                tvContent.setText(data.getStringExtra("errors"));
            }

            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            btConfirm.setText(context.getString(R.string.ok));
            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> dialog.dismiss());

            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        }
    }

    /**
     * Hides the keyboard, then lists every partner by name under the partner field.
     */
    private void showPopupMenu() {
        appUtils.showHideKeyboard(_mActivity, 0);
        PopupMenu popupMenu = new PopupMenu(_mActivity, tvPartner);
        Menu menu = popupMenu.getMenu();
        List<Partner> partners = promotion.getPartners();
        for (Partner partner : partners) {
            menu.add(partner.getName());
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            tvPartner.setText(item.getTitle());
            // Matches by display name; if two partners share a name, the last one in the list sets
            // partnerCode.
            for (Partner partner : partners) {
                if (partner.getName().equals(item.getTitle())) partnerCode = partner.getPartnerCode();
            }

            return true;
        });
        popupMenu.show();
    }

    @Override
    public void onError(ANError error, String alias) {
        super.onError(error, alias);
        hudLoading.dismiss();
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }

    @Override
    public void onAuthenticationFailed() {
        // Clears the indicator and leaves the form as it is.
        hudLoading.dismiss();
    }
    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();
    }
    @Override
    public void onAuthenticationSuccessful() {
        // Requests a challenge for the stored biometric id; the reply is signed in onResponse's
        // challenge branch.
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        // Only error codes 9, 7 and 11 fall back to smart OTP or SMS OTP, and the same choice is
        // made as in clickRegister; any other code only dismisses the indicator. onResponse also
        // passes 7 here when signing fails.
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(context, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String number = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if (!appPref.getString("token_smart_otp_" + number).isEmpty()) {
                Intent intentOtp = new Intent(context, SmartOtpActivity.class);
                intentOtp.putExtra("type", 24);
                intentOtp.putExtra("name", promotion.getName());
                intentOtp.putExtra("email", etEmail.getText().toString().trim());
                intentOtp.putExtra("partnerCode", partnerCode);
                startActivityForResult(intentOtp, 1);
            } else {
                // The email is saved in preferences before the SMS OTP request, and the reply is
                // handled by onResponse's getotp branch.
                appPref.setEmail(etEmail.getText().toString());
                hudLoading.show();
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "getEvoucher", "");
            }
        }
    }

    /**
     * This and the remaining callbacks are empty, so those biometric outcomes leave the screen
     * unchanged.
     */
    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }

    @Override
    public void onSdkVersionNotSupported() {

    }
}
