/*
 * Shows one month's charge figures in a two-column table and lets the user pick another month.
 * onCreateView binds the views and starts at the current month. initView builds a month/year
 * string, puts it in the title, shows the loading indicator and requests that month's data.
 * onResponse parses the reply into a KhdnChargeHistoryModel, and updateUI copies the model's
 * fields into the table. The picker listener rejects future months; otherwise it stores the choice
 * and calls initView again, so every month change goes through the same request path.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dewinjm.monthyearpicker.MonthFormat;
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.KhdnChargeHistoryModel;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class KhdnChargeHistoryFragment extends BaseBackFragment {

    /**
     * Fields ending in DN show the model's getEnterprise values. Their unsuffixed partners show
     * the matching getIndividual values, paired in updateUI.
     */
    @BindView(R.id.tvMonthly)
    TextView tvMonthly;
    @BindView(R.id.tvMonthlyDN)
    TextView tvMonthlyDN;
    @BindView(R.id.tvTariffPackage)
    TextView tvTariffPackage;
    @BindView(R.id.tvTariffPackageDN)
    TextView tvTariffPackageDN;
    @BindView(R.id.tvNationalCall)
    TextView tvNationalCall;
    @BindView(R.id.tvNationalCallDN)
    TextView tvNationalCallDN;
    @BindView(R.id.tvInternationalCall)
    TextView tvInternationalCall;
    @BindView(R.id.tvInternationalCallDN)
    TextView tvInternationalCallDN;
    @BindView(R.id.tvValueAddedServices)
    TextView tvValueAddedServices;
    @BindView(R.id.tvValueAddedServicesDN)
    TextView tvValueAddedServicesDN;
    @BindView(R.id.tvInternationalRoaming)
    TextView tvInternationalRoaming;
    @BindView(R.id.tvInternationalRoamingDN)
    TextView tvInternationalRoamingDN;
    @BindView(R.id.tvPromotion)
    TextView tvPromotion;
    @BindView(R.id.tvPromotionDN)
    TextView tvPromotionDN;
    @BindView(R.id.tvRefund)
    TextView tvRefund;
    @BindView(R.id.tvRefundDN)
    TextView tvRefundDN;
    @BindView(R.id.tvTotalAmountDue)
    TextView tvTotalAmountDue;
    @BindView(R.id.tvTotalAmountDueDN)
    TextView tvTotalAmountDueDN;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Hidden when the history request returns errors or its data cannot be parsed. Shown again by
     * the next successful parse.
     */
    @BindView(R.id.tlContent)
    TableLayout tlContent;

    private Calendar calendar;
    /**
     * Holds a month counted from 1 to 12. yearSelected holds the full year.
     */
    private int monthSelected;
    private int yearSelected;
    private AppUtils appUtils;

    private ApiMyMobifone apiMyMobifone;

    private KhdnChargeHistoryModel khdnChargeHistoryModel;
    private AppPref appPref;

    /**
     * Month and year joined by a slash, with the month written without a leading zero. The same
     * string is sent in the request and shown in the title.
     */
    private String timeDate = "";


    public KhdnChargeHistoryFragment() {
    }

    /**
     * Arguments are an empty Bundle. Nothing here reads them; the fragment always starts from the
     * current month.
     */
    public static KhdnChargeHistoryFragment newInstance() {
        KhdnChargeHistoryFragment fragment = new KhdnChargeHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_khdn_charge_history, container, false);
        ButterKnife.bind(this, view);

        calendar = Calendar.getInstance();
        // The client reports back through onResponse once initView registers this fragment as its
        // callback.
        apiMyMobifone = new ApiMyMobifone(context);
        // Calendar.MONTH counts from 0: plus one gives the month counted from 1, as the picker
        // listener below stores it.
        monthSelected = calendar.get(Calendar.MONTH) + 1;
        yearSelected = calendar.get(Calendar.YEAR);
        initView();
        return view;
    }

    private void initView() {
        // Rebuilt from the current selection on every call, so a picker change reaches both the
        // title and the request.
        timeDate = monthSelected + "/" + yearSelected;
        tvTitle.setText(context.getString(R.string.khdn_tracuoc_title2, timeDate));
        // The indicator stays up until onResponse dismisses it, which happens for errors and
        // successes alike.
        hudLoading.show();
        apiMyMobifone.historyKHDN(timeDate);

        apiMyMobifone.setCallBack(this);

    }

    @OnClick(R.id.ivBack)
    public void back() {
        pop();
    }

    @OnClick(R.id.ivCalendar)
    public void clickChooseMonthYear() {
        displayMonthYearPickerDialogFragment();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);

        // Dismissed before any branching, so every path through onResponse closes the indicator.
        hudLoading.dismiss();
        // A non-null "errors" array means failure. Only the first entry's message is shown,
        // whichever URL the reply came from.
        JSONArray error = response.optJSONArray("errors");
        if (error != null) {
            Toasty.normal(_mActivity, error.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
            // Only a failed history request hides the table. Errors for other URLs leave it as it
            // was.
            if ("https://api.carrier.example/api/transaction/history-khdn".equals(url)) {
                tlContent.setVisibility(View.GONE);
            }
            return;
        }

        // Replies for other URLs match no case and change nothing here.
        switch (url) {
            case "https://api.carrier.example/api/transaction/history-khdn":
                try {
                    // A missing "data" object throws inside the try. The exception is printed
                    // and the table is hidden so figures from an earlier month do not stay.
                    khdnChargeHistoryModel = new Gson().fromJson(Objects.requireNonNull(response.optJSONObject("data")).toString(),
                            new TypeToken<KhdnChargeHistoryModel>() {
                            }.getType());
                    // Shown again here because an earlier error or failed parse may have hidden
                    // it.
                    tlContent.setVisibility(View.VISIBLE);
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                    tlContent.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Opens on the month now selected. The stored month minus one is the picker's 0-based index,
     * so a stored 3 opens the picker at index 2.
     */
    private MonthYearPickerDialogFragment createDialog() {
        return MonthYearPickerDialogFragment
                .getInstance(monthSelected - 1, yearSelected, null, MonthFormat.LONG);
    }

    private void displayMonthYearPickerDialogFragment() {
        MonthYearPickerDialogFragment dialogFragment = createDialog();
        dialogFragment.setOnDateSetListener((year, monthOfYear) -> {
            // The picker reports a 0-based monthOfYear; adding one matches the form monthSelected
            // uses.
            int month = monthOfYear + 1;
            // A fresh Calendar is read when the user confirms, so the limit is the month current
            // at that moment. For example, if it is now month 5, month 6 of this year is rejected,
            // while month 5 or any month of an earlier year is accepted.
            Calendar calendar = Calendar.getInstance();
            // Months after the current one are rejected
            if (year > calendar.get(Calendar.YEAR)
                    || (year == calendar.get(Calendar.YEAR)
                    && month > calendar.get(Calendar.MONTH) + 1)) {
                Toast.makeText(context, context.getString(R.string.bill_validate),
                        Toast.LENGTH_SHORT)
                        .show();
            } else {

                // State changes only for accepted picks, so a rejected choice leaves the previous
                // month and table untouched.
                monthSelected = month;
                yearSelected = year;
                initView();
            }

        });
        dialogFragment.show(getFragmentManager(), null);

    }

    /**
     * Needs khdnChargeHistoryModel to be set; it is called only right after a successful parse.
     * Each getter's result is set as text unchanged, so any formatting of the amounts comes from
     * the model. Rows pair the getters by suffix: Fee, Pkg, Nat, Int, Vas, Rmqt, PromAmount,
     * PriorDebit and TotCharge.
     */
    private void updateUI() {
        tvMonthly.setText(khdnChargeHistoryModel.getIndividualChargeFee());
        tvMonthlyDN.setText(khdnChargeHistoryModel.getEnterpriseChargeFee());
        tvTariffPackage.setText(khdnChargeHistoryModel.getIndividualChargePkg());
        tvTariffPackageDN.setText(khdnChargeHistoryModel.getEnterpriseChargePkg());
        tvNationalCall.setText(khdnChargeHistoryModel.getIndividualChargeNat());
        tvNationalCallDN.setText(khdnChargeHistoryModel.getEnterpriseChargeNat());
        tvInternationalCall.setText(khdnChargeHistoryModel.getIndividualChargeInt());
        tvInternationalCallDN.setText(khdnChargeHistoryModel.getEnterpriseChargeInt());
        tvValueAddedServices.setText(khdnChargeHistoryModel.getIndividualChargeVas());
        tvValueAddedServicesDN.setText(khdnChargeHistoryModel.getEnterpriseChargeVas());
        tvInternationalRoaming.setText(khdnChargeHistoryModel.getIndividualChargeRmqt());
        tvInternationalRoamingDN.setText(khdnChargeHistoryModel.getEnterpriseChargeRmqt());
        tvPromotion.setText(khdnChargeHistoryModel.getIndividualPromAmount());
        tvPromotionDN.setText(khdnChargeHistoryModel.getEnterprisePromAmount());
        tvRefund.setText(khdnChargeHistoryModel.getIndividualPriorDebit());
        tvRefundDN.setText(khdnChargeHistoryModel.getEnterprisePriorDebit());
        tvTotalAmountDue.setText(khdnChargeHistoryModel.getIndividualTotCharge());
        tvTotalAmountDueDN.setText(khdnChargeHistoryModel.getEnterpriseTotCharge());
    }

}
