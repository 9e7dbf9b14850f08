/*
 * Shows a confirmation screen for a QR-code web login and sends the login request when the user
 * accepts. The scanner passes JSON text in through newInstance, and onCreate parses token, browser
 * and address out of it. onCreateView builds the message from those values, clickLogin sends the
 * token, and onResponse reports the outcome and closes the screen. Skipping closes the screen
 * without any request.
 */
package vms.com.vn.mymobi.fragments.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class QRCodeConfirmLoginFragment extends BaseBackFragment {
    /**
     * These empty defaults remain if the argument cannot be parsed, so the view still builds and a
     * login sends an empty token.
     */
    private String token = "";
    private String address = "";
    private String browser = "";

    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.btLogin)
    Button btLogin;


    public static QRCodeConfirmLoginFragment newInstance(String result) {

        Bundle args = new Bundle();
        args.putString("result", result);
        QRCodeConfirmLoginFragment fragment = new QRCodeConfirmLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing or null "result" argument falls back to "{}", an empty object whose
            // optString calls return empty strings.
            JSONObject jsonObject = new JSONObject(getArguments().getString("result", "{}"));
            token = jsonObject.optString("token");
            // Plus signs become spaces, so a browser value such as "Web+Browser" is shown as "Web
            // Browser".
            browser = new String(jsonObject.optString("browser").getBytes(), StandardCharsets.UTF_8).replace("+", " ");
            address = jsonObject.optString("address");
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_login_qrcode, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        // The message template is filled in order with the browser, the current time as
        // hour:minute then day/month/year, and the address.
        String value = String.format(context.getString(R.string.qr_login_content), browser, appUtils.convertTimestampToDate(System.currentTimeMillis(), "HH:mm ・dd/MM/yyyy"), address);
        // Two passes style the same text: the first styles the browser name and the second styles
        // a fixed product label, each in black.
        SpannableString content = appUtils.getSpannableFont(_mActivity, new SpannableString(value), value, browser, Color.BLACK);
        tvContent.setText(appUtils.getSpannableFont(_mActivity, content, value, "My MobiFone Web", Color.BLACK));
        SpannableString content2 = new SpannableString(context.getString(R.string.disagree));
        // The underline covers the whole "disagree" text, from index 0 to its length.
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
        tvSkip.setText(content2);
        btLogin.setText(context.getString(R.string.login));
    }

    @OnClick(R.id.btLogin)
    void clickLogin() {
        // The request carries only the token; registering this fragment as the callback routes the
        // reply to onResponse.
        apiMyMobifone.loginQrCode(token);
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject result, String type) {
        super.onResponse(result, type);
        this.hudLoading.dismiss();
        try {
            // Any "errors" array means failure: the first error's message is shown and the screen
            // closes.
            JSONArray errors = result.optJSONArray("errors");
            if (errors != null) {
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                pop();
                return;
            }
            // Success needs both the login endpoint as the request type and a true boolean "data";
            // any other reply leaves the screen open.
            if (type.equals("https://api.carrier.example/api/auth/login-qr-code") && result.optBoolean("data")) {
                Toast.makeText(_mActivity, "Login Success!", Toast.LENGTH_LONG).show();
                pop();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    @OnClick(R.id.tvSkip)
    void clickSkip() {
        pop();
    }
}
