/*
 * Shows a promotion screen for one campaign (ctkmId) with its terms, a registration form, daily
 * check-in, share, top-up and package tasks, and a button to a lucky wheel. Each time the screen
 * becomes visible, a delayed check-phone request starts a chain that runs through onResponse,
 * which picks a branch by the request URL. The check-phone reply stores the user's details and the
 * terms, then shows the terms, the registration form, or asks for the counts. Register and
 * check-in replies also lead to a counts request, and the counts reply enables or disables the
 * check-in and wheel buttons. The form's EditTexts and btAccept exist only once popupFormRegister
 * has run, and afterTextChanged relies on them.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class PromotionFragment extends BaseBackFragment implements TextWatcher {

  @BindView(R.id.btLuckWheel)
  Button btLuckWheel;
  @BindView(R.id.btTerm)
  Button btTerm;
  @BindView(R.id.tvDescTopup)
  TextView tvDescTopup;
  @BindView(R.id.tvTopup)
  TextView tvTopup;
  @BindView(R.id.tvDescRegister)
  TextView tvDescRegister;
  @BindView(R.id.tvRegister)
  TextView tvRegister;
  @BindView(R.id.tvCountLucky)
  TextView tvCountLucky;
  @BindView(R.id.tvTitleLucky)
  TextView tvTitleLucky;
  @BindView(R.id.tvNameDaily)
  TextView tvNameDaily;
  @BindView(R.id.tvDailyCheckin)
  TextView tvDailyCheckin;
  @BindView(R.id.tvDescDaily)
  TextView tvDescDaily;
  @BindView(R.id.ivBanner)
  ImageView ivBanner;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.ivBin)
  ImageView ivBin;
  @BindView(R.id.tvNameShare)
  TextView tvNameShare;
  @BindView(R.id.tvDescShare)
  TextView tvDescShare;
  @BindView(R.id.tvShareApp)
  TextView tvShareApp;
  @BindView(R.id.tvNameRegister)
  TextView tvNameRegister;
  @BindView(R.id.tvNameTopup)
  TextView tvNameTopup;
  /**
   * Filled from the check-phone reply and used to prefill the registration form, so the form shows
   * the values the server already holds.
   */
  private String fullname = "", addressGift = "";
  private EditText etName, etCmt, etAddress;
  private String phone = "", cmt = "";
  /**
   * True when the check-phone reply's status is 1; it decides between opening the form and
   * requesting the counts.
   */
  private boolean isRegister = false;
  Button btAccept;
  private int ctkmId = 0;
  /**
   * Terms HTML in the app's language, used both by the first-visit terms dialog and by the btTerm
   * button; it stays empty until a check-phone reply arrives.
   */
  private String termData = "";
  private String urlBanner;
  /**
   * The totalPoint value from the last counts reply; it enables btLuckWheel and is passed on to
   * the wheel screen.
   */
  private int countLuck = 0;
  /**
   * Posts the delayed check-phone request; onDestroyView clears it so the request never runs after
   * the view is gone.
   */
  private final Handler handler = new Handler();

  /**
   * The values go into the fragment's arguments, which onCreate reads, so they survive the
   * fragment being recreated.
   */
  public static PromotionFragment newInstance(int ctkmId, String banner){
    Bundle args = new Bundle();
    args.putInt("ctkmId", ctkmId);
    args.putString("banner", banner);
    PromotionFragment fragment = new PromotionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ctkmId = getArguments().getInt("ctkmId");
    urlBanner = getArguments().getString("banner");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_promotion_birthday, container, false);
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // The 600 ms delay runs on every return to this screen, so coming back from recharge, history
    // or the wheel fetches fresh state.
    handler.postDelayed(() -> {
      hudLoading.show();
      apiMyMobifone.ctkmBirthdayCheckPhone(ctkmId);
      apiMyMobifone.setCallBack(this);
    }, 600);
    // clickTopup sets this flag before opening recharge; on return it is cleared once, and the
    // screen closes if either voucher flag is on.
    if(AppUtils.isFocusVoucher) {
      AppUtils.isFocusVoucher = false;
      if(appPref.getIsVoucher() || AppUtils.isVoucher){
        pop();
      }
    }
    // Same effect as clickRegister: close this screen and post a switch to tab (0, 1).
    if(AppUtils.ctkmPop) {
      pop();
      EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A check-phone request still pending when the screen is closed is not sent.
    handler.removeCallbacksAndMessages(null);
  }

  private void initView(){
    Glide.with(_mActivity).load(urlBanner).into(ivBanner);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Adding the status bar height as a top margin keeps the toolbar below the status bar.
    layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
    toolbar.setLayoutParams(layoutParams);
    // ivBin is shown with a history icon; its click opens the campaign history.
    ivBin.setVisibility(View.VISIBLE);
    ivBin.setImageResource(R.drawable.ic_history);
    tvTitle.setText(context.getString(R.string.title_lucky_birthday));
    tvTitleLucky.setText(context.getString(R.string.msg_receive_lucky));
    tvNameDaily.setText(context.getString(R.string.msg_daily_checkin));
    tvDailyCheckin.setText(context.getString(R.string.daily_checkin));
    tvNameShare.setText(context.getString(R.string.msg_share_app));
    tvDescShare.setText(context.getString(R.string.msg_desc_share_app));
    tvShareApp.setText(context.getString(R.string.more_share));
    tvNameTopup.setText(context.getString(R.string.msg_lucky_topup));
    tvDescTopup.setText(context.getString(R.string.msg_desc_lucky_topup));
    tvTopup.setText(context.getString(R.string.home_topup));
    tvNameRegister.setText(context.getString(R.string.msg_lucky_register_pack));
    tvDescRegister.setText(context.getString(R.string.msg_lucky_desc_register_pack));
    tvRegister.setText(context.getString(R.string.data_register));
    btTerm.setText(context.getString(R.string.msg_lucky_rule));
    btLuckWheel.setText(context.getString(R.string.msg_lucky));
  }

  /**
   * Builds a non-cancelable form for name, cmt and address, prefilled from the last check-phone
   * reply; accept stays disabled until afterTextChanged finds all three fields non-blank.
   */
  private void popupFormRegister(){
    Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_register_promotion_birthday);
    TextView tvLabelName = (TextView) dialog.findViewById(R.id.tvLabelName);
    appUtils.setColor(tvLabelName, context.getString(R.string.msg_lucky_info_name), "*", Color.RED);
    TextView tvLabelCmt = (TextView) dialog.findViewById(R.id.tvLabelCmt);
    appUtils.setColor(tvLabelCmt, context.getString(R.string.msg_lucky_info_cmt), "*", Color.RED);
    TextView tvLabelAddress = (TextView) dialog.findViewById(R.id.tvLabelAddress);
    appUtils.setColor(tvLabelAddress, context.getString(R.string.msg_lucky_info_address), "*", Color.RED);
    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
    tvTitle.setText(context.getString(R.string.msg_lucky_info_title));
    etName = (EditText) dialog.findViewById(R.id.etName);
    etCmt = (EditText) dialog.findViewById(R.id.etCmt);
    etAddress = (EditText) dialog.findViewById(R.id.etAddress);
    btAccept = (Button) dialog.findViewById(R.id.btAccept);
    etName.addTextChangedListener(this);
    etCmt.addTextChangedListener(this);
    etAddress.addTextChangedListener(this);
    etName.setText(fullname);
    etCmt.setText(cmt);
    etAddress.setText(addressGift);
    btAccept.setBackgroundResource(R.drawable.btn_disable);
    btAccept.setEnabled(false);
    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
    btAccept.setText(context.getString(R.string.confirm));
    // The dialog closes as soon as the request is sent; the outcome arrives in onResponse as the
    // register reply.
    btAccept.setOnClickListener(v -> {
      hudLoading.show();
      // Argument order is cmt, name, address, with the text sent untrimmed.
      apiMyMobifone.ctkmBirthdayRegister(ctkmId, etCmt.getText().toString(), etName.getText().toString(), etAddress.getText().toString());
      dialog.dismiss();
    });
    dialog.show();
  }

  @Override
  public void onResponse(JSONObject response, String url) {
    super.onResponse(response, url);
    // The spinner is closed for every reply, including errors; branches that chain another request
    // show it again.
    hudLoading.dismiss();
    try {
      // Only the first error's message is shown, and the reply is not processed further.
      JSONArray errors = response.optJSONArray("errors");
      if (errors != null && isVisible()) {
        Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        return;
      }
      // Replies from unmatched URLs keep -1 and fall through the switch without any action.
      int typeRequest = -1;
      switch (url) {
        case "https://api.carrier.example/api/ctkm/check-phone-register": typeRequest = 1; break;
        case "https://api.carrier.example/api/ctkm/register": typeRequest = 0; break;
        case "https://api.carrier.example/api/ctkm/attendance": typeRequest = 3; break;
        case "https://api.carrier.example/api/ctkm/check-attendance-today": typeRequest = 2; break;
      }
      switch (typeRequest) {
        case 0: {
          // A successful registration leads straight to a counts request so the buttons reflect
          // the new state.
          if(response.optBoolean("data")){
            hudLoading.show();
            apiMyMobifone.ctkmBirthdayCountDaily(ctkmId);
          }
          break;
        }
        case 1: {
          final JSONObject data = response.optJSONObject("data");
          // Example: status 1 means registered; any other value, or a missing status read as 0,
          // means not registered.
          this.isRegister = data.optInt("status") == 1;
          final JSONObject info = data.optJSONObject("info");
          phone = info.optString("phone");
          cmt = info.optString("cmt");
          fullname = info.optString("fullname");
          addressGift = info.optString("addressReceiveGift");
          int acceptTerm = data.optInt("acceptTerm");
          // The "vi" language selects term, and any other language selects termEn.
          termData = appPref.getNativeLanguage().equals("vi") ?
              data.optJSONObject("termInfo").optString("term") : data.optJSONObject("termInfo").optString("termEn");
          // Terms not yet accepted: show them first. Agreeing sends the acceptance and then opens
          // the form if the user is not registered, or refreshes the counts if registered.
          if(acceptTerm != 1){
            Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_webview);
            dialog.setCancelable(false);
            WebView wvPolicy = (WebView) dialog.findViewById(R.id.wvPolicy);
            // The terms are loaded from a string with a null base URL, with JavaScript enabled in
            // the WebView.
            wvPolicy.getSettings().setJavaScriptEnabled(true);
            wvPolicy.loadDataWithBaseURL(null, termData, "text/html; charset=utf-8", "utf-8", null);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            Button btnok = (Button) dialog.findViewById(R.id.btContinue);
            btnok.setText(context.getString(R.string.agree));
            dialog.findViewById(R.id.btContinue).setOnClickListener(view -> {
              hudLoading.show();
              // The acceptance request and the follow-up (the form or the counts request) start
              // together, without waiting for the acceptance reply.
              apiMyMobifone.ctkmBirthdayAcceptTerm(ctkmId);
              dialog.dismiss();
              if(!isRegister){
                popupFormRegister();
              } else {
                apiMyMobifone.ctkmBirthdayCountDaily(ctkmId);
              }
            });
            dialog.show();
          }else if (!isRegister) popupFormRegister();
          else if(isRegister){
            hudLoading.show();
            apiMyMobifone.ctkmBirthdayCountDaily(ctkmId);
          }
          break;
        }
        case 2: {
          JSONObject data = response.optJSONObject("data");
          // attendance true means today's check-in is still available, so the button is enabled
          // with a count of 1; false means it is done and the button is greyed.
          if(data.optBoolean("attendance")) {
            tvDailyCheckin.setEnabled(true);
            tvDailyCheckin.setBackgroundResource(R.drawable.btn_combo);
            tvDailyCheckin.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_enable));
            tvDescDaily.setText(String.format(context.getString(R.string.msg_count_daily_checkin), 1));
          }else{
            tvDailyCheckin.setEnabled(false);
            tvDailyCheckin.setBackgroundResource(R.drawable.btn_combo_disable);
            tvDailyCheckin.setTextColor(ContextCompat.getColor(_mActivity, R.color.grey_disable));
            tvDescDaily.setText(context.getString(R.string.msg_daily_checkin_done));
          }
          // Example: totalPoint 3 enables the wheel button and shows 3 in the message, while 0 or
          // a missing value disables it.
          countLuck = data.optInt("totalPoint");
          if(countLuck > 0){
            btLuckWheel.setEnabled(true);
            btLuckWheel.setBackgroundResource(R.drawable.btn_blue);
          }else {
            btLuckWheel.setEnabled(false);
            btLuckWheel.setBackgroundResource(R.drawable.btn_disable);
          }
          // The count's own string is passed as the part to color, in the same way the form labels
          // pass "*".
          appUtils.setColor(tvCountLucky, String.format(context.getString(R.string.msg_count_lucky), countLuck) , String.valueOf(countLuck), ContextCompat.getColor(_mActivity, R.color.text_enable));
          break;
        }
        case 3: {
          // After a successful check-in, a thanks dialog is shown, and its OK button asks for the
          // counts; closing it with back skips that refresh until the next visit.
          if(response.optBoolean("data")){
            Dialog dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            ((TextView)dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView)dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.msg_thanks_daily_checkin));
            ((Button)dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.ok));
            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
              hudLoading.show();
              apiMyMobifone.ctkmBirthdayCountDaily(ctkmId);
              dialog.dismiss();
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
          }
          break;
        }
      }
    }catch (Exception e){
      Logger.e(e.toString());
    }
  }

  @OnClick(R.id.tvDailyCheckin)
  void clickDailyCheckin(){
    // The result arrives in onResponse as the attendance reply.
    hudLoading.show();
    apiMyMobifone.ctkmBirthdayDailyCheckin(ctkmId);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    try {
      if (etName.getText().toString().trim().isEmpty() || etCmt.getText().toString().trim().isEmpty() || etAddress.getText().toString().trim().isEmpty()) {
        btAccept.setBackgroundResource(R.drawable.btn_disable);
        btAccept.setEnabled(false);
      } else {
        btAccept.setEnabled(true);
        btAccept.setBackgroundResource(R.drawable.btn_blue);
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  @OnClick(R.id.ivBin)
  void clickBin(){
    // Opens the history for this campaign's ctkmId.
    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance(ctkmId)));
  }

  @OnClick(R.id.btTerm)
  void clickTerm() {
    // Shows the same terms view as the first-visit dialog, but its button only closes it and sends
    // no acceptance.
    Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_webview);
    dialog.setCancelable(false);
    WebView wvPolicy = (WebView) dialog.findViewById(R.id.wvPolicy);
    wvPolicy.getSettings().setJavaScriptEnabled(true);
    wvPolicy.loadDataWithBaseURL(null, termData, "text/html; charset=utf-8", "utf-8", null);
    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
    Button btnok = (Button) dialog.findViewById(R.id.btContinue);
    btnok.setText(context.getString(R.string.close));
    dialog.findViewById(R.id.btContinue).setOnClickListener(view -> dialog.dismiss());
    dialog.show();
  }

  @OnClick(R.id.tvShareApp)
  void clickShare(){
    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
  }

  @OnClick(R.id.tvTopup)
  void clickTopup(){
    // Tells onSupportVisible, on return from recharge, to check the voucher flags.
    AppUtils.isFocusVoucher = true;
    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
  }

  @OnClick(R.id.tvRegister)
  void clickRegister(){
    // Leaves this screen and asks the activity to switch to tab (0, 1).
    pop();
    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
  }

  @OnClick(R.id.btLuckWheel)
  void clickLuckyWheel(){
    // Passes countLuck as it stood after the last counts reply.
    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LuckyWheelFragment.newInstance(ctkmId, countLuck)));
  }

  @OnClick(R.id.ivBack)
  void clickBack(){
    pop();
  }
}
