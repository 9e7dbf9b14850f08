/*
 * Shows the signed-in phone number and the status of its subscriber information, and guards the
 * update screen behind a recent-update window, smart OTP, a code entry screen or fingerprint. On
 * lazy init it requests the status check; onResponse sets the message, icon and update button from
 * either a numeric code or a status string and stores sub_id. Tapping update runs openEditProfile,
 * which opens UpdateProfileFragment at once or starts one auth path. Each success (an activity
 * result with the OTP request code, or fingerprint success) posts the same StartFragmentEvent
 * carrying subId.
 */
package vms.com.vn.mymobi.fragments.more.nd49;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthCallback;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthHelper;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class Nd49DetailFragment extends BaseBackFragment implements FingerPrintAuthCallback {
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btUpdate)
    Button btUpdate;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.layoutButton)
    LinearLayout layoutButton;
    private Dialog dialog;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    /**
     * Holds sub_id from the last status response; empty until one arrives, and passed as is to
     * UpdateProfileFragment.
     */
    private String subId = "";

    public static Nd49DetailFragment newInstance() {

        Bundle args = new Bundle();

        Nd49DetailFragment fragment = new Nd49DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_nd49, container, false);
        ButterKnife.bind(this, view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        tvTitle.setText(context.getString(R.string.msg_update_info_phone));
        tvMsgPhone.setText(context.getString(R.string.label_loyalty_phone));
        toolbar.setLayoutParams(params);
        // Shown as a leading 0 followed by whatever convertPhone returns for the stored number.
        tvPhone.setText("0" + appUtils.convertPhone(appPref.getPhoneNumber()));
        // Created here but only started when openEditProfile takes the fingerprint path.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(_mActivity, this);
        btUpdate.setText(context.getString(R.string.update_info));
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The loading indicator stays until onResponse, which dismisses it for every response,
        // with or without errors.
        hudLoading.show();
        apiMyMobifone.checkStatus();
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject commonDataResponse, String path) {
        super.onResponse(commonDataResponse, path);

        try {
            hudLoading.dismiss();
            JSONArray jsonArray = commonDataResponse.optJSONArray("errors");
            // An errors array takes precedence: the first error's message is shown and the path is
            // not handled, so neither the code screen nor the status view changes.
            if (jsonArray != null) {
                Toast.makeText(_mActivity, jsonArray.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                switch (path) {
                    // Answer to the OTP request made in openEditProfile; opens the code entry
                    // screen under the shared request code.
                    case "https://api.carrier.example/api/auth/getotpfactor2":
                        try {
                            if (commonDataResponse.optJSONArray("errors") == null) {
                                // Storing type 11 and the current time lets openEditProfile reuse
                                // this code for 60 seconds instead of requesting another.
                                appPref.setTypeOtp(11);
                                appPref.setCurrentTime(System.currentTimeMillis());
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 11);
                                startActivityForResult(intent, OTP);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        // Continues into the status handling below.
                    case "https://api.carrier.example/api/user/checkstatus":
                        // Both paths reach this block; for the OTP answer it parses data too, and
                        // any exception is only printed.
                        try {
                            JSONObject jsonObject = commonDataResponse.getJSONObject("data");
                            if (jsonObject.has("code") || jsonObject.has("status")) {
                                int status = jsonObject.getInt("code");
                                String message = jsonObject.getString("description");
                                tvContent.setText(message);
                                ivThumb.setImageResource(R.drawable.ic_exchange_success);
                                // optString gives empty text for a missing key and the text null
                                // for a JSON null, so an absent status, an empty one or a JSON
                                // null all select the numeric code branch.
                                String keyStatus = jsonObject.optString("status");
                                subId = jsonObject.getString("sub_id");
                                if (keyStatus == null || keyStatus.isEmpty() || keyStatus.equals("null")) {
                                    // Only codes 0, 1 and 5 reveal the update button; other codes
                                    // leave its visibility as the layout or an earlier response
                                    // set it.
                                    if (status == 0 || status == 1 || status == 5) {
                                        btUpdate.setVisibility(View.VISIBLE);
                                        layoutButton.setVisibility(View.VISIBLE);
                                    }
                                    // Codes not listed, such as 8, keep the success icon set just
                                    // above.
                                    switch (status) {
                                        case -1:
                                        case 0:
                                        case 3:
                                        case 5:
                                            ivThumb.setImageResource(R.drawable.ic_modifier_info_v4);
                                            break;
                                        case 1:
                                            ivThumb.setImageResource(R.drawable.ic_deny_info_v4);
                                            break;
                                        case 2:
                                        case 4:
                                        case 6:
                                        case 7:
                                            ivThumb.setImageResource(R.drawable.ic_exchange_success);
                                            break;
                                    }
                                } else {
                                    // Only TH01, TH03 and TH07 reveal the button; TH02 and TH05
                                    // show the modify icon without it.
                                    if (keyStatus.equals("TH01") || keyStatus.equals("TH03") ||
                                            keyStatus.equals("TH07")) {
                                        btUpdate.setVisibility(View.VISIBLE);
                                        layoutButton.setVisibility(View.VISIBLE);
                                    }
                                    // Unlisted strings keep the success icon set before the
                                    // branch.
                                    switch (keyStatus) {
                                        case "TH01":
                                        case "TH02":
                                        case "TH05":
                                        case "TH07":
                                            ivThumb.setImageResource(R.drawable.ic_modifier_info_v4);
                                            break;
                                        case "TH03":
                                        case "TH08":
                                            ivThumb.setImageResource(R.drawable.ic_deny_info_v4);
                                            break;
                                        case "TH04":
                                        case "TH06":
                                            ivThumb.setImageResource(R.drawable.ic_exchange_success);
                                            break;
                                    }
                                }


                                // Set on each status response that has code or status; a later
                                // response just replaces the listener.
                                btUpdate.setOnClickListener(v -> {
                                    openEditProfile();
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void openEditProfile() {
        appUtils.logEvent(_mActivity, "update_infomation", null);
        // The window is 4 minutes from the stored update-info time; for example 100000 ms after
        // it, 240000 - 100000 = 140000 > 0, so the update screen opens without any auth.
        long timeCoolDown = 240000L - (System.currentTimeMillis() - appPref.getCurrenttimeUpdateInfo());
        if (timeCoolDown > 0)
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(UpdateProfileFragment.newInstance(subId)));
        else if (appPref.getFingerAuth() == 0) {
            String key = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // Smart OTP is used only when a token is stored for the primary number key and the
            // disabled-function list lacks OTPFactor2; the return skips the code paths below.
            if (!appPref.getString("token_smart_otp_" + key).isEmpty()) {
                if (!appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 11);
                    startActivityForResult(intent, OTP);
                    return;
                }
            }
            // A code requested under type 11 is reused for 60 seconds: 45000 ms after it, timeOtp
            // = 15000 > 0 and the entry screen opens; after that a new code is requested and
            // onResponse opens the screen.
            long timeOtp = 60000L - (System.currentTimeMillis() - appPref.getCurrentTime());
            if (appPref.getTypeOtp() == 11 && timeOtp > 0) {
                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                intent.putExtra("type", 11);
                startActivityForResult(intent, OTP);
            } else {
                hudLoading.show();
                apiMyMobifone.getOtpFactory("updateinfo");
                apiMyMobifone.setCallBack(this);
            }
        } else {
            // Auth starts before the dialog appears; dismissing the dialog stops it through the
            // dismiss listener.
            mFingerPrintAuthHelper.startAuth();
            showDialogAuth();
        }
    }

    /**
     * Request code shared by the smart OTP and OtpAuthActivity launches, so onActivityResult
     * treats success from either the same way.
     */
    private final int OTP = 10000;

    private void showDialogAuth() {

        dialog = new Dialog(_mActivity);

        // The feature must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fingerprint_auth);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.fingerprint_popup));
        ((TextView) dialog.findViewById(R.id.tvTryAgain)).setText(context.getString(R.string.fingerprint_tryagain));
        // Runs on every dismissal, including the one in onAuthSuccess; errors from stopAuth are
        // only logged.
        dialog.setOnDismissListener(dialog -> {
            try {
                mFingerPrintAuthHelper.stopAuth();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });
        dialog.show();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the screen unchanged.
        if (requestCode == OTP && resultCode == Activity.RESULT_OK) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(UpdateProfileFragment.newInstance(subId)));
        }
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Records type 11 as the OTP path does, then closes the dialog, which also stops auth,
        // before moving on.
        appPref.setTypeOtp(11);
        dialog.dismiss();
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(UpdateProfileFragment.newInstance(subId)));
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Only reveals the retry hint and leaves the dialog open; an exception, such as from a
        // dialog not yet built, is logged.
        try {
            (dialog.findViewById(R.id.tvTryAgain)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }
}
