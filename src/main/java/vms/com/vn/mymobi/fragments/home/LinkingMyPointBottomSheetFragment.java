/*
 * Shows a bottom-sheet dialog where the user accepts terms with a checkbox and asks apiMyMobifone
 * to link an account. The linking button and the terms text each set this sheet as the API
 * callback, and onResponse picks a branch by URL. For linking, statuses 1 and 3 call loadData on a
 * calling HomeFragment and close the sheet, and status 4 hands an mfaToken to OtpAuthActivity. The
 * rules reply opens WebviewActivity2. OTP results come back through onActivityResult and
 * terms-page results through mStartForResult. The API client, preferences, utilities and loading
 * indicator are all supplied by the caller.
 */
package vms.com.vn.mymobi.fragments.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.orhanobut.logger.Logger;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.WebviewActivity2;
import vms.com.vn.mymobi.customview.loading.KProgressHUD;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Apart from getSupportDelegate, the ISupportFragment-style overrides in this class are empty or
 * return null or false. The sheet's behaviour lives in setupDialog, the click handlers, the API
 * callbacks and onActivityResult.
 */
public class LinkingMyPointBottomSheetFragment extends BottomSheetDialogFragment implements ApiMyMobifone.CallBack, ISupportFragment {
    // UI
    private ImageView ivClose;
    private CheckBox cbAccept;
    private Button bvCancel;
    private TextView tvLabelCVQT, tvBecomeMyPoint, tvTerms;
    /**
     * Mirrors the checkbox state; the linking button does nothing while this is false.
     */
    private Boolean isCheck = false;
    /**
     * Launcher for the terms web page. It is registered in initView and launched from the rules
     * case of onResponse.
     */
    private ActivityResultLauncher<Intent> mStartForResult;
    private KProgressHUD hudLoading;
    private AppPref appPref;
    private AppUtils appUtils;
    private ApiMyMobifone apiMyMobifone;
    private Activity _mActivity;
    /**
     * The screen that opened the sheet. loadData is called on it only when it is a HomeFragment.
     */
    private SupportFragment callbackFragment;

    public interface OnBtnClick {
        void onConfirmClick(PackageInfo data, String mfaToken);
    }

    /**
     * The caller supplies every collaborator, including the loading indicator, so show and dismiss
     * calls here act on the indicator object the caller passed in.
     */
    public LinkingMyPointBottomSheetFragment(ApiMyMobifone apiMyMobifone, AppPref appPref, Activity _mActivity,
                                             AppUtils appUtils, KProgressHUD hudLoading, SupportFragment callbackFragment) {
        this.apiMyMobifone = apiMyMobifone;
        this.appPref = appPref;
        this.appUtils = appUtils;
        this._mActivity = _mActivity;
        this.hudLoading = hudLoading;
        this.callbackFragment = callbackFragment;
    }

    public LinkingMyPointBottomSheetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (no-argument constructor): the caller's fragment stayed with the
        // screen that showed the sheet, so the sheet closes; the user opens it again from that screen.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public static LinkingMyPointBottomSheetFragment newInstance(ApiMyMobifone apiMyMobifone, AppPref appPref, Activity _mActivity,
                                                                AppUtils appUtils, KProgressHUD hudLoading, SupportFragment callbackFragment) {
        return new LinkingMyPointBottomSheetFragment(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading, callbackFragment);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        // A new delegate is built on every call, so no delegate state carries over between calls.
        return new SupportFragmentDelegate(this);
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return null;
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The layout is inflated with no parent because the dialog, not a container view, will
        // hold it.
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.fragment_linking_my_point_bottom_sheet, null);
        // The content must be set first so that its parent, the container BottomSheetDialog wraps
        // around it, exists. That container's background is then made transparent, so only the
        // layout's own background shows.
        dialog.setContentView(view);
        ((View) (view.getParent())).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(view);
    }

    @Override
    public void putNewBundle(Bundle newBundle) {

    }

    /**
     * Keeps isCheck in step with the checkbox and switches the button between its enabled and
     * disabled backgrounds. The button's click handler reads isCheck, not the checkbox.
     */
    CompoundButton.OnCheckedChangeListener checkboxListener = (buttonView, isChecked) -> {
        isCheck = isChecked;
        if (isCheck) {
            bvCancel.setBackgroundResource(R.drawable.bg_button_onbroading);
        } else {
            bvCancel.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
        }
    };

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onSupportVisible() {

    }

    @Override
    public void onSupportInvisible() {

    }

    @Override
    public boolean isSupportVisible() {
        return false;
    }

    private void initView(View view) {
        ivClose = view.findViewById(R.id.ivClose);
        cbAccept = view.findViewById(R.id.cbAccept);
        bvCancel = view.findViewById(R.id.bvCancel);
        tvLabelCVQT = view.findViewById(R.id.tvLabelCVQT);
        tvBecomeMyPoint = view.findViewById(R.id.tvBecomeMyPoint);
        tvTerms = view.findViewById(R.id.tvTerms);
        tvLabelCVQT.setText(_mActivity.getText(R.string.text_register_mypoint));
        bvCancel.setText(R.string.text_linking_now);
        tvBecomeMyPoint.setText(R.string.text_becom_mypoint);
        cbAccept.setOnCheckedChangeListener(checkboxListener);
        ivClose.setOnClickListener((v) -> {
            this.dismiss();
        });
        bvCancel.setOnClickListener((v) -> {
            // With the box unchecked the tap is ignored. Otherwise the loading indicator stays up
            // until onResponse or onError dismisses it.
            if (isCheck) {
                hudLoading.show();
                apiMyMobifone.requiredLinkingMyPoint();
                apiMyMobifone.setCallBack(this);
            }
        });
        // The box is checked after the listener is attached, so when this changes the state, the
        // listener sets isCheck and the enabled background.
        cbAccept.setChecked(true);
        if (getContext() != null) {
            SpannableString spannableString = new SpannableString(getContext().getString(R.string.text_accept_linking_mypoint));
            appUtils.getSpannableColor(spannableString, getContext().getString(R.string.text_accept_linking_mypoint), getContext().getString(R.string.text_accept_mypoint_subtext), Color.parseColor("#0060A6"));
            tvTerms.setText(spannableString);
        }
        tvTerms.setOnClickListener(v -> {
            hudLoading.show();
            // Fetches the terms; the rules case of onResponse opens them in WebviewActivity2
            // through mStartForResult.
            apiMyMobifone.myPointGetRules();
            apiMyMobifone.setCallBack(this);
        });
        // A terms page that returns RESULT_OK with isAgreed equal to 1 re-checks the box, which
        // re-enables the linking button through checkboxListener. Any other result leaves the box
        // as it is.
        mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    int isAgreed = result.getData().getIntExtra("isAgreed", 0);
                    if (isAgreed == 1) {
                        cbAccept.setChecked(true);
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        // The indicator is dismissed before parsing, so it also goes away when parsing fails.
        hudLoading.dismiss();
        try {
            JSONArray errors = jsonObject.optJSONArray("errors");
            // When an "errors" array exists, its first message is toasted and no URL branch runs.
            if (errors != null) {
                Toast.makeText(getContext(), jsonObject.getJSONArray("errors").getJSONObject(0).getString("message"), Toast.LENGTH_LONG).show();
            } else
                switch (url) {
                    case "https://api.carrier.example/api/mypoint/request-link-account": {
                        // getJSONObject throws when "data" is missing; the catch below logs it and
                        // the sheet stays open.
                        JSONObject object = jsonObject.getJSONObject("data");
                        int status = object.optInt("status");
                        // Statuses other than 1, 3 and 4 do nothing, and the sheet stays open.
                        switch (status) {
                            case 1: {
                                if (callbackFragment instanceof HomeFragment) {
                                    ((HomeFragment) callbackFragment).loadData();
                                }
                                // The partner URL is stored under "urlPartnerMyPoint" before the
                                // success dialog opens; onActivityResult writes the same key after
                                // OTP.
                                appPref.setString("urlPartnerMyPoint", object.optString("urlPartner"));
                                String successLinkSend = _mActivity.getString(R.string.text_message_mypoint_success);
                                SpannableString spannableString = new SpannableString(successLinkSend);
                                appUtils.showSuccessConfirmDialog(LinkingMyPointBottomSheetFragment.this, getFragmentManager(), _mActivity.getString(R.string.text_register_mypoint), _mActivity.getString(R.string.text_register_mypoint_success), R.drawable.img_success_mypoint_temp, spannableString);
                                this.dismiss();
                                break;
                            }
                            // Status 3 calls loadData and closes the sheet without a dialog or a
                            // stored URL.
                            case 3:
                                if (callbackFragment instanceof HomeFragment) {
                                    ((HomeFragment) callbackFragment).loadData();
                                }
                                this.dismiss();
                                break;
                            case 4: {
                                // OTP confirmation required before the link completes
                                Intent otpAuthIntent = new Intent(getContext(), OtpAuthActivity.class);
                                // The value 43 is used both as the "type" extra and as the request
                                // code. Because startActivityForResult is called on the fragment,
                                // the OTP result comes back to this sheet's onActivityResult.
                                otpAuthIntent.putExtra("type", 43);
                                otpAuthIntent.putExtra("mfaToken", object.optString("mfaToken"));
                                startActivityForResult(otpAuthIntent, 43);
                                break;
                            }
                        }
                        break;
                    }
                    case "https://api.carrier.example/api/mypoint/get-rule": {
                        // The "content" field is used directly as the page address, and the title
                        // and "type" 1 are passed to WebviewActivity2 as they are.
                        String termsLink = jsonObject.getJSONObject("data").optString("content");
                        Intent webview2 = new Intent(this.getContext(), WebviewActivity2.class);
                        webview2.putExtra("title", "Điều khoản sử dụng");
                        webview2.putExtra("link", termsLink);
                        webview2.putExtra("type", 1);
                        mStartForResult.launch(webview2);
                        break;
                    }
                }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 from the OTP screen is acted on; any other code leaves the
        // sheet open with nothing changed.
        if (resultCode == 200) {
            try {
                // The OTP screen returns its server reply as a JSON string in the "response"
                // extra. A missing intent or an unparsable string ends in the catch, and the sheet
                // stays open.
                JSONObject responseAuthenOtp = new JSONObject(data.getStringExtra("response"));
                // urlPartner is stored before errors are checked, so an error reply writes an
                // empty string when the field is absent.
                appPref.setString("urlPartnerMyPoint", responseAuthenOtp.optString("urlPartner"));
                if (responseAuthenOtp.optJSONArray("errors") != null) {
                    String content_string = responseAuthenOtp.getJSONArray("errors").getJSONObject(0).getString("message");
                    SpannableString spannableString = new SpannableString(content_string);
                    appUtils.showSuccessConfirmDialog(LinkingMyPointBottomSheetFragment.this, getFragmentManager(), _mActivity.getString(R.string.text_register_mypoint), _mActivity.getString(R.string.text_register_mypoint_failed), R.drawable.img_cancel_mypoint_failure, spannableString);
                } else {
                    // With no errors, a true "data" shows the success dialog with the reply's own
                    // message. A false one shows nothing but still reaches the loadData call and
                    // dismiss below.
                    boolean request_result = responseAuthenOtp.optBoolean("data");
                    if (request_result) {
                        String successLinkSend = responseAuthenOtp.optString("message");
                        SpannableString spannableString = new SpannableString(successLinkSend);
                        appUtils.showSuccessConfirmDialog(LinkingMyPointBottomSheetFragment.this, getFragmentManager(), _mActivity.getString(R.string.text_register_mypoint), _mActivity.getString(R.string.text_register_mypoint_success), R.drawable.img_success_mypoint_temp, spannableString);
                    }
                }
                // This runs after either dialog branch, so the caller is asked to reload whatever
                // the OTP outcome was.
                if (callbackFragment instanceof HomeFragment) {
                    ((HomeFragment) callbackFragment).loadData();
                }
                this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // The indicator is dismissed in every case, but the toast is shown only while a context is
        // attached.
        hudLoading.dismiss();
        if (getContext() != null) {
            Toast.makeText(getContext(), anError.getErrorDetail(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return null;
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {

    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void enqueueAction(Runnable runnable) {

    }
}
