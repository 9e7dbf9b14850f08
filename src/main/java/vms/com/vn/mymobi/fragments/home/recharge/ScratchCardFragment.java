/*
 * Screen for topping up a phone balance with a scratch card, either for the logged-in number or
 * for another number typed or picked from contacts. Text watchers format the card code into
 * dash-separated groups of four, and they recolour the buttons as the input becomes valid. The
 * scratch button either sends the recharge directly or, for another number, first verifies the
 * user by biometrics, smart OTP or SMS OTP. Every network reply comes back through onResponse or
 * onError keyed by URL, and results from the OTP activities come back through onActivityResult. A
 * stored failure counter switches on a local four-digit captcha after repeated failed attempts.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.event.QrCodeEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Registers itself as the BiometricCallback so the biometric prompt reports back here, and it also
 * acts as the callback target of the API client through setCallBack.
 */
public class ScratchCardFragment extends BaseBackFragment implements BiometricCallback {
    /**
     * Request code for the OTP confirmation screen that is started when a recharge reply has
     * status 2; an OK result from it finishes the flow.
     */
    public static final int OTP_INTENT = 10000;
    @BindView(R.id.btDelete)
    Button btDelete;
    @BindView(R.id.btScratch)
    Button btScratch;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvMsgCardNumber)
    TextView tvMsgCardNumber;
    @BindView(R.id.tvMsgVerify)
    TextView tvMsgVerify;
    @BindView(R.id.tvMsgPhoneNumber)
    TextView tvMsgPhone;
    @BindView(R.id.tvValidateCode)
    TextView tvValidateCode;
    @BindView(R.id.rlVerify)
    RelativeLayout rlVerify;
    @BindView(R.id.tvCapcha)
    TextView tvCapcha;
    @BindView(R.id.etVerify)
    EditText etVerify;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvNoteOther)
    TextView tvNoteOther;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.ivContact)
    ImageView ivContact;
    /**
     * Toasts are shown only while this is true; it follows fragment visibility, so replies that
     * arrive while the screen is hidden stay silent.
     */
    private boolean isShowToast = true;
    /**
     * Expected captcha value, always four digits from the "%04d" format; it is compared with the
     * user's entry in clickScratchCard.
     */
    private String capcha;
    /**
     * Trimmed code text after the last change, so onTextChanged can tell typing, where the text
     * grows, from deleting.
     */
    String oldValue = "";
    private BiometricManager mBiometricManager;
    /**
     * Created in clickScratchCard before the biometric prompt opens, and used later to sign the
     * server challenge in onResponse, so it must be set before that reply arrives.
     */
    private Signature signature;
    /**
     * True when the phone field differs from the logged-in number; it selects the verified
     * other-number path in clickScratchCard.
     */
    private boolean isChargeOther = false;

    /**
     * Empty argument bundle; the screen needs no parameters.
     */
    public static ScratchCardFragment newInstance() {
        Bundle bundle = new Bundle();
        ScratchCardFragment fragment = new ScratchCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtils.logEvent(_mActivity, "topup_scratchcard", null);
        // Registers on the activity-scoped event bus so getQrCode receives scanned codes;
        // onDestroy unregisters it.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_scratch_card, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    /**
     * Prefills the target number with the user's own, which runs the phone watcher and leaves
     * isChargeOther false.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        etPhone.setText(appPref.getPhoneNumber());

        // A counter above 1 means at least two failed attempts, so the captcha row is shown with a
        // fresh code, for example nextInt giving 42 shows "0042".
        if (appPref.getCountRechargeCard() > 1) {
            rlVerify.setVisibility(View.VISIBLE);
            capcha = String.format("%04d", new Random().nextInt(10000));
            tvCapcha.setText(capcha);
        } else
            rlVerify.setVisibility(View.GONE);
    }

    /**
     * Re-enables toasts when the fragment becomes visible again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Wires the three input watchers and marks the required-field labels with a red asterisk.
     */
    private void initView() {
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformat with dashes only while the user is typing, not deleting
                if (oldValue.length() < etCode.getText().toString().length()) {
                    String string = etCode.getText().toString().trim();
                    // Strips existing dashes and regroups, so typing "12345" becomes "1234-5".
                    String newString=appendSymbol(string.replace("-",""));
                    // setText here runs this watcher again; on that nested pass the text is
                    // already formatted, so the equality check stops any further rewrite, and the
                    // cursor is moved to the end.
                    if(!string.equals(newString)){
                        etCode.setText(newString);
                        etCode.setSelection(etCode.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String paramNumber = etCode.getText().toString().trim().replace(" ", "");
                paramNumber = paramNumber.replace("-", "");
                // Valid codes have 12 or 14 digits once spaces and dashes are removed; the error
                // hint stays hidden while the field is empty.
                if (paramNumber.length() != 12 && paramNumber.length() != 14) {
                    if (!paramNumber.isEmpty()) {
                        tvValidateCode.setVisibility(View.VISIBLE);
                        tvValidateCode.setText(context.getString(R.string.err_scratchcard_length));
                    }
                } else {
                    tvValidateCode.setVisibility(View.INVISIBLE);
                }
                enableButton();
                // Stored after every change, including the nested one caused by reformatting, so
                // the next comparison uses the formatted length.
                oldValue = etCode.getText().toString().trim();
            }

        });
        etVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableButton();
            }
        });
        // Any number other than the logged-in one shows the other-number note and switches the
        // submit path to verified recharge.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!etPhone.getText().toString().equals(appPref.getPhoneNumber())) {
                    tvNoteOther.setText(R.string.txt_note_charge_card_other);
                    tvNoteOther.setVisibility(View.VISIBLE);
                    isChargeOther = true;
                } else {
                    tvNoteOther.setVisibility(View.GONE);
                    isChargeOther = false;
                }
            }
        });

        appUtils.setColor(tvMsgPhone, context.getString(R.string.label_phone), "*", Color.RED);
        appUtils.setColor(tvMsgCardNumber, context.getString(R.string.label_scratch_card), "*", Color.RED);
        appUtils.setColor(tvMsgVerify, context.getString(R.string.label_verify_code), "*", Color.RED);

        btScratch.setText(context.getString(R.string.scartch_button));
        btDelete.setText(context.getString(R.string.delete).toUpperCase());

    }

    /**
     * Changes only the button backgrounds, not their enabled state; clickScratchCard does its own
     * validation.
     */
    private void enableButton() {
        int codeNumber = etCode.getText().toString().trim().replace("-", "").length();
        String verifyCode = etVerify.getText().toString().trim();

        if (codeNumber > 0) {
            btDelete.setBackgroundResource(R.drawable.bg_button_onbroading);
        }else{
            btDelete.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
        }
        if (codeNumber != 12 && codeNumber != 14){
            btScratch.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
        }else{
            btScratch.setBackgroundResource(R.drawable.bg_button_onbroading);
        }
        // Once the captcha is active, this block overrides the results above: delete lights up if
        // either field has text, and scratch needs a 12- or 14-digit code plus a four-character
        // captcha.
        if (appPref.getCountRechargeCard() > 1) {
            if (verifyCode.length() > 0 || codeNumber > 0) {
                btDelete.setBackgroundResource(R.drawable.bg_button_onbroading);
            } else {
                btDelete.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
            }
            if ((codeNumber == 12 || codeNumber == 14) && verifyCode.length() == 4) {
                btScratch.setBackgroundResource(R.drawable.bg_button_onbroading);
            } else {
                btScratch.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
            }
        }
    }

    @OnClick(R.id.ivQrCode)
    public void clickQrCode(View view) {
        appUtils.showHideKeyboard(_mActivity, 0);
        // Asks for the camera permission at runtime and opens the scanner fragment only when it is
        // granted; the scanned code returns as a QrCodeEvent.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ScanQrcodeFragment.newInstance()));
                })
                .start();
    }

    /**
     * Unregisters from the activity bus to match the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * Entry point of a recharge; the code is cleaned of dashes and spaces before every length
     * check and request.
     */
    @OnClick(R.id.btScratch)
    public void clickScratchCard(View view) {
        String cardCode = etCode.getText().toString().trim();
        cardCode = cardCode.replace("-", "");
        cardCode = cardCode.replace(" ", "");
        String capcha = etVerify.getText().toString().trim();
        // Passes with a 12- or 14-digit code when there have been fewer than two failures, or with
        // a four-character captcha once the counter is above 1; otherwise the tap does nothing.
        if ((cardCode.length() == 12 || cardCode.length() == 14) && (appPref.getCountRechargeCard() < 2 || capcha.length() == 4 && appPref.getCountRechargeCard() > 1)) {

            // The captcha must equal the generated value exactly, for example "0042" and not "42".
            if (appPref.getCountRechargeCard() > 1) {
                if (etVerify.getText().toString().isEmpty()) {
                    Toast.makeText(_mActivity, context.getString(R.string.msg_recharge_card_capcha_empty), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!etVerify.getText().toString().trim().equals(this.capcha)) {
                    Toast.makeText(_mActivity, context.getString(R.string.msg_recharge_card_wrong_capcha), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (cardCode.length() <= 11 || cardCode.length() >= 15) {
                Toast.makeText(_mActivity, context.getString(R.string.msg_recharge_card_wrong), Toast.LENGTH_SHORT).show();
                return;
            }

            hudLoading.show();
            // Own number: the card is sent straight away with an empty third argument.
            if (!isChargeOther) {
                apiMyMobifone.rechargeCard(cardCode, appPref.getPhoneNumber(), "");
            }else{
                // A stored biometric id for the current number selects the biometric path; the
                // loading indicator is hidden because the system prompt takes over.
                if(!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                    hudLoading.dismiss();
                    // The signature comes from preferences before authenticate, so it is ready
                    // when the challenge reply needs signing.
                    signature = appPref.initSignature();
                    mBiometricManager = new BiometricManager.BiometricBuilder(context)
                            .setTitle(getString(R.string.verify))
                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                            .setDescription(getString(R.string.biometric_verify_description))
                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                            .build();
                    mBiometricManager.authenticate(this);
                }else {

                    // Smart OTP tokens are stored per primary number, which is looked up from the
                    // saved phone list.
                    String primary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());

                    // With a smart OTP token, the smart OTP screen handles the recharge and
                    // returns the server reply under request code 1; otherwise an SMS OTP is
                    // requested and the getotp reply opens the OTP screen.
                    if (!appPref.getString("token_smart_otp_" + primary).isEmpty()) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 23);
                        intent.putExtra("phone_other", etPhone.getText().toString());
                        intent.putExtra("cardCode", cardCode);
                        startActivityForResult(intent, 1);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "rechargeCardOther", "");
                    }

                }
            }

            // Points API replies at this fragment for whichever request was just sent.
            apiMyMobifone.setCallBack(this);
        }
    }

    /**
     * Holds the last review-flow info obtained from the in-app review manager.
     */
    private ReviewInfo reviewInfo;

    /**
     * Requests an in-app review flow and launches it only when the request succeeds; the outcome
     * of the flow is ignored.
     */
    void callReviewRating() {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            }
        });
    }

    /**
     * Clears both inputs; the watchers then recolour the buttons.
     */
    @OnClick(R.id.btDelete)
    public void clickDelete(View view) {
        tvValidateCode.setVisibility(View.INVISIBLE);
        etCode.setText("");
        etVerify.setText("");
    }

    /**
     * Opens a contact picker sheet; the chosen number goes into the phone field, and its watcher
     * updates isChargeOther.
     */
    @OnClick(R.id.ivContact)
    public void onContactClick(){
        ContactBottomSheetFragment.OnDataPass dataPasser = new ContactBottomSheetFragment.OnDataPass() {
            @Override
            public void onDataPass(String data) {
                etPhone.setText(data);
            }
        };

        ContactBottomSheetFragment bottomSheetFrag = ContactBottomSheetFragment.newInstance(1, getContext(), _mActivity, dataPasser,this);
        bottomSheetFrag.setTargetFragment(this, 0);
        bottomSheetFrag.show(getFragmentManager(), "Contact Bottom Sheet");
    }

    /**
     * Receives scanned codes from the bus; setting the text runs the code watcher, so a longer
     * value gets grouped with dashes.
     */
    @Subscribe
    public void getQrCode(QrCodeEvent e) {
        String code = e.getQrCode();
        etCode.setText(code);
    }

    /**
     * Dispatches replies by request URL; the loading indicator is dismissed first and shown again
     * only when a follow-up request is sent.
     */
    @Override
    public void onResponse(JSONObject object, String url) {
        super.onResponse(object, url);
        hudLoading.dismiss();
        switch (url) {
            // Biometric challenge: with no errors, the challenge text is signed with the unlocked
            // signature and sent with the recharge for the other number.
            case "https://api.carrier.example/api/userbiometrics/getchallenge":
                if (object.optJSONArray("errors") == null) {
                    String data =  object.optString("data");
                    try {
                        signature.update(data.getBytes(StandardCharsets.UTF_8));
                        // URL-safe Base64 without line breaks, because the value is placed inside
                        // a colon-separated verification string.
                        String signatureString = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                        hudLoading.show();
                        String cardCode = etCode.getText().toString().trim();
                        cardCode = cardCode.replace("-", "");
                        cardCode = cardCode.replace(" ", "");
                        // Third argument format is "biometrics:<signature>:<biometric id>", using
                        // the id stored for the trimmed current number.
                        apiMyMobifone.rechargeCardOther(cardCode,etPhone.getText().toString(),"biometrics:" +signatureString + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                        apiMyMobifone.setCallBack(this);
                    } catch (SignatureException e) {
                        e.printStackTrace();
                        Toast.makeText(_mActivity, "Nạp thẻ thất bại", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // SMS OTP was sent: opens the OTP entry screen with the target number and card code,
            // and its result comes back under request code 1. Otherwise the first error message is
            // shown.
            case "https://api.carrier.example/api/auth/getotp":
                if (object.optJSONArray("errors") == null) {
                    String cardCode = etCode.getText().toString().trim();
                    cardCode = cardCode.replace("-", "");
                    cardCode = cardCode.replace(" ", "");
                    Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                    intent.putExtra("type", 31);
                    intent.putExtra("phone_other", etPhone.getText().toString());
                    intent.putExtra("cardCode", cardCode);
                    startActivityForResult(intent, 1);
                } else {
                    JSONArray errors = object.optJSONArray("errors");
                    JSONObject error = errors.optJSONObject(0);
                    String message = error.optString("message");
                    Toast.makeText(_mActivity,message, Toast.LENGTH_LONG).show();
                }

                break;
            // Replies for both the own-number and the other-number recharge share this handling.
            case "https://api.carrier.example/api/user/rechargecard-other":
            case "https://api.carrier.example/api/user/rechargecard":
                try {
                    // A true "data" means the card was accepted; false counts as a failed attempt.
                    if (object.optBoolean("data")) {
                        appUtils.showSurvey(context, appPref, appPref.getString("JaneDoeSurvey_InterceptID2"));
                        // Status 2 needs one more OTP confirmation; its OK result is handled under
                        // OTP_INTENT in onActivityResult.
                        if (object.optInt("status") == 2) { // status 2: confirm via OTP
                            String cardCode = etCode.getText().toString().trim();
                            cardCode = cardCode.replace("-", "");
                            cardCode = cardCode.replace(" ", "");
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 12);
                            intent.putExtra("cardCode", cardCode);
                            startActivityForResult(intent, OTP_INTENT);
                        } else {
                            Bundle params = new Bundle();
                            params.putString("result", "success");
                            appUtils.logEvent(_mActivity, "topup_scratchcard_result", params);

                            // Success resets the failure counter and hides the captcha row.
                            appPref.setCountRechargeCard(0);
                            rlVerify.setVisibility(View.GONE);
                            if (isShowToast)
                                Toast.makeText(_mActivity, String.format(context.getString(R.string.success_scratch_card), appUtils.formatNumber(object.optInt("card_value"))), Toast.LENGTH_SHORT).show();
                            if (object.optJSONObject("reward") != null) {
                                appPref.setIsVoucher(true);
                                AppUtils.reward = object.optString("reward");
                            }
                            AppUtils.isVoucher = true;
                            AppUtils.isPop = true;
                            // Posts the finish event with code 11 after the voucher and pop flags
                            // in AppUtils are set.
                            EventBusActivityScope.getDefault(_mActivity).post(new FinishActivityEvent(11));
                        }
                        // The review prompt is offered only after an other-number recharge, and
                        // only while the stored flag is set; clearing the flag means it appears
                        // once.
                        if (url.contains("https://api.carrier.example/api/user/rechargecard-other") && appPref.getIsRatingRechare()) {
                            callReviewRating();
                            appPref.setIsRatingRechare(false);
                        }
                    } else {
                        // Each failed attempt increments the stored counter; the second failure
                        // (count 2) shows the captcha, and each later failure generates a new
                        // code.
                        appPref.setCountRechargeCard(appPref.getCountRechargeCard() + 1);

                        if (appPref.getCountRechargeCard() > 1) {
                            rlVerify.setVisibility(View.VISIBLE);
                            capcha = String.format("%04d", new Random().nextInt(10000));
                            tvCapcha.setText(capcha);
                        }
                    }

                    // Any error message is also shown, but only while the screen is visible.
                    JSONArray errors = object.optJSONArray("errors");
                    if (errors != null && isShowToast)
                        Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    appUtils.showSurvey(_mActivity, appPref, appPref.getString("JaneDoeSurvey_InterceptID3"));

                    // optString yields the text "null" for a JSON null, which is why contentPopup
                    // is compared with that string.
                    String contentPopup = object.optString("contentPopup");
                    String ctkm_id = object.optString("ctkm_id");
                    // A promotion popup appears only when a promotion id is present; it cannot be
                    // cancelled and offers a single confirm button.
                    if (ctkm_id.length() > 0 && !contentPopup.equals("null")) {

                        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(contentPopup);
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText("Chơi game");
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            dialog.dismiss();

                            // Stores popCount as 2 before opening the promotion link.
                            appPref.setInt("popCount", 2);

                            // The deep link carries the promotion id twice, once in the endpoint
                            // name and once as a parameter.
                            String deeplink = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkm_id + "&ctkmId=" + ctkm_id;
                            appUtils.openMMLink(_mActivity, appPref,deeplink);

                        });
                        dialog.show();

                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                break;

            // Saves customer segment fields into preferences and shows a survey; a missing key
            // throws JSONException and is only logged.
            case "https://api.carrier.example/api/others/recent-customer":
                try {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null){
                        appPref.setString("typeAge",data.getString("typeAge"));
                        appPref.setString("location",data.getString("location"));
                        appPref.setString("sex",data.getString("sex"));
                        appPref.setString("arpuGroup",data.getString("arpuGroup"));
                        appPref.setString("jobGroup",data.getString("jobGroup"));
                        appPref.setString("rfm",data.getString("rfm"));
                        appPref.setString("isdn_encrypt",data.getString("isdn_encrypt"));
                        appUtils.showSurvey(_mActivity,appPref,appPref.getString("JaneDoeSurvey_InterceptID3"));
                    }
                    object.optJSONArray("errors");
                } catch (Exception e){
                    Logger.e(e.toString());
                }
                break;
        }
    }

    /**
     * Network failure: the refresh-key flag is cleared whenever it is set; the no-internet or
     * timeout toast appears only when the code is not 401 and the screen is visible.
     */
    @Override
    public void onError(ANError error, String url) {
        super.onError(error, url);

        if (error.getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);

            if (isShowToast) {
                if (!appUtils.isNetworkConnected(_mActivity)) {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Test builds also show the raw error code.
        if (AppUtils.isTest)
            Toast.makeText(_mActivity, "error code: " + error.getErrorCode(), Toast.LENGTH_LONG).show();

        switch (url) {
            case "https://api.carrier.example/api/user/rechargecard":
                break;
        }

        // The loading indicator is dismissed on every error path.
        hudLoading.dismiss();
    }

    /**
     * Handles the two screens launched from here: the OTP confirmation (OTP_INTENT) and the smart
     * or SMS OTP screens (request code 1).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hudLoading.dismiss();

        // A confirmed OTP finishes the flow in the same way as a direct success.
        if (requestCode == OTP_INTENT && resultCode == Activity.RESULT_OK) {
            AppUtils.isPop = true;
            EventBusActivityScope.getDefault(_mActivity).post(new FinishActivityEvent(11));
        }
        // Result code 1 carries the server's recharge reply as a JSON string under "response"; it
        // is handled like onResponse, with dialogs in place of toasts.
        if (requestCode == 1 && resultCode == 1) {
            JSONObject object;
            try {
                object = new JSONObject(data.getStringExtra("response"));
                if (object.optBoolean("data")) {
                    if (object.optInt("status") == 2) { // status 2: confirm via OTP
                        String cardCode = etCode.getText().toString().trim();
                        cardCode = cardCode.replace("-", "");
                        cardCode = cardCode.replace(" ", "");
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        intent.putExtra("type", 12);
                        intent.putExtra("cardCode", cardCode);
                        startActivityForResult(intent, OTP_INTENT);
                    } else {
                        Bundle params = new Bundle();
                        params.putString("result", "success");
                        appUtils.logEvent(_mActivity, "topup_scratchcard_result", params);

                        appPref.setCountRechargeCard(0);
                        rlVerify.setVisibility(View.GONE);
                        if (isShowToast)
                            Toast.makeText(_mActivity, String.format(context.getString(R.string.success_scratch_card), appUtils.formatNumber(object.optInt("card_value"))), Toast.LENGTH_SHORT).show();


                        // Shows a success dialog with the card value, as well as the toast.
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Nạp thẻ", "Nạp thẻ thành công", R.drawable.img_success_temp,
                                new SpannableString(String.format(context.getString(R.string.success_scratch_card), appUtils.formatNumber(object.optInt("card_value")))));
                        if (object.optJSONObject("reward") != null) {
                            appPref.setIsVoucher(true);
                            AppUtils.reward = object.optString("reward");
                        }
                        AppUtils.isVoucher = true;
                    }
                    // Unlike onResponse, the review prompt is not limited to a particular URL
                    // here.
                    if (appPref.getIsRatingRechare()) {
                        callReviewRating();
                        appPref.setIsRatingRechare(false);
                    }
                } else {
                    // Failures update the counter and captcha the same way as in onResponse.
                    appPref.setCountRechargeCard(appPref.getCountRechargeCard() + 1);

                    if (appPref.getCountRechargeCard() > 1) {
                        rlVerify.setVisibility(View.VISIBLE);
                        capcha = String.format("%04d", new Random().nextInt(10000));
                        tvCapcha.setText(capcha);
                    }
                }

                // Errors are shown in a failure dialog using the first message.
                JSONArray errors = object.optJSONArray("errors");
                if (errors != null) {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Nạp thẻ", "Nạp thẻ thất bại", R.drawable.img_cancel_failure,
                            new SpannableString(errors.optJSONObject(0).optString("message")));
                }
                appUtils.showSurvey(_mActivity, appPref, appPref.getString("JaneDoeSurvey_InterceptID3"));


                String contentPopup = object.optString("contentPopup");
                String ctkm_id = object.optString("ctkm_id");
                // The same promotion popup logic as in onResponse.
                if (ctkm_id.length() > 0 && !contentPopup.equals("null")) {

                    final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                    ((TextView) dialog.findViewById(R.id.tvMessage)).setText(contentPopup);
                    ((Button) dialog.findViewById(R.id.btConfirm)).setText("Chơi game");
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                        dialog.dismiss();

                        appPref.setInt("popCount", 2);

                        String deeplink = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkm_id + "&ctkmId=" + ctkm_id;
                        appUtils.openMMLink(_mActivity, appPref,deeplink);
                    });
                    dialog.show();

                }

            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    // Inserts a dash after every group of four characters
    private String appendSymbol(String input) {
        try {
            StringBuilder sb = new StringBuilder(input);

            // Dashes go after every four characters but never at the end: 12 characters give count
            // 2 and "1234-5678-9012", 14 give count 3 and "1234-5678-9012-34", 4 give count 0 and
            // no dash.
            int count = (input.length() - 1) / 4;
            for (int i = 0; i < count; i++) {
                // Each earlier dash shifts later positions by one, so the insert index is (i + 1)
                // * 4 + i, that is 4, then 9, then 14.
                sb.insert((i + 1) * 4 + i, '-');
            }

            return sb.toString();
        }catch (Exception e){
            Logger.e(e.toString());
        }
        return input;
    }
    /**
     * These availability callbacks from the biometric manager do nothing, so the loading indicator
     * remains hidden and no fallback starts.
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
     * A rejected attempt only hides the loader; the prompt decides whether to retry.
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
     * After a successful scan, a server challenge is fetched for the stored biometric id; its
     * reply is signed in onResponse.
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

    /**
     * For error codes 9, 7 or 11 the message is shown with a hint to use another method, and the
     * flow falls back to smart OTP or SMS OTP as in clickScratchCard; other codes only hide the
     * loader.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        if(errorCode == 9 || errorCode == 7||errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String primary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if (!appPref.getString("token_smart_otp_" + primary).isEmpty()) {
                String cardCode = etCode.getText().toString().trim();
                cardCode = cardCode.replace("-", "");
                cardCode = cardCode.replace(" ", "");
                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                intent.putExtra("type", 23);
                intent.putExtra("phone_other", etPhone.getText().toString());
                intent.putExtra("cardCode", cardCode);
                startActivityForResult(intent, 1);
            } else {
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "rechargeCardOther", "");
            }
        }
    }
}
