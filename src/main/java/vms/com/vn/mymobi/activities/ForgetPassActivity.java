/*
 * First password-recovery screen, where the user enters a phone number and a new password twice.
 * Edits restyle the confirm button, and a confirm tap validates the input, stores the number in
 * preferences and opens CmtUploadActivity for a result. When that returns OK, onActivityResult
 * either goes straight to OtpAuthActivity or requests a new OTP. A successful OTP reply to
 * onResponse records the OTP state and then opens OtpAuthActivity. A FinishActivityEvent with id
 * 1, received over EventBus, shows a success toast and closes the screen.
 */
package vms.com.vn.mymobi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.edittext.CustomEditText;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

public class ForgetPassActivity extends BaseActivity implements ApiMyMobifone.CallBack {

    @BindView(R.id.tvLabelNumber)
    TextView tvLabelNumber;
    @BindView(R.id.tvLabelPass)
    TextView tvLabelPass;
    @BindView(R.id.tvLabelRePass)
    TextView tvLabelRePass;


    @BindView(R.id.etPhoneNumber)
    CustomEditText etPhoneNumber;
    @BindView(R.id.etPassword)
    CustomEditText etPassword;
    @BindView(R.id.etConfirmPass)
    CustomEditText etConfirmPass;
    @BindView(R.id.btConfirm)
    Button btConfirm;


