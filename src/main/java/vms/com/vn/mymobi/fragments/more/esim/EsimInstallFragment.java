/*
 * Runs the in-store eSIM installation step and shows the user's phone number, the stored serial
 * and a countdown until the install window closes. While time remains, Accept sends the install
 * request with the stored serial. A successful response clears the stored code and serial, shows a
 * dialog telling the user to toggle airplane mode, and sets AppUtils.esimPop before popping, so
 * the personal-info screen also pops itself. A 406 error opens CmtUploadActivity instead. initView
 * starts the timer and onDestroy cancels it.
 */
package vms.com.vn.mymobi.fragments.more.esim;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.CmtUploadActivity;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class EsimInstallFragment extends BaseBackFragment {

  @BindView(R.id.btAccept)
  Button btAccept;

  @BindView(R.id.tv_count_time)
  TextView tvCountTime;

  @BindView(R.id.tvTitle)
  TextView tvTitle;

  @BindView(R.id.tv_note)
  TextView tvNote;

  @BindView(R.id.tv_serial)
  TextView tvSerial;

  @BindView(R.id.tv_phone)
  TextView tvPhone;

  /**
   * A new timer is created every time the view is created, and it is cancelled only in onDestroy.
   */
  private CountDownTimer timer;

  public static EsimInstallFragment newInstance() {
    Bundle args = new Bundle();

    EsimInstallFragment fragment = new EsimInstallFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_esim_install, container, false);
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  private void initView() {
    tvTitle.setText("Giao dịch tại cửa hàng");
    // The result of convertPhone is prefixed with "0" to form the displayed number.
    tvPhone.setText("0" + appUtils.convertPhone(appPref.getPhoneNumber()));
    tvSerial.setText(appPref.getString("esim_serial"));
    // Replaces every "XXX" in the note text from the layout with the same "0"-prefixed phone
    // number.
    tvNote.setText(tvNote.getText().toString().replaceAll("XXX", "0" + appUtils.convertPhone(appPref.getPhoneNumber())));

    // Remaining install time: configured timeout minus time elapsed since the order
    long time = (appPref.getInt("timeout_install_esim", 0) * 1000L) - (System.currentTimeMillis() - appPref.getLong("esim_time_order"));
    // Example: a timeout of 600 s with the order placed 120 000 ms ago gives 600 000 − 120 000 =
    // 480 000 ms, and the timer ticks every second. If the timeout preference is missing (default
    // 0) or has already passed, the time is zero or negative, and CountDownTimer calls onFinish
    // almost at once.
    timer = new CountDownTimer(time, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // The int cast applies before the division. For example, 479 900 ms becomes 479 seconds.
        int second = (int) (millisUntilFinished) / 1000;
        String count_time = String.format(context.getString(R.string.count_time_esim), second);
        SpannableString countSpn = new SpannableString(count_time);
        // Colours the seconds number inside the formatted countdown text.
        tvCountTime.setText(appUtils.getSpannableColor(countSpn, String.format(context.getString(R.string.count_time_esim), second), String.valueOf(second), Color.parseColor("#206FBD")));
        // Each tick enables Accept again, so the button stays usable while time remains.
        btAccept.setBackgroundResource(R.drawable.btn_blue);
        btAccept.setEnabled(true);
      }

      @Override
      public void onFinish() {
        // When time runs out, the count shows 0, Accept is disabled and a dialog shows the stored
        // timeout message. Its OK button pops this screen. Any exception while building the dialog
        // is caught and ignored.
        try {
          String count_time = String.format(context.getString(R.string.count_time_esim), 0);
          SpannableString countSpn = new SpannableString(count_time);
          tvCountTime.setText(appUtils.getSpannableColor(countSpn, String.format(context.getString(R.string.count_time_esim), 0), String.valueOf(0), Color.parseColor("#206FBD")));
          btAccept.setBackgroundResource(R.drawable.btn_disable);
          btAccept.setEnabled(false);
          Dialog dialog = new Dialog(_mActivity);
          // Android requires window features to be requested before setContentView.
          dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.dialog_confirm_data);
          TextView tvTitle = dialog.findViewById(R.id.tvTitle);
          tvTitle.setText(context.getString(R.string.notification));
          TextView tvContent = dialog.findViewById(R.id.tvContent);
          tvContent.setText(appPref.getString("message_esim_install_timeout"));
          Button btConfirm = dialog.findViewById(R.id.btConfirm);
          btConfirm.setText("OK");
          dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            pop();
          });
          dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
          dialog.show();
        } catch (Exception e) {
        }
      }
    };
    timer.start();
  }

  @Override
  public void onDestroy() {
    // Stops further ticks and the timeout dialog once the fragment is destroyed.
    timer.cancel();
    super.onDestroy();
  }

  @OnClick(R.id.btAccept)
  void clickAccept() {
    // The loading indicator stays up until the install response reaches onResponse.
    hudLoading.show();
    // Sends the serial saved in preferences together with the flag "1".
    apiMyMobifone.esimInstall(appPref.getString("esim_serial"), "1");
  }

  @Override
  public void onError(ANError error, String endpoint) {
    super.onError(error, endpoint);
    // On a 406 error, opens CmtUploadActivity with type "3" on top of the base error handling.
    if (error.getErrorCode() == 406) {
      Intent intent = new Intent(_mActivity, CmtUploadActivity.class);
      intent.putExtra("type", "3");
      startActivity(intent);
    }
  }

  @Override
  public void onResponse(JSONObject response, String endpoint) {
    super.onResponse(response, endpoint);
    hudLoading.dismiss();
    try {
      JSONArray errors = response.optJSONArray("errors");
      // Only the first error message is shown, and the endpoint switch is skipped.
      if (errors != null) {
        Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        return;
      }
      // Only the install endpoint has a case. Any other endpoint just dismisses the loading
      // indicator.
      switch (endpoint) {
        case "https://api.carrier.example/api/others/update-install-status-and-change-esim":
          // Clears both stored values so that a finished install is not reused.
          appPref.setString("esim_code", "");
          appPref.setString("esim_serial", "");
          Dialog dialog = new Dialog(_mActivity);
          dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.dialog_confirm_data);
          // The dialog cannot be cancelled, so OK is the only way out and always runs the pop
          // sequence.
          dialog.setCancelable(false);
          TextView tvTitle = dialog.findViewById(R.id.tvTitle);
          tvTitle.setText(context.getString(R.string.notification));
          TextView tvContent = dialog.findViewById(R.id.tvContent);
          tvContent.setText("Vui lòng Bật và tắt chế độ Máy bay hoặc khởi động lại điện thoại để nhận eSIM mới. Cảm ơn Quý khách đã sử dụng dịch vụ của MobiFone.");
          Button btConfirm = dialog.findViewById(R.id.btConfirm);
          btConfirm.setText("OK");
          dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            // EsimPersonalInfoFragment.onSupportVisible checks this flag and pops itself, so the
            // back stack unwinds past that screen too.
            AppUtils.esimPop = true;
            pop();
          });
          dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
          dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.ivBack)
  void clickBack() {
    pop();
  }

}
