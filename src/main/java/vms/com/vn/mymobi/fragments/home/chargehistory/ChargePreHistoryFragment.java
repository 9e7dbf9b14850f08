/*
 * Shows a subscriber's monthly charge history as a bar chart, with a breakdown list for whichever
 * month is selected. History comes from a JSON array cached in preferences, or fetched from the
 * API when the cache is empty, and always refreshed afterwards. parseTransaction turns the cache
 * into listTransaction sorted by bill cycle, and loadChart draws one bar per month. loadChart then
 * highlights the newest bar, which fills the breakdown list. Tapping the call or service row needs
 * fingerprint, OTP or smart OTP confirmation unless a recent confirmation is still valid; other
 * rows open their detail screen directly.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.github.mikephil.charting.charts.BarChart;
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
import com.orhanobut.logger.Logger;
import com.qualtrics.digital.Qualtrics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.ChargeDetailAdapter;
import vms.com.vn.mymobi.customview.chart.DayAxisValueFormatter;
import vms.com.vn.mymobi.customview.chart.MyValueFormatter;
import vms.com.vn.mymobi.entity.ChargeDetail;
import vms.com.vn.mymobi.entity.TransactionPreHistory;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthCallback;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthHelper;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

/**
 * Fragment for the charge history screen; it is also the fingerprint callback and the API
 * callback, so auth and network results arrive in the methods below.
 */
