/*
 * Builds the "more" tab of the main screen: a loyalty header that shows the member's rank, points
 * and progress to the next rank, a menu of links, an auto-scrolling promotion banner, a row of
 * promotion groups and a row of other apps. Each time the fragment becomes visible,
 * onSupportVisible fills the header from stored preferences and loadData sends four requests.
 * Their answers all return through onResponse, which picks a branch by request URL and refills the
 * shared lists that the adapters wrap. The member-info answer is saved to preferences and then
 * re-runs initView, so initViewLoyalty always draws the header from the stored JSON, never from
 * the response object itself. Menu taps post StartFragmentEvent or SwitchTabEvent on the
 * activity-scoped event bus instead of running fragment transactions here.
 */
package vms.com.vn.mymobi.fragments.more;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.FormLoyaltyActivity;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.UtilitiesDealKNDLAdapter;
import vms.com.vn.mymobi.adapters.UtilitiesKNDLAdapter;
import vms.com.vn.mymobi.adapters.holder.TopAppAdapter;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.entity.TopApp;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.QRCodeFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.HistoryEcodeFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyInfoFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyIntroFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyPromoGroupFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyRewardsV4Fragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.minigames.ListGameFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.PaymentHistoryFragment;
import vms.com.vn.mymobi.fragments.more.settings.SettingsFragment;
import vms.com.vn.mymobi.fragments.more.utilities.UtilitiesFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Fields such as context, appPref, appUtils, apiMyMobifone, hudLoading and _mActivity are not
 * declared in this class and come from BaseMainFragment or its ancestors; onResponse and onError
 * override that base class's network callbacks.
 */
public class MoreFragment extends BaseMainFragment {

