/*
 * Shows a bottom-sheet dialog that confirms subscribing to or cancelling a service package, and
 * returns the user's choice to the screen that opened it. The type value picks the layout: package
 * details with price, validity and auto-renew for subscribing, or a short cancel message for
 * unsubscribing. If no biometric id is stored for the phone number, and no smart-OTP token either,
 * the continue button stays disabled until the user solves a random sum. The sum watcher and
 * genSmartOtp both write textConfirm, and the continue button passes it to the OnBtClick callback.
 * The class also receives register and cancel replies through the ApiMyMobifone callback, once
 * onContinueClick has registered it.
 */
package vms.com.vn.mymobi.fragments.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.Random;

import org.apache.commons.codec.binary.Base32;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.customview.loading.KProgressHUD;
import vms.com.vn.mymobi.entity.ServicePackage;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.smartotp.TokenCalculator;

public class ServiceSubscribeBottomSheetFragment extends BottomSheetDialogFragment implements ApiMyMobifone.CallBack {

    /**
     * Values for the type field. initView treats any value other than 0 as subscribing, while
     * onContinueClick checks each of the two values explicitly.
     */
    public static int SUBSCRIBE_SERVICE = 1, UNSUBSCRIBE_SERVICE = 0;
    private ApiMyMobifone apiMyMobifone;
    private ServicePackage servicePackage;
    private OnBtClick onBtClick;
    private AppUtils appUtils;
    private Context context;
    private KProgressHUD hudLoading;
    private Button btContinue;
    private AppPref appPref;
    private WebView wvDesc;
    /**
     * Confirmation text handed to the callback. It stays empty when biometrics hide the check,
     * becomes something like "4 + 7 = 11" after a correct sum, and becomes "smart:" plus the code
     * after genSmartOtp.
     */
    private String textConfirm = "";
    private EditText etResult;
    private TextView tvCal;
    private int type;
    private LinearLayout llUnsubscribe;
    private TextView tvMsgUnsubscribe, tvTitle, tvPrice, tvExp, tvSubject;
    private Button btCancel;
    private NestedScrollView nsvContent;
    private CheckBox chbAutoRenew;
    private RelativeLayout rlAutoRenew;
    private Handler handler;
    private Runnable handlerTask;

    /**
     * Every dependency arrives here and none is saved in a Bundle. The stored context is used
     * later to inflate the layout and read strings, so this constructor must be the one used when
     * the sheet is first shown.
     */
    public ServiceSubscribeBottomSheetFragment(ServicePackage servicePackage, ApiMyMobifone apiMyMobifone,
                                               AppUtils appUtils, int type, OnBtClick onBtClick, AppPref appPref, Context context) {
        this.servicePackage = servicePackage;
        this.apiMyMobifone = apiMyMobifone;
        this.appUtils = appUtils;
        this.type = type;
        this.onBtClick = onBtClick;
        this.appPref = appPref;
        this.context = context;
    }

