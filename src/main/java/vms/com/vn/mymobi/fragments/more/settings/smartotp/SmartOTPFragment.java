/*
 * Shows whether smart OTP is on for the primary phone number and lets the user toggle it.
 * Switching on posts SmartOTPPinFragment through an activity-scoped event so a PIN can be set.
 * Switching off writes empty strings into the stored token and PIN for that number. The number is
 * resolved once in initView and then reused by the switch listener and by onSupportVisible.
 * onSupportVisible rereads the token each time the screen becomes visible and sets the switch and
 * status text from it.
 */
package vms.com.vn.mymobi.fragments.more.settings.smartotp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class SmartOTPFragment extends BaseBackFragment {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.tvTitle)
  TextView tvTitle;

  @BindView(R.id.switchSmartOtp)
  SwitchCompat switchSmartOtp;


  @BindView(R.id.tvName)
  TextView tvName;

  @BindView(R.id.tvDesc)
  TextView tvDesc;

  private String prefix = "";

  private String phonePrimary;

  final private int OTP_SMARTOTP = 101;

  public static SmartOTPFragment newInstance() {
    Bundle args = new Bundle();
    SmartOTPFragment fragment = new SmartOTPFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_smartotp, container, false);
    ButterKnife.bind(this, view);
    initView();

    return view;
  }

  private void initView() {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
    toolbar.setLayoutParams(lp);
    tvTitle.setText(context.getString(R.string.title_smart_otp));

    // appPref keys are built by appending this number, so the token and PIN are stored per primary
    // number, and onSupportVisible depends on this being set first.
    phonePrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());

    // Every change, on or off, logs the same enable_smart_otp event.
    switchSmartOtp.setOnCheckedChangeListener(((buttonView, isChecked) -> {
      appUtils.logEvent(context, "enable_smart_otp", null);

      if (isChecked) {
        // The switch stays on even if the user leaves the PIN screen without finishing, until
        // onSupportVisible finds an empty token and turns it off.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SmartOTPPinFragment.newInstance()));

        switchSmartOtp.setChecked(true);
      } else {
        tvDesc.setText(context.getString(R.string.status_smartotp_off));
        tvDesc.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));

        // These key shapes must match the key read in onSupportVisible and the PIN key written by
        // SmartOTPPinFragment; changing a prefix breaks the lookup.
        appPref.setString("token_smart_otp_" + phonePrimary, "");
        appPref.setString("pin_smart_otp" + phonePrimary, "");
      }
    }));
  }

  @OnClick(R.id.ivBack)
  void clickBack() {
    pop();
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();

    // An empty token means off. setChecked(false) reaches the listener only if the switch was on,
    // and then its off branch also logs the event and clears both keys.
    String token = appPref.getString("token_smart_otp_" + phonePrimary);
    if (token.isEmpty()) {
      switchSmartOtp.setChecked(false);
      tvDesc.setText(context.getString(R.string.status_smartotp_off));
      tvDesc.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
    } else {
      // A non-empty token changes only the status text and colour; the switch is left as it is.
      tvDesc.setText(context.getString(R.string.status_smartotp_on));
      tvDesc.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
    }
  }
}