    @BindView(R.id.tvWrongPass)
    TextView tvWrongPass;
    @BindView(R.id.tvWrongRePassword)
    TextView tvWrongRePassword;
    /**
     * True only between onResume and onPause; network callbacks check it so that no error or
     * server toast appears while the screen is paused.
     */
    private boolean isShowToast = true;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llToolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ivBackForgotPass)
    ImageView ivBackForgotPass;
    @BindView(R.id.ivBackForgotPass2)
    ImageView ivBackForgotPass2;

    @BindView(R.id.layoutMainForgot)
    LinearLayout layoutMainForgot;

    /**
     * Filled by clickConfirm and read later in onActivityResult; otpPhoneNumber holds the number
     * that was in preferences before clickConfirm replaced it.
     */
    private String pass, passConfirm, phoneNumber, otpPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so finish events are delivered
        // even while the screen is paused.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        llToolbar.setLayoutParams(layoutParams);

        tvTitle.setText(context.getString(R.string.login_forgot_password));
        // When opened with isLogin, the phone field is hidden but filled with the stored number,
        // so validation and the later steps still read a number from it.
        if (getIntent().getBooleanExtra("isLogin", false)) {
            etPhoneNumber.setVisibility(View.GONE);
            etPhoneNumber.setText(appPref.getPhoneNumber());
        }
        etPhoneNumber.setHint(context.getString(R.string.hint_phone_number));
        // All three watchers call enableButton after every edit, so the button style and error
        // state follow the current input.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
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

        etPassword.setHint("Nhập mật khẩu mới");
        etPassword.addTextChangedListener(new TextWatcher() {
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

        etConfirmPass.setHint("Nhập lại mật khẩu mới");
        etConfirmPass.addTextChangedListener(new TextWatcher() {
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

        btConfirm.setText(context.getString(R.string.login_confirm));

        // Responses to apiMyMobifone requests made here, such as sendOtp, come back through
        // onResponse and onError.
        apiMyMobifone.setCallBack(this);
        // On tablets both back icons are hidden, and the main layout fills its parent with 100 dp
        // side margins.
        if (getResources().getBoolean(R.bool.isTablet) == true) {
            ivBackForgotPass2.setVisibility(View.GONE);
            ivBackForgotPass.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams123 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            layoutParams123.setMargins(appUtils.dpToPx(context, 100), 0, appUtils.dpToPx(context, 100), 0);
            layoutMainForgot.setLayoutParams(layoutParams123);
        }


        // Each label is passed with its text, the "*" substring and a color value.
        appUtils.setColor(tvLabelNumber, "Số điện thoại *", "*", Color.parseColor("#FF3E3E"));
        appUtils.setColor(tvLabelPass, "Mật khẩu mới *", "*", Color.parseColor("#FF3E3E"));
        appUtils.setColor(tvLabelRePass, "Xác nhận mật khẩu mới *", "*", Color.parseColor("#FF3E3E"));

        tvWrongPass.setVisibility(View.GONE);
        tvWrongRePassword.setVisibility(View.GONE);
    }

    /**
     * Clears the error styling and messages and then picks only the button background. The button
     * stays clickable, which is why clickConfirm checks everything again. For example, a valid
     * phone number with an empty confirmation gives the disabled background.
     */
    private void enableButton() {
        etPassword.setBackGroundOfLayout(etPassword.getShapeBackground(getResources().getColor(R.color.transparent)));
        etConfirmPass.setBackGroundOfLayout(etConfirmPass.getShapeBackground(getResources().getColor(R.color.transparent)));
        tvWrongPass.setVisibility(View.GONE);
        tvWrongRePassword.setVisibility(View.GONE);
        String phone = etPhoneNumber.getText().toString().trim();
        String pass = etPassword.getText().toString().trim();
        String rePass = etConfirmPass.getText().toString().trim();
        if (!appUtils.validateMobile(phone)
                || pass.isEmpty()
                || rePass.isEmpty()) {
            btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
        } else {
            btConfirm.setBackgroundResource(R.drawable.bg_button_onbroading);
        }
    }

    @OnClick(R.id.btConfirm)
    public void clickConfirm(View view) {
        phoneNumber = etPhoneNumber.getText().toString().trim();
        pass = etPassword.getText().toString().trim();
        passConfirm = etConfirmPass.getText().toString().trim();
        // This check runs before the completeness check and uses a long toast. The isValidPassword
        // check further down shows its error inline under the field instead.
        if (!appUtils.checkValidPassword(pass)) {
            Toast.makeText(context, "Mật khẩu hợp lệ gồm 6-20 kí tự (số, chữ, kí tự đặc biệt)", Toast.LENGTH_LONG).show();
            return;
        }
        // An incomplete form or an invalid phone number returns without any message.
        if (!(appUtils.validateMobile(phoneNumber)
                && !pass.isEmpty()
                && !passConfirm.isEmpty())) {
            return;
        }

        if (!appUtils.isValidPassword(pass)) {
            etPassword.setCursorColor(getResources().getColor(R.color.wrong_text));
            etPassword.setBackGroundOfLayout(etPassword.getShapeBackground(getResources().getColor(R.color.wrong_text)));
            tvWrongPass.setVisibility(View.VISIBLE);
            tvWrongPass.setText(context.getString(R.string.msg_valid_pass));
            return;
        }

        // On a mismatch, both fields are marked in the error color and both error texts show the
        // same message.
        if (!pass.equals(passConfirm)) {

            etConfirmPass.setCursorColor(getResources().getColor(R.color.wrong_text));
            etPassword.setCursorColor(getResources().getColor(R.color.wrong_text));

            etPassword.setBackGroundOfLayout(etPassword.getShapeBackground(getResources().getColor(R.color.wrong_text)));
            etConfirmPass.setBackGroundOfLayout(etConfirmPass.getShapeBackground(getResources().getColor(R.color.wrong_text)));
            tvWrongPass.setVisibility(View.VISIBLE);
            tvWrongPass.setText(context.getString(R.string.msg_confirm_pass_error));
            tvWrongRePassword.setVisibility(View.VISIBLE);
            tvWrongRePassword.setText(context.getString(R.string.msg_confirm_pass_error));
            return;
        }

        // The check above already guarantees this. The previously saved number is kept before the
        // upload step so onActivityResult can compare it.
        if (appUtils.validateMobile(phoneNumber)) {
            // The stored number is kept first and then replaced by the entered number, before the
            // upload screen opens.
            otpPhoneNumber = appPref.getPhoneNumber();
            appPref.setPhoneNumber(phoneNumber);
            Intent intent = new Intent(this, CmtUploadActivity.class);
            intent.putExtra("type", "4");
            intent.putExtra("phoneNumber", etPhoneNumber.getText().toString());
            // Request code 1110 is the one onActivityResult checks for.
            startActivityForResult(intent, 1110);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves preferences holding the newly entered number, and no OTP is
        // requested.
        if (1110 == requestCode && resultCode == Activity.RESULT_OK) {
            // Reuse a still-valid OTP sent within the last 60 seconds to the same number
            long timeLive = 60000L - (System.currentTimeMillis() - appPref.getCurrentTime());
            // Example: an OTP sent 45 s ago gives timeLive 15000 ms, so it is reused. At 60 s or
            // more a new one is requested. Type 0 is the value the OTP response handler stores,
            // and clickConfirm keeps the previously saved number just before the upload step.
            if (appPref.getTypeOtp() == 0 && timeLive > 0 && phoneNumber.equals(otpPhoneNumber)) {
                Intent intent = new Intent(this, OtpAuthActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("phone", etPhoneNumber.getText().toString().trim());
                intent.putExtra("pass", etPassword.getText().toString());
                appPref.setPhoneNumber(etPhoneNumber.getText().toString());
                startActivity(intent);
            } else {
                // The number is formatted by convertPhone before the request; the reply reaches
                // onResponse under the getotp tag.
                apiMyMobifone.sendOtp(AppUtils.convertPhone(phoneNumber), "forgetOTP", "");
            }
        }
    }

    @Override
    public void onResponse(JSONObject data, String tag) {
        // The loading indicator is dismissed for every tag, before the tag is checked.
        hudLoading.dismiss();
        // Only the OTP endpoint's reply is handled; replies with any other tag are ignored.
        if (tag.equals("https://api.carrier.example/api/auth/getotp")) {
            try {
                JSONArray array = data.optJSONArray("errors");
                if (array != null) {
                    if (isShowToast) {
                        // With isShowToast false, a server error here is dropped without any
                        // message.
                        Toasty.normal(this, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Type 0, the phone number and the send time are what onActivityResult reads
                    // to decide whether an earlier OTP can be reused.
                    appPref.setTypeOtp(0);
                    appPref.setPhoneNumber(etPhoneNumber.getText().toString());
                    appPref.setCurrentTime(System.currentTimeMillis());
                    Intent intent = new Intent(this, OtpAuthActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("phone", etPhoneNumber.getText().toString().trim());
                    intent.putExtra("pass", etPassword.getText().toString());
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Parsing failures are only logged; the user sees nothing.
                Logger.e(e.toString());
            }
        }
    }

    @Override
    public void onError(ANError anError, String tag) {
        if (isShowToast) {
            if (!appUtils.isNetworkConnected(this)) {
                Toasty.normal(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                Toasty.normal(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();

            }
        }

        // When AppUtils.isTest is set, the error code is shown even while the screen is paused.
        if (AppUtils.isTest) {
            Toasty.normal(ForgetPassActivity.this, "error code: " + anError.getErrorCode(), Toast.LENGTH_LONG).show();
        }
        hudLoading.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns toasts from network callbacks back on once the screen is visible again.
        isShowToast = true;
        appUtils.showHideKeyboard(this, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Replies that arrive while paused, for example during the upload screen, produce no
        // toasts.
        isShowToast = false;
        appUtils.showHideKeyboard(this, 0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        finish();
    }

    @OnClick({R.id.ivBackForgotPass, R.id.ivBackForgotPass2})
    public void clickBackForgotPass(View view) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishActivityEvent finishActivityEvent) {
        // Only id 1 is handled; events with any other id leave this screen open.
        if (finishActivityEvent.getId() == 1) {
            Toast.makeText(this, context.getString(R.string.login_set_password_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
