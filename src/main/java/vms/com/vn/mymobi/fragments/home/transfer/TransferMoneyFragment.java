/*
 * Runs the money-transfer screen, where the user enters a recipient number and an amount in
 * thousands of dong, either typed or picked from presets, and the screen checks both before it
 * enables the transfer button. Each phone edit can send a server number check, and only the latest
 * reply sets isCheckPhone. enableButton asks the server for the fee once the phone, the amount and
 * that flag all pass, and only a successful fee reply enables the button. A tap on the button
 * sends the same fee request with isTransfer set, and its reply either opens the confirmation
 * screen or first requests an OTP. All server replies arrive in onResponse, switched by request
 * URL, while the static phone and isPop fields pass state in before the screen becomes visible
 * again.
 */
package vms.com.vn.mymobi.fragments.home.transfer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.MoneyAdapter;
import vms.com.vn.mymobi.entity.Money;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ContactFragment;

public class TransferMoneyFragment extends BaseBackFragment {
    /**
     * Static flag read in onSupportVisible: when it is set, the screen clears it and pops itself
     * as soon as it becomes visible.
     */
    public static boolean isPop = false;
    /**
     * Static hand-off of a recipient number: onSupportVisible copies a non-empty value into
     * etPhone once and then resets it to empty, and that copy fires the phone watcher and its
     * server check.
     */
    public static String phone = "";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvMoney)
    RecyclerView rvMoney;
    private MoneyAdapter adapter;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvMsgMoney)
    TextView tvMsgMoney;
    @BindView(R.id.etPhone)
    EditText etPhone;
    /**
     * Preset amounts for the adapter, filled in onLazyInitView; it holds Money objects typed as
     * Object, so the click listener casts them back.
     */
    private List<Object> listMoney = new ArrayList<>();
    @BindView(R.id.btTransfer)
    Button btTransfer;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvMoreInfo)
    TextView tvMoreInfo;
    @BindView(R.id.tvVerifyPhone)
    TextView tvVerifyPhone;
    @BindView(R.id.ivFooter)
    ImageView ivFooter;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    /**
     * Set by clickTransfer and cleared by every enableButton call, so a fee reply goes on to the
     * OTP or confirm step when the last action was a button tap rather than an edit.
     */
    private boolean isTransfer = false;
    /**
     * Request code that onActivityResult compares against to report a finished transfer.
     */
    private final int OTP_TRANSFER = 100;
    /**
     * Fee from the latest successful fee check, passed to the confirmation screen and into the OTP
     * request payload.
     */
    private int fee = 0;
    /**
     * True once the server check of the current recipient number succeeded; every phone edit
     * resets it, and enableButton requires it before sending a fee request.
     */
    private boolean isCheckPhone = false;
    /**
     * Number of checkphone requests still awaiting a response. Only the reply to the latest
     * request, when none remain pending, may update isCheckPhone.
     */
    private int pendingCheckPhone = 0;

    /**
     * Creates the fragment with an empty argument bundle; the fragment reads no arguments.
     */
    public static TransferMoneyFragment newInstance() {
        Bundle args = new Bundle();
        TransferMoneyFragment fragment = new TransferMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_money, container, false);
        // Binding must come before initView, because initView uses the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        lp.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(lp);
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_history);
        // A stored value of 1 shows the footer image and the alternate title; any other value,
        // including the default 0, hides the footer and uses the plain transfer title.
        int lixi = appPref.getInt("enable_lixi", 0);
        if (lixi == 1) {
            ivFooter.setVisibility(View.VISIBLE);
            tvTitle.setText(context.getString(R.string.title_lixi));
        } else {
            ivFooter.setVisibility(View.GONE);
            tvTitle.setText(context.getString(R.string.msg_transfer_money));
        }
        SpannableString content = new SpannableString(context.getString(R.string.transfer_more_info));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvMoreInfo.setText(content);
        appUtils.setColor(tvMsgPhone, context.getString(R.string.transfer_label_phone_to), "*", Color.RED);
        appUtils.setColor(tvMsgMoney, context.getString(R.string.transfer_label_money), "*", Color.RED);
        etMoney.setHint(context.getString(R.string.transfer_money_minium));
        btTransfer.setText(context.getString(R.string.msg_transfer_money));
        // The amount field holds thousands of dong, so this suffix shows the implied zeros: typing
        // 50 reads as 50.000 and is sent as 50000.
        tvUnit.setText(".000 " + context.getString(R.string.vnd));
        adapter = new MoneyAdapter(_mActivity, listMoney);
        // A preset tap writes the amount in thousands, so the 20000 preset sets the field to 20,
        // which then fires the amount watcher.
        adapter.setOnClickListener((list, position) -> {
            Money money = (Money) list.get(position);
            etMoney.setText(String.valueOf(money.getMoney() / 1000));
        });
        rvMoney.setAdapter(adapter);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field aligns left; typed digits align right.
                if (etMoney.getText().toString().isEmpty()) {
                    etMoney.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    etMoney.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
                enableButton();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit voids the previous server check until a new reply for this number
                // arrives.
                isCheckPhone = false;
                String _phone = etPhone.getText().toString();
                if (appUtils.validateMobile(_phone)) {
                    String phone = appPref.getPhoneNumber();
                    // Rejects the user's own number: if the stored sender number contains the
                    // normalized recipient, an error shows and no server check is sent.
                    boolean check = phone.contains(appUtils.convertPhone(_phone));
                    if (check) {
                        tvVerifyPhone.setVisibility(View.VISIBLE);
                        tvVerifyPhone.setText(context.getString(R.string.error_duplicate_phone));
                    } else {
                        tvVerifyPhone.setVisibility(View.INVISIBLE);
                        // Counted before sending, so onResponse can tell whether a newer check is
                        // still outstanding.
                        pendingCheckPhone++;
                        apiMyMobifone.checkPhone(_phone);
                        apiMyMobifone.setCallBack(TransferMoneyFragment.this);
                    }
                } else {
                    // An invalid number gets one of two messages, for empty input or for a bad
                    // format.
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                    if (_phone.isEmpty()) {
                        tvVerifyPhone.setText(context.getString(R.string.error_phone_empty));
                    } else {
                        tvVerifyPhone.setText(context.getString(R.string.error_phone));
                    }
                }
                enableButton();
            }
        });
    }

    private void enableButton() {
        // Cleared here so that fee checks triggered by edits never continue to the OTP or confirm
        // path.
        isTransfer = false;
        String _phone = etPhone.getText().toString();
        String _money = etMoney.getText().toString();
        if (_money.isEmpty()) {
            tvUnit.setVisibility(View.GONE);
        } else {
            tvUnit.setVisibility(View.VISIBLE);
        }
        String phone = appPref.getPhoneNumber();
        boolean check = phone.contains(appUtils.convertPhone(_phone));
        // All four conditions must hold, and the amount is sent in dong, so 15 in the field
        // becomes 15000. Otherwise the button is disabled and the fee is hidden; the button is
        // re-enabled only in the fee reply handler.
        if (!check && appUtils.validateMobile(_phone) && !_money.isEmpty() && isCheckPhone) {
            apiMyMobifone.transferCheckPhone(appUtils.convertPhone(_phone),String.valueOf(Integer.parseInt(_money) * 1000));
        } else {
            btTransfer.setEnabled(false);
            btTransfer.setBackgroundResource(R.drawable.btn_disable);
            tvFee.setVisibility(View.GONE);
        }
        // Refreshes the shown balance from preferences on every call, including when the screen
        // becomes visible again.
        tvBalance.setText(getString(R.string.tfm_balance, appUtils.formatNumber(appPref.getTotalBalance())));
    }

    @OnClick(R.id.tvMoreInfo)
    void clickMoreInfo() {
        // Shows the loader and requests a post by a fixed id; onResponse opens its title and
        // content in a web view.
        hudLoading.show();
        apiMyMobifone.detailPost("68");
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.ivBin)
    void clickHistory() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryTransferFragment.newInstance()));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Preset values are in dong with display labels; the click listener divides them by 1000
        // for the field.
        listMoney.add(new Money(5000, "5.000đ"));
        listMoney.add(new Money(10000, "10.000đ"));
        listMoney.add(new Money(20000, "20.000đ"));
        listMoney.add(new Money(30000, "30.000đ"));
        listMoney.add(new Money(50000, "50.000đ"));
        listMoney.add(new Money(100000, "100.000đ"));
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btTransfer)
    void clickTransfer() {
        // Marks this fee request as a transfer attempt, so its reply continues to the OTP or
        // confirmation step.
        isTransfer = true;
        String _phone = etPhone.getText().toString();
        String _money = etMoney.getText().toString();
        hudLoading.show();
        // The same fee request that enableButton sends, with the field value multiplied by 1000.
        apiMyMobifone.transferCheckPhone(appUtils.convertPhone(_phone), String.valueOf(Integer.valueOf(_money) * 1000));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Consumes a handed-in number once, so a later return to the screen does not overwrite the
        // user's edits.
        if (phone != null && !phone.isEmpty()) {
            etPhone.setText(phone);
            phone = "";
        }
        if (isPop) {
            isPop = false;
            pop();
        }
        // Recomputes the button, unit and balance state whenever the screen becomes visible.
        enableButton();
    }

    @Override
    public void onResponse(JSONObject result, String url) {
        super.onResponse(result, url);
        // The loader is dismissed for every reply, whichever request it answers.
        hudLoading.dismiss();
        try {
            JSONArray errors = result.optJSONArray("errors");
            switch (url) {
                case "https://api.carrier.example/api/user/checkphone":
                    // Example: two quick edits raise the counter to 2; the first reply lowers it
                    // to 1 and is ignored, and the second lowers it to 0 and is applied.
                    pendingCheckPhone = Math.max(0, pendingCheckPhone - 1);
                    if (pendingCheckPhone > 0) {
                        // A newer check was sent after this one, so this reply is for an earlier number.
                        break;
                    }
                    // A server error marks the number unchecked and shows the first error message
                    // under the phone field.
                    if (errors != null) {
                        isCheckPhone = false;
                        tvVerifyPhone.setVisibility(View.VISIBLE);
                        tvVerifyPhone.setText(errors.optJSONObject(0).optString("message"));
                    } else {
                        JSONObject data = result.getJSONObject("data");
                        // Only type 1 marks the number as checked; any other type shows a fixed
                        // message and leaves it unchecked.
                        if(data.optInt("type")==1){
                            isCheckPhone=true;
                        }else {
                            isCheckPhone = false;
                            tvVerifyPhone.setVisibility(View.VISIBLE);
                            tvVerifyPhone.setText("Số điện thoại người nhận phải là số trả trước");
                        }
                    }
                    // Re-evaluates so a newly checked number can trigger the fee request.
                    enableButton();
                    break;
                case "https://api.carrier.example/api/others/detail-post":
                    JSONObject data = result.optJSONObject("data");
                    // The language "vi" selects the title and content fields; any other language
                    // selects the En variants.
                    String title = data.optString(appPref.getNativeLanguage().equals("vi")?"title":"titleEn");
                    String content = data.optString(appPref.getNativeLanguage().equals("vi")?"content":"contentEn");
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, content)));
                    break;
                case "https://api.carrier.example/api/transfer/check-phone-transfer":
                    // Resets the fee label style each time, because an earlier error reply may
                    // have changed its colour and alignment.
                    tvFee.setTextColor(ContextCompat.getColor(_mActivity,R.color.color_grey_600));
                    tvFee.setVisibility(View.VISIBLE);
                    tvFee.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    // On error the label shows the message right-aligned in red and the button is
                    // disabled; the return skips fee parsing and the transfer step.
                    if (errors!=null){
                        tvFee.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                        tvFee.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
                        tvFee.setText(errors.optJSONObject(0).optString("message"));
                        btTransfer.setBackgroundResource(R.drawable.btn_disable);
                        btTransfer.setEnabled(false);
                        return;
                    }else {
                        btTransfer.setBackgroundResource(R.drawable.btn_blue);
                        btTransfer.setEnabled(true);
                    }
                    // The fee is stored in the field so the later OTP reply can reuse it.
                    fee = result.optJSONObject("data").optInt("fee");
                    String money = appUtils.formatNumber(fee)+context.getString(R.string.vnd);
                    // Renders the fee sentence with the formatted amount highlighted in black.
                    appUtils.setColor(tvFee,String.format(context.getString(R.string.transfer_fee),money),money,Color.BLACK);
                    if (isTransfer) {
                        // A recent OTP (under a minute old) is reused instead of requesting a new one
                        long otpTransfer = 60 * 1000 - (System.currentTimeMillis() - appPref.getLong("otp_transfer"));
                        String _phone = etPhone.getText().toString();
                        int money2 = Integer.parseInt(etMoney.getText().toString()) * 1000;
                         // Example: an OTP stored 20 s ago gives 60000 − 20000 = 40000 > 0, so the
                         // confirm screen opens directly; one stored 75 s ago gives −15000, so a
                         // new OTP is requested.
                         if (otpTransfer > 0) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ConfirmTransferFragment.newInstance(_phone, money2, fee,etMessage.getText().toString())));
                        } else {
                            hudLoading.show();
                            // The OTP request carries the amount in dong, the normalized recipient
                            // and the fee, joined by commas.
                            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "Transfer", money2 + "," + appUtils.convertPhone(_phone) + "," + fee);
                        }
                    }
                    break;
                case "https://api.carrier.example/api/auth/getotp":
                    if (errors != null) {
                        Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                    }else {
                        // Reads the errors array of the same result again and continues only if it
                        // is absent.
                        JSONArray errors2 = result.optJSONArray("errors");
                        if (errors2 == null) {
                            String _phone = etPhone.getText().toString();
                            int amount = Integer.parseInt(etMoney.getText().toString()) * 1000;
                            // Records when this OTP was sent, which starts the one-minute reuse
                            // window checked in the fee reply.
                            appPref.setLong("otp_transfer", System.currentTimeMillis());

                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ConfirmTransferFragment.newInstance(_phone, amount, fee,etMessage.getText().toString())));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a missing data object, is only logged; the views keep
            // whatever state they reached.
            Logger.e(e.toString());
        }
    }


    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        // A failed check gets no reply, so it no longer counts as pending.
        if ("https://api.carrier.example/api/user/checkphone".equals(url)) {
            pendingCheckPhone = Math.max(0, pendingCheckPhone - 1);
        }
    }

    @OnClick(R.id.ivContact)
    void clickContact() {
        // Cleared before the contact picker opens, so only a number set afterwards reaches etPhone
        // in onSupportVisible.
        phone = "";
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ContactFragment.newInstance(3)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code shows the success toast and closes the screen.
        if (requestCode == OTP_TRANSFER && resultCode == Activity.RESULT_OK) {
            Toast.makeText(_mActivity, context.getString(R.string.transfer_success), Toast.LENGTH_SHORT).show();
            pop();
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @OnClick(R.id.ivDrawerMenu)
    void clickForward() {
        pop();
    }
}
