/*
 * Drives a loyalty-point exchange screen whose mode is fixed by position: 0 pays out the rule's
 * exchangeMoney in VND, 1 pays out combo call and SMS counts, 2 pays out exchangeVoice minutes,
 * and 3 lists partner vouchers. The first lazy init loads the rules, plus the voucher list at
 * position 3. Every server reply comes back through onResponse, which turns the rule for the
 * user's member type into a point cost per unit and a maximum unit count. That maximum bounds the
 * seek bar, the amount field and the plus and minus buttons, which share the field progress and
 * keep the point and reward totals in step. Confirming an exchange goes through biometrics, a
 * smart OTP screen or an SMS OTP screen, and the outcome returns through onResponse or
 * onActivityResult.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.LoyaltyVoucherCouponAdapter;
import vms.com.vn.mymobi.entity.ComboRewards;
import vms.com.vn.mymobi.entity.LoyaltyCoupon;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * One instance serves a single mode for its whole life, chosen by position, and implements
 * BiometricCallback so the fingerprint prompt can report back to it.
 */
@SuppressLint({"DefaultLocale", "CheckResult"})
public class LoyaltyRewardsContentV4Fragment extends BaseBackFragment implements BiometricCallback {
    @BindView(R.id.tvLabelFeeInCombo)
    TextView tvLabelFeeInCombo;
    @BindView(R.id.tvValueSeekbar)
    TextView tvValueSeekbar;
    @BindView(R.id.tvValuePoint)
    TextView tvValuePoint;
    @BindView(R.id.tvFeeCombo)
    TextView tvFeeCombo;
    @BindView(R.id.tvLabelFee)
    TextView tvLabelFee;
    @BindView(R.id.layoutCombo)
    LinearLayout layoutCombo;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.btMinus)
    AppCompatImageView btMinus;
    @BindView(R.id.btAdd)
    AppCompatImageView btAdd;
    @BindView(R.id.layoutCall)
    RelativeLayout layoutCall;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.etPoint)
    TextView etPoint;
    @BindView(R.id.etMoney)
    TextView etMoney;
    @BindView(R.id.bvExchanage)
    Button bvExchanage;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindView(R.id.tvTitleExchange)
    TextView tvTitleExchange;
    @BindView(R.id.tvTitleReceive)
    TextView tvTitleReceive;
    @BindView(R.id.layoutMain)
    LinearLayout layoutMain;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.tvLabelTitle)
    TextView tvLabelTitle;
    @BindView(R.id.tvLabelPoint)
    TextView tvLabelPoint;
    @BindView(R.id.tvLabelFeeCombo)
    TextView tvLabelFeeCombo;
    @BindView(R.id.layoutVoucher)
    RelativeLayout layoutVoucher;
    @BindView(R.id.tvHistoryVoucher)
    ImageView tvHistoryVoucher;
    @BindView(R.id.tvFeeInCombo)
    TextView tvFeeInCombo;
    @BindView(R.id.tvLabelPointCombo)
    TextView tvLabelPointCombo;
    @BindView(R.id.tvValuePointCombo)
    TextView tvValuePointCombo;
    // Point balance read from preferences on each onSupportVisible; it limits max and fills the
    // composed success message.
    private int countPoint = 0;
    // Read in onCreateView and used as the string key that picks this member's block out of the
    // rules response data.
    private int memberType = 0;
    // Gates the success dialogs and the error toasts; onSupportVisible sets it back to true.
    private boolean isShowToast = true;
    // Mode selector: 0, 1, 2 or 3, as listed above; any other value matches no case in the
    // switches.
    private int position = 0;
    // Filled from the combo rule response, one entry per combo element; every exchange call at
    // position 1 sends the id of element 0.
    private List<ComboRewards> listCombo = new ArrayList<>();
    private BiometricManager mBiometricManager;
    // Backing list for the voucher adapter, cleared and refilled by the voucher list response.
    private List<LoyaltyCoupon> list = new ArrayList<>();
    // Voucher most recently tapped, kept so the condition-check response can set its stock count
    // and open it.
    private LoyaltyCoupon loyaltyCoupon;
    // Prepared by appPref.initSignature before the biometric prompt, then fed the server challenge
    // once authentication succeeds.
    private Signature signature;
    // Number of units currently chosen, shared by the amount watcher, the plus and minus buttons,
    // onAmountChanges and the exchange calls at position 2.
    private int progress = 0;
    // Largest unit count the balance allows, set by the rules response; stays 0 until that
    // response arrives.
    private int max = 0;
    // Points charged per unit, from pointToExchange in the member's rule.
    private int pointRule = 0;
    private int voiceAmount = 0;
    private int callCharge = 0;
    private LoyaltyVoucherCouponAdapter adapter;
    // Kept in a field so initView can detach the previous watcher before it attaches a new one.
    private TextWatcher amountWatcher;

    // Leaves position at 0 unless onCreateView finds a position argument.
    public LoyaltyRewardsContentV4Fragment() {
    }

    // newInstance also stores position in the arguments bundle, so a fragment rebuilt through the
    // empty constructor restores it in onCreateView.
    @SuppressLint("ValidFragment")
    public LoyaltyRewardsContentV4Fragment(int position) {
        this.position = position;
    }

    // Passes position both to the constructor and to the arguments, so both paths give the same
    // mode.
    public static LoyaltyRewardsContentV4Fragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        LoyaltyRewardsContentV4Fragment fragment = new LoyaltyRewardsContentV4Fragment(position);
        fragment.setArguments(args);
        return fragment;
    }

    // No position argument is stored, so the instance stays in mode 0.
    public static LoyaltyRewardsContentV4Fragment newInstance() {
        Bundle args = new Bundle();
        LoyaltyRewardsContentV4Fragment fragment = new LoyaltyRewardsContentV4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_charges, container, false);
        ButterKnife.bind(this, view);
        // The argument, when present, overrides whatever value the constructor set.
        if (getArguments() != null && getArguments().containsKey("position")) {
            position = getArguments().getInt("position");
        }
        memberType = appPref.getMemberType();
        return view;
    }

    // Runs once per instance, so the rules and the voucher list are fetched only the first time
    // the page is shown.
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    // Every return to the screen rereads the balance and rebuilds the view state, but max keeps
    // the value computed when the rules response arrived.
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        countPoint = appPref.getPoint();
        initView();
    }

    // Resets the slider to 0, sets per-mode labels and hints, and at position 3 swaps the main
    // form for the voucher list. It then attaches a fresh amount watcher.
    private void initView() {
        seekBar.setProgress(0);
        // Positions 0 to 2 show the exchange form; 3 hides layoutMain and shows layoutVoucher
        // instead.
        switch (position){
            case 0:
                tvValueSeekbar.setText(String.valueOf(0)+" "+context.getString(R.string.data_pack));
                tvLabelTitle.setText(context.getString(R.string.loyal_exchange_point_for_charges));
                etMoney.setHint("0"+" "+"VND");
                tvHistoryVoucher.setVisibility(View.GONE);
                tvTitleReceive.setText(context.getString(R.string.loyal_title_receive));
                break;
            case 1:
                tvValueSeekbar.setText(String.valueOf(0)+" "+context.getString(R.string.data_pack));
                tvLabelTitle.setText(context.getString(R.string.loyalty_msg_rewards_combo));
                // Hint shows zero minutes and zero SMS through the formatted string resources,
                // matching the text onProgressChanged writes for this mode.
                etMoney.setHint(context.getString(R.string.home_minute,0)+" - "+context.getString(R.string.number_sms,0));
                tvHistoryVoucher.setVisibility(View.GONE);
                tvTitleReceive.setText("Combo");
                break;
            case 2:
                tvLabelTitle.setText(context.getString(R.string.loyal_title_call_amount));
                etMoney.setHint(context.getString(R.string.home_minute,0));
                tvHistoryVoucher.setVisibility(View.GONE);
                tvTitleReceive.setText(R.string.loyal_title_txt_receive_call_amount);
                break;
            case 3:
                layoutMain.setVisibility(View.GONE);
                layoutVoucher.setVisibility(View.VISIBLE);
                // A new adapter is built on every visibility, but it wraps the same list field, so
                // the vouchers already loaded stay visible.
                adapter = new LoyaltyVoucherCouponAdapter(_mActivity, list);
                // Tapping a voucher stores it and asks the server whether its conditions are met;
                // the answer arrives in onResponse.
                adapter.setOnClickListener(loyaltyCoupon -> {
                    this.loyaltyCoupon = loyaltyCoupon;
                    hudLoading.show();
                    apiMyMobifone.loyaltyCheckVoucherCondition(loyaltyCoupon.getVoucherCode());
                });
                rvItem.setAdapter(adapter);
                break;
        }
        // initView runs on every onSupportVisible, so the previous watcher is removed before a
        // new one is registered on etAmount.
        if (amountWatcher != null) {
            etAmount.removeTextChangedListener(amountWatcher);
        }
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0 units.
                if (etAmount.getText().toString().isEmpty()) {
                    progress = 0;
                } else {
                    // Values up to max are accepted as typed. With max 3, typing 2 gives progress
                    // 2, while typing 5 takes the else branch.
                    if (Integer.parseInt(etAmount.getText().toString()) <= max) {
                        progress = Integer.parseInt(etAmount.getText().toString());
                    } else {
                        // The watcher is detached while the text is replaced with "0", so the
                        // replacement does not re-enter afterTextChanged, and it is attached again
                        // afterwards.
                        etAmount.removeTextChangedListener(this);
                        s.replace(0, s.length(), "0");
                        progress = 0;
                        etAmount.addTextChangedListener(this);
                    }
                }
                // Setting the seek bar also fires the mode's OnSeekBarChangeListener, once one
                // exists, so its labels update too.
                seekBar.setProgress(progress);
                onAmountChanges();

            }
        };
        etAmount.addTextChangedListener(amountWatcher);

    }

    // Shows the loader and sends the rules request; the voucher list is requested only at position
    // 3. Both replies arrive in onResponse.
    private void loadData() {
        hudLoading.show();
        apiMyMobifone.loyaltyRule();
        if (position == 3) {
            apiMyMobifone.loyaltyPartnerVoucher();
        }
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.bvExchanage)
    void showDialog() {
        if (etPoint.getText().toString().isEmpty()) {
            Toast.makeText(context, context.getString(R.string.loyal_msg_not_enough_point), Toast.LENGTH_LONG).show();
            return;
        }
        Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_exchange);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessagePoint = dialog.findViewById(R.id.tvMessagePoint);
        // The dialog echoes the current point and reward texts, so it shows exactly what the form
        // displays.
        tvMessagePoint.setText(etPoint.getText().toString());
        TextView tvMessageMoney = dialog.findViewById(R.id.tvMessageMoney);
        tvMessageMoney.setText(etMoney.getText().toString());
        dialog.findViewById(R.id.btCancel).setOnClickListener(view -> dialog.dismiss());
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        // On confirm, each of positions 0 to 2 picks one way to authorise. A stored biometric id
        // for the current number starts the fingerprint prompt; otherwise a smart OTP token for
        // the primary number opens SmartOtpActivity; otherwise an SMS OTP is requested.
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            hudLoading.show();
            String phoneBio;
            switch (position) {
                case 0:
                    // The biometric branch hides the loader, because the system prompt takes over
                    // the screen until a BiometricCallback method runs.
                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                        hudLoading.dismiss();
                        signature = appPref.initSignature();
                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                .setTitle(getString(R.string.verify))
                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                .setDescription(getString(R.string.biometric_verify_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();

                        //start authentication
                        mBiometricManager.authenticate(this);
                    } else {
                        // Smart OTP tokens are stored under the primary number that
                        // appUtils.numberPrimary derives from the phone list and the current
                        // number.
                        phoneBio = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        if (!appPref.getString("token_smart_otp_" + phoneBio).isEmpty()){
                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                            intent.putExtra("type",21);
                            intent.putExtra("point",Integer.parseInt(etPoint.getText().toString()));
                            // Request code 1 routes the smart OTP result into onActivityResult,
                            // where the result code decides between the point and combo handling.
                            startActivityForResult(intent,1);
                        }else{
                            // The OTP response comes back to onResponse, which then opens
                            // OtpAuthActivity for this position.
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangePoint", "");
                        }

                    }
                    break;
                case 1:
                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                        hudLoading.dismiss();
                        signature = appPref.initSignature();
                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                .setTitle(getString(R.string.verify))
                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                .setDescription(getString(R.string.biometric_verify_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();

                        //start authentication
                        mBiometricManager.authenticate(this);
                    } else {
                        phoneBio = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        if (!appPref.getString("token_smart_otp_" + phoneBio).isEmpty()){
                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                            intent.putExtra("type",22);
                            // The combo exchange always sends the first parsed combo's id and the
                            // seek bar's unit count.
                            intent.putExtra("packId",listCombo.get(0).getId());
                            intent.putExtra("countPack",seekBar.getProgress());
                            startActivityForResult(intent,1);
                        }else{
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangeCombo", "");
                        }

                    }
                    break;
                case 2:
                    if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                        hudLoading.dismiss();
                        signature = appPref.initSignature();
                        mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                .setTitle(getString(R.string.verify))
                                .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                .setDescription(getString(R.string.biometric_verify_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();

                        //start authentication
                        mBiometricManager.authenticate(this);
                    } else {
                        phoneBio = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                        if (!appPref.getString("token_smart_otp_" + phoneBio).isEmpty()){
                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                            intent.putExtra("type",34);
                            // This mode sends the unit count held in progress rather than the
                            // point total in etPoint.
                            intent.putExtra("point",progress);
                            startActivityForResult(intent,1);
                        }else{
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangePoint", "");
                        }

                    }
                    break;
            }
            // Re-registers this fragment as the callback after the confirm path runs, as each
            // request path in this class does.
            apiMyMobifone.setCallBack(this);
        });
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showDialogSuccess(int type, String message) {
        // Any exception while building or showing the dialog is only logged, so no dialog appears.
        try {
            Dialog dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(context.getString(R.string.notification));
            if (message == null || message.isEmpty()) {
                Calendar calendar = Calendar.getInstance();
                int dayMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH) + 1;
                String content = null;
                // The date is the next 2nd, 12th or 22nd strictly after today: day 1 gives the
                // 2nd, days 2 to 11 the 12th, and days 12 to 21 the 22nd.
                if (dayMonth == 1) {
                    content = String.format(type == 0 ? context.getString(R.string.loyalty_noti_reward) : context.getString(R.string.loyalty_noti_reward_combo), "2/" + month + "/" + calendar.get(Calendar.YEAR), countPoint);
                } else if (dayMonth > 1 && dayMonth < 12) {
                    content = String.format(type == 0 ? context.getString(R.string.loyalty_noti_reward) : context.getString(R.string.loyalty_noti_reward_combo), "12/" + month + "/" + calendar.get(Calendar.YEAR), countPoint);
                } else if (dayMonth > 11 && dayMonth < 22) {
                    content = String.format(type == 0 ? context.getString(R.string.loyalty_noti_reward) : context.getString(R.string.loyalty_noti_reward_combo), "22/" + month + "/" + calendar.get(Calendar.YEAR), countPoint);
                } else if (dayMonth > 21) {
                    // From day 22 the date rolls to the 2nd of the next month. Adding through
                    // Calendar handles the year, so 25 December gives 2/1 of the following year.
                    calendar.add(Calendar.MONTH, 1);
                    content = String.format(type == 0 ? context.getString(R.string.loyalty_noti_reward) : context.getString(R.string.loyalty_noti_reward_combo), "2/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR), countPoint);
                }

                // For a point exchange the closing line depends on appPref.getTypePhone(): value 2
                // selects loyalty_reward_success_2, and any other value selects
                // loyalty_reward_success_1.
                if (type == 0) {
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(String.format(context.getString(R.string.loyalty_exchange_success), Integer.parseInt(etPoint.getText().toString())) + "\n" + content + "\n" + (appPref.getTypePhone() == 2 ? context.getString(R.string.loyalty_reward_success_2) : context.getString(R.string.loyalty_reward_success_1)));
                } else {
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(String.format(context.getString(R.string.loyalty_exchange_combo_success), Integer.parseInt(etPoint.getText().toString())) + "\n" + content + "\n" + context.getString(R.string.loyalty_reward_success_combo));
                }
            } else {
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(message);
            }

            // The button is looked up once to set its text and again to attach the dismiss
            // listener; both lookups return the same view.
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            btConfirm.setText("OK");
            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> dialog.dismiss());
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;

            dialog.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            switch (url) {
                case "https://api.carrier.example/api/kndl/kndlrules":
                    // The member's rule sits under data keyed by the member type as a string:
                    // memberType 2 reads data["2"]. A missing block leaves data null, and the
                    // exception lands in the outer catch.
                    JSONObject data = response.optJSONObject("data").optJSONObject(String.valueOf(memberType));
                    switch (position) {
                        case 0:
                            layoutCombo.setVisibility(View.GONE);
                            layoutCall.setVisibility(View.VISIBLE);
                            // Each unit costs pointToExchange points and pays exchangeMoney; both
                            // default to 0 when absent, which makes max 0.
                            pointRule = data.optInt("pointToExchange");
                            callCharge = data.optInt("exchangeMoney");
                            tvValuePoint.setText(String.valueOf(pointRule));
                            tvFee.setText(appUtils.formatNumber(callCharge));
                            // Whole exchange units the balance covers, e.g. 250 points at 100 per
                            // unit gives 2, and a balance of exactly one unit gives 1. countPoint
                            // is whatever onSupportVisible last read when this response arrives.
                            max = pointRule > 0 && countPoint >= pointRule ? (countPoint / pointRule) : 0;
                            seekBar.setMax(max);
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    int point = progress * pointRule;
                                    int price = progress * callCharge;
                                    tvValueSeekbar.setText(String.valueOf(progress)+" "+ context.getString(R.string.data_pack));
                                    etPoint.setText(String.valueOf(point));
                                    etMoney.setText(appUtils.formatNumber(price) + " " +"VND");
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    // Releasing the slider when the balance covers no unit
                                    // explains why it cannot move.
                                    if (max == 0) {
                                        Toast.makeText(context, context.getString(R.string.loyal_msg_not_enough_2), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            break;
                        case 1:
                            layoutCombo.setVisibility(View.VISIBLE);
                            layoutCall.setVisibility(View.GONE);
                            pointRule = data.optInt("pointToExchange");
                            tvValuePointCombo.setText(String.valueOf(pointRule));
                            // Each combo element overwrites the two labels, so after the loop they
                            // show the sms and call counts of the last element; every element is
                            // also appended to listCombo.
                            for (int i = 0; i < data.getJSONArray("exchangeCombo").length(); i++) {
                                JSONObject object = data.getJSONArray("exchangeCombo").getJSONObject(i);
                                tvFeeCombo.setText(String.valueOf(object.optInt("sms")));
                                tvFeeInCombo.setText(String.valueOf(object.optInt("call")));

                                JSONObject json = data.getJSONArray("exchangeCombo").getJSONObject(i);
                                ComboRewards combo = new ComboRewards();
                                combo.setId(json.getInt("id"));
                                combo.setName(json.getString("name"));
                                combo.setCall(json.getInt("call"));
                                combo.setSms(json.getInt("sms"));
                                // listCombo is appended to, never cleared, in this method.
                                listCombo.add(combo);
                            }
                            max = pointRule > 0 && countPoint >= pointRule ? (countPoint / pointRule) : 0;
                            seekBar.setMax(max);
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    int point = progress * pointRule;
                                    // Per-unit counts are read back from the label texts; an sms
                                    // label of 10 and progress 3 gives 30 SMS.
                                    int sms = Integer.parseInt(tvFeeCombo.getText().toString()) * progress;
                                    int call = Integer.parseInt(tvFeeInCombo.getText().toString()) * progress;

                                    tvValueSeekbar.setText(String.valueOf(progress) + " " + context.getString(R.string.data_pack));
                                    etPoint.setText(String.valueOf(point));
                                    etMoney.setText(context.getString(R.string.home_minute, call)+" - "+context.getString(R.string.number_sms, sms));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    if (max == 0) {
                                        Toast.makeText(context, context.getString(R.string.loyal_msg_not_enough_2), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            break;
                        case 2:
                            layoutCombo.setVisibility(View.GONE);
                            layoutCall.setVisibility(View.VISIBLE);
                            pointRule = data.optInt("pointToExchange");
                            // This mode pays exchangeVoice minutes per unit and relabels the fee
                            // as call minutes.
                            voiceAmount = data.optInt("exchangeVoice");
                            tvValuePoint.setText(String.valueOf(pointRule));
                            tvFee.setText(appUtils.formatNumber(voiceAmount));
                            tvLabelFee.setText(context.getString(R.string.loyal_minutes_call));

                            // Starts the shared unit count at 0, in line with the slider reset in
                            // initView.
                            progress = 0;
                            max = pointRule > 0 && countPoint >= pointRule ? (countPoint / pointRule) : 0;
                            seekBar.setMax(max);
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Same shadowing: the parameter is copied into the field
                                    // progress, which position 2 sends as the exchange amount.
                                    LoyaltyRewardsContentV4Fragment.this.progress = progress;
                                    int point = progress * pointRule;
                                    // With progress 4 and voiceAmount 15, this writes the
                                    // formatted 60 followed by the minutes label.
                                    int price = progress * voiceAmount;
                                    tvValueSeekbar.setText(String.valueOf(progress)+" "+ context.getString(R.string.data_pack));
                                    etPoint.setText(String.valueOf(point));
                                    etMoney.setText(appUtils.formatNumber(price)+context.getString(R.string.loyal_minutes_call));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    if (max == 0) {
                                        Toast.makeText(context, context.getString(R.string.loyal_msg_not_enough_2), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            break;
                    }

                    break;
                case "https://api.carrier.example/api/kndl/exchangepoint":
                    // optBoolean yields false when data is absent, so only an explicit true counts
                    // as success and logs the success analytics event.
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "exchange_point");
                        bundle.putInt("point", Integer.parseInt(etPoint.getText().toString()));
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                        if (isShowToast) {
                            showDialogSuccess(0, response.optString("message"));
                        }
                    }
                    // The errors array is checked on its own, so a reply carrying both a true data
                    // flag and errors logs both events. Only the first error's message is shown.
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors != null && isShowToast) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "exchange_point");
                        bundle.putInt("point", Integer.parseInt(etPoint.getText().toString()));
                        bundle.putString("message", errors.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                        Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "https://api.carrier.example/api/kndl/exchangecombo":
                    // Same handling as the point exchange, but logged under exchange_combo and
                    // shown with the combo success dialog.
                    if (response.optBoolean("data")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "exchange_combo");
                        bundle.putInt("point", Integer.parseInt(etPoint.getText().toString()));
                        bundle.putString("result", "success");
                        appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                        if (isShowToast) {
                            showDialogSuccess(1, response.optString("message"));
                        }
                    }
                    JSONArray errors1 = response.optJSONArray("errors");
                    if (errors1 != null && isShowToast) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "exchange_combo");
                        bundle.putInt("point", Integer.parseInt(etPoint.getText().toString()));
                        bundle.putString("message", errors1.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                        Toast.makeText(_mActivity, errors1.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();

                    }
                    break;

                case "https://api.carrier.example/api/partnervoucher/get-list":
                    // The voucher list is replaced as a whole by the Gson parse of the data
                    // string, then the adapter redraws.
                    list.clear();
                    list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<LoyaltyCoupon>>() {
                    }.getType()));
                    adapter.notifyDataSetChanged();
                    break;
                case "https://api.carrier.example/api/kndl/check-voucher-condition":
                    // Any error from the condition check shows its first message and leaves
                    // through return; the final loader dismiss still ran at the top of this
                    // method.
                    JSONArray errorsObject = response.optJSONArray("errors");
                    if (errorsObject != null) {
                        Toasty.normal(_mActivity, errorsObject.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isVoucherCondition = response.optBoolean("data");
                    if (isVoucherCondition) {
                        // Stock from amountInStock is copied onto the tapped coupon before the
                        // choose-coupon fragment is pushed through the activity-scoped event bus.
                        loyaltyCoupon.setCount(response.optInt("amountInStock"));
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyChooseCouponFragment.newInstance(loyaltyCoupon)));
                    }
                    break;
                case "https://api.carrier.example/api/auth/getotp": {
                    JSONArray errorsObject1 = response.optJSONArray("errors");
                    // With no errors, the OTP was sent, so the position's OTP entry screen opens
                    // with request code 1 and the same amount the other paths send; positions 0
                    // and 2 also pass caseExchange true and 1 passes false.
                    if (response.optJSONArray("errors") == null) {
                        switch (position) {
                            case 0:
                                Intent intent =new Intent(_mActivity,
                                        OtpAuthActivity.class);
                                intent.putExtra("type",34);
                                intent.putExtra("caseExchange",true);
                                intent.putExtra("point",Integer.parseInt(etPoint.getText().toString()));
                                startActivityForResult(intent,1);
                                break;
                            case 1:
                                Intent intent1 =new Intent(_mActivity,
                                        OtpAuthActivity.class);
                                intent1.putExtra("type",35);
                                intent1.putExtra("caseExchange",false);
                                intent1.putExtra("packId",  listCombo.get(0).getId());
                                intent1.putExtra("countPack",seekBar.getProgress());
                                startActivityForResult(intent1,1);
                                break;
                            case 2:
                                Intent intent2 =new Intent(_mActivity,
                                        OtpAuthActivity.class);
                                intent2.putExtra("type",45);
                                intent2.putExtra("caseExchange",true);
                                intent2.putExtra("point",progress);
                                startActivityForResult(intent2,1);
                                break;
                        }
                    } else {
                        // An OTP send failure only shows the first error message.
                        Toasty.normal(getContext(), errorsObject1.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    // The challenge is signed with the Signature prepared in showDialog, then sent
                    // with the exchange request for this position.
                    JSONArray errorsBiometric = response.optJSONArray("errors");
                    if (errorsBiometric == null) {
                        String challenge = response.optString("data");
                        try {
                            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                            // The signature is sent Base64 encoded with URL-safe characters and no
                            // line wrap, inside a "biometrics:<signature>:<stored id>" credential.
                            String signedData = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                            hudLoading.show();
                            switch (position){
                                case 0:
                                    // Position 0 sends the point total from etPoint, position 1
                                    // the first combo id with the unit count, and position 2 the
                                    // unit count in progress.
                                    apiMyMobifone.loyaltyExchangePoint(Integer.parseInt(etPoint.getText().toString()), "biometrics:" + signedData+":"+appPref.getString("biometric_id_"+appPref.getPhoneNumber().trim()), "CUOC");
                                    break;
                                case 1:
                                    apiMyMobifone.loyaltyExchangeCombo(listCombo.get(0).getId(),seekBar.getProgress(), "biometrics:" + signedData+":"+appPref.getString("biometric_id_"+appPref.getPhoneNumber().trim()));
                                    break;
                                case 2:
                                    apiMyMobifone.loyaltyExchangePoint(progress, "biometrics:" + signedData+":"+appPref.getString("biometric_id_"+appPref.getPhoneNumber().trim()), "CUOC");
                                    break;
                            }
                            apiMyMobifone.setCallBack(this);
                        } catch (SignatureException e) {
                            e.printStackTrace();
                            Toast.makeText(_mActivity, context.getString(R.string.loyalty_exchange_fail), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toasty.normal(context, errorsBiometric.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hudLoading.dismiss();

    }

    @Override
    public void onError(ANError error, String url) {
        super.onError(error, url);
        if (error.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
            if (isShowToast) {
                if (!appUtils.isNetworkConnected(_mActivity)) {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The loader is hidden whatever the error.
        hudLoading.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hudLoading.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
            // With request code 1, result code 1 is treated as a point exchange outcome and result
            // code 2 as a combo outcome; other codes are ignored.
            if (requestCode == 1 && resultCode == 1) {
                if (jsonObject.optBoolean("data")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "exchange_point");
                    bundle.putInt("point", Integer.parseInt(etPoint.getText().toString()));
                    bundle.putString("result", "success");
                    appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                    if (isShowToast) {
                        showDialogSuccess(0, jsonObject.optString("message"));

                    }
                }

                // As in onResponse, success and errors are checked separately and only the first
                // error message is shown.
                JSONArray errors = jsonObject.optJSONArray("errors");
                if (errors != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "exchange_point");
                    bundle.putInt("point", Integer.parseInt(etPoint.getText().toString()));
                    bundle.putString("message", errors.optJSONObject(0).optString("message"));
                    bundle.putString("result", "fail");
                    appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 1 && resultCode == 2) {
                if (jsonObject.optBoolean("data")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "exchange_combo");
                    bundle.putInt("point", Integer.parseInt(etPoint.getText().toString()));
                    bundle.putString("result", "success");
                    appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                    if (isShowToast) {
                        showDialogSuccess(1, jsonObject.optString("message"));

                    }
                }

                JSONArray errors = jsonObject.optJSONArray("errors");
                if (errors != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "exchange_combo");
                    bundle.putInt("point", Integer.parseInt(etPoint.getText().toString()));
                    bundle.putString("message", errors.optJSONObject(0).optString("message"));
                    bundle.putString("result", "fail");
                    appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                    Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvHistoryVoucher)
    public void onClickVoucher() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyVoucherCouponFragment.newInstance()));
    }

    @OnClick(R.id.btAdd)
    public void setBtAdd() {
        if (progress < max) {
            etAmount.setText(String.valueOf(++progress));
        }
    }

    @OnClick(R.id.btMinus)
    public void setBtMinus() {
        if (progress > 0) {
            etAmount.setText(String.valueOf(--progress));
        }
    }

    // Recomputes the displayed point total and reward for the current progress. The exchange
    // button is enabled only when progress is above 0, and at position 3 only that button state
    // changes.
    private void onAmountChanges() {
        int point = progress * pointRule;
        switch (position) {
            case 0:
                int price = progress * callCharge;
                etPoint.setText(String.valueOf(point));
                etMoney.setText(appUtils.formatNumber(price) + " "+"VND");
                break;
            case 1:
                // Per-unit combo counts come from the labels filled by the rules response, as in
                // the seek bar listener.
                int sms = progress * Integer.parseInt(tvFeeCombo.getText().toString());
                int call = progress * Integer.parseInt(tvFeeInCombo.getText().toString());
                etPoint.setText(String.valueOf(point));
                etMoney.setText(context.getString(R.string.home_minute, call)+" - "+context.getString(R.string.number_sms, sms));
                break;
            case 2:
                int priceVoice = progress * voiceAmount;
                etPoint.setText(String.valueOf(point));
                etMoney.setText(appUtils.formatNumber(priceVoice)+context.getString(R.string.loyal_minutes_call));
                break;
        }
        if (progress > 0) {
            bvExchanage.setEnabled(true);
            bvExchanage.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_blue));
        } else {
            bvExchanage.setEnabled(false);
            bvExchanage.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_disable));
        }
    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    @Override
    public void onAuthenticationFailed() {
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" +appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        // Only these three error codes fall back to smart OTP or SMS OTP; any other error just
        // hides the loader. The fallback covers positions 0, 1 and 2.
        if (errorCode == 9 || errorCode == 7 ||   errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            // The fallback uses the same primary-number key for the smart OTP token as the confirm
            // dialog does.
            String phoneBio = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            switch (position){
                case 0:
                    // The fallback opens the same screen with the same extras as the non-biometric
                    // branch of the confirm dialog for this position.
                    if (!appPref.getString("token_smart_otp_"+phoneBio).isEmpty()){
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type",21);
                        intent.putExtra("point",Integer.parseInt(etPoint.getText().toString()));
                        startActivityForResult(intent,1);
                    }else{
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangePoint", "");
                    }
                    break;
                case 1:
                    if (!appPref.getString("token_smart_otp_"+phoneBio).isEmpty()){
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type",22);
                        // The combo fallback again uses the first combo's id and the slider's unit
                        // count.
                        intent.putExtra("packId", listCombo.get(0).getId());
                        intent.putExtra("countPack",seekBar.getProgress());
                        startActivityForResult(intent,1);
                    }else{
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangeCombo", "");
                    }
                    break;
                case 2:
                    if (!appPref.getString("token_smart_otp_"+phoneBio).isEmpty()){
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type",34);
                        // Position 2 sends the unit count, matching the biometric and SMS OTP
                        // paths.
                        intent.putExtra("point",progress);
                        startActivityForResult(intent,1);
                    }else{
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangePoint", "");
                    }
                    break;
            }
        }
    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }


    @Override
    public void onSdkVersionNotSupported() {

    }

}
