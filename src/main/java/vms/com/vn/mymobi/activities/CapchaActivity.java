/*
 * Shows a six-character code that the user must retype before a roaming package request is sent,
 * then returns the server's reply to the calling activity. The intent's "type" extra picks the
 * request: 1 cancels and 0 registers. On a match, clickAcceptOtp signs the request with SHA-256
 * through encode and calls ApiMyMobifone with this activity as callback, and onResponse puts the
 * JSON text into the result and finishes. A mismatch shows a toast and replaces the code.
 */
package vms.com.vn.mymobi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.network.CallbackApi;

public class CapchaActivity extends BaseActivity implements CallbackApi.CallBackRecoverPass, ApiMyMobifone.CallBack {
    @BindView(R.id.tvCapcha)
    TextView tvCapcha;
    @BindView(R.id.etInputCapcha)
    EditText etInputCapcha;
    @BindView(R.id.btAccept)
    Button btAccept;
    @BindView(R.id.tvConfirmLabel)
    TextView tvConfirmLabel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * The current code shown in tvCapcha; it is replaced after every wrong attempt and is also
     * part of the request signature.
     */
    private String capcha;
    private int type = 0;
    private Intent currIntent = new Intent();

    /**
     * 62 symbols, so each position is picked uniformly by SecureRandom.nextInt(62).
     */
    private static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Builds length characters, each drawn independently from CHARACTERS; a length of 0 gives an
     * empty string.
     */
    public static String generateRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return sb.toString();
    }


    private void initView() {
        btAccept.setText(context.getString(R.string.confirm));
        tvConfirmLabel.setText(context.getString(R.string.confirm));
        etInputCapcha.setHint(context.getString(R.string.hintCapcha));
        tvConfirm.setText(context.getString(R.string.text_confirm_hint_capcha));

        currIntent = getIntent();
        // Defaults to 0, which selects the register request when the extra is absent.
        type = currIntent.getIntExtra("type", 0);

        capcha = generateRandomString(6);
        tvCapcha.setText(capcha);

        etInputCapcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the button background changes here; the button stays clickable, and the real
            // check happens in clickAcceptOtp.
            @Override
            public void afterTextChanged(Editable s) {
                if (! CapchaActivity.this.etInputCapcha.getText().toString().isEmpty()) {
                    CapchaActivity.this.btAccept.setBackgroundResource(R.drawable.bg_button_onbroading);
                } else {
                    CapchaActivity.this.btAccept.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capcha);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.ivBackOtp)
    public void clickBack(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.btAccept)
    public void clickAcceptOtp(View view) {

        String strInput = etInputCapcha.getText().toString();

        // The comparison is exact and case-sensitive, so "aB3" does not match "AB3".
        if (!strInput.equals(capcha)) {
            Toast.makeText(context, "Mã capcha nhập vào không đúng", Toast.LENGTH_LONG).show();
            capcha = generateRandomString(6);
            tvCapcha.setText(capcha);

        } else {
            hudLoading.show();
            // Only type values 0 and 1 send a request; both cases build the same fields and differ
            // only in the API method called.
            switch (type) {
                case 1: {
                    String authorization = "Bearer " + currIntent.getStringExtra("authorization");
                    // Requires a non-empty phone extra; substring(1) drops its first character, so
                    // "0912" becomes "912".
                    String phone = currIntent.getStringExtra("phone").substring(1);
                    // Prefixing the current millisecond time gives a new id on each submission.
                    String requestId = "ANDROID" + System.currentTimeMillis();
                    String orderCode = currIntent.getStringExtra("packageCode");
                    String captcha = capcha;
                    // The signature is the SHA-256 hex of the stored roaming key, the constant 0,
                    // the package code, the trimmed phone, the request id and the captcha, joined
                    // by colons in that order.
                    String signature = encode(appPref.getString("privateKey_roaming") + ":0:" + orderCode
                            + ":" + phone + ":" + requestId + ":" + capcha);

                    apiMyMobifone.cancelRoaming(authorization, requestId, phone, orderCode, captcha, signature, 0);
                    apiMyMobifone.setCallBack(this);
                    break;
                }
                case 0: {
                    String authorization = "Bearer " + currIntent.getStringExtra("authorization");
                    String phone = currIntent.getStringExtra("phone").substring(1);
                    String requestId = "ANDROID" + System.currentTimeMillis();
                    String orderCode = currIntent.getStringExtra("packageCode");
                    String captcha = capcha;
                    String signature = encode(appPref.getString("privateKey_roaming") + ":0:" + orderCode
                            + ":" + phone + ":" + requestId + ":" + capcha);

                    apiMyMobifone.registerRoaming(authorization, requestId, phone, orderCode, captcha, signature, 0);
                    apiMyMobifone.setCallBack(this);
                    break;
                }
            }
        }

    }

    /**
     * SHA-256 digest of the string as lowercase hex.
     */
    public static String encode(String str) {
        // getBytes uses the platform default charset, and the method returns null if SHA-256 is
        // unavailable.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] byteData = digest.digest(str.getBytes());
            return bytesToHex(byteData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String bytesToHex(byte[] b) {
        StringBuilder result = new StringBuilder();
        for (byte value : b) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so byte
            // 0x0a gives "10a" then "0a", and byte -1 gives "1ff" then "ff".
            result.append(Integer.toString((value & 0xff) + 0x100, 16).substring(1));
        }
        return result.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onResponse(JSONObject response, String url) {
        hudLoading.dismiss();

        try {
            Intent result = new Intent();
            // The reply is routed by request URL: register sets result code 1 and cancel sets 2,
            // each carrying the JSON text under "response"; any other URL leaves the activity
            // open.
            switch (url) {
                case "https://api.carrier.example/api/package/register-other": {
                    result.putExtra("response", response.toString());
                    setResult(1, result);
                    CapchaActivity.this.finish();
                    break;
                }
                case "https://api.carrier.example/api/package/cancel-other": {
                    result.putExtra("response", response.toString());
                    setResult(2, result);
                    CapchaActivity.this.finish();
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the loading indicator; the activity stays open and no result is set.
     */
    @Override
    public void onError(ANError e, String url) {
        hudLoading.dismiss();
    }

    @Override
    public void onResponseRecoverPass(JSONObject response, String url) {
        hudLoading.dismiss();
    }
}
