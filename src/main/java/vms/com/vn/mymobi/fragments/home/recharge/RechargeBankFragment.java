/*
 * Drives a screen where the user tops up or pays the bill of a phone number, paying by bank
 * transfer or with a saved card. Typing a number validates it. The logged-in postpaid line is
 * handled on the device; any other valid number goes to a server check. That check decides whether
 * preset amounts (prepaid) or a free amount with debt (postpaid) are shown. Every request goes
 * through the shared API client with this fragment as callback, and onResponse branches on the
 * endpoint name. Continue calls addToken, whose reply opens PaymentFormFragment over the
 * activity-scoped event bus. Saved-card payments first need a recent fingerprint or an OTP step,
 * which re-enters clickContinue when it succeeds.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.MoneyAdapter;
import vms.com.vn.mymobi.entity.Bank;
import vms.com.vn.mymobi.entity.CardAutopay;
import vms.com.vn.mymobi.entity.InvoiceProvince;
import vms.com.vn.mymobi.event.ChooseBankEvent;
import vms.com.vn.mymobi.event.PaymentEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthCallback;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthHelper;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * The fragment is itself the TextWatcher for the three invoice text fields, the fingerprint
 * callback for authorising saved-card payments, and the contact sheet callback that fills the
 * phone field.
 */
