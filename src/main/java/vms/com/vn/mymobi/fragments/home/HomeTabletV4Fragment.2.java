package vms.com.vn.mymobi.fragments.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.zhpan.indicator.IndicatorView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.ChatbotActivity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SwitchMobifoneActivity;
import vms.com.vn.mymobi.adapters.DataInfoPagerAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderCustomAdapter;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.PackagePromotionAccount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chat.ChatRoomFragment;
import vms.com.vn.mymobi.fragments.home.datainfo.DataInfoFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.InfoSpeedTestFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ListTicketFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListVoucherFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.PaymentHistoryFragment;
import vms.com.vn.mymobi.fragments.more.settings.SettingsFragment;
import vms.com.vn.mymobi.fragments.more.utilities.GivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SwitchSimFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.utils.AppPref;

public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {

    @BindView(R.id.ivLiXi)
    ImageView ivLiXi;
    @BindView(R.id.vpDataInfo)
    ViewPager vpDataInfo;
    @BindView(R.id.indicatorViewDataInfo)
    IndicatorView indicatorViewDataInfo;

    private List<DataPackage> listDataInfo = new ArrayList<>();
    private List<PackageInfo> listPackageInfo = new ArrayList<>();
    private DataInfoPagerAdapter dataInfoPagerAdapter;
    /**
     * Cleared when the fragment becomes invisible.
     */
    private boolean isShowToast = true;
    /**
     * Title for the single-sign-on webview, set before the checksum request is sent.
     */
    private String titleWebSSO = "";
    Handler handler;
    Runnable runnable;
    PagerSliderCustomAdapter adapter;

    private Handler mHandler = new Handler();
    /**
     * Holds the last package passed to openBottomMyPackageDialog. It starts as an empty instance
     * rather than null.
     */
    private DataPackage chooseDataPackage = new DataPackage();
    /**
     * Static, so one timer slot is shared by every instance of this fragment. Replacing it without
     * cancelling leaves the old Timer thread running.
     */
    private static Timer timer;

    private List<PackagePromotionAccount> packagePromotionAccountList = new ArrayList<>();

    /**
     * The target link is read from preferences under "home_float_icon_deeplink". Any failure while
     * opening it is only logged.
     */
    @OnClick(R.id.ivLiXi)
    void clickLixi() {
        try {
            String deepLink = appPref.getString("home_float_icon_deeplink");
            openMMLink(deepLink);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Flattens the query into a JSONObject of strings, e.g. "?screen=topup&x=1" gives
     * {"screen":"topup","x":"1"}. For a repeated name, getQueryParameter returns its first value.
     * Opaque URIs make getQueryParameterNames throw, and the result is then an empty object.
     */
    public JSONObject getQueryString(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            Set<String> argNames = uri.getQueryParameterNames();
            for (String argName : argNames) {
                if (argName != null)
                    jsonObject.put(argName, uri.getQueryParameter(argName));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return jsonObject;
    }

    private void deepLink(String deepLink, JSONObject dataDeepLink) {
        try {
            // Every key starting with "join_ctkm_" is handled in this branch, before the switch.
            // This branch looks for "ctkmId", while the gift cases in the switch look for
            // "ctkm_id".
            if (deepLink.startsWith("join_ctkm_")) {
                if (dataDeepLink.has("ctkmId")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(dataDeepLink.optString("ctkmId"))));
                } else {
                    JSONObject jsonCtkm = dataDeepLink.optJSONObject("ctkm");
                    // optString turns a JSON null into the text "null", so that literal is treated
                    // as a missing id. The server's errMsg is shown instead of opening the gift
                    // screen.
                    if (jsonCtkm.optString("id") == null || jsonCtkm.optString("id").equals("null")) {
                        Toast.makeText(_mActivity, jsonCtkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(jsonCtkm.optString("id"))));
                }
            } else {
                // In the cases below, an empty stored phone number means no logged-in user. Those
                // cases open LoginActivity instead of the target screen.
                switch (deepLink) {
                    case "open_webview_inapp":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(dataDeepLink.optString("title"), dataDeepLink.optString("link"))));
                        break;
                    case "open_by_device_brower":
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(dataDeepLink.optString("link")));
                        startActivity(i);
                        break;
                    case "account_info":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance("")));
                        }
                        break;
                    case "update_info_nd49":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                        }
                        break;
                    case "dth_giaodich":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
                        break;
                    case "c2c_give":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GivePackageFragment.newInstance()));
                        }
                        break;
                    case "c2c_sell":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            // No screen is posted here; only the check request is sent, with the
                            // loading indicator shown.
                            hudLoading.show();
                            apiMyMobifone.c2cCustomerSellCheck();
                        }
                        break;
                    case "payment":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance(1)));
                        break;
                    case "topup":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                        break;
                    case "join_ctkm_HSDCMM":
                    case "join_ctkm_042021":
                    case "join_ctkm_KKKH202108":
                    case "choose_gift_type":
                        JSONObject jsonCtkm = dataDeepLink.optJSONObject("ctkm");
                        if (dataDeepLink.has("ctkm_id")) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(dataDeepLink.optString("ctkm_id"))));
                        } else {
                            if (jsonCtkm.optString("id") == null || jsonCtkm.optString("id").equals("null")) {
                                Toast.makeText(_mActivity, jsonCtkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(jsonCtkm.optString("id"))));
                        }
                        break;
                    case "tracuoc":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            // Type 1 opens the pre-charge history; any other type opens the
                            // regular charge history.
                            if (appPref.getTypePhone() == 1) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
                            }
                        }
                        break;
                    case "loyalty":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyFragment.newInstance()));
                        break;
                    case "service":
                        if (dataDeepLink.has("service_id")) {
                            // The id is stored before the tab switch is posted, so it is already
                            // in preferences when the event is handled.
                            appPref.setString("dynamic_link_service_id", dataDeepLink.getString("service_id"));
                        }
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 3));
                        break;
                    case "package":
                    case "data":
                        if (dataDeepLink.has("package_id")) {
                            // appPref can be null at this point, so it is created from the
                            // activity before writing the package id.
                            if (appPref == null) {
                                appPref = new AppPref(_mActivity);
                            }
                            appPref.setString("dynamic_link_package_id", dataDeepLink.getString("package_id"));
                        }
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
                        break;
                    case "center_tab_bottom":
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 2));
                        break;
                    case "qr_scan":
                        // The QR screen opens only once camera permission is granted; a denial
                        // leaves the user where they are.
                        AndPermission.with(this).runtime().permission("android.permission.CAMERA").onGranted(permissions -> {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance()));
                        }).start();
                        break;
                    case "speedtest":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InfoSpeedTestFragment.newInstance()));
                        break;
                    case "survey":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            startActivity(new Intent(_mActivity, SurveyFragment.class));
                        }
                        break;
                    case "chatbot":
                        startActivity(new Intent(_mActivity, ChatbotActivity.class));
                        break;
                    case "chat312":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChatRoomFragment.newInstance()));
                        }
                        break;
                    case "gift":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                        }
                        break;
                    case "number_info":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PhoneInformationFragment.newInstance()));
                        }
                        break;
                    case "voucher_gift":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListVoucherFragment.newInstance()));
                        }
                        break;
                    case "topup_history":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            // Payment history is used for type 2, or when the SIM type appears in
                            // either stored profile list. All other users get the general history
                            // screen.
                            if (appPref.getTypePhone() == 2 || appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getMobiFProfile().contains(appPref.getTypeSim())) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentHistoryFragment.newInstance()));
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance()));
                            }
                        }
                        break;
                    case "customer_info":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
                        }
                        break;
                    case "buy_number":
                        startActivity(new Intent(_mActivity, BuySimActivity.class));
                        break;
                    case "find_store":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                        break;
                    case "event_ticket":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListTicketFragment.newInstance()));
                        }
                        break;
                    case "invite_friend":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                        }
                        break;
                    case "faq":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FaqFragment.newInstance()));
                        break;
                    case "feedback":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                        }
                        break;
                    case "cskh_custom_feature":
                        // Settings are read from a JSON string stored in preferences. An empty or
                        // malformed value throws and is caught below. When "enable" is not "1",
                        // this link does nothing.
                        JSONObject jsonObject = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                        if (jsonObject.optString("enable").equals("1")) {
                            // Without a logged-in user or a partner_id, the plain URL opens in the
                            // in-app webview. Otherwise the single-sign-on path is used.
                            if (appPref.getPhoneNumber().isEmpty() || !jsonObject.has("partner_id")) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(jsonObject.optString("title"), jsonObject.optString("url"))));
                            } else {
                                // The title is kept in a field because the checksum request
                                // answers asynchronously, and this value must still be available
                                // then.
                                titleWebSSO = jsonObject.optString("title");
                                apiMyMobifone.getChecksum(jsonObject.getString("partner_id"));
                            }
                        }
                        break;
                    case "setting":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SettingsFragment.newInstance()));
                        break;
                    case "call_us":
                        // ACTION_CALL dials directly and needs CALL_PHONE, so the call starts only
                        // after the permission is granted.
                        AndPermission.with(this).runtime().permission("android.permission.CALL_PHONE").onGranted(permissions -> {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:18000000")));
                        }).start();
                        break;
                    case "rate_us":
                        String appPackageName = _mActivity.getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;
                    case "change_physic_sim":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SwitchSimFragment.newInstance(1)));
                        }
                        break;
                    case "network_change":
                        startActivity(new Intent(_mActivity, SwitchMobifoneActivity.class));
                        break;
                    case "send_money":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            // Type 2 gets an explanatory toast instead of the transfer screen.
                            if (appPref.getTypePhone() == 2) {
                                Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                            }
                        }
                        break;
                    // Accepted but does nothing, as does any key not listed here.
                    case "block_spam":
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void openMMLink(String url) {
        try {
            // Plain http(s) links open in an external browser. Dynamic links and app links are
            // parsed into query parameters, and "screen" takes precedence over "deepLink". If both
            // are absent, optString yields an empty key that matches no case, so nothing happens.
            // A null url throws here and is only logged.
            if (url.startsWith("http") && !url.contains("carrier.example/dynamiclink")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } else {
                JSONObject jsonObject = getQueryString(url);
                String deepLink;
                if (jsonObject.has("screen")) {
                    deepLink = jsonObject.getString("screen");
                } else {
                    deepLink = jsonObject.optString("deepLink");
                }
                deepLink(deepLink, jsonObject);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Cancels and nulls the auto-scroll timer. A TimerTask that is already queued sees the null
     * and cancels itself instead of posting. The try block keeps a failure here, such as an
     * unbound ivLiXi, from escaping the lifecycle callback.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        try {
            isShowToast = false;
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            ivLiXi.clearAnimation();
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Does nothing when there is no data. Each call builds a new adapter and adds another page
     * listener to the pager.
     */
    private void loadDataInfoView() {
        try {
            if (listDataInfo.size() > 0) {
                dataInfoPagerAdapter = new DataInfoPagerAdapter(getChildFragmentManager(), _mActivity, listDataInfo, 1, new DataInfoFragment.DataInfoOnClick() {
                    @Override
                    public void onItemClick(DataPackage dataPackage) {
                        openBottomMyPackageDialog(dataPackage);
                    }

                    @Override
                    public void onAddPersonClick(DataPackage dataPackage) {

                    }
                });
                vpDataInfo.setAdapter(dataInfoPagerAdapter);
                vpDataInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        addBottomDots(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                indicatorViewDataInfo
                        .setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                        .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                        .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                        .setSlideMode(3)
                        .setIndicatorStyle(4)
                        .setupWithViewPager(vpDataInfo);
                // ViewPager does not call onPageSelected for the first page after setAdapter, so
                // the dots for page 0 are drawn here.
                addBottomDots(0);

                dataInfoPagerAdapter.notifyDataSetChanged();

                // Auto-scroll is started only when there are at least two promotions to rotate
                // through. The first tick comes after 500 ms, then one every 3000 ms.
                if (packagePromotionAccountList.size() > 1) {
                    // This local handler belongs to the calling (main) thread and shadows the
                    // field. TimerTask.run executes on the Timer's own thread, so the runnable is
                    // posted back through this handler.
                    final Handler handler = new Handler();
                    timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (timer != null) {
                                handler.post(runnable);
                            } else {
                                cancel();
                            }
                        }
                    };
                    timer.schedule(timerTask, 500, 3000);
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Records the tapped package even when nothing matches. A dialog is shown for every
     * PackageInfo whose code equals the data code, so duplicates give several dialogs and no match
     * gives none.
     */
    private void openBottomMyPackageDialog(DataPackage dataPackage) {
        chooseDataPackage = dataPackage;
        for (PackageInfo packageInfo : listPackageInfo) {
            // Objects.equals lets a null data code match a null package code without throwing.
            if (Objects.equals(dataPackage.getDataCode(), packageInfo.getPackageCode())) {
                showMyPackageBottomDialog(packageInfo);
            }
        }
    }
}
