/*
 * Home screen shown before sign-in: it fetches a utility grid, a deal list and a promo banner set,
 * and lays them out for phone or tablet. Every API reply comes back through onResponse, which
 * picks the parsing branch by request URL; the deal and banner replies are also cached in
 * preferences, so a later start can replay them at once. Taps on tiles, deals and banners, plus
 * any link key that AppUtils forwards while this view exists, all reach openMMLink and the central
 * deepLink switch. A Handler-driven runnable moves the banner pager forward every three seconds,
 * and dragging pauses it.
 */
package vms.com.vn.mymobi.fragments.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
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
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;
import com.yanzhenjie.permission.AndPermission;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.ChatbotActivity;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.SwitchMobifoneActivity;
import vms.com.vn.mymobi.adapters.HomeUtilityAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.UtilitiesAdapter;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.HomeUtilities;
import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.entity.Utilities;
import vms.com.vn.mymobi.entity.UtilitiesV4;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chat.ChatRoomFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.InfoSpeedTestFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ListTicketFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListVoucherFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.mobifiber.MobifiberFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.PaymentHistoryFragment;
import vms.com.vn.mymobi.fragments.more.settings.SettingsFragment;
import vms.com.vn.mymobi.fragments.more.utilities.GivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.RegisterSalePointFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SellPackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SwitchSimFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Fragment for the signed-out home tab. Network replies arrive through the BaseMainFragment
 * callback methods onResponse and onError, and navigation goes out as StartFragmentEvent or
 * SwitchTabEvent on the activity-scoped EventBus, or as plain startActivity calls.
 */
public class HomeNotLoginFragment extends BaseMainFragment {

