/*
 * Shows the user's sale point phone and seller status, and lets an active seller sell a package to
 * another phone number. initView parses the JSON passed to newInstance and uses the status string
 * to choose which controls appear. Each edit of the phone field may send a server phone check, and
 * enableButton enables the confirm button only for a checked number that is not the user's own,
 * with a package chosen. Replies come back to onResponse and are dispatched by request URL. A
 * successful check-sell reply triggers the sale, activation switches the status to active, and
 * unregistering closes the screen. The static phone and sellPackage fields keep their values
 * across instances and are put back into the views by onSupportVisible.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * context, appPref, appUtils, hudLoading, _mActivity and the API client are used here without
 * being declared in this class, so they come from BaseBackFragment or its ancestors.
 */
public class SellPackageFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMsgPhoneSell)
    TextView tvMsgPhoneSell;
    @BindView(R.id.tvPhoneSell)
    TextView tvPhoneSell;
    @BindView(R.id.tvMsgStatus)
    TextView tvMsgStatus;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.btActive)
    Button btActive;
    @BindView(R.id.tvMsgSellPack)
    TextView tvMsgSellPack;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvMsgPack)
    TextView tvMsgPack;
    @BindView(R.id.rlPackage)
    RelativeLayout rlPackage;
    @BindView(R.id.tvPackage)
    TextView tvPackage;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.tvMsgSalePoint)
    TextView tvMsgSalePoint;
    @BindView(R.id.llSellPack)
    LinearLayout llSellPack;
    @BindView(R.id.ivBin)
    ImageView ivBin;

    @BindView(R.id.tvVerifyPhone)
    TextView tvVerifyPhone;
    /**
     * Becomes true only after an error-free checkphone reply that matches the number still in the
     * field; every edit resets it, and enableButton requires it.
     */
    private boolean isCheckPhone = false;
    /**
     * Converted number most recently sent to checkphone, or empty when the field holds no valid
     * number.
     */
    private String checkingPhone = "";

    /**
     * Public and static, so the chosen package outlives this instance; initView resets it to null,
     * onSupportVisible shows its code, and enableButton needs it non-null.
     */
    public static GivePackage sellPackage;

    /**
     * Seller status read from the response; it decides both the layout in initView and which
     * dialog clickConfirm opens, and it changes to active after a successful activation reply.
     */
    private String status = "";

    /**
     * Static copy of the phone field text; every enableButton call rewrites it, and
     * onSupportVisible writes it back into the field when it is non-empty.
     */
    public static String phone = "";

    /**
     * Stores the raw JSON text under the key response; it is parsed only in initView, so a missing
     * or malformed string ends in the exception logged there.
     */
    public static SellPackageFragment newInstance(String response) {
        Bundle args = new Bundle();
        args.putString("response", response);
        SellPackageFragment fragment = new SellPackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_point_info, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Everything runs inside one try, so if the JSON fails to parse, the text listener and the
     * status switch after it are never set up and only a log line remains.
     */
    private void initView() {
        try {
            // Clears the shared static state so that values from an earlier instance don't prefill
            // this one.
            phone = "";
            sellPackage = null;
            LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
            toolbar.setLayoutParams(rl);

            appUtils.setColor(tvMsgPhone, context.getString(R.string.give_package_label_phone),
                    "*", Color.RED);
            appUtils.setColor(tvMsgPack, context.getString(R.string.give_package_label_package),
                    "*", Color.RED);

            tvMsgPhoneSell.setText(context.getString(R.string.sell_package_point_phone));
            tvMsgStatus.setText(context.getString(R.string.sell_package_status));
            btConfirm.setText(context.getString(R.string.sell_package_invite));


            // The status fields live under the data object; if it is absent, optJSONObject returns
            // null, the next line throws, and the catch handles it.
            JSONObject response = new JSONObject(getArguments().getString("response")).optJSONObject("data");
            tvStatus.setText(response.optString("statusText"));

            tvPhoneSell.setText("0" + AppUtils.convertPhone(appPref.getPhoneNumber()));
            tvTitle.setText(context.getString(R.string.sell_package_c2c_title));
            etPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit drops the previous server check. A new check is sent only for a
                    // number that passes validateMobile. A successful checkphone reply sets the
                    // flag back to true, if the field still holds the number it was sent for.
                    isCheckPhone = false;
                    checkingPhone = "";
                    enableButton();
                    // Only a number that passes validateMobile is sent; its converted form is kept
                    // in checkingPhone so onResponse can compare the reply against the current
                    // field.
                    if (appUtils.validateMobile(etPhone.getText().toString())) {
                        checkingPhone = AppUtils.convertPhone(etPhone.getText().toString());
                        apiMyMobifone.checkPhone(checkingPhone);
                    }
                }
            });
            status = response.optString("status");

            // A status matching no case keeps the layout defaults. pending-approve and locked hide
            // both the sell form and the action button, pending-active offers activation, and
            // active shows the sell form, a cancel button and the history icon.
            switch (status) {
                case "pending-approve":
                case "locked":
                    llSellPack.setVisibility(View.GONE);
                    btActive.setVisibility(View.GONE);
                    break;
                case "pending-active":
                    llSellPack.setVisibility(View.GONE);
                    btActive.setText(context.getString(R.string.sell_package_active));
                    btActive.setEnabled(true);
                    btActive.setBackgroundResource(R.drawable.btn_blue);
                    break;
                case "active":
                    llSellPack.setVisibility(View.VISIBLE);
                    btActive.setText(context.getString(R.string.sell_package_cancel));
                    btActive.setEnabled(true);
                    btActive.setBackgroundResource(R.drawable.btn_blue);
                    ivBin.setVisibility(View.VISIBLE);
                    ivBin.setImageResource(R.drawable.ic_history);
                    break;
            }

        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.ivBin)
    void clickHistory() {
        EventBusActivityScope.getDefault(_mActivity)
                .post(new StartFragmentEvent(HistorySellGivePackageFragment.newInstance(1)));
    }

    /**
     * The action depends on status: pending-active opens an OTP dialog that sends
     * c2cActiveCustomer, active opens a confirmation that sends c2cUnregister, and any other
     * status does nothing.
     */
    @OnClick(R.id.btActive)
    void clickConfirm() {
        switch (status) {
            case "pending-active":
                Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_active_sell_package);
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.hint_otp));
                EditText etOtp = dialog.findViewById(R.id.etOtp);
                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));

                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                    // The dialog closes and the loading overlay appears before the request;
                    // onResponse dismisses the overlay for every reply.
                    dialog.dismiss();
                    hudLoading.show();
                    apiMyMobifone.c2cActiveCustomer(etOtp.getText().toString());
                    apiMyMobifone.setCallBack(this);
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
                break;
            case "active":
                Dialog dialog1 = new Dialog(_mActivity, R.style.Theme_Dialog);
                dialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_noti_delete);
                ((TextView) dialog1.findViewById(R.id.tvTitle)).setText(context.getString(R.string.confirm));
                ((TextView) dialog1.findViewById(R.id.tvContent)).setText(context.getString(R.string.sell_package_confirm_delete));
                ((Button) dialog1.findViewById(R.id.btCancel))
                        .setText(context.getString(R.string.cancel));
                ((Button) dialog1.findViewById(R.id.btConfirm))
                        .setText(context.getString(R.string.home_accept));
                dialog1.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                    dialog1.dismiss();
                    hudLoading.show();
                    apiMyMobifone.c2cUnregister();
                });
                dialog1.findViewById(R.id.btCancel).setOnClickListener(v -> dialog1.dismiss());
                dialog1.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog1.show();
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Runs each time the fragment becomes visible again and puts the static package and phone
        // back into the views. Setting etPhone fires afterTextChanged, which resets isCheckPhone
        // and sends checkphone again for a valid number.
        if (sellPackage != null) {
            tvPackage.setText(sellPackage.getPackCode());
        }
        if (!phone.isEmpty()) {
            etPhone.setText(phone);
        }
        enableButton();
    }

    /**
     * Confirm is enabled only if the field is non-empty, a package is chosen, the phone check
     * passed and the converted number is not contained in the user's own number. Example: with a
     * package chosen and isCheckPhone true, typing the user's own number still disables the button
     * and, if the number validates, shows duplicate_phone.
     */
    private void enableButton() {
        // Mirrors the field into the static phone so the number survives navigating away and back.
        phone = etPhone.getText().toString();
        if (!phone.isEmpty() && sellPackage != null && isCheckPhone
                && !appPref.getPhoneNumber().contains(AppUtils.convertPhone(phone))) {
            btConfirm.setEnabled(true);
            btConfirm.setBackgroundResource(R.drawable.btn_blue);
            tvVerifyPhone.setVisibility(View.GONE);
        } else {
            btConfirm.setEnabled(false);
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            // The message is hidden first and shown again only for the duplicate case, so an
            // earlier checkphone error text disappears here.
            tvVerifyPhone.setVisibility(View.GONE);
            if (appUtils.validateMobile(phone) && appPref.getPhoneNumber().contains(AppUtils.convertPhone(phone))) {
                tvVerifyPhone.setVisibility(View.VISIBLE);
                tvVerifyPhone.setText(context.getString(R.string.duplicate_phone));
            }
        }
    }

    /**
     * Only reachable while btConfirm is enabled, which enableButton allows only with sellPackage
     * non-null. It sends check-sell for the user's own number, and onResponse turns a successful
     * reply into the actual sale.
     */
    @OnClick(R.id.btConfirm)
    void clickContinue() {
        hudLoading.show();

        apiMyMobifone.c2cCheckSell(appPref.getPhoneNumber(), sellPackage.getPackCode());
    }

    @OnClick(R.id.rlPackage)
    void clickChoosePackage() {
        EventBusActivityScope.getDefault(_mActivity)
                .post(new StartFragmentEvent(ChooseGivePackageFragment.newInstance(1)));
    }

    @OnClick(R.id.ivContact)
    void clickContact() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ContactFragment.newInstance(5)));
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    /**
     * Dismisses the overlay for every reply. An errors array means failure: checkphone errors
     * appear under the phone field, and other errors show their first message as a toast. Without
     * errors, the reply is handled by URL.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                if (url.equals("https://api.carrier.example/api/user/checkphone")) {
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                    tvVerifyPhone.setText(errors.optJSONObject(0).optString("message"));
                } else {
                    Toasty.normal(_mActivity,
                            errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
            } else {
                switch (url) {
                    case "https://api.carrier.example/api/c2c/check-sell":
                        // The overlay shows again because a second request follows; the sale
                        // targets the converted number currently in the field.
                        hudLoading.show();

                        apiMyMobifone.c2cSellPackage(AppUtils.convertPhone(etPhone.getText().toString()),
                                sellPackage.getPackCode());
                        break;
                    case "https://api.carrier.example/api/user/checkphone":
                        try {
                            tvVerifyPhone.setVisibility(View.INVISIBLE);
                            // The reply counts only if checkingPhone is set and still equals the
                            // converted field text. Example: the user types a valid number and the
                            // check is sent, then deletes a digit so validation fails;
                            // checkingPhone becomes empty and the late reply leaves the flag
                            // false.
                            isCheckPhone = !checkingPhone.isEmpty() && checkingPhone.equals(AppUtils.convertPhone(etPhone.getText().toString()));
                            enableButton();
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        break;
                    case "https://api.carrier.example/api/c2c/sell-package":
                        // data is read as a boolean, so a missing or false value shows nothing.
                        if (response.optBoolean("data")) {
                            Toasty.normal(_mActivity,
                                    context.getString(R.string.sell_package_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "https://api.carrier.example/api/c2c/unregister":
                        if (response.optBoolean("data")) {
                            Toasty.normal(_mActivity,
                                    context.getString(R.string.sell_package_unregister_success),
                                    Toast.LENGTH_SHORT).show();
                            // After a successful unregister, the screen is popped.
                            pop();
                        }
                        break;

                    case "https://api.carrier.example/api/c2c/active-customer":
                        if (response.optBoolean("data")) {
                            Toasty.normal(_mActivity,
                                    context.getString(R.string.sell_package_active_success),
                                    Toast.LENGTH_SHORT).show();

                            // Setting status to active makes the next btActive click open the
                            // unregister dialog instead of the OTP dialog.
                            status = "active";
                            llSellPack.setVisibility(View.VISIBLE);
                            btActive.setText(context.getString(R.string.sell_package_cancel));
                            enableButton();
                        }
                        break;
                }
            }

        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
