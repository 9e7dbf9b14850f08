/*
 * Shows one voucher's details and runs the exchange of points for it. Each time the screen becomes
 * visible it requests the voucher by id. Every reply arrives in onResponse, which maps the request
 * URL to a small status number and handles detail, challenge, exchange, OTP and link-check
 * replies. Pressing exchange first checks the link status. A linked account then either opens the
 * voucher's deeplink in a web view or goes on to verification by biometric signature, smart OTP or
 * SMS OTP, in that order of preference. Results from the OTP screens come back through
 * onActivityResult with request code 1.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.entity.DetailVoucherMyPoint;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.LinkingMyPointBottomSheetFragment;
import vms.com.vn.mymobi.fragments.home.RefuseLinkingMyPointBottomSheetFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;

/**
 * Also receives the biometric prompt callbacks; only onAuthenticationError acts, and the other
 * callbacks have empty bodies.
 */
public class DetailVoucherMyPointFragment extends BaseBackFragment implements BiometricCallback {
    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.tvNameVoucher)
    TextView tvNameVoucher;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.wvDetails)
    WebView wvDetails;
    @BindView(R.id.wvCondition)
    WebView wvCondition;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.bvExchange)
    Button bvExchange;

    /**
     * Built anew each time the linked branch of the check-phone reply finds a stored biometric id.
     */
    private BiometricManager mBiometricManager;
    /**
     * Null until appPref.initSignature() sets it just before the biometric prompt. The challenge
     * branch of onResponse later feeds it the challenge string, so that branch needs this set
     * first.
     */
    private Signature signature;

    /**
     * Voucher id sent with the detail and exchange requests. It goes through Integer.parseInt when
     * put into the OTP intents, so it must be numeric there.
     */
    private String id;
    /**
     * Last parsed detail reply, and null until one arrives. The linked exchange branch shows a
     * failure toast instead of proceeding while it is still null.
     */
    private DetailVoucherMyPoint detailVoucher;

    /**
     * Point price given by the caller and forwarded unchanged with exchange requests and OTP
     * intents. The point value on screen comes from the detail reply instead.
     */
    private String price;

    /**
     * id and price are also kept in the arguments bundle, so they survive when the system
     * recreates the fragment.
     */
    public static DetailVoucherMyPointFragment newInstance(String id, String price) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("price", price);
        DetailVoucherMyPointFragment fragment = new DetailVoucherMyPointFragment(id, price);
        fragment.setArguments(args);
        return fragment;
    }

    public DetailVoucherMyPointFragment(String id, String price) {
        this.id = id;
        this.price = price;
    }

    /**
     * Leaves id and price null until onCreate reads them from the arguments.
     */
    public DetailVoucherMyPointFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whenever the arguments hold an id, their values replace anything the constructor set.
        Bundle args = getArguments();
        if (args != null && args.containsKey("id")) {
            id = args.getString("id");
            price = args.getString("price");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_voucher_mypoint, container, false);
        // Binding must come before initViews, which reads bvExchange.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        bvExchange.setText(context.getString(R.string.loyal_buy_now));
    }

    @Override
    public void onSupportVisible() {
        // Re-requests the detail on every visibility, so coming back to this screen refreshes it.
        // The reply is handled as case 0 of onResponse.
        apiMyMobifone.getDetailVoucher(id);
        super.onSupportVisible();
    }

    @OnClick(R.id.ivBack)
    public void onBack() {
        pop();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // The loading indicator is dismissed for every reply before any branch runs. The challenge
        // branch shows it again because it sends a follow-up request.
        hudLoading.dismiss();
        JSONArray errors;
        try {
            // A reply with an errors array stops here with a toast of the first entry's message.
            // If the array is empty, optJSONObject(0) gives null, and the resulting exception
            // lands in the outer catch.
            errors = response.optJSONArray("errors");
            if (errors != null) {
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // The URL is turned into a status number so the second switch can branch on it. A URL
            // that matches none of the cases keeps -1, and nothing further happens.
            int status = -1;
            switch (url) {
                case "https://api.carrier.example/api/mypoint/detail-voucher":
                    status = 0;
                    break;
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    status = 1;
                    break;
                case "https://api.carrier.example/api/mypoint/exchange-voucher":
                    status = 2;
                    break;
                case "https://api.carrier.example/api/auth/getotp":
                    status = 3;
                    break;
                case "https://api.carrier.example/api/mypoint/check-phone":
                    status = 4;
                    break;
            }
            switch (status) {
                case 0:
                    // getString returns the data value as JSON text, which Gson maps onto
                    // DetailVoucherMyPoint. A missing data key throws JSONException, and the outer
                    // catch logs it.
                    DetailVoucherMyPoint detailVoucherResponse = new Gson().fromJson(response.
                            getString("data"), new TypeToken<DetailVoucherMyPoint>() {
                    }.getType());
                    // Kept so the exchange flow can later read actionType, title and deeplink.
                    detailVoucher = detailVoucherResponse;
                    tvNameVoucher.setText(detailVoucherResponse.getDetail().getName());
                    // The detail and terms HTML strings are rendered directly with a null base
                    // URL.
                    wvDetails.loadDataWithBaseURL(null, detailVoucher.getDetail().getDetail()
                            , "text/html; charset=utf-8", "utf-8", null);
                    tvPoint.setText(String.valueOf(detailVoucher.getPrice()));
                    wvCondition.loadDataWithBaseURL(null, detailVoucher.getDetail().getTerm_and_condition()
                            , "text/html; charset=utf-8", "utf-8", null);
                    // Both images use bundled drawables while loading and on error. They are
                    // clipped with 16dp rounded corners, converted to pixels by appUtils.dpToPx.
                    Glide.with(context).load(detailVoucher.getBanner()).placeholder(R.drawable.banner_loyalty)
                            .error(R.drawable.banner_loyalty)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(appUtils.dpToPx(context, 16)))).into(ivBackground);
                    Glide.with(context).load(detailVoucher.getBrand().getLogo()).placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(appUtils.dpToPx(context, 16)))).into(ivLogo);
                    break;
                case 1:
                    errors = response.optJSONArray("errors");
                    if (errors == null) {
                        String data = response.optString("data");
                        try {
                            // Signs the challenge text in data with the Signature prepared in the
                            // biometric branch of case 4.
                            signature.update(data.getBytes(StandardCharsets.UTF_8));
                            // The signature bytes are Base64 encoded in URL-safe form without line
                            // breaks, so the token fits inside the colon-separated credential.
                            String resultSign = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                            hudLoading.show();
                            // The credential has the form biometrics:token:stored id. The id is
                            // read under a key built from the trimmed phone number. This local
                            // string hides the Signature field for the rest of the block.
                            String signature = "biometrics:" + resultSign + ":" +
                                    appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                            apiMyMobifone.exchangeVoucherMyPoint(id, price, signature);
                            // Registers this fragment as the callback, so the exchange reply is
                            // handled as case 2.
                            apiMyMobifone.setCallBack(this);
                        } catch (SignatureException e) {
                            e.printStackTrace();
                            // A signing failure ends the flow with a failure toast, and no
                            // exchange request is sent.
                            Toasty.normal(context, "Đổi voucher thất bại", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toasty.normal(context, errors.optJSONObject(0).optString("message")
                                , Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    errors = response.optJSONArray("errors");
                    if (errors == null) {
                        // The exchange result goes into the shared confirm dialog. The server
                        // message is the body, and the title and image show success or failure
                        // depending on whether errors is present.
                        String message = response.optString("message");
                        SpannableString spannable = new SpannableString(message);
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Đăng ký đổi voucher"
                                , "Đổi voucher thành công", R.drawable.img_success_temp, spannable);
                    } else {
                        String message = errors.optJSONObject(0).optString("message");
                        SpannableString spannable = new SpannableString(message);
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Đăng ký đổi voucher"
                                , "Đổi voucher thất bại", R.drawable.img_cancel_failure, spannable);
                    }
                    break;
                case 3:
                    errors = response.optJSONArray("errors");
                    if (errors == null) {
                        // An SMS OTP was sent. OtpAuthActivity takes the voucher id and price, and
                        // its result is read in onActivityResult under request code 1.
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        intent.putExtra("type", 44);
                        intent.putExtra("id", Integer.parseInt(id));
                        intent.putExtra("price", price);
                        startActivityForResult(intent, 1);
                    }
                    break;
                case 4:
                    errors = response.optJSONArray("errors");
                    if (errors == null) {
                        // data.status picks the path. Status 1 continues the exchange, 2 and 4
                        // offer the linking sheet, and 3 shows the refusal sheet. Any other value
                        // does nothing.
                        JSONObject data = response.getJSONObject("data");
                        int statusPoint = data.optInt("status");
                        switch (statusPoint) {
                            case 1:
                                // The link state is cached in preferences: 1 here, 0 in the other
                                // branches.
                                appPref.setInt("isMyPointLinked", 1);
                                if (detailVoucher == null) {
                                    Toast.makeText(_mActivity, "Đổi voucher thất bại", Toast.LENGTH_SHORT).show();
                                } else if (detailVoucher.getActionType().equals("outApp")){
                                    EventBusActivityScope.getDefault(_mActivity).post(
                                            new StartFragmentEvent(WebviewFragment.newInstance(detailVoucher.getTitle(), detailVoucher.getDeeplink())));
                                } else {
                                    // Verification order: a stored biometric id for the current
                                    // phone comes first, then a smart OTP token, then an SMS OTP.
                                    if(!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                        hudLoading.dismiss();
                                        // The Signature is prepared before the prompt so the later
                                        // challenge reply can be signed with it.
                                        signature = appPref.initSignature();
                                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                .setTitle(getString(R.string.verify))
                                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                .setDescription(getString(R.string.biometric_verify_description))
                                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                .build();
                                        mBiometricManager.authenticate(this);
                                    }
                                    else {
                                        // Smart OTP tokens are keyed by the number that
                                        // appUtils.numberPrimary picks from the stored phone list
                                        // and the current phone.
                                        String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                        if(!appPref.getString("token_smart_otp_" + phone).isEmpty()) {
                                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                            intent.putExtra("type", 33);
                                            intent.putExtra("id", Integer.parseInt(id));
                                            intent.putExtra("price", price);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            // With no smart OTP token, an SMS OTP is requested.
                                            // Its reply is handled as case 3.
                                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangeVoucher", "");
                                            apiMyMobifone.setCallBack(this);
                                        }
                                    }
                                }
                                break;
                            case 2:
                            case 4:
                                appPref.setInt("isMyPointLinked", 0);
                                // The linking sheet gets the API client, preferences, activity,
                                // utils, loading indicator and this fragment as arguments.
                                LinkingMyPointBottomSheetFragment myPointFragment = LinkingMyPointBottomSheetFragment.
                                        newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading, this);
                                myPointFragment.show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                break;
                            case 3:
                                appPref.setInt("isMyPointLinked", 0);
                                RefuseLinkingMyPointBottomSheetFragment unlinkFragment = RefuseLinkingMyPointBottomSheetFragment.
                                        newInstance();
                                unlinkFragment.show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Refuse Voucher");
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bvExchange)
    public void exchange() {
        // Every exchange starts with the link-status check. Its reply is handled as case 4 of
        // onResponse.
        apiMyMobifone.getStatusMyPoint();
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        // After the base handler runs, a network failure only dismisses the loading indicator, and
        // no step of the flow is retried.
        hudLoading.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled. The response extra is parsed as an
        // exchange reply and shown with the same dialog as case 2. If data or the extra is null,
        // the exception stays inside the try and is only logged.
        if (requestCode == 1 & resultCode == 1) {
            try {
                JSONObject response = new JSONObject(data.getStringExtra("response"));
                JSONArray errors = response.optJSONArray("errors");
                if (errors == null) {
                    String message = response.optString("message");
                    SpannableString spannable = new SpannableString(message);
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Đăng ký đổi voucher"
                            , "Đổi voucher thành công", R.drawable.img_success_temp, spannable);
                } else {
                    String message = errors.optJSONObject(0).optString("message");
                    SpannableString spannable = new SpannableString(message);
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Đăng ký đổi voucher"
                            , "Đổi voucher thất bại", R.drawable.img_cancel_failure, spannable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This and the other empty callbacks leave the screen unchanged when those biometric events
     * fire.
     */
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
    public void onAuthenticationSuccessful() {

    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        // Only error codes 9, 7 and 11 lead to another verification method. They toast the error
        // and then make the same smart OTP or SMS OTP choice as the check-phone branch. Any other
        // code only dismisses the loading indicator.
        if (errorCode == 9 ||
                errorCode == 7 ||
                errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if(!appPref.getString("token_smart_otp_" + phone).isEmpty()) {
                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                intent.putExtra("type", 33);
                intent.putExtra("price", price);
                intent.putExtra("id", Integer.parseInt(id));
                startActivityForResult(intent, 1);
            } else {
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangeVoucher", "");
                apiMyMobifone.setCallBack(this);
            }
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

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
}
