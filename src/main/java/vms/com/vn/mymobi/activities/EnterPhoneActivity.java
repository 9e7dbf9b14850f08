/*
 * Lets a user enter a mobile number, asks the server to send an OTP for it, then opens
 * OtpAuthActivity to enter the code. The "type" extra chooses the flow: 1 requests an add-phone
 * OTP, and any other value requests a login OTP, with 4 also requiring the number to match the
 * stored last phone. clickAccept either reuses an OTP sent within the last minute or calls the API
 * with this activity as callback. onResponse opens the OTP screen on success and shows the first
 * server error otherwise. The activity closes when the add-phone OTP screen returns OK, or when a
 * FinishActivityEvent with id 0 arrives.
 */
package vms.com.vn.mymobi.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.edittext.CustomEditText;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class EnterPhoneActivity extends BaseActivity implements
      ApiMyMobifone.CallBack {
   @BindView(R.id.tvTitle)
   TextView tvTitle;
   @BindView(R.id.etPhoneNumber)
   CustomEditText etPhoneNumber;
   @BindView(R.id.btAccept)
   Button btAccept;
   @BindView(R.id.tvTabletOtp)
   TextView tvTabletOtp;
   @BindView(R.id.tvTextLabel)
   TextView tvTextLabel;

   // type = 1  Chọn thêm số điện thoại quản lý
   private int type = 0;
   /**
    * Number that the last successful add-phone OTP was sent to; it is empty until then. It lets a
    * repeat tap within the cooldown reopen the OTP screen instead of asking for a new code.
    */
   private String phone = "";
   /**
    * False while paused, so network callbacks that land in the background show no toast or dialog.
    */
   private boolean isShowToast = true;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registered here and unregistered in onDestroy, so a FinishActivityEvent can close this
      // screen at any point in its life.
      EventBus.getDefault().register(this);
      setContentView(R.layout.activity_enter_phone);
      ButterKnife.bind(this);

      tvTitle.setText("Thêm số điện thoại");
      btAccept.setText(context.getString(R.string.confirm));
      appUtils.setColor(tvTextLabel, "Số điện thoại *", "*", Color.parseColor("#FF3E3E"));

      type = getIntent().getIntExtra("type", 0);
      etPhoneNumber.setHint(context.getString(R.string.hint_phone_number));

      if (getResources().getBoolean(R.bool.isTablet)) {
         tvTabletOtp.setVisibility(View.VISIBLE);
         tvTabletOtp.setText(context.getString(R.string.tablet_otp));
      } else {
         tvTabletOtp.setVisibility(View.GONE);
      }

      // The button is never disabled; only its background changes. clickAccept repeats the
      // validation, so tapping with an invalid number does nothing.
      etPhoneNumber.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable s) {
            String phone = etPhoneNumber.getText().toString().trim();
            if (appUtils.validateMobile(phone)) {
               btAccept.setBackgroundResource(R.drawable.bg_button_onbroading);
            } else {
               btAccept.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
            }
         }

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });
   }

   @Override
   protected void onResume() {
      super.onResume();
      isShowToast = true;
      appUtils.showHideKeyboard(this, 1);
   }

   @Override
   protected void onPause() {
      super.onPause();
      isShowToast = false;
      appUtils.showHideKeyboard(this, 0);
   }

   /**
    * Shows a non-cancelable message box whose cancel button is hidden, so the close button is the
    * only way to dismiss it.
    */
   public void showDialog(String message) {
      final Dialog dialog = new Dialog(this);
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_confirm);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setCancelable(false);
      dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
      dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
      ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
      ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
      ((Button) dialog.findViewById(R.id.btConfirm)).setText("Đóng");
      dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> dialog.dismiss());
      dialog.show();
   }

   @OnClick(R.id.btAccept)
   public void clickAccept(View view) {
      appUtils.showHideKeyboard(this, 0);
      String phone = etPhoneNumber.getText().toString().trim();
      if (!appUtils.validateMobile(phone)) {
         return;
      }

      // Kiểm tra type gọi màn hình
      if (type == 1) {
         String list = appPref.getListPhone();
         if (list.contains(appUtils.convertPhone(phone)) && isShowToast) {
            Toasty.normal(this, context.getString(R.string.phone_already_added), Toast.LENGTH_SHORT).show();
            return;
         } else {
            // Remaining cooldown in milliseconds. If the last OTP was sent 45,000 ms ago, time =
            // 60000 - 45000 = 15000 > 0, so the earlier code is reused; after 60 s it drops to
            // zero or below and a new OTP is requested.
            long time = 60000 - (System.currentTimeMillis() - appPref.getCurrentTime());
            // All three checks must hold: cooldown left, last OTP of the add-phone kind (3), and
            // the same number as that OTP. A different number, or a login OTP sent in between,
            // makes a fresh request.
            if (time > 0 && appPref.getTypeOtp() == 3 && this.phone.equals(phone)) {
               this.phone = phone;
               Intent intent = new Intent(this, OtpAuthActivity.class);
               intent.putExtra("type", 3);
               intent.putExtra("phone", phone);
               startActivityForResult(intent, 10000);
            } else {
               hudLoading.show();
               apiMyMobifone.getOtpNewPhone(appUtils.convertPhone(phone));
               apiMyMobifone.setCallBack(this);
            }
         }
      } else {
         long time = 60000 - (System.currentTimeMillis() - appPref.getCurrentTime());
         // Kiểm tra điều kiện sử dụng app
         if (!appUtils.convertPhone(appPref.getString("last_phone")).equals(appUtils.convertPhone(phone)) && type == 4) {
            Toast.makeText(context, "Vui lòng đăng nhập bằng số điện thoại và thực hiện liên kết tài khoản trước khi sử dụng tính năng này", Toast.LENGTH_SHORT).show();
            return;
         }
         // Reuses a login OTP (OTP type 0) that is under a minute old and was sent to this exact
         // number, forwarding the signal, token and account-type extras. Unlike the add-phone
         // path, this start does not wait for a result.
         if (appPref.getTypeOtp() == 0 && time > 0 && appPref.getPhoneNumber().equals(phone)) {
            Intent intent = new Intent(this, OtpAuthActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("phone", phone);
            intent.putExtra("signal", getIntent().getStringExtra("signal"));
            intent.putExtra("access_token", getIntent().getStringExtra("access_token"));
            intent.putExtra("account_type", getIntent().getStringExtra("account_type"));
            startActivity(intent);
         } else {
            hudLoading.show();
            apiMyMobifone.getOtpLogin(appUtils.convertPhone(phone));
            apiMyMobifone.setCallBack(this);
         }
      }
   }

   @OnClick(R.id.ivBack)
   public void clickBack(View view) {
      finish();
   }

   /**
    * Dispatches on the request URL; for any other URL only the loader dismissal takes effect.
    */
   @Override
   public void onResponse(JSONObject response, String url) {
      hudLoading.dismiss();
      JSONObject object;
      switch (url) {
         // Đăng nhập để sử dụng app
         case "https://api.carrier.example/api/auth/getloginotp":
            try {
               String phone = etPhoneNumber.getText().toString().trim();
               String signal = getIntent().getStringExtra("signal");
               String access_token = getIntent().getStringExtra("access_token");
               String account_type = getIntent().getStringExtra("account_type");
               // A true data flag means the OTP was sent. The phone, send time and OTP type 0 are
               // stored so that a tap within the next minute can skip a new request.
               if (response.optBoolean("data")) {
                  appPref.setPhoneNumber(phone);
                  appPref.setCurrentTime(System.currentTimeMillis());
                  Intent intent = new Intent(EnterPhoneActivity.this, OtpAuthActivity.class);
                  intent.putExtra("type", 1);
                  intent.putExtra("phone", phone);
                  intent.putExtra("signal", signal);
                  intent.putExtra("access_token", access_token);
                  intent.putExtra("account_type", account_type);
                  appPref.setTypeOtp(0);
                  appPref.setPhoneNumber(phone);
                  appPref.setCurrentTime(System.currentTimeMillis());
                  startActivity(intent);
               }

               // This is checked independently of data, so one response could both open the OTP
               // screen and show the first error's message.
               JSONArray errors = response.optJSONArray("errors");
               if (errors != null) {
                  object = errors.optJSONObject(0);
                  if (isShowToast) {
                     Toasty.normal(this, object.optString("message"), Toast.LENGTH_SHORT).show();
                  }
               }
            } catch (Exception e) {
               Logger.e(e.toString());
            }
            break;
         // Lấy mã otp cho user thêm số điện thoại quản lý
         case "https://api.carrier.example/api/auth/getaddnewphoneotp":
            try {
               if (response.optBoolean("data")) {
                  // Saved in the field so the cooldown check in clickAccept can later match the
                  // same number.
                  phone = etPhoneNumber.getText().toString().trim();
                  appPref.setTypeOtp(3);
                  appPref.setCurrentTime(System.currentTimeMillis());

                  Intent intent = new Intent(this, OtpAuthActivity.class);
                  intent.putExtra("type", 3);
                  intent.putExtra("phone", etPhoneNumber.getText().toString().trim());
                  // Started with request code 10000, which onActivityResult watches to close this
                  // screen on success.
                  startActivityForResult(intent, 10000);
               }

               JSONArray errors = response.optJSONArray("errors");
               if (errors != null) {
                  object = errors.optJSONObject(0);
                  if (isShowToast) {
                     // Add-phone errors use a dialog that must be dismissed, whereas login errors
                     // use a short toast.
                     showDialog(object.optString("message"));
                  }
               }
            } catch (Exception e) {
               Logger.e(e.toString());
            }
            break;
      }
   }

   @Override
   public void onError(ANError error, String url) {
      // A 401 while the refresh flag is set only clears the flag, with no message. Any other error
      // with the flag set clears it and reports either no network or a timeout, depending on
      // connectivity. With the flag unset, nothing is shown.
      if (error.getErrorCode() == 401 && appPref.isRefreshKey()) {
         appPref.setIsRefreshKey(false);
      } else if (appPref.isRefreshKey()) {
         appPref.setIsRefreshKey(false);

         if (isShowToast) {
            if (!appUtils.isNetworkConnected(this)) {
               Toasty.normal(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
               Toasty.normal(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
            }
         }
      }
      // Reached on every path, so the loader is hidden after any failed call.
      hudLoading.dismiss();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only the add-phone OTP screen is started for a result, so only a successful add-phone flow
      // closes this activity here.
      if (requestCode == 10000 && resultCode == RESULT_OK) {
         finish();
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void finishActivity(FinishActivityEvent event) {
      // Events with any other id are ignored by this screen.
      if (event.getId() == 0) {
         finish();
      }
   }
}
