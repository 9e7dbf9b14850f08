/*
 * Shows a loyalty-membership registration form, fills it from a JSON object passed in the
 * launching intent, and submits it with an OTP through the API client. onCreate binds the views
 * and loads the province and nationality lists, from preferences or by request. It then attaches
 * focus and text listeners and fills the fields from the intent JSON. Every watched edit or focus
 * change runs enableButton, which recolors the accept button and toggles warning labels.
 * clickAccept writes the edited values back into that same JSON object and sends it. onResponse
 * routes each result by request tag, either to a result dialog or to refreshing the cached lists,
 * and onError reports failures.
 */
package vms.com.vn.mymobi.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.entity.National;
import vms.com.vn.mymobi.entity.Province;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * The activity is its own API callback, so every request result comes back through onResponse or
 * onError. It is also the shared TextWatcher for several inputs, so any edit in them runs
 * enableButton.
 */
public class FormLoyaltyActivity extends BaseActivity implements ApiMyMobifone.CallBack, TextWatcher {

    @BindView(R.id.llHeader)
    LinearLayout llHeader;

    @BindView(R.id.tvLabelSex)
    TextView tvLabelSex;

    @BindView(R.id.tvLabelOtp)
    TextView tvLabelOtp;

    @BindView(R.id.rbMale)
    RadioButton rbMale;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rbFeMale)
    RadioButton rbFeMale;

    @BindView(R.id.etOtp)
    EditText etOtp;

    @BindView(R.id.tvLabelName)
    TextView tvLabelName;

    @BindView(R.id.etTypeMember)
    EditText etTypeMember;

    @BindView(R.id.tvLabelTypeMember)
    TextView tvLabelTypeMember;

    @BindView(R.id.etRankMember)
    EditText etRankMember;

    @BindView(R.id.tvLabelRankMember)
    TextView tvLabelRankMember;

    @BindView(R.id.etService)
    EditText etService;

    @BindView(R.id.tvLabelService)
    TextView tvLabelService;

    @BindView(R.id.etSupplier)
    EditText etSupplier;

    @BindView(R.id.tvLabelSupplier)
    TextView tvLabelSupplier;

    @BindView(R.id.etStatus)
    EditText etStatus;

    @BindView(R.id.tvLabelStatus)
    TextView tvLabelStatus;

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.tvLabelEmail)
    TextView tvLabelEmail;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @BindView(R.id.tvLabelNotiPoint)
    TextView tvLabelNotiPoint;

    @BindView(R.id.tvNotiPoint)
    TextView tvNotiPoint;

    @BindView(R.id.tvLabelTransferPoint)
    TextView tvLabelTransferPoint;

    @BindView(R.id.tvTransferPoint)
    TextView tvTransferPoint;

    @BindView(R.id.btAccept)
    Button btAccept;

    @BindView(R.id.etBirthday)
    EditText etBirthday;

    @BindView(R.id.tvLabelBirthday)
    TextView tvLabelBirthday;

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.tvLabelPhone)
    TextView tvLabelPhone;

    @BindView(R.id.tvLabelAddress)
    TextView tvLabelAddress;

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.tvLabelNational)
    TextView tvLabelNational;

    @BindView(R.id.etNational)
    EditText etNational;

    @BindView(R.id.tvLabelIdNo)
    TextView tvLabelIdNo;

    @BindView(R.id.etIdNo)
    EditText etIdNo;

    @BindView(R.id.tvLabelDate)
    TextView tvLabelDate;

    @BindView(R.id.etDate)
    EditText etDate;

    @BindView(R.id.tvLabelPlace)
    TextView tvLabelPlace;

    @BindView(R.id.tvLabelPayAddress)
    TextView tvLabelPayAddress;

    @BindView(R.id.etPlace)
    EditText etPlace;

    @BindView(R.id.tvLabelStartDate)
    TextView tvLabelStartDate;

    @BindView(R.id.etPayAddress)
    EditText etPayAddress;

    @BindView(R.id.etStartDate)
    EditText etStartDate;

    /**
     * The tvVerify labels are inline warnings. The focus listeners and enableButton switch them
     * between VISIBLE and INVISIBLE, so the layout keeps their space either way.
     */
    @BindView(R.id.tvVerifyAddress)
    TextView tvVerifyAddress;
    @BindView(R.id.tvVerifyIdNo)
    TextView tvVerifyIdNo;
    @BindView(R.id.tvVerifyName)
    TextView tvVerifyName;
    @BindView(R.id.tvVerifyEmail)
    TextView tvVerifyEmail;
    @BindView(R.id.tvVerifyBirthday)
    TextView tvVerifyBirthday;
    @BindView(R.id.tvVerifyDate)
    TextView tvVerifyDate;
    @BindView(R.id.tvVerifyPlace)
    TextView tvVerifyPlace;
    @BindView(R.id.tvVerifyStartDate)
    TextView tvVerifyStartDate;
    @BindView(R.id.tvVerifyOtp)
    TextView tvVerifyOtp;
    @BindView(R.id.tvVerifyPayAddress)
    TextView tvVerifyPayAddress;
    @BindView(R.id.tvVerifyNational)
    TextView tvVerifyNational;

    /**
     * Holds the record from the intent extra "data", and the same object is later sent as the
     * request body. Keys that clickAccept never overwrites, such as "isdn" or "vipType", are sent
     * back exactly as they were received.
     */
    private JSONObject data = new JSONObject();
    /**
     * Assigned here and never read elsewhere in this class.
     */
    private int typeClickDate = -1;
    /**
     * Stores the selected province by code while etPlace shows its name. It starts from the
     * record's "idPlace" and changes only when an entry is picked in the province popup.
     */
    private String codeProvince = "";
    /**
     * Stores the nationality code while etNational shows a name or the raw code. clickAccept sends
     * this value, not the field text.
     */
    private String codeNational = "";
    private List<Province> listProvince = new ArrayList<>();
    private List<National> listNational = new ArrayList<>();
    /**
     * One calendar is shared by all three date pickers. Each pick replaces it, so the next picker
     * opens on the date chosen last, whichever field that was.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Set only when the server confirms registration. The dialog's confirm button reads it to
     * decide whether to close the activity with RESULT_OK.
     */
    private boolean isRegisterSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_loyalty);
        ButterKnife.bind(this);
        // Labels are set in code from string resources. Required fields pass through
        // appUtils.setColor with an asterisk marker and Color.RED, while optional ones get plain
        // text.
        btAccept.setText(context.getString(R.string.confirm));

        // The top padding equals the status bar height, which keeps the header below the status
        // bar.
        llHeader.setPadding(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        tvTitle.setText(context.getString(R.string.title_register_loyalty));
        rbMale.setText(context.getString(R.string.label_loyalty_male));
        rbFeMale.setText(context.getString(R.string.label_loyalty_female));
        appUtils.setColor(tvLabelOtp, context.getString(R.string.label_loyalty_otp), "*", Color.RED);
        tvLabelPhone.setText(context.getString(R.string.label_loyalty_phone));
        appUtils.setColor(tvLabelName, context.getString(R.string.label_loyalty_name), "*", Color.RED);
        appUtils.setColor(tvLabelAddress, context.getString(R.string.label_loyalty_address), "*", Color.RED);
        appUtils.setColor(tvLabelPayAddress, context.getString(R.string.label_loyalty_payaddress), "*", Color.RED);
        appUtils.setColor(tvLabelBirthday, context.getString(R.string.label_loyalty_birthday), "*", Color.RED);
        appUtils.setColor(tvLabelSex, context.getString(R.string.label_loyalty_sex), "*", Color.RED);
        tvLabelNational.setText(context.getString(R.string.label_loyalty_national));
        appUtils.setColor(tvLabelIdNo, context.getString(R.string.label_loyalty_idno), "*", Color.RED);
        appUtils.setColor(tvLabelDate, context.getString(R.string.label_loyalty_date), "*", Color.RED);
        appUtils.setColor(tvLabelPlace, context.getString(R.string.label_loyalty_place), "*", Color.RED);
        appUtils.setColor(tvLabelStartDate, context.getString(R.string.label_loyalty_startdate), "*", Color.RED);
        appUtils.setColor(tvLabelNotiPoint, context.getString(R.string.label_loyalty_type_noti_point), "*", Color.RED);
        appUtils.setColor(tvLabelTransferPoint, context.getString(R.string.label_loyalty_type_transfer_point), "*", Color.RED);
        tvLabelTypeMember.setText(context.getString(R.string.label_loyalty_type_member));
        tvLabelRankMember.setText(context.getString(R.string.label_loyalty_rankmember));
        tvLabelService.setText(context.getString(R.string.label_loyalty_service));
        tvLabelSupplier.setText(context.getString(R.string.label_loyalty_supplier));
        tvLabelStatus.setText(context.getString(R.string.label_loyalty_status));

        tvLabelEmail.setText(context.getString(R.string.label_loyalty_email));
        tvVerifyOtp.setText(context.getString(R.string.msg_otp_verify_loyalty));
        tvVerifyEmail.setText(context.getString(R.string.validate_email));

        // The nationality list is requested on every open, even when a cached copy exists. The
        // province list is requested only when its cache is empty.
        apiMyMobifone.getListNational();
        apiMyMobifone.setCallBack(this);

        // The cached nationality list is a JSON array string in preferences, parsed with Gson so
        // the form can be filled before the network reply arrives.
        if (!appPref.getListNational().isEmpty()) {
            Type type = new TypeToken<List<National>>() {
            }.getType();
            List<National> listSetNation = new Gson().fromJson(appPref.getListNational(), type);
            listNational.clear();
            listNational.addAll(listSetNation);
        }

        // With no cached provinces, listProvince stays empty during the fill below, and etPlace
        // gets its name later in onResponse.
        if (appPref.getListProvince().isEmpty()) {
            apiMyMobifone.getListProvince();
            apiMyMobifone.setCallBack(this);
        } else {
            Type type = new TypeToken<List<Province>>() {
            }.getType();
            List<Province> listSetCity = new Gson().fromJson(appPref.getListProvince(), type);
            listProvince.addAll(listSetCity);
        }

        // The listeners are attached before the intent JSON is parsed. If parsing or any later
        // step throws, the catch only logs it, the remaining fields stay unfilled, and the
        // listeners still work.
        try {
            etOtp.addTextChangedListener(this);
            etOtp.setOnFocusChangeListener((v, hasFocus) -> {
                // The OTP warning appears when focus leaves the field and the text is not exactly
                // 7 characters. Gaining focus always hides it again.
                if (!hasFocus && etOtp.getText().toString().length() != 7) {
                    tvVerifyOtp.setVisibility(View.VISIBLE);
                } else {
                    tvVerifyOtp.setVisibility(View.INVISIBLE);
                }
                enableButton();
            });

            etName.addTextChangedListener(this);
            etName.setOnFocusChangeListener((v, hasFocus) -> {
                // The same pattern repeats for name, address, pay address, place and ID number:
                // losing focus with an empty field shows its warning, and any other focus change
                // hides it.
                if (!hasFocus && etName.getText().toString().isEmpty()) {
                    tvVerifyName.setVisibility(View.VISIBLE);
                } else {
                    tvVerifyName.setVisibility(View.INVISIBLE);
                }
                enableButton();
            });

            etAddress.addTextChangedListener(this);
            etAddress.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && etAddress.getText().toString().isEmpty()) {
                    tvVerifyAddress.setVisibility(View.VISIBLE);
                } else {
                    tvVerifyAddress.setVisibility(View.INVISIBLE);
                }
                enableButton();
            });
            etPayAddress.addTextChangedListener(this);
            etPayAddress.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && etPayAddress.getText().toString().isEmpty()) {
                    tvVerifyPayAddress.setVisibility(View.VISIBLE);
                } else {
                    tvVerifyPayAddress.setVisibility(View.INVISIBLE);
                }
                enableButton();
            });

            // This focus listener does nothing. Nationality is chosen only through the popup
            // opened by clickNational.
            etNational.setOnFocusChangeListener((v, hasFocus) -> {

            });

            etPlace.addTextChangedListener(this);
            etPlace.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && etPlace.getText().toString().isEmpty()) {
                    tvVerifyPlace.setVisibility(View.VISIBLE);
                } else {
                    tvVerifyPlace.setVisibility(View.INVISIBLE);
                }
                enableButton();
            });

            etIdNo.addTextChangedListener(this);
            etIdNo.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && etIdNo.getText().toString().isEmpty()) {
                    tvVerifyIdNo.setVisibility(View.VISIBLE);
                } else {
                    tvVerifyIdNo.setVisibility(View.INVISIBLE);
                }
                enableButton();
            });

            etEmail.addTextChangedListener(this);

            // The intent extra must be a JSON object string. If the string does not parse, the
            // catch below takes over, and none of the following fields are filled.
            data = new JSONObject(getIntent().getStringExtra("data"));
            // init first data
            etPhone.setText(data.optString("isdn").startsWith("0") ? data.optString("isdn") : ("0" + data.optString("isdn")));
            etName.setText(data.optString("name"));
            etAddress.setText(data.optString("address"));
            etPayAddress.setText(data.optString("payAddress"));
            // optInt returns 0 for a missing or non-numeric "sex", so those cases select male. Any
            // other number selects female.
            if (data.optInt("sex") == 0) rbMale.setChecked(true);
            else rbFeMale.setChecked(true);

            codeProvince = data.optString("idPlace");
            // Province codes are resolved to display names by scanning the list. If several
            // entries share the code, the last one wins.
            for (Province province : listProvince) {
                if (province.getCode().equals(codeProvince)) {
                    etPlace.setText(province.getName());
                }
            }
            etIdNo.setText(data.optString("idNo"));
            codeNational = data.optString("nationality");
            for (National national : listNational) {
                if (national.getCode().equals(codeNational)) {
                    etNational.setText(national.getName());
                }
            }

            // When the code is not in the nationality list, the raw code is shown so the field is
            // not left empty.
            if (etNational.getText().toString().isEmpty() && !codeNational.isEmpty()) {
                etNational.setText(codeNational);
            }

            // A record without a nationality defaults to the "VNM" entry from the list. If the
            // list has no such entry, the literal fallback below sets both the text and the code.
            if (codeNational == null || codeNational.isEmpty()) {
                for (National national : listNational) {
                    if (national.getCode().equals("VNM")) {
                        etNational.setText(national.getName());
                        codeNational = national.getCode();
                    }
                }
            }

            if (codeNational == null || codeNational.isEmpty()) {
                etNational.setText("VIETNAM");
                codeNational = "VNM";
            }
            // Only a "vipType" of exactly "0" shows the usual-member text. Every other value,
            // including a missing one, shows the VIP text.
            etTypeMember.setText(data.optString("vipType").equals("0") ? context.getString(R.string.usual_member) : context.getString(R.string.vip_member));
            // The rank field always shows the copper text, whatever the record holds.
            etRankMember.setText(context.getString(R.string.type_copper));

            etStatus.setText(data.optString("message"));

            // Server dates come as an ISO-style timestamp with a zone offset and are shown as
            // day-month-year. For example, 1990-05-20T00:00:00 becomes 20-05-1990, formatted in
            // the device's default time zone.
            SimpleDateFormat formatInput2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy");

            String birthDate = data.optString("birthDate");
            // Empty date strings are skipped and leave their fields blank. A string that does not
            // match the pattern throws, which ends the whole fill at the outer catch.
            if (!birthDate.isEmpty()) {
                Date dbirthDate = formatInput2.parse(birthDate);
                String ndbirthDate = format2.format(dbirthDate);
                etBirthday.setText(ndbirthDate);
            }
            String idDate = data.optString("idDate");
            if (!idDate.isEmpty()) {
                Date didDate = formatInput2.parse(idDate);
                String ndidDate = format2.format(didDate);
                etDate.setText(ndidDate);
            }
            String startDate = data.optString("startDate");
            if (!startDate.isEmpty()) {
                Date dstartDate = formatInput2.parse(startDate);
                String ndstartDate = format2.format(dstartDate);
                etStartDate.setText(ndstartDate);
            }

            // This sets the button's initial appearance from the values just filled in.
            enableButton();

        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * Refreshes the email warning and then restyles the accept button. The email check only
     * toggles its warning, since email is not among the required fields. The button is never
     * disabled; only its background changes, and clickAccept repeats the same required-field test.
     */
    private void enableButton() {
        if (appUtils.validateEmail(etEmail.getText().toString())) {
            tvVerifyEmail.setVisibility(View.INVISIBLE);
        } else {
            tvVerifyEmail.setVisibility(View.VISIBLE);
        }
        // Most fields are trimmed before the emptiness test, so text made only of spaces counts as
        // empty. The pay address is tested without trimming.
        if (!etOtp.getText().toString().trim().isEmpty() &&
                !etName.getText().toString().trim().isEmpty() &&
                !etAddress.getText().toString().trim().isEmpty() &&
                !etPayAddress.getText().toString().isEmpty() &&
                !etBirthday.getText().toString().trim().isEmpty() &&
                !etIdNo.getText().toString().trim().isEmpty() &&
                !etDate.getText().toString().trim().isEmpty() &&
                !etPlace.getText().toString().trim().isEmpty() &&
                !etStartDate.getText().toString().trim().isEmpty()) {
            btAccept.setBackgroundResource(R.drawable.btn_blue);
        } else {
            btAccept.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    @OnClick(R.id.etBirthday)
    public void clickBirthday() {
        // The picker opens on the shared calendar. Its callback stores the chosen calendar and
        // writes it as dd-MM-yyyy with Locale.US, the same format clickAccept parses back.
        WDatePickerDialog datePickerDialog = new WDatePickerDialog(this, myCalendar, 0, myCalendar -> {
            this.myCalendar = myCalendar;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            etBirthday.setText(sdf.format(this.myCalendar.getTime()));
        });
        datePickerDialog.show();
    }

    @OnClick(R.id.etPlace)
    public void clickProvince() {
        // The keyboard is hidden before the popup opens, because etPlace is a click target rather
        // than a text input.
        appUtils.showHideKeyboard(this, 0);
        showListProvince();
    }

    @OnClick(R.id.etNational)
    public void clickNational() {
        appUtils.showHideKeyboard(this, 0);
        showListNational();
    }

    @OnClick(R.id.etDate)
    public void clickDate() {
        // This works the same as clickBirthday but fills etDate, the ID issue date.
        WDatePickerDialog datePickerDialog = new WDatePickerDialog(this, myCalendar, 0, myCalendar -> {
            this.myCalendar = myCalendar;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            etDate.setText(sdf.format(this.myCalendar.getTime()));
        });
        datePickerDialog.show();
    }

    @OnClick(R.id.etStartDate)
    public void clickStartDate() {
        // This works the same as clickBirthday but fills etStartDate.
        WDatePickerDialog datePickerDialog = new WDatePickerDialog(this, myCalendar, 0, myCalendar -> {
            this.myCalendar = myCalendar;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            etStartDate.setText(sdf.format(this.myCalendar.getTime()));
        });
        datePickerDialog.show();
    }

    @OnClick(R.id.btAccept)
    public void clickAccept() {
        try {
            // The same required-field test as enableButton. When it fails, the tap does nothing
            // and gives no feedback.
            if (!etOtp.getText().toString().trim().isEmpty() &&
                    !etName.getText().toString().trim().isEmpty() &&
                    !etAddress.getText().toString().trim().isEmpty() &&
                    !etPayAddress.getText().toString().toString().isEmpty() &&
                    !etBirthday.getText().toString().trim().isEmpty() &&
                    !etIdNo.getText().toString().trim().isEmpty() &&
                    !etDate.getText().toString().trim().isEmpty() &&
                    !etPlace.getText().toString().trim().isEmpty() &&
                    !etStartDate.getText().toString().trim().isEmpty()) {

                // The nationality and province go out as codes taken from the fields, not as the
                // text shown on screen.
                data.put("nationality", codeNational);
                data.put("name", etName.getText().toString());
                data.put("address", etAddress.getText().toString());
                data.put("payAddress", etPayAddress.getText().toString());

                SimpleDateFormat formatInput = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                SimpleDateFormat formatOutput = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                data.put("idNo", etIdNo.getText().toString());
                // Each date is converted from dd-MM-yyyy to yyyy-MM-dd and given a fixed midnight
                // time with a +07:00 offset, so 20-05-1990 is sent as 1990-05-20T00:00:00+07:00. A
                // date that does not parse throws before hudLoading is shown, so the request is
                // not sent.
                data.put("idDate", formatOutput.format(formatInput.parse(etDate.getText().toString())) + "T00:00:00+07:00");
                data.put("birthDate", formatOutput.format(formatInput.parse(etBirthday.getText().toString())) + "T00:00:00+07:00");
                data.put("startDate", formatOutput.format(formatInput.parse(etStartDate.getText().toString())) + "T00:00:00+07:00");
                // Male maps to 0 and female to 1, the same mapping the fill step reads in
                // onCreate.
                data.put("sex", rbMale.isChecked() ? 0 : 1);
                data.put("idPlace", codeProvince);
                data.put("email", etEmail.getText().toString());

                // The loading overlay stays up until onResponse or onError dismisses it.
                hudLoading.show();
                // The OTP is passed as its own argument rather than inside the JSON body.
                apiMyMobifone.registerMembership(data, etOtp.getText().toString());
                apiMyMobifone.setCallBack(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.llBack)
    public void clickBack(View view) {
        finish();
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        try {
            hudLoading.dismiss();
            switch (tag) {
                // Registration result: a dialog always shows success or failure, and its content
                // depends on the response's boolean "data".
                case "https://api.carrier.example/api/kndl/registermembershipv2":
                    try {
                        final Dialog dialog = new Dialog(this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm_data);
                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        try {
                            if (response.optBoolean("data")) {
                                isRegisterSuccess = true;
                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.loyalty_register_success));
                            } else {
                                // On failure, the first error's message is shown when it is
                                // non-empty. If "errors" is missing or empty, the lookup throws,
                                // and the inner catch shows the generic failure text instead.
                                JSONArray arr = response.optJSONArray("errors");
                                String msg = arr.optJSONObject(0).optString("message");
                                if (msg != null && !msg.isEmpty()) {
                                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(msg);
                                } else {
                                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.loyalty_register_fail));
                                }
                            }
                            hudLoading.dismiss();
                        } catch (Exception e) {
                            ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.loyalty_register_fail));
                            Logger.e(e.toString());
                        }
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText("OK");
                        dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                            dialog.dismiss();
                            if (isRegisterSuccess) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;

                // Province list arrived: it is cached in preferences, parsed back from that cache,
                // and used to fill etPlace for the current codeProvince. This covers the case
                // where the list was empty when onCreate ran.
                case "https://api.carrier.example/api/auth/getlistprovince":
                    appPref.setListProvince(response.getJSONArray("data").toString());
                    listProvince.clear();
                    listProvince.addAll(new Gson().fromJson(appPref.getListProvince(), new TypeToken<List<Province>>() {
                    }.getType()));
                    for (Province province : listProvince) {
                        if (province.getCode().equals(codeProvince)) {
                            etPlace.setText(province.getName());
                        }
                    }
                    break;

                // Nationality list arrived: after caching and parsing, the name for the current
                // codeNational replaces whatever onCreate showed, such as a raw code or the
                // literal fallback text.
                case "https://api.carrier.example/api/user/listnation":
                    appPref.setListNational(response.getJSONArray("data").toString());
                    listNational.clear();
                    listNational.addAll(new Gson().fromJson(appPref.getListNational(), new TypeToken<List<National>>() {
                    }.getType()));
                    for (National national : listNational) {
                        if (national.getCode().equals(codeNational)) {
                            etNational.setText(national.getName());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Builds a popup with one item per province name. A selection is mapped back to its code by
     * matching names, so duplicate names resolve to the last matching entry. With an empty list
     * the popup shows nothing.
     */
    private void showListProvince() {
        PopupMenu popupMenu = new PopupMenu(this, etPlace);
        Menu menu = popupMenu.getMenu();
        for (Province province : listProvince) {
            menu.add(province.getName());
        }
        // The chosen name is written to etPlace. The next enableButton call, triggered by the text
        // watcher, includes it in the required-field test.
        popupMenu.setOnMenuItemClickListener(item -> {
            etPlace.setText(item.getTitle());
            for (Province bean : listProvince) {
                if (item.getTitle().equals(bean.getName())) {
                    codeProvince = bean.getCode();
                }
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Works like showListProvince, but sets etNational and codeNational.
     */
    private void showListNational() {
        PopupMenu popupMenu = new PopupMenu(this, etNational);
        Menu menu = popupMenu.getMenu();
        for (National national : listNational) {
            menu.add(national.getName());
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            etNational.setText(item.getTitle());
            for (National bean : listNational) {
                if (item.getTitle().equals(bean.getName())) {
                    codeNational = bean.getCode();
                }
            }
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void onError(ANError anError, String tag) {
        // A 401 while the refresh flag is set only clears the flag, with no message. Other errors
        // clear the flag and show a toast only if it was set, distinguishing a missing connection
        // from a timeout. When the flag is already clear, nothing is shown.
        if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else {
            if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
                if (!appUtils.isNetworkConnected(this)) {
                    Toasty.normal(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toasty.normal(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The overlay is dismissed on every error path, so a failed request never leaves the
        // loading overlay on screen.
        hudLoading.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit in any field this watcher is attached to, keeping the button style
        // and email warning current while the user types.
        enableButton();
    }
}