public class RechargeBankFragment extends BaseBackFragment implements FingerPrintAuthCallback, TextWatcher, ContactBottomSheetFragment.OnDataPass {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvMethod)
    TextView tvMethod;
    @BindView(R.id.btContinue)
    Button btContinue;
    @BindView(R.id.rlSaveCard)
    RelativeLayout rlSaveCard;
    @BindView(R.id.tvMsgMethod)
    TextView tvMsgMethod;
    @BindView(R.id.tvMsgSaveCard)
    TextView tvMsgSaveCard;
    @BindView(R.id.cbSaveCard)
    CheckBox cbSaveCard;
    @BindView(R.id.tvMsgPhoneNumber)
    TextView tvMsgPhone;
    @BindView(R.id.rvMoney)
    RecyclerView rvMoney;
    @BindView(R.id.tvTypeCard)
    TextView tvTypeCard;
    @BindView(R.id.tvMsgType)
    TextView tvMsgType;
    @BindView(R.id.rlTypeCard)
    RelativeLayout rlTypeCard;
    @BindView(R.id.rlDebt)
    RelativeLayout rlDebt;
    @BindView(R.id.rlMethod)
    RelativeLayout rlMethod;
    @BindView(R.id.rlDiscount)
    RelativeLayout rlDiscount;
    @BindView(R.id.rlMoneyPayment)
    RelativeLayout rlMoneyPayment;
    @BindView(R.id.tvMsgMoneyPayment)
    TextView tvMsgMoneyPayment;
    @BindView(R.id.etDebt)
    EditText etDebt;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvMsgDebt)
    TextView tvMsgDebt;
    @BindView(R.id.tvMsgMinValue)
    TextView tvMsgMinValue;
    @BindView(R.id.tvMsgDiscount)
    TextView tvMsgDiscount;
    @BindView(R.id.tvAmountPay)
    TextView tvAmountPay;
    @BindView(R.id.tvMsgAmountPay)
    TextView tvMsgAmountPay;
    @BindView(R.id.cbCheck)
    CheckBox cbCheck;
    @BindView(R.id.rvCardPaymentChoose)
    RecyclerView rvCardPaymentChoose;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;
    @BindView(R.id.cbBill)
    CheckBox cbBill;
    @BindView(R.id.llInvoice)
    LinearLayout llInvoice;
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;
    @BindView(R.id.etMst)
    EditText etMst;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvStore)
    TextView tvStore;
    @BindView(R.id.nsvRoot)
    NestedScrollView nsvRoot;

    /**
     * Adapter for the preset amounts in rvMoney. It is rebuilt from listCard each time the
     * charge-list response arrives.
     */
    private MoneyAdapter adapter;
    /**
     * Adapter for the payment-method list. It is created by the saved-card response, or by
     * chooseBank when no saved-card list has arrived yet.
     */
    private MoneyAdapter adapterCard;
    /**
     * Holds boxed Integer amounts of at least 50000. Readers cast each entry back with (int), so
     * only Integers may be added.
     */
    private List<Object> listCard = new ArrayList<>();
    /**
     * Static flag another screen can clear. The next onSupportVisible then shows the pay-again
     * dialog once and sets the flag back to true.
     */
    public static boolean isResultPay = true;
    /**
     * Static slot for a number picked elsewhere. onSupportVisible copies it into etPhone once and
     * resets it to empty.
     */
    public static String phoneContact = "";
    /**
     * Final amount from the promotion quote. enableButton zeroes it before each new quote, so 0
     * means no quote yet, and readers fall back to amount.
     */
    private int amountDiscount = 0;
    private int discount = 0;
    /**
     * For prepaid this is the chosen preset amount. For postpaid, clickContinue overwrites it from
     * etMoney before sending.
     */
    private int amount = 0;
    /**
     * -1 means no method chosen (clickContinue refuses to go on), 0 means the bank in bank, and 1
     * means the saved card in cardAutopay.
     */
    private int methodPay = -1;
    private Bank bank = null;
    private CardAutopay cardAutopay = null;
    /**
     * 0 until known. It is 1 for prepaid and 2 for postpaid, matching the prepaid/postpaid label
     * passed to the payment form. enableButton skips its phone checks while it is 0.
     */
    private int typePhone = 0;
    /**
     * False while the fragment is hidden, so error toasts from late responses are suppressed.
     */
    private boolean isShowToast = true;
    /**
     * Request code for the OTP screen started with type 5. A successful result re-runs
     * clickContinue.
     */
    private final int LTP_REFRESH = 1003;
    /**
     * Remembers which OTP request was sent ("payment" or "fingerprint"). The getotpfactor2
     * response reads it to pick the OTP type and request code.
     */
    private String factory = "";
    @BindView(R.id.tvVerifyPhone)
    TextView tvVerifyPhone;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    /**
     * The fingerprint dialog, shared with onAuthSuccess and onAuthFailed. It stays null until
     * showDialogAuth runs, which is why both callbacks wrap their use in try/catch.
     */
    Dialog dialog;
    /**
     * Mirrors cbBill. When true, enableButton and clickContinue also require and send the invoice
     * fields.
     */
    private boolean isInvoice = false;
    /**
     * Backing list of the method picker: the saved cards, followed by a CardAutopay placeholder
     * when a bank has been chosen.
     */
    private List<Object> listAutoPay = new ArrayList<>();
    /**
     * Snapshot of the saved cards only. Click handlers use membership in it to tell a saved card
     * from the bank placeholder, and chooseBank rebuilds listAutoPay from it.
     */
    private List<Object> listAutoPayOrigin = new ArrayList<>();
    /**
     * Chosen invoice province. Picking a new one clears invoicePos and listPos, so the stores are
     * reloaded for that province.
     */
    private InvoiceProvince invoiceProvince = null;
    private List<InvoiceProvince> listProvince = new ArrayList<>();
    private InvoiceProvince invoicePos = null;
    private List<InvoiceProvince> listPos = new ArrayList<>();

    /**
     * Static request code shared by the OTP and smart-OTP screens. A successful result sets OTP
     * type 8 and re-runs clickContinue.
     */
    public static int OTP_CHOOSE_CARD = 1000;
    /**
     * Payment page URL from the addToken response. Which response field is read depends on the
     * paymentSystem preference.
     */
    private String urlAction = "";

    public static RechargeBankFragment newInstance() {
        Bundle args = new Bundle();
        RechargeBankFragment fragment = new RechargeBankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers on the activity-scoped bus so that chooseBank and resultPayment receive events.
     * onDestroy unregisters it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtils.logEvent(_mActivity, "topup_onlinetransfer", null);
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_bank, container, false);
        // Binding must happen before initView, because initView reads and configures the bound
        // views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Required fields get a red asterisk through setColor.
        appUtils.setColor(tvMsgDebt, context.getString(R.string.unpaid_amount), "*", Color.parseColor("#FF3E3E"));
        tvMsgSaveCard.setText(context.getString(R.string.topup_save_card));

        tvMsgMethod.setText(context.getString(R.string.topup_select_method));

        appUtils.setColor(tvMsgPhone, context.getString(R.string.label_phone), "*", Color.RED);
        appUtils.setColor(tvMsgMoneyPayment, context.getString(R.string.deposit_amount), "*", Color.RED);

        etMoney.setHint("Nhập số tiền tối thiểu 50.000đ");

        appUtils.setColor(tvMsgType, context.getString(R.string.topup_topup_amount), "*", Color.RED);

        tvMsgMinValue.setText(context.getString(R.string.msg_min_value));
        tvMsgDiscount.setText(context.getString(R.string.msg_discount));
        tvMsgAmountPay.setText(context.getString(R.string.msg_amount_pay));
        cbBill.setText(context.getString(R.string.invoice_require));

        etCompanyName.setHint(context.getString(R.string.invoice_company_name));
        etMst.setHint(context.getString(R.string.invoice_mst));
        etAddress.setHint(context.getString(R.string.invoice_address));
        tvProvince.setHint(context.getString(R.string.invoice_province));
        tvStore.setHint(context.getString(R.string.invoice_store));

        // These three fields share the fragment's own watcher. Its afterTextChanged re-runs
        // enableButton so the invoice check can update the button.
        etCompanyName.addTextChangedListener(this);
        etMst.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);

        // Starting layout comes from the logged-in account's type. Type 1 shows the invoice
        // checkbox and the top-up label. Any other type hides it, unchecks it and shows the
        // payment label. The phone watcher may change this once the number is checked.
        if (appPref.getTypePhone() == 1) {
            cbBill.setVisibility(View.VISIBLE);
            btContinue.setText(context.getString(R.string.home_topup));
        } else {
            btContinue.setText(context.getString(R.string.msg_payment));
            cbBill.setVisibility(View.GONE);
            cbBill.setChecked(false);
        }

        // Checking the box shows the invoice block and scrolls down. Unchecking hides the keyboard
        // and the block. Both cases re-run enableButton because the invoice rule changes what is
        // required.
        cbBill.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isInvoice = isChecked;
            if (isChecked) {
                llInvoice.setVisibility(View.VISIBLE);
                // The 200 ms delay lets the newly shown block lay out before scrolling to the
                // view's bottom minus 150 dp.
                nsvRoot.postDelayed(() -> nsvRoot.scrollTo(0, nsvRoot.getBottom() - AppUtils.dp2px(_mActivity, 150)), 200);
            } else {
                appUtils.showHideKeyboard(_mActivity, 0);
                llInvoice.setVisibility(View.GONE);
            }
            enableButton();
        });

        // The helper exists only on API 23 and above. clickContinue checks both null and the
        // version again before starting authentication.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(_mActivity, RechargeBankFragment.this);
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //kiểm tra SĐT nhập vào có đúng định dạng không
                String phone = etPhone.getText().toString().trim();
                tvVerifyPhone.setText("");
                // For a valid number there are two cases: the logged-in postpaid line is filled in
                // locally; any other number is sent to checkphone, whose response sets typePhone
                // and the layout.
                if (appUtils.validateMobile2(phone)) {
                    Log.d("devTeam_tvVerifyPhone", "onTextChanged: " + phone);
                    tvVerifyPhone.setVisibility(View.INVISIBLE);
                    // Both sides are normalised with convertPhone, so different prefix forms of
                    // the same number still match.
                    if (appUtils.convertPhone(appPref.getPhoneNumber()).equals(appUtils.convertPhone(phone)) && appPref.getTypePhone() == 2) {
                        typePhone = 2;
                        //số thuê bao + số điện thoại hiện tại là 1 → Ẩn box chọn số tiền
                        rlMoneyPayment.setVisibility(View.VISIBLE);
                        rvMoney.setVisibility(View.GONE);
                        //Hiển thị thêm ô số nợ (unpaid_amount)
                        rlDebt.setVisibility(View.VISIBLE);
                        rlTypeCard.setVisibility(View.GONE);
                        etDebt.setVisibility(View.VISIBLE);
                        //Đổ số tiền vào ô unpaid_amount:
                        etDebt.setText(appUtils.formatNumber(appPref.getTotalDebt()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                        //Nếu số tiền nợ (unpaid_amount) > 50.000đ → Đổ vào ô số tiền thanh toán giá trị bằng số tiền nợ
                        if (appPref.getTotalDebt() > 50000) {
                            etMoney.setText(String.valueOf(appPref.getTotalDebt()));
                        } else {
                            //Nếu số tiền nợ (unpaid_amount) < 50.000đ → Đổ vào ô số tiền thanh toán 50.000đ
                            etMoney.setText("50000");
                        }
                        // box yc xuất hoá đơn ẩn
                        cbBill.setVisibility(View.GONE);
                        cbBill.setChecked(false);
                    } else {
                        Log.d("DevTeam_checkPhone", "onTextChanged: phone: " + phone);
                        // The response arrives in onResponse under the checkphone endpoint.
                        // typePhone keeps its old value until then.
                        apiMyMobifone.checkPhone(phone);
                        apiMyMobifone.setCallBack(RechargeBankFragment.this);
                    }
                } else {
                    // For an invalid or empty number, every amount section is hidden and an error
                    // text is shown. typePhone is left unchanged.
                    rlDebt.setVisibility(View.GONE);
                    rlMoneyPayment.setVisibility(View.GONE);
                    rvMoney.setVisibility(View.GONE);
                    rlTypeCard.setVisibility(View.GONE);
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                    if (phone.isEmpty()) {
                        tvVerifyPhone.setText(context.getString(R.string.error_phone_empty));
                    } else {
                        tvVerifyPhone.setText(context.getString(R.string.error_phone));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableButton();
            }
        });

        // Prefilling the own number fires the watcher above, so the first layout and typePhone are
        // settled as soon as the view is built.
        etPhone.setText(appPref.getPhoneNumber());

        // Editing the amount re-runs enableButton, which requests a fresh promotion quote for
        // postpaid numbers.
        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableButton();
            }
        });

        // tvMethod's text is set by chooseBank and by the saved-card response. Watching it means a
        // method change triggers a new quote and a new button state.
        tvMethod.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableButton();
            }
        });

        cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> enableButton());
    }

    /**
     * Recomputes the promotion quote and the continue button from the current inputs. It runs
     * after almost every edit or selection.
     */
    private void enableButton() {
        // Clearing both values first means a quote for old inputs cannot survive. New values come
        // only from the checkpromotion response.
        amountDiscount = 0;
        discount = 0;
        String phone = etPhone.getText().toString().trim();
        String method = tvMethod.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        // Prepaid: the quote uses the preset amount field, not etMoney, and no amount check is
        // needed to enable the button.
        if (typePhone == 1) {
            if (appUtils.validateMobile(phone) && !method.isEmpty()) {
                // The code sent with the quote is the saved card's bank code when methodPay is 1,
                // otherwise the chosen bank's merchant code.
                apiMyMobifone.getRechargePromotion(phone, methodPay == 1 ? cardAutopay.getBankCode() : bank.getMerchantCode(), String.valueOf(amount));
                apiMyMobifone.setCallBack(this);
            }

            // The button needs a valid number, a chosen method and the accepted terms checkbox.
            // The enabled and disabled states use different backgrounds.
            if (appUtils.validateMobile(phone) && !method.isEmpty() && cbCheck.isChecked()) {
                btContinue.setEnabled(true);
                btContinue.setBackgroundResource(R.drawable.bg_button_onbroading);
            } else {
                btContinue.setEnabled(false);
                btContinue.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
            }
        } else if (typePhone == 2) {
            // Postpaid: the typed amount must also be non-empty, and it is passed to the quote as
            // a string.
            if (appUtils.validateMobile(phone) && !money.isEmpty() && !method.isEmpty()) {
                apiMyMobifone.getRechargePromotion(phone, methodPay == 1 ? cardAutopay.getBankCode() : bank.getMerchantCode(), money);
                apiMyMobifone.setCallBack(this);
            }

            if (appUtils.validateMobile(phone) && !money.isEmpty() && !method.isEmpty() && cbCheck.isChecked()) {
                btContinue.setEnabled(true);
                btContinue.setBackgroundResource(R.drawable.bg_button_onbroading);
            } else {
                btContinue.setEnabled(false);
                btContinue.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
            }
        }

        // When an invoice is requested, the final enabled state is set here from the three invoice
        // text fields plus the chosen province and store.
        if (isInvoice) {
            String company = etCompanyName.getText().toString();
            String mst = etMst.getText().toString();
            String address = etAddress.getText().toString();
            if (!company.isEmpty() && !mst.isEmpty() && !address.isEmpty() && invoicePos != null && invoiceProvince != null) {
                btContinue.setEnabled(true);
                btContinue.setBackgroundResource(R.drawable.bg_button_onbroading);
            } else {
                btContinue.setEnabled(false);
                btContinue.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
            }
        }

    }

    /**
     * Shows the fingerprint prompt while the helper, started by clickContinue, listens. Dismissing
     * the dialog stops authentication, and any error from stopAuth is only logged.
     */
    private void showDialogAuth() {

        dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fingerprint_auth);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(R.string.fingerprint_popup));
        TextView tvTryAgain = dialog.findViewById(R.id.tvTryAgain);
        tvTryAgain.setText(context.getString(R.string.fingerprint_tryagain));
        dialog.setOnDismissListener(dialog -> {
            try {
                mFingerPrintAuthHelper.stopAuth();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });
        dialog.show();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hidden fragments stop showing error toasts, see isShowToast.
        isShowToast = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        // A number chosen on another screen is applied here and the static slot is cleared, so it
        // is used only once.
        if (!phoneContact.isEmpty()) {
            etPhone.setText(phoneContact);
            phoneContact = "";
        }
        // After a payment that did not succeed, this offers to pay again with the same inputs. The
        // flag is reset first, so the dialog appears only once per failure.
        if (!isResultPay) {
            isResultPay = true;
            Dialog dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_payment_again);
            dialog.setCancelable(false);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvContent = dialog.findViewById(R.id.tvContent);
            TextView tvMsgPhone = dialog.findViewById(R.id.tvMsgPhone);
            TextView tvNumberPayment = dialog.findViewById(R.id.tvPhone);
            TextView tvMsgMoney = dialog.findViewById(R.id.tvMsgMoney);
            TextView tvMoney = dialog.findViewById(R.id.tvMoney);
            TextView tvMsgCard = dialog.findViewById(R.id.tvMsgCard);
            TextView tvCard = dialog.findViewById(R.id.tvCard);
            TextView tvMsgTryAgain = dialog.findViewById(R.id.tvMsgTryAgain);
            tvMsgTryAgain.setText(context.getString(R.string.msg_try_again_payment));
            Button btEdit = dialog.findViewById(R.id.btEdit);
            Button btSendAgain = dialog.findViewById(R.id.btSendAgain);
            tvTitle.setText(context.getString(R.string.notification));
            tvContent.setText(context.getString(R.string.msg_payment_again));
            tvMsgPhone.setText(context.getString(R.string.label_loyalty_phone));
            tvMsgMoney.setText(context.getString(R.string.msg_money_number));
            tvMsgCard.setText(context.getString(R.string.msg_card_payment));
            tvNumberPayment.setText(etPhone.getText().toString());
            // Example: amount 100000 with amountDiscount 95000 shows 95000; with amountDiscount 0
            // it shows 100000.
            int mAmount = amountDiscount <= 0 ? amount : amountDiscount;
            tvMoney.setText(appUtils.formatNumber(mAmount) + " " + context.getString(R.string.vnd));
            tvCard.setVisibility(View.GONE);
            // The card value view is hidden, and the label slot shows the method text instead.
            tvMsgCard.setText(tvMethod.getText().toString());
            btEdit.setText(context.getString(R.string.msg_payment_edit));
            btSendAgain.setText(context.getString(R.string.msg_payment_pay_again));

            // Pay again re-runs clickContinue with the unchanged fields, including any fingerprint
            // or OTP step it needs.
            btSendAgain.setOnClickListener(view -> {
                clickContinue();
                dialog.dismiss();
            });

            btEdit.setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();

        }


    }


    /**
     * Underlines the terms text from a fixed offset that differs by language to its end. It always
     * requests the charge list, and requests saved cards only when a logged-in number exists.
     */
    private void loadData() {
        SpannableString termsAndConditions = new SpannableString(context.getString(R.string.topup_term));
        if (appPref.getNativeLanguage().equals("vi")) {
            termsAndConditions.setSpan(new UnderlineSpan(), 25, termsAndConditions.length(), 0);
        } else {
            termsAndConditions.setSpan(new UnderlineSpan(), 27, termsAndConditions.length(), 0);
        }
        tvPolicy.setText(termsAndConditions);
        apiMyMobifone.getListCharge();
        if (!appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.getListCardPayment();
        }
        apiMyMobifone.setCallBack(this);

    }

    /**
     * A cached province list is shown directly. Otherwise the list is fetched, and the
     * get-list-province response fills listProvince and opens the menu.
     */
    @OnClick(R.id.tvProvince)
    void clickProvince() {
        if (listProvince.size() > 0) {
            showProvince();
        } else {
            hudLoading.show();
            apiMyMobifone.paymentProvince();
        }
    }


    /**
     * Menu items are plain names, so a tap is matched back to the province by comparing names.
     * Picking a province resets the store text, invoicePos and listPos, then re-checks the button.
     */
    private void showProvince() {
        try {
            PopupMenu popupMenu = new PopupMenu(_mActivity, tvProvince);
            Menu menu = popupMenu.getMenu();
            for (InvoiceProvince invoiceProvince : listProvince) {
                menu.add(invoiceProvince.getName());
            }
            popupMenu.setOnMenuItemClickListener(it -> {
                try {
                    for (InvoiceProvince invoiceProvince : listProvince) {
                        if (invoiceProvince.getName().equals(it.getTitle().toString())) {
                            this.invoiceProvince = invoiceProvince;
                            tvProvince.setText(invoiceProvince.getName());
                            tvStore.setText("");
                            invoicePos = null;
                            listPos.clear();
                            enableButton();
                        }
                    }
                } catch (Exception e) {

                }
                return true;
            });
            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A store needs a province first. Stores are fetched by the province id, then cached in
     * listPos until the province changes.
     */
    @OnClick(R.id.tvStore)
    void clickStore() {
        if (invoiceProvince == null) {
            Toast.makeText(_mActivity, context.getString(R.string.msg_choose_province), Toast.LENGTH_SHORT).show();
        } else if (listPos.size() > 0) {
            showPos();
        } else {
            hudLoading.show();
            apiMyMobifone.paymentPos(invoiceProvince.getId());
        }
    }

    /**
     * Like showProvince, a tap is matched to a store by name, the store is kept in invoicePos, and
     * the button is re-checked.
     */
    private void showPos() {
        try {
            PopupMenu popupMenu = new PopupMenu(_mActivity, tvProvince);
            Menu menu = popupMenu.getMenu();
            for (InvoiceProvince invoiceProvince : listPos) {
                menu.add(invoiceProvince.getName());
            }
            popupMenu.setOnMenuItemClickListener(it -> {
                try {
                    for (InvoiceProvince invoiceProvince : listPos) {
                        if (invoiceProvince.getName().equals(it.getTitle().toString())) {
                            this.invoicePos = invoiceProvince;
                            tvStore.setText(invoiceProvince.getName());
                            enableButton();
                        }
                    }
                } catch (Exception e) {

                }
                return true;
            });
            popupMenu.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Both OTP paths end in the same place: on RESULT_OK, clickContinue runs again. The
     * OTP_CHOOSE_CARD path records OTP type 8 before doing so.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LTP_REFRESH && resultCode == Activity.RESULT_OK) {
            clickContinue();
        } else if (requestCode == OTP_CHOOSE_CARD && resultCode == Activity.RESULT_OK) {
            appPref.setTypeOtp(8);
            clickContinue();
        }
    }

    /**
     * Loads a bundled HTML policy for the current language in a dialog. Agree ticks cbCheck, whose
     * listener runs enableButton.
     */
    @OnClick(R.id.tvPolicy)
    public void clickPolicy() {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        WebView webView = dialog.findViewById(R.id.wvPolicy);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (appPref.getNativeLanguage().equals("vi")) {
            webView.loadUrl("file:///android_asset/payment_bank_policy.html");
        } else {
            webView.loadUrl("file:///android_asset/payment_bank_policy_en.html");
        }
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        Button btContinue = dialog.findViewById(R.id.btContinue);
        btContinue.setText(context.getString(R.string.agree));
        dialog.findViewById(R.id.btContinue).setOnClickListener(view -> {
            cbCheck.setChecked(true);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Tapping the amount field only hides the keyboard.
     */
    @OnClick(R.id.tvTypeCard)
    public void clickChooseCard(View view) {
        appUtils.showHideKeyboard(_mActivity, 0);
    }

    /**
     * Builds a menu of formatted amounts with a language-specific currency suffix. A tap is
     * resolved by formatting every entry the same way and comparing it with the item title, then
     * the title is shown.
     */
    private void showListCard() {
        try {
            PopupMenu popupMenu = new PopupMenu(getContext(), tvTypeCard);
            Menu menu = popupMenu.getMenu();
            for (Object obj : listCard) {
                menu.add(appUtils.formatNumber((int) obj) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
            }
            popupMenu.setOnMenuItemClickListener(it -> {
                for (Object obj : listCard) {
                    if (String.valueOf(appUtils.formatNumber((int) obj) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")).equals(it.getTitle())) {
                        amount = (int) obj;
                    }
                }
                tvTypeCard.setText(it.getTitle());
                return true;
            });
            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment number from the addToken response. resultPayment later uses it to look up a
     * promotion code.
     */
    private String payNo = "";

    /**
     * Handles every API reply, branching on the endpoint name. The loading indicator is dismissed
     * for each reply before the branch runs.
     */
    @Override
    public void onResponse(JSONObject response, String apiName) {
        super.onResponse(response, apiName);
        hudLoading.dismiss();
        JSONArray errors;
        JSONObject data;
        switch (apiName) {
            // Checkphone: the invoice box is hidden first; the success branch shows it again only
            // for prepaid. On errors, the own postpaid line keeps its hint hidden and other
            // numbers show the first error message.
            case "https://api.carrier.example/api/user/checkphone":
                // check phone
                try {
                    cbBill.setVisibility(View.GONE);
                    cbBill.setChecked(false);
                    errors = response.optJSONArray("errors");
                    if (errors != null) {
                        if (appUtils.convertPhone(appPref.getPhoneNumber()).equals(appUtils.convertPhone(etPhone.getText().toString())) && appPref.getTypePhone() == 2) {
                            tvVerifyPhone.setVisibility(View.INVISIBLE);
                        } else {
                            tvVerifyPhone.setVisibility(View.VISIBLE);
                            tvVerifyPhone.setText(errors.optJSONObject(0).optString("message"));
                        }
                    } else {
                        tvVerifyPhone.setVisibility(View.INVISIBLE);
                        data = response.optJSONObject("data");
                        // The server type becomes typePhone. Type 1 shows preset amounts and the
                        // top-up label; any other value is treated as postpaid with a 50000
                        // default amount.
                        typePhone = data.getInt("type");
                        if (typePhone == 1) {
                            rlMoneyPayment.setVisibility(View.GONE);
                            rvMoney.setVisibility(View.VISIBLE);
                            rlDebt.setVisibility(View.GONE);
                            rlTypeCard.setVisibility(View.VISIBLE);
                            cbBill.setVisibility(View.VISIBLE);
                            btContinue.setText(context.getString(R.string.home_topup));
                        } else {
                            rvMoney.setVisibility(View.GONE);
                            rlMoneyPayment.setVisibility(View.VISIBLE);
                            rlTypeCard.setVisibility(View.GONE);
                            rlDebt.setVisibility(View.GONE);
                            etMoney.setText("50000");
                            cbBill.setVisibility(View.GONE);
                            cbBill.setChecked(false);
                            btContinue.setText(context.getString(R.string.msg_payment));
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/user/getlistcharge":
                try {
                    // The list is cleared before parsing so repeated responses do not duplicate
                    // amounts. Parsing errors are only logged.
                    listCard.clear();
                    errors = response.optJSONArray("errors");
                    if (errors != null && isShowToast)
                        Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    else {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int amount = jsonArray.getJSONObject(i).getInt("amount");
                            // Amounts below 50000 are dropped. Example: a response of 20000,
                            // 50000, 100000 leaves 50000 and 100000, and amount defaults to 50000.
                            if (amount >= 50000)
                                listCard.add(amount);
                        }
                        if (listCard.size() > 0) {
                            amount = (int) listCard.get(0);
                            tvTypeCard.setText(appUtils.formatNumber(amount) + context.getString(R.string.vnd));
                            adapter = new MoneyAdapter(_mActivity, listCard);
                            // Tapping a preset amount stores it and re-runs enableButton, which
                            // fetches a quote for that amount.
                            adapter.setOnClickListener((listObject, position) -> {
                                amount = (int) listObject.get(position);
                                tvTypeCard.setText(appUtils.formatNumber(amount));
                                enableButton();
                            });
                            rvMoney.setAdapter(adapter);

                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/user/listcardpayment":
                try {
                    // Only the first entry of the data array is read by hand, to become the
                    // default card below. The full array is parsed into CardAutopay objects with
                    // Gson.
                    JSONObject jsonObject = response.getJSONArray("data").optJSONObject(0);
                    Gson gson = new Gson();
                    listAutoPay = new ArrayList<>();
                    listAutoPay.addAll((List<Object>) gson.fromJson(response.optString("data"), new TypeToken<List<CardAutopay>>() {
                    }.getType()));
                    // keep a separate copy so chooseBank can restore the saved cards
                    listAutoPayOrigin = new ArrayList<>(listAutoPay);
                    for (int i = 0; i < listAutoPay.size(); i++) {
                        // When the paymentSystem preference is not "new", every card's gate is
                        // forced to "NAPAS"; otherwise the gate is the card's bank code.
                        if (!appPref.getString("paymentSystem").equals("new"))
                            ((CardAutopay) listAutoPay.get(i)).setBankGate("NAPAS");
                        else
                            ((CardAutopay) listAutoPay.get(i)).setBankGate(((CardAutopay) listAutoPay.get(i)).getBankCode());
                    }
                    adapterCard = new MoneyAdapter(_mActivity, listAutoPay);

                    // Entries from the saved-card snapshot select that card (methodPay 1). Any
                    // other entry, the bank placeholder, switches back to the bank already chosen,
                    // if there is one.
                    adapterCard.setOnClickListener((listObject, position) -> {
                        if (listObject.size() > 0) {
                            if (listAutoPayOrigin.contains(listObject.get(position))) {
                                methodPay = 1;
                                cardAutopay = (CardAutopay) listObject.get(position);
                                String cardNumber = cardAutopay.getCardId();
                                // Masks the card id. For example, 1234567890 is shown as the card
                                // name plus " *7890"; an id shorter than four characters is shown
                                // in full.
                                tvMethod.setText(cardAutopay.getCardName() + (cardNumber.length() >= 4 ? " *" + cardNumber.substring(cardNumber.length() - 4) : cardNumber));
                                rlSaveCard.setVisibility(View.GONE);
                            } else if (bank != null) {
                                methodPay = 0;
                                rlSaveCard.setVisibility(bank.getType().equals("SAVE") && !appPref.getPhoneNumber().isEmpty() ? View.VISIBLE : View.GONE);
                                tvMethod.setText(bank.getName());
                            }
                        }
                    });

                    rvCardPaymentChoose.setAdapter(adapterCard);
                    // The first saved card is preselected with methodPay 1. With an empty data
                    // array the first entry is null, getInt throws, the error is logged, and the
                    // list stays shown with no method chosen.
                    cardAutopay = new CardAutopay();
                    cardAutopay.setId(jsonObject.getInt("id"));
                    cardAutopay.setCardId(jsonObject.getString("card_id"));
                    cardAutopay.setCardName(jsonObject.getString("card_name"));
                    cardAutopay.setCreateDate(jsonObject.getString("create_date"));
                    cardAutopay.setCardExpireDate(jsonObject.getString("card_expire_date"));
                    cardAutopay.setCardType(jsonObject.getString("card_type"));
                    cardAutopay.setCardNo(jsonObject.getString("card_no"));
                    cardAutopay.setBankCode(jsonObject.getString("bank_code"));
                    cardAutopay.setBankGate(jsonObject.getString("bank_code"));
                    if (!appPref.getString("paymentSystem").equals("new"))
                        cardAutopay.setBankGate("NAPAS");
                    methodPay = 1;
                    String numberCre = cardAutopay.getCardId();
                    tvMethod.setText(cardAutopay.getCardName() + (numberCre.length() >= 4 ? " *" + numberCre.substring(numberCre.length() - 4) : numberCre));
                    rlSaveCard.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;

            // Both token endpoints share one handler. Error code 909 starts a second-factor step;
            // any other error just shows its message.
            case "https://api.carrier.example/api/user/addprepaidtoken-nologin":
            case "https://api.carrier.example/api/user/addprepaidtoken":
                try {
                    errors = response.optJSONArray("errors");
                    if (errors != null) {
                        if (errors.optJSONObject(0).optInt("code") == 909) {
                            String primaryNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                            // With no smart-OTP token stored for the primary number, or smart OTP
                            // turned off for OTPFactor2, an OTP is requested with factory
                            // "fingerprint". Otherwise the smart-OTP screen opens with type 8.
                            if (appPref.getString("token_smart_otp_" + primaryNumber).isEmpty() || appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                                hudLoading.show();
                                apiMyMobifone.getOtpFactory("fingerprint");
                                factory = "fingerprint";
                                apiMyMobifone.setCallBack(this);
                            } else {
                                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                intent.putExtra("type", 8);
                                startActivityForResult(intent, OTP_CHOOSE_CARD);
                            }
                        } else
                            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        data = response.getJSONObject("data");
                        // Success: payNo is kept for the later promotion lookup, and the payment
                        // URL is taken from url_new or url depending on the paymentSystem
                        // preference.
                        payNo = data.getString("pay_no");
                        if (appPref.getString("paymentSystem").equals("new"))
                            urlAction = data.getString("url_new");
                        else
                            urlAction = data.getString("url");
                        String tokenId = data.getString("token_id");
                        // Example: amount 100000 with amountDiscount 95000 sends 100000 under the
                        // "new" system and 95000 otherwise; a zero discount sends 100000 either
                        // way.
                        int amountPayment = 0;
                        if (appPref.getString("paymentSystem").equals("new"))
                            amountPayment = amount;
                        else
                            amountPayment = amountDiscount > 0 ? amountDiscount : amount;
                        // Opens the payment form through the bus. A SAVE bank sends its gate plus
                        // save flag "1" when the save box is checked, or its merchant code with
                        // "0" when not. Other banks send their gate twice, and saved cards send
                        // the card's gate.
                        switch (methodPay) {
                            case 0:
                                if (bank.getType().equals("SAVE")) {
                                    if (cbSaveCard.isChecked()) {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentFormFragment.newInstance(tokenId, payNo, urlAction, amountPayment, 1, appUtils.convertPhone(etPhone.getText().toString()), bank.getCode(), bank.getBankGate(), typePhone == 1 ? "prepaid" : "postpaid", "VN", 0, "1")));
                                    } else {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentFormFragment.newInstance(tokenId, payNo, urlAction, amountPayment, 1, appUtils.convertPhone(etPhone.getText().toString()), bank.getCode(), bank.getMerchantCode(), typePhone == 1 ? "prepaid" : "postpaid", "VN", 0, "0")));
                                    }
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentFormFragment.newInstance(tokenId, payNo, urlAction, amountPayment, 0, appUtils.convertPhone(etPhone.getText().toString()), bank.getBankGate(), bank.getBankGate(), typePhone == 1 ? "prepaid" : "postpaid", "VN", 0, "0")));
                                }
                                break;
                            case 1:
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentFormFragment.newInstance(tokenId, payNo, urlAction, amountPayment, 1, appUtils.convertPhone(etPhone.getText().toString()), cardAutopay.getBankGate(), cardAutopay.getBankGate(), typePhone == 1 ? "prepaid" : "postpaid", "VN", 0, "0")));
                                break;
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            // The store list replaces the cache. An empty result shows a toast and no menu; errors
            // leave the cache as it was.
            case "https://api.carrier.example/api/payment/get-pos":
                errors = response.optJSONArray("errors");
                if (errors == null) {
                    listPos.clear();
                    Gson gson = new Gson();
                    listPos.addAll(gson.fromJson(response.optString("data"), new TypeToken<List<InvoiceProvince>>() {
                    }.getType()));
                    if (listPos.size() == 0) {
                        Toast.makeText(_mActivity, "Tỉnh/TP không có cửa hàng để nhận hoá đơn!", Toast.LENGTH_SHORT).show();
                    } else {
                        showPos();
                    }
                }
                break;
            // A successful province list replaces the cache and opens the menu at once.
            case "https://api.carrier.example/api/payment/get-list-province":
                errors = response.optJSONArray("errors");
                if (errors == null) {
                    listProvince.clear();
                    Gson gson = new Gson();
                    listProvince.addAll(gson.fromJson(response.optString("data"), new TypeToken<List<InvoiceProvince>>() {
                    }.getType()));
                    showProvince();
                }
                break;
            // A positive discount shows the discount and the final amount with a language suffix.
            // Zero, or a reply with no data (which throws into the catch), hides the discount row.
            case "https://api.carrier.example/api/user/checkpromotion":
                try {
                    data = response.optJSONObject("data");
                    discount = data.optInt("discount");
                    amountDiscount = data.optInt("amount");
                    if (discount > 0) {
                        rlDiscount.setVisibility(View.VISIBLE);
                        tvDiscount.setText(appUtils.formatNumber(discount) + (appPref.getNativeLanguage().equals("vi") ? " đ" : " d"));
                        tvAmountPay.setText(appUtils.formatNumber(amountDiscount) + (appPref.getNativeLanguage().equals("vi") ? " đ" : " d"));
                    } else {
                        rlDiscount.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    rlDiscount.setVisibility(View.GONE);

                    Logger.e(e.toString());
                }
                break;
            // After payment, a reward shows a gift dialog that opens GiftFragment, passing the
            // promotion id when there is one. Otherwise a message and a link from data are offered
            // in a dialog.
            case "https://api.carrier.example/api/transaction/getpaymentpromotioncode":
                try {
                    errors = response.optJSONArray("errors");
                    if (errors != null && isShowToast)
                        Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    else {
                        if (response.has("reward")) {
                            AppUtils.isVoucher = false;
                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_popup_voucher);
                            TextView tvContent = dialog.findViewById(R.id.tvContent);
                            Spanned spanned = appPref.getNativeLanguage().equals("vi") ? Html.fromHtml("Bạn đã nhận được quà tặng từ MobiFone. Để xem thông tin về quà tặng, Bạn chọn mục <span style=\"color:#3498DB\">Khác >> Khuyến mại & Quà tặng</> để biết chi tiết") : Html.fromHtml("You have received a gift from MobiFone. To view gift information, Go to <span style=\"color:#3498DB\">More tab >> MobiFone Gifts</> for details");
                            tvContent.setText(spanned);
                            Button btView = dialog.findViewById(R.id.btPromo);
                            btView.setText(context.getString(R.string.msg_view_voucher));
                            dialog.findViewById(R.id.btPromo).setOnClickListener(view -> {
                                dialog.dismiss();
                                //chuyen sang man hinh pro
                                if (response.optJSONObject("reward").has("ctkmID")) {
                                    try {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(response.optJSONObject("reward").optString("ctkmID"))));
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                }

                            });
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialog.show();
                        } else {
                            data = response.getJSONObject("data");
                            String message = data.getString("message");
                            String link = data.getString("url");
                            // A missing, empty or literal "null" message or link ends the handling
                            // here; the break leaves the switch, so no dialog is shown.
                            if (message == null || message.equals("null") || link == null || link.equals("null") || message.isEmpty() || link.isEmpty())
                                break;
                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_confirm_data);
                            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                            tvTitle.setText(context.getString(R.string.notification));
                            TextView tvContent = dialog.findViewById(R.id.tvContent);
                            tvContent.setText(message);
                            Button btConfirm = dialog.findViewById(R.id.btConfirm);
                            btConfirm.setText(context.getString(R.string.loyalty_gift));
                            dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                                //chuyen sang man hinh offer
                                try {
                                    // The link opens in an external app through ACTION_VIEW. The
                                    // dialog closes only if the start succeeds; a failure is
                                    // logged and the dialog stays open.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                    startActivity(intent);
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            });
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            // The OTP request time is recorded for the 60-second reuse check in clickContinue.
            // "payment" opens the OTP screen as type 8 under OTP_CHOOSE_CARD; anything else opens
            // it as type 5 under LTP_REFRESH.
            case "https://api.carrier.example/api/auth/getotpfactor2":
                if (factory.equals("payment")) {
                    appPref.setTypeOtp(8);
                    appPref.setCurrentTime(System.currentTimeMillis());
                    Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                    intent.putExtra("type", 8);
                    startActivityForResult(intent, OTP_CHOOSE_CARD);
                } else {
                    appPref.setCurrentTime(System.currentTimeMillis());
                    appPref.setTypeOtp(5);
                    Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                    intent.putExtra("type", 5);
                    startActivityForResult(intent, LTP_REFRESH);
                }
                break;
        }
    }

    @Override
    public void onError(ANError anError, String apiName) {
        super.onError(anError, apiName);
        if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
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
        // In test mode the raw error code is also shown.
        if (AppUtils.isTest) {
            Toast.makeText(_mActivity, "error code: " + anError.getErrorCode(), 1).show();
        }
    }

    /**
     * Opens the bank chooser with the current saved card's id, or -1 when none. The choice returns
     * through chooseBank on the bus.
     */
    @OnClick(R.id.rlSelectCard)
    public void clickMethodPay(View view) {
        int id = -1;
        try {
            if (cardAutopay != null)
                id = cardAutopay.getId();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChooseBankFragment.newInstance(id)));
    }

    @OnClick(R.id.ivContact)
    void clickContact() {
        // The chosen contact comes back through onDataPass, which fills etPhone and so triggers
        // the phone watcher.
        ContactBottomSheetFragment contactBottomSheetFragment = ContactBottomSheetFragment.newInstance(1,getContext(), _mActivity,this,this  );
        contactBottomSheetFragment.setTargetFragment(this, 0);
        contactBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
    }

    /**
     * Starts payment. Saved cards need a fresh fingerprint or OTP first; banks call addToken
     * straight away. Each successful authentication path comes back here and runs the checks
     * again.
     */
    @OnClick(R.id.btContinue)
    void clickContinue() {
        String strPhone = etPhone.getText().toString();
        String money = etMoney.getText().toString();
        String method = tvMethod.getText().toString();
        String company = etCompanyName.getText().toString();
        String mst = etMst.getText().toString();
        String address = etAddress.getText().toString();

        // It needs a valid number, an amount for postpaid, a chosen method and accepted terms;
        // otherwise nothing happens. Postpaid amounts are also checked against the 50000 minimum.
        if (appUtils.validateMobile(strPhone) && ((!money.isEmpty() && typePhone == 2) || typePhone == 1) && !method.isEmpty() && cbCheck.isChecked()) {
            if (typePhone == 2) {
                amount = Integer.parseInt(money);
                if (money.isEmpty()) {
                    Toast.makeText(_mActivity, context.getString(R.string.msg_empty_amount_payment), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: 45000 shows the minimum-amount toast and stops; 50000 and above
                // continue.
                if (Integer.parseInt(money) < 50000) {
                    Toast.makeText(_mActivity, context.getString(R.string.msg_min_amount_payment), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (methodPay == -1) {
                Toast.makeText(_mActivity, context.getString(R.string.msg_not_choose_method_payment), Toast.LENGTH_SHORT).show();
            } else {
                switch (methodPay) {
                    case 1:
                        // The card is charged only within 240000 ms (four minutes) of the last
                        // fingerprint success stored by onAuthSuccess. Example: auth 100 s ago
                        // gives 140000 ms left, so it proceeds; after four minutes it asks again.
                        long time = 240000 - (System.currentTimeMillis() - appPref.getCurrentTimePayment());
                        if (time > 0) {
                            hudLoading.show();
                            // With an invoice, the flag "1", the store and province names and
                            // their ids are sent; without one, those slots are empty strings.
                            if (isInvoice)
                                apiMyMobifone.addToken(isInvoice ? "1" : "", invoicePos.getName(), mst, address, company, invoiceProvince.getName(), invoiceProvince.getId(), invoicePos.getId(), strPhone, amount, 1, typePhone, cardAutopay.getBankCode(), cardAutopay.getBankGate(), String.valueOf(cardAutopay.getId()), 1,
                                        "0", true, discount);
                            else
                                apiMyMobifone.addToken("", "", mst, address, company, "", "", "", strPhone, amount, 1, typePhone, cardAutopay.getBankCode(), cardAutopay.getBankGate(), String.valueOf(cardAutopay.getId()), 1,
                                        "0", true, discount);
                            apiMyMobifone.setCallBack(this);

                        } else {
                            // A fingerprint setting of 0 means OTP. It uses smart OTP when a token
                            // exists for the primary number and OTPFactor2 is not excluded;
                            // otherwise it uses an SMS-style OTP.
                            if (appPref.getFingerAuth() == 0) {
                                String primaryNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                if (appPref.getString("token_smart_otp_" + primaryNumber).isEmpty() || appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                                    // An OTP of type 8 requested less than 60000 ms ago is reused
                                    // by opening the OTP screen directly. Otherwise a new OTP is
                                    // requested with factory "payment".
                                    long timeOTP = 60000 - (System.currentTimeMillis() - appPref.getCurrentTime());
                                    if (appPref.getTypeOtp() == 8 && timeOTP > 0) {
                                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                        intent.putExtra("type", 8);
                                        startActivityForResult(intent, OTP_CHOOSE_CARD);
                                    } else {
                                        hudLoading.show();
                                        apiMyMobifone.getOtpFactory("payment");
                                        factory = "payment";
                                        apiMyMobifone.setCallBack(this);
                                    }
                                } else {
                                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                    intent.putExtra("type", 8);
                                    startActivityForResult(intent, OTP_CHOOSE_CARD);
                                }
                            } else {
                                // On success, onAuthSuccess stamps the payment time and calls this
                                // method again, which then falls inside the four-minute window and
                                // calls addToken.
                                if (mFingerPrintAuthHelper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    mFingerPrintAuthHelper.startAuth();
                                    showDialogAuth();
                                }
                            }
                        }
                        break;
                    // Bank payments need no authentication step. A SAVE bank with the save box
                    // checked sends its gate, 1 and "1"; unchecked, it sends the merchant code, 0
                    // and "0". Other banks send 0 in the card-type slot and their gate.
                    case 0:
                        hudLoading.show();
                        if(bank.getType().equals("SAVE")){
                            if(cbSaveCard.isChecked()){
                                if (isInvoice)
                                    apiMyMobifone.addToken(isInvoice ? "1" : "", invoicePos.getName(), mst, address, company, invoiceProvince.getName(), invoiceProvince.getId(), invoicePos.getId(), strPhone, amount, 1, typePhone, bank.getCode(), bank.getBankGate(), String.valueOf("0"), 1,
                                            "1", false, discount);
                                else
                                    apiMyMobifone.addToken("", "", mst, address, company, "", "", "", strPhone, amount, 1, typePhone, bank.getCode(), bank.getBankGate(), String.valueOf("0"), 1,
                                            "1", false, discount);
                            }else {
                                if (isInvoice)
                                    apiMyMobifone.addToken(isInvoice ? "1" : "", invoicePos.getName(), mst, address, company, invoiceProvince.getName(), invoiceProvince.getId(), invoicePos.getId(), strPhone, amount, 1, typePhone, bank.getCode(), bank.getMerchantCode(), String.valueOf("0"), 0,
                                            "0", false, discount);
                                else
                                    apiMyMobifone.addToken("", "", mst, address, company, "", "", "", strPhone, amount, 1, typePhone, bank.getCode(), bank.getMerchantCode(), String.valueOf("0"), 0,
                                            "0", false, discount);
                            }
                        }else{
                            if (isInvoice)
                                apiMyMobifone.addToken(isInvoice ? "1" : "", invoicePos.getName(), mst, address, company, invoiceProvince.getName(), invoiceProvince.getId(), invoicePos.getId(), strPhone, amount, 0, typePhone, bank.getCode(), bank.getBankGate(), String.valueOf("0"), 0,
                                        "0", false, discount);
                            else
                                apiMyMobifone.addToken("", "", mst, address, company, "", "", "", strPhone, amount, 0, typePhone, bank.getCode(), bank.getBankGate(), String.valueOf("0"), 0,
                                        "0", false, discount);
                        }
                        apiMyMobifone.setCallBack(this);

                        break;
                }
            }
        }
    }

    /**
     * Handles a choice from the bank chooser. listAutoPay is first rebuilt from the saved-card
     * snapshot, so an earlier bank placeholder is dropped before the new choice is applied.
     */
    @Subscribe
    public void chooseBank(ChooseBankEvent event) {
        Object object = event.getObject();
        listAutoPay.clear();
        listAutoPay.addAll(listAutoPayOrigin);
        // A saved card sets methodPay 1 and shows the masked card name, in the same way as the
        // saved-card response.
        if (object instanceof CardAutopay) {
            methodPay = 1;
            cardAutopay = (CardAutopay) object;
            String numberCre = cardAutopay.getCardId();
            tvMethod.setText(cardAutopay.getCardName() + (numberCre.length() >= 4 ? " *" + numberCre.substring(numberCre.length() - 4) : numberCre));
            rlSaveCard.setVisibility(View.GONE);
        } else if (object instanceof Bank) {
            for (int i = 0; i < listAutoPay.size(); i++) {
                if (listAutoPay.get(i) instanceof Bank) {
                    listAutoPay.remove(i);
                }
            }
            methodPay = 0;
            bank = (Bank) object;
            // The save-card option appears only for SAVE banks and only when a logged-in number
            // exists.
            if (bank.getType().equals("SAVE")&& !appPref.getPhoneNumber().isEmpty()) {
                rlSaveCard.setVisibility(View.VISIBLE);
            } else {
                rlSaveCard.setVisibility(View.GONE);
            }
            // The placeholder carries the bank name as its card id. It is not in
            // listAutoPayOrigin, so the saved-card click handler treats it as the bank.
            CardAutopay autopay = new CardAutopay();
            autopay.setCardId(bank.getName());
            tvMethod.setText(bank.getName());
            listAutoPay.add(autopay);
            // Created here only when no saved-card response built the adapter. This handler just
            // stores the tapped entry as cardAutopay without changing methodPay.
            if (adapterCard == null) {
                adapterCard = new MoneyAdapter(_mActivity, listAutoPay);

                adapterCard.setOnClickListener((list, position) -> {
                    cardAutopay = (CardAutopay) list.get(position);
                });

                rvCardPaymentChoose.setAdapter(adapterCard);

            }
            // Selects the last entry, which is the placeholder just added, and redraws the list.
            adapterCard.setIndexSelect(listAutoPay.size() - 1);
            adapterCard.notifyDataSetChanged();

        }
    }

    /**
     * A successful payment by a logged-in user looks up a promotion code for payNo. The number is
     * also published on AppUtils.payNo.
     */
    @Subscribe
    public void resultPayment(PaymentEvent event) {
        if (event.isOk() && !appPref.getPhoneNumber().isEmpty()) {
            AppUtils.payNo = payNo;
            apiMyMobifone.getPaymentPromoCode(payNo);
            apiMyMobifone.setCallBack(this);
            hudLoading.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        try {
            dialog.dismiss();
            appPref.setCurrentTimePayment(System.currentTimeMillis());
            clickContinue();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // A failed attempt only shows the try-again text; the dialog and the listening helper stay
        // active.
        try {
            dialog.findViewById(R.id.tvTryAgain).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        enableButton();
    }

    @Override
    public void onDataPass(String data) {
        etPhone.setText(data);
    }
}
