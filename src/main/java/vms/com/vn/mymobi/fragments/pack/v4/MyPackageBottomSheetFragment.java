/*
 * Shows one subscribed package in a bottom sheet, with its price, expiry, remaining call minutes,
 * SMS and data, and lets the user buy data, cancel the package, refresh it, or turn on
 * auto-renewal. Renewal confirmation picks a method from stored preferences: a biometric signature
 * over a server challenge, a smart OTP screen, or a server-sent OTP screen guarded by a small sum
 * the user must solve. Every network reply arrives in onResponse, which tells requests apart by
 * their URL, and the fragment sets itself as the API client's callback right after issuing each
 * request. Outcomes go back to the host through MyPackageOnclick, and the progress HUD is
 * dismissed on every response, error and activity result.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.customview.loading.KProgressHUD;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

/**
 * Acts as both the API client's callback and the biometric library's callback, so one instance
 * drives the network replies and the fingerprint prompt of a renewal.
 */
public class MyPackageBottomSheetFragment extends BottomSheetDialogFragment implements ApiMyMobifone.CallBack, BiometricCallback {

    private Context context;
    private Activity activity;
    private TextView tvPackageName, tvPackageUpdate, tvExpire, tvMobiCall, tvOtherCall, tvMobiSms, tvOtherSms, tvPackagePrice;
    private TextView tvData, tvBuyData, tvCancelPackage, tvExtendPackage, tvCal, tvCancelExtend, tvConfirmExtend, tvMsg2, tvMsg1, tvDataRmRemain;
    private LinearLayout llMsgOtherSms, llMsgMobiSms, llMsgOtherCall, llMsgMobiCall, llMsgData, layoutConfirmAuto, llMainView, llDataRm;
    private View vSeparator;
    private LinearLayout llPackagePrice;
    private ImageView ivClose, ivCloseConfirm;
    private KProgressHUD hudLoading;
    /**
     * Package on display; onResponse replaces it when a refreshed list holds an entry with the
     * same package code.
     */
    private PackageInfo pack;
    private EditText etResult;
    private MyPackageOnclick myPackageOnclick;
    private ApiMyMobifone apiMyMobifone;
    private RelativeLayout rlRefresh;
    private AppPref appPref;
    private AppUtils appUtils;
    private BiometricManager mBiometricManager;
    /**
     * Created just before the biometric prompt and used later, once the server challenge arrives,
     * to sign that challenge.
     */
    private Signature signature;
    /**
     * Captured when renewal starts and passed to both OTP screens as the package to renew.
     */
    private String codePackageRenew;
    /**
     * Extra confirmation text forwarded to the server OTP screen: the solved sum, such as "4 + 7 =
     * 11", or "smart:" plus a token; it stays empty when neither was set.
     */
    private String textConfirm = "";
    private Handler handler;
    private Runnable handlerTask;
    /**
     * Holds the last successful review-flow request result.
     */
    private ReviewInfo reviewInfo;


    @Override
    public void onAuthenticationFailed() {
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();
    }

