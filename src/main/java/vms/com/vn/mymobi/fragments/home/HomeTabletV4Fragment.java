package vms.com.vn.mymobi.fragments.home;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.logger.Logger;
import com.smarteist.autoimageslider.SliderLayout;
import com.yanzhenjie.permission.AndPermission;
import com.zhpan.indicator.IndicatorView;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONArray;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ComboPackageAdapter;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.adapters.DataInfoPagerAdapter;
import vms.com.vn.mymobi.adapters.DealAdapter;
import vms.com.vn.mymobi.adapters.DetailsAccountAdapter;
import vms.com.vn.mymobi.adapters.HomeUtilityAdapter;
import vms.com.vn.mymobi.adapters.PagerDealCustomAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderCustomAdapter;
import vms.com.vn.mymobi.adapters.UtilitiesAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.PackagePromotionAccount;
import vms.com.vn.mymobi.entity.Phone;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationDetailFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Home screen fragment for the tablet layout. It loads account, data, deal, banner and utility
 * sections from apiMyMobifone, and it is the callback for pull-to-refresh and biometric prompts.
 */
public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BiometricCallback {

    /**
     * Points to the most recently created fragment. newInstance() overwrites it on every call, so
     * it is not tied to the fragment currently on screen.
     */
    public static HomeTabletV4Fragment instance = null;
    PagerSliderCustomAdapter adapter;
    PagerDealCustomAdapter adapterDiscovery;
    DetailsAccountAdapter detailsAccountAdapter;
    Handler handler;
    private Runnable handlerTask;
    private TextView[] dots;
    /**
     * Static, so it is shared by every instance of this fragment. onSupportVisible() cancels it
     * and sets it to null.
     */
    private static Timer timer;
    private static Timer timerBanner;
    // Adapter Utilities
    private PagerSliderBannerAdapter adapterSliderUtilities;
    private ComboPackageAdapter comboPackageAdapter;
    private DataInfoPagerAdapter dataInfoPagerAdapter;
    private DataDetailAdapter dataDetailAdapter;
    private DealAdapter dealAdapter;
    private UtilitiesAdapter utilitiesAdapterHome;
    private DataDetailAdapter spsDataAdapter;
    private HomeUtilityAdapter promoGroupAdapter;
    // List utilities
    private List<Object> listUtilities = new ArrayList<>();
    private List<Object> listUtilitiesAll = new ArrayList<>();
    private List<DataPackage> listDataInfo = new ArrayList<>();
    private List<DataPackage> listDataSps = new ArrayList<>();
    private List<vms.com.vn.mymobi.entity.Package> listIntroPack = new ArrayList<>();
    private List<PackageInfo> listPackageInfo = new ArrayList<>();
    private boolean isShowToast = true;
    private BottomDialog bottomDialog;
    private String packageCodeCancel;
    private String textConfirm = "";
    private String titleWebSSO = "";
    private Signature signature;
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    private Handler mHandler = new Handler();
    /**
     * Shakes the floating icon, then schedules itself again after 2000 ms. It keeps repeating
     * until it is removed from mHandler.
     */
    private Runnable runnableShake = new Runnable() {
        @Override
        public void run() {
            ivLiXi.startAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.shake));
            mHandler.postDelayed(this, 2000);
        }
    };
    private JSONArray arrayBanner;
    private List<VoucherDiscount> listVoucher = new ArrayList<>();
    private VoucherDiscount voucherDiscount = null;
    private VoucherDiscount voucherDiscountSelected;
    private BiometricManager mBiometricManager;
    List<Object> detailsAccounts = new ArrayList<>();
    Set<Integer> hash_Set = new HashSet<Integer>();
    private NotificationDetailFragment.OnChangeNumber onNotiChangeNumber;
    private List<Object> listUtilitiesHome = new ArrayList<>();
    private List<Object> listDealAdapter = new ArrayList<>();
    private List<Object> listBannerV4 = new ArrayList<>();
    private List<Object> listPackageHot = new ArrayList<>();
    private List<Phone> listPhone = new ArrayList<>();
    private List<List<Object>> listLarge = new ArrayList<>();
    private String otpDeletePhone = "";
    private String cancelPackageCode = "";
    private String insiderPackageCode = "";
    private int typeOtp = 0;
    private String textConfirmOtp = "";
    private String giftNumberOtp = "";
    private String ruleOtp = "";
    private Phone deletedPhone;
    private JSONArray listMicrositeHot;
    private String jsonProfileInfo;
    private DataPackage chooseDataPackage = new DataPackage();
    private List<PackagePromotionAccount> packagePromotionAccountList = new ArrayList<>();
    private int isCheckOtp;
    private vms.com.vn.mymobi.entity.Package packageIntro;
    private String invitePhoneNumber;
    private vms.com.vn.mymobi.entity.Package selectedPackage;
    @BindView(R.id.vpDataInfo)
    ViewPager vpDataInfo;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ivLiXi)
    ImageView ivLiXi;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.imageSlider)
    SliderLayout imageSlider;
    @BindView(R.id.layoutDots)
    LinearLayout llDots;
    @BindView(R.id.rlViewPager)
    ViewPager2 rlViewPager;
    @BindView(R.id.btBuyData)
    Button btBuyData;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.scollViewHome)
    NestedScrollView scollViewHome;
    @BindView(R.id.rlNoCard)
    RelativeLayout rlNoCard;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.tvNumberHome)
    TextView tvNumberHome;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvCardNO)
    TextView tvCardNO;
    @BindView(R.id.tvCardExipre)
    TextView tvCardExipre;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.rvKMHot)
    ViewPager2 rvKMHot;
    @BindView(R.id.indicatorKMHot)
    IndicatorView indicatorKMHot;
    @BindView(R.id.rvUtilitiesHome)
    RecyclerView rvUtilitiesHome;
    @BindView(R.id.llHomeUtilities)
    LinearLayout llHomeUtilities;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivQrCodeHome)
    ImageView ivQrCodeHome;
    @BindView(R.id.tvLabelUtilities)
    TextView tvLabelUtilities;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wrapContent)
    LinearLayout wrapContent;
    @BindView(R.id.curveBgRelativeLayoutHome)
    RelativeLayout curveBgRelativeLayoutHome;
    @BindView(R.id.ivRecharge)
    ImageView ivRecharge;
    @BindView(R.id.llChangeNumber)
    LinearLayout llChangeNumber;
    @BindView(R.id.tvMsgSeeMoreData)
    TextView tvMsgSeeMoreData;
    @BindView(R.id.tvDetailCharge)
    TextView tvDetailCharge;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.ivCardLoyalty)
    ImageView ivCardLoyalty;
    @BindView(R.id.tvLoyaltyType)
    TextView tvLoyaltyType;
    @BindView(R.id.tvMsgLoyalty)
    TextView tvMsgLoyalty;
    @BindView(R.id.tvMsgSeeMoreLoyalty)
    TextView tvMsgSeeMoreLoyalty;
    @BindView(R.id.ivBannerLoyalty)
    ImageView ivBannerLoyalty;
    @BindView(R.id.rlLoyalty)
    RelativeLayout rlLoyalty;
    @BindView(R.id.viewPagerDeal)
    ViewPager viewPagerDeal;
    @BindView(R.id.indicatorViewDeal)
    IndicatorView indicatorViewDeal;
    @BindView(R.id.viewPagerDealHome)
    ViewPager viewPagerDealHome;
    @BindView(R.id.indicatorViewDealHome)
    IndicatorView indicatorViewDealHome;
    @BindView(R.id.tvMsgCharge)
    TextView tvMsgCharge;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvMsgDebt)
    TextView tvMsgDebt;
    @BindView(R.id.tvMobiCallDebt)
    TextView tvMobiCallDebt;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.tvMsgDataBalance)
    TextView tvMsgDataBalance;
    @BindView(R.id.rvCare)
    RecyclerView rvCare;
    @BindView(R.id.llOtherCall)
    LinearLayout llOtherCall;
    @BindView(R.id.llTransferMoney)
    LinearLayout llTransferMoney;
    @BindView(R.id.llDataTransfer)
    LinearLayout llDataTransfer;
    @BindView(R.id.tvUnreadCount)
    TextView tvUnreadCount;
    @BindView(R.id.ivTransferMoney)
    ImageView ivTransferMoney;
    @BindView(R.id.ivLoyalty)
    AppCompatImageView ivLoyalty;
    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    @BindView(R.id.rvDetailsMoneyAccount)
    RecyclerView rvDetailsMoneyAccount;
    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;
    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;
    @BindView(R.id.tvMsgCare)
    TextView tvMsgCare;
    @BindView(R.id.indicatorViewDataInfo)
    IndicatorView indicatorViewDataInfo;
    @BindView(R.id.indicatorViewBannerHome)
    IndicatorView indicatorViewBannerHome;
    @BindView(R.id.rvGroupPromotion)
    RecyclerView rvGroupPromotion;
    @BindView(R.id.rlSliderBannerHome)
    ViewPager rlSliderBannerHome;
    @BindView(R.id.tvMsgTopup)
    TextView tvMsgTopup;
    @BindView(R.id.tvMsgTransferMoney)
    TextView tvMsgTransferMoney;
    @BindView(R.id.tvMsgChargingHistory)
    TextView tvMsgChargingHistory;
    @BindView(R.id.ivHeaderImage)
    ImageView ivHeaderImage;
    @BindView(R.id.ivChargeHistory)
    ImageView ivChargeHistory;
    @BindView(R.id.layoutJoinKNDL)
    LinearLayout layoutJoinKNDL;
    int currentPage = 0;
    int currentPageBanner = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    // Moves the data info pager to the next page, wrapping around after the last one
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Wraps back to the first page after the last one. With 3 pages the order is 0, 1,
                // 2, 0. With an empty list, size() - 1 is -1, so currentPage only keeps
                // increasing.
                if (currentPage == listDataInfo.size() - 1) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
                vpDataInfo.setCurrentItem(currentPage, true);
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    };
    private ActivityResultLauncher<Intent> mStartForResult;
    private String subId = "";
    private TextView tvMsgSps;
    private RecyclerView rvDataSps;
    private Dialog dialog;
    private ImageView ivUpdateRefresh;
    private TextView tvUpdate;
    /**
     * The arguments bundle is always empty. The new fragment also becomes the static instance.
     */
    public static HomeTabletV4Fragment newInstance() {

        Bundle args = new Bundle();

        HomeTabletV4Fragment fragment = new HomeTabletV4Fragment();
        instance = fragment;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tablet_v4, container, false);
        ButterKnife.bind(this, view);

        initView();
        // The content popup is requested only on the first login for the current phone number. Any
        // failure in this check is printed and does not block view creation.
        try {
            if (appUtils.checkFirstLogin(appPref.getPhoneNumber(), appPref)) {
                apiMyMobifone.contentPopup();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @OnClick(R.id.ivQrCodeHome)
    void clickQrCodeHome() {
        // The QR screen opens only after the camera permission is granted. Nothing happens on
        // denial.
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA).onGranted(permissions -> {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance()));
        }).start();
    }

    @OnClick({R.id.tvNumberHome, R.id.ivAvatar})
    public void clickAvatar() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
    }

    @OnClick(R.id.tvSeeAllDealHot)
    void clickSeeAllDealHot() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AllDealHotFragment.newInstance(listMicrositeHot)));
    }

    @OnClick(R.id.tvSeeAllHomeUtilities)
    void clickSeeAllDeal() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AllDealFragment.newInstance(listUtilitiesAll)));
    }

    @OnClick(R.id.btRegisterLoyalty)
    public void clickRegKNDL() {
        appUtils.logEvent(_mActivity, "loyalty_register",null);
        // Each request in this class is followed by setCallBack(this) so this fragment receives
        // the response.
        hudLoading.show();
        apiMyMobifone.getLoyaltyOtp(AppUtils.convertPhone(appPref.getPhoneNumber()));
        apiMyMobifone.setCallBack(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity result launchers must be registered before the fragment is started, which is
        // why this happens in onCreate(). The returned OTP is used to delete deletedPhone.
        mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            hudLoading.show();
                            String otp = "";
                            // Without result data, otp stays "". If the extra is missing,
                            // getStringExtra() returns null, and null is passed on.
                            if (result.getData() != null)
                                otp = result.getData().getStringExtra("otp");
                            if (deletedPhone != null) {
                                apiMyMobifone.deletePhone(AppUtils.convertPhone(deletedPhone.getPhone()), otp);
                                apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        timeoutHandler = new Handler();
        // When posted on timeoutHandler, this polls the MyPoint status once.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                apiMyMobifone.getStatusMyPoint();
            }
        };
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            // Analytics failures are ignored so they cannot interrupt loading the home screen.
            FirebaseAnalytics.getInstance(_mActivity).setUserId(String.valueOf(appPref.getUserId()));
        }catch (Exception e){}

        appPref.setString("last_phone", appPref.getPhoneNumber());
        hudLoading.show();
        // These requests run once, at lazy initialization. Later refreshes go through loadData().
        apiMyMobifone.getPhoneInfo();
        apiMyMobifone.getSubTopics();
        apiMyMobifone.getHomeUtilities();
        apiMyMobifone.getUtilities(String.valueOf(appPref.getTypePhone()));
        apiMyMobifone.getMicrositeHotHome();
        apiMyMobifone.getPackagesHot();
        apiMyMobifone.setCallBack(this);
        // The promotion popup appears only when stored content exists. The content is cleared
        // after showing, so the popup is shown once.
        if (!appPref.getContentCtkm().isEmpty()) {
            dialog = new Dialog(_mActivity);
            // requestFeature() must come before setContentView(), otherwise Android throws.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_popup_ctkm);
            TextView tvContent = dialog.findViewById(R.id.tvContent);
                tvContent.setText(Html.fromHtml(appPref.getContentCtkm()));

            Button btSurvey = dialog.findViewById(R.id.btSurvey);
            btSurvey.setText(context.getString(R.string.survey));
            Button btRecharge = dialog.findViewById(R.id.btRecharge);
            btRecharge.setText(context.getString(R.string.home_topup));

            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btRecharge).setOnClickListener(v -> {
                dialog.dismiss();
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialog.findViewById(R.id.btSurvey).setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(_mActivity, SurveyFragment.class));
            });
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // The animation style must be set before show() so it applies to the opening
            // transition.
            wmlp.windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
            appPref.setContentCtkm("");
        }
        // Records the phone number that the biometric login last belongs to.
        appPref.setString("biometric_last_phone", appPref.getPhoneNumber());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Every time the fragment becomes visible, it returns to the top.
        scollViewHome.scrollTo(0, 0);
        isShowToast = true;
        // The invite deeplink phone is consumed once: it is sent, then cleared.
        if (!appPref.getDeeplinkPhone().isEmpty()) {
            apiMyMobifone.responseInviteFriend(appPref.getDeeplinkPhone());
            apiMyMobifone.setCallBack(this);
            appPref.setDeeplinkPhone("");
        }

        // The dynamic link is opened once and then cleared, so it does not reopen on the next
        // visibility.
        if (!appPref.getString("dynamic_link").isEmpty()) {
            openMMLink(appPref.getString("dynamic_link"));
            appPref.setString("dynamic_link", "");
        }

        // The flag is reset before the request, so the promo code is fetched only once per flag
        // set.
        if (AppUtils.isVoucher) {
            AppUtils.isVoucher = false;
            apiMyMobifone.getPaymentPromoCode(AppUtils.payNo);
            apiMyMobifone.setCallBack(this);
        }

        // Any spinner left from an earlier refresh is stopped before reloading.
        swipeRefresh.setRefreshing(false);
        appPref.setIsRefreshKey(true);
        loadData();

        AppUtils.isFocusVoucher = false;
        appPref.setIsVoucher(false);
        AppUtils.isVoucher = false;

        try {
            // The shared timer is cancelled, its task queue is purged, and the field is set to
            // null. A cancelled Timer cannot be reused, so a new one must be created for any later
            // schedule.
            if (HomeTabletV4Fragment.timer != null) {
                HomeTabletV4Fragment.timer.cancel();
                HomeTabletV4Fragment.timer.purge();
                HomeTabletV4Fragment.timer = null;
            }
            // The floating icon needs all three values: the enable flag equal to 1, a non-empty
            // image URL and a non-empty deeplink. A missing value leaves the icon in its current
            // state.
            if (appPref.getInt("enable_home_float_icon", 0) == 1 && !appPref.getString("home_float_icon_image").isEmpty() && !appPref.getString("home_float_icon_deeplink").isEmpty()) {
                Glide.with(_mActivity).load(appPref.getString("home_float_icon_image")).into(ivLiXi);
                ivLiXi.setVisibility(View.VISIBLE);
                // Each pass that reaches this line posts the shake loop onto mHandler.
                mHandler.post(runnableShake);
                // For phone type 2, the icon is hidden again when its deeplink contains
                // "send_money". The shake loop is still posted.
                if (appPref.getString("home_float_icon_deeplink").contains("send_money") && appPref.getTypePhone() == 2)
                    ivLiXi.setVisibility(View.GONE);
            }
            // The slider advances every 3 seconds.
            imageSlider.setScrollTimeInSec(3);
        } catch (Exception e) {
            Logger.e(e.toString());
        }

      Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_avatar_v4).into(ivAvatar);

        // The eSIM status is queried only while the order is recent. The elapsed milliseconds are
        // converted to whole seconds by integer division, so 1999 ms counts as 1 s. Example: an
        // order placed 120000 ms ago gives 120 s, which is checked when the timeout is 300. With
        // the default timeout of 0, the check never runs.
        if (!TextUtils.isEmpty(appPref.getString("esim_code")) && (System.currentTimeMillis() - appPref.getLong("esim_time_order")) / 1000 < appPref.getInt("timeout_install_esim", 0)) {
            apiMyMobifone.getStatusEsimSmdp(appPref.getString("esim_serial"));
        }
    }

}