    /**
     * Leaves every field null; onCreate dismisses such an instance as soon as it is re-created.
     */
    public ServiceSubscribeBottomSheetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (no-argument constructor): the package (no Bundle carries it)
        // and the callback stayed with the screen that showed the sheet, so the sheet closes; the
        // user opens it again from that screen.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs once the dialog is on screen, when the Material sheet container can be found by its
        // design_bottom_sheet id.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(vms.com.vn.mymobi.R.id.design_bottom_sheet);
            // The peek height is 75% of the screen height, so a 2000 px screen opens the sheet
            // 1500 px tall instead of at the default peek.
            int height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels * 0.75);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(height);
        });
        // The back key and taps outside do not close the sheet; only the buttons, or a dismiss
        // call in code, close it.
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(context, R.layout.fragment_service_subscribe_bottom_sheet, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(contentView);
    }

    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    private void initView(View view) {
        wvDesc = view.findViewById(R.id.wvDesc);
        tvTitle = view.findViewById(R.id.tvTitle);
        btContinue = view.findViewById(R.id.btContinue);
        etResult = view.findViewById(R.id.etResult);
        tvCal = view.findViewById(R.id.tvCal);
        llUnsubscribe = view.findViewById(R.id.llUnsubscribe);
        tvMsgUnsubscribe = view.findViewById(R.id.tvMsgUnsubscribe);
        btCancel = view.findViewById(R.id.btCancel);
        nsvContent = view.findViewById(R.id.nsvContent);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvExp = view.findViewById(R.id.tvExp);
        tvSubject = view.findViewById(R.id.tvSubject);
        chbAutoRenew = view.findViewById(R.id.chbAutoRenew);
        rlAutoRenew = view.findViewById(R.id.rlAutoRenew);
        LinearLayout llBottomConfirm = view.findViewById(R.id.llBottomConfirm);
        // A shared spinner that onResponse dismisses when a reply arrives.
        hudLoading = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        if (type == UNSUBSCRIBE_SERVICE) {
            llUnsubscribe.setVisibility(View.VISIBLE);
            btCancel.setVisibility(View.VISIBLE);
            nsvContent.setVisibility(View.GONE);
            rlAutoRenew.setVisibility(View.GONE);
            tvTitle.setText(context.getString(R.string.confirm_cancel));
            // The package title is placed into the cancel message and then coloured red inside it.
            String titleRoaming = String.format(context.getString(R.string.service_msg_confirm_cancel_1),
                    servicePackage.getTitle());
            SpannableString spannTitleRoaming = new SpannableString(titleRoaming);
            spannTitleRoaming = appUtils.getSpannableColor(spannTitleRoaming, titleRoaming, servicePackage.getTitle(), Color.RED);
            tvMsgUnsubscribe.setText(spannTitleRoaming);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            DisplayMetrics displayMetrics = requireActivity().getResources().getDisplayMetrics();
            // The smart-OTP token is stored per number, under a key built from the number that
            // numberPrimary picks from the saved list and the current number.
            String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // Without a token, the confirm block is moved directly under the title and the sheet
            // takes 36% of the screen (720 px of 2000). With a token it takes 50% (1000 px).
            if (appPref.getString("token_smart_otp_" + phoneNumber).isEmpty()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBottomConfirm.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.tvTitle);
                llBottomConfirm.setLayoutParams(params);
                layoutParams.height = (int) (displayMetrics.heightPixels * 0.36);
            } else {
                layoutParams.height = (int) (displayMetrics.heightPixels * 0.5);
            }
            view.setLayoutParams(layoutParams);
        } else {
            tvExp.setText(servicePackage.getEfficiencyText());
            // The price is shown with the currency sign appended, so 10000 reads "10000đ".
            tvPrice.setText(servicePackage.getPrice() + "đ");
            llUnsubscribe.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            nsvContent.setVisibility(View.VISIBLE);
            rlAutoRenew.setVisibility(View.VISIBLE);
            // The description is HTML rendered as UTF-8 with no base URL.
            wvDesc.loadDataWithBaseURL(null, servicePackage.getDesc(), "text/html; charset=utf-8", "utf-8", null);
            tvTitle.setText(servicePackage.getTitle());
            // Any allowed-object text that contains "null" anywhere hides the subject line instead
            // of showing it.
            if (!servicePackage.getAllowedObject().contains("null")) {
                tvSubject.setText(" * " + servicePackage.getAllowedObject());
            } else {
                tvSubject.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels * 0.75);
            view.setLayoutParams(layoutParams);
            // Any nonzero autoRenew value checks the box; zero clears it.
            if (servicePackage.getAutoRenew() != 0) {
                chbAutoRenew.setChecked(true);
            } else {
                chbAutoRenew.setChecked(false);
            }
        }
        // The button starts enabled, and only the sum branch below disables it.
        btContinue.setBackgroundResource(R.drawable.bg_button_onbroading);
        btContinue.setEnabled(true);
        // The biometric key uses the current phone number as is, while the smart-OTP key below
        // uses the number from numberPrimary. If a token exists, this branch changes nothing and
        // the button stays enabled.
        if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
            view.findViewById(R.id.rl_smartotp).setVisibility(View.GONE);
        } else {
            String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if (appPref.getString("token_smart_otp_" + phoneNumber).isEmpty()) {
                // Without biometrics or smart OTP, the user confirms by solving a simple sum
                view.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                btContinue.setBackgroundResource(R.drawable.btn_disable);
                btContinue.setEnabled(false);
                TextView tvMsgCal = view.findViewById(R.id.tvMsgCal);
                tvMsgCal.setText(context.getString(R.string.msg_confirm_register));
                TextView textView = view.findViewById(R.id.tvCal);
                // This local copy hides the field of the same name; the watcher reads the local
                // one.
                EditText etResult = view.findViewById(R.id.etResult);
                // Each operand is between 1 and 9, so the answer is between 2 and 18.
                int firstNumber = new Random().nextInt(9) + 1;
                int secondNumber = new Random().nextInt(9) + 1;
                textView.setText(firstNumber + " + " + secondNumber + " = ");
                etResult.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // Empty or non-numeric input throws when parsed; the exception is
                            // logged and the button keeps its previous state.
                            int result = Integer.parseInt(etResult.getText().toString().trim());
                            if (firstNumber + secondNumber == result) {
                                textConfirm = firstNumber + " + " + secondNumber + " = " + result;
                                btContinue.setBackgroundResource(R.drawable.btn_blue);
                                btContinue.setEnabled(true);
                            } else {
                                btContinue.setBackgroundResource(R.drawable.btn_disable);
                                btContinue.setEnabled(false);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                });
            }
        }

        // With no stored phone number, the login screen opens instead of the callback running. The
        // sheet closes in both cases.
        btContinue.setOnClickListener(v -> {
            if (appPref.getPhoneNumber().isEmpty()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                onBtClick.onBtClick(servicePackage, type, textConfirm);
            }
            dismiss();
        });
        // Cancel is visible only in unsubscribe mode.
        btCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Logs an analytics event, then asks the API to register the package by its id or to cancel it
     * by its code, passing an empty second argument. It then sets this fragment as the API
     * callback, so onResponse receives the reply.
     */
    private void onContinueClick() {
        if (type == SUBSCRIBE_SERVICE) {
            appUtils.logEvent(getActivity(), "service_subscribeconfirm", null);
            apiMyMobifone.registerService(servicePackage.getId(), "");
        }
        if (type == UNSUBSCRIBE_SERVICE) {
            appUtils.logEvent(getActivity(), "service_unsubscribeconfirm", null);
            apiMyMobifone.cancelService(servicePackage.getCode(), "");
        }
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        hudLoading.dismiss();
        try {
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                Toasty.normal(getActivity(), errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                switch (url) {
                    case "https://api.carrier.example/api/service/register":
                        String packageTemp = String.format(context.getString(R.string.package_msg_confirm_6), servicePackage.getCode());
                        SpannableString spanPackage1 = new SpannableString(packageTemp);
                        spanPackage1 = appUtils.getSpannableColorSize(spanPackage1, packageTemp, servicePackage.getCode(), ContextCompat.getColor(context, R.color.colorAppBlack));
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), getString(R.string.register_service),
                                response.optString("message"), R.drawable.img_success_temp, spanPackage1);
                        dismiss();
                        break;
                    case "https://api.carrier.example/api/service/cancel":
                        Toast.makeText(context, "Hủy đăng ký dịch vụ thành công", Toast.LENGTH_SHORT).show();
                        dismiss();
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the secret stored under the primary number's token key. Encoding it to Base32 and
     * decoding it again gives back the secret's default-charset bytes. A 6-digit time-based code
     * is computed with SHA-512 and a 60-second step, then shown in the view and stored as, for
     * example, "smart:123456".
     */
    void genSmartOtp(TextView textView) {
        try {
            String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            Base32 codec32 = new Base32();
            String secret = appPref.getString("token_smart_otp_" + phoneNumber);
            String newKey = codec32.encodeToString(secret.getBytes());
            byte[] secretBytes = codec32.decode(newKey);
            String otp = TokenCalculator.TOTP_RFC6238(secretBytes, 60, 6, TokenCalculator.HashAlgorithm.SHA512, 0);
            textView.setText(otp);
            textConfirm = "smart:" + textView.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError e, String url) {

    }

    /**
     * Receives the package, the type (1 to subscribe, 0 to cancel) and the confirmation text,
     * which is empty, a solved sum, or a "smart:" code.
     */
    public interface OnBtClick {
        void onBtClick(ServicePackage servicePackage, int type, String otp);
    }
}
