/*
 * Shows a loyalty-card registration form, loads the card types the user can pick from the server,
 * and posts the filled-in form back. onCreateView binds the views and runs initView, which sets
 * labels, prefills the name and installs the birthday picker and card-type menu. onLazyInitView
 * then fetches card types into mapCardType. The card-type view holds only a name, and
 * clickRegister turns it back into a type value by searching mapCardType, so the map and the
 * displayed names must stay in step. Required fields are checked before the request, and a loading
 * indicator stays up until either request callback finishes.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class LoyaltyRegisterFragment extends BaseBackFragment {
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.tvMsgName)
  TextView tvMsgName;
  @BindView(R.id.tvMsgBirthday)
  TextView tvMsgBirthday;
  @BindView(R.id.tvMsgCMND)
  TextView tvMsgCMND;
  @BindView(R.id.tvMsgGender)
  TextView tvMsgGender;
  @BindView(R.id.rbMale)
  RadioButton rbMale;
  @BindView(R.id.rbFeMale)
  RadioButton rbFeMale;
  @BindView(R.id.tvMsgAddress)
  TextView tvMsgAddress;
  @BindView(R.id.tvMsgPhone)
  TextView tvMsgPhone;
  @BindView(R.id.tvMsgAddressWork)
  TextView tvMsgAddressWork;
  @BindView(R.id.tvMsgPositionWork)
  TextView tvMsgPositionWork;
  @BindView(R.id.tvMsgEmail)
  TextView tvMsgEmail;
  @BindView(R.id.tvMsgHobby)
  TextView tvMsgHobby;
  @BindView(R.id.tvMsgCardType)
  TextView tvMsgCardType;
  @BindView(R.id.btRegister)
  Button btRegister;
  @BindView(R.id.etName)
  EditText etName;
  @BindView(R.id.etBirthday)
  EditText etBirthday;
  @BindView(R.id.etCmnd)
  EditText etCmnd;
  @BindView(R.id.rgGender)
  RadioGroup rgGender;
  @BindView(R.id.etAddress)
  EditText etAddress;
  @BindView(R.id.etPhone)
  EditText etPhone;
  @BindView(R.id.etAddressWork)
  EditText etAddressWork;
  @BindView(R.id.etPositionWork)
  EditText etPositionWork;
  @BindView(R.id.etEmail)
  EditText etEmail;
  @BindView(R.id.etHobby)
  EditText etHobby;
  @BindView(R.id.tvCardType)
  TextView tvCardType;

  /**
   * Maps each card typeValue to its display name. A repeated typeValue keeps the last name
   * received, and the map stays empty until loadListCardType succeeds.
   */
  private HashMap<Integer, String> mapCardType = new HashMap<>();

  /**
   * Shared with the date picker so that each new dialog opens on the last chosen birthday.
   */
  Calendar myCalendar = Calendar.getInstance();

  public static LoyaltyRegisterFragment newInstance() {
    Bundle args = new Bundle();
    LoyaltyRegisterFragment fragment = new LoyaltyRegisterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_loyalty_register, container, false);
    // Binding must happen before initView, because initView uses the bound views.
    ButterKnife.bind(this, v);
    initView();
    return v;
  }

  /**
   * Card types are requested in the lazy-init callback, which runs after onCreateView has bound
   * the views that the response writes to.
   */
  @Override public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    loadListCardType();
  }

  private void initView() {
    tvTitle.setText(context.getString(R.string.home_loyalty));
    // A red asterisk marks the required fields: name, birthday, ID, gender, address and card type.
    // The phone, work, email and hobby labels are set as plain text.
    appUtils.setColor(tvMsgName, context.getString(R.string.loyalty_register_name), "*",
        Color.RED);
    appUtils.setColor(tvMsgBirthday, context.getString(R.string.loyalty_register_birthday), "*",
        Color.RED);
    appUtils.setColor(tvMsgCMND, context.getString(R.string.loyalty_register_cmnd), "*", Color.RED);
    appUtils.setColor(tvMsgGender, context.getString(R.string.loyalty_register_gender), "*",
        Color.RED);
    appUtils.setColor(tvMsgAddress, context.getString(R.string.loyalty_register_address), "*",
        Color.RED);
    appUtils.setColor(tvMsgCardType, context.getString(R.string.loyalty_register_card_type), "*",
        Color.RED);
    rbFeMale.setText(context.getString(R.string.loyalty_register_female));
    rbMale.setText(context.getString(R.string.loyalty_register_male));
    tvMsgPhone.setText(context.getString(R.string.loyalty_register_phone));
    tvMsgAddressWork.setText(context.getString(R.string.loyalty_register_address_work));
    tvMsgPositionWork.setText(context.getString(R.string.loyalty_register_postion_work));
    tvMsgEmail.setText(context.getString(R.string.loyalty_register_email));
    tvMsgHobby.setText(context.getString(R.string.loyalty_register_hobby));
    btRegister.setText(context.getString(R.string.loyalty_register_card_button));

    // Prefills the name from preferences; the user can still edit it.
    etName.setText(appPref.getUserName());

    // Menu items are built from mapCardType at tap time, so the popup is empty until the card-type
    // request has filled the map.
    tvCardType.setOnClickListener(v -> {
      showListMenu(mapCardType);
    });
    initDatePicker();
  }

  private void initDatePicker() {
    // Each tap opens a new picker seeded with myCalendar. On selection the calendar is replaced
    // and the field shows dd/MM/yyyy, so 5 March 2000 becomes "05/03/2000". Locale.US keeps the
    // digits ASCII whatever the device locale.
    etBirthday.setOnClickListener(v -> new WDatePickerDialog(_mActivity, myCalendar, 0, calendar -> {
      this.myCalendar = calendar;
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
      etBirthday.setText(dateFormat.format(calendar.getTime()));
    }).show());
  }

  private void updateBirthDay(Calendar calendar) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    etBirthday.setText(dateFormat.format(calendar.getTime()));
  }

  private void loadListCardType() {
    AndroidNetworking.post("https://api.carrier.example/api/kndl/getcardtypelist")
        .addHeaders("api_secret", this.appPref.getApiSecret())
        .addHeaders("Content-Type", "application/x-www-form-urlencoded")
        .build()
        .getAsJSONObject(new JSONObjectRequestListener() {
          @Override public void onResponse(JSONObject response) {
            try {
              JSONArray jsonArray = response.getJSONArray("data");
              for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject object = jsonArray.getJSONObject(i);
                // The first entry's name is shown as the default, so a user who never opens the
                // menu registers with that type.
                if (i == 0) {
                  tvCardType.setText(object.getString("name"));
                }
                // getInt or getString throws on a missing key, and the catch then ends the loop;
                // entries added before that point remain in the map.
                mapCardType.put(object.getInt("typeValue"), object.getString("name"));
              }
            } catch (Exception e) {
              Logger.e(e.toString());
            }
          }

          @Override public void onError(ANError anError) {

          }
        });
  }

  private void showListMenu(HashMap<Integer, String> map) {
    // Anchored to tvCardType so the menu drops from the card-type field. Items follow HashMap
    // iteration order, not the order the server sent them.
    PopupMenu popupMenu = new PopupMenu(getContext(), tvCardType);
    Menu menuItems = popupMenu.getMenu();
    for (Map.Entry<Integer, String> entry : map.entrySet()) {
      // Only names go into the menu; clickRegister maps the chosen name back to a type value.
      menuItems.add(entry.getValue());
    }
    popupMenu.setOnMenuItemClickListener(item -> {
      tvCardType.setText(item.getTitle());
      return true;
    });
    popupMenu.show();
  }

  @OnClick(R.id.btRegister) public void clickRegister(View view) {
    String fullName = etName.getText().toString();
    String cmnd = etCmnd.getText().toString();
    String birthDay = etBirthday.getText().toString();
    // Any state other than rbMale checked sends 2, including when no button is selected.
    int gender = rgGender.getCheckedRadioButtonId() == R.id.rbMale ? 1 : 2;
    String address = etAddress.getText().toString();
    String phone = etPhone.getText().toString();
    String addressWork = etAddressWork.getText().toString();
    String positionWork = etPositionWork.getText().toString();
    String email = etEmail.getText().toString();
    String hobby = etHobby.getText().toString();
    // 12 is sent when the displayed name matches no loaded entry, for example before the card-type
    // list has loaded.
    int cardType = 12;
    // Linear search by name. With {1:"Gold", 3:"Silver"} and "Silver" shown, cardType becomes 3.
    // If two types share a name, the one met last in iteration wins.
    for (Map.Entry<Integer, String> entry : mapCardType.entrySet()) {
      if (entry.getValue().equals(tvCardType.getText().toString())) {
        cardType = entry.getKey();
      }
    }
    // The checks run in form order and stop at the first empty required field with a short toast.
    // Gender and card type always hold a value, so they are not checked, while empty phone, work,
    // email and hobby fields are sent as empty strings.
    if (fullName.isEmpty()) {
      Toast.makeText(_mActivity, "Tên không được để trống!", Toast.LENGTH_SHORT).show();
      return;
    }
    if (birthDay.isEmpty()) {
      Toast.makeText(_mActivity, "Ngày sinh không được để trống!", Toast.LENGTH_SHORT).show();
      return;
    }
    if (cmnd.isEmpty()) {
      Toast.makeText(_mActivity, "CMND không được để trống!", Toast.LENGTH_SHORT).show();
      return;
    }
    if (address.isEmpty()) {
      Toast.makeText(_mActivity, "Địa chỉ không được để trống!", Toast.LENGTH_SHORT).show();
      return;
    }
    // Shown only after validation passes; both callbacks dismiss it.
    hudLoading.show();
    AndroidNetworking.post("https://api.carrier.example/api/kndl/registercard")
        .addHeaders("api_secret", this.appPref.getApiSecret())
        .addHeaders("Content-Type", "application/x-www-form-urlencoded")
        .addBodyParameter("fullname", fullName)
        .addBodyParameter("cmtnd", cmnd)
        .addBodyParameter("birthday", birthDay)
        .addBodyParameter("gender", String.valueOf(gender))
        .addBodyParameter("address", address)
        .addBodyParameter("phone", phone)
        .addBodyParameter("company_name", positionWork)
        .addBodyParameter("company_address", addressWork)
        .addBodyParameter("email", email)
        .addBodyParameter("hobbies", hobby)
        .addBodyParameter("card_type", String.valueOf(cardType))
        .build()
        .getAsJSONObject(new JSONObjectRequestListener() {
          @Override public void onResponse(JSONObject response) {
            try {
              // A true "data" flag means success; optBoolean returns false when the key is absent
              // or not a boolean.
              if (response.optBoolean("data")) {
                Dialog dialog = new Dialog(_mActivity);
                // requestFeature must come before setContentView, otherwise Android throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                // The dialog cannot be cancelled, so the user leaves it only through the confirm
                // button.
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(
                    context.getString(R.string.notification));
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(
                    context.getString(R.string.register_success));
                ((Button) dialog.findViewById(R.id.btConfirm)).setText(
                    context.getString(R.string.ok));
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v1 -> {
                  dialog.dismiss();
                  // Confirming also pops this fragment, taking the user back to the previous
                  // screen.
                  pop();
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
              }
              // Reads the first entry of "errors" and toasts its message, whether or not the
              // success branch ran. Any exception here goes to the catch and is only logged.
              JSONObject error = response.optJSONArray("errors").getJSONObject(0);
              if (error != null) {
                Toast.makeText(context, error.getString("message"), Toast.LENGTH_SHORT).show();
              }
            } catch (Exception e) {
              Logger.e(e.toString());
            }
            // Placed outside the try so the indicator is dismissed even when parsing throws.
            hudLoading.dismiss();
          }

          // Called on network or HTTP failure: hides the indicator, logs the error and shows a
          // generic failure toast.
          @Override public void onError(ANError anError) {
            hudLoading.dismiss();
            Logger.e(anError.toString());
            Toast.makeText(context, "Đăng ký không thành công!", Toast.LENGTH_SHORT).show();
          }
        });
  }

  @OnClick(R.id.ivBack) public void clickBack(View view) {
    pop();
  }
}