    /**
     * Static reference to the fragment made by the most recent newInstance call; each call
     * overwrites it.
     */
    public static HomeNotLoginFragment instance;
    @BindView(R.id.imageSlider)
    SliderLayout imageSlider;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.tvMsgGroupUtility)
    TextView tvMsgGroupUtility;
    @BindView(R.id.tvMsgGroupPromotion)
    TextView tvMsgGroupPromotion;
    @BindView(R.id.rvUtilities)
    RecyclerView rvUtilities;
    @BindView(R.id.rvGroupPromotion)
    RecyclerView rvGroupPromotion;
    @BindView(R.id.jtbSwitchLanguage)
    JellyToggleButton jtbSwitchLanguage;
    @BindView(R.id.ivIconApp)
    ImageView ivIconApp;
    @BindView(R.id.scData)
    NestedScrollView scData;
    @BindView(R.id.layoutUtilities)
    RelativeLayout layoutUtilities;
    @BindView(R.id.layoutDeal)
    RelativeLayout layoutDeal;
    @BindView(R.id.layoutCardView)
    CardView layoutCardView;
    @BindView(R.id.ivHeaderNoLogin)
    AppCompatImageView ivHeaderNoLogin;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.tvViewAll)
    TextView tvViewAll;
    @BindView(R.id.rlSliderBannerHome)
    WrapContentViewPager rlSliderBannerHome;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.indicatorViewBannerHome)
    IndicatorView indicatorViewBannerHome;
    private HomeUtilityAdapter promoGroupAdapter;
    /**
     * utilitiesAdapterHome is the adapter attached to rvUtilities, and it shares listUtilities
     * with utilitiesAdapter, so a notify on one adapter reflects the same backing list.
     */
    private UtilitiesAdapter utilitiesAdapter, utilitiesAdapterHome;
    /**
     * Filled with UtilitiesV4 objects by the config-utilities reply; the grid click handler casts
     * each item to that type.
     */
    private List<Object> listUtilities = new ArrayList<>();
    /**
     * Promotion groups parsed from the grouppromotions reply; the reply is cached only when this
     * list ends up non-empty.
     */
    private List<PromotionGroup> listPromoGroup = new ArrayList<>();
    private List<Object> listBannerV4 = new ArrayList<>();
    /**
     * Index of the banner page that is showing, kept in sync by onPageSelected and moved forward
     * by autoUpdate.
     */
    private int currentPageBanner = 0;
    private static Timer timerBanner;

    private final long DELAY_MS = 500;
    private final long PERIOD_MS = 3000;
    private PagerSliderBannerAdapter adapterSliderUtilities;
    /**
     * Null until the first banner reply is parsed; autoUpdate wraps the page index with its
     * length.
     */
    private JSONArray arrayBanner;
    /**
     * Backing list for promoGroupAdapter, filled as HomeUtilities from the utilitiesbanner reply
     * and drawn in rvGroupPromotion.
     */
    private List<Object> listUtilitiesNotLogin = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument Bundle and records it in the static instance
     * field before returning it.
     */
    public static HomeNotLoginFragment newInstance() {
        Bundle args = new Bundle();
        instance = new HomeNotLoginFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Page title held for the SSO webview reply, set just before the custom-feature request in
     * deepLink so onResponse can title the page it opens.
     */
    private String titleWebSSO = "";
    private boolean isShowToast = true;
    /**
     * False while the user drags the banner pager, which makes a pending autoUpdate tick do
     * nothing.
     */
    private boolean isAutoScrolling = true;
    /**
     * Main-thread Handler on which the banner auto-advance runnable is posted; onCreateView posts
     * the first tick 3000 ms after the view is built.
     */
    final Handler autoHandler = new Handler();
    /**
     * The runnable does not repost itself. The next tick is scheduled only when the pager reports
     * SCROLL_STATE_IDLE, which happens once the smooth scroll it starts comes to rest.
     */
    final Runnable autoUpdate = new Runnable() {
        @Override
        public void run() {
            if (isAutoScrolling) {
                try {
                    // Wraps past the last page, for example with 3 banners and page 2 showing, (2
                    // + 1) % 3 = 0 goes back to the first banner.
                    currentPageBanner = (currentPageBanner + 1) % arrayBanner.length();
                } catch (Exception e) {
                    // Reached when arrayBanner is still null or empty (a null dereference, or
                    // modulo by zero); the index just grows by one.
                    currentPageBanner += 1;
                }
                rlSliderBannerHome.setCurrentItem(currentPageBanner, true);
            }
        }
    };
    private static final int REQUEST_LOGIN = 1000;
    /**
     * Kept in a field so onDestroyView can check whether the global AppUtils handler still points
     * at this instance.
     */
    private AppUtils.DeepLinkHandler linkHandler;

    /**
     * Inflates the signed-out layout, binds views, sets this fragment up as the global deep-link
     * handler, starts the banner auto-advance and wires the pager listener before initView fills
     * in adapters and layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_login_home, container, false);
        // Must come before anything else here reads a @BindView field, since those fields stay
        // null until binding.
        ButterKnife.bind(this, view);
        // Link keys opened elsewhere in the app (notifications, banners, deals) go through this switch.
        linkHandler = (activity, key, params) -> deepLink(key, params);
        // A static slot, so whichever view was created last receives the forwarded keys.
        AppUtils.deepLinkHandler = linkHandler;
        // First auto-advance tick, three seconds after the view is created.
        autoHandler.postDelayed(autoUpdate, 3000);
        rlSliderBannerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the auto-advance index in step when the user swipes, so the next tick
                // moves on from the page actually showing.
                currentPageBanner = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // A drag cancels any queued tick and blocks one that is already running. Reaching
                // idle turns auto-scrolling back on and queues a new tick 3000 ms later.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    isAutoScrolling = false;
                    autoHandler.removeCallbacks(autoUpdate);
                } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                    isAutoScrolling = true;
                    autoHandler.postDelayed(autoUpdate, 3000);
                }
            }
        });
        // Runs after binding and listener setup, because it reads context, appPref and the bound
        // views.
        initView();
        return view;
    }

    /**
     * On first lazy display, a cold start with no cached deal data shows the loading HUD and
     * fetches everything. When a cached reply exists, it is fed through onResponse so the screen
     * fills without waiting, and then a fresh load follows. A cached string that is not valid JSON
     * throws here, and the catch only prints the trace.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            if (appPref.getString("promotion_group_not_login").isEmpty()) {
                hudLoading.show();
                loadData();
            } else {
                if (!appPref.getString("promotion_group_not_login").isEmpty()) {
                    // Replays the stored JSON under the same URL key the live request uses, so
                    // cached and fresh data share one parsing path in onResponse.
                    onResponse(new JSONObject(appPref.getString("promotion_group_not_login")), "https://api.carrier.example/api/grouppromotions/getlist");
                }
                if (!appPref.getString("banner_promo_not_login").isEmpty()) {
                    onResponse(new JSONObject(appPref.getString("banner_promo_not_login")), "https://api.carrier.example/api/functionpromote/list_home");
                }
                // Refreshes from the network even after replaying the cache; the fresh replies
                // overwrite lists and cache entries through the same onResponse branches.
                loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs an analytics event, then opens LoginActivity as a new activity.
     */
    @OnClick(R.id.btLogin)
    void clickLogin() {
        appUtils.logEvent(context, "open_login", null);
        Intent intent = new Intent(_mActivity, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Logs the sidebar event and posts MenuLeftEvent(true) on the activity-scoped bus for whatever
     * listens to open the side menu.
     */
    @OnClick(R.id.ivMenu)
    void clickMenu() {
        appUtils.logEvent(context, "open_sidebar", null);
        EventBusActivityScope.getDefault(_mActivity).post((new MenuLeftEvent(true)));
    }

    /**
     * Sets the header image, texts, the utility grid and deal list adapters with their click
     * routing, the tablet margins, and the language toggle.
     */
    private void initView() {
        // The header image URL comes from the event images map under "homeTablet" or "home",
        // depending on the isTablet resource flag. Glide falls back to the bundled drawable when
        // loading fails.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(_mActivity).load(appPref.getImagesEvent().get("homeTablet"))
                    .error(R.drawable.bg_header_nologin_v4).into(ivHeaderNoLogin);
        } else {
            Glide.with(_mActivity).load(appPref.getImagesEvent().get("home"))
                    .error(R.drawable.bg_header_nologin_v4).into(ivHeaderNoLogin);
        }
        btLogin.setText(context.getString(R.string.login));
        tvMsgGroupUtility.setText(context.getString(R.string.title_utility));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity) + appUtils.dpToPx(_mActivity, 50),
                50, 0);

        tvMsgGroupPromotion.setText(context.getString(R.string.loyalty_deals));
        utilitiesAdapter = new UtilitiesAdapter(_mActivity, listUtilities);
        utilitiesAdapter.setOnClickListener(object -> {
            if (object instanceof Utilities) {
                Utilities utilities = (Utilities) object;
                switch (utilities.getId()) {
                    case 1:
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(CustomerCareFragment.newInstance()));
                        break;
                    case 2:
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                        break;
                    case 3:
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                        break;
                    case 4:
                        startActivity(new Intent(_mActivity, HoaMang2Activity.class));
                        break;
                }
            }
        });

        // This is the adapter that is actually drawn: it is set on rvUtilities and filled when the
        // config-utilities reply arrives.
        utilitiesAdapterHome = new UtilitiesAdapter(_mActivity, listUtilities);
        rvUtilities.setAdapter(utilitiesAdapterHome);
        // Routes a tile tap by its type, records id, codeConfig and, where set, name in a Bundle,
        // and logs that Bundle as one analytics event after the switch whichever branch ran.
        utilitiesAdapterHome.setOnClickListener((object) -> {
            // Unchecked cast; it holds because the only filler of listUtilities shown is the
            // UtilitiesV4 parse in onResponse.
            UtilitiesV4 utilities = (UtilitiesV4) object;
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(utilities.getId()));
            bundle.putString("codeConfig", utilities.getCodeConfig());
            switch (utilities.getType()) {
                // Type 1 treats codeConfig as a link and sends it through openMMLink, so it may
                // open the browser or a deep-link screen.
                case 1:
                    openMMLink(utilities.getCodeConfig());
                    bundle.putString("name", utilities.getName());
                    break;
                // Types 2 and 4 open an in-app webview. A codeConfig such as "sso_42" is split on
                // "_" and becomes the argument "partnerId_42"; without an underscore the
                // codeConfig itself is passed as the page address.
                case 2:
                case 4:
                    // split("_")[1] takes only the second segment, so in "a_b_c" the "c" part is
                    // dropped.
                    if (utilities.getCodeConfig().contains("_")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                WebviewFragment.newInstance(utilities.getName(), "partnerId_"
                                        + utilities.getCodeConfig().split("_")[1])));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                WebviewFragment.newInstance(utilities.getName(), utilities.getCodeConfig())));
                        bundle.putString("name", utilities.getName());
                    }
                    break;
                // Type 3 maps a fixed keyword in codeConfig to a native screen or activity; an
                // unknown keyword opens nothing, but the analytics event is still logged.
                case 3:
                    // A null codeConfig would throw in a string switch, so it leaves the outer
                    // case early, and the event is still logged below.
                    if (utilities.getCodeConfig() == null) break;
                    switch (utilities.getCodeConfig()) {
                        case "cskh":
                            bundle.putString("name", "cskh");
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                    CustomerCareFragment.newInstance()));
                            break;
                        case "chon_so":
                            bundle.putString("name", "chon_so");
                            Intent intent = new Intent(_mActivity, BuySimActivity.class);
                            startActivity(intent);
                            break;
                        case "diem_giao_dich":
                            bundle.putString("name", "diem_giao_dich");
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                    StoreMobiFragment.newInstance()));
                            break;
                        case "hoa_mang":
                            bundle.putString("name", "hoa_mang");
                            startActivity(new Intent(_mActivity, HoaMang2Activity.class));
                            break;
                        // The recharge screen receives a title in the current language, getName
                        // for "vi" and getNameEn otherwise.
                        case "nap_tien":
                            bundle.putString("name", "nap_tien");
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                    RechargeFragment.newInstance(appPref.getNativeLanguage().equals("vi")
                                            ? utilities.getName() : utilities.getNameEn())));
                            break;
                        case "mobifiber":
                            bundle.putString("name", "mobifiber");
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                    MobifiberFragment.newInstance()));
                            break;
                        // When the phone type is 2, a short toast is shown in place of the
                        // transfer screen; deepLink's "send_money" key uses the same rule.
                        case "chuyen_tien":
                            bundle.putString("name", "chuyen_tien");
                            if (appPref.getTypePhone() == 2) {
                                Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(
                                        new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                            }
                            break;
                        case "gioi_thieu_ban":
                            bundle.putString("name", "gioi_thieu_ban");
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                            break;
                        // Opens the store listing for this package through the market scheme, and
                        // falls back to the web listing URL if no app handles that scheme.
                        case "danh_gia":
                            bundle.putString("name", "danh_gia");
                            appUtils.logEvent(_mActivity, "more_rate", null);

                            final String appPackageName = _mActivity.getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            break;
                    }
                    break;
            }
            // The Bundle holds only the fields set on the path taken. For example, type 2 with an
            // underscore code logs id and codeConfig but no name.
            appUtils.logEvent(context, "home_utilities_no_login_click", bundle);
        });

        // The deal list is drawn from listUtilitiesNotLogin, not listPromoGroup; each tap logs the
        // item's id and name, then opens its link through openMMLink.
        promoGroupAdapter = new HomeUtilityAdapter(_mActivity, listUtilitiesNotLogin);
        promoGroupAdapter.setOnClickListener(group -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(group.getId()));
            bundle.putString("name", String.valueOf(group.getName()));
            appUtils.logEvent(context, "home_deal_no_login_click", bundle);

            openMMLink(group.getLink());
        });
        rvGroupPromotion.setAdapter(promoGroupAdapter);

        // On tablets the banner pager is fixed at 280 dp high and the sections get 80 dp side
        // margins (122 dp for the card), all converted to pixels with dpToPx.
        if (getResources().getBoolean(R.bool.isTablet)) {
            int mPaddingMobile = 80;//dp
            int mPaddingSize = appUtils.dpToPx(_mActivity, mPaddingMobile);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    appUtils.dpToPx(_mActivity, 280));
            rlSliderBannerHome.setLayoutParams(params);
            LinearLayout.LayoutParams rvUtilitiesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rvUtilitiesParams.setMargins(mPaddingSize, appUtils.dpToPx(_mActivity, 10), 0, 0);
            rvUtilities.setLayoutParams(rvUtilitiesParams);

            LinearLayout.LayoutParams layoutUtilitiesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutUtilitiesParams.setMargins(mPaddingSize, 0, mPaddingSize, 0);
            layoutUtilities.setLayoutParams(layoutUtilitiesParams);

            LinearLayout.LayoutParams layoutDealParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutDealParams.setMargins(mPaddingSize, appUtils.dpToPx(_mActivity, 24), mPaddingSize, 0);
            layoutDeal.setLayoutParams(layoutDealParams);

            LinearLayout.LayoutParams layoutCardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutCardViewParams.setMargins(appUtils.dpToPx(_mActivity, 122), appUtils.dpToPx(_mActivity, 16), appUtils.dpToPx(_mActivity, 122), 0);

            layoutCardView.setLayoutParams(layoutCardViewParams);
        }

        // Toggle left means Vietnamese and right means English. Changing to a language that
        // differs from the saved one stores it, applies the locale, and restarts MainActivity so
        // every screen is rebuilt in that language.
        jtbSwitchLanguage.setOnStateChangeListener((progress, state, jtb) -> {
            appUtils.logEvent(context, "change_language", null);

            try {
                // The visibility check means toggle changes that happen while this fragment is not
                // the visible one, such as setChecked during setup if it fires the listener, never
                // save anything or restart the app.
                if (isSupportVisible()) {
                    if (state == State.LEFT) {
                        if (!appPref.getNativeLanguage().equals("vi")) {
                            appPref.setNativeLanguage("vi");
                            appUtils.changeLocale(appPref, _mActivity);
                            _mActivity.finish();
                            Intent intent = new Intent(_mActivity, MainActivity.class);
                            startActivity(intent);
                        }
                    } else if (state == State.RIGHT) {
                        if (!appPref.getNativeLanguage().equals("en")) {
                            appPref.setNativeLanguage("en");
                            appUtils.changeLocale(appPref, _mActivity);
                            _mActivity.finish();
                            Intent intent = new Intent(_mActivity, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });
        // Sets the toggle from the saved language: "vi" sets it unchecked and any other value sets
        // it checked.
        if (appPref.getNativeLanguage().equals("vi")) {
            jtbSwitchLanguage.setChecked(false);
        } else {
            jtbSwitchLanguage.setChecked(true);
        }

    }

    /**
     * Opens the full utility list screen, handing it the same listUtilities the home grid shows.
     */
    @OnClick(R.id.tvViewAll)
    void onClickViewAll() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                AllUtilitiesFragment.newInstance(listUtilities)));
    }

    /**
     * Fires four requests for the utility grid, promotion groups, home banners and the deal list.
     * Their replies come back in any order, and onResponse tells them apart by URL.
     */
    private void loadData() {
        apiMyMobifone.getUtilities("3");
        apiMyMobifone.getPromotionGroup();
        apiMyMobifone.getBannerPromo("home");
        apiMyMobifone.getHomeUtilities();
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Each time the fragment becomes visible, the old slider's interval is reset to 3 seconds and
     * any stored pending dynamic link is opened.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        imageSlider.setScrollTimeInSec(3);
        if (!appPref.getString("dynamic_link").isEmpty()) {
            openMMLink(appPref.getString("dynamic_link"));
            // Clearing the stored link after opening it means it is consumed once and not reopened
            // the next time the tab becomes visible.
            appPref.setString("dynamic_link", "");
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Single entry point for all replies. The HUD is dismissed on every response, then the URL
     * selects the parser, and any exception in a branch is logged so the screen keeps what it had.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();

        try {
            // check url to parser data
            switch (url) {
                // Utility grid reply. It is not cached, so after a restart the grid stays empty
                // until this request completes.
                case "https://api.carrier.example/api/config-utilities/list":
                    // A reply with an "errors" array leaves the current grid as it is; return
                    // leaves onResponse entirely.
                    if (response.optJSONArray("errors") != null) return;
                    listUtilities.clear();
                    Type typeV4 = new TypeToken<List<UtilitiesV4>>() {
                    }.getType();
                    List<UtilitiesV4> list = new Gson().fromJson(response.getString("data"), typeV4);
                    listUtilities.addAll(list);
                    utilitiesAdapterHome.notifyDataSetChanged();
                    Log.d("Utilities",list.toString());
                    break;
                // Deal-group reply: the list is replaced with the parsed "data" array. optString
                // returns an empty string when "data" is missing, and Gson may then give null,
                // which addAll throws on and the outer catch logs.
                case "https://api.carrier.example/api/grouppromotions/getlist":
                    Type type = new TypeToken<List<PromotionGroup>>() {
                    }.getType();
                    listPromoGroup.clear();
                    listPromoGroup.addAll(new Gson().fromJson(response.optString("data"), type));
                    promoGroupAdapter.notifyDataSetChanged();
                    // Only a non-empty result is cached, so an empty reply cannot overwrite a good
                    // cached copy.
                    if (listPromoGroup.size() > 0) {
                        appPref.setString("promotion_group_not_login", response.toString());
                    }
                    break;
                case "https://api.carrier.example/api/functionpromote/list_home":
                    // hide if there are not any images or banners
                    rlSlider.setVisibility(View.GONE);
                    // Old slides are removed before any new one is added for this reply, so
                    // replaying the cache and then loading fresh data rebuilds the slider rather
                    // than stacking it.
                    imageSlider.removeSlider();
                    // getJSONArray throws when "data" is absent, and the outer catch then leaves
                    // the banner area hidden.
                    JSONArray banners = response.getJSONArray("data");
                    if (banners.length() > 0) {
                        rlSlider.setVisibility(View.VISIBLE);
                        appPref.setString("banner_promo_not_login", response.toString());
                    }
                    try {
                        for (int i = 0; i < banners.length(); i++) {

                            JSONObject jsonObject = banners.getJSONObject(i);
                            // Read eagerly, so a banner without an int "function" aborts the loop
                            // into the inner catch, and the pager setup below is skipped for this
                            // reply.
                            final int functionType = jsonObject.getInt("function");
                            SliderView sliderView = new SliderView(_mActivity);
                            sliderView.setImageUrl(jsonObject.getString("image"));
                            // Each banner tap logs its id, then routes either by a link key in the
                            // banner or, if that is empty, by its function code.
                            sliderView.setOnSliderClickListener(sliderView1 -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", jsonObject.optInt("id"));
                                appUtils.logEvent(_mActivity, "home_banner_click", bundle);

                                // The "screen" key wins when present, otherwise "deepLink" is
                                // read; optString gives "" for a missing key, which takes the
                                // function-code branch.
                                String screen = jsonObject.optString(jsonObject.has("screen") ?
                                        "screen" : "deepLink");

                                if (screen == null || screen.isEmpty()) {
                                    switch (functionType) {
                                        case 1:
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                            break;
                                        // Function codes 2, 3, 4, 7 and 8 all lead to
                                        // LoginActivity on this signed-out screen; codes not
                                        // listed in the switch do nothing.
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 7:
                                        case 8:
                                            startActivity(new Intent(_mActivity, LoginActivity.class));
                                            break;
                                        // Code 5 opens the banner's "link". A link containing the
                                        // share host goes to the in-app share screen, and any
                                        // other link goes to the system viewer.
                                        case 5:
                                            try {
                                                String link = jsonObject.optString("link");
                                                if (link.contains("chiase.operator.example")) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));

                                                } else {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                                    startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        // Code 9 opens an embedded post: title and content are
                                        // picked by language ("title"/"content" for "vi", the En
                                        // variants otherwise), and the content string is passed as
                                        // the webview's second argument. A missing "post" object
                                        // throws and is logged.
                                        case 9:
                                            try {
                                                JSONObject object = jsonObject.optJSONObject("post");
                                                String title = appPref.getNativeLanguage().equals("vi")
                                                        ? object.optString("title") : object.optString("titleEn");
                                                String content = object.optString(appPref.getNativeLanguage().equals("vi")
                                                        ? "content" : "contentEn");
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, content)));
                                            } catch (Exception e) {
                                                Logger.e(e.toString());
                                            }
                                            break;
                                        // Code 10 builds the same "partnerId_" argument form used
                                        // by utility tiles, for example partner_id "7" becomes
                                        // "partnerId_7".
                                        case 10:
                                            try {
                                                String title = jsonObject.optString("title");
                                                String partner_id = jsonObject.optString("partner_id");
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, "partnerId_" + partner_id)));
                                            } catch (Exception e) {
                                                Logger.e(e.toString());
                                            }
                                            break;
                                    }

                                } else {
                                    // Goes through the AppUtils helper, not this class's
                                    // openMMLink.
                                    appUtils.openMMLink(_mActivity, appPref, screen);
                                }
                            });
                            // Each slide is added to the SliderLayout; the same banner array also
                            // drives the ViewPager built below.
                            imageSlider.addSliderView(sliderView);
                        }

                        listBannerV4.clear();
                        // Assigning arrayBanner only after every slide is built lets autoUpdate's
                        // modulo start using the real page count from here on.
                        arrayBanner = banners;

                        // A new pager adapter is created on every banner reply, so the cache
                        // replay and the fresh reply each replace the pages.
                        adapterSliderUtilities = new PagerSliderBannerAdapter(_mActivity.getSupportFragmentManager(), arrayBanner, false);
                        rlSliderBannerHome.setAdapter(adapterSliderUtilities);

                        // The worm-style indicator is bound to the pager, using the inactive color
                        // for dots and the primary color for the selected one.
                        indicatorViewBannerHome.setSliderColor(getResources().getColor(R.color.dot_inactive_new),
                                getResources().getColor(R.color.colorPrimary))
                                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                .setSlideMode(IndicatorSlideMode.WORM)
                                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                .setupWithViewPager(rlSliderBannerHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // SSO webview reply: opens a webview titled with titleWebSSO, which deepLink set
                // before issuing the request, loading the address given in "data".
                case "https://api.carrier.example/api/sso/get-link-webview":
                    if (response.optJSONArray("errors") != null) {
                        return;
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleWebSSO, response.optString("data"))));
                    break;
                // When "data" has result true, the full reply is passed to the sell screen as a
                // string; otherwise the sale-point registration screen opens. A reply without
                // "data" throws here and is only logged.
                case "https://api.carrier.example/api/c2c/customer-sell-check":
                    if (response.optJSONObject("data").optBoolean("result")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                SellPackageFragment.newInstance(response.toString())));

                    } else EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                            RegisterSalePointFragment.newInstance()));
                    break;
                // Deal list reply, appended into listUtilitiesNotLogin. An empty list or a parse
                // failure hides both the deal section and the card around it.
                case "https://api.carrier.example/api/utilitiesbanner/get-list":
                    try {
                        listUtilitiesNotLogin.addAll(new Gson().fromJson(response.getString("data"),
                                new TypeToken<List<HomeUtilities>>() {
                                }.getType()));
                        if (listUtilitiesNotLogin.size() == 0) {
                            layoutDeal.setVisibility(View.GONE);
                            layoutCardView.setVisibility(View.GONE);
                        }
                        promoGroupAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                        layoutDeal.setVisibility(View.GONE);
                        layoutCardView.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * A failed request still dismisses the loading HUD, so a network error never leaves the
     * spinner up.
     */
    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        hudLoading.dismiss();
    }

    /**
     * Opens a link of either kind: an http(s) address that is not on the dynamic-link path goes to
     * an external viewer, and anything else is read as query parameters and dispatched through
     * deepLink. Any failure, including a null url, is logged and ignored.
     */
    public void openMMLink(String url) {
        try {
            if (url.startsWith("http") && !url.contains("operator.example/dynamiclink")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return;
            }
            JSONObject object = getQueryString(url);
            // "screen" takes priority over "deepLink". With neither present the key is "", which
            // matches no case and does nothing.
            String deepLink = object.has("screen")? object.getString("screen") : object.optString("deepLink");
            deepLink(deepLink, object);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    @Override
    public void onDestroyView() {
        // A newer home screen (the main screen restarted) may have set its own handler already.
        if (AppUtils.deepLinkHandler == linkHandler) {
            AppUtils.deepLinkHandler = null;
        }
        super.onDestroyView();
    }

    /**
     * Scrolls the main NestedScrollView back to the top.
     */
    public void listenerToScrollUp() {
        scData.fullScroll(View.FOCUS_UP);
    }


    /**
     * Central dispatcher from a link key plus its parameter object to a screen, tab switch,
     * activity or request. Many keys first check for a saved phone number and open LoginActivity
     * when it is empty. Unknown keys are ignored, and any exception is logged.
     */
    private void deepLink(String deepLink, JSONObject object) {
        try {
            // Any key starting with "join_ctkm_" is handled here and returns early. "ctkmId" wins;
            // otherwise the "ctkm" object's id is used, and a missing, empty or literal "null" id
            // shows its errMsg as a toast.
            if (deepLink.startsWith("join_ctkm_")) {
                if (object.has("ctkmId")) {
                    EventBusActivityScope.getDefault(_mActivity).post(
                            new StartFragmentEvent(GiftFragment.newInstance(object.optString("ctkmId"))));
                } else {
                    JSONObject json = object.optJSONObject("ctkm");
                    // a link's query gives the object as text
                    if (json == null) json = new JSONObject(object.optString("ctkm", "{}"));
                    if (!json.optString("id").isEmpty()
                            && !json.optString("id").equals("null")) {
                        EventBusActivityScope.getDefault(_mActivity).post(
                                new StartFragmentEvent(GiftFragment.newInstance(json.optString("id"))));
                    } else
                        Toast.makeText(_mActivity, json.optString("errMsg"), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // The key selects the target. Values read from object are strings when the object came
            // from a parsed link query.
            switch (deepLink) {
                case "payment":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((RechargeFragment.newInstance(1))));
                    break;
                case "topup":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((RechargeFragment.newInstance())));
                    break;
                // The package id, when given, is saved to preferences before the tab switch is
                // posted; "package" below behaves the same way.
                case "data":
                    if (object.has("package_id"))
                        appPref.setString("dynamic_link_package_id", object.getString("package_id"));
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
                    break;
                case "service":
                    if (object.has("service_id"))
                        appPref.setString("dynamic_link_service_id", object.getString("service_id"));
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 3));
                    break;
                case "package":
                    if (object.has("package_id"))
                        appPref.setString("dynamic_link_package_id", object.getString("package_id"));
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
                    break;
                case "center_tab_bottom":
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 2));
                    break;
                // Account-related keys from here on require a saved phone number; without one, the
                // login activity opens.
                case "customer_info":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((ProfileFragment.newInstance())));
                    break;
                case "number_info":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((PhoneInformationFragment.newInstance())));
                    break;
                case "account_info":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((ProfileInfoFragment.newInstance(""))));
                    break;
                case "change_physic_sim":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((SwitchSimFragment.newInstance(1))));
                    break;
                // Phone type 1 opens ChargePreHistoryFragment and any other type opens
                // ChargeHistoryFragment.
                case "tracuoc":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        if (appPref.getTypePhone() == 1) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((ChargePreHistoryFragment.newInstance())));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((ChargeHistoryFragment.newInstance())));
                        }
                    }
                    break;
                case "topup_history":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        // PaymentHistoryFragment is used for phone type 2, or when the SIM type
                        // appears in either the Fc or MobiF profile string; otherwise
                        // HistoryFragment opens.
                        if (appPref.getTypePhone() == 2 || appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getMobiFProfile().contains(appPref.getTypeSim())) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((PaymentHistoryFragment.newInstance())));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((HistoryFragment.newInstance())));
                        }
                    }
                    break;
                case "buy_number":
                    Intent myIntent = new Intent(_mActivity, BuySimActivity.class);
                    startActivity(myIntent);
                    break;
                case "network_change":
                    startActivity(new Intent(_mActivity, SwitchMobifoneActivity.class));
                    break;
                case "find_store":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((StoreMobiFragment.newInstance())));
                    break;
                case "speedtest":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((InfoSpeedTestFragment.newInstance())));
                    break;
                case "gift":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((GiftFragment.newInstance())));
                    }
                    break;
                case "voucher_gift":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((ListVoucherFragment.newInstance())));
                    }
                    break;
                case "update_info_nd49":
                    if (appPref.getPhoneNumber().isEmpty()) _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((Nd49DetailFragment.newInstance())));
                    }
                    break;
                case "loyalty":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((LoyaltyFragment.newInstance())));
                    break;
                case "chat312":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((ChatRoomFragment.newInstance())));
                    }
                    break;
                case "send_money":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        if (appPref.getTypePhone() == 2) {
                            Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                        }
                    }
                    break;
                case "invite_friend":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((InviteFriendFragment.newInstance())));
                    }
                    break;
                case "feedback":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((FeedbackFragment.newInstance())));
                    }
                    break;
                case "survey":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        startActivity(new Intent(_mActivity, SurveyFragment.class));
                    }
                    break;
                case "setting":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((SettingsFragment.newInstance())));
                    break;
                case "faq":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((FaqFragment.newInstance())));
                    break;
                // When signed in, this shows the HUD and sends the sell-check request; its reply
                // picks the next screen in onResponse.
                case "c2c_sell":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        hudLoading.show();
                        apiMyMobifone.c2cCustomerSellCheck();
                    }
                    break;
                case "c2c_give":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((GivePackageFragment.newInstance())));
                    }
                    break;
                // The QR screen is posted only when the camera permission is granted; a denial
                // does nothing because no denial callback is set.
                case "qr_scan":
                    AndPermission.with(this).runtime().permission("android.permission.CAMERA").onGranted(permissions ->
                            EventBusActivityScope.getDefault(_mActivity).post((new StartFragmentEvent((QRCodeFragment.newInstance()))))).start();
                    break;
                // ACTION_CALL dials directly, and it runs only after CALL_PHONE is granted.
                case "call_us":
                    AndPermission.with(this).runtime().permission("android.permission.CALL_PHONE").onGranted(permissions ->
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:18000000")))).start();
                    break;
                case "chatbot":
                    startActivity(new Intent(_mActivity, ChatbotActivity.class));
                    break;
                case "event_ticket":
                    if (appPref.getPhoneNumber().isEmpty()) startActivity(new Intent(_mActivity, LoginActivity.class));
                    else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((ListTicketFragment.newInstance())));
                    }
                    break;
                case "dth_giaodich":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((BeaconFragment.newInstance())));
                    break;
                case "open_webview_inapp":
                    EventBusActivityScope.getDefault(_mActivity).post(
                            new StartFragmentEvent(WebviewFragment.newInstance(object.optString("title"),
                                    object.optString("link"))));
                    break;
                case "open_by_device_brower": {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(object.optString("link")));
                    startActivity(intent);
                    break;
                }
                // Tries the market URI first and falls back to the web listing if no store app can
                // take it.
                case "rate_us":
                    final String appPackageName = _mActivity.getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    break;
                case "join_ctkm_042021":
                case "join_ctkm_KKKH202108":
                case "join_ctkm_HSDCMM":
                // "ctkm_id" takes priority over the id inside "ctkm"; if neither gives a usable
                // id, the errMsg text is shown as a long toast.
                case "choose_gift_type":
                    JSONObject jsonObject = object.optJSONObject("ctkm");
                    // a link's query gives the object as text
                    if (jsonObject == null) jsonObject = new JSONObject(object.optString("ctkm", "{}"));
                    if (object.has("ctkm_id")) {
                        EventBusActivityScope.getDefault(_mActivity).post(
                                new StartFragmentEvent(GiftFragment.newInstance(object.optString("ctkm_id"))));
                    } else if (!jsonObject.optString("id").isEmpty()
                            && !jsonObject.optString("id").equals("null")) {
                        EventBusActivityScope.getDefault(_mActivity).post(
                                new StartFragmentEvent(GiftFragment.newInstance(jsonObject.optString("id"))));
                    } else
                        Toast.makeText(_mActivity, jsonObject.optString("errMsg"), Toast.LENGTH_LONG).show();
                    break;
                // Driven by a JSON config stored under "cskh_custom_feature_info"; a missing or
                // invalid value throws and is logged, and the feature opens only when "enable" is
                // the string "1".
                case "cskh_custom_feature": {
                    try {
                        JSONObject jsonObjectCustom = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                        if (jsonObjectCustom.optString("enable").equals("1")) {
                            // When signed in and a partner_id is present, the title is kept in
                            // titleWebSSO and a checksum request is sent, and return skips the
                            // plain webview; the reply that opens the page is handled in
                            // onResponse.
                            if (!appPref.getPhoneNumber().isEmpty() && jsonObjectCustom.has("partner_id")) {
                                titleWebSSO = jsonObjectCustom.optString("title");
                                apiMyMobifone.getChecksum(jsonObjectCustom.getString("partner_id"));
                                return;
                            }
                            // Otherwise the configured "url" opens directly in the in-app webview.
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent((WebviewFragment.newInstance(jsonObjectCustom.optString("title"),
                                    jsonObjectCustom.optString("url")))));
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Converts a URI's query into a JSONObject of string values, using the first value for a
     * repeated name. Parse failures are logged and yield an empty object, never null.
     */
    public JSONObject getQueryString(String url) {
        JSONObject object = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            // getQueryParameterNames throws for non-hierarchical URIs such as "mailto:x"; the
            // catch then returns whatever was collected, which is an empty object.
            for (String parameterName : uri.getQueryParameterNames()) {
                if (parameterName != null)
                    object.put(parameterName, uri.getQueryParameter(parameterName));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return object;
    }
}
