package vms.com.vn.mymobi.fragments.home;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.adapters.ComboPackageAdapter;
import vms.com.vn.mymobi.adapters.HomeUtilityAdapter;
import vms.com.vn.mymobi.adapters.UtilitiesAdapter;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.HomeUtilities;
import vms.com.vn.mymobi.entity.PackagePromotionAccount;
import vms.com.vn.mymobi.entity.UtilitiesV4;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.event.UpdateInfoEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationDetailFragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.home.utilities.RoamingBottomSheetFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.mobifiber.MobifiberFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Tablet home screen. It binds the header, balance, loyalty, utility and promotion views, routes
 * item clicks to other screens, and reloads its data on pull-to-refresh.
 */
public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener,
        BiometricCallback {
    @BindView(R.id.btBuyData)
    Button btBuyData;
    @BindView(R.id.curveBgRelativeLayoutHome)
    RelativeLayout curveBgRelativeLayoutHome;
    @BindView(R.id.ivHeaderImage)
    ImageView ivHeaderImage;
    @BindView(R.id.ivQrCodeHome)
    ImageView ivQrCodeHome;
    @BindView(R.id.llDataTransfer)
    LinearLayout llDataTransfer;
    @BindView(R.id.llTransferMoney)
    LinearLayout llTransferMoney;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.rlLoyalty)
    RelativeLayout rlLoyalty;
    @BindView(R.id.rvCare)
    RecyclerView rvCare;
    @BindView(R.id.rvGroupPromotion)
    RecyclerView rvGroupPromotion;
    @BindView(R.id.rvUtilitiesHome)
    RecyclerView rvUtilitiesHome;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tvDetailCharge)
    TextView tvDetailCharge;
    @BindView(R.id.tvLoyaltyType)
    TextView tvLoyaltyType;
    @BindView(R.id.tvMsgCare)
    TextView tvMsgCare;
    @BindView(R.id.tvMsgCharge)
    TextView tvMsgCharge;
    @BindView(R.id.tvMsgChargingHistory)
    TextView tvMsgChargingHistory;
    @BindView(R.id.tvMsgDataBalance)
    TextView tvMsgDataBalance;
    @BindView(R.id.tvMsgLoyalty)
    TextView tvMsgLoyalty;
    @BindView(R.id.tvMsgSeeMoreData)
    TextView tvMsgSeeMoreData;
    @BindView(R.id.tvMsgSeeMoreLoyalty)
    TextView tvMsgSeeMoreLoyalty;
    @BindView(R.id.tvMsgTopup)
    TextView tvMsgTopup;
    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;
    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;
    @BindView(R.id.tvMsgTransferMoney)
    TextView tvMsgTransferMoney;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wrapContent)
    LinearLayout wrapContent;
    private ComboPackageAdapter comboPackageAdapter;

    private UtilitiesAdapter utilitiesAdapterHome;
    private NotificationDetailFragment.OnChangeNumber onNotiChangeNumber;
    private HomeUtilityAdapter promoGroupAdapter;
    private String jsonProfileInfo;
    private vms.com.vn.mymobi.entity.Package packageIntro;
    private List<Object> listUtilities = new ArrayList<>();
    private List<DataPackage> listDataInfo = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listIntroPack = new ArrayList<>();
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;

    List<Object> detailsAccounts = new ArrayList<>();
    Set<Integer> hash_Set = new HashSet<>();
    private List<Object> listUtilitiesHome = new ArrayList<>();
    private List<PackagePromotionAccount> packagePromotionAccountList = new ArrayList<>();

    private void initView() {
        // Tablets load the "homeTablet" image and phones load "home". If the load fails, the
        // no-login header drawable is shown instead.
        Glide.with(_mActivity).load(this.context.getResources().getBoolean(R.bool.isTablet)
                ? (String) this.appPref.getImagesEvent().get("homeTablet") : (String) this.appPref.getImagesEvent().get("home"))
                .error((int) R.drawable.bg_header_nologin_v4).into(this.ivHeaderImage);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The top margin is the status bar height
        // plus 40dp, so a 24px bar at a density of 2 gives 24 + 80 = 104px.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(0, AppUtils.getStatusBarHeight(this._mActivity) + this.appUtils.dpToPx(this._mActivity, 40.0f), 0, 0);
        this.toolbar.setLayoutParams(lp);
        this._mActivity.getSupportFragmentManager();
        // The transfer entry is shown only when the phone type is 1 and the "enable_send_money"
        // flag is exactly 1.
        if (this.appPref.getTypePhone() != 1 || this.appPref.getInt("enable_send_money", 0) != 1) {
            this.llTransferMoney.setVisibility(View.GONE);
        } else {
            this.llTransferMoney.setVisibility(View.VISIBLE);
        }
        this.rlCard.setVisibility(View.GONE);
        this.tvMsgLoyalty.setVisibility(View.VISIBLE);
        this.rlLoyalty.setVisibility(View.VISIBLE);
        this.tvMsgSeeMoreLoyalty.setVisibility(View.VISIBLE);
        this.tvLoyaltyType.setText(this.context.getString(R.string.msg_loading_data));
        this.tvPoint.setVisibility(View.INVISIBLE);
        this.swipeRefresh.setOnRefreshListener(this);
        this.tvMsgTransferMoney.setText(this.context.getString(R.string.msg_transfer_money));
        this.tvDetailCharge.setText(this.context.getString(R.string.loyalty_detail));
        this.tvMsgMobiCall.setText(this.context.getString(R.string.home_mobifone_promotion));
        this.tvMsgOtherCall.setText(this.context.getString(R.string.home_other_promotion));
        this.tvMsgTopup.setText(this.context.getString(R.string.home_topup));
        this.tvMsgChargingHistory.setText(this.context.getString(R.string.home_charging_history));
        this.tvMsgDataBalance.setText(this.context.getString(R.string.home_data_balance));
        this.tvMsgSeeMoreData.setText(this.context.getString(R.string.home_see_more_data));
        this.tvMsgSeeMoreLoyalty.setText(this.context.getString(R.string.home_see_more_data));
        this.tvMsgCare.setText(this.context.getString(R.string.home_your_promotion));
        this.tvMsgLoyalty.setText(this.context.getString(R.string.home_loyalty));
        this.btBuyData.setText(this.context.getString(R.string.home_buy_data));
        if (this.appPref.getTypePhone() == 2) {
            // Type 2 shows the charge label without its value. Both placeholder forms are
            // stripped, so a template like "X (%s)" or "X %s" becomes "X".
            this.tvMsgCharge.setText(this.context.getString(R.string.home_charge_temp).replace(" (%s)", "").replace(" %s", ""));
        } else {
            this.tvMsgCharge.setText(this.context.getString(R.string.home_main_balance));
        }
        EventBusActivityScope.getDefault(this._mActivity).post(new UpdateInfoEvent());
        // Adds a leading "0" only when it is missing, so "912345678" becomes "0912345678" and
        // "0912345678" stays as it is.
        String name = String.format(this.context.getString(R.string.home_msg_hello), new Object[]{this.appPref.getPhoneNumber().startsWith("0") ? this.appPref.getPhoneNumber() : "0" + this.appPref.getPhoneNumber()});
        // Any name of 100 characters or fewer goes on the line above the greeting. An empty name
        // also passes, which leaves an empty first line.
        if (this.appPref.getUserName().length() <= 100) {
            System.out.println("Tên này: " + this.appPref.getUserName());
            name = this.appPref.getUserName() + "\n" + String.format(this.context.getString(R.string.home_msg_hello), new Object[]{this.appPref.getPhoneNumber().startsWith("0") ? this.appPref.getPhoneNumber() : "0" + this.appPref.getPhoneNumber()});
        }
        this.tvTitle.setText(name);
        new HomeUtilityAdapter.OnClickListener() {
            public void onItemClick(HomeUtilities utilities) {
                HomeTabletV4Fragment.this.openMMLink(utilities.getLink());
            }
        };
        // The utilities adapter shares listUtilitiesHome, which "view all" later passes on as the
        // full list.
        this.utilitiesAdapterHome = new UtilitiesAdapter(this._mActivity, listUtilitiesHome);
        this.rvUtilitiesHome.setAdapter(this.utilitiesAdapterHome);
        this.utilitiesAdapterHome.setOnClickListener(new UtilitiesAdapter.OnClickListener() {
            public void onItemClick(Object utilities) {
                UtilitiesV4 utilitiesV4 = (UtilitiesV4) utilities;
                // The campaign tag is written on every utility click, including clicks that later
                // return early without navigating.
                HomeTabletV4Fragment.this.appPref.setPackageCampaign("Tiện ích trang chủ");
                int type = utilitiesV4.getType();
                // There is no default branch, so any type other than 1 to 5 does nothing beyond
                // the campaign tag set above.
                switch (type) {
                    case 5:
                        if (utilitiesV4.getCodeConfig() == null) {
                            return;
                        } else {
                            if (!utilitiesV4.getCodeConfig().contains("_")) {
                                return;
                            }

                            // Takes the segment between the first and second underscore as the
                            // gift code, so "gift_12" gives "12" and "a_b_c" gives "b". Null codes
                            // and codes with no underscore return early, above, without
                            // navigating.
                            String code = utilitiesV4.getCodeConfig().split("_")[1];
                            EventBusActivityScope.getDefault(_mActivity)
                                    .post(new StartFragmentEvent(GiftFragment.newInstance(code)));

                        }
                        break;
                    case 1:
                        openMMLink(utilitiesV4.getCodeConfig());
                        break;
                    case 2:
                    case 4:
                        EventBusActivityScope.getDefault(_mActivity)
                                .post(new StartFragmentEvent(WebviewFragment.newInstance(utilitiesV4.getName(), "partnerId_" + utilitiesV4.getCodeConfig().split("_")[1])));
                        break;
                    case 3:
                        if (utilitiesV4.getCodeConfig() == null) {
                            return;
                        } else {
                            switch (utilitiesV4.getCodeConfig()) {
                                case "nap_tien":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                    break;
                                case "chuyen_tien":
                                    // Type 2 phones get a message here instead of the transfer
                                    // screen, which matches the transfer entry hidden for them in
                                    // initView.
                                    if (appPref.getTypePhone() == 2) {
                                        Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                                    } else {
                                        EventBusActivityScope.getDefault(_mActivity)
                                                .post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                                    }
                                    break;
                                case "chon_so":
                                    startActivity(new Intent(_mActivity, BuySimActivity.class));
                                    break;
                                case "ctkm":
                                    // popCount is set to 2 before the gift screen opens.
                                    appPref.setInt("popCount", 2);
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(GiftFragment.newInstance()));
                                    break;
                                case "mobifiber":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(MobifiberFragment.newInstance()));
                                    break;
                                case "diem_giao_dich":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                                    break;
                                case "danh_gia":
                                    appUtils.logEvent(_mActivity, "more_rate", null);
                                    final String appPackageName = _mActivity.getPackageName();
                                    // Prefer the Play Store app, fall back to the web page
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    break;
                                case "gioi_thieu_ban":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                                    break;
                                case "international_roaming":
                                    // The bottom sheet receives the shared API client, preferences
                                    // and loading dialog from this fragment.
                                    RoamingBottomSheetFragment rbsf = RoamingBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading);
                                    rbsf.show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                    break;
                                case "hoa_mang":
                                    Intent intent = new Intent(_mActivity, HoaMang2Activity.class);
                                    startActivity(intent);
                                    break;
                                case "cskh":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(CustomerCareFragment.newInstance()));
                                    break;
                                case "customer_info":
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                                    break;
                                default:
                                    // Any code not matched above is passed on as a deep link.
                                    appUtils.deepLink(utilitiesV4.getCodeConfig(), _mActivity, appPref);
                                    break;
                            }
                            // Runs after the switch, so a code containing "package_id" also opens
                            // the MM link, even when the default branch has already passed it to
                            // deepLink.
                            if (utilitiesV4.getCodeConfig().contains("package_id")) {
                                appUtils.openMMLink(_mActivity, appPref, utilitiesV4.getCodeConfig());
                            }
                        }
                }
            }
        });
        this.comboPackageAdapter = new ComboPackageAdapter(this._mActivity, this.listIntroPack);
        this.comboPackageAdapter.setOnClickItemListener(new ComboPackageAdapter.OnClickItemListener() {
            public void onItemClick(List<vms.com.vn.mymobi.entity.Package> list, int position) {
                appUtils.logEvent(_mActivity, "home_subscribepackage", null);
                vms.com.vn.mymobi.entity.Package pkg = list.get(position);
                // Type -1 is a top-up entry. It opens recharge and does not become packageIntro.
                if (pkg.getType() == -1) {
                    EventBusActivityScope.getDefault(_mActivity)
                            .post(new StartFragmentEvent(RechargeFragment.newInstance()));
                    return;
                }
                // Stored for every other type. Only types 1 and 2 send a check request, and the
                // rest stop here.
                packageIntro = pkg;
                switch (pkg.getType()) {
                    case 1:
                        // Type 1 goes through packageCheck and type 2 through dataCheck. Both then
                        // route the response to this fragment.
                        apiMyMobifone.packageCheck(pkg.getCode());
                        apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                        return;
                    case 2:
                        apiMyMobifone.dataCheck(pkg.getCode());
                        apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                        return;
                    default:
                        return;
                }
            }
        });
        this.rvCare.setAdapter(this.comboPackageAdapter);
        this.rvCare.setLayoutManager(new LinearLayoutManager(this._mActivity));
        // Records the phone number of the current session each time the view is set up.
        this.appPref.setString("biometric_last_phone", this.appPref.getPhoneNumber());
        this.appUtils.logEvent(this._mActivity, "home_view", null);

        // The buy-data button starts hidden on this layout.
        this.btBuyData.setVisibility(View.GONE);
        this.promoGroupAdapter = new HomeUtilityAdapter(this._mActivity, this.listUtilities);
        this.promoGroupAdapter.setOnClickListener(new HomeUtilityAdapter.OnClickListener() {
            public void onItemClick(HomeUtilities homeUtilities) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(homeUtilities.getId()));
                appUtils.logEvent(_mActivity, "home_deal_click", bundle);
                openMMLink(homeUtilities.getLink());
            }
        });
        this.rvGroupPromotion.setAdapter(this.promoGroupAdapter);
        // Lets the notification screen trigger a full home reload when it reports a change.
        this.onNotiChangeNumber = () -> HomeTabletV4Fragment.this.loadData();
        // Only the exact string "1" shows the data-transfer entry. Any other value hides it.
        if (this.appPref.getString("enableDataTransfer").equals("1")) {
            this.llDataTransfer.setVisibility(View.VISIBLE);
        } else {
            this.llDataTransfer.setVisibility(View.GONE);
        }
    }


    private void loadData() {
        // Placeholder entries are added only on the first load, while the list is still empty.
        // Later reloads keep the existing rows until new data replaces them.
        if (this.listDataInfo.size() < 1) {
            this.listDataInfo.add(new DataPackage());
            this.packagePromotionAccountList.add(new PackagePromotionAccount());
            this.tvMsgSeeMoreData.setVisibility(View.GONE);
            loadDataInfoView();
        }
        // Cleared on every reload so these collections are rebuilt only from the new responses.
        this.hash_Set.clear();
        this.detailsAccounts.clear();
        // Removes any pending timeout before posting a new one, so repeated reloads leave a single
        // 1000 ms timeout queued. timeoutHandler and timeoutRunnable must be set before loadData
        // is called.
        this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
        this.apiMyMobifone.getPhoneInfo();
        this.apiMyMobifone.getBannerPromo("home");
        this.apiMyMobifone.getProfile();
        this.apiMyMobifone.getCardLoyalty();
        this.apiMyMobifone.getPackagesHot();
        this.apiMyMobifone.getMicrositeHotHome();
        this.timeoutHandler.postDelayed(this.timeoutRunnable, 1000);
        // Responses to the requests above are delivered through this fragment's callback.
        this.apiMyMobifone.setCallBack(this);
        // These views are hidden again on each reload, including pull-to-refresh.
        this.wrapContent.setVisibility(View.GONE);
        this.ivQrCodeHome.setVisibility(View.GONE);
        this.tvDetailCharge.setVisibility(View.GONE);
        this.curveBgRelativeLayoutHome.setVisibility(View.GONE);
    }

    @OnClick({R.id.btBuyData})
    public void clickBuyData(View v) {
        this.appUtils.logEvent(this._mActivity, "home_buydata", null);
        // Switches tabs with arguments 0 and 1. clickLoyalty uses the same event with 0 and 4.
        EventBusActivityScope.getDefault(this._mActivity).post(new SwitchTabEvent(0, 1));
    }

    @OnClick({R.id.tvDetailCharge})
    public void clickDetailCharge(View v) {
        // This handler, clickLLCall and clickDetail all open the profile screen with the most
        // recently stored profile JSON, which may still be null before any profile response.
        EventBusActivityScope.getDefault(this._mActivity)
                .post(new StartFragmentEvent(ProfileInfoFragment.newInstance(this.jsonProfileInfo)));
    }

    @OnClick({R.id.llCall})
    public void clickLLCall(View v) {
        EventBusActivityScope.getDefault(this._mActivity)
                .post(new StartFragmentEvent(ProfileInfoFragment.newInstance(this.jsonProfileInfo)));
    }

    @OnClick({R.id.tvPoint})
    public void clickDetail(View v) {
        EventBusActivityScope.getDefault(this._mActivity)
                .post(new StartFragmentEvent(ProfileInfoFragment.newInstance(this.jsonProfileInfo)));
    }

    @OnClick({R.id.rlLoyalty})
    public void clickLoyalty() {
        this.appUtils.logEvent(this._mActivity, "home_loyalty", null);
        EventBusActivityScope.getDefault(this._mActivity).post(new SwitchTabEvent(0, 4));
    }

    @OnClick({R.id.llRecharge})
    public void clickRecharge(View v) {
        this.appUtils.logEvent(this._mActivity, "home_topup", null);
        EventBusActivityScope.getDefault(this._mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
    }

    @OnClick({R.id.llChargeHistory})
    public void clickChargeHistory(View v) {
        this.appUtils.logEvent(this._mActivity, "home_charginghistory", null);
        // Phone type 1 opens the pre-history screen. Every other type opens the general charge
        // history.
        if (this.appPref.getTypePhone() == 1) {
            EventBusActivityScope.getDefault(this._mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
        } else {
            EventBusActivityScope.getDefault(this._mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
        }
    }

    @OnClick({R.id.ivNotification})
    public void clickShowNotification(View view) {
        this.appUtils.logEvent(this._mActivity, "home_notification", null);
        EventBusActivityScope.getDefault(this._mActivity)
                .post(new StartFragmentEvent(NotificationFragment.newInstance(this.onNotiChangeNumber)));
    }

    @OnClick({R.id.ivAvatar})
    public void clickAvatar(View view) {
        EventBusActivityScope.getDefault(this._mActivity).post(new MenuLeftEvent(true));
    }

    @OnClick({R.id.llTransferMoney})
    void clickTransferMoney() {
        EventBusActivityScope.getDefault(this._mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
    }

    @OnClick({R.id.tvChnageNumber})
    void clickChangeNumber() {
        apiMyMobifone.userInfov2();
    }

    @OnClick({R.id.tvViewAll})
    void onClickViewAll() {
        // Passes the same list instance that backs the home utilities adapter.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AllUtilitiesFragment.newInstance(listUtilitiesHome)));
    }

    @OnClick({R.id.llDataTransfer})
    void onClickDataTransfer() {
        // The loading dialog is shown before the allow-transfer check is requested.
        hudLoading.show();
        apiMyMobifone.checkAllowTransfer();
    }
}
