/*
 * Shows a loyalty feedback survey about airport services, collects the user's choices and sends
 * them to the server. onCreate binds the layout and fills in labels and prefilled values. It also
 * attaches text watchers and radio-group listeners that all call enableButton. enableButton
 * recomputes isAccept and the submit button's background each time, and chooseDate calls it again
 * after a date is picked. clickAccept sends nothing unless isAccept is true; otherwise it encodes
 * each answer as a string code and calls apiMyMobifone.loyaltyFeedback. onResponse and onError
 * dismiss the loading indicator, and a successful response closes the screen.
 */
package vms.com.vn.mymobi.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.RadioButtonWithTableLayout;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyFeedbackActivity extends BaseActivity implements ApiMyMobifone.CallBack, TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsgIntro)
    TextView tvMsgIntro;
    @BindView(R.id.tvMsgName)
    TextView tvMsgName;
    @BindView(R.id.etName)
    TextView etName;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvMsgFlightNumber)
    TextView tvMsgFlightNumber;
    @BindView(R.id.etFlightNumber)
    EditText etFlightNumber;
    @BindView(R.id.tvMsgFlightDate)
    TextView tvMsgFlightDate;
    @BindView(R.id.tvFlightDate)
    TextView tvFlightDate;
    @BindView(R.id.tvMsgStation)
    TextView tvMsgStation;
    @BindView(R.id.rgStation)
    RadioGroup rgStation;
    @BindView(R.id.rbDomestic)
    RadioButton rbDomestic;
    @BindView(R.id.rbInternational)
    RadioButton rbInternational;
    @BindView(R.id.tvMsgRate)
    TextView tvMsgRate;
    @BindView(R.id.tvMsgCounters)
    TextView tvMsgCounters;
    @BindView(R.id.rgCounters)
    RadioGroup rgCounters;
    @BindView(R.id.rbCountersGood)
    RadioButton rbCountersGood;
    @BindView(R.id.rbCountersNotGood)
    RadioButton rbCountersNotGood;
    @BindView(R.id.tvMsgCoutersReason)
    TextView tvMsgCountersReason;
    @BindView(R.id.etCountersReason)
    EditText etCountersReason;
    @BindView(R.id.tvMsgCheck)
    TextView tvMsgCheck;
    @BindView(R.id.rgCheck)
    RadioGroup rgCheck;
    @BindView(R.id.rbCheckGood)
    RadioButton rbCheckGood;
    @BindView(R.id.rbCheckNotGood)
    RadioButton rbCheckNotGood;
    @BindView(R.id.tvMsgCheckReason)
    TextView tvMsgCheckReason;
    @BindView(R.id.etCheckReason)
    EditText etCheckReason;
    @BindView(R.id.tvMsgExit)
    TextView tvMsgExit;
    @BindView(R.id.tvMsgNoteExit)
    TextView tvMsgNoteExit;
    @BindView(R.id.rgExit)
    RadioGroup rgExit;
    @BindView(R.id.rbExitGood)
    RadioButton rbExitGood;
    @BindView(R.id.rbExitNotGood)
    RadioButton rbExitNotGood;
    @BindView(R.id.tvMsgExitReason)
    TextView tvMsgExitReason;
    @BindView(R.id.etExitReason)
    EditText etExitReason;
    @BindView(R.id.tvMsgAirGate)
    TextView tvMsgAirGate;
    @BindView(R.id.rgAirGate)
    RadioGroup rgAirGate;
    @BindView(R.id.rbAirGateGood)
    RadioButton rbAirGateGood;
    @BindView(R.id.rbAirGateNotGood)
    RadioButton rbAirGateNotGood;
    @BindView(R.id.tvMsgAirGateReason)
    TextView tvMsgAirGateReason;
    @BindView(R.id.etAirGateReason)
    EditText etAirGateReason;
    @BindView(R.id.tvMsgRateService)
    TextView tvMsgRateService;
    @BindView(R.id.rgRateService)
    RadioButtonWithTableLayout rgRateService;
    @BindView(R.id.rbRateVeryGood)
    RadioButton rbRateVeryGood;
    @BindView(R.id.rbRateGood)
    RadioButton rbRateGood;
    @BindView(R.id.rbRateMedium)
    RadioButton rbRateMedium;
    @BindView(R.id.rbRateBad)
    RadioButton rbRateBad;
    @BindView(R.id.tvMsgOtherReason)
    TextView tvMsgOtherReason;
    @BindView(R.id.etOtherReason)
    EditText etOtherReason;
    @BindView(R.id.tvMsgLotusCard)
    TextView tvMsgLotusCard;
    @BindView(R.id.etLotusCard)
    EditText etLotusCard;
    @BindView(R.id.tvMsgLotusName)
    TextView tvMsgLotusName;
    @BindView(R.id.etLotusName)
    EditText etLotusName;
    @BindView(R.id.btAccept)
    Button btAccept;
    @BindView(R.id.tvMsgThanks)
    TextView tvMsgThanks;
    @BindView(R.id.llCountersReason)
    LinearLayout llCountersReason;
    @BindView(R.id.llCheck)
    LinearLayout llCheck;
    @BindView(R.id.llExit)
    LinearLayout llExit;
    @BindView(R.id.llAirGate)
    LinearLayout llAirGate;

    /**
     * Written only by enableButton and read by clickAccept. It starts false, so the button does
     * nothing until the required fields are filled.
     */
    private boolean isAccept = false;
    /**
     * Starts at the current time and later holds the last picked flight date. It is handed back to
     * the picker so the dialog reopens on that date.
     */
    Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_loyalty_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height through a top margin.
        params.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.loyalty_feedback));
        tvMsgIntro.setText(context.getString(R.string.loyalty_feedback_intro));
        tvMsgName.setText(context.getString(R.string.loyalty_feedback_name));
        // The name is prefilled before the text watchers are attached, so this setText does not
        // call enableButton.
        etName.setText(appPref.getUserName());
        tvMsgPhone.setText(context.getString(R.string.loyalty_feedback_phone));
        tvPhone.setText(appPref.getPhoneNumber());
        tvMsgFlightNumber.setText(context.getString(R.string.loyalty_feedback_flight_number));
        tvMsgFlightDate.setText(context.getString(R.string.loyalty_feedback_date_flight));
        tvMsgStation.setText(context.getString(R.string.loyalty_feedback_station));
        rbDomestic.setText(context.getString(R.string.loyalty_feedback_domestic));
        rbInternational.setText(context.getString(R.string.loyalty_feedback_international));
        tvMsgRate.setText(context.getString(R.string.loyalty_feedback_rate));
        tvMsgCounters.setText(context.getString(R.string.loyalty_feedback_counters));
        rbCountersGood.setText(context.getString(R.string.loyalty_feedback_good));
        rbCountersNotGood.setText(context.getString(R.string.loyalty_feedback_not_good));
        tvMsgCountersReason.setText(context.getString(R.string.loyalty_feedback_specify_not_good));
        etCountersReason.setHint(context.getString(R.string.loyalty_feedback_why));
        tvMsgCheck.setText(context.getString(R.string.loyalty_feedback_security_check));
        rbCheckGood.setText(context.getString(R.string.loyalty_feedback_good));
        rbCheckNotGood.setText(context.getString(R.string.loyalty_feedback_not_good));
        tvMsgCheckReason.setText(context.getString(R.string.loyalty_feedback_specify_not_good));
        etCheckReason.setHint(context.getString(R.string.loyalty_feedback_why));
        tvMsgExit.setText(context.getString(R.string.loyalty_feedback_exit));
        tvMsgNoteExit.setText(context.getString(R.string.loyalty_feedback_applicable_international));
        rbExitGood.setText(context.getString(R.string.loyalty_feedback_good));
        rbExitNotGood.setText(context.getString(R.string.loyalty_feedback_not_good));
        tvMsgExitReason.setText(context.getString(R.string.loyalty_feedback_specify_not_good));
        tvMsgAirGate.setText(context.getString(R.string.loyalty_feedback_air_gates));
        rbAirGateGood.setText(context.getString(R.string.loyalty_feedback_good));
        rbAirGateNotGood.setText(context.getString(R.string.loyalty_feedback_not_good));
        tvMsgAirGateReason.setText(context.getString(R.string.loyalty_feedback_specify_not_good));
        etAirGateReason.setHint(context.getString(R.string.loyalty_feedback_why));
        etExitReason.setHint(context.getString(R.string.loyalty_feedback_why));
        tvMsgRateService.setText(context.getString(R.string.loyalty_feedback_rate_service));
        rbRateVeryGood.setText(context.getString(R.string.loyalty_feedback_rate_very_good));
        rbRateGood.setText(context.getString(R.string.loyalty_feedback_rate_good));
        rbRateMedium.setText(context.getString(R.string.loyalty_feedback_rate_medium));
        rbRateBad.setText(context.getString(R.string.loyalty_feedback_rate_bad));
        tvMsgOtherReason.setText(context.getString(R.string.loyalty_feedback_other));
        etOtherReason.setHint(context.getString(R.string.loyalty_feedback_enter_feedback_other));
        tvMsgThanks.setText(context.getString(R.string.loyalty_feedback_thanks));
        tvMsgLotusCard.setText(context.getString(R.string.loyalty_feedback_lotus_card));
        etLotusCard.setHint(context.getString(R.string.loyalty_feedback_enter_lotus_card));
        tvMsgLotusName.setText(context.getString(R.string.loyalty_feedback_lotus_name));
        etLotusName.setText(appPref.getUserName());
        btAccept.setText(context.getString(R.string.loyalty_feedback_submit));

        // Only these four fields are watched because they are the required text inputs. The flight
        // date is not an EditText and is rechecked in chooseDate. The reason and other-feedback
        // fields are optional, so they are not watched.
        etName.addTextChangedListener(this);
        etFlightNumber.addTextChangedListener(this);
        etLotusName.addTextChangedListener(this);
        etLotusCard.addTextChangedListener(this);

        // Inside the station group, switching to or from international changes rbInternational's
        // state and fires this listener. enableButton then adds or drops the exit-rating
        // requirement. Choosing domestic when nothing was selected leaves rbInternational
        // unchanged and fires nothing, but no requirement changes in that case.
        rbInternational.setOnCheckedChangeListener((buttonView, isChecked) -> {
            enableButton();
        });

        // The reason field is shown only while "not good" is checked. Hiding it does not clear
        // etCountersReason, and clickAccept reads that text either way. The check, exit and air
        // gate groups below follow the same pattern.
        rgCounters.setOnCheckedChangeListener((group, checkedId) -> {
            if (rbCountersNotGood.isChecked()) {
                llCountersReason.setVisibility(View.VISIBLE);
            } else
                llCountersReason.setVisibility(View.GONE);
            enableButton();
        });

        rgCheck.setOnCheckedChangeListener((group, checkedId) -> {
            if (rbCheckNotGood.isChecked()) {
                llCheck.setVisibility(View.VISIBLE);
            } else
                llCheck.setVisibility(View.GONE);
            enableButton();
        });

        rgExit.setOnCheckedChangeListener((group, checkedId) -> {
            if (rbExitNotGood.isChecked()) {
                llExit.setVisibility(View.VISIBLE);
            } else
                llExit.setVisibility(View.GONE);
            enableButton();
        });

        rgAirGate.setOnCheckedChangeListener((group, checkedId) -> {
            if (rbAirGateNotGood.isChecked()) {
                llAirGate.setVisibility(View.VISIBLE);
            } else
                llAirGate.setVisibility(View.GONE);
            enableButton();
        });
    }

    /**
     * Sets isAccept to true only when all of these hold: counters, security check, air gate and
     * overall rate each have a choice; name, flight number, flight date, Lotus card and Lotus name
     * are non-empty; and, for an international flight, exit has a choice. For example, a domestic
     * flight with everything filled but no exit choice passes. The same form marked international
     * fails.
     */
    private void enableButton() {
        String name = etName.getText().toString();
        String flightNumber = etFlightNumber.getText().toString();
        String flightDate = tvFlightDate.getText().toString();
        String lotusCard = etLotusCard.getText().toString();
        String lotusName = etLotusName.getText().toString();

        // The flight date text stays empty until a date is picked, so this condition cannot pass
        // before chooseDate has run. None of the reason texts take part in it.
        if ((rbCountersGood.isChecked() || rbCountersNotGood.isChecked())
                && (rbCheckGood.isChecked() || rbCheckNotGood.isChecked())
                && (rbAirGateGood.isChecked() || rbAirGateNotGood.isChecked())
                && (rbRateBad.isChecked() || rbRateMedium.isChecked() || rbRateGood.isChecked() || rbRateVeryGood.isChecked())
                && !name.isEmpty() && !flightNumber.isEmpty() && !flightDate.isEmpty() && !lotusCard.isEmpty() && !lotusName.isEmpty()) {

            // The button turns blue first and is switched back to disabled below if the
            // international exit rule is not met.
            btAccept.setBackgroundResource(R.drawable.btn_blue);
            isAccept = true;

            // The exit rating is only required for international flights
            if (rbInternational.isChecked()) {
                if (!rbExitNotGood.isChecked() && !rbExitGood.isChecked()) {
                    isAccept = false;
                    btAccept.setBackgroundResource(R.drawable.btn_disable);
                }
            }
        } else {
            isAccept = false;
            btAccept.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    @OnClick(R.id.tvFlightDate)
    public void chooseDate() {
        // The callback stores the picked calendar and writes it as dd/MM/yyyy using Locale.US, so
        // the digits and order do not depend on the device locale. It then revalidates the form.
        new WDatePickerDialog(this, myCalendar, 0, myCalendar -> {
            this.myCalendar = myCalendar;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            tvFlightDate.setText(sdf.format(this.myCalendar.getTime()));
            enableButton();
            appUtils.showHideKeyboard(this, 0);
        }).show();
    }

    @OnClick(R.id.btAccept)
    public void clickAccept() {
        // The button stays clickable when greyed out, because only its background changes, so this
        // flag is what blocks an incomplete submit.
        if (!isAccept)
            return;

        String name = etName.getText().toString();
        // The phone number is read from preferences, which is the same source that filled tvPhone
        // in initView.
        String phone = appPref.getPhoneNumber();
        String flight_number = etFlightNumber.getText().toString();
        String flight_date = tvFlightDate.getText().toString();
        // "0" only when domestic is checked; otherwise "1", including when neither station has
        // been chosen.
        String station = rbDomestic.isChecked() ? "0" : "1";
        // The good/not-good answers map to "1" for good and "0" otherwise. Exit also yields "0"
        // when it was never answered, as on a domestic flight.
        String counters = rbCountersGood.isChecked() ? "1" : "0";
        String counters_reason = etCountersReason.getText().toString();
        String check = rbCheckGood.isChecked() ? "1" : "0";
        String check_reason = etCheckReason.getText().toString();
        String exit = rbExitGood.isChecked() ? "1" : "0";
        String exit_reason = etExitReason.getText().toString();
        String air_gate = rbAirGateGood.isChecked() ? "1" : "0";
        String air_gate_reason = etAirGateReason.getText().toString();
        // Mapping: very good is "3", good "2", medium "1", and bad stays "0". enableButton
        // requires one rate choice, so "0" here means bad.
        String rate = "0";
        if (rbRateVeryGood.isChecked()) {
            rate = "3";
        } else if (rbRateGood.isChecked()) {
            rate = "2";
        } else if (rbRateMedium.isChecked()) {
            rate = "1";
        }
        String other_reason = etOtherReason.getText().toString();
        String lotus_card = etLotusCard.getText().toString();
        String lotus_name = etLotusName.getText().toString();
        // Sends the site name with Vietnamese diacritics when the native language preference is
        // "vi" and in plain letters otherwise.
        String site_id = appPref.getNativeLanguage().equals("vi") ? "Nội Bài" : "Noi Bai";

        // The loading indicator shown here is dismissed in onResponse or onError.
        hudLoading.show();
        apiMyMobifone.loyaltyFeedback(name, phone, flight_number, flight_date, station, counters, counters_reason, check, check_reason, exit, exit_reason, air_gate, air_gate_reason, rate, other_reason, lotus_card, lotus_name, site_id);
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.ivBack)
    public void clickBack() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in the four watched fields revalidates the whole form.
        enableButton();
    }

    @Override
    public void onResponse(JSONObject jsonObject, String api) {
        hudLoading.dismiss();
        try {
            // A true "data" value means success: a long toast is shown and the screen closes.
            // Otherwise the message of the first entry in "errors" is shown. An empty errors array
            // or a missing "message" throws here and is only logged.
            if (jsonObject.optBoolean("data")) {
                Toast.makeText(this, context.getString(R.string.loyalty_feedback_success), Toast.LENGTH_LONG).show();
                finish();
            } else {
                if (jsonObject.optJSONArray("errors") != null) {
                    JSONObject errorObj = jsonObject.getJSONArray("errors").getJSONObject(0);
                    Toast.makeText(this, errorObj.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onError(ANError anError, String api) {
        // Only the indicator is dismissed and no message is shown. The form keeps its values and
        // isAccept is unchanged, so the user can submit again.
        hudLoading.dismiss();
    }
}
