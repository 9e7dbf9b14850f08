/*
 * A second password-recovery screen in which the user enters a 6-character code and a new password
 * twice. Input is checked in order (code length, password rule, matching confirmation), and the
 * first failure stops the submit with a toast. A valid form shows the loading indicator and sends
 * the code, the new password and the "phone" intent extra to the recovery API. The result arrives
 * in onResponseRecoverPass or onError, and both dismiss the indicator.
 */
package vms.com.vn.mymobi.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.network.CallbackApi;

public class ForgetPass2Activity extends BaseActivity implements CallbackApi.CallBackRecoverPass {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etActiveCode)
    EditText etActiveCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPass)
    EditText etConfirmPass;
    @BindView(R.id.btConfirm)
    Button btConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_2);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        btConfirm.setText(context.getString(R.string.confirm));
    }

    @OnClick(R.id.btConfirm)
    public void clickConfirm(View v) {
        // All three inputs are trimmed, so surrounding spaces neither count toward the code length
        // nor become part of the password.
        String activeCode = etActiveCode.getText().toString().trim();
        String pass = etPassword.getText().toString().trim();
        String rePass = etConfirmPass.getText().toString().trim();
        // Only the length is checked here; for example "12345" or "1234567" is rejected, while any
        // 6 characters pass.
        if (activeCode.length() != 6) {
            Toast.makeText(this, context.getString(R.string.msg_recharge_card_wrong_capcha),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!appUtils.isValidPassword(pass)) {
            Toast.makeText(this, context.getString(R.string.msg_valid_pass),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pass.equals(rePass)) {
            Toast.makeText(this, context.getString(R.string.msg_confirm_pass_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        hudLoading.show();
        // The phone number comes from the launching intent's "phone" extra, not from this screen's
        // inputs.
        apiMyMobifone.recoverPass(pass, getIntent().getStringExtra("phone"), activeCode);
        apiMyMobifone.setCallBackRecoverPass(this);
    }

    @Override
    public void onResponseRecoverPass(JSONObject data, String url) {
        // A true "data" flag closes the screen. The method still goes on to read any error list
        // and dismiss the indicator.
        if (data.optBoolean("data")) {
            finish();
        }
        JSONArray array = data.optJSONArray("errors");
        if (array != null) {
            // Only the "message" of the first error object is shown.
            Toast.makeText(this, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        }
        hudLoading.dismiss();
    }

    @Override
    public void onError(ANError anError, String url) {
        // The connectivity check chooses which message to show: no internet, or a timeout for any
        // other failure.
        if (!appUtils.isNetworkConnected(this)) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();

        }
        hudLoading.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        appUtils.showHideKeyboard(this, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appUtils.showHideKeyboard(this, 0);
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view){
        finish();
    }
}
