/*
 * Confirms a transfer in one screen. onCreateView reads the receiver phone, amount and fee from
 * the arguments and shows them with their sum, and it starts a resend countdown from the time of
 * the last OTP request kept in the app preferences. Confirming sends the typed OTP for checking.
 * Resending asks for a new OTP and, on success, stores the new time and restarts the countdown.
 * The API client reports every response to onResponse, which switches on the URL; a successful
 * transfer sets TransferMoneyFragment.isPop and closes this screen, and onDestroyView stops the
 * timer.
 */
package vms.com.vn.mymobi.fragments.home.transfer;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Confirms a money transfer: shows sender, receiver, amount and fee, takes the OTP sent for it
 * and sends the transfer.
 */
public class ConfirmTransferFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsgPhoneSend)
    TextView tvMsgPhoneSend;
    @BindView(R.id.tvPhoneSend)
    TextView tvPhoneSend;
    @BindView(R.id.tvPhoneReceive)
    TextView tvPhoneReceive;
    @BindView(R.id.tvMsgPhoneReceive)
    TextView tvMsgPhoneReceive;
    @BindView(R.id.tvMsgMoney)
    TextView tvMsgMoney;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMsgFee)
    TextView tvMsgFee;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvMsgAmount)
    TextView tvMsgAmount;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvMsgOtp)
    TextView tvMsgOtp;
    @BindView(R.id.etOtp)
    EditText etOtp;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.tvResendOtp)
    TextView tvResendOtp;
    @BindView(R.id.tvCountTime)
    TextView tvCountTime;

    /**
     * These are filled once from the arguments in onCreateView and then used both for display and
     * for the payload of a resent OTP.
     */
    private String phone;
    private int money;
    private int fee;
    private CountDownTimer countDownTimer;

    public static ConfirmTransferFragment newInstance(String phone, int money, int fee, String message) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putInt("money", money);
        args.putInt("fee", fee);
        ConfirmTransferFragment fragment = new ConfirmTransferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_transfer, container, false);
        ButterKnife.bind(this, view);
        phone = getArguments().getString("phone");
        money = getArguments().getInt("money");
        fee = getArguments().getInt("fee");
        tvTitle.setText(context.getString(R.string.msg_transfer_money));
        tvPhoneSend.setText(appPref.getPhoneNumber());
        tvPhoneReceive.setText(phone);
        tvMoney.setText(appUtils.formatNumber(money) + context.getString(R.string.vnd));
        tvFee.setText(appUtils.formatNumber(fee) + context.getString(R.string.vnd));
        // The total shown is the amount plus the fee, for example 50000 + 5000 gives 55000
        // followed by the currency string.
        tvAmount.setText(appUtils.formatNumber(money + fee) + context.getString(R.string.vnd));
        startCountDown();
        return view;
    }

    // The OTP may be sent again once the minute since the last one has passed.
    private void startCountDown() {
        // Time left until the one-minute window ends, measured from the stored request time; for
        // example, a request 20 s ago leaves 60000 − 20000 = 40000 ms, while one 90 s ago gives
        // −30000, so resend is enabled at once and no timer starts.
        long left = 60 * 1000 - (System.currentTimeMillis() - appPref.getLong("otp_transfer"));
        tvResendOtp.setEnabled(left <= 0);
        if (left <= 0) {
            tvCountTime.setText("");
            return;
        }
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down by integer division, so 39500 ms shows "39s".
                tvCountTime.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                tvCountTime.setText("");
                tvResendOtp.setEnabled(true);
            }
        }.start();
    }

    @OnClick(R.id.btConfirm)
    void clickConfirm() {
        String otp = etOtp.getText().toString().trim();
        // An empty or whitespace-only OTP stops here with an error on the field and no request.
        if (otp.isEmpty()) {
            etOtp.setError(context.getString(R.string.hint_otp));
            return;
        }
        hudLoading.show();
        apiMyMobifone.checkOtp(appPref.getPhoneNumber(), "Transfer", otp);
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.tvResendOtp)
    void clickResendOtp() {
        hudLoading.show();
        // The OTP request carries the amount, the converted receiver phone and the fee as one
        // comma-separated string, for example "50000,<phone>,5000".
        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "Transfer", money + "," + appUtils.convertPhone(phone) + "," + fee);
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject result, String url) {
        super.onResponse(result, url);
        hudLoading.dismiss();
        JSONArray errors = result.optJSONArray("errors");
        // Any errors array stops handling for both URLs; only the first error's message is shown.
        if (errors != null) {
            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (url) {
            case "https://api.carrier.example/api/auth/getotp":
                // The request time is saved before the countdown restarts, so the next full minute
                // is counted from now, even if the screen is reopened.
                appPref.setLong("otp_transfer", System.currentTimeMillis());
                startCountDown();
                break;
            case "https://api.carrier.example/api/transfer/transfer":
                // The success toast and pop happen only when data.result is true; otherwise the
                // screen stays open with no message.
                if (result.optJSONObject("data") != null && result.optJSONObject("data").optBoolean("result")) {
                    Toast.makeText(_mActivity, context.getString(R.string.transfer_success), Toast.LENGTH_SHORT).show();
                    TransferMoneyFragment.isPop = true;
                    pop();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from writing to views that no longer exist.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
    }
}
