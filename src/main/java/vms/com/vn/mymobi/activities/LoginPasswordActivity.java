/*
 * Signs a user in with phone number and password, shows tappable terms and privacy links, and
 * closes itself when login succeeds. initView attaches text watchers that restyle the login button
 * as either field changes. clickLogin validates the input, shows a loading indicator and calls the
 * login API with this activity as the callback. onResponse stores tokens, profile and phone list
 * in preferences, finishes, and posts a FinishActivityEvent with id 0 that finishActivity handles
 * in every registered subscriber. onError handles a 403 by parsing a pipe-separated message that
 * may open OTP verification.
 */
package vms.com.vn.mymobi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoginPasswordActivity extends BaseActivity implements ApiMyMobifone.CallBack {
  @BindView(R.id.ivBackLoginPass) ImageView ivBackLoginPass;
  @BindView(R.id.etPhoneNumber) EditText etPhoneNumber;
  @BindView(R.id.etPassword) EditText etPassword;
  @BindView(R.id.btLogin) Button btLogin;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvForgetPass) TextView tvForgetPass;
  @BindView(R.id.tvLoginWithOtp) TextView tvLoginWithOtp;
  @BindView(R.id.tvPolicy) TextView tvPolicy;
  @BindView(R.id.llHeader) LinearLayout llHeader;
  @BindView(R.id.ivBackLoginPass2) ImageView ivBackLoginPass2;
  @BindView(R.id.layoutMainPassword) RelativeLayout layoutMainPassword;
  @BindView(R.id.tvNote) TextView tvNote;
  @BindView(R.id.tvLabelNumber) TextView tvLabelNumber;
  /**
   * Cleared in onPause and set again in onResume, so server and network messages are toasted only
   * while the screen is in the foreground; the 403 branch toasts either way.
   */
  private boolean isShowToast = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lasts until onDestroy, so finishActivity receives events for the whole life of
    // the activity.
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_login_password);
    // Binding must follow setContentView, because the views are looked up in the inflated layout;
    // initView depends on the bound fields.
    ButterKnife.bind(LoginPasswordActivity.this);
    initView();
  }

  @Override protected void onResume() {
    super.onResume();
    isShowToast = true;
    appUtils.showHideKeyboard(this, 1);
  }

  @Override protected void onPause() {
    super.onPause();
    isShowToast = false;
    appUtils.showHideKeyboard(this, 0);
  }

  /**
   * Both fields are trimmed, so leading or trailing spaces never reach validation or the API.
   */
  @OnClick(R.id.btLogin) public void clickLogin(View view) {
    String phoneNumber = etPhoneNumber.getText().toString().trim();
    String pass = etPassword.getText().toString().trim();
    // checkValidPassword runs first and, on failure, shows a fixed message pointing to OTP login
    // and returns. If the phone or isValidPassword check then fails, nothing is shown and no
    // request is sent.
    if(!appUtils.checkValidPassword(pass)){
      Toast.makeText(context, "Mật khẩu yếu! Quý khách vui lòng đăng nhập bằng hình thức OTP.", Toast.LENGTH_LONG).show();
      return;
    }
    if (appUtils.validateMobile(phoneNumber) && appUtils.isValidPassword(pass)) {
      appUtils.showHideKeyboard(this, 0);
      hudLoading.show();
      // The phone number is normalized with AppUtils.convertPhone before sending, and the third
      // argument is an empty string.
      apiMyMobifone.loginPassword(AppUtils.convertPhone(phoneNumber), pass, "");
      // The result arrives later in onResponse or onError of this activity.
      apiMyMobifone.setCallBack(this);
    }
  }

  @OnClick(R.id.tvForgetPass) public void clickForgetPass(View view) {
    startActivity(new Intent(this, ForgetPassActivity.class));
  }

  private void initView() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // A top margin equal to the status bar height keeps the header below the status bar.
    params.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
    llHeader.setLayoutParams(params);
    tvTitle.setText(context.getString(R.string.login_password_login));
    etPhoneNumber.setHint(context.getString(R.string.hint_phone_number));
    // Both watchers run the same check on both fields, so editing either one updates the button
    // background to match the combined validity. Only the background changes; the button stays
    // clickable and clickLogin validates again.
    etPhoneNumber.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable editable) {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String pass = etPassword.getText().toString().trim();
        if (appUtils.validateMobile(phoneNumber) && appUtils.isValidPassword(pass)) {
          btLogin.setBackgroundResource(R.drawable.bg_button_onbroading);
        } else {
          btLogin.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
        }
      }
    });
    etPassword.setHint(context.getString(R.string.password));
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable editable) {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String pass = etPassword.getText().toString().trim();
        if (appUtils.validateMobile(phoneNumber) && appUtils.isValidPassword(pass)) {
          btLogin.setBackgroundResource(R.drawable.bg_button_onbroading);
        } else {
          btLogin.setBackgroundResource(R.drawable.bg_button_onbroading_disable);
        }
      }
    });
    btLogin.setText(context.getString(R.string.login));
    tvForgetPass.setText(context.getString(R.string.title_forgot_pass));
    tvNote.setText(context.getString(R.string.login_password_note));
    SpannableString spannableString = new SpannableString(context.getString(R.string.msg_policy));
    // The span runs from the index of the terms text inside the policy message to that index plus
    // its length; for example, terms text starting at 12 with 10 characters covers 12 to 22. The
    // localized message must contain the terms and privacy text exactly, because a missing match
    // gives index -1 and an invalid span.
    spannableString.setSpan(getClickableSpan(1), context.getString(R.string.msg_policy).indexOf((context.getString(R.string.terms))), context.getString(R.string.msg_policy).indexOf((context.getString(R.string.terms))) + context.getString(R.string.terms).length(), 0);
    spannableString.setSpan(getClickableSpan(2), context.getString(R.string.msg_policy).indexOf((context.getString(R.string.privacy_policy))), context.getString(R.string.msg_policy).indexOf((context.getString(R.string.privacy_policy))) + context.getString(R.string.privacy_policy).length(), 0);
    // LinkMovementMethod is what delivers taps on the text to each ClickableSpan's onClick.
    tvPolicy.setMovementMethod(new LinkMovementMethod());
    tvPolicy.setText(spannableString);
    // On tablets the second back icon replaces the first, and the main layout gets 100dp margins
    // on the left and right.
    if (getResources().getBoolean(R.bool.isTablet)) {
      ivBackLoginPass2.setVisibility(View.VISIBLE);
      ivBackLoginPass.setVisibility(View.GONE);
      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      params1.setMargins(appUtils.dpToPx(context, 100.0F), 0, appUtils.dpToPx(context, 100.0F), 0);
      layoutMainPassword.setLayoutParams(params1);
    }
    // Colors only the asterisk inside the label.
    this.appUtils.setColor(tvLabelNumber, "Số điện thoại *", "*", Color.parseColor("#FF3E3E"));
  }

  @OnClick(R.id.tvLoginWithOtp) void clickLoginOTP() {
    startActivity(new Intent(context, LoginActivity.class));
  }

  @OnClick(R.id.ivBack) public void clickBack(View view) {
    finish();
  }

  /**
   * Both back icons, phone and tablet variant, simply close the screen.
   */
  @OnClick({R.id.ivBackLoginPass, R.id.ivBackLoginPass2})
  public void clickBackLoginPass(View view){
    finish();
  }

  /**
   * Type 1 opens the terms page and type 2 the privacy page in WebviewActivity; any other type
   * starts it without a title or link.
   */
  private ClickableSpan getClickableSpan(final int type) {
    return new ClickableSpan() {
      int spanType = type;

      @Override public void onClick(View widget) {
        Intent intent = new Intent(LoginPasswordActivity.this, WebviewActivity.class);
        switch (spanType) {
          case 1:
            intent.putExtra("title", context.getString(R.string.terms));
            intent.putExtra("link", "https://www.operator.example/dieu-khoan-su-dung");
            break;
          case 2:
            intent.putExtra("title", context.getString(R.string.privacy_policy));
            intent.putExtra("link", "https://www.operator.example/bao-mat-thong-tin");
            break;
        }
        startActivity(intent);
      }

      // Link text is drawn in the app's blue and underlined.
      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(LoginPasswordActivity.this, R.color.colorAppBlue));
        ds.setUnderlineText(true);
      }
    };
  }

  /**
   * The loader is dismissed first for every url; only the password login url is handled, and any
   * other url is ignored.
   */
  @Override public void onResponse(JSONObject response, String url) {
    hudLoading.dismiss();
    switch (url) {
      case "https://api.carrier.example/api/auth/passwordlogin":
        try {
          // An errors array means failure, and only its first entry's message is toasted;
          // otherwise the data object is taken as a successful login.
          JSONArray jsonArrayError = response.optJSONArray("errors");
          if (jsonArrayError != null) {
            if (isShowToast) {
              Toast.makeText(this, jsonArrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            }
          } else {
            JSONObject dataObject = response.optJSONObject("data");
            // getString throws if apiSecret or refreshKey is missing; the outer catch logs it, so
            // later values are not stored and the screen stays open.
            appPref.setApiSecret(dataObject.getString("apiSecret"));
            appPref.setRefreshKey(dataObject.getString("refreshKey"));
            appPref.setUrlAvatar(dataObject.optString("avatar"));
            appPref.setHasPass(dataObject.optInt("hasPass"));
            appPref.setUserId(dataObject.optInt("userId"));
            appPref.setUserName(dataObject.optString("name"));
            // Every entry with isPrimary 1 overwrites the phone preferences, so with several
            // primaries the last one wins. Its name also replaces the account name stored just
            // above.
            JSONArray jsonArray = response.getJSONObject("data").getJSONArray("phone");
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject obj = jsonArray.optJSONObject(i);
              if (obj.optInt("isPrimary") == 1) {
                appPref.setIsNotification(obj.optInt("receive_noti"));
                appPref.setTypePhone(obj.optInt("type"));
                appPref.setPhoneNumber(obj.getString("phone"));
                appPref.setUserName(obj.optString("name"));
              }
            }
            // Reward parsing has its own try, so any exception here is only logged and the login
            // still completes.
            try {
              JSONObject objReward = dataObject.optJSONObject("reward");
              Logger.e(objReward.toString());
              if (objReward != null) {
                JSONObject objCtkm = objReward.optJSONObject("ctkm");
                JSONObject objVoucher = objReward.optJSONObject("voucher");
                // The campaign text is stored in Vietnamese or English depending on the native
                // language setting; the voucher flag is set only when there is no campaign object.
                if (objCtkm != null) {
                  if (appPref.getNativeLanguage().equals("vi")) {
                    appPref.setContentCtkm(objCtkm.optString("contentNoti"));
                  } else {
                    appPref.setContentCtkm(objCtkm.optString("contentNotiEn"));
                  }
                } else {
                  if (objVoucher != null) {
                    appPref.setIsVoucher(true);
                  }
                }
              }
            } catch (Exception e) {
              Logger.e(e.toString());
            }
            // The whole phone array is stored as one JSON string.
            appPref.setListPhone(jsonArray.toString());
            finish();
            // Posted after finish: id 0 reaches every registered subscriber, which closes other
            // screens that wait on login as well as this one.
            EventBus.getDefault().post(new FinishActivityEvent(0));
          }
        } catch (Exception e) {
          Logger.e(e.toString());
        }
        break;
    }
  }

  @Override public void onError(ANError anError, String url) {
    // A 403 body should hold error.message with pipe-separated parts. With "a|1|text" the OTP
    // screen opens with phone, password and type 13, and "text" is toasted; with "a|0|text" only
    // the toast appears. Fewer than three parts throw, which is logged with no toast.
    if (anError.getErrorCode() == 403) {
      try {
        JSONObject jsonObject = new JSONObject(anError.getErrorBody());
        JSONObject jsonDataError = jsonObject.optJSONObject("error");
        String msg = jsonDataError.optString("message");
        // The pipe is escaped because split takes a regular expression.
        String[] split = msg.split("\\|");
        if (split[1].equals("1")) {
          Intent intent = new Intent(this, OtpAuthActivity.class);
          intent.putExtra("phone", etPhoneNumber.getText().toString().trim());
          intent.putExtra("pass", etPassword.getText().toString().trim());
          intent.putExtra("type", 13);
          startActivity(intent);
        }
        Toast.makeText(this, split[2], Toast.LENGTH_LONG).show();
      } catch (Exception e) {
        Logger.e(e.toString());
      }
    } else if (isShowToast) {
      // For other errors, no connection gives the no-internet message and anything else the
      // timeout message, only while in the foreground.
      if(!appUtils.isNetworkConnected(this)) Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
      else Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
    }
    // The loader is dismissed after every error branch, including a caught parse failure.
    hudLoading.dismiss();
  }

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Delivered on the main thread; events with any id other than 0 are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void finishActivity(FinishActivityEvent event) {
    if (event.getId() == 0) {
      finish();
    }
  }
}
