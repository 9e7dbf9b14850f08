/*
 * Collects the receiver's details and an OTP so that the user's booked loyalty vouchers can be
 * redeemed in two taps of the accept button. On create it asks the API client for the booked
 * serials, and the response fills the coupon list. The first accept tap sums the coupon points and
 * requests an OTP. The OTP response sets isSendOtp, reveals the OTP views and starts a 60-second
 * resend countdown. A second tap then submits the serials, grouped by coupon code, together with
 * the form fields and the OTP, and shows the per-voucher results in a dialog that closes the
 * screen.
 */
package vms.com.vn.mymobi.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.adapters.ResultLoyaltyCouponAdapter;
import vms.com.vn.mymobi.entity.LoyaltyCoupon;
import vms.com.vn.mymobi.entity.ResultLoyaltyCoupon;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Implements TextWatcher itself so that one afterTextChanged can serve the name, phone, address
 * and email fields, while the OTP field gets its own watcher.
 */
public class LoyaltyVoucherConfirmActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLabelName)
    TextView tvLabelName;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvVerifyName)
    TextView tvVerifyName;
    @BindView(R.id.tvLabelPhone)
    TextView tvLabelPhone;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvLabelAddress)
    TextView tvLabelAddress;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvVerifyAddress)
    TextView tvVerifyAddress;
    @BindView(R.id.tvLabelEmail)
    TextView tvLabelEmail;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tvVerifyEmail)
    TextView tvVerifyEmail;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.etNote)
    EditText etNote;
    @BindView(R.id.cbTerm)
    CheckBox cbTerm;
    @BindView(R.id.btAccept)
    Button btAccept;
    @BindView(R.id.tvResendOtp)
    TextView tvResendOtp;
    @BindView(R.id.tvCountTime)
    TextView tvCountTime;
    @BindView(R.id.etOtp)
    EditText etOtp;
    @BindView(R.id.tvMsgOtp)
    TextView tvMsgOtp;
    @BindView(R.id.rlResend)
    RelativeLayout rlResend;
    @BindView(R.id.nsvRoot)
    NestedScrollView nsvRoot;

    /**
     * Booked coupons from the serial-list response, replaced on each such response; clickAccept
     * reads them to total the points and group the serials by code.
     */
    private List<LoyaltyCoupon> list = new ArrayList<>();

    private CountDownTimer timer;
    /**
     * Mirror of the OTP field, updated by its watcher; enableButton and clickAccept read etOtp
     * directly rather than this field.
     */
    private String otp = "";
    /**
     * Becomes true when the OTP response arrives and is not reset here. It turns the next accept
     * tap into a submit and makes enableButton require a 6-character OTP.
     */
    private boolean isSendOtp = false;
    /**
     * Taken from the intent extra. With 0, both address and email are required; with 1, only email
     * is required; with 2, only address is required. Name and phone are required in every case.
     */
    private int type = 0;
    /**
     * Point total of all coupons, recomputed on each accept tap and reused by the resend link, so
     * a resend sends the total from the latest tap.
     */
    private int point = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_receiver_coupon);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the launching intent must carry a Bundle or
        // this line throws.
        type = getIntent().getExtras().getInt("type", 0);
        initView();
        try {
            // The loader is dismissed in onResponse, which runs for every reply, including error
            // replies.
            hudLoading.show();
            apiMyMobifone.loyaltyListSerial();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    private void initView() {

        // Replaces the toolbar's layout params so that its top margin equals the status bar
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(params);

        SpannableString spannableString = new SpannableString(context.getString(R.string.login_resend_code));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        tvResendOtp.setText(spannableString);

        tvTitle.setText(context.getString(R.string.loyalty_info_receiver));
        appUtils.setColor(tvLabelName, context.getString(R.string.label_name_person), "*", Color.RED);
        appUtils.setColor(tvLabelPhone, context.getString(R.string.label_phone), "*", Color.RED);
        // Marks the required labels for the current type by painting "*" red. The email label gets
        // " *" appended before it is coloured. For a label that is not required, any "*" is
        // stripped from its string instead. A type outside 0 to 2 leaves both labels with their
        // plain resource text.
        if (type == 0) {
            appUtils.setColor(tvLabelAddress, context.getString(R.string.label_loyalty_info_address), "*", Color.RED);
            appUtils.setColor(tvLabelEmail, context.getString(R.string.label_email) + " *", "*", Color.RED);
        } else if (type == 1) {
            tvLabelAddress.setText(context.getString(R.string.label_loyalty_info_address).replace("*", ""));
            appUtils.setColor(tvLabelEmail, context.getString(R.string.label_email) + " *", "*", Color.RED);
        } else if (type == 2) {
            tvLabelEmail.setText(context.getString(R.string.label_email).replace("*", ""));
            appUtils.setColor(tvLabelAddress, context.getString(R.string.label_loyalty_info_address), "*", Color.RED);
        }
        tvNote.setText(context.getString(R.string.label_note).replace("*", ""));
        cbTerm.setText(context.getString(R.string.loyalty_term));
        // Prefixes a 0 when the stored number lacks one: "912345678" becomes "0912345678", while
        // "0912345678" is kept as it is.
        etPhone.setText(appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber());
        btAccept.setText(context.getString(R.string.loyalty_feedback_submit));

        // The watchers are added after the phone text is set, so that setText does not run
        // enableButton; the button keeps its layout state until the first edit.
        etAddress.addTextChangedListener(this);
        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);

        tvMsgOtp.setText(context.getString(R.string.transfer_confirm_otp));
        etOtp.setHint(context.getString(R.string.transfer_confirm_hint_otp));

        // While the OTP field is edited, the button is recomputed, so it needs 6 characters and the required fields.
        etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                otp = etOtp.getText().toString();
                enableButton();
            }
        });
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // The base handler runs first. The loader is then dismissed before any branching, so it
        // closes even when parsing below fails.
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            // When the reply carries an errors array, only the first message is shown and no
            // branch runs. After a failed OTP request, isSendOtp therefore stays false and the
            // next tap asks for an OTP again.
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                Toasty.normal(this, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Dispatches on the exact request address string, so each case label must match the
            // address the API client reported.
            switch (url) {
                case "https://api.carrier.example/api/kndl/list-serials-booked":
                    // Clearing first makes a repeated load replace the list instead of appending
                    // to it. If parsing then throws, the list stays empty and the error is only
                    // logged by the catch below.
                    list.clear();
                    list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<LoyaltyCoupon>>() {
                    }.getType()));
                    break;
                case "https://api.carrier.example/api/auth/getotp":
                    etEmail.clearFocus();
                    etPhone.clearFocus();
                    etNote.clearFocus();
                    etName.clearFocus();
                    etAddress.clearFocus();
                    // Setting the flag before enableButton makes the button disabled straight
                    // away, because the OTP field is still empty and fewer than 6 characters long.
                    isSendOtp = true;
                    enableButton();
                    tvMsgOtp.setVisibility(View.VISIBLE);
                    etOtp.setVisibility(View.VISIBLE);
                    rlResend.setVisibility(View.VISIBLE);
                    // Focus and the keyboard are requested 200 ms later through a Handler, rather
                    // than in the same pass that made the OTP field visible.
                    new Handler().postDelayed(() -> {
                        etOtp.requestFocus();
                        appUtils.showHideKeyboard(LoyaltyVoucherConfirmActivity.this, etOtp, 1);
                    }, 200);

                    // Stores the send time under the "otp_transfer" key; nothing in this activity
                    // reads it back.
                    appPref.setLong("otp_transfer", System.currentTimeMillis());
                    // Runs for 60 s and ticks every second. The cast applies before the division,
                    // so 59000 ms shows as 59. The resend link stays hidden until onFinish shows
                    // it again.
                    timer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvCountTime.setText(String.format(context.getString(R.string.login_otp_countdown), (int) millisUntilFinished / 1000));
                            tvCountTime.setVisibility(View.VISIBLE);
                            tvResendOtp.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            tvResendOtp.setVisibility(View.VISIBLE);
                            tvCountTime.setVisibility(View.GONE);
                        }
                    }.start();
                    break;
                case "https://api.carrier.example/api/kndl/submit-multi-vouchers":
                    Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_result_loyalty_voucher_coupon);

                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    tvTitle.setText(context.getString(R.string.loyalty_coupon_result_title));
                    RecyclerView rvItem = dialog.findViewById(R.id.rvItem);
                    TextView tvContinue = dialog.findViewById(R.id.tvContinue);

                    // This local list holds the per-voucher results for the dialog and hides the
                    // coupon field of the same name inside this case.
                    List<ResultLoyaltyCoupon> list = new ArrayList<>();
                    list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<ResultLoyaltyCoupon>>() {
                    }.getType()));

                    ResultLoyaltyCouponAdapter resultLoyaltyCouponAdapter = new ResultLoyaltyCouponAdapter(context, list);
                    rvItem.setAdapter(resultLoyaltyCouponAdapter);
                    resultLoyaltyCouponAdapter.notifyDataSetChanged();
                    // Close and Continue behave the same way: each sets the shared
                    // AppUtils.isLoyaltyResult flag, dismisses the dialog and finishes the
                    // activity.
                    dialog.findViewById(R.id.ivClose).setOnClickListener(view -> {
                        AppUtils.isLoyaltyResult = true;
                        dialog.dismiss();
                        finish();
                    });
                    SpannableString spannableString = new SpannableString(context.getString(R.string.continue_voucher));
                    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                    tvContinue.setText(spannableString);
                    tvContinue.setOnClickListener(view -> {
                        AppUtils.isLoyaltyResult = true;
                        dialog.dismiss();
                        finish();
                    });
                    // The window animation is set before show() so that it applies to the dialog's
                    // entrance.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                    break;
            }

        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Recomputes the button state from the live field text. The type decides which fields must be
     * filled, and email must pass validateEmail when it is required. Once an OTP has been sent,
     * the OTP must also be exactly 6 characters long, digits or not. For example, with type 2 and
     * name, phone and address filled but email blank, the button is enabled before the OTP is sent
     * and disabled after it until 6 characters are typed.
     */
    private void enableButton() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        String email = etEmail.getText().toString();
        String note = etNote.getText().toString();
        String otp = etOtp.getText().toString();
        switch (type) {
            case 0:
                if (!name.isEmpty() && !phone.isEmpty() && !address.isEmpty() && appUtils.validateEmail(email)) {
                    if (isSendOtp) {
                        if (otp.length() == 6) {
                            btAccept.setEnabled(true);
                            btAccept.setBackgroundResource(R.drawable.btn_blue);
                        } else {
                            btAccept.setEnabled(false);
                            btAccept.setBackgroundResource(R.drawable.btn_disable);
                        }
                    } else {
                        btAccept.setEnabled(true);
                        btAccept.setBackgroundResource(R.drawable.btn_blue);
                    }
                } else {
                    btAccept.setEnabled(false);
                    btAccept.setBackgroundResource(R.drawable.btn_disable);
                }
                break;
            case 1:
                if (!name.isEmpty() && !phone.isEmpty() && appUtils.validateEmail(email)) {
                    if (isSendOtp) {
                        if (otp.length() == 6) {
                            btAccept.setEnabled(true);
                            btAccept.setBackgroundResource(R.drawable.btn_blue);
                        } else {
                            btAccept.setEnabled(false);
                            btAccept.setBackgroundResource(R.drawable.btn_disable);
                        }
                    } else {
                        btAccept.setEnabled(true);
                        btAccept.setBackgroundResource(R.drawable.btn_blue);
                    }
                } else {
                    btAccept.setEnabled(false);
                    btAccept.setBackgroundResource(R.drawable.btn_disable);
                }
                break;
            case 2:
                if (!name.isEmpty() && !phone.isEmpty() && !address.isEmpty()) {
                    if (isSendOtp) {
                        if (otp.length() == 6) {
                            btAccept.setEnabled(true);
                            btAccept.setBackgroundResource(R.drawable.btn_blue);
                        } else {
                            btAccept.setEnabled(false);
                            btAccept.setBackgroundResource(R.drawable.btn_disable);
                        }
                    } else {
                        btAccept.setEnabled(true);
                        btAccept.setBackgroundResource(R.drawable.btn_blue);
                    }
                } else {
                    btAccept.setEnabled(false);
                    btAccept.setBackgroundResource(R.drawable.btn_disable);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the name, phone, address and email fields reach this method; the note field has no
        // watcher, so its text never changes the button.
        enableButton();
    }

    @OnClick(R.id.btAccept)
    void clickAccept() {
        try {
            // The total is reset because every tap re-sums the list. For example, coupons
            // (A,s1,10), (B,s2,5) and (A,s3,10) give point 25 and the map {A:[s1,s3], B:[s2]}. A
            // repeated code copies its earlier serials into a new list before appending the new
            // serial.
            point = 0;
            Map<String, List<String>> map = new HashMap<>();
            for (LoyaltyCoupon coupon : list) {
                point += coupon.getPoint();
                List<String> serials = new ArrayList<>();
                if (map.containsKey(coupon.getCode())) {
                    serials.addAll(map.get(coupon.getCode()));
                }
                serials.add(coupon.getSerial());
                map.put(coupon.getCode(), serials);
            }

            // Second step: the map is turned into a JSON object of arrays such as
            // {"A":["s1","s3"],"B":["s2"]}. HashMap iteration leaves the key order unspecified.
            // The object is submitted as a string with the form fields and the OTP text.
            if (isSendOtp) {
                String verifyEmail = etEmail.getText().toString();
                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();
                String address = etAddress.getText().toString();
                String note = etNote.getText().toString();
                JSONObject serials = new JSONObject();
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    JSONArray array = new JSONArray();
                    for (String s : entry.getValue()) {
                        array.put(s);
                    }
                    serials.put(entry.getKey(), array);
                }
                hudLoading.show();
                apiMyMobifone.loyaltySubmitVoucher(verifyEmail, phone, name, address, note,
                        serials.toString(), etOtp.getText().toString());
            } else {
                hudLoading.show();
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "voucherLoyalty", point + "," + etEmail.getText().toString());
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.tvResendOtp)
    public void clickResendOtp() {
        // The link is hidden at once so that it cannot be tapped again while the request is
        // pending; the countdown started by the next OTP response keeps it hidden.
        tvResendOtp.setVisibility(View.GONE);
        hudLoading.show();
        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "voucherLoyalty", point + "," + etEmail.getText().toString());
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.btCancel)
    void clickCancel() {
        finish();
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest countdown so that its ticks stop updating views after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