    /**
     * After a successful biometric check, asks the server for a challenge tied to the stored
     * biometric id; the reply is signed in case 0 of onResponse.
     */
    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);

    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    /**
     * Only error codes 9, 7 and 11 lead anywhere: they show the error text with a hint and fall
     * back to the same smart OTP or server OTP choice as autoReNewExtended; any other code just
     * dismisses the HUD.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(getActivity(), errString + " " + "Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String smartOtpToken = appPref.getString("token_smart_otp_" + phone);
            // A stored smart OTP token for the primary number sends the user to the smart OTP
            // screen, whose result comes back to onActivityResult under request code 1.
            if (!smartOtpToken.isEmpty()) {
                Intent intent = new Intent(getActivity(), SmartOtpActivity.class);
                intent.putExtra("type", 30);
                intent.putExtra("packageCode", codePackageRenew);
                startActivityForResult(intent, 1);
            } else {
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "autoRenewPackage", "");
                apiMyMobifone.setCallBack(this);
            }
        }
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
    public void onSdkVersionNotSupported() {

    }

    /**
     * Nothing sets pack here, and the fragment is not yet attached, so getContext() and
     * getActivity() return null; initView then dismisses the sheet without a toast. The same
     * applies when the framework recreates the fragment through this constructor.
     */
    public MyPackageBottomSheetFragment() {
        this.context = getContext();
        this.activity = getActivity();
    }

    public MyPackageBottomSheetFragment(Context context, Activity activity, PackageInfo pack, AppPref appPref, AppUtils appUtils, MyPackageOnclick myPackageOnclick) {
        this.pack = pack;
        this.myPackageOnclick = myPackageOnclick;
        this.appPref = appPref;
        this.appUtils = appUtils;
        this.activity = activity;
        this.context = context;
    }

    /**
     * The arguments bundle stays empty; every value reaches the fragment through constructor
     * fields, not through arguments.
     */
    public static MyPackageBottomSheetFragment newInstance(Context context, Activity activity, PackageInfo pack, AppPref appPref, AppUtils appUtils, MyPackageOnclick myPackageOnclick) {
        Bundle args = new Bundle();
        MyPackageBottomSheetFragment fragment = new MyPackageBottomSheetFragment(context, activity, pack, appPref, appUtils, myPackageOnclick);
        fragment.setArguments(args);
        return fragment;
    }

    public static MyPackageBottomSheetFragment newInstance() {
        Bundle args = new Bundle();
        MyPackageBottomSheetFragment fragment = new MyPackageBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On show, sets the peek height to 96% of the screen height so the sheet opens almost fully;
     * on a 2000 px tall screen the peek height is 1920 px.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Add listener when dialog is created.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog
                    .findViewById(R.id.design_bottom_sheet);
            final int sheetHeight = (int) (0.96 * requireActivity().getResources().getDisplayMetrics().heightPixels);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(sheetHeight);
        });

        return dialog;
    }

    /**
     * Inflates the layout and clears the background of the sheet container, so only the layout's
     * own background is drawn, then binds the views.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.dialog_my_package, null);
        dialog.setContentView(contentView);

        View parent = (View) contentView.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        initView(contentView);
    }

    /**
     * Requires pack; without it the sheet closes at once and no listener is wired.
     */
    private void initView(View view) {
        if (pack == null) {
            if (context != null)
                Toast.makeText(context, context.getString(R.string.txt_sys_error), Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        tvPackageName = view.findViewById(R.id.tvPackageName);
        tvPackageUpdate = view.findViewById(R.id.tvPackageUpdate);
        tvPackagePrice = view.findViewById(R.id.tvPackagePrice);
        tvExpire = view.findViewById(R.id.tvExpire);
        llMsgMobiCall = view.findViewById(R.id.llMsgMobiCall);
        llMsgOtherCall = view.findViewById(R.id.llMsgOtherCall);
        llMsgData = view.findViewById(R.id.llMsgData);
        llMsgMobiSms = view.findViewById(R.id.llMsgMobiSms);
        llMsgOtherSms = view.findViewById(R.id.llMsgOtherSms);
        tvMobiCall = view.findViewById(R.id.tvMobiCall);
        tvOtherCall = view.findViewById(R.id.tvOtherCall);
        tvData = view.findViewById(R.id.tvData);
        tvMobiSms = view.findViewById(R.id.tvMobiSms);
        tvOtherSms = view.findViewById(R.id.tvOtherSms);
        tvBuyData = view.findViewById(R.id.tvBuyData);
        tvCancelPackage = view.findViewById(R.id.tvCancelPackage);
        vSeparator = view.findViewById(R.id.vSeparator);
        llPackagePrice = view.findViewById(R.id.llPackagePrice);
        ivClose = view.findViewById(R.id.ivClose);
        rlRefresh = view.findViewById(R.id.rlRefresh);
        tvExtendPackage = view.findViewById(R.id.tvExtendPackage);
        layoutConfirmAuto = view.findViewById(R.id.layoutConfirmAuto);
        llMainView = view.findViewById(R.id.llMainView);
        tvCancelExtend = view.findViewById(R.id.tvCancelExtend);
        tvConfirmExtend = view.findViewById(R.id.tvConfirmExtend);
        etResult = view.findViewById(R.id.etResult);
        tvCal = view.findViewById(R.id.tvCal);
        tvMsg2 = view.findViewById(R.id.tvMsg2);
        tvMsg1 = view.findViewById(R.id.tvMsg1);
        ivCloseConfirm = view.findViewById(R.id.ivCloseConfirm);
        llDataRm = view.findViewById(R.id.llDataRm);
        tvDataRmRemain = view.findViewById(R.id.tvDataRmRemain);
        // Each sheet gets its own API client, so callbacks registered on it reach only this
        // fragment.
        apiMyMobifone = new ApiMyMobifone(getContext());
        hudLoading = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        // Must run after the views are bound above, since loadView writes into them.
        loadView();

        tvBuyData.setOnClickListener(v -> {
            dismiss();
            myPackageOnclick.onBuyData(pack);
        });

        tvCancelPackage.setOnClickListener(v -> {
            dismiss();
            myPackageOnclick.onCancelPack(pack);
        });

        // Closing with the X also launches the in-app review, but only while the preference flag
        // is set; clearing the flag keeps it from running again until something sets it.
        ivClose.setOnClickListener(v -> {
            dismiss();
            if (appPref.getIsRatingPackage()) {
                callReviewRating();
                appPref.setIsRatingPackage(false);
            }
        });

        rlRefresh.setOnClickListener(v -> refreshPackage());

        tvExtendPackage.setOnClickListener(v -> {
            openExtend();
        });

        ivCloseConfirm.setOnClickListener(v -> closeExtend());
        tvCancelExtend.setOnClickListener(v -> {
            closeExtend();
        });
        tvConfirmExtend.setOnClickListener(v -> {
            autoReNewExtended();
        });
        // The confirm button starts enabled; only the branch with neither a biometric id nor a
        // smart OTP token disables it.
        tvConfirmExtend.setBackgroundResource(R.drawable.bg_button_onbroading);
        tvConfirmExtend.setEnabled(true);
        String biometricId = appPref.getString("biometric_id_" + appPref.getPhoneNumber());
        // With a biometric id stored, the sum panel is hidden, because the fingerprint prompt
        // confirms the renewal.
        if (!biometricId.isEmpty()) {
            view.findViewById(R.id.llConfirm).setVisibility(View.GONE);
        } else {
            String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String smartOtpToken = appPref.getString("token_smart_otp_" + phone);
            // With neither a biometric id nor a smart OTP token, confirmation needs a typed sum of
            // two random digits before the button turns on; llConfirm stays visible only when a
            // smart token exists and no biometric id does.
            if (smartOtpToken.isEmpty()) {
                view.findViewById(R.id.llConfirm).setVisibility(View.GONE);
                tvConfirmExtend.setBackgroundResource(R.drawable.btn_disable);
                tvConfirmExtend.setEnabled(false);
                TextView tvMsgCal = view.findViewById(R.id.tvMsgCal);
                tvMsgCal.setText(getContext().getString(R.string.msg_confirm_register));
                TextView tvCal = view.findViewById(R.id.tvCal);
                EditText etResult = view.findViewById(R.id.etResult);
                // nextInt(9) + 1 yields 1 to 9, so the expected answer lies between 2 and 18.
                int num1 = new Random().nextInt(9) + 1;
                int num2 = new Random().nextInt(9) + 1;
                tvCal.setText(num1 + " + " + num2 + " = ");
                etResult.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // For 4 + 7, typing "11" enables the button and stores "4 + 7 = 11" in
                        // textConfirm, while "12" disables it; empty or non-numeric text throws
                        // NumberFormatException, which is logged and leaves the button as it was.
                        try {
                            int res = Integer.parseInt(etResult.getText().toString().trim());
                            if (num1 + num2 == res) {
                                textConfirm = num1 + " + " + num2 + " = " + res;
                                tvConfirmExtend.setBackgroundResource(R.drawable.btn_blue);
                                tvConfirmExtend.setEnabled(true);
                            } else {
                                tvConfirmExtend.setBackgroundResource(R.drawable.btn_disable);
                                tvConfirmExtend.setEnabled(false);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * Picks the renewal confirmation in a fixed order: biometric prompt if a biometric id is
     * stored, otherwise the smart OTP screen if a token exists, otherwise a server OTP request
     * whose reply opens the OTP screen in case 1 of onResponse.
     */
    private void autoReNewExtended() {
        hudLoading.show();
        codePackageRenew = pack.getPackageCode();
        String biometricId = appPref.getString("biometric_id_" + appPref.getPhoneNumber());
        if (!biometricId.isEmpty()) {
            // The HUD is dismissed before the prompt because the prompt is its own UI; it is shown
            // again once authentication succeeds.
            hudLoading.dismiss();
            // The signature has to exist before authentication completes, since case 0 of
            // onResponse signs the challenge with it.
            signature = appPref.initSignature();
            mBiometricManager = new BiometricManager.BiometricBuilder(getContext())
                    .setTitle(getString(R.string.verify))
                    .setSubtitle(getString(R.string.biometric_verify_subtitle))
                    .setDescription(getString(R.string.biometric_verify_description))
                    .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                    .build();
            mBiometricManager.authenticate(this);
        } else {
            String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String smartOtpToken = appPref.getString("token_smart_otp_" + phone);
            if (!smartOtpToken.isEmpty()) {
                Intent intent = new Intent(getActivity(), SmartOtpActivity.class);
                intent.putExtra("type", 30);
                intent.putExtra("packageCode", codePackageRenew);
                startActivityForResult(intent, 1);
            } else {
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "autoRenewPackage", "");
                apiMyMobifone.setCallBack(this);
            }
        }
    }

    /**
     * Requests review info and, only on success, launches the review flow on the stored activity;
     * a failed request is ignored.
     */
    void callReviewRating() {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object for show ui rating later
                reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }

    /**
     * Swaps the main view for the confirmation panel and fills its two messages, with the package
     * code in the first shown in red.
     */
    private void openExtend() {
        llMainView.setVisibility(View.GONE);
        layoutConfirmAuto.setVisibility(View.VISIBLE);
        String msg1 = String.format(getContext().getString(R.string.txt_msg1_extend_pack), pack.getPackageCode());
        SpannableString spannableText1 = new SpannableString(msg1);
        spannableText1 = appUtils.getSpannableFont(getContext(), spannableText1, msg1, pack.getPackageCode(),
                ContextCompat.getColor(getContext(), R.color.colorAppRed));
        tvMsg1.setText(spannableText1);
        // Data appears as floor(value / 1024) on each side labelled GB; Math.floor returns a
        // double, so 3584 remaining of 10240 shows as "3.0/10.0 GB". The expiry shows only the
        // text before its first space.
        String msg2 = String.format(getContext().getString(R.string.txt_msg2_extend_pack), pack.getPackageCode(), Math.floor(pack.getDataRemain() / 1024) + "/" + Math.floor(pack.getData() / 1024) + " GB", pack.getExpireTime().split(" ")[0], pack.getPackageCode());
        SpannableString spannableText = new SpannableString(msg2);
        // Colours the data figure and the expiry date blue inside the second message.
        spannableText = appUtils.getSpannableColor(spannableText, msg2, Math.floor(pack.getDataRemain() / 1024) + "/" + Math.floor(pack.getData() / 1024) + " GB", ContextCompat.getColor(getContext(), R.color.colorAppBlue));
        spannableText = appUtils.getSpannableColor(spannableText, msg2, pack.getExpireTime().split(" ")[0], ContextCompat.getColor(getContext(), R.color.colorAppBlue));
        tvMsg2.setText(spannableText);
    }

    private void closeExtend() {
        llMainView.setVisibility(View.VISIBLE);
        layoutConfirmAuto.setVisibility(View.GONE);
    }

    /**
     * Starts a refresh chain: the force-update reply (case 2) triggers a package fetch, whose
     * reply (case 3) rebuilds the list and redraws this package.
     */
    private void refreshPackage() {
        hudLoading.show();
        apiMyMobifone.forceUpdate("package");
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Fills the main view from pack; every quota row appears only when its remaining amount is
     * above zero, so zero or negative values hide it.
     */
    void loadView() {
        tvPackageName.setText(pack.getPackageName());
        // The price must be integer text, because Integer.parseInt throws on anything else.
        if (pack.getPrice() != null && !pack.getPrice().isEmpty() && !"".equals(pack.getPrice()) && getContext() != null) {
            llPackagePrice.setVisibility(View.VISIBLE);
            tvPackagePrice.setText(String.format(getContext().getString(R.string.data_price), appUtils.formatNumber(Integer.parseInt(pack.getPrice()))));
        } else
            llPackagePrice.setVisibility(View.GONE);
        // Expiry is stored day-first with the time after it and shown with the time first.
        if (pack.getExpireTime() != null)
            tvExpire.setText(appUtils.convertDate(pack.getExpireTime(), "dd/MM/yyyy HH:mm:ss", "HH:mm:ss dd/MM/yyyy"));
        // Update time is parsed with a literal 'Z' suffix, as in an ISO-8601 UTC timestamp, and
        // appended to the update label.
        if (pack.getUpdateTime() != null && getContext() != null)
            tvPackageUpdate.setText(getContext().getString(R.string.mp_update) + appUtils.convertDate(pack.getUpdateTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "HH:mm:ss-dd/MM/yyyy"));

        if (pack.getNetworkCallRemain() > 0) {
            tvMobiCall.setVisibility(View.VISIBLE);
            // The minutes unit follows the app language: "vi" gets the Vietnamese unit and any
            // other value the English one.
            tvMobiCall.setText(appPref.getNativeLanguage().equals("vi") ? (pack.getNetworkCallRemain() + " phút") : (pack.getNetworkCallRemain() + " minutes"));
            llMsgMobiCall.setVisibility(View.VISIBLE);
        } else {
            llMsgMobiCall.setVisibility(View.GONE);
            tvMobiCall.setVisibility(View.GONE);
        }
        if (pack.getOthersCallRemain() > 0) {
            tvOtherCall.setVisibility(View.VISIBLE);
            tvOtherCall.setText(appPref.getNativeLanguage().equals("vi") ? (pack.getOthersCallRemain() + " phút") : (pack.getOthersCallRemain() + " minutes"));
            llMsgOtherCall.setVisibility(View.VISIBLE);
        } else {
            llMsgOtherCall.setVisibility(View.GONE);
            tvOtherCall.setVisibility(View.GONE);
        }
        if (pack.getDataRemain() > 0) {
            tvData.setVisibility(View.VISIBLE);
            tvData.setText(appUtils.formatDataInfo(getContext(), appUtils.formatFileSize(pack.getDataRemain())));
            llMsgData.setVisibility(View.VISIBLE);
        } else {
            llMsgData.setVisibility(View.GONE);
            tvData.setVisibility(View.GONE);
        }
        // For SMS rows the else branch hides only the row container, not the count text inside it.
        if (pack.getNetworkSmsRemain() > 0) {
            tvMobiSms.setVisibility(View.VISIBLE);
            tvMobiSms.setText(pack.getNetworkSmsRemain() + " SMS");
            llMsgMobiSms.setVisibility(View.VISIBLE);
        } else llMsgMobiSms.setVisibility(View.GONE);
        if (pack.getOthersSmsRemain() > 0) {
            tvOtherSms.setVisibility(View.VISIBLE);
            tvOtherSms.setText(pack.getOthersSmsRemain() + " SMS");
            llMsgOtherSms.setVisibility(View.VISIBLE);
        } else llMsgOtherSms.setVisibility(View.GONE);
        // The separator hides only when both SMS counts are zero or less; nothing in this method
        // makes it visible again.
        if (pack.getNetworkSmsRemain() <= 0 && pack.getOthersSmsRemain() <= 0) vSeparator.setVisibility(View.GONE);

        // The extend button appears only when isAutoRenewApi is exactly 1.
        if (1 == pack.getIsAutoRenewApi())
            tvExtendPackage.setVisibility(View.VISIBLE);
        else tvExtendPackage.setVisibility(View.GONE);
        // A second data balance gets its own row, shown under the same above-zero rule.
        if (pack.getDataRemainRm() > 0) {
            tvDataRmRemain.setVisibility(View.VISIBLE);
            tvDataRmRemain.setText(appUtils.formatDataInfo(getContext(), appUtils.formatFileSize(pack.getDataRemainRm())));
            llDataRm.setVisibility(View.VISIBLE);
        } else {
            tvDataRmRemain.setVisibility(View.GONE);
            llDataRm.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the HUD first; a reply with an errors array toasts the first message and stops,
     * whatever the request was. Any exception thrown while handling a reply is printed and
     * swallowed.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        try {
            hudLoading.dismiss();
            JSONArray arrErr = response.optJSONArray("errors");
            if (arrErr != null) {
                JSONObject err = arrErr.optJSONObject(0);
                Toasty.normal(getContext(), err.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }

            // Maps the request URL to a case: the OTP request is 1, force update 2, package fetch
            // 3, auto-renew 4 and biometric challenge 0; any other URL stays at -1 and falls to
            // default.
            int pres = -1;
            if (url.equals("https://api.carrier.example/api/auth/getotp"))
                pres = 1;
            else if (url.equals("https://api.carrier.example/api/user/force-update"))
                pres = 2;
            else if (url.equals("https://api.carrier.example/api/user/getpackageanddata"))
                pres = 3;
            else if (url.equals("https://api.carrier.example/api/package/auto-renew"))
                pres = 4;
            else if (url.equals("https://api.carrier.example/api/userbiometrics/getchallenge"))
                pres = 0;

            switch (pres) {
                case 0:
                    if (response.optJSONArray("errors") == null) {
                        // Signs the challenge's UTF-8 bytes with the signature set up before the
                        // prompt, encodes the result as URL-safe Base64 without line breaks, and
                        // sends "biometrics:<signature>:<biometric id>" with the auto-renew
                        // request, whose reply lands in case 4.
                        String challenge = response.optString("data");
                        try {
                            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                            String signatureStr = Base64.encodeToString(signature.sign(), Base64.NO_WRAP | Base64.URL_SAFE);
                            hudLoading.show();
                            String confirmText = "biometrics:" + signatureStr + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                            apiMyMobifone.packageAutoRenew(String.valueOf(pack.getPackageCode()), "", confirmText);

                            apiMyMobifone.setCallBack(this);
                        } catch (SignatureException e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getString(R.string.txt_sys_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // The server has sent an OTP; the OTP screen opens with the package code and
                // textConfirm under request code 1, and its result is handled in onActivityResult.
                case 1:
                    Intent intent = new Intent(getActivity(), OtpAuthActivity.class);
                    intent.putExtra("type", 40);
                    intent.putExtra("packageCode", codePackageRenew);
                    intent.putExtra("textConfirm", textConfirm);
                    startActivityForResult(intent, 1);
                    break;
                case 2:
                    try {
                        // Only a true data value leads to fetching packages; false ends the
                        // refresh here.
                        boolean check = response.optBoolean("data");
                        if (check) {
                            apiMyMobifone.getDataPackage();
                            apiMyMobifone.setCallBack(this);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                // Rebuilds the whole package list from the reply. The fields read with getInt must
                // be present, otherwise JSONException jumps to the outer catch and onRefresh is
                // never called; a missing package array fails the same way.
                case 3:
                    JSONArray pageArray = response.optJSONObject("data").optJSONArray("package");
                    response.optJSONObject("data").optJSONArray("data");
                    List<PackageInfo> packageInfoList = new ArrayList<>();
                    for (int j = 0; j < pageArray.length(); j++) {
                        JSONObject object = pageArray.getJSONObject(j);
                        PackageInfo packageInfo = new PackageInfo();
                        packageInfo.setData(object.optInt("data"));
                        packageInfo.setPhone(object.optString("phone"));
                        packageInfo.setPackageName(object.optString("packageName"));
                        packageInfo.setPackageCode(object.optString("packageCode"));
                        packageInfo.setNetworkCall(object.getInt("networkCall"));
                        packageInfo.setNetworkCallRemain(object.getInt("networkCallRemain"));
                        packageInfo.setOthersCall(object.getInt("othersCall"));
                        packageInfo.setOthersCallRemain(object.getInt("othersCallRemain"));
                        packageInfo.setData(object.getInt("data"));
                        packageInfo.setDataRemain(object.getInt("dataRemain"));
                        packageInfo.setExpireTime(object.optString("expireTime"));
                        packageInfo.setPrice(object.optString("price"));
                        packageInfo.setUpdateTime(object.optString("updateTime"));
                        packageInfo.setIsEditAutoRenew(object.optInt("isEditAutoRenew"));
                        packageInfo.setAutoRenew(object.optInt("autoRenew"));
                        packageInfoList.add(packageInfo);
                        // When a refreshed entry has the same code as the one on screen, it
                        // replaces pack and the view is redrawn.
                        if (Objects.equals(packageInfo.getPackageCode(), pack.getPackageCode())) {
                            pack = packageInfo;
                            loadView();
                        }
                    }
                    myPackageOnclick.onRefresh(packageInfoList);
                    break;
                // A true data value toasts success, starts the refresh chain, tells the host and
                // returns to the main view; false shows a failure dialog with the system error
                // text.
                case 4:
                    boolean check = response.optBoolean("data");
                    if (check) {
                        Toast.makeText(getContext(), "Gia hạn gói cước thành công", Toast.LENGTH_SHORT).show();
                        apiMyMobifone.forceUpdate("package");
                        apiMyMobifone.setCallBack(this);
                        myPackageOnclick.onPackageRenewed(pack.getPackageCode());
                        closeExtend();
                    } else {
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Gia hạn gói cước"
                                , "gia hạn thất bại!", R.drawable.img_cancel_failure,
                                new SpannableString(getString(R.string.txt_sys_error)));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Derives a 6-digit TOTP with a 60-second step and SHA-512 from the bytes of the stored smart
     * OTP secret; the Base32 encode and decode round trip returns those same bytes. The token is
     * shown in textView and stored as "smart:<token>" in textConfirm, and any failure is only
     * printed.
     */
    void genSmartOtp(TextView textView) {
        try {
            String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            String secret = appPref.getString("token_smart_otp_" + phone);
            Base32 base32 = new Base32();
            String secretBase32 = base32.encodeToString(secret.getBytes());
            String token = TokenCalculator.TOTP_RFC6238(base32.decode(secretBase32), 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            textView.setText(token);
            textConfirm = "smart:" + textView.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failed request, whatever its URL, gets the same generic error toast.
     */
    @Override
    public void onError(ANError error, String url) {
        hudLoading.dismiss();
        Toast.makeText(getContext(), "Có lỗi hệ thống xảy ra, vui lòng thử lại sau.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both OTP screens are started with request code 1 and report success with result code 1,
     * carrying the server reply as a JSON string under "response". A missing intent or extra
     * throws, and the exception is printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hudLoading.dismiss();
        if (requestCode == 1 && resultCode == 1) {
            try {
                JSONObject object = new JSONObject(data.getStringExtra("response"));
                // An errors array in the reply shows the failure dialog with the first error
                // message.
                if (object.optJSONArray("errors") != null) {
                    appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Gia hạn gói cước"
                            , "gia hạn thất bại!", R.drawable.img_cancel_failure,
                            new SpannableString(object.getJSONArray("errors").getJSONObject(0).getString("message")));
                } else {
                    // A true data value follows the same path as case 4 without its toast; false
                    // or missing data does nothing beyond dismissing the HUD.
                    boolean check = object.optBoolean("data");
                    if (check) {
                        apiMyMobifone.forceUpdate("package");
                        apiMyMobifone.setCallBack(this);
                        myPackageOnclick.onPackageRenewed(pack.getPackageCode());
                        closeExtend();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks to the host: buy data and cancel fire after the sheet is dismissed, renewal
     * reports the package code, and refresh hands over the rebuilt package list.
     */
    public interface MyPackageOnclick {
        void onBuyData(PackageInfo pack);

        void onCancelPack(PackageInfo pack);

        void onPackageRenewed(String packageCode);

        void onRefresh(List<PackageInfo> packageInfoList);
    }
}