    /**
     * Top header: its top padding equals the status bar height, its background depends on the
     * member rank, and it becomes invisible once the page scrolls past 200 pixels.
     */
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    /**
     * Header variant for people who are not registered; both branches of initViewLoyalty set it
     * GONE.
     */
    @BindView(R.id.rlHeaderNoRegister)
    RelativeLayout rlHeaderNoRegister;
    /**
     * Menu shown to registered loyalty members; initViewLoyalty swaps it with layoutMenu1
     * depending on the member type.
     */
    @BindView(R.id.layoutMenu)
    LinearLayout layoutMenu;
    /**
     * Menu shown when the member type is 0, which is the not-registered case.
     */
    @BindView(R.id.layoutMenu1)
    LinearLayout layoutMenu1;
    /**
     * Member info block; both scroll listeners hide it as soon as scrollY goes above 0 and show it
     * again at the top.
     */
    @BindView(R.id.infoWrap)
    RelativeLayout infoWrap;
    /**
     * Loyalty title row, shown and hidden by the scroll listeners together with infoWrap.
     */
    @BindView(R.id.headerTopKNDL)
    LinearLayout headerTopKNDL;
    /**
     * Root scroll view; it is reset to the top on every visibility change, and its scroll listener
     * is replaced each time initViewLoyalty runs.
     */
    @BindView(R.id.nsvRoot)
    NestedScrollView nsvRoot;
    @BindView(R.id.ivbgHeader)
    ImageView ivbgHeader;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvMsgProfile)
    TextView tvMsgProfile;
    @BindView(R.id.tvMsgPaymentHistory)
    TextView tvMsgPaymentHistory;
    @BindView(R.id.tvMsgLoyalty)
    TextView tvMsgLoyalty;
    @BindView(R.id.tvMsgLocationMobi)
    TextView tvMsgLocationMobi;
    @BindView(R.id.tvMsgCustomer)
    TextView tvMsgCustomer;
    @BindView(R.id.tvMsgRate)
    TextView tvMsgRate;
    @BindView(R.id.tvMsgRate2)
    TextView tvMsgRate2;
    @BindView(R.id.tvMsgSettings)
    TextView tvMsgSettings;
    @BindView(R.id.tvMsgSettings2)
    TextView tvMsgSettings2;
    @BindView(R.id.tvMsgFaq)
    TextView tvMsgFaq;
    @BindView(R.id.tvMsgGiftCode)
    TextView tvMsgGiftCode;
    @BindView(R.id.tvMsgGiftCode2)
    TextView tvMsgGiftCode2;
    @BindView(R.id.tvMsgInviteFriend)
    TextView tvMsgInviteFriend;
    @BindView(R.id.tvMsgInviteFriend2)
    TextView tvMsgInviteFriend2;
    @BindView(R.id.tvMsgUtility)
    TextView tvMsgUtility;
    @BindView(R.id.tvPointV4)
    TextView tvPointV4;
    @BindView(R.id.tvMsgApp)
    TextView tvMsgApp;
    @BindView(R.id.jtbSwitchLanguage)
    JellyToggleButton jtbSwitchLanguage;
    /**
     * Points card; every branch of initViewLoyalty and both scroll listeners set it GONE, and on
     * tablets it only gets new layout params.
     */
    @BindView(R.id.card_view)
    CardView progressPoin;
    @BindView(R.id.tvNumberKNDL)
    TextView tvNumberKNDL;
    @BindView(R.id.tvTitleKNDL)
    TextView tvTitleKNDL;
    @BindView(R.id.tvTitleKNDL2)
    TextView tvTitleKNDL2;
    @BindView(R.id.tvRank1)
    TextView tvRank1;
    @BindView(R.id.tvRank2)
    TextView tvRank2;
    @BindView(R.id.tvRemaining)
    TextView tvRemaining;
    @BindView(R.id.tvLabelRank)
    TextView tvLabelRank;
    @BindView(R.id.swipeRefreshMore)
    SwipeRefreshLayout swipeRefreshMore;
    @BindView(R.id.rvUtilitiesKNDL)
    RecyclerView rvUtilitiesKNDL;
    @BindView(R.id.layoutTvDeal)
    RelativeLayout layoutTvDeal;
    @BindView(R.id.ll_enable_giaitri)
    LinearLayout llEnableGiaiTri;
    @BindView(R.id.ll_not_enable_giaitri)
    LinearLayout llNotEnableGiaiTri;
    /**
     * Promotion block that onResponse hides as soon as the app list holds at least one item.
     */
    @BindView(R.id.llPromotion)
    LinearLayout llPromotion;
    /**
     * Index of the banner page currently shown; the auto-scroll runnable advances it and
     * onPageSelected overwrites it after a swipe, so the next automatic step continues from where
     * the user stopped.
     */
    int currentPageBanner = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    @BindView(R.id.rlSliderBannerKNDL)
    WrapContentViewPager rlSliderBannerKNDL;
    @BindView(R.id.indicatorViewBannerKNDL)
    IndicatorView indicatorViewBannerKNDL;
    @BindView(R.id.layoutJoinKNDL)
    LinearLayout layoutJoinKNDL;
    /**
     * Rebuilt on every promotion-list response, around the same listPromotion list object.
     */
    private PagerSliderBannerAdapter adapterBanner;
    /**
     * Runnable that moves the banner forward by one page; it is created only when there are at
     * least two promotions.
     */
    private Runnable bannerUpdate;
    /**
     * Kept so the next promotion response can detach the old listener before it adds a new one, so
     * listeners never pile up on the pager.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;
    /**
     * False while the user is dragging the banner; the runnable then skips its step, and the idle
     * state sets it back and reschedules the step.
     */
    private boolean isAutoScrolling = true;
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; every
     * banner step is posted here and all of them are removed in onDestroyView.
     */
    final Handler bannerHandler = new Handler();
    private static Timer timerBanner;
    /**
     * Replaced on every initView call, but always around the same list object, so items loaded
     * earlier are still shown after the rebuild.
     */
    private TopAppAdapter adapter;
    @BindView(R.id.rvApp)
    RecyclerView rvApp;
    FragmentManager manager;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.ivQRCode1)
    ImageView ivQRCode1;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layoutScroll)
    RelativeLayout layoutScroll;
    @BindView(R.id.civAvatar)
    ImageView civAvatar;
    @BindView(R.id.ivPointDisplay)
    ImageView ivPointDisplay;
    @BindView(R.id.ivTypeLoyalty)
    ImageView ivTypeLoyalty;
    @BindView(R.id.ivDrawerMenu)
    ImageView ivDrawerMenu;
    @BindView(R.id.ivDrawerMenu1)
    ImageView ivDrawerMenu1;
    /**
     * The four lists below are cleared and refilled in place in onResponse; the adapters keep
     * references to these same objects, so a notify call is enough to show new data.
     */
    private UtilitiesKNDLAdapter adapterKNDL;
    private UtilitiesDealKNDLAdapter utilitiesAdapterKDNL;
    private List<Object> listUtilitiesKNDL = new ArrayList<>();
    private List<Object> listMenuKNDL = new ArrayList<>();
    private List<Object> listBanner = new ArrayList<>();
    private List<TopApp> list = new ArrayList<>();
    /**
     * Backing list of the deal adapter and of the promotion group screen that opens when a group
     * is tapped.
     */
    private List<PromotionGroup> listPromoGroup = new ArrayList<>();
    /**
     * Backing list of the banner adapter; its size also sets the wrap point of the auto-scroll.
     */
    private List<Object> listPromotion = new ArrayList<>();
    /**
     * Value of "type" from the stored member info; optInt gives 0 when the key is missing, which
     * is then drawn as not registered.
     */
    private int memberType = 0;
    /**
     * Sub-tab index used by onSupportVisible when AppUtils.ctkmPop is set; it is static, so it is
     * written from outside this instance.
     */
    public static int toTab = 0;
    /**
     * Parsed member info, replaced by initViewLoyalty and passed to LoyaltyInfoFragment when the
     * detail row is tapped; it stays an empty object until stored member info exists.
     */
    private JSONObject data = new JSONObject();

    /**
     * Factory with an empty argument bundle; the fragment reads all its state from preferences and
     * network responses, not from arguments.
     */
    public static MoreFragment newInstance() {

        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, binds the views, writes the version into the version string resource,
     * and then calls initView, which needs the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);
        tvVersion.setText(String.format(context.getString(R.string.home_version_app), "4.8.3 (291)"));
        // Top padding equal to the status bar height keeps the header content clear of the status
        // bar when the header is drawn behind it.
        rlHeader.setPadding(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        initView();
        return view;
    }

    /**
     * Public entry point that scrolls the page back to its top, for use from outside this
     * fragment.
     */
    public void listenerToScrollUp() {
        nsvRoot.fullScroll(NestedScrollView.FOCUS_UP);
    }

    /**
     * Opens the side menu by posting MenuLeftEvent(true) to the activity's event bus;
     * clickDrawerMenu posts the same event from the loyalty header icons.
     */
    @OnClick(R.id.ivMenu)
    void clickMenu() {
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    @OnClick({R.id.ivUncomfortableLoyalty, R.id.imgUncomfortableLoyalty})
    void clickDrawerMenu() {
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    /**
     * Logs the tap and opens the loyalty introduction screen; it is bound to the join buttons
     * shown to people who are not registered.
     */
    @OnClick({R.id.ivJoinKNDL, R.id.ivJoinKndl1})
    void clickMobifiber() {
        appUtils.logEvent(_mActivity, "loyalty_introduce", null);
        EventBusActivityScope.getDefault(_mActivity).post(
                new StartFragmentEvent(LoyaltyIntroFragment.newInstance()));
    }

    /**
     * Asks for camera permission at runtime and opens the QR scanner only when it is granted; a
     * refusal does nothing, because no denied callback is registered.
     */
    @OnClick({R.id.ivQRCode1, R.id.ivQRCode})
    void clickQrCodeHome() {
        appUtils.logEvent(_mActivity, "loyalty_scan_qr", null);
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(data -> {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance()));
                })
                .start();

    }

    /**
     * Runs each time the tab becomes visible: scrolls to the top, refreshes name, number and
     * avatar from preferences, starts the four requests, handles pending tab switches and shows
     * the stored points.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        nsvRoot.scrollTo(0, 0);
        appUtils.logEvent(_mActivity, "home_more", null);
        String userName = appPref.getUserName();
        tvTitle.setText(userName);
        // Prefixes the converted phone number with "0"; for registered members initViewLoyalty
        // never changes this text, while for type 0 it replaces it with the not-registered
        // message.
        tvNumberKNDL.setText("0" + AppUtils.convertPhone(appPref.getPhoneNumber()));
        Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(civAvatar);
        loadData();
        // Pending voucher focus: all three flags are cleared before the event is posted, so the
        // switch to tab 4, sub-tab 0 happens only once per request.
        if (AppUtils.isFocusVoucher && (appPref.getIsVoucher() || AppUtils.isVoucher)){
            AppUtils.isFocusVoucher = false;
            appPref.setIsVoucher(false);
            AppUtils.isVoucher = false;
            EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(4,0));
        }
        // Pops this fragment and asks the activity to switch to tab 4 at sub-tab toTab; the flag
        // is cleared afterwards so that later visibility changes do not repeat it.
        if (AppUtils.ctkmPop){
            pop();
            EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(4,MoreFragment.toTab));
            AppUtils.ctkmPop = false;
        }
        tvPointV4.setText(appUtils.formatNumber(appPref.getPoint()));
    }

    /**
     * Sends member info, app list, promotion group and promotion list requests, then registers
     * this fragment as the callback; all four answers are handled by the URL switch in onResponse.
     * Swipe-to-refresh calls this too.
     */
    private void loadData() {
        apiMyMobifone.getMemberInfo();
        apiMyMobifone.listApp();
        apiMyMobifone.getPromotionGroup();
        apiMyMobifone.getPromotionList("","1");
        apiMyMobifone.setCallBack(this);

    }

    /**
     * Sets up everything that depends on stored preferences. It runs at view creation and again
     * after each member-info response, so it re-creates the adapters and re-attaches listeners
     * each time; all of this must stay repeatable.
     */
    private void initView() {

        // The tablet flag resource chooses which header image key is read from the stored event
        // image map.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(context).load(appPref.getImagesEvent().get("kndlTablet")).into(ivbgHeader);
        } else {
            Glide.with(context).load(appPref.getImagesEvent().get("kndl")).into(ivbgHeader);
        }

        if (appPref.getInt("enable_giaitri", 0) == 1) {
            llEnableGiaiTri.setVisibility(View.GONE);
            llNotEnableGiaiTri.setVisibility(View.GONE);
        } else {
            llEnableGiaiTri.setVisibility(View.GONE);
            llNotEnableGiaiTri.setVisibility(View.GONE);
        }
        // Any stored language other than "vi" shows the toggle on its right side (English).
        if (appPref.getNativeLanguage().equals("vi")) {
            jtbSwitchLanguage.setChecked(false);
        } else {
            jtbSwitchLanguage.setChecked(true);
        }
        // LEFT means Vietnamese and RIGHT means English. A state that matches the stored language
        // does nothing, so only a real change saves the language, applies the locale, finishes the
        // activity and starts MainActivity again to reload every string.
        jtbSwitchLanguage.setOnStateChangeListener((process, state, button) -> {
            try {
                // Changes are ignored while this fragment is not visible, so state changes made
                // while the tab is hidden do not restart the activity; any exception is logged.
                if (isSupportVisible()) {
                    if (state == State.LEFT) {
                        if (!appPref.getNativeLanguage().equals("vi")) {
                            appPref.setNativeLanguage("vi");
                            appUtils.changeLocale(appPref, _mActivity);
                            _mActivity.finish();
                            startActivity(new Intent(_mActivity, MainActivity.class));
                        }
                    } else if (state == State.RIGHT) {
                        if (!appPref.getNativeLanguage().equals("en")) {
                            appPref.setNativeLanguage("en");
                            appUtils.changeLocale(appPref, _mActivity);
                            _mActivity.finish();
                            startActivity(new Intent(_mActivity, MainActivity.class));
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });
        tvMsgProfile.setText(context.getString(R.string.more_account_setting));
        // Phone type 2 gets the plain payment history label; every other type gets the label with
        // debt.
        if (appPref.getTypePhone() == 2) {
            tvMsgPaymentHistory.setText(context.getString(R.string.more_payment_history));
        } else {
            tvMsgPaymentHistory.setText(context.getString(R.string.more_payment_history_debt));
        }
        tvMsgUtility.setText(context.getString(R.string.title_utility));
        tvMsgInviteFriend.setText(context.getString(R.string.msg_invite_friend));
        tvMsgLoyalty.setText(context.getString(R.string.more_loyalty));
        tvMsgLocationMobi.setText(context.getString(R.string.more_store));
        tvMsgCustomer.setText(context.getString(R.string.more_support));
        tvMsgGiftCode.setText(context.getString(R.string.gift_customer));
        tvMsgFaq.setText(context.getString(R.string.more_faq));
        tvMsgRate.setText(context.getString(R.string.more_rate));
        tvMsgSettings.setText(context.getString(R.string.more_setting));
        tvMsgRate2.setText(context.getString(R.string.more_rate));
        tvMsgSettings2.setText(context.getString(R.string.more_setting));
        tvMsgGiftCode2.setText(context.getString(R.string.gift_customer));
        tvMsgInviteFriend2.setText(context.getString(R.string.msg_invite_friend));

        // The stored "vip" flag controls the VIP badge next to the name.
        if (appPref.getBoolean("vip")) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.ic_vip);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        initViewLoyalty();
        // Each app item carries a package name in getLink: the app is opened if it is installed,
        // and otherwise its store page is shown.
        adapter = new TopAppAdapter(_mActivity, list);
        adapter.setOnClickListener(link -> {
            try {
                // getLaunchIntentForPackage returns null when the package is not installed, and
                // that selects the store URI branch.
                Intent intent = _mActivity.getPackageManager().getLaunchIntentForPackage(link.getLink());
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link.getLink()));
                    startActivity(intent);
                } else {
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException anfe) {
                // Used when no app can handle the store URI; starting the installed app's launch
                // intent can also end here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link.getLink())));
            }
        });
        rvApp.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvApp.setAdapter(adapter);
        tvMsgApp.setText(context.getString(R.string.msg_app_hot));

        // Deal adapter over listPromoGroup; a tap opens LoyaltyPromoGroupFragment with the whole
        // list and the tapped position.
        utilitiesAdapterKDNL = new UtilitiesDealKNDLAdapter(_mActivity, listPromoGroup);
        rvUtilitiesKNDL.setAdapter(utilitiesAdapterKDNL);
        utilitiesAdapterKDNL.setOnClickItemListener((listName, position) -> {
            // This bundle gets the item id and name but is never passed on; the new fragment
            // receives only the list and the position.
            Bundle args = new Bundle();
            args.putString("id", String.valueOf(listName.get(position).getId()));
            args.putString("name", String.valueOf(listName.get(position).getName()));
            appUtils.logEvent(_mActivity, "loyalty_deal_info", null);
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyPromoGroupFragment.newInstance(listName, position)));
        });

        // On tablets, wide side margins and a 280 dp banner height are applied in code and replace
        // the layout's own params for these five views.
        if (getResources().getBoolean(R.bool.isTablet)) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    appUtils.dpToPx(_mActivity, 77));
            params1.setMargins(appUtils.dpToPx(_mActivity, 80), appUtils.dpToPx(_mActivity, 170),
                    appUtils.dpToPx(_mActivity, 80), 0);
            progressPoin.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(appUtils.dpToPx(_mActivity, 80), appUtils.dpToPx(_mActivity, 60),
                    appUtils.dpToPx(_mActivity, 80), 0);
            layoutMenu.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    appUtils.dpToPx(_mActivity, 280));
            params3.setMargins(0, appUtils.dpToPx(_mActivity, 10), 0, 0);
            rlSliderBannerKNDL.setLayoutParams(params3);

            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params4.setMargins(appUtils.dpToPx(_mActivity, 80), appUtils.dpToPx(_mActivity, 24),
                    appUtils.dpToPx(_mActivity, 80), 0);
            layoutTvDeal.setLayoutParams(params4);

            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params5.setMargins(appUtils.dpToPx(_mActivity, 120), appUtils.dpToPx(_mActivity, 16),
                    appUtils.dpToPx(_mActivity, 120), appUtils.dpToPx(_mActivity, 20));
            rvUtilitiesKNDL.setLayoutParams(params5);
        }
        // Pull-to-refresh sends the same four requests as the visibility change; the spinner is
        // stopped in onResponse.
        swipeRefreshMore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    /**
     * Draws the loyalty header from the member info JSON stored in preferences. Nothing happens
     * when none is stored, and any parse error or missing key is caught at the end, which can
     * leave part of the header updated and part unchanged.
     */
    private void initViewLoyalty() {
        try {
            if (appPref.getMemberInfo() != null) {
                tvPointV4.setText(appUtils.formatNumber(appPref.getPoint()));
                // Parsed from the stored string, not from the network response, so the header also
                // appears at once from the last saved state before new data arrives.
                data = new JSONObject(appPref.getMemberInfo());
                if (data.has("memberName")) {
                    tvTitle.setText(data.getString("memberName"));
                } else {
                    tvTitle.setText(appPref.getUserName());
                }
                // The type is also saved back to preferences, because the scroll listener and the
                // styling switch read appPref.getMemberType() and not this field.
                memberType = data.optInt("type");
                appPref.setMemberType(memberType);

                tvLabelRank.setVisibility(View.VISIBLE);
                // Type 0 shows the not-registered layout: the join block, the alternate menu and
                // the not-registered message instead of the number, with no rank label.
                if (memberType == 0) {
                    layoutMenu.setVisibility(View.GONE);
                    layoutMenu1.setVisibility(View.VISIBLE);
                    rlHeaderNoRegister.setVisibility(View.GONE);
                    layoutJoinKNDL.setVisibility(View.VISIBLE);
                    progressPoin.setVisibility(View.GONE);
                    tvNumberKNDL.setText(context.getString(R.string.loyalty_not_register));
                    tvLabelRank.setVisibility(View.GONE);
                    // Scroll listener for people who are not registered: header rows hide on any
                    // scroll, and past 200 pixels the main header hides and the scroll bar gets
                    // the bronze background.
                    nsvRoot.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                            if (scrollY > 0) {
                                headerTopKNDL.setVisibility(View.INVISIBLE);
                                infoWrap.setVisibility(View.INVISIBLE);
                            } else {
                                headerTopKNDL.setVisibility(View.VISIBLE);
                                infoWrap.setVisibility(View.VISIBLE);
                            }
                            if (scrollY > 200) {
                                rlHeader.setVisibility(View.INVISIBLE);
                                layoutScroll.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_scroll_bronze));
                                progressPoin.setVisibility(View.GONE);
                            } else {
                                rlHeader.setVisibility(View.VISIBLE);
                                progressPoin.setVisibility(View.GONE);
                                layoutScroll.setBackground(null);
                            }
                        }
                    });
                } else {
                    // Listener for registered members: like the type 0 one, except that past 200
                    // pixels the scroll bar background follows the stored rank; a type outside 0
                    // to 5 leaves the background unchanged.
                    nsvRoot.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                            if (scrollY > 0) {
                                headerTopKNDL.setVisibility(View.INVISIBLE);
                                infoWrap.setVisibility(View.INVISIBLE);
                            } else {
                                headerTopKNDL.setVisibility(View.VISIBLE);
                                infoWrap.setVisibility(View.VISIBLE);
                            }
                            if (scrollY > 200) {
                                rlHeader.setVisibility(View.INVISIBLE);
                                progressPoin.setVisibility(View.GONE);
                                switch (appPref.getMemberType()) {
                                    case 0:
                                    case 1:
                                        layoutScroll.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_scroll_bronze));
                                        break;
                                    case 2:
                                        layoutScroll.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_scroll_silver));
                                        break;
                                    case 3:
                                        layoutScroll.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_scroll_titan));
                                        break;
                                    case 4:
                                        layoutScroll.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_scroll_gold));
                                        break;
                                    case 5:
                                        layoutScroll.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_scroll_diamond));
                                        break;
                                }
                            } else {
                                rlHeader.setVisibility(View.VISIBLE);
                                progressPoin.setVisibility(View.GONE);
                                layoutScroll.setBackground(null);
                            }
                        }
                    });
                    layoutJoinKNDL.setVisibility(View.GONE);
                    rlHeaderNoRegister.setVisibility(View.GONE);
                    headerTopKNDL.setVisibility(View.VISIBLE);
                    layoutMenu.setVisibility(View.VISIBLE);
                    layoutMenu1.setVisibility(View.GONE);
                    infoWrap.setVisibility(View.VISIBLE);
                    progressPoin.setVisibility(View.GONE);
                    rlHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_kndl_normal));
                    // sumRankMark is required, so getInt throws when it is missing and the whole
                    // method stops in the outer catch; cardNO and point are read but not used
                    // below.
                    int diemLk = data.getInt("sumRankMark");
                    String cardNo = data.optString("cardNO");
                    // Rank table stored in preferences: each rank key holds a MIN and a MAX, and
                    // startPoint reads the MIN values, which are the thresholds compared below.
                    JSONObject rankLoyalty = new JSONObject(appPref.getString("rank_loyalty"));
                    int bronze = startPoint("bronze", rankLoyalty);
                    int silver = startPoint("silver", rankLoyalty);
                    int titan = startPoint("titanium", rankLoyalty);
                    int gold = startPoint("gold", rankLoyalty);
                    int diamond = startPoint("diamond", rankLoyalty);
                    int point = appPref.getPoint();

                    // The bracket is picked by comparing the accumulated points with the start of
                    // the next rank, and the bar covers the current rank's MIN..MAX span. Example:
                    // bronze MIN 0 and MAX 999, silver MIN 1000, points 400 gives max 999,
                    // progress 400 and 600 points still needed.
                    if (diemLk < silver) {
                        int max = rankLoyalty.getJSONObject("bronze").getInt("MAX") - bronze;
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_custom_progress));
                        progressBar.setMax(max);
                        progressBar.setProgress(diemLk - bronze);
                        // The remaining count is the next rank's start minus the current points,
                        // inserted into a fixed Vietnamese sentence.
                        tvRemaining.setText("Còn " + (silver - diemLk) + " điểm nữa bạn sẽ thăng hạng");
                        tvRank1.setText("Đồng");
                        tvRank2.setText("Bạc");
                    } else if (diemLk < titan) {
                        int max = rankLoyalty.getJSONObject("silver").getInt("MAX") - silver;
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_silver_progress));
                        progressBar.setMax(max);
                        progressBar.setProgress(diemLk - silver);
                        tvRemaining.setText("Còn " + (titan - diemLk) + " điểm nữa bạn sẽ thăng hạng");
                        tvRank1.setText("Bạc");
                        tvRank2.setText("Titanium");
                    } else if (diemLk < gold) {
                        int max = rankLoyalty.getJSONObject("titanium").getInt("MAX") - titan;
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_titan_progress));
                        progressBar.setMax(max);
                        progressBar.setProgress(diemLk - titan);
                        tvRemaining.setText("Còn " + (gold - diemLk) + " điểm nữa bạn sẽ thăng hạng");
                        tvRank1.setText("Titanium");
                        tvRank2.setText("Vàng");
                    } else if (diemLk < diamond) {
                        int max = rankLoyalty.getJSONObject("gold").getInt("MAX") - gold;
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_gold_progress));
                        progressBar.setMax(max);
                        progressBar.setProgress(diemLk - gold);
                        tvRemaining.setText("Còn " + (diamond - diemLk) + " điểm nữa bạn sẽ thăng hạng");
                        tvRank1.setText("Vàng");
                        tvRank2.setText("Kim cương");
                    } else {
                        int max = rankLoyalty.getJSONObject("diamond").getInt("MAX") - gold;
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_diamond_progress));
                        progressBar.setMax(max);
                        progressBar.setProgress(diemLk - gold);
                        tvRemaining.setText("Bạn đã đạt hạng cao nhất");
                        tvRank1.setText("Kim Cương");
                        tvRank2.setVisibility(View.GONE);
                    }

                    // Rank-specific styling: the emblem, header background, points icon, label
                    // text and menu icon follow the stored member type; type 0 only hides the
                    // emblem.
                    switch (appPref.getMemberType()) {
                        case 0:
                            ivTypeLoyalty.setVisibility(View.GONE);
                            break;
                        case 1:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_dong);
                            rlHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_kndl_normal));
                            ivPointDisplay.setImageResource(R.drawable.ic_poin_bronze_v4);
                            ivDrawerMenu.setImageResource(R.drawable.ic_menu);
                            ivDrawerMenu1.setImageResource(R.drawable.ic_menu);
                            tvLabelRank.setText("Hội viên Đồng");
                            break;
                        case 2:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_bac);
                            rlHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_kndl_silver));
                            ivPointDisplay.setImageResource(R.drawable.ic_poin_silver_v4);
                            // The silver header gets dark text and dark icon tints for contrast;
                            // the diamond case below uses a gold tone in the same way.
                            tvTitleKNDL.setTextColor(Color.parseColor("#041F4A"));
                            tvTitleKNDL2.setTextColor(Color.parseColor("#041F4A"));
                            ivDrawerMenu.setColorFilter(Color.parseColor("#041F4A"));
                            ivQRCode.setColorFilter(Color.parseColor("#041F4A"));
                            ivQRCode1.setColorFilter(Color.parseColor("#041F4A"));
                            tvPointV4.setTextColor(Color.parseColor("#041F4A"));
                            tvLabelRank.setTextColor(Color.parseColor("#041F4A"));
                            tvTitle.setTextColor(Color.parseColor("#041F4A"));
                            tvNumberKNDL.setTextColor(Color.parseColor("#041F4A"));
                            tvLabelRank.setText("Hội viên Bạc");
                            ivDrawerMenu.setImageResource(R.drawable.ic_sidebar_silver);
                            ivDrawerMenu1.setImageResource(R.drawable.ic_sidebar_silver);
                            break;
                        case 3:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_titan);
                            rlHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_kndl_titan));
                            ivPointDisplay.setImageResource(R.drawable.ic_poin_titanium);
                            tvLabelRank.setText("Hội viên Titanium");
                            ivDrawerMenu.setImageResource(R.drawable.ic_sidebar_titan);
                            ivDrawerMenu1.setImageResource(R.drawable.ic_sidebar_titan);
                            break;
                        case 4:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_vang);
                            rlHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_kndl_gold));
                            ivPointDisplay.setImageResource(R.drawable.ic_poin_titanium);
                            tvLabelRank.setText("Hội viên Vàng");
                            ivDrawerMenu.setImageResource(R.drawable.ic_sidebar_gold);
                            ivDrawerMenu1.setImageResource(R.drawable.ic_sidebar_gold);
                            break;
                        case 5:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_kimcuong);
                            rlHeader.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_kndl_diamond));
                            ivPointDisplay.setImageResource(R.drawable.ic_poin_diamond_v4);
                            tvLabelRank.setText("Hội viên Kim Cương");
                            tvTitleKNDL.setTextColor(Color.parseColor("#EAD487"));
                            tvTitleKNDL2.setTextColor(Color.parseColor("#EAD487"));
                            ivQRCode.setColorFilter(Color.parseColor("#EAD487"));
                            ivQRCode1.setColorFilter(Color.parseColor("#EAD487"));
                            tvPointV4.setTextColor(Color.parseColor("#EAD487"));
                            tvLabelRank.setTextColor(Color.parseColor("#EAD487"));
                            tvTitle.setTextColor(Color.parseColor("#EAD487"));
                            tvNumberKNDL.setTextColor(Color.parseColor("#EAD487"));
                            ivDrawerMenu.setImageResource(R.drawable.ic_sidebar_diamond);
                            ivDrawerMenu1.setImageResource(R.drawable.ic_sidebar_diamond);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the MIN of the given rank key; a missing key or MIN is rethrown unchecked and ends
     * initViewLoyalty through its catch block.
     */
    private int startPoint(String keyCode, JSONObject rank) {
        try {
            return rank.getJSONObject(keyCode).getInt("MIN");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Avatar, name and profile row all open ProfileFragment; only the profile row also logs an
     * event.
     */
    @OnClick(R.id.civAvatar)
    public void clickAvatar() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
    }

    @OnClick(R.id.tvTitle)
    public void clickTitle() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
    }

    /**
     * The message row opens the utilities screen.
     */
    @OnClick(R.id.rlMessage)
    public void clickUtility() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(UtilitiesFragment.newInstance()));
    }

    @OnClick(R.id.ll_giaitri)
    public void clickGiaiTri() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListGameFragment.newInstance()));
    }

    @OnClick({R.id.llInviteFriend, R.id.llInviteFriend2})
    public void clickInviteFriend(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
    }

    @OnClick(R.id.llProfile)
    public void clickProfile(View view) {
        appUtils.logEvent(_mActivity, "more_account", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
    }

    @OnClick(R.id.llLoyalty)
    public void clickLoyalty(View view) {
        appUtils.logEvent(_mActivity, "more_loyalty", null);
        if (getResources().getBoolean(R.bool.isTablet)) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyFragment.newInstance()));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyFragment.newInstance()));
        }
    }

    @OnClick(R.id.llCustomerCare)
    public void clickCustomerCare(View view) {
        appUtils.logEvent(_mActivity, "more_support", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(CustomerCareFragment.newInstance()));
    }

    /**
     * Opens this app's own store page: the store URI first, then the web store page when no
     * activity can handle that URI.
     */
    @OnClick({R.id.llRate, R.id.llRate2})
    public void clickRate(View view) {
        appUtils.logEvent(_mActivity, "more_rate", null);
        final String appPackageName = _mActivity.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @OnClick({R.id.llSettings, R.id.llSettings2})
    public void clickSettings(View view) {
        appUtils.logEvent(_mActivity, "more_setting", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SettingsFragment.newInstance()));
    }

    @OnClick(R.id.llHistory)
    public void clickPaymentHistory(View view) {
        appUtils.logEvent(_mActivity, "more_topuphistory", null);
        // Phone type 2, or a SIM type found in either stored profile list, opens
        // PaymentHistoryFragment; everything else opens HistoryFragment.
        if (appPref.getTypePhone() == 2 || appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getMobiFProfile().contains(appPref.getTypeSim())) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentHistoryFragment.newInstance()));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance()));
        }
    }

    @OnClick({R.id.llGiftCode, R.id.llGiftCode2})
    public void clickGiftcode(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
    }

    @OnClick(R.id.llLocationMobi)
    public void clickLocationMobi(View view) {
        appUtils.logEvent(_mActivity, "more_store", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
    }

    @OnClick(R.id.llFAQ)
    public void clickFaq() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FaqFragment.newInstance()));
    }

    @OnClick({R.id.layoutPoint, R.id.tvPointV4})
    public void clickRewards(View view) {
        appUtils.logEvent(_mActivity, "loyalty_exchangepoint", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyRewardsV4Fragment.newInstance()));
    }

    /**
     * Passes the member info parsed by initViewLoyalty, which is an empty object if none was
     * stored.
     */
    @OnClick(R.id.llDetail)
    public void clickDetail() {
        appUtils.logEvent(_mActivity, "loyalty_detail", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyInfoFragment.newInstance(data)));
    }

    @OnClick(R.id.ivEcodeHistory)
    public void clickEcodeHistory() {
        appUtils.logEvent(_mActivity, "loyalty_deal_history", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryEcodeFragment.newInstance()));
    }

    /**
     * Shows the loading dialog and asks for a registration OTP for the converted phone number; the
     * answer arrives in the getotpregister case of onResponse, which also closes the dialog.
     */
    @OnClick(R.id.tvRegister)
    public void clickRegister(View view) {
        appUtils.logEvent(_mActivity, "loyalty_register", null);
        hudLoading.show();
        apiMyMobifone.getLoyaltyOtp(AppUtils.convertPhone(appPref.getPhoneNumber()));
        apiMyMobifone.setCallBack(this);
    }

    /**
     * One callback for all requests, routed by URL. The loading dialog and refresh spinner are
     * closed on every answer, so with four requests running they stop at the first answer. Any
     * exception in the body is caught at the end.
     */
    @Override
    public void onResponse(JSONObject rawResponse, String url) {
        super.onResponse(rawResponse, url);
        hudLoading.dismiss();
        swipeRefreshMore.setRefreshing(false);
        try {
            // A response that contains "errors" shows the first message and returns before
            // routing, whatever the URL; if that first entry is not an object, the null result
            // throws and the outer catch handles it.
            JSONArray errors = rawResponse.optJSONArray("errors");
            if (errors != null) {
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Java matches a string case by value, so the default branch runs only for URLs that
            // none of the four named cases match, even though it is written before the
            // registration case.
            switch (url) {
                case "https://api.carrier.example/api/user/getmemberinfo":
                    try {
                        // This local shadows the field; the field is updated indirectly, because
                        // initView then runs initViewLoyalty on the string saved here.
                        JSONObject data = rawResponse.getJSONObject("data");
                        appPref.setMemberInfo(data.toString());
                        // Re-running the whole initView redraws the header, rank and menus for the
                        // new member info; it also rebuilds the app and deal adapters around the
                        // same lists.
                        initView();
                    } catch (Exception e) {
                        try {
                            Logger.e(e.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case "https://api.carrier.example/api/grouppromotions/getlist":
                    // Cleared and refilled in place so the deal adapter, which holds this list,
                    // sees the new groups; a missing data field makes Gson return null and addAll
                    // throw, which the outer catch handles.
                    listPromoGroup.clear();
                    listPromoGroup.addAll(new Gson().fromJson(rawResponse.optString("data"),
                            new TypeToken<List<PromotionGroup>>() {
                            }.getType()));
                    utilitiesAdapterKDNL.notifyDataSetChanged();
                    break;
                case "https://api.carrier.example/api/promotions/getlist":
                    listPromotion.clear();
                    listPromotion.addAll(new Gson().fromJson(rawResponse.optString("data"),
                            new TypeToken<List<Promotion>>() {
                            }.getType()));
                    // Cancels any earlier timer, pending banner step and page listener before the
                    // banner adapter is rebuilt for the new list.
                    bannerHandler.removeCallbacksAndMessages(null);
                    if (bannerPageListener != null) {
                        rlSliderBannerKNDL.removeOnPageChangeListener(bannerPageListener);
                        bannerPageListener = null;
                    }
                    if (timerBanner != null) {
                        timerBanner.cancel();
                        timerBanner.purge();
                        timerBanner = null;
                    }
                    // A child fragment manager, because the banner pages are fragments inside this
                    // fragment.
                    manager = getChildFragmentManager();
                    adapterBanner = new PagerSliderBannerAdapter(manager, listPromotion);
                    rlSliderBannerKNDL.setAdapter(adapterBanner);
                    indicatorViewBannerKNDL.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                            .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                            .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                            .setSlideMode(IndicatorSlideMode.WORM)
                            .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                            .setupWithViewPager(rlSliderBannerKNDL);

                    // Auto-scroll is set up only for two or more promotions; with one or none the
                    // pager stays still and no listener is added.
                    if (listPromotion.size() > 1) {
                        bannerUpdate = new Runnable() {
                            @Override
                            public void run() {
                                if (isAutoScrolling) {
                                    // The modulo wraps the last page back to the first: with 3
                                    // promotions, step from page 2 gives (2 + 1) % 3 = 0.
                                    currentPageBanner = (currentPageBanner + 1) % listPromotion.size();
                                    // This guards the step against running after the view binding
                                    // has been cleared.
                                    if (rlSliderBannerKNDL != null) {
                                        rlSliderBannerKNDL.setCurrentItem(currentPageBanner, true);
                                    }
                                }
                            }
                        };

                        // Bắt đầu auto scroll
                        bannerHandler.postDelayed(bannerUpdate, 3000);

                        // Pause khi user touch
                        bannerPageListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int pagePosition) {
                                // Keeps the auto-scroll index in step with swipes, so the next
                                // step goes on from the page the user chose.
                                currentPageBanner = pagePosition;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                // Dragging stops the steps and removes the pending one; going idle
                                // reschedules a step 3000 ms later. Each step posts nothing
                                // further, so each idle state schedules one page advance.
                                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                                    isAutoScrolling = false;
                                    bannerHandler.removeCallbacks(bannerUpdate);
                                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                                    isAutoScrolling = true;
                                    bannerHandler.postDelayed(bannerUpdate, 3000);
                                }
                            }
                        };
                        rlSliderBannerKNDL.addOnPageChangeListener(bannerPageListener);
                    }
                    break;
                default:
                    // Any other response is treated as the top app list
                    try {
                        // The app list arrives as a JSON array under "data"; a parse failure is
                        // logged and the list stays cleared, but the adapter is still notified
                        // below.
                        JSONArray array = rawResponse.getJSONArray("data");
                        list.clear();
                        list.addAll(new Gson().fromJson(array.toString(),
                                new TypeToken<List<TopApp>>() {
                                }.getType()));
                    } catch (Exception e) {
                        try {
                            Logger.e(e.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    try {
                        // The adapter is always refreshed. The promotion block is hidden only when
                        // at least one app arrived; an empty result leaves it as it was.
                        adapter.notifyDataSetChanged();
                        if (list.size() > 0) {
                            llPromotion.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Answer to the OTP registration request. It decides between the registration form
                // and OTP entry depending on whether the returned profile is complete.
                case "https://api.carrier.example/api/kndl/getotpregister":
                    try {
                        if (rawResponse.optJSONArray("errors") == null) {
                            String dataGetOtpRegister = rawResponse.optString("data");
                            // A missing or empty data string ends the handler with no navigation;
                            // the loading dialog was already closed at the top.
                            if (dataGetOtpRegister == null || dataGetOtpRegister.isEmpty()) {
                                return;
                            }
                            JSONObject result = new JSONObject(dataGetOtpRegister);
                            // If any of these nine profile fields is empty or missing, the form
                            // activity opens so the user can complete it, with the raw data string
                            // passed on.
                            if (result.optString("name").isEmpty()
                                    || result.optString("address").isEmpty()
                                    || result.optString("payAddress").isEmpty()
                                    || result.optString("birthDate").isEmpty()
                                    || result.optString("nationality").isEmpty()
                                    || result.optString("idNo").isEmpty()
                                    || result.optString("idDate").isEmpty()
                                    || result.optString("idPlace").isEmpty()
                                    || result.optString("startDate").isEmpty()) {
                                Intent intentRegister = new Intent(_mActivity, FormLoyaltyActivity.class);
                                intentRegister.putExtra("data", rawResponse.optString("data"));
                                startActivity(intentRegister);
                            } else {
                                // With a complete profile, OTP entry opens with type 2 and the
                                // same data string.
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("data", rawResponse.optString("data"));
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(_mActivity, rawResponse.getJSONArray("errors").getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        try {
                            Logger.e(e.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only delegates to the base class; the loading dialog and refresh spinner are left as they
     * are.
     */
    @Override
    public void onError(ANError error, String url) {
        super.onError(error, url);

    }

    /**
     * Removes all pending banner steps before the views are released, so no step reaches the pager
     * after this point.
     */
    @Override
    public void onDestroyView() {
        bannerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
