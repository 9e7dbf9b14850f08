/*
 * Runs the screen for giving a data package to another phone number: the user picks a package on
 * another screen and types or picks a recipient number, and Continue unlocks only after the server
 * accepts that number. Each edit of the number resets the check and sends a new check-phone
 * request, and enableButton recomputes the button state. Continue sends a check-give request. On
 * success, the screen either goes straight to the confirmation screen, if an OTP was requested
 * under a minute ago, or requests a new OTP; that OTP response then opens the confirmation screen.
 * All server replies arrive in onResponse and are routed by URL.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GivePackage;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ContactFragment;

public class GivePackageFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvPackage)
    TextView tvPackage;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvMsgPack)
    TextView tvMsgPack;
    @BindView(R.id.btContinue)
    Button btContinue;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.tvVerifyPhone)
    TextView tvVerifyPhone;
    /**
     * Holds a number passed in before the screen shows, which onSupportVisible moves into the
     * field. It also holds the field's current text, because enableButton overwrites it on every
     * call. That text is what gets passed to the confirmation screen.
     */
    public static String phone = "";
    /**
     * True only after a check-phone reply matched the text still in the field; every edit sets it
     * back to false.
     */
    private boolean isCheckPhone = false;
    /**
     * Converted number most recently sent to checkphone, or empty when the field holds no valid
     * number.
     */
    private String checkingPhone = "";
    /**
     * Null until a package is chosen. onSupportVisible reads it to fill tvPackage, and it is
     * passed to the confirmation screen together with phone.
     */
    public static GivePackage givePackage;

    public static GivePackageFragment newInstance() {

        Bundle args = new Bundle();

        GivePackageFragment fragment = new GivePackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_give_package, container, false);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only the package code is displayed; the whole object is kept in givePackage for the
        // later requests.
        if (givePackage != null) {
            tvPackage.setText(givePackage.getPackCode());
        }
        // Writing the pending number into the field fires the TextWatcher, which restarts the
        // number check just as typing would.
        if (!phone.isEmpty()) {
            etPhone.setText(phone);
            phone = "";
        }
        enableButton();
    }

    // Enabled only for a checked number other than the user's own, with a package chosen
    private void enableButton() {
        phone = etPhone.getText().toString();
        // The user's stored number is searched for the converted form of the typed one, so typing
        // your own number in another accepted format still counts as a match.
        if (phone.isEmpty() || givePackage == null || !isCheckPhone || appPref.getPhoneNumber().contains(appUtils.convertPhone(phone))) {
            btContinue.setEnabled(false);
            btContinue.setBackgroundResource(R.drawable.btn_disable);
            tvVerifyPhone.setVisibility(View.GONE);
            // The duplicate-number message appears only for a well-formed number that matches the
            // user's own; every other reason for disabling hides the message.
            if (appUtils.validateMobile(phone)) {
                if (appPref.getPhoneNumber().contains(appUtils.convertPhone(phone))) {
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                    tvVerifyPhone.setText(context.getString(R.string.duplicate_phone));
                }
            }
        } else {
            tvVerifyPhone.setVisibility(View.GONE);
            btContinue.setEnabled(true);
            btContinue.setBackgroundResource(R.drawable.btn_blue);
        }
    }

    private void initView() {
        // Both statics are cleared so values left from an earlier visit do not prefill the new
        // screen.
        phone = "";
        givePackage = null;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height so it sits below the status bar.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_history);
        tvTitle.setText(context.getString(R.string.give_package_title));
        appUtils.setColor(tvMsgPhone, context.getString(R.string.give_package_label_phone), "*", Color.RED);
        appUtils.setColor(tvMsgPack, context.getString(R.string.give_package_label_package), "*", Color.RED);
        btContinue.setText(context.getString(R.string.msg_continue));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit invalidates the previous check first. Text that fails validateMobile
                // leaves checkingPhone empty and sends no request.
                isCheckPhone = false;
                checkingPhone = "";
                if (appUtils.validateMobile(etPhone.getText().toString())) {
                    checkingPhone = appUtils.convertPhone(etPhone.getText().toString());
                    apiMyMobifone.checkPhone(checkingPhone);
                }
                // Runs right after the request is sent, so the button stays disabled until the
                // check-phone reply arrives.
                enableButton();
            }
        });
    }

    @OnClick(R.id.ivBin)
    void clickHistory() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistorySellGivePackageFragment.newInstance(0)));
    }

    @OnClick(R.id.btContinue)
    void clickContinue() {
        // Only the sender's own number and the package code are sent here. givePackage is non-null
        // because enableButton enables the button only when a package is set.
        hudLoading.show();
        apiMyMobifone.c2cCheckGive(appPref.getPhoneNumber(), givePackage.getPackCode());
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // The loader is dismissed for every reply, including check-phone replies, which never
        // showed it.
        hudLoading.dismiss();
        try {
            JSONArray array = response.optJSONArray("errors");
            // Any errors array ends handling and shows only the first message. For check-phone it
            // appears under the field and isCheckPhone stays false; for other requests it appears
            // as a toast.
            if (array != null) {
                if (url.equals("https://api.carrier.example/api/user/checkphone")) {
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                    tvVerifyPhone.setText(array.optJSONObject(0).optString("message"));
                } else {
                    Toasty.normal(_mActivity, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            switch (url) {
                case "https://api.carrier.example/api/auth/getotp": {
                    if (response.optJSONArray("errors") == null) {
                        // Records when the OTP was sent so that a Continue within the next 60
                        // seconds can skip requesting another one.
                        appPref.setLong("otp_give_package", System.currentTimeMillis());
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ConfirmGivePackageFragment.newInstance(0, phone, givePackage)));
                    }
                    break;
                }
                case "https://api.carrier.example/api/user/checkphone": {
                    try {
                        tvVerifyPhone.setVisibility(View.INVISIBLE);
                        // A reply counts only if the number last sent still equals the field's
                        // converted text. After an edit to an invalid number checkingPhone is
                        // empty, so a late reply leaves the button disabled.
                        isCheckPhone = !checkingPhone.isEmpty() && checkingPhone.equals(appUtils.convertPhone(etPhone.getText().toString()));
                        enableButton();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                case "https://api.carrier.example/api/c2c/check-give": {
                    // When data is false or missing, nothing happens and the user stays on this
                    // screen.
                    if (response.optBoolean("data")) {
                        // Reuse the OTP sent less than a minute ago instead of requesting a new one
                        long second = 60000 - (System.currentTimeMillis() - appPref.getLong("otp_give_package"));
                        // Example: an OTP stored 45,000 ms ago gives 60000 - 45000 = 15000, which
                        // is above 0, so the confirmation screen opens. One stored 70,000 ms ago
                        // gives -10000, so a new OTP is requested.
                        if (second > 0) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ConfirmGivePackageFragment.newInstance(0, phone, givePackage)));
                        } else {
                            hudLoading.show();
                            // Its reply comes back through the getotp case above, which stores the
                            // time and opens the confirmation screen.
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "GivePackage", "");
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Failures are only logged. The loader has already been dismissed, so the screen stays
            // usable.
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.rlPackage)
    void clickChoosePackage() {
        // The chosen package is read back from givePackage when this screen becomes visible again.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChooseGivePackageFragment.newInstance(0)));
    }

    @OnClick(R.id.ivContact)
    void clickContact() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent
                (ContactFragment.newInstance(4)));
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
