/*
 * Confirms a package transfer with an OTP, in one of two modes. Type 0 gives a package to another
 * number; any other type accepts a package from a seller. onCreate reads the mode, phone and
 * package from the arguments. initView fills the labels for that mode, enables Confirm only when
 * the OTP text is six characters long, and in give mode resumes the resend countdown from a saved
 * timestamp. clickConfirm and clickResendOtp send requests, onResponse dispatches the replies by
 * url, and onDestroyView cancels the latest countdown.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.GivePackage;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class ConfirmGivePackageFragment extends BaseBackFragment {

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
    @BindView(R.id.tvMsgPackage)
    TextView tvMsgPackage;
    @BindView(R.id.tvPackage)
    TextView tvPackage;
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
    @BindView(R.id.llInfoGivePack)
    LinearLayout llInfoGivePack;

    /**
     * Mode: 0 means give and shows the recipient panel and the resend controls; any other value
     * means accept.
     */
    private int type;
    /**
     * The other party's number: the recipient in give mode, the seller in accept mode.
     */
    private String phone;
    private GivePackage givePackage;

    /**
     * Mirrors the OTP field after every edit; it is empty until the user types, and clickConfirm
     * sends it as is.
     */
    private String otp = "";
    /**
     * Milliseconds left in the 60-second resend window, computed from the saved send time.
     */
    private long countTime = 0;
    /**
     * The most recently started countdown; onDestroyView cancels it.
     */
    private CountDownTimer timer;

    /**
     * The package travels as a Parcelable, so it arrives in onCreate as an unpacked copy from the
     * bundle.
     */
    public static ConfirmGivePackageFragment newInstance(int type, String phone, GivePackage givePackage) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("phone", phone);
        args.putParcelable("package", givePackage);
        ConfirmGivePackageFragment fragment = new ConfirmGivePackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read in onCreate because initView, which runs from onCreateView
        // afterwards, uses all three fields.
        type = getArguments().getInt("type");
        phone = getArguments().getString("phone");
        givePackage = getArguments().getParcelable("package");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_give_package, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        // type 0: giving a package to another number; otherwise accepting a sold package
        if (type == 0) {
            llInfoGivePack.setVisibility(View.VISIBLE);
            tvResendOtp.setVisibility(View.VISIBLE);
            tvCountTime.setVisibility(View.VISIBLE);

            tvTitle.setText(context.getString(R.string.give_package_confirm_otp));
            tvMsgPhoneSend.setText(context.getString(R.string.msg_phone_send));
            tvMsgPhoneReceive.setText(context.getString(R.string.msg_phone_receive));
            // Both numbers are shown with a leading "0" added to the converted form.
            tvPhoneSend.setText("0" + AppUtils.convertPhone(appPref.getPhoneNumber()));
            tvPhoneReceive.setText("0" + AppUtils.convertPhone(phone));
        } else {
            tvTitle.setText(context.getString(R.string.receiver_package_confirm));
            tvMsgPhoneSend.setText(context.getString(R.string.label_phone_sell));
            tvMsgPhoneReceive.setText(context.getString(R.string.label_my_phone));
            // The roles swap in accept mode: the user's own number is the receiver, and the given
            // phone is the seller.
            tvPhoneReceive.setText("0" + AppUtils.convertPhone(appPref.getPhoneNumber()));
            tvPhoneSend.setText("0" + AppUtils.convertPhone(phone));
            // Accept mode hides the resend controls; the countdown below is also limited to type
            // 0, so they stay hidden.
            tvResendOtp.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.GONE);
        }

        SpannableString spanString = new SpannableString(context.getString(R.string.login_resend_code));
        // Flags 0 applies the underline over the whole text, making the resend label look like a
        // link.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tvResendOtp.setText(spanString);

        btConfirm.setText(context.getString(R.string.confirm));
        tvMsgPackage.setText(context.getString(R.string.data_pack));
        tvMsgAmount.setText(context.getString(R.string.transfer_confirm_amount));
        tvPackage.setText(givePackage.getPackCode());
        // The formatted price is followed by the currency label, for example a formatted price
        // plus the text of R.string.vnd.
        tvAmount.setText(appUtils.formatNumber(givePackage.getPackPrice()) + context.getString(R.string.vnd));
        tvMsgOtp.setText(context.getString(R.string.buy_package_confirm_otp));
        etOtp.setHint(context.getString(R.string.transfer_confirm_hint_otp));
        etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                otp = etOtp.getText().toString();
                // Only an exact length of 6 enables Confirm: with 5 or 7 characters the button is
                // disabled and greyed out again.
                if (otp.length() == 6) {
                    btConfirm.setEnabled(true);
                    btConfirm.setBackgroundResource(R.drawable.btn_blue);
                } else {
                    btConfirm.setEnabled(false);
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                }
            }
        });

        // Resume the resend countdown if the last OTP was sent less than a minute ago
        countTime = (60 * 1000) - (System.currentTimeMillis() - appPref.getLong("otp_give_package"));
        // Example: an OTP sent 15000 ms ago gives 60000 - 15000 = 45000, so the countdown runs for
        // 45 s. At 60000 ms or more, no timer starts and the resend link stays visible.
        if (countTime > 0 && type == 0) {
            timer = new CountDownTimer(countTime, 1000) {
                @Override
                public void onTick(long l) {
                    // The cast applies to l before the division, so 44999 ms shows as 44 seconds.
                    tvCountTime.setText(String.format(context.getString(R.string.login_otp_countdown), (int) l / 1000));
                    tvCountTime.setVisibility(View.VISIBLE);
                    tvResendOtp.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    tvResendOtp.setVisibility(View.VISIBLE);
                    tvCountTime.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    @OnClick(R.id.btConfirm)
    void clickConfirm() {
        hudLoading.show();
        // Give sends the converted recipient number, the package code and the OTP; accept sends
        // only the OTP.
        if (type == 0)
            apiMyMobifone.c2cGivePackage(AppUtils.convertPhone(phone), givePackage.getPackCode(), otp);
        else
            apiMyMobifone.c2cAcceptPackage(otp);
        // Registers this fragment to receive the reply, which onResponse then dispatches by url.
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.tvResendOtp)
    public void clickResendOtp() {
        // Hiding the link at once prevents a second resend while the request is pending. It
        // reappears when the request fails, or when the countdown started by a successful reply finishes.
        tvResendOtp.setVisibility(View.GONE);
        hudLoading.show();
        // Asks for a new OTP for the user's own number, tagged with the "GivePackage" purpose.
        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "GivePackage", "");
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();

        JSONArray errors = response.optJSONArray("errors");
        // On an error, the first message is toasted. The resend link comes back only for a failed
        // OTP request; a failed give or accept leaves the screen as it is, so Confirm can be tried
        // again.
        if (errors != null) {
            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            if ("https://api.carrier.example/api/auth/getotp".equals(url))
                tvResendOtp.setVisibility(View.VISIBLE);
            return;
        }

        switch (url) {
            case "https://api.carrier.example/api/auth/getotp":
                // Saves the send time under the same key initView reads, so reopening this screen
                // within 60 s resumes the countdown instead of offering a resend.
                appPref.setLong("otp_give_package", System.currentTimeMillis());

                // Starts a full 60-second countdown that ticks once a second and shows the resend
                // link again when it ends.
                timer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        tvCountTime.setText(String.format(context.getString(R.string.login_otp_countdown), (int) l / 1000));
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
            case "https://api.carrier.example/api/c2c/give-package":
                // Only a data value of true counts as success; false or a missing value leaves the
                // screen open, with the loader gone and no message.
                if (response.optBoolean("data")) {
                    Toast.makeText(_mActivity, context.getString(R.string.give_package_success), Toast.LENGTH_LONG).show();
                    pop();
                }
                break;
            case "https://api.carrier.example/api/c2c/accept-package":
                if (response.optBoolean("data")) {
                    Toast.makeText(_mActivity, context.getString(R.string.sell_package_accept_success), Toast.LENGTH_LONG).show();
                    pop();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks from writing to views once they are unbound.
        if (timer != null)
            timer.cancel();
        super.onDestroyView();
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
