/*
 * Lets the user register a phone number for automatic payment with one of the cards passed in,
 * pick a payment day or a top-up amount, and confirm through fingerprint or an OTP step. Each edit
 * of the phone field runs a local duplicate check and then a server check-phone request. The
 * counter and flag below make sure only the reply to the latest request updates the form. That
 * reply either shows the amount picker (type 1) or the day picker (other types), and it enables
 * the confirm button. Confirming goes through fingerprint, a recent-authorisation shortcut, an OTP
 * screen or a smart OTP screen. Every successful path ends in confirmAutoPay, which sends the
 * registration. An error with code 909 from that request starts a second authorisation and then
 * retries.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.CardAutopayAdapter;
import vms.com.vn.mymobi.entity.CardAutopay;
import vms.com.vn.mymobi.entity.PhoneAutopay;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthCallback;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthHelper;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ContactBottomSheetFragment;

/**
 * Implements the fingerprint callbacks for the biometric path and the contact-sheet callback so
 * that a picked contact fills the phone field.
 */
public class DateOfPaymentFragment extends BaseBackFragment implements FingerPrintAuthCallback, ContactBottomSheetFragment.OnDataPass {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvTypePhoneNumber)
    TextView tvTypePhoneNumber;
    @BindView(R.id.btn_5)
    TextView btn5;
    @BindView(R.id.btn_6)
    TextView btn6;
    @BindView(R.id.btn_15)
    TextView btn15;
    @BindView(R.id.btn_16)
    TextView btn16;
    @BindView(R.id.btn_25)
    TextView btn25;
    @BindView(R.id.btn_26)
    TextView btn26;
    @BindView(R.id.img_receive_bill)
    ImageView imgReceiveBill;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.rlTypeCard)
    RelativeLayout rlTypeCard;
    @BindView(R.id.tvTypeCard)
    TextView tvTypeCard;
    @BindView(R.id.tvMsgChooseDate)
    TextView tvMsgChooseDate;
    @BindView(R.id.tvMsgChooseCard)
    TextView tvMsgChooseCard;
    @BindView(R.id.tvMsgType)
    TextView tvMsgType;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.llPayDate)
    LinearLayout llPayDate;
    @BindView(R.id.rvCardAutopay)
    RecyclerView rvCardAutopay;
    /**
     * Stays true until a successful check-phone reply for the current text arrives; clickConfirm
     * does nothing while it is true, whatever the button's background shows.
     */
    private boolean isDisable = true;
    /**
     * Number of check-phone requests sent but not yet answered or failed. A reply is only applied
     * when this drops back to zero, so the last request wins.
     */
    private int pendingCheckPhone = 0;
    /**
     * True only when the current phone text produced a check-phone request. If the text was later
     * made invalid or already registered, a late reply is ignored.
     */
    private boolean isCheckPhoneSent = false;
    /**
     * Toggled by the receive-bill tick; only the icon reads it in this class.
     */
    private boolean checkReceiveBill = false;
    /**
     * Top-up amounts from the last accepted type-1 check-phone reply; used to build the amount
     * popup and to map a chosen label back to a number.
     */
    private List<Integer> listCard = new ArrayList<>();
    /**
     * Day of month sent with the registration; only 5, 6, 15, 16, 25 or 26 can be set, through
     * changeButtonSelected.
     */
    private int dayPay = 5;
    /**
     * Cards handed in through newInstance; the adapter shows them and confirmAutoPay reads the
     * selected one by adapter position.
     */
    private ArrayList<CardAutopay> listCardAutopay = new ArrayList<>();
    /**
     * Cleared while the fragment is hidden. It gates the check-phone error toast, the OTP-factor
     * error toast and the success dialog, so they do not pop up over another screen.
     */
    private boolean isShowToast = true;
    private CardAutopayAdapter adapter;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    /**
     * Request codes for the OTP activities: OTP_AUTOPAY for the first authorisation and
     * LTP_REFRESH for the second one after a 909 error. onActivityResult uses them to tell the
     * paths apart.
     */
    private int OTP_AUTOPAY = 1000;
    private final int LTP_REFRESH = 1003;

    public DateOfPaymentFragment() {
    }

    /**
     * The fragment must be created here. onCreate reads the "listCard" argument with no null check
     * on getArguments.
     */
    public static DateOfPaymentFragment newInstance(ArrayList<CardAutopay> list) {
        DateOfPaymentFragment fragment = new DateOfPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listCard", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "listCard" argument holds the cards, not the amounts list field with the same name.
        listCardAutopay = getArguments().getParcelableArrayList("listCard");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_of_payment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hiding the fragment stops later responses from showing toasts or the success dialog.
        isShowToast = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Showing the fragment again calls the keyboard helper and turns toast output back on.
        appUtils.showHideKeyboard(_mActivity, 1);
        isShowToast = true;
    }

    /**
     * Called once from onCreateView after ButterKnife binding, because every bound view and the
     * fingerprint helper used later are set up here.
     */
    public void initView() {
        int marginTop = 0;
        //set margin top = height of statusbar
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The new LinearLayout params replace the toolbar's layout-defined size with full width
        // and wrap-content height, plus this top offset.
        marginTop = appUtils.getStatusBarHeight(_mActivity);
        layoutParams.setMargins(0, marginTop, 0, 0);
        toolbar.setLayoutParams(layoutParams);
        tvMsgChooseDate.setText(context.getString(R.string.title_choose_date_of_payment));
        tvMsgChooseCard.setText(context.getString(R.string.msg_choose_card));
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(_mActivity, this);
        appUtils.setColor(tvMsgPhone, context.getString(R.string.msg_enter_phone_payment), "*", Color.RED);
        appUtils.setColor(tvMsgType, context.getString(R.string.topup_topup_amount), "*", Color.RED);
        btConfirm.setText(context.getString(R.string.confirm));
        etPhone.setHint(context.getString(R.string.msg_enter_phone));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field text is read again instead of using s. Trimming means surrounding
                // spaces do not count toward validation or the duplicate check.
                String strPhone = etPhone.getText().toString().trim();
                // Any edit disables confirmation until a fresh check-phone reply succeeds, and it
                // marks no request as current.
                isDisable = true;
                isCheckPhoneSent = false;
                // A valid number that is already attached to one of the given cards only shows a
                // toast and a disabled button; no server call is made. Only a valid number that is
                // not yet registered is sent for checking.
                if (appUtils.validateMobile(strPhone)) {
                    if (checkExistPhone(strPhone)) {
                        Toasty.normal(_mActivity, context.getString(R.string.phone_registed_autopay), Toast.LENGTH_SHORT).show();
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    } else {
                        isCheckPhoneSent = true;
                        // The counter is raised before the request is sent, so its reply's
                        // decrement can bring the count back to zero. Example: two quick valid
                        // edits give 2; the first reply leaves 1 and is skipped, and the second
                        // leaves 0 and is applied.
                        pendingCheckPhone++;
                        apiMyMobifone.checkPhone(strPhone);
                        // The callback is pointed back at this fragment, so the reply reaches
                        // onResponse here.
                        apiMyMobifone.setCallBack(DateOfPaymentFragment.this);
                    }
                } else {
                    btConfirm.setBackgroundResource(R.drawable.btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvTitle.setText(context.getString(R.string.title_date_of_payment));

        // The adapter shows the cards in mode 2. Its item, delete-card and delete-phone listeners
        // are left empty, so the list is used only to pick a card by position.
        adapter = new CardAutopayAdapter(_mActivity, listCardAutopay, 2);
        adapter.setOnClickItemListener(new CardAutopayAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(CardAutopay card) {

            }

            @Override
            public void onClickDeleteCard(CardAutopay card) {

            }

            @Override
            public void onClickDeletePhone(String phone) {

            }
        });
        rvCardAutopay.setAdapter(adapter);
        rvCardAutopay.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns true when the number, after convertPhone, equals the isdn of any phone on any given
     * card. Any exception, such as a card with a null phone list, is logged and counted as not
     * found.
     */
    private boolean checkExistPhone(String phone) {
        try {
            for (CardAutopay cardAutopay : listCardAutopay) {
                for (PhoneAutopay phoneAutopay : cardAutopay.getListPhone()) {
                    // The entered number is converted on each comparison so it matches the stored
                    // isdn format. The raw text is not compared directly.
                    if (phoneAutopay.getIsdn().equals(appUtils.convertPhone(phone))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return false;
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }

    @OnClick(R.id.tvTypeCard)
    public void clickChooseCard(View view) {
        appUtils.showHideKeyboard(_mActivity, 0);
        // The keyboard helper is called before the popup opens.
        showListCard();
    }

    @OnClick(R.id.img_receive_bill)
    public void clickReceiveBill(View view) {
        // Switches the flag and the tick icon together, so the icon always shows the flag's state.
        if (checkReceiveBill) {
            checkReceiveBill = false;
            imgReceiveBill.setImageResource(R.drawable.untick);
        } else {
            checkReceiveBill = true;
            imgReceiveBill.setImageResource(R.drawable.tick);
        }
    }

    @OnClick(R.id.btn_5)
    public void clickBtn5(View view) {
        changeButtonSelected(1);
    }

    @OnClick(R.id.btn_6)
    public void clickBtn6(View view) {
        changeButtonSelected(2);
    }

    @OnClick(R.id.btn_15)
    public void clickBtn15(View view) {
        changeButtonSelected(3);
    }

    @OnClick(R.id.btn_16)
    public void clickBtn16(View view) {
        changeButtonSelected(4);
    }

    @OnClick(R.id.btn_25)
    public void clickBtn25(View view) {
        changeButtonSelected(5);
    }

    @OnClick(R.id.btn_26)
    public void clickBtn26(View view) {
        changeButtonSelected(6);
    }

    @OnClick(R.id.ivContact)
    public void clickContact(View view) {
        // This fragment is passed as the OnDataPass target. The chosen number comes back through
        // onDataPass and, by setting the field text, runs the normal check-phone flow.
        ContactBottomSheetFragment contactBottomSheet = ContactBottomSheetFragment.newInstance(1, getContext(), _mActivity, this);
        contactBottomSheet.setTargetFragment(this, 0);
        contactBottomSheet.show(getFragmentManager(), "Contact Bottom Sheet");
    }

    /**
     * Maps a button index to a payment day and restyles all six buttons, so exactly one looks
     * selected. Example: 3 gives btn15 the selected style, resets the other five and sets dayPay
     * to 15. An index outside 1 to 6 changes nothing except the keyboard call.
     */
    public void changeButtonSelected(int num) {
        appUtils.showHideKeyboard(_mActivity, 0);
        // Indices 1 to 6 map in order to days 5, 6, 15, 16, 25 and 26. The chosen button gets the
        // selected drawable and white text; the rest get the plain drawable and a shared text
        // color.
        switch (num) {
            case 1:
                btn5.setBackgroundResource(R.drawable.btn_day_selected);
                btn5.setTextColor(Color.parseColor("#FFFFFF"));
                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));
                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));
                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));
                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));
                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));
                dayPay = 5;

                break;
            case 2:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));
                btn6.setBackgroundResource(R.drawable.btn_day_selected);
                btn6.setTextColor(Color.parseColor("#FFFFFF"));
                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));
                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));
                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));
                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));
                dayPay = 6;
                break;
            case 3:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));
                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));
                btn15.setBackgroundResource(R.drawable.btn_day_selected);
                btn15.setTextColor(Color.parseColor("#FFFFFF"));
                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));
                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));
                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));
                dayPay = 15;
                break;
            case 4:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));
                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));
                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));
                btn16.setBackgroundResource(R.drawable.btn_day_selected);
                btn16.setTextColor(Color.parseColor("#FFFFFF"));
                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));
                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));
                dayPay = 16;
                break;
            case 5:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));
                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));
                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));
                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));
                btn25.setBackgroundResource(R.drawable.btn_day_selected);
                btn25.setTextColor(Color.parseColor("#FFFFFF"));
                btn26.setBackgroundResource(R.drawable.btn_day);
                btn26.setTextColor(Color.parseColor("#237BD3"));
                dayPay = 25;
                break;
            case 6:
                btn5.setBackgroundResource(R.drawable.btn_day);
                btn5.setTextColor(Color.parseColor("#237BD3"));
                btn6.setBackgroundResource(R.drawable.btn_day);
                btn6.setTextColor(Color.parseColor("#237BD3"));
                btn15.setBackgroundResource(R.drawable.btn_day);
                btn15.setTextColor(Color.parseColor("#237BD3"));
                btn16.setBackgroundResource(R.drawable.btn_day);
                btn16.setTextColor(Color.parseColor("#237BD3"));
                btn25.setBackgroundResource(R.drawable.btn_day);
                btn25.setTextColor(Color.parseColor("#237BD3"));
                btn26.setBackgroundResource(R.drawable.btn_day_selected);
                btn26.setTextColor(Color.parseColor("#FFFFFF"));
                dayPay = 26;
                break;
        }
    }

    @OnClick(R.id.btConfirm)
    public void clickConfirm(View view) {
        String strPhone = etPhone.getText().toString().trim();
        // Confirmation needs a valid number and an accepted check-phone reply. Otherwise the click
        // is ignored without feedback.
        if (appUtils.validateMobile(strPhone) && !isDisable) {
            // A stored fingerprint setting of 0 means the OTP paths are used; any other value goes
            // to fingerprint authentication.
            if (appPref.getFingerAuth() == 0) {
                String strPrimaryPhone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                // The OTP path is taken when no smart-OTP token is stored for the primary number,
                // or when the disabled-function list contains "OTPFactor2". Otherwise the smart
                // OTP screen is opened.
                if (appPref.getString("token_smart_otp_" + strPrimaryPhone).isEmpty() || appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                    long effectTime = 60 * 1000;
                    // Milliseconds left in a one-minute window that starts at the stored OTP
                    // request time. Example: a request 20 s ago gives 60000 - 20000 = 40000.
                    long expireTime = effectTime - (System.currentTimeMillis() - appPref.getCurrentTime());
                    //time expire autopay 4 minutes
                    long timeExpire = 4 * 60 * 1000;
                    // Time since the stored autopay time. Four minutes minus that is the time
                    // left; 3 minutes elapsed leaves 60000 ms.
                    long current = System.currentTimeMillis() - appPref.getCurrentTimeAutopay();
                    long timeExpireAutopay = timeExpire - current;
                    // Within the four-minute window the registration is sent at once, with no new
                    // authorisation.
                    if (timeExpireAutopay > 0) {
                        confirmAutoPay();
                    } else {
                        // A type-7 OTP requested less than a minute ago lets the OTP screen reopen
                        // without asking the server for a new code.
                        if (appPref.getTypeOtp() == 7 && expireTime > 0) {
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 7);
                            startActivityForResult(intent, OTP_AUTOPAY);
                        } else {
                            // Otherwise a new "autopay" OTP is requested. Its reply, in the
                            // OTP-factor branch of onResponse, records the time and opens the OTP
                            // screen.
                            hudLoading.show();
                            apiMyMobifone.getOtpFactory("autopay");
                            apiMyMobifone.setCallBack(this);
                        }
                    }
                } else {
                    // The smart OTP result comes back under OTP_AUTOPAY, the same as the regular
                    // OTP screen.
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 7);
                    startActivityForResult(intent, OTP_AUTOPAY);
                }
            } else {
                // Scanning starts before the dialog appears. The dialog's dismiss listener stops
                // it, so closing the dialog ends the scan.
                mFingerPrintAuthHelper.startAuth();
                showDialogAuth();
            }
        }
    }


    /**
     * Marks that the current OTP-factor request was made to recover from a 909 error on
     * registration. Its reply then opens the type-5 OTP screen under LTP_REFRESH instead of type
     * 7. onError clears it.
     */
    private boolean is909 = false;

    /**
     * Stores the dialog in the shared field so onAuthSuccess and onAuthFailed can close it or
     * change it. Any failure while building it is only logged.
     */
    private void showDialogAuth() {
        try {
            dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_fingerprint_auth);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(context.getString(R.string.fingerprint_popup));
            TextView tvTryAgain = dialog.findViewById(R.id.tvTryAgain);
            tvTryAgain.setText(context.getString(R.string.fingerprint_tryagain));
            // Stopping in the dismiss listener covers every way the dialog closes: a successful
            // scan, a back press or an outside tap.
            dialog.setOnDismissListener(dialogInterface -> {
                try {
                    mFingerPrintAuthHelper.stopAuth();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Lists the amounts from the last check-phone reply. With an empty list the popup has no items
     * and amount keeps its value.
     */
    private void showListCard() {
        PopupMenu popup = new PopupMenu(getContext(), tvTypeCard);
        Menu menuPopup = popup.getMenu();
        for (Integer i : listCard) {
            // Each label is the formatted number plus a fixed suffix. The click handler rebuilds
            // the same string to find the value again, so the two formats must stay the same.
            String strCard = appUtils.formatNumber(i) + " \u0111";
            menuPopup.add(strCard);
        }
        // The chosen title is shown, then amount is set by matching labels. If no label matches,
        // amount is unchanged; if two values give the same label, the later one wins.
        popup.setOnMenuItemClickListener(item -> {
            tvTypeCard.setText(item.getTitle());
            for (Integer i : listCard) {
                String strCard = appUtils.formatNumber(i) + " \u0111";
                if (strCard.equals(item.getTitle())) {
                    amount = i;
                }
            }
            return true;
        });
        popup.show(); //showing popup menu
    }

    /**
     * Fingerprint dialog shared with the auth callbacks. The success dialog in onResponse uses its
     * own local variable and does not replace this one.
     */
    Dialog dialog;
    /**
     * Amount sent with the registration. It is reset to 0 on each applied check-phone reply, then
     * set from the first list_card entry or the popup. It stays 0 for non-type-1 numbers.
     */
    int amount = 0;

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // The loading indicator is closed for every response, including check-phone replies that
        // are skipped.
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/user/checkphone": {
                // Each reply lowers the counter, never below zero. The reply is applied only when
                // none are still pending and the current text was actually sent.
                pendingCheckPhone = Math.max(0, pendingCheckPhone - 1);
                if (pendingCheckPhone > 0 || !isCheckPhoneSent) {
                    break;
                }
                try {
                    // Earlier amounts and the chosen amount are cleared before the reply is read.
                    // A reply with errors or a failed parse therefore leaves no stale amount.
                    listCard.clear();
                    amount = 0;
                    // A reply with an errors array clears the type label. The toast and the
                    // disabled background are shown only while the fragment is visible, and
                    // isDisable stays true either way.
                    JSONArray arrError = response.optJSONArray("errors");
                    if (arrError != null) {
                        tvTypePhoneNumber.setText("");
                        if (isShowToast) {
                            Toasty.normal(_mActivity, arrError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        }
                    } else {
                        JSONObject jsonObject = response.optJSONObject("data");
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        // getInt throws if data or type is missing. The catch then only clears the
                        // type label, and the button background and isDisable keep whatever was
                        // set before the throw.
                        int typePhone = jsonObject.getInt("type");
                        isDisable = false;
                        appUtils.showHideKeyboard(_mActivity, 0);
                        // Type 1 hides the day picker, shows the amount picker and fills it from
                        // list_card. Every other type shows the day picker and hides the amount
                        // picker.
                        if (typePhone == 1) {
                            llPayDate.setVisibility(View.GONE);
                            tvNote.setVisibility(View.VISIBLE);
                            tvTypePhoneNumber.setText(context.getString(R.string.phone_prepaid));
                            tvNote.setText(context.getString(R.string.msg_note_autopay_postpaid));
                            rlTypeCard.setVisibility(View.VISIBLE);

                            JSONArray arrListCard = jsonObject.getJSONArray("list_card");
                            for (int i = 0; i < arrListCard.length(); i++) {
                                // The first entry becomes the default amount and its label is
                                // shown, so a value is sent even if the popup is never opened.
                                // Example: [a, b] preselects a, and both go into listCard.
                                if (i == 0) {
                                    amount = arrListCard.getInt(i);
                                    String strCard = appUtils.formatNumber(arrListCard.getInt(i)) + " \u0111";
                                    tvTypeCard.setText(strCard);
                                }
                                listCard.add(arrListCard.getInt(i));
                            }
                        } else {
                            llPayDate.setVisibility(View.VISIBLE);
                            rlTypeCard.setVisibility(View.GONE);
                            tvNote.setVisibility(View.VISIBLE);
                            tvNote.setText(context.getString(R.string.msg_note_autopay));
                            tvTypePhoneNumber.setText(context.getString(R.string.phone_postpaid));
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                    tvTypePhoneNumber.setText("");
                }
                break;
            }
            // Reply to an OTP-factor request, whether made from clickConfirm or from the 909
            // recovery.
            case "https://api.carrier.example/api/auth/getotpfactor2": {
                try {
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors == null) {
                        // In the 909 recovery the flag is cleared first, so a later OTP request
                        // takes the normal type-7 path. The stored time and type 5 are saved
                        // before the OTP screen opens.
                        if (is909) {
                            is909 = false;
                            appPref.setCurrentTime(System.currentTimeMillis());
                            appPref.setTypeOtp(5);
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 5);
                            startActivityForResult(intent, LTP_REFRESH);
                        } else {
                            // The saved type 7 and time are what clickConfirm checks later to
                            // reopen the OTP screen within one minute without a new request.
                            appPref.setTypeOtp(7);
                            appPref.setCurrentTime(System.currentTimeMillis());
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 7);
                            startActivityForResult(intent, OTP_AUTOPAY);
                        }
                    } else {
                        if (isShowToast) {
                            Toast.makeText(_mActivity, response.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            }
            // Reply to the registration sent by confirmAutoPay.
            case "https://api.carrier.example/api/user/registautopay": {
                try {
                    JSONArray arrError = response.optJSONArray("errors");
                    if (arrError != null) {
                        // Error code 909 starts a second authorisation instead of showing the
                        // message. Every branch of it ends in onActivityResult with LTP_REFRESH,
                        // which sends the registration again.
                        if (arrError.optJSONObject(0).optInt("code") == 909) {
                            String strPrimaryPhone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                            // Same choice between OTP and smart OTP as in clickConfirm. Here the
                            // OTP is requested with "fingerprint" and is909 is set, so the reply
                            // is sent down the type-5 path.
                            if (appPref.getString("token_smart_otp_" + strPrimaryPhone).isEmpty() || appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                                is909 = true;
                                hudLoading.show();
                                apiMyMobifone.getOtpFactory("fingerprint");
                                apiMyMobifone.setCallBack(this);
                            } else {
                                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                intent.putExtra("type", 5);
                                startActivityForResult(intent, LTP_REFRESH);
                            }
                        } else {
                            // Other errors are shown as a toast even while the fragment is hidden,
                            // unlike the check-phone and OTP-factor errors.
                            Toasty.normal(_mActivity, arrError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On success a dialog is shown only while the fragment is visible. Its OK
                        // button also leaves the screen, while its close icon only closes the
                        // dialog.
                        if (isShowToast) {
                            try {
                                final Dialog dialog = new Dialog(_mActivity);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_confirm_data);

                                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                                tvTitle.setText(context.getString(R.string.notification));

                                // A data value of boolean true gives the plain success text. Any
                                // other data, such as an object, makes optBoolean return false,
                                // and the promo code is read from the object instead.
                                if (response.optBoolean("data")) {
                                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                                    tvContent.setText(context.getString(R.string.register_autopay_success_2));
                                } else {
                                    // A non-empty promo_code is put into the first success
                                    // message. An empty or absent code falls back to the plain
                                    // message.
                                    String promoCode = response.optJSONObject("data").optString("promo_code");
                                    if (promoCode != null && !promoCode.isEmpty()) {
                                        TextView tvContent = dialog.findViewById(R.id.tvContent);
                                        tvContent.setText(String.format(context.getString(R.string.register_autopay_success_1), promoCode));

                                    } else {
                                        TextView tvContent = dialog.findViewById(R.id.tvContent);
                                        tvContent.setText(context.getString(R.string.register_autopay_success_2));
                                    }
                                }
                                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                btConfirm.setText("OK");
                                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                                dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                                    dialog.dismiss();
                                    pop();
                                });
                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                dialog.show();
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            }
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // Any failed request clears is909, so a later OTP-factor reply is not mistaken for the 909
        // recovery.
        super.onError(anError, url);
        is909 = false;
        // Only a failed check-phone request lowers the pending counter, keeping it in step with
        // the increments made in the text watcher.
        if ("https://api.carrier.example/api/user/checkphone".equals(url)) {
            pendingCheckPhone = Math.max(0, pendingCheckPhone - 1);
        }
        tvTypePhoneNumber.setText("");
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    /**
     * Closes the scan dialog, which stops scanning through its dismiss listener, and then sends
     * the registration.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        dialog.dismiss();
        confirmAutoPay();
    }

    /**
     * Keeps the dialog open and shows the retry hint, so the user can scan again.
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        try {
            TextView tvTryAgain = dialog.findViewById(R.id.tvTryAgain);
            tvTryAgain.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful first authorisation records type 7 and then registers. Cancelled or failed
        // results do nothing, and the form stays as it was.
        if (requestCode == OTP_AUTOPAY && resultCode == Activity.RESULT_OK) {
            appPref.setTypeOtp(7);
            confirmAutoPay();
        } else if (requestCode == LTP_REFRESH && resultCode == Activity.RESULT_OK) {
            confirmAutoPay();
        }
    }

    /**
     * Sends the registration with the current dayPay, the card at the adapter's selected position,
     * the trimmed phone text and the current amount as a string. The reply arrives in the
     * registration branch of onResponse.
     */
    private void confirmAutoPay() {
        hudLoading.show();
        // The adapter's position indexes listCardAutopay directly, so the adapter and this
        // fragment must share the same list order.
        CardAutopay cardAutopay = listCardAutopay.get(adapter.getPosition());
        apiMyMobifone.registerAutopay(dayPay, String.valueOf(cardAutopay.getId()),
                etPhone.getText().toString().trim(), cardAutopay.getCardType(), cardAutopay.getBankCode(), String.valueOf(amount));
        apiMyMobifone.setCallBack(DateOfPaymentFragment.this);
    }

    @Override
    public void onDataPass(String phone) {
        etPhone.setText(phone);
    }
}
