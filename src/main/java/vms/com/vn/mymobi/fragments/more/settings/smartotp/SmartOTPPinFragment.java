/*
 * Takes a four-digit smart OTP PIN twice, confirms the user with a server OTP and only then saves
 * the PIN. clickAccept checks the two entries and asks the API for an OTP. onResponse passes the
 * reply to sendOtpSuccess, which opens OtpAuthActivity, and onActivityResult stores the PIN under
 * the primary number and pops the screen. The PIN is read from the field again at that point. As a
 * TextWatcher on both fields, the fragment also recolours the accept button while the user types.
 */
package vms.com.vn.mymobi.fragments.more.settings.smartotp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class SmartOTPPinFragment extends BaseBackFragment implements TextWatcher {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.tvTitle)
  TextView tvTitle;

  @BindView(R.id.tvNotePin)
  TextView tvNotePin;

  @BindView(R.id.tvPinLabel)
  TextView tvPinLabel;

  @BindView(R.id.tvConfirmPinLabel)
  TextView tvConfirmPinLabel;


  @BindView(R.id.etPasswordOld)
  EditText etPasswordOld;

  /**
   * Bound to the layout id etPassword, because this screen reuses the change-password layout.
   */
  @BindView(R.id.etPassword)
  EditText etPin;

  @BindView(R.id.etConfirmPass)
  EditText etConfirmPin;

  @BindView(R.id.btAccept)
  Button btAccept;

  /**
   * onActivityResult checks this code; any other code, or a result other than RESULT_OK, leaves
   * the PIN unsaved.
   */
  private final int REQUEST_SMART_OTP = 100;

  public static SmartOTPPinFragment newInstance() {
    Bundle args = new Bundle();
    SmartOTPPinFragment fragment = new SmartOTPPinFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The change-password layout is reused; initView hides the old-password field and relabels the
    // other fields for PIN entry.
    View view = inflater.inflate(R.layout.fragment_change_pass, container, false);
    ButterKnife.bind(this, view);
    initView();

    return view;
  }

  private void initView() {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
    toolbar.setLayoutParams(lp);

    tvPinLabel.setVisibility(View.VISIBLE);
    tvConfirmPinLabel.setVisibility(View.VISIBLE);
    tvNotePin.setVisibility(View.VISIBLE);

    tvTitle.setText(context.getString(R.string.title_smart_otp_pin));
    etPasswordOld.setVisibility(View.GONE);

    etPin.setHint(context.getString(R.string.hint_enter_pin));
    etConfirmPin.setHint(context.getString(R.string.hint_enter_confirm_pin));

    // Focus and the keyboard go to the first PIN field as soon as the view is built.
    etPin.requestFocus();
    appUtils.showHideKeyboard(_mActivity, etPin, 1);
    appUtils.showHideKeyboard(_mActivity, 1);

    // The number class with the password variation gives a numeric keypad and masks the digits.
    etPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    etConfirmPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

    // Each field gets its own filter array, and LengthFilter(4) stops input at four characters, so
    // a PIN longer than four digits cannot be typed.
    InputFilter[] filterArray = new InputFilter[1];
    filterArray[0] = new InputFilter.LengthFilter(4);
    etPin.setFilters(filterArray);

    filterArray = new InputFilter[1];
    filterArray[0] = new InputFilter.LengthFilter(4);
    etConfirmPin.setFilters(filterArray);

    etPin.setTypeface(ResourcesCompat.getFont(_mActivity, R.font.sf_ui_text_regularitalic));
    etConfirmPin.setTypeface(ResourcesCompat.getFont(_mActivity, R.font.sf_ui_text_regularitalic));

    // The button is clickable whatever its background; afterTextChanged only swaps the background,
    // and clickAccept makes its own checks.
    btAccept.setEnabled(true);
    btAccept.setBackgroundResource(R.drawable.btn_disable);
    btAccept.setText(context.getString(R.string.confirm));

    etPin.addTextChangedListener(this);
    etConfirmPin.addTextChangedListener(this);
  }

  @OnClick(R.id.btAccept)
  void clickAccept() {
    String pin = etPin.getText().toString();
    String confirmPin = etConfirmPin.getText().toString();

    // Emptiness, equality and a length of exactly four are checked here. The input filter bounds
    // the maximum length.
    if (!TextUtils.isEmpty(pin) && !TextUtils.isEmpty(confirmPin)) {
      // Example: a PIN of 123 with a confirmation of 1234 passes the emptiness test but stops
      // here, with the same message as empty input.
      if (pin.length() != 4 || confirmPin.length() != 4) {
        Toasty.normal(_mActivity, context.getString(R.string.smart_otp_pin_empty), Toast.LENGTH_SHORT).show();
        return;
      }
      if (!pin.equals(confirmPin)) {
        Toasty.normal(_mActivity, context.getString(R.string.smart_otp_pin_not_same), Toast.LENGTH_SHORT).show();
        return;
      }

      // The loading indicator stays up until onResponse dismisses it.
      hudLoading.show();
      // The OTP is requested for the phone number in appPref with type smartOTP; the reply arrives
      // through onResponse.
      apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "smartOTP", "");
    } else {
      Toasty.normal(_mActivity, context.getString(R.string.smart_otp_pin_empty), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onResponse(JSONObject jsonObject, String url) {
    super.onResponse(jsonObject, url);
    // The indicator is dismissed before any branching, so an error reply also clears it.
    hudLoading.dismiss();

    // A reply with an errors array shows the message of its first entry and stops, whatever the
    // url.
    JSONArray jsonArrError = jsonObject.optJSONArray("errors");

    if (jsonArrError != null) {
      String error = jsonArrError.optJSONObject(0).optString("message");
      Toasty.normal(_mActivity, error, Toast.LENGTH_SHORT).show();
      return;
    }

    // Only the OTP request's url is handled; replies for any other url are passed to the base
    // class only.
    switch (url) {
      case "https://api.carrier.example/api/auth/getotp":
        sendOtpSuccess(jsonObject);
        break;
    }
  }

  private void sendOtpSuccess(JSONObject jsonObject) {
    try {
      // optBoolean gives false when data is absent or not true, and then nothing opens and no
      // message is shown.
      if (jsonObject.optBoolean("data")) {
        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
        intent.putExtra("type", 19);
        // The activity's result comes back to onActivityResult under REQUEST_SMART_OTP.
        startActivityForResult(intent, REQUEST_SMART_OTP);
      }
    } catch (Exception ex) {
      Logger.e(ex.toString());
    }
  }

  @OnClick(R.id.ivBack)
  void clickBack() {
    pop();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_SMART_OTP && resultCode == Activity.RESULT_OK) {
      // Uses the same primary-number lookup as SmartOTPFragment, so the key written here is the
      // one that screen clears.
      String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
      // The PIN is taken from the field when the activity returns, not when accept was pressed, so
      // the field's text at this moment is what gets stored.
      appPref.setString("pin_smart_otp" + phone, etPin.getText().toString());

      Toast.makeText(context, "Cài đặt smart OTP thành công", Toast.LENGTH_SHORT).show();
      // After a fixed toast, pop leaves the PIN screen.
      pop();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Runs after an edit in either field. Example: 1234 and 1234 turn the button blue, while 1234
    // and 1235, or 123 in either field, make it grey again.
    if (etPin.getText().toString().length() == 4
      && etConfirmPin.getText().toString().length() == 4
      && etPin.getText().toString().equals(etConfirmPin.getText().toString())) {
      btAccept.setBackgroundResource(R.drawable.btn_blue);
    } else {
      btAccept.setBackgroundResource(R.drawable.btn_disable);
    }
  }
}
