/*
 * Shows a bar chart of up to six recent months of charges and lets the user pick a month and a
 * document type to fetch charge files. It also manages the email addresses that receive those
 * files. Charge data is cached in preferences, so a return visit draws the chart at once while
 * fresh data loads. The notice type is fetched directly. Other types first need fingerprint, smart
 * OTP or SMS OTP unless a fingerprint success happened within the last four minutes. Every API
 * result comes back through onResponse, which dispatches on the request URL and reads the shared
 * month, type, typeOtp and emailText fields set by the click handlers.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.EmailChargeAdapter;
import vms.com.vn.mymobi.customview.chart.DayAxisValueFormatter;
import vms.com.vn.mymobi.customview.chart.MyValueFormatter;
import vms.com.vn.mymobi.customview.chart.RoundedBarChart;
import vms.com.vn.mymobi.entity.Email;
import vms.com.vn.mymobi.entity.TransactionHistory;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthCallback;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthHelper;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Registers itself as the fingerprint helper's callback and as the API client's callback, so
 * fingerprint results and every server reply both land in this one instance.
 */
public class ChargeHistoryFragment extends BaseBackFragment implements FingerPrintAuthCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    protected Typeface tfLight;
    @BindView(R.id.chart)
    RoundedBarChart chart;
    @BindView(R.id.tvChooseMonth)
    TextView tvChooseMonth;
    @BindView(R.id.tvChooseType)
    TextView tvChooseType;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.btRegister)
    Button btRegister;
    @BindView(R.id.btChargeHistory)
    Button btChargeHistory;
    @BindView(R.id.viewChargeHistory)
    View viewChargeHistory;
    @BindView(R.id.tvMsgReceiveEmail)
    TextView tvMsgReceiveEmail;
    @BindView(R.id.tvMsgReceiveCharge)
    TextView tvMsgReceiveCharge;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llChargeHistory)
    LinearLayout llChargeHistory;
    @BindView(R.id.llKhdn)
    LinearLayout llKhdn;
    @BindView(R.id.tvTraCuoc)
    TextView tvTraCuoc;
    @BindView(R.id.tvMsgLabelEmail)
    TextView tvMsgLabelEmail;
    @BindView(R.id.nsvRoot)
    NestedScrollView nsvRoot;
    @BindView(R.id.btKHDN)
    Button btKHDN;
    @BindView(R.id.rvEmail)
    RecyclerView rvEmail;
    @BindView(R.id.tvVerifyEmail)
    TextView tvVerifyEmail;

    /**
     * The most recently built dialog: email-delete confirmation, email OTP entry or fingerprint
     * prompt. onResponse and onAuthFailed act on whichever of these is current.
     */
    private Dialog dialog;
    /**
     * Created in initView; started only from clickCharge and stopped when the fingerprint dialog
     * is dismissed.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    /**
     * Months shown in the chart, oldest first, at most six, rebuilt by parseTransaction from the
     * cached JSON.
     */
    private List<TransactionHistory> listTransaction = new ArrayList<>();
    /**
     * Backing list of the email adapter; cleared and refilled on each sub-info response, then the
     * adapter is notified.
     */
    private List<Email> listEmail = new ArrayList<>();
    private EmailChargeAdapter adapter;

    /**
     * Request code shared by the smart OTP and SMS OTP activities; onActivityResult uses it to
     * know that a successful result should trigger the file request.
     */
    public static int OTP_CHARGE_HISTORY = 1000;
    /**
     * True while the fragment considers the keyboard to be up for the email field. The scroll
     * listener hides the keyboard only when this is set, and the focus listener shows it only when
     * it is clear.
     */
    private boolean isFocus = false;

    /**
     * Customer type from the sub-info response; values above 1 add the summary option to the type
     * menu.
     */
    private int cusType = 0;
    /**
     * Cleared while the fragment is hidden so that OTP request errors arriving in the background
     * do not toast.
     */
    private boolean isShowToast = true;
    /**
     * Address being registered or verified, kept so that the OTP dialog and its resend link use
     * the same address.
     */
    private String emailText = "";
    /**
     * Selected month in MM/yyyy form, as shown in the month field and sent with the file request.
     */
    private String month = "";
    /**
     * One of notice, summary or detail, sent with the file request and read again when the
     * get-files reply arrives to pick the screen to open.
     */
    private String type = "";
    /**
     * Set to charge or fingerprint just before an OTP is requested. The getotpfactor2 reply uses
     * it to choose OTP activity type 6 or 5.
     */
    private String typeOtp = "";

    /**
     * The argument bundle is empty; the fragment loads everything it needs from preferences and
     * the API.
     */
    public static ChargeHistoryFragment newInstance() {
        Bundle args = new Bundle();
        ChargeHistoryFragment fragment = new ChargeHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View attachToRoot = inflater.inflate(R.layout.fragment_charge_history, container, false);
        ButterKnife.bind(this, attachToRoot);
        initView();
        return attachToRoot;
    }

    /**
     * If a cached charge history exists, the chart is drawn from it straight away and loadData
     * refreshes it without a loading indicator. With no cache, the loading indicator covers the
     * first fetch.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (!appPref.getCacheDataChargeHistory().isEmpty()) {
            parseTransaction();
            loadChart();

            loadData();
        } else {
            hudLoading.show();
            loadData();
        }
    }

    /**
     * Must run after ButterKnife.bind, since every bound view is used here. It also sets type to
     * notice, so the charge button enables as soon as a month is chosen.
     */
    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(_mActivity, this);

        tvChooseType.setText(context.getString(R.string.fee_loai_thong_bao));
        type = "notice";

        tvVerifyEmail.setText(context.getString(R.string.msg_verify_email));
        tvMsgReceiveEmail.setText(context.getString(R.string.msg_receive_email));
        tvMsgReceiveCharge.setText(context.getString(R.string.msg_receive_charge));
        tvTitle.setText(context.getString(R.string.home_charging_history));
        btRegister.setText(context.getString(R.string.register_email));
        btChargeHistory.setText(context.getString(R.string.home_charging_history));
        tvTraCuoc.setText(context.getString(R.string.home_charging_history));
        etEmail.setHint(context.getString(R.string.msg_enter_email));
        tvChooseMonth.setHint(context.getString(R.string.msg_choose_month));
        tvChooseType.setHint(context.getString(R.string.msg_choose_type));
        tvMsgLabelEmail.setText(context.getString(R.string.msg_registed_email));

        // The adapter shares listEmail by reference, so later changes to the list only need
        // notifyDataSetChanged.
        adapter = new EmailChargeAdapter(_mActivity, listEmail);

        // Registration starts disabled; the text watcher below enables it only for a non-empty
        // address that passes validateEmail.
        btRegister.setEnabled(false);
        btRegister.setBackgroundResource(R.drawable.btn_disable);

        // Any vertical scroll while the keyboard is flagged as up hides it and clears isFocus,
        // which lets the next focus on the email field show it again.
        nsvRoot.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldX, oldY) -> {
            if (y != oldY) {
                if (isFocus) {
                    appUtils.showHideKeyboard(_mActivity, 0);
                    appUtils.showHideKeyboard(_mActivity, etEmail, 0);
                    isFocus = false;
                }
            }
        });

        // On first focus, scrolls to the root height minus the email list height, shows the
        // keyboard and sets isFocus so repeated focus events do nothing until a scroll clears it.
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !isFocus) {
                nsvRoot.scrollTo(0, nsvRoot.getHeight() - rvEmail.getHeight());
                appUtils.showHideKeyboard(_mActivity, 1);
                appUtils.showHideKeyboard(_mActivity, etEmail, 1);
                isFocus = true;
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed field text rather than s, so trailing spaces do not affect
                // validation. An empty field disables the button but leaves the verify hint as it
                // was.
                String email = etEmail.getText().toString().trim();
                if (!email.isEmpty()) {
                    if (appUtils.validateEmail(email)) {
                        tvVerifyEmail.setVisibility(View.GONE);
                        btRegister.setEnabled(true);
                        btRegister.setBackgroundResource(R.drawable.btn_blue);
                    } else {
                        btRegister.setEnabled(false);
                        btRegister.setBackgroundResource(R.drawable.btn_disable);
                        tvVerifyEmail.setVisibility(View.VISIBLE);
                    }
                } else {
                    btRegister.setEnabled(false);
                    btRegister.setBackgroundResource(R.drawable.btn_disable);
                }


            }
        });

        adapter.setOnClickListener(new EmailChargeAdapter.OnClickListener() {
            @Override
            public void onItemDelete(Email email) {
                // Asks for confirmation before deleting. The delete-mail reply in onResponse
                // closes the dialog and reloads the email list.
                dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.title_delete_email));
                TextView tvContent = dialog.findViewById(R.id.tvContent);
                tvContent.setText(String.format(context.getString(R.string.content_delete_email), email.getEmail()));
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                btConfirm.setText(context.getString(R.string.home_accept));
                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                    dialog.dismiss();
                    hudLoading.show();
                    apiMyMobifone.deleteEmail(email.getEmail());
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            }

            @Override
            public void onItemVerify(Email entity) {
                // Stored before the dialog is built because the resend link reads emailText when
                // clicked, not when the dialog is created.
                emailText = entity.getEmail();
                dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_email);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvContent = dialog.findViewById(R.id.tvContent);
                TextView tvEmail = dialog.findViewById(R.id.tvEmail);
                TextView tvMsgCheckEmail = dialog.findViewById(R.id.tvMsgCheckEmail);
                EditText etOtp = dialog.findViewById(R.id.etOtp);
                TextView tvResendOtp = dialog.findViewById(R.id.tvResendOtp);
                tvEmail.setText(emailText);
                tvTitle.setText(context.getString(R.string.fee_confirm_email));
                tvContent.setText(context.getString(R.string.fee_sent_code_to_email));
                tvMsgCheckEmail.setText(context.getString(R.string.fee_check_email_for_code));
                SpannableString content = new SpannableString(context.getString(R.string.fee_resend_code));
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                tvResendOtp.setText(content);
                etOtp.setHint(context.getString(R.string.hint_otp));
                Button btConfirm = dialog.findViewById(R.id.btConfirm);
                btConfirm.setText(context.getString(R.string.confirm));
                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                tvResendOtp.setOnClickListener(v -> {
                    hudLoading.show();
                    apiMyMobifone.pneResendOtp(emailText);
                });

                // An empty code only shows a hint. Otherwise the address and code are sent, and
                // the active reply closes the dialog and refreshes the list.
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                    if (etOtp.getText().toString().isEmpty()) {
                        Toasty.normal(_mActivity, context.getString(R.string.fee_check_email_for_code), Toast.LENGTH_SHORT).show();
                    } else {
                        hudLoading.show();
                        apiMyMobifone.activeEmail(tvEmail.getText().toString(), etOtp.getText().toString());
                    }
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            }
        });
        rvEmail.setAdapter(adapter);

        tvTitle.setText(context.getString(R.string.home_charging_history));
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setMaxVisibleValueCount(10);

        chart.getAxisLeft().setEnabled(true);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);

        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.getDescription().setEnabled(false);

        // Shown by the chart while no data is set; loadChart sets data only when at least one
        // month exists.
        chart.setNoDataText(context.getString(R.string.msg_no_charge_history));

        chart.setDrawGridBackground(false);
    }

    /**
     * Show tháng có dữ liệu
     */
    @OnClick(R.id.tvChooseMonth)
    void clickChooseMonth() {
        appUtils.showHideKeyboard(_mActivity, 0);
        appUtils.showHideKeyboard(_mActivity, etEmail, 0);
        // Setting isFocus after hiding the keyboard means focusing the email field will not reopen
        // it until a scroll resets the flag.
        isFocus = true;
        PopupMenu popup = new PopupMenu(_mActivity, tvChooseMonth);
        Menu menu = popup.getMenu();
        try {
            // Months come from the listMonth string cached by the get-amount-charge reply; a
            // missing or malformed value is logged and the popup opens empty.
            JSONArray jsonArray = new JSONArray(appPref.getString("list_month_pne"));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optJSONObject(i).optString("month"));
            }
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            // Sorts newest first by dd/MM/yyyy. A string that fails to parse makes the comparator
            // return -1.
            Collections.sort(list, (o1, o2) -> {
                try {
                    return formatter.parse(o2).compareTo(formatter.parse(o1));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return -1;
            });
            for (String s : list) {
                try {
                    // Drops months whose year part is before 2020; for example "15/03/2019" splits
                    // to year 2019 and is skipped.
                    if (Integer.parseInt(s.split("/")[2]) < 2020) {
                        continue;
                    }
                    // Menu titles use MM/yyyy, so "01/06/2021" appears as "06/2021", and that
                    // title becomes month when picked.
                    menu.add(appUtils.convertDate(s, "dd/MM/yyyy", "MM/yyyy"));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        popup.setOnMenuItemClickListener(item -> {
            tvChooseMonth.setText(item.getTitle());
            month = item.getTitle().toString();
            checkEnable();
            return true;
        });
        popup.show();
    }

    /**
     * Xác thực OTP lấy tra cứu cước
     */
    @OnClick(R.id.btChargeHistory)
    void clickCharge() {
        appUtils.showHideKeyboard(_mActivity, 0);
        appUtils.showHideKeyboard(_mActivity, etEmail, 0);
        isFocus = true;
        // Notice files are fetched with no verification step.
        if (type.equals("notice")) {
            hudLoading.show();
            apiMyMobifone.getPneDetail(type, month);
        } else {
            // Skips verification within 240000 ms (four minutes) of the last fingerprint success.
            // For example, a success 100000 ms ago leaves 140000 > 0, so the request goes straight
            // out.
            if (240000L - (System.currentTimeMillis() - appPref.getCurrentTimeRecharge()) > 0) {
                hudLoading.show();
                apiMyMobifone.getPneDetail(type, month);
            } else {
                // A fingerprint setting of 0 means OTP is used; any other value starts the
                // fingerprint flow instead.
                if (appPref.getFingerAuth() == 0) {
                    String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    // Smart OTP is used when a token is stored for the primary number and the
                    // disabled-functions list does not contain OTPFactor2.
                    if (!appPref.getString("token_smart_otp_" + phoneNumber).isEmpty()
                            && !appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 6);
                        startActivityForResult(intent, OTP_CHARGE_HISTORY);
                    } else {
                        // Milliseconds left in a 60-second window since the last OTP was sent. If
                        // that OTP was for this flow (type 6) and time remains, the OTP screen
                        // reopens without requesting a new code.
                        long charge = 60000L - (System.currentTimeMillis() - appPref.getCurrentTime());
                        if (appPref.getTypeOtp() == 6 && charge > 0) {  // 60 giây
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 6);
                            startActivityForResult(intent, OTP_CHARGE_HISTORY);
                        } else {
                            hudLoading.show();
                            // typeOtp must be set before the request because the getotpfactor2
                            // reply reads it to open the OTP screen with type 6.
                            typeOtp = "charge";
                            apiMyMobifone.getOtpFactory("charge");
                            apiMyMobifone.setCallBack(this);
                        }
                    }
                } else {
                    // The helper reports back through onAuthSuccess or onAuthFailed; dismissing
                    // the dialog stops it.
                    mFingerPrintAuthHelper.startAuth(); // bật vân tay
                    showDialogAuth(); // hiển thị dialog
                }
            }
        }

    }

    @OnClick(R.id.tvChooseType)
    void clickChooseType() {
        appUtils.showHideKeyboard(_mActivity, 0);
        appUtils.showHideKeyboard(_mActivity, etEmail, 0);
        isFocus = true;
        PopupMenu popup = new PopupMenu(_mActivity, tvChooseType);
        Menu menu = popup.getMenu();
        menu.add(context.getString(R.string.fee_loai_thong_bao));
        // The summary option is offered only when cusType from the sub-info reply is above 1.
        if (cusType > 1) {
            menu.add(context.getString(R.string.fee_loai_tong_hop));
        }
        menu.add(context.getString(R.string.fee_loai_chi_tiet));
        popup.setOnMenuItemClickListener(item -> {
            tvChooseType.setText(item.getTitle());
            // Maps the chosen title back to a type by comparing it with the same string resources
            // used to build the menu; anything else becomes detail.
            if (item.getTitle().toString().equals(context.getString(R.string.fee_loai_thong_bao))) {
                type = "notice";
            } else if (item.getTitle().toString().equals(context.getString(R.string.fee_loai_tong_hop))) {
                type = "summary";
            } else {
                type = "detail";
            }
            checkEnable();
            return true;
        });
        popup.show();
    }

    /**
     * type is never empty after initView, so in practice the selected month alone decides whether
     * the button is enabled.
     */
    private void checkEnable() {
        if (!month.isEmpty() && !type.isEmpty()) {
            btChargeHistory.setEnabled(true);
            btChargeHistory.setBackgroundResource(R.drawable.btn_blue);
        } else {
            btChargeHistory.setEnabled(false);
            btChargeHistory.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    /**
     * The three replies arrive in onResponse in any order; each updates its own part of the
     * screen.
     */
    private void loadData() {
        apiMyMobifone.getSubInfo();
        apiMyMobifone.getPhoneInfo();
        apiMyMobifone.getAmountCharge();
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Rebuilds listTransaction from the cached JSON and sets the default month to the newest month
     * in the cached month list. Any parse failure is logged and leaves whatever was collected so
     * far.
     */
    private void parseTransaction() {
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat formatter2 = new SimpleDateFormat("MM/yyyy");
        try {
            listTransaction.clear();
            List<TransactionHistory> list = new Gson().fromJson(appPref.getCacheDataChargeHistory(), new TypeToken<List<TransactionHistory>>() {
            }.getType());
            // The lambda names its parameters in reverse, so this compares the second argument to
            // the first, giving newest first. The loop below then keeps the six newest.
            Collections.sort(list, (o2, o1) -> {
                try {
                    return formatter.parse(o1.getMonth()).compareTo(formatter.parse(o2.getMonth()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return -1;
            });
            // at most the 6 most recent months
            for (int i = 0; i < 6 && i < list.size(); i++) {
                listTransaction.add(list.get(i));
            }
            // This sort compares the first argument to the second, putting the kept months back
            // into oldest-first order so the chart reads left to right.
            Collections.sort(listTransaction, (o2, o1) -> {
                try {
                    return formatter.parse(o2.getMonth()).compareTo(formatter.parse(o1.getMonth()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return -1;
            });
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // An empty list hides the whole chart section and its divider.
        if (listTransaction.size() < 1) {
            viewChargeHistory.setVisibility(View.GONE);
            llChargeHistory.setVisibility(View.GONE);
        } else {
            viewChargeHistory.setVisibility(View.VISIBLE);
            llChargeHistory.setVisibility(View.VISIBLE);
        }
        try {
            JSONArray jsonArray = new JSONArray(appPref.getString("list_month_pne"));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optJSONObject(i).optString("month"));
            }
            // Newest first, so element 0 is the latest month. An empty month list throws at get(0)
            // below; that is logged and month stays as it was.
            Collections.sort(list, (o1, o2) -> {
                try {
                    return formatter.parse(o2).compareTo(formatter.parse(o1));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return -1;
            });
            // Converts dd/MM/yyyy to the MM/yyyy form used by the menu, for example "01/06/2021"
            // to "06/2021".
            tvChooseMonth.setText(formatter2.format(formatter.parse(list.get(0))));
            month = tvChooseMonth.getText().toString();
            checkEnable();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Builds the bar chart from listTransaction, using each month's position as its x value and
     * its charge amount as the bar height.
     */
    private void loadChart() {
        try {
            List<String> list = new ArrayList<>();
            for (TransactionHistory item : listTransaction) {
                list.add(item.getMonth());
            }
            // The axis formatter is given the month strings in the same order as the bar x
            // indices, so label i belongs to bar i.
            DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(chart, list);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(tfLight);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(6);
            xAxis.setAxisLineColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
            xAxis.setValueFormatter(xAxisFormatter);

            MyValueFormatter custom = new MyValueFormatter("K");

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setTypeface(tfLight);
            leftAxis.setLabelCount(6, false);
            leftAxis.setValueFormatter(custom);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(15f);
            // Pins the y axis at zero so small amounts are not drawn from a raised baseline.
            leftAxis.setAxisMinimum(0f);

            Legend l = chart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(6f);
            l.setTextSize(10f);
            l.setXEntrySpace(4f);
            List<BarEntry> yVals1 = new ArrayList<>();

            for (TransactionHistory item : listTransaction) {
                // The x value is the item's position in listTransaction, 0 being the oldest month
                // shown.
                yVals1.add(new BarEntry(listTransaction.indexOf(item), item.getAmount_charge()));
            }

            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setBarBorderColor(ContextCompat.getColor(_mActivity, R.color.colorChartGray));
            set1.setColor(ContextCompat.getColor(_mActivity, R.color.colorChartGray));
            set1.setHighLightColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
            set1.setHighLightAlpha(255);

            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(tfLight);
            // Bar width grows with the number of months: 6 months give 0.6 and 3 give 0.3 of the
            // unit spacing.
            data.setBarWidth(listTransaction.size() / 10f);
            // With no months the data is left unset so the chart shows its no-data text.
            if (listTransaction.size() > 0) {
                chart.setData(data);
            }
            chart.invalidate();
            chart.highlightValue(6f, 0);
            chart.invalidate();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Đăng ký nhận email thể hiện nội dung tra cứu cước qua email
     */
    @OnClick(R.id.btRegister)
    void clickRegister() {
        // The register reply in onResponse opens the OTP dialog for this address and clears the
        // field.
        appUtils.showHideKeyboard(_mActivity, 0);
        apiMyMobifone.registerEmail(etEmail.getText().toString());
        // Kept after the call so the OTP dialog built from the reply can show the address and
        // resend to it.
        emailText = etEmail.getText().toString();
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        // The survey is shown before the fragment is popped, while the activity is still the one
        // hosting it.
        appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID2"));
        pop();
    }

    @OnClick(R.id.btKHDN)
    void clickKHDN() {
        // Opens the KHDN charge history screen through the activity-scoped event bus; the button
        // is shown only when the phone-info reply marks the line with isKHDN equal to 1.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(KhdnChargeHistoryFragment.newInstance()));
    }

    /**
     * Hiển thị fragment
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-enables OTP error toasts once the fragment is back on screen.
        isShowToast = true;
    }

    /**
     * Fragment ẩn đi
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        try {
            // Hides the keyboard and closes any open dialog while the fragment is hidden. Any
            // exception, such as when no dialog has been created, is only logged.
            isShowToast = false;
            appUtils.showHideKeyboard(_mActivity, 0);
            appUtils.showHideKeyboard(_mActivity, etEmail, 0);
            dialog.dismiss();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Callback API
     */
    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        // The loading indicator is dismissed first for every reply; branches that start another
        // request show it again.
        super.onResponse(jsonObject, url);
        hudLoading.dismiss();
        JSONArray errors = jsonObject.optJSONArray("errors");
        if (errors != null) {
            try {
                // Error 909 from the file request means verification is needed. Smart OTP opens
                // with type 5 if available, otherwise an OTP is requested with typeOtp set to
                // fingerprint.
                if (url.equals("https://api.carrier.example/api/pne/get-files") && errors.optJSONObject(0).optInt("code") == 909) {
                    String phoneNumber = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    if (!appPref.getString("token_smart_otp_" + phoneNumber).isEmpty() && !appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 5);
                        startActivityForResult(intent, OTP_CHARGE_HISTORY);
                    } else {
                        hudLoading.show();
                        typeOtp = "fingerprint";
                        apiMyMobifone.getOtpFactory("fingerprint");
                        apiMyMobifone.setCallBack(this);
                    }
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }

            // Every error reply shows its first message and returns, so no case in the switch
            // below runs for it.
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), 1).show();
            return;
        }
        switch (url) {
            case "https://api.carrier.example/api/others/recent-customer":
                try {
                    // Tạo cuộc khảo sát nhỏ
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Copies the survey profile fields into preferences before showing the
                        // survey. getString throws on a missing key, so later fields are not
                        // stored when an earlier one is absent.
                        appPref.setString("typeAge", data.getString("typeAge"));
                        appPref.setString("location", data.getString("location"));
                        appPref.setString("sex", data.getString("sex"));
                        appPref.setString("arpuGroup", data.getString("arpuGroup"));
                        appPref.setString("jobGroup", data.getString("jobGroup"));
                        appPref.setString("rfm", data.getString("rfm"));
                        appPref.setString("isdn_encrypt", data.getString("isdn_encrypt"));
                        appUtils.showSurvey(_mActivity, appPref, appPref.getString("SampleSurvey_InterceptID2"));
                    }
                    errors = jsonObject.optJSONArray("errors");
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/auth/getotpfactor2":
                // Lấy OTP xong, chuyển sang màn hình xác thực
                try {
                    if (jsonObject.optJSONArray("errors") == null) {
                        // Records when the OTP was sent; clickCharge uses this for its 60-second
                        // reuse window.
                        appPref.setCurrentTime(System.currentTimeMillis());
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        // Stores the OTP type as well, so the reuse check in clickCharge reopens
                        // the screen only for a charge OTP (type 6).
                        if (typeOtp.equals("charge")) {
                            appPref.setTypeOtp(6);
                            intent.putExtra("type", 6);
                        } else {
                            appPref.setTypeOtp(5);
                            intent.putExtra("type", 5);
                        }

                        startActivityForResult(intent, OTP_CHARGE_HISTORY);
                    } else {
                        if (isShowToast) {
                            Toasty.normal(_mActivity, jsonObject.optJSONArray("errors").optJSONObject(0).optString("message"), 0).show();
                        }
                    }

                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/user/getphoneinfo":
                // Hiển thị KHDN
                if (jsonObject.optJSONObject("data").optString("isKHDN").equals("1")) {
                    llKhdn.setVisibility(View.VISIBLE);
                } else {
                    llKhdn.setVisibility(View.GONE);
                }
                break;
            case "https://api.carrier.example/api/pne/get-sub-info":
                try {
                    // Stored for the type menu; optInt yields 0 when the key is absent, which
                    // hides the summary option.
                    cusType = jsonObject.optJSONObject("data").optInt("cusType");

                    listEmail.clear();
                    // The label is hidden when the reply has no listEmail key.
                    if (!jsonObject.optJSONObject("data").has("listEmail")) {
                        tvMsgLabelEmail.setVisibility(View.GONE);
                    } else {
                        tvMsgLabelEmail.setVisibility(View.VISIBLE);
                    }
                    // An absent key gives an empty string, which Gson turns into null, hence the
                    // null check before adding.
                    List<Email> emails = new Gson().fromJson(jsonObject.optJSONObject("data").optString("listEmail"), new TypeToken<List<Email>>() {
                    }.getType());
                    if (emails != null) {
                        listEmail.addAll(emails);
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/pne/get-amount-charge":
                // Dữ liệu đồ thị
                try {
                    JSONArray data = jsonObject.optJSONArray("data");
                    // Cached so the next onLazyInitView can draw the chart before the network
                    // replies; the month list is cached beside it for the month menu and default
                    // month.
                    appPref.setCacheDataChargeHistory(data.toString());
                    appPref.setString("list_month_pne", jsonObject.optString("listMonth"));
                    // Order matters: parseTransaction fills listTransaction and month, and
                    // loadChart then draws from that list.
                    parseTransaction();
                    loadChart();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/pne/get-files":
                // Hiển thị file pdf lịch sử cước
                try {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Uses the type field as it is when the reply arrives, so a change of type
                    // between request and reply opens the screen for the new type.
                    switch (type) {
                        case "notice":
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeFileReportFragment.newInstance(jsonArray.toString())));
                            break;
                        case "summary":
                        case "detail":
                            // Exactly one file opens directly in the PDF reader; zero or several
                            // go to the file list screen with the raw data string.
                            if (jsonArray.length() == 1) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PdfReaderFragment.newInstance(jsonArray.optString(0), 0, 0)));
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListPdfFragment.newInstance(jsonObject.optString("data"))));
                            }
                            break;
                    }

                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/pne/register":
            case "https://api.carrier.example/api/pne/resend-otp":
                // If an OTP dialog is already open, the reply is treated as a resend and only a
                // toast is shown. Otherwise a new OTP entry dialog is built for emailText.
                if (dialog != null && dialog.isShowing()) {
                    if (dialog != null && dialog.isShowing()) {
                        Toasty.normal(_mActivity, context.getString(R.string.title_resend_otp), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm_email);
                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                    TextView tvEmail = dialog.findViewById(R.id.tvEmail);
                    TextView tvMsgCheckEmail = dialog.findViewById(R.id.tvMsgCheckEmail);
                    EditText etOtp = dialog.findViewById(R.id.etOtp);
                    TextView tvResendOtp = dialog.findViewById(R.id.tvResendOtp);
                    tvEmail.setText(emailText);
                    tvTitle.setText(context.getString(R.string.fee_confirm_email));
                    tvContent.setText(context.getString(R.string.fee_sent_code_to_email));
                    tvMsgCheckEmail.setText(context.getString(R.string.fee_check_email_for_code));
                    SpannableString content = new SpannableString(context.getString(R.string.fee_resend_code));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    tvResendOtp.setText(content);
                    etOtp.setHint(context.getString(R.string.hint_otp));
                    Button btConfirm = dialog.findViewById(R.id.btConfirm);
                    btConfirm.setText(context.getString(R.string.confirm));
                    dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                    tvResendOtp.setOnClickListener(v -> {
                        hudLoading.show();
                        apiMyMobifone.pneResendOtp(emailText);
                    });
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                        if (etOtp.getText().toString().isEmpty()) {
                            Toasty.normal(_mActivity, context.getString(R.string.fee_check_email_for_code), Toast.LENGTH_SHORT).show();
                        } else {
                            hudLoading.show();
                            apiMyMobifone.activeEmail(tvEmail.getText().toString(), etOtp.getText().toString());
                        }
                    });
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                }
                // The field is cleared whenever a register or resend reply arrives, which also
                // disables the register button through the text watcher.
                etEmail.setText("");
                break;
            case "https://api.carrier.example/api/pne/active":
            case "https://api.carrier.example/api/pne/delete-mail":
                // After activation or deletion the current dialog is closed and sub-info is
                // reloaded, which refills the email list.
                if (dialog != null) {
                    dialog.dismiss();
                }
                hudLoading.show();
                apiMyMobifone.getSubInfo();
                break;
        }

    }

    /**
     * Hiển thị dialog xác thực vân tay
     */
    private void showDialogAuth() {
        // Replaces dialog, so a later onAuthFailed finds the try-again text in this fingerprint
        // dialog.
        dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fingerprint_auth);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(R.string.fingerprint_popup));
        TextView tvTryAgain = dialog.findViewById(R.id.tvTryAgain);
        tvTryAgain.setText(context.getString(R.string.fingerprint_tryagain));
        // Stops fingerprint listening whenever the dialog closes, whether by the user or by
        // onSupportInvisible.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from either OTP activity, both started with the shared request code,
        // sends the file request for the current type and month.
        if (requestCode == OTP_CHARGE_HISTORY && resultCode == Activity.RESULT_OK) {
            hudLoading.show();
            apiMyMobifone.getPneDetail(type, month);
        }
    }

    /**
     * Xác thực vân tay thành công
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // A fingerprint success opens the four-minute window checked in clickCharge, so repeat
        // requests in that time skip verification.
        appPref.setTypeOtp(5);
        appPref.setCurrentTimeRecharge(System.currentTimeMillis());
        hudLoading.show();
        apiMyMobifone.getPneDetail(type, month);
    }

    /**
     * Xác thực vân tay thất bại
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        try {
            // Reveals the try-again text on the current dialog. If no dialog exists, the failure
            // is only logged.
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
    public void onBelowMarshmallow() {

    }

}