public class ChargePreHistoryFragment extends BaseBackFragment implements FingerPrintAuthCallback, ApiMyMobifone.CallBack {
    /**
     * Request code shared by the OTP and smart OTP screens; onActivityResult checks it before
     * opening the detail.
     */
    public static int OTP_CHARGE_HISTORY = 1000;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvChargeDetail)
    RecyclerView rvChargeDetail;
    @BindView(R.id.tvTotalNumber)
    TextView tvTotalNumber;
    @BindView(R.id.tvMonth)
    TextView tvMonth;

    @BindView(R.id.chart)
    BarChart chart;

    /**
     * Month currently selected on the chart; openChargeDetail reads its cycle start and end.
     */
    private TransactionPreHistory transactionHistory;

    private ChargeDetailAdapter chargeDetailAdapter;
    /**
     * Months in ascending bill cycle order; a bar's x value is its index here.
     */
    private List<TransactionPreHistory> listTransaction = new ArrayList<>();
    private List<ChargeDetail> listChargeDetail = new ArrayList<>();
    private Dialog dialog;
    /**
     * True only while the fragment is visible, so OTP error toasts are not shown from the
     * background.
     */
    private boolean isShowToast = true;
    /**
     * Row last tapped in the breakdown list, kept so openChargeDetail can use it after auth
     * returns asynchronously.
     */
    private ChargeDetail currChargeDetail;

    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    protected Typeface tfLight;

    public static ChargePreHistoryFragment newInstance() {
        Bundle args = new Bundle();
        ChargePreHistoryFragment fragment = new ChargePreHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chargepre_history, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * With a cache present, the cached months are drawn at once without the loading indicator and
     * then refreshed in the background; with no cache, the loading indicator is shown until the
     * response arrives.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (!appPref.getCacheDataChargeHistory().isEmpty()) {
            parseTransaction();
            loadChart();
            apiMyMobifone.getTranscationHistory();
            apiMyMobifone.setCallBack(this);
        } else
            loadData();
    }

    /**
     * Pushes the toolbar below the status bar by setting its top margin to the status bar height,
     * creates the fingerprint helper and sets up fixed chart behaviour. Dragging, scaling and zoom
     * are off, so taps only select bars.
     */
    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(_mActivity, this);

        tvTitle.setText(context.getString(R.string.home_charging_history));

        chart.setDrawBarShadow(false);
        chart.setNoDataText("- - - -");
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Rebuilds the breakdown list for the tapped month; e.getX() is the bar's index into
            // listTransaction.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                try {
                    listChargeDetail.clear();
                    transactionHistory= listTransaction.get((int) e.getX());
                    tvTotalNumber.setText(appUtils.formatNumber(transactionHistory.getAll()) + "đ");
                    tvMonth.setText(String.format(context.getString(R.string.label_month),
                            appUtils.convertDate(transactionHistory.getBillCycle(), "yyyy-MM-dd", "MM/yyyy")));

                    // Row id 0 is the total and is always 100 percent. Each later row's share is
                    // part times 100 over the total, and 0 when the total is 0. For example, calls
                    // of 30000 out of 120000 give 25.
                    listChargeDetail.add(new ChargeDetail(0,
                            transactionHistory.getAll(),
                            100,
                            context.getString(R.string.charge_history_total),
                            transactionHistory.getBillCycle(),
                            transactionHistory.getCycleStart(),
                            transactionHistory.getCycleEnd()));

                    listChargeDetail.add(new ChargeDetail(1,
                            transactionHistory.getCall(),
                            transactionHistory.getAll() == 0 ? 0 : (transactionHistory.getCall() * 100 / transactionHistory.getAll()),
                            context.getString(R.string.charge_history_call),
                            transactionHistory.getBillCycle(),
                            transactionHistory.getCycleStart(),
                            transactionHistory.getCycleEnd()));

                    listChargeDetail.add(new ChargeDetail(4,
                            transactionHistory.getVas(),
                            transactionHistory.getAll() == 0 ? 0 : (transactionHistory.getVas() * 100 / transactionHistory.getAll()),
                            context.getString(R.string.charge_history_service),
                            transactionHistory.getBillCycle(),
                            transactionHistory.getCycleStart(),
                            transactionHistory.getCycleEnd()));

                    listChargeDetail.add(new ChargeDetail(3,
                            transactionHistory.getData(),
                            transactionHistory.getAll() == 0 ? 0 : transactionHistory.getData() * 100 / transactionHistory.getAll(),
                            context.getString(R.string.charge_history_data),
                            transactionHistory.getBillCycle(),
                            transactionHistory.getCycleStart(),
                            transactionHistory.getCycleEnd()));

                    listChargeDetail.add(new ChargeDetail(6,
                            transactionHistory.getPack(),
                            transactionHistory.getAll() == 0 ? 0 : (transactionHistory.getPack() * 100 / transactionHistory.getAll()),
                            context.getString(R.string.charge_history_package),
                            transactionHistory.getBillCycle(),
                            transactionHistory.getCycleStart(),
                            transactionHistory.getCycleEnd()));

                    // The subscription fee row is added only for phone type 2, matching
                    // parseTransaction, which reads that field only for the same type.
                    if (appPref.getTypePhone() == 2) {
                        listChargeDetail.add(new ChargeDetail(7,
                                transactionHistory.getSubscription_fee(),
                                transactionHistory.getAll() == 0 ? 0 : transactionHistory.getSubscription_fee() * 100 / transactionHistory.getAll(),
                                context.getString(R.string.subscription_fee),
                                transactionHistory.getBillCycle(),
                                transactionHistory.getCycleStart(),
                                transactionHistory.getCycleEnd()));
                    }

                    listChargeDetail.add(new ChargeDetail(5,
                            transactionHistory.getCvqt(),
                            transactionHistory.getAll() == 0 ? 0 : (transactionHistory.getCvqt() * 100 / transactionHistory.getAll()),
                            context.getString(R.string.charge_history_cvqt),
                            transactionHistory.getBillCycle(),
                            transactionHistory.getCycleStart(),
                            transactionHistory.getCycleEnd()));

                    // A new adapter is created on each selection; its click listener decides how
                    // each row id is opened.
                    chargeDetailAdapter = new ChargeDetailAdapter(_mActivity, listChargeDetail);
                    chargeDetailAdapter.setOnClickItemListener((item, position) -> {
                        currChargeDetail = item.get(position);
                        // Milliseconds left in a four-minute window since the last fingerprint
                        // success. While positive, the call and service rows open without asking
                        // again. For example, a success 60 seconds ago leaves 180000.
                        long recharge = 240000L - (System.currentTimeMillis() - appPref.getCurrentTimeRecharge());

                        switch (currChargeDetail.getId()) {
                            case 1: //call
                                appUtils.logEvent(_mActivity, "charginghistory_call", null);
                                if (recharge > 0)
                                    openChargeDetail();
                                else {
                                    // Fingerprint setting 0 means OTP is used. Smart OTP is used
                                    // only when a token is stored for the primary number and the
                                    // excluded functions setting does not contain OTPFactor2.
                                    if(appPref.getFingerAuth() == 0) {
                                        String defaultPhone =
                                                appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                        if (appPref.getString("token_smart_otp_" + defaultPhone).isEmpty() ||
                                                appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                                            // A requested OTP stays usable for one minute. If the
                                            // last request was this OTP type and is under a minute
                                            // old, the code entry screen reopens without
                                            // requesting a new code; otherwise a new code is
                                            // requested first.
                                            long otp = 60000L - (System.currentTimeMillis() - appPref.getCurrentTime());
                                            if (appPref.getTypeOtp() != 6 || otp <= 0) {
                                                hudLoading.show();
                                                apiMyMobifone.getOtpFactory("charge");
                                                apiMyMobifone.setCallBack(ChargePreHistoryFragment.this);
                                            } else {
                                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                                intent.putExtra("type", 6);
                                                startActivityForResult(intent, OTP_CHARGE_HISTORY);
                                            }
                                        } else {
                                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                            intent.putExtra("type", 6);
                                            startActivityForResult(intent, OTP_CHARGE_HISTORY);
                                        }
                                    } else {
                                        mFingerPrintAuthHelper.startAuth();
                                        showDialogAuth();
                                    }
                                }
                                break;
                            // Same auth flow as the call row; only the logged event differs, and
                            // openChargeDetail later sends this id to the service detail screen.
                            case 4: //service
                                appUtils.logEvent(_mActivity, "charginghistory_service", null);
                                if (recharge > 0)
                                    openChargeDetail();
                                else {
                                    if(appPref.getFingerAuth() == 0) {
                                        String defaultPhone =
                                                appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                        if (appPref.getString("token_smart_otp_" + defaultPhone).isEmpty() ||
                                                appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                                            long otp = 60000L - (System.currentTimeMillis() - appPref.getCurrentTime());
                                            if (appPref.getTypeOtp() != 6 || otp <= 0) {
                                                hudLoading.show();
                                                apiMyMobifone.getOtpFactory("charge");
                                                apiMyMobifone.setCallBack(ChargePreHistoryFragment.this);
                                            } else {
                                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                                intent.putExtra("type", 6);
                                                startActivityForResult(intent, OTP_CHARGE_HISTORY);
                                            }
                                        } else {
                                            Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                            intent.putExtra("type", 6);
                                            startActivityForResult(intent, OTP_CHARGE_HISTORY);
                                        }
                                    } else {
                                        mFingerPrintAuthHelper.startAuth();
                                        showDialogAuth();
                                    }
                                }
                                break;
                            // The total and subscription fee rows do nothing when tapped.
                            case 0:
                            case 7:
                                break;
                            // Data, international and package rows open their detail with no auth.
                            default:
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeDetailHistoryFragment.newInstance(currChargeDetail)));
                                break;
                        }
                    });
                    rvChargeDetail.setAdapter(chargeDetailAdapter);
                    chargeDetailAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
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
        chart.setNoDataText("- - - -");
        chart.setDrawGridBackground(false);
    }

    /**
     * Shows the loading indicator, which onResponse dismisses for any response.
     */
    private void loadData() {
        hudLoading.show();
        apiMyMobifone.getTranscationHistory();
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Rebuilds listTransaction from the cached JSON, skipping entries that are not objects;
     * missing numbers read as 0. Any failure is logged and leaves whatever was parsed so far.
     */
    private void parseTransaction() {
        try {
            listTransaction.clear();
            JSONArray jsArrData = new JSONArray(appPref.getCacheDataChargeHistory());
            for (int i = 0; i < jsArrData.length(); i++) {
                JSONObject objData = jsArrData.optJSONObject(i);
                if (objData != null) {
                    TransactionPreHistory preHistory = new TransactionPreHistory();
                    preHistory.setData(objData.optInt("data"));
                    preHistory.setPack(objData.optInt("package"));
                    preHistory.setVas(objData.optInt("vas"));
                    preHistory.setCvqt(objData.optInt("cvqt"));
                    preHistory.setCall(objData.optInt("call"));
                    preHistory.setBillCycle(objData.optString("billCycle"));
                    preHistory.setCycleStart(objData.optString("cycleStart"));
                    preHistory.setCycleEnd(objData.optString("cycleEnd"));
                    if (appPref.getTypePhone() == 2) {
                        preHistory.setSubscription_fee(objData.optInt("subscription_fee"));
                    }
                    listTransaction.add(preHistory);
                }
            }

            // Sorts by bill cycle parsed as yyyy-MM-dd, oldest first, so the last index is the
            // newest month.
            final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Collections.sort(listTransaction, new Comparator<TransactionPreHistory>() {
                @Override
                public int compare(TransactionPreHistory transactionHistory, TransactionPreHistory t1) {
                    try {
                        Date date1 = format.parse(transactionHistory.getBillCycle());
                        Date date2 = format.parse(t1.getBillCycle());
                        return date1.compareTo(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
            });
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * Draws one bar per month from listTransaction, with the bill cycles as x axis labels through
     * DayAxisValueFormatter. Run parseTransaction first, since the bars and labels come from that
     * list.
     */
    private void loadChart() {
        try {
            List<String> listLabel = new ArrayList<>();
            for (TransactionPreHistory item : listTransaction) {
                listLabel.add(item.getBillCycle());
            }

            DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(chart, listLabel);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(tfLight);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(7);
            xAxis.setAxisLineColor(ContextCompat.getColor(_mActivity, R.color.colorGreyChartVer4));
            xAxis.setValueFormatter(xAxisFormatter);

            // Left axis labels get a " K" suffix to match bar heights divided by 1000, and the
            // axis starts at 0.
            MyValueFormatter custom = new MyValueFormatter(" K");

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setTypeface(tfLight);
            leftAxis.setLabelCount(5, false);
            leftAxis.setValueFormatter(custom);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setAxisLineColor(ContextCompat.getColor(_mActivity, R.color.colorGreyChartVer4));
            leftAxis.setGridColor(ContextCompat.getColor(_mActivity, R.color.colorGreyChartVer4));
            leftAxis.setSpaceTop(15f);
            leftAxis.setAxisMinimum(0f);

            Legend l = chart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(9f);
            l.setTextSize(11f);
            l.setXEntrySpace(4f);

            // bar heights are shown in thousands
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            for (TransactionPreHistory item : listTransaction) {
                yVals1.add(new BarEntry(listTransaction.indexOf(item), item.getAll() / 1000));
            }

            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "");
            set1.setBarBorderColor(ContextCompat.getColor(_mActivity, R.color.colorGreyChartVer4));
            set1.setColor(ContextCompat.getColor(_mActivity, R.color.colorGreyChartVer4));
            set1.setHighLightAlpha(255);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            set1.setGradientColor(Color.rgb(153, 193, 12), Color.rgb(179, 130, 76));
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(tfLight);
            // Bar width grows with the month count; for example, six months give 0.6.
            data.setBarWidth(listTransaction.size() / 10f);

            chart.setData(data);
            chart.invalidate();

            // Selecting the last x goes through the same path as a tap, so it fills the detail
            // list; the last x is the newest month in ascending order.
            chart.highlightValue(listTransaction.size() - 1, 0);
            chart.invalidate();
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * Shows the survey, logs its contact id and then pops this fragment.
     */
    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        appUtils.showSurvey(_mActivity, appPref, appPref.getString("JaneDoeSurvey_InterceptID2"));
        Log.d("qualtrics_interceptId","clickBack: " + Qualtrics.instance().getQualtricsContactId(appPref.getString("JaneDoeSurvey_InterceptID2")));
        pop();
    }

    /**
     * Dispatches on the request URL. Any response dismisses the loading indicator first.
     */
    @Override
    public void onResponse(JSONObject object, String url) {
        super.onResponse(object, url);
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/transaction/history":
                try {
                    JSONArray jsArrData = object.optJSONArray("data");
                    // Only a non-empty array replaces the cache and redraws, so an empty result
                    // keeps the months already shown.
                    if (jsArrData.length() > 0) {
                        appPref.setCacheDataChargeHistory(jsArrData.toString());
                        parseTransaction();
                        loadChart();
                    }
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
                break;
            case "https://api.carrier.example/api/auth/getotpfactor2": {
                try {
                    // No errors array means the OTP was sent. The OTP type and time are recorded,
                    // which starts the one-minute reuse window checked in the row click handler,
                    // and the code entry screen opens. Otherwise the first error message is shown
                    // as a toast if the fragment is visible.
                    JSONArray jsArrError = object.optJSONArray("errors");
                    if (jsArrError == null) {
                        appPref.setTypeOtp(6);
                        appPref.setCurrentTime(System.currentTimeMillis());
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        intent.putExtra("type", 6);
                        startActivityForResult(intent, OTP_CHARGE_HISTORY);
                    } else {
                        if (isShowToast) {
                            Toast.makeText(_mActivity, jsArrError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
                break;
            }
            case "https://api.carrier.example/api/others/recent-customer":
                try {
                    // Stores the customer profile fields and then shows the survey. getString
                    // throws if a key is absent, so the remaining fields and the survey are
                    // skipped and the exception is logged.
                    JSONObject jObjData = object.optJSONObject("data");
                    if (jObjData != null) {
                        appPref.setString("typeAge", jObjData.getString("typeAge"));
                        appPref.setString("location", jObjData.getString("location"));
                        appPref.setString("sex", jObjData.getString("sex"));
                        appPref.setString("arpuGroup", jObjData.getString("arpuGroup"));
                        appPref.setString("jobGroup", jObjData.getString("jobGroup"));
                        appPref.setString("rfm", jObjData.getString("rfm"));
                        appPref.setString("isdn_encrypt", jObjData.getString("isdn_encrypt"));
                        appUtils.showSurvey(_mActivity, appPref, appPref.getString("JaneDoeSurvey_InterceptID2"));
                    }
                    JSONArray jsArrError = object.optJSONArray("errors");
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK opens the detail; any other result leaves it closed.
        if (requestCode == OTP_CHARGE_HISTORY && resultCode == Activity.RESULT_OK) {
            // Marks the OTP type, then opens the row saved in currChargeDetail.
            appPref.setTypeOtp(6);
            openChargeDetail();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
    }

    /**
     * Also stops fingerprint listening so the sensor is not held while the screen is hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
        mFingerPrintAuthHelper.stopAuth();
    }

    /**
     * Shows the fingerprint prompt while the helper listens. Dismissing the dialog in any way
     * stops the listening; openChargeDetail dismisses it after a success.
     */
    private void showDialogAuth() {
        dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fingerprint_auth);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.fingerprint_popup));
        ((TextView) dialog.findViewById(R.id.tvTryAgain)).setText(context.getString(R.string.fingerprint_tryagain));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                try {
                    mFingerPrintAuthHelper.stopAuth();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });
        dialog.show();
    }

    /**
     * Empty callbacks: these fingerprint availability cases take no action here.
     */
    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    /**
     * Records the success time, which starts the four-minute window that lets the call and service
     * rows open without asking again.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        appPref.setTypeOtp(6);
        appPref.setCurrentTimeRecharge(System.currentTimeMillis());
        openChargeDetail();
    }

    /**
     * Reveals the try again hint in the open dialog; errors, such as no dialog being shown, are
     * logged.
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        try {
            dialog.findViewById(R.id.tvTryAgain).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The service row opens a service detail screen. It gets a second ChargeDetail with id 2,
     * carrying the row's bill cycle and the selected month's cycle bounds. Every other row opens
     * the generic charge detail. The auth dialog is closed after the screen event is posted.
     */
    private void openChargeDetail() {
        try {
            if (currChargeDetail.getId() == 4) {

                ChargeDetail chargeServiceDetail = new ChargeDetail(
                        2,
                        0,
                        0,
                        "",
                        currChargeDetail.getBillCycle(),
                        transactionHistory.getCycleStart(),
                        transactionHistory.getCycleEnd()
                );
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailHistoryFragment.newInstance(currChargeDetail, chargeServiceDetail)));
            } else
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeDetailHistoryFragment.newInstance(currChargeDetail)));
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
