/*
 * Drives a deals-and-offers screen: it fetches categories, banners, trending deals, point vouchers
 * and the point-account status, then fills sliders, tabs and lists from the responses. Every
 * request goes out through the shared API client, and all results come back through onResponse,
 * which branches on the endpoint string. A voucher exchange is a chain across methods: onExchange
 * re-requests the status, the status case picks biometric, smart-OTP or SMS-OTP verification, and
 * the outcome arrives either as an exchange response or through onActivityResult. The fields
 * microsite, dealV4, voucherChoosen, signature and isFirstLoading carry state between those steps.
 */
package vms.com.vn.mymobi.fragments.custom;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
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

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.activities.WebviewActivity;
import vms.com.vn.mymobi.adapters.MicrositeCategoryAdapter;
import vms.com.vn.mymobi.adapters.MicrositeCategoryTopAdapter;
import vms.com.vn.mymobi.adapters.PagerDealListAdapter;
import vms.com.vn.mymobi.adapters.PagerDealTrendAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PagerVoucherMyPointAdapter;
import vms.com.vn.mymobi.adapters.VoucherMyPointAdapter;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.entity.MicrositeCategory;
import vms.com.vn.mymobi.entity.VoucherMyPoint;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.LinkingMyPointBottomSheetFragment;
import vms.com.vn.mymobi.fragments.home.RefuseLinkingMyPointBottomSheetFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.microsite.DealMyPointFragment;
import vms.com.vn.mymobi.fragments.microsite.DetailVoucherMyPointFragment;
import vms.com.vn.mymobi.fragments.microsite.IntroduceMyPointFragment;
import vms.com.vn.mymobi.fragments.microsite.PackageMyPointFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Also serves as the biometric callback, so the authentication result returns here and continues
 * the voucher exchange that the status response started.
 */
public class MicrositeFragment extends BaseMainFragment implements BiometricCallback {

    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.rlMypointCard)
    RelativeLayout rlMypointCard;
    @BindView(R.id.main_content)
    RelativeLayout main_content;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;

    @BindView(R.id.swipeRefreshMicrosite)
    SwipeRefreshLayout swipeRefreshMicrosite;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_microsite)
    RecyclerView rvMicrosite;
    @BindView(R.id.ivBackgroundHeader)
    ImageView ivBackgroundHeader;
    @BindView(R.id.tabListDeal)
    TabLayout tabListDeal;
    @BindView(R.id.rlSliderDealList)
    WrapContentViewPager rlSliderDealList;
    @BindView(R.id.indicatorViewDeal)
    IndicatorView indicatorViewDeal;
    @BindView(R.id.rlSliderDeal)
    WrapContentViewPager rlSliderDeal;
    @BindView(R.id.rlSliderBannerMicrosite)
    WrapContentViewPager rlSliderBannerMicrosite;
    @BindView(R.id.indicatorViewBanner)
    IndicatorView indicatorViewBanner;
    @BindView(R.id.scData)
    NestedScrollView scData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlCTKM)
    WrapContentViewPager rlCTKM;
    @BindView(R.id.indicatorCTKM)
    IndicatorView indicatorCTKM;
    @BindView(R.id.rlTvCTKM)
    RelativeLayout rlTvCTKM;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.llPoint)
    LinearLayout llPoint;
    @BindView(R.id.tvPointMyPoint)
    TextView tvPointMyPoint;
    @BindView(R.id.ivReloadMyPoint)
    ImageView ivReloadMyPoint;
    @BindView(R.id.ivHeaderNoLogin)
    AppCompatImageView ivHeaderNoLogin;
    @BindView(R.id.tvCTKM)
    TextView tvCTKM;
    @BindView(R.id.tvMicrositeTrend)
    TextView tvMicrositeTrend;
    @BindView(R.id.tvDealList)
    TextView tvDealList;
    @BindView(R.id.tvSeeAll)
    TextView tvSeeAll;

    /**
     * The category list adapter, the category tab strip adapter and the deal-list pager adapter
     * are all built on listMicrositeCategory and are notified together when a category response
     * arrives.
     */
    private MicrositeCategoryAdapter adapter;
    private MicrositeCategoryTopAdapter adapterTop;
    private PagerDealListAdapter adapterDealList;
    private PagerSliderBannerAdapter adapterBanner;
    /**
     * Built in initView and passed to the deal pagers, so that clicks inside those pages come back
     * here and request a merchant link.
     */
    private OnMicrositeClicked onMicrositeClicked;
    private PagerVoucherMyPointAdapter pagerVoucherMyPointAdapter;
    /**
     * The list-response case clears and refills this same list instead of replacing it, then
     * notifies every adapter that was built on it.
     */
    private List<MicrositeCategory> listMicrositeCategory = new ArrayList<>();
    /**
     * Holds the trending deals parsed as DealV4 and is handed to a new trend pager adapter on each
     * hot-deals response.
     */
    private List<Object> listMicrositeHot = new ArrayList<>();
    private List<Object> listBanner = new ArrayList<>();
    private String titleMicrosite = "";
    /**
     * Cleared while the user drags the banner pager and set again when it settles, so the timed
     * advance never fights a manual swipe.
     */
    private boolean isAutoScrolling = true;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * Gap in milliseconds before each automatic banner advance. It is used for the first
     * scheduling and again every time the pager goes idle.
     */
    final long PERIOD_MS = 3000;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so bannerUpdate
     * runs there and may touch views.
     */
    final Handler bannerHandler = new Handler();
    /**
     * Created once per fragment instance, on the first banner response with more than one banner.
     * Later responses reuse it, which keeps a second listener and a second schedule from piling
     * up.
     */
    private Runnable bannerUpdate;
    FragmentManager manager;
    /**
     * Kept in step with the pager by onPageSelected, so the next automatic advance starts from
     * whatever page the user left showing.
     */
    int currentPageBanner = 0;
    /**
     * Taken from the latest banner response and used as the modulus for wrapping. The runnable
     * skips the advance while it is 0.
     */
    private int bannerCount = 0;
    /**
     * Remembers which item asked for a merchant link, so the link response knows how to open it.
     * When both this and dealV4 are set, this one takes priority.
     */
    private MicrositeCategory.Microsite microsite;
    private DealV4 dealV4;
    /**
     * Static, so it is shared by every instance of this fragment. A banner response cancels,
     * purges and clears it before building the new banner pager.
     */
    private static Timer timerBanner;
    /**
     * Set by onExchange and read later by the status, challenge and OTP steps and by the biometric
     * error fallback, to send the voucher id and price.
     */
    private VoucherMyPoint voucherChoosen;
    private BiometricManager mBiometricManager;
    /**
     * Set from appPref.initSignature just before the biometric prompt. It signs the server
     * challenge in the getchallenge case.
     */
    private Signature signature;
    /**
     * The first four vouchers, which the home slider shows. voucherMyPointAllList keeps the
     * complete response for the see-all screen.
     */
    private List<VoucherMyPoint> voucherMyPointList = new ArrayList<>();
    private List<VoucherMyPoint> voucherMyPointAllList = new ArrayList<>();
    /**
     * isFirstLoading is false after each visibility or refresh and becomes true once the first
     * status response has been handled. The linking sheets and the exchange flow therefore start
     * only on a later status response, such as the one onExchange requests.
     */
    private boolean isDeeplink = false, isFirstLoading = false;
    /**
     * Stays -1 when there is no deep link. A positive id waits here until a loaded category
     * contains a matching item, so it survives the gap before the list response.
     */
    private int micrositeId = -1;

    /**
     * Starts with an empty argument bundle. All data is loaded from the API once the fragment
     * becomes visible.
     */
    public static MicrositeFragment newInstance() {
        Bundle args = new Bundle();
        MicrositeFragment fragment = new MicrositeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the activity-scoped event bus so the @Subscribe method receives events.
        // onDestroy unregisters it to match this call.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_microsite, container, false);
        // Binding has to come before initView, which configures the bound views straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.llDealPackage)
    public void openDealPackage() {
        // An empty stored phone number counts as signed out here and in the rest of the class: the
        // login screen opens instead of the package screen.
        if (appPref.getPhoneNumber().isEmpty()) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
        } else {EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PackageMyPointFragment.newInstance()));}
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the screen becomes visible, it returns to the top, shows the loader and resets
        // isFirstLoading. That way the status response from this reload only updates the UI and
        // does not pop a linking sheet or resume an exchange.
        scData.scrollTo(0, 0);
        hudLoading.show();
        isFirstLoading = false;
        loadData();
        // Reads the pending promo id once and clears it at once, so a return to this screen does
        // not replay the deep link. Parse failures leave micrositeId as it was.
        if (!appPref.getString("deeplink_promo_id").isEmpty()){
            // The stored id is consumed once. A non-numeric value is ignored.
            String promoId = appPref.getString("deeplink_promo_id");
            appPref.setString("deeplink_promo_id", "");
            try {
                micrositeId = Integer.parseInt(promoId);
            } catch (NumberFormatException e) {}
        }
        // Works straight away if categories are still loaded from an earlier visit. If not, the
        // list response case calls it again after filling the list.
        handleDeeplink();
    }

    /**
     * Points the shared API client's callback back at this fragment and then issues the requests
     * for the current sign-in state. The responses arrive later in onResponse.
     */
    private void loadData() {
        // Taken back from the MyPoint linking sheet, which sets itself as the callback.
        apiMyMobifone.setCallBack(this);
        // Signed in: adds the voucher and point-status requests and shows the points header. The
        // status response sets the header text and click behaviour.
        if (!appPref.getPhoneNumber().isEmpty()) {
            apiMyMobifone.listMicrosite();
            apiMyMobifone.micrositeGetBanner();
            apiMyMobifone.getMicrositeHot();
            apiMyMobifone.getVoucherMyPoint();
            apiMyMobifone.getStatusMyPoint();

            // main_content is shown only when signed out. Signed in, the header takes its place
            // and the arrow stays hidden until a status response says the account is unlinked.
            main_content.setVisibility(View.GONE);
            rlHeader.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
        } else {
            // Signed out: hides the voucher slider and the reload icon, invites the user to link,
            // and makes the points row open the login screen.
            main_content.setVisibility(View.VISIBLE);
            rlHeader.setVisibility(View.GONE);
            rlTvCTKM.setVisibility(View.GONE);
            rlCTKM.setVisibility(View.GONE);
            indicatorCTKM.setVisibility(View.GONE);
            ivReloadMyPoint.setVisibility(View.GONE);
            tvPointMyPoint.setText(context.getString(R.string.text_linking_now));
            ivArrow.setVisibility(View.VISIBLE);
            llPoint.setOnClickListener(view -> {
                if (appPref.getPhoneNumber().isEmpty()) {startActivity(new Intent(_mActivity, LoginActivity.class));}
            });
        }
        // Any stored value other than "1", an unset one included, hides the whole points area
        // whatever the sign-in state.
        if (!appPref.getString("enableMyPoint").equals("1")) {
            rlCTKM.setVisibility(View.GONE);
            rlTvCTKM.setVisibility(View.GONE);
            rlMypointCard.setVisibility(View.GONE);
            indicatorCTKM.setVisibility(View.GONE);
        }

        // These three requests are issued in both states. The signed-in and signed-out variants of
        // each endpoint share one case in onResponse.
        apiMyMobifone.listMicrosite();
        apiMyMobifone.micrositeGetBanner();
        apiMyMobifone.getMicrositeHot();
    }

    /**
     * Scrolls the main content to its top edge.
     */
    public void listenerToScrollUp() {scData.fullScroll(View.FOCUS_UP);}
    /**
     * Looks through every category's items for the pending deep-link id. The first match becomes
     * the current microsite and opens its confirm dialog.
     */
    private void handleDeeplink() {
        try {
            // Does nothing while the id is unset or the list is empty, and keeps the id for the
            // retry after the list response.
            if (micrositeId > 0 && listMicrositeCategory.size() > 0) {
                for (MicrositeCategory mic : listMicrositeCategory){
                    for (MicrositeCategory.Microsite micro : mic.getItems()){
                        if (micro.getId() == micrositeId) {
                            microsite = micro;
                            clickMicrosite(micro);
                            // Cleared after a match, so later list refreshes do not open the
                            // dialog again.
                            micrositeId = -1;
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Single entry point for every API response. The endpoint string picks the branch, and the
     * outer catch logs any exception, parse errors and null fields included, without ending the
     * screen.
     */
    @Override
    public void onResponse(JSONObject response, String api) {
        super.onResponse(response, api);
        // The loader and the pull-to-refresh spinner are cleared on every response, error
        // responses included.
        hudLoading.dismiss();
        swipeRefreshMicrosite.setRefreshing(false);
        try {
            JSONArray errors = response.optJSONArray("errors");
            // When the response has an errors array, only its first message is shown and no case
            // below runs for that response, except the voucher exchange, which shows its own dialog.
            if (errors != null && !api.equals("https://api.carrier.example/api/mypoint/exchange-voucher")) {Toast.makeText(_mActivity,errors.optJSONObject(0).optString("message"),Toast.LENGTH_SHORT).show();}
            else {
                switch (api) {
                    case "https://api.carrier.example/api/microsite/report":
                        // A popup appears unless the content value is the literal text "null",
                        // which is what org.json's optString returns for a JSON null.
                        String contentPopup = response.optString("contentPopup");
                        String ctkmId = response.optString("ctkm_id");
                        if (!contentPopup.equals("null")) {
                            Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_confirm);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.setCancelable(false);
                            dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            ((TextView)dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                            ((TextView)dialog.findViewById(R.id.tvMessage)).setText(contentPopup);
                            ((Button)dialog.findViewById(R.id.btConfirm)).setText("Chơi game");
                            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                                dialog.dismiss();
                                appPref.setInt("popCount", 3);
                                // Builds an app link that carries the promotion id twice: once
                                // inside the deepLink value and once as its own ctkmId parameter.
                                // appUtils.openMMLink then routes it.
                                String link = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkmId + "&ctkmId=" + ctkmId;
                                appUtils.openMMLink(_mActivity, appPref, link);
                            });
                            dialog.show();
                        }
                        break;

                    case "https://api.carrier.example/api/microsite/get-lists-nologin":
                    case "https://api.carrier.example/api/microsite/get-lists":
                        // Clears and refills the shared list, then notifies all three adapters
                        // built on it. Finally it retries any pending deep link against the fresh
                        // data.
                        listMicrositeCategory.clear();
                        List<MicrositeCategory> listMicrositeCategoryTemp = new Gson().fromJson(response.optString("data"), new TypeToken<List<MicrositeCategory>>() {}.getType());

                        listMicrositeCategory.addAll(listMicrositeCategoryTemp);
                        adapter.notifyDataSetChanged();
                        adapterTop.notifyDataSetChanged();
                        adapterDealList.notifyDataSetChanged();
                        handleDeeplink();
                        break;

                    case "https://api.carrier.example/api/microsite/get-banners":
                    case "https://api.carrier.example/api/microsite/get-banners-nologin":
                        // Cancels the static timer, if there is one, before the banner pager is
                        // rebuilt.
                        if (timerBanner != null) {
                            timerBanner.cancel();
                            timerBanner.purge();
                            timerBanner = null;
                        }
                        // If data is missing, the call to length() throws and the outer catch logs
                        // it, which leaves the rest of this case undone.
                        JSONArray listRawBanner = response.optJSONArray("data");

                        manager = _mActivity.getSupportFragmentManager();
                        // A new adapter is built for each response, and the indicator is then
                        // attached to the pager again so its dot count matches.
                        adapterBanner = new PagerSliderBannerAdapter(manager, listRawBanner, 2);
                        rlSliderBannerMicrosite.setAdapter(adapterBanner);
                        bannerCount = listRawBanner.length();

                        indicatorViewBanner
                                .setSliderColor(getResources().getColor(R.color.dot_inactive_new),
                                        getResources().getColor(R.color.colorPrimary))
                                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                .setSlideMode(IndicatorSlideMode.WORM)
                                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                .setupWithViewPager(rlSliderBannerMicrosite);

                        adapterBanner.notifyDataSetChanged();
                        // The automatic advance is set up only when there is more than one banner
                        // and only the first time. Later responses change nothing here except
                        // bannerCount.
                        if (listRawBanner.length() > 1 && bannerUpdate == null) {
                            bannerUpdate = new Runnable() {
                                @Override
                                public void run() {
                                    // Advances one page and wraps. The runnable never schedules
                                    // itself again: the animated page change passes through the
                                    // idle state, and the idle callback below posts the next run.
                                    if (isAutoScrolling && bannerCount > 0) {
                                        // Wraps to the first banner. Example: 3 banners on page 2
                                        // gives (2 + 1) % 3 = 0. The length comes from the latest
                                        // banner response.
                                        currentPageBanner = (currentPageBanner + 1) % bannerCount;
                                        rlSliderBannerMicrosite.setCurrentItem(currentPageBanner, true);
                                    }
                                }
                            };
                            // First run comes PERIOD_MS (3 s) after the banners load.
                            bannerHandler.postDelayed(bannerUpdate, PERIOD_MS);
                            rlSliderBannerMicrosite.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {}

                                // Tracks manual swipes as well, so the next automatic step
                                // continues from the page the user chose.
                                @Override
                                public void onPageSelected(int i) {currentPageBanner = i;}

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                    // Dragging stops the advance and removes the pending run.
                                    // Returning to idle, after either a swipe or an automatic
                                    // step, re-enables it and schedules the next run 3 s later.
                                    if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                                        isAutoScrolling = false;
                                        bannerHandler.removeCallbacks(bannerUpdate);
                                    } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                                        isAutoScrolling = true;
                                        bannerHandler.postDelayed(bannerUpdate, PERIOD_MS);
                                    }
                                }
                            });
                        }
                        break;

                    case "https://api.carrier.example/api/microsite/hot":
                    case "https://api.carrier.example/api/microsite/hot-nologin":
                        // An empty list hides the whole trending section. Otherwise a new trend
                        // pager is built from the list, and its indicator shows only on phones.
                        listMicrositeHot.clear();
                        List<DealV4> listDeal = new Gson().fromJson(response.optString("data"), new TypeToken<List<DealV4>>() {}.getType());
                        listMicrositeHot.addAll(listDeal);
                        if (listMicrositeHot.isEmpty()) {
                            rlSliderDeal.setVisibility(View.GONE);
                            indicatorViewDeal.setVisibility(View.GONE);
                            tvMicrositeTrend.setVisibility(View.GONE);
                        }
                        else {
                            tvMicrositeTrend.setVisibility(View.VISIBLE);
                            rlSliderDeal.setVisibility(View.VISIBLE);
                            if (!getResources().getBoolean(R.bool.isTablet)) {indicatorViewDeal.setVisibility(View.VISIBLE);}
                            manager = _mActivity.getSupportFragmentManager();
                            // This local adapter shadows the category adapter field of the same
                            // name. Only the trend pager receives it.
                            PagerDealTrendAdapter adapter = new PagerDealTrendAdapter(manager,listMicrositeHot, _mActivity, onMicrositeClicked);
                            rlSliderDeal.setAdapter(adapter);
                            indicatorViewDeal
                                    .setSliderColor(getResources().getColor(R.color.dot_inactive_new),
                                            getResources().getColor(R.color.colorPrimary))
                                    .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                    .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                    .setSlideMode(IndicatorSlideMode.WORM)
                                    .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                    .setupWithViewPager(rlSliderDeal);
                            adapterDealList.notifyDataSetChanged();
                            indicatorViewDeal.notifyDataChanged();
                        }
                        break;

                    // Answers a click on either a microsite or a deal. An empty link does nothing.
                    // An open target of "2" hands the URL to an external app through ACTION_VIEW,
                    // and any other value opens it in an in-app web view fragment titled with the
                    // item's title.
                    case "https://api.carrier.example/api/microsite/get-link-merchant":
                        if (!response.optString("data").isEmpty()) {
                            // The microsite is checked first. onDealV4Clicked clears it, so deal
                            // clicks reach the dealV4 branch.
                            if (microsite != null) {
                                if ("2".equals(microsite.getOpenTarget())) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.optString("data")));
                                    requireActivity().startActivity(browserIntent);
                                } else {EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(microsite.getTitle(), response.optString("data"))));}
                            } else if (dealV4 != null) {
                                if ("2".equals(dealV4.getOpenTarget())) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.optString("data")));
                                    requireActivity().startActivity(browserIntent);
                                } else {EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(dealV4.getTitle(), response.optString("data"))));}
                            }
                        }
                        break;

                    case "https://api.carrier.example/api/mypoint/list-voucher":
                        // Uses getString, so a missing data field throws and the outer catch skips
                        // the case. Example: 7 vouchers leave 4 in the slider and all 7 for
                        // see-all.
                        List<VoucherMyPoint> listVOucherTemp = new Gson().fromJson(response.getString("data"), new TypeToken<List<VoucherMyPoint>>() {}.getType());
                        voucherMyPointAllList = listVOucherTemp;
                        // subList returns a view over the parsed list, not a copy. The home slider
                        // gets at most four items.
                        if (listVOucherTemp.size() > 4) {voucherMyPointList = listVOucherTemp.subList(0,4);}
                        else {voucherMyPointList = listVOucherTemp;}
                        // With no vouchers, the slider, its indicator and its heading are hidden.
                        if (listVOucherTemp.size() == 0) {
                            rlCTKM.setVisibility(View.GONE);
                            indicatorCTKM.setVisibility(View.GONE);
                            rlTvCTKM.setVisibility(View.GONE);
                        }
                        else {
                            manager = _mActivity.getSupportFragmentManager();
                            pagerVoucherMyPointAdapter = new PagerVoucherMyPointAdapter(manager, voucherMyPointList, new VoucherMyPointAdapter.OnClickItemListener() {
                                @Override
                                public void onClick(VoucherMyPoint voucherMyPoint) {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(DetailVoucherMyPointFragment.newInstance(String.valueOf(voucherMyPoint.getId()), String.valueOf(voucherMyPoint.getPrice()))));
                                }

                                @Override
                                public void onExchange(VoucherMyPoint voucherMyPoint) {
                                    voucherChoosen = voucherMyPoint;
                                    apiMyMobifone.getStatusMyPoint();
                                    apiMyMobifone.setCallBack(MicrositeFragment.this);
                                }
                            });
                            rlCTKM.setAdapter(pagerVoucherMyPointAdapter);

                            indicatorCTKM
                                    .setSliderColor(getResources().getColor(R.color.dot_inactive_new),
                                            getResources().getColor(R.color.colorPrimary))
                                    .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                    .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                    .setSlideMode(IndicatorSlideMode.WORM)
                                    .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                    .setupWithViewPager(rlCTKM);
                            pagerVoucherMyPointAdapter.notifyDataSetChanged();
                        }
                        break;

                    // Records the account's history, partner and refund URLs for later screens
                    // (clickHistory reads the refund URL), then updates the header for the status
                    // value.
                    case "https://api.carrier.example/api/mypoint/check-phone":
                        if (response.optJSONArray("errors") == null) {
                            JSONObject responseData = response.getJSONObject("data");
                            appPref.setString("urlHistoryPoint", responseData.optString("urlHistoryPoint"));
                            appPref.setString("myPointUrlPartner", responseData.optString("urlPartner"));
                            appPref.setString("myPointUrlRefund", responseData.optString("urlRefund"));
                            int status = responseData.optInt("status");
                            switch (status) {
                                // Linked: shows the formatted balance and the reload icon. It also
                                // records the linked flag, which is written as 1 even when the
                                // exchange branch below runs.
                                case 1: // Đã liên kết
                                    ivReloadMyPoint.setVisibility(View.VISIBLE);
                                    tvPointMyPoint.setText(context.getString(R.string.mypoint_point, appUtils.formatNumber(responseData.optInt("point"))));
                                    ivArrow.setVisibility(View.GONE);
                                    // Only on a status response after the first load. Every such
                                    // call here comes from onExchange, which has set
                                    // voucherChoosen.
                                    if (isFirstLoading) {
                                        // An "outApp" voucher skips verification and opens its
                                        // deep link in a web view fragment.
                                        if (voucherChoosen.getAction_type().equals("outApp")) {EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(voucherChoosen.getTitle(), voucherChoosen.getDeeplink())));}
                                        else {
                                            // A stored biometric id for this number starts a
                                            // biometric prompt, with the loader hidden so the
                                            // prompt is visible. The result comes back through
                                            // onAuthenticationSuccessful or onAuthenticationError.
                                            if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                                                hudLoading.dismiss();
                                                // The signature is prepared before the prompt so the
                                                // challenge response can sign with it.
                                                signature = appPref.initSignature();
                                                mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                                        .setTitle(getString(R.string.verify))
                                                        .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                                        .setDescription(getString(R.string.biometric_verify_description))
                                                        .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                                        .build();
                                                mBiometricManager.authenticate(this);
                                            } else {
                                                // Without biometrics, a smart-OTP token stored for
                                                // the primary number opens the smart-OTP screen.
                                                // Without one either, an SMS OTP is requested and
                                                // the getotp case opens the OTP screen. Both screens
                                                // report back through onActivityResult with request
                                                // code 1.
                                                String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                                                if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                                                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                                    intent.putExtra("type", 33);
                                                    intent.putExtra("id", voucherChoosen.getId());
                                                    intent.putExtra("price", String.valueOf(voucherChoosen.getPrice()));
                                                    startActivityForResult(intent, 1);
                                                }
                                                else {
                                                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(),"exchangeVoucher","");
                                                    apiMyMobifone.setCallBack(MicrositeFragment.this);
                                                }
                                            }
                                        }
                                    }
                                    appPref.setInt("isMyPointLinked", 1);
                                    break;

                                // Not linked (status 2 or 4): the points row opens the linking
                                // bottom sheet, and after the first load the sheet also opens by
                                // itself. The sheet takes this fragment as its callback, and
                                // loadData later takes the API callback back.
                                case 2: // Chưa liên kết
                                case 4:
                                    ivReloadMyPoint.setVisibility(View.GONE);
                                    llPoint.setOnClickListener(view -> {
                                        LinkingMyPointBottomSheetFragment fmLinkingFailed = LinkingMyPointBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading, MicrositeFragment.this);
                                        fmLinkingFailed.show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                    });
                                    tvPointMyPoint.setText(context.getString(R.string.text_linking_now));
                                    ivArrow.setVisibility(View.VISIBLE);
                                    if (isFirstLoading) {
                                        LinkingMyPointBottomSheetFragment fmLinkingFailed = LinkingMyPointBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading, MicrositeFragment.this);
                                        fmLinkingFailed.show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                    }
                                    appPref.setInt("isMyPointLinked", 0);
                                    break;

                                // Refused (status 3): hides the points row entirely and, after the
                                // first load, shows the refusal sheet once.
                                case 3:
                                    llPoint.setVisibility(View.GONE);
                                    if (isFirstLoading) {
                                        RefuseLinkingMyPointBottomSheetFragment fmLinkingFailed = RefuseLinkingMyPointBottomSheetFragment.newInstance();
                                        fmLinkingFailed.show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Refuse Voucher");
                                    }
                                    appPref.setInt("isMyPointLinked", 0);
                                    break;
                            }
                        }
                        // Set even when data is missing or the status matches no case, so from
                        // here on every status response may trigger sheets or an exchange.
                        isFirstLoading = true;
                        break;

                    // Refreshes only the header for the returned status. Unlike check-phone, it
                    // writes no preferences, opens no sheet and starts no exchange.
                    case "https://api.carrier.example/api/mypoint/force-update":
                        if (response.optJSONArray("errors") == null) {
                            JSONObject responseData = response.getJSONObject("data");
                            int status = responseData.optInt("status");
                            switch (status) {
                                case 1: // Đã liên kết
                                    tvPointMyPoint.setText(context.getString(R.string.mypoint_point, appUtils.formatNumber(responseData.optInt("point"))));
                                    ivArrow.setVisibility(View.GONE);
                                    break;

                                case 2: // Chưa liên kết
                                case 4:
                                    tvPointMyPoint.setText(context.getString(R.string.text_linking_now));
                                    ivArrow.setVisibility(View.VISIBLE);
                                    break;

                                case 3:
                                    llPoint.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        break;

                    // This case is exempt from the generic error toast above, so it can show a
                    // failure dialog that carries the server's first error message.
                    case "https://api.carrier.example/api/mypoint/exchange-voucher":
                        if (response.optJSONArray("errors") == null) {
                            String message = response.optString("message");
                            SpannableString text = new SpannableString(message);
                            appUtils.showSuccessConfirmDialog(MicrositeFragment.this, getFragmentManager(), "Đăng ký đổi voucher","Đổi voucher thành công",R.drawable.img_success_temp, text);
                        }
                        else {
                            String message = errors.optJSONObject(0).optString("message");
                            SpannableString text = new SpannableString(message);
                            appUtils.showSuccessConfirmDialog(MicrositeFragment.this, getFragmentManager(), "Đăng ký đổi voucher","Đổi voucher thất bại",R.drawable.img_cancel_failure, text);
                        }
                        break;

                    // Last step of the biometric path: it signs the server challenge and sends the
                    // exchange with the resulting credential. A server error shows a toast, and no
                    // exchange is sent.
                    case "https://api.carrier.example/api/userbiometrics/getchallenge": // Get challenge biometrics
                        JSONArray errorsChallenge = response.optJSONArray("errors");
                        if (errorsChallenge == null) {
                            String challenge = response.optString("data");
                            try {
                                // The challenge is signed as UTF-8 bytes and encoded as URL-safe
                                // Base64 with no line breaks, so the result can sit inside a
                                // colon-separated string.
                                signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                                String signatureString = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP); //Signature string
                                hudLoading.show();
                                // The credential has the form "biometrics:<signature>:<stored
                                // biometric id>", and the id is looked up with the trimmed phone
                                // number.
                                String biometrics = "biometrics:" + signatureString + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                                apiMyMobifone.exchangeVoucherMyPoint(String.valueOf(voucherChoosen.getId()), String.valueOf(voucherChoosen.getPrice()), biometrics);
                                apiMyMobifone.setCallBack(this);
                            } catch (SignatureException e) {e.printStackTrace();}
                        }
                        else {Toasty.normal(context, errorsChallenge.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();}
                        break;

                    // The SMS OTP was sent, so the OTP entry screen opens for this voucher. Its
                    // result comes back through onActivityResult.
                    case "https://api.carrier.example/api/auth/getotp":
                        JSONArray errors1 = response.optJSONArray("errors");
                        if (errors1 == null) {
                            Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                            intent.putExtra("type", 44);
                            intent.putExtra("id", voucherChoosen.getId());
                            intent.putExtra("price", String.valueOf(voucherChoosen.getPrice()));
                            startActivityForResult(intent, 1);
                        }
                        break;
                }
            }
        } catch (Exception e) {Log.e("Error microsite:", e.toString());}
    }

    /**
     * Makes a blue, underlined link that opens the item's terms in a web view activity. Users with
     * the "vi" language setting get the Vietnamese terms and everyone else gets the English ones.
     */
    private ClickableSpan getClickableSpan(final MicrositeCategory.Microsite item){
        return new ClickableSpan() {
            MicrositeCategory.Microsite microsite = item;
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(_mActivity, WebviewActivity.class);
                intent.putExtra("title","Điều khoản " +microsite.getTitle());
                intent.putExtra("link",appPref.getNativeLanguage().equals("vi")?microsite.getTerm():microsite.getTermEn());
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(_mActivity,R.color.colorAppBlue));
                ds.setUnderlineText(true);
            }
        };
    };

    @OnClick({R.id.ivDrawerVer4, R.id.ivMenu})
    void clickMenu() {EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));}

    @OnClick(R.id.tvSearchDeal)
    void clickSearch() {
        // The analytics event is logged before the search screen is opened through the event bus.
        appUtils.logEvent(_mActivity, "microsite_search_open",null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SearchMicrositeFragment.newInstance()));
    }

    @OnClick(R.id.tvSeeAll)
    void clickSeeAll() {EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(DealMyPointFragment.newInstance(voucherMyPointAllList)));}

    @OnClick(R.id.llIntroduceMyPoint)
    void opentIntroduce() {
        IntroduceMyPointFragment fmIntroduce = IntroduceMyPointFragment.newInstance(_mActivity);
        fmIntroduce.show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Introduce");
    }

    /**
     * Sets up views, adapters and listeners once per view creation. The data arrives later from
     * loadData.
     */
    private void initView() {
        // The header images come from preference-stored event images keyed for tablet or phone. A
        // missing key passes null to Glide.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(context).load(appPref.getImagesEvent().get("micrositeTablet")).into(ivBackgroundHeader);
            Glide.with(context).load(appPref.getImagesEvent().get("homeTablet")).into(ivHeaderNoLogin);
        }
        else {
            Glide.with(context).load(appPref.getImagesEvent().get("microsite")).into(ivBackgroundHeader);
            Glide.with(context).load(appPref.getImagesEvent().get("home")).into(ivHeaderNoLogin);
        }
        tvCTKM.setText(context.getString(R.string.text_deal_mypoint_ctkm));
        tvSeeAll.setText(context.getString(R.string.home_see_more_data));
        // Pull-to-refresh works only within 70 px of the top, so it does not catch ordinary
        // scrolling. The unconditional call at the end decides the outcome in both sign-in states.
        scData.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!appPref.getPhoneNumber().isEmpty()) {
                    if (scrollY > 70) {swipeRefreshMicrosite.setEnabled(false);}
                    else {swipeRefreshMicrosite.setEnabled(true);}
                }
                swipeRefreshMicrosite.setEnabled(scrollY > 70 ? false : true);
            }
        });

        // Both callbacks request the merchant link for the item. The link response then decides
        // whether it opens in a browser or in a web view.
        onMicrositeClicked = new OnMicrositeClicked() {
            @Override
            public void onMicrositeClicked(MicrositeCategory.Microsite item) {
                microsite = item;
                hudLoading.show();
                apiMyMobifone.getLinkMerchant(String.valueOf(item.getId()));
                apiMyMobifone.setCallBack(MicrositeFragment.this);
                Bundle params = new Bundle();
                params.putString("id", String.valueOf(item.getId()));
                appUtils.logEvent(context, "microsite_info_click", params);
            }

            @Override
            public void onDealV4Clicked(DealV4 item) {
                dealV4 = item;
                // Clears microsite so the link response handles the deal and not a microsite
                // clicked earlier.
                microsite = null;
                Bundle params = new Bundle();
                params.putString("id", String.valueOf(item.getId()));
                if (appPref.getPhoneNumber().isEmpty()) {appUtils.logEvent(context, "microsite_click_continue_no_login", params);}
                else {appUtils.logEvent(context, "microsite_click_continue", params);}
                hudLoading.show();
                apiMyMobifone.getLinkMerchant(String.valueOf(item.getId()));
                apiMyMobifone.setCallBack(MicrositeFragment.this);
            }
        };

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar below the status bar by that bar's height.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity),0,0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(appPref.getString("custom_tab_title"));

        adapter = new MicrositeCategoryAdapter(_mActivity, listMicrositeCategory, _mActivity);
        rvMicrosite.setAdapter(adapter);
        adapterTop = new MicrositeCategoryTopAdapter(_mActivity, listMicrositeCategory);
        // Scrolls the main list to the tapped category. A category that is not in the list gives
        // -1, and the resulting exception is swallowed.
        adapterTop.setOnClickListener(new MicrositeCategoryTopAdapter.OnClickListener() {
            @Override
            public void onItemClick(MicrositeCategory microsite) {
                try {
                    rvMicrosite.smoothScrollToPosition(listMicrositeCategory.indexOf(microsite));
                }
                catch (Exception e) {}
            }
        });
        rvCategory.setAdapter(adapterTop);

        rvMicrosite.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the first visible category becomes the highlighted tab and
                // the tab strip scrolls to it. A layout manager that is not linear throws, and the
                // exception is ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        System.out.println("SCROLL_STATE_IDLE");
                        LinearLayoutManager layoutManager = ((LinearLayoutManager)rvMicrosite.getLayoutManager());
                        int pos = layoutManager.findFirstVisibleItemPosition();
                        adapterTop.setPos(pos);
                        adapterTop.notifyDataSetChanged();
                        rvCategory.smoothScrollToPosition(pos);
                    }
                    catch (Exception e) {

                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {super.onScrolled(recyclerView, dx, dy);}
        });

        // The tab layout and the deal-list pager are linked both ways, so swiping pages moves the
        // tab and tapping a tab moves the page.
        manager = _mActivity.getSupportFragmentManager();
        adapterDealList = new PagerDealListAdapter(manager,listMicrositeCategory,this,onMicrositeClicked);
        rlSliderDealList.setAdapter(adapterDealList);
        tabListDeal.setupWithViewPager(rlSliderDealList);
        rlSliderDealList.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabListDeal));
        tabListDeal.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(rlSliderDealList));

        // On tablets, fixed heights and wider side margins replace the phone layout, and the
        // trending indicator stays hidden. The hot-deals response keeps it hidden as well.
        if (getResources().getBoolean(R.bool.isTablet)) {
            ivBackgroundHeader.setImageDrawable(getResources().getDrawable(R.drawable.bg_header_microsite_service));
            ivBackgroundHeader.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LinearLayout.LayoutParams banner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appUtils.dpToPx(_mActivity, 280));
            banner.setMargins(0, appUtils.dpToPx(_mActivity, 10),0,0);
            rlSliderBannerMicrosite.setLayoutParams(banner);

            LinearLayout.LayoutParams trend = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            trend.setMargins(appUtils.dpToPx(_mActivity, 80), appUtils.dpToPx(_mActivity, 24),appUtils.dpToPx(_mActivity, 80),0);
            tvMicrositeTrend.setLayoutParams(trend);
            tvDealList.setLayoutParams(trend);

            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appUtils.dpToPx(_mActivity, 210));
            vp.setMargins(appUtils.dpToPx(_mActivity, 56), appUtils.dpToPx(_mActivity, 10),appUtils.dpToPx(_mActivity, 56),0);
            rlSliderDeal.setLayoutParams(vp);
            indicatorViewDeal.setVisibility(View.GONE);

            LinearLayout.LayoutParams dealList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appUtils.dpToPx(_mActivity, 320));
            dealList.setMargins(appUtils.dpToPx(_mActivity, 120), appUtils.dpToPx(_mActivity, 24),appUtils.dpToPx(_mActivity, 120),0);
            rlSliderDealList.setLayoutParams(dealList);

            LinearLayout.LayoutParams tabLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appUtils.dpToPx(_mActivity, 48));
            tabLayout.setMargins(appUtils.dpToPx(_mActivity, 56), appUtils.dpToPx(_mActivity, 18),0,0);
            tabListDeal.setLayoutParams(tabLayout);
        }

        // Works like a new visit: isFirstLoading is reset so the refreshed status only updates the
        // header.
        swipeRefreshMicrosite.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirstLoading = false;
                loadData();
            }
        });
    }

    @Subscribe
    public void switchTab(SwitchTabEvent event) {event.getMicrositeId();}

    @OnClick(R.id.ivReloadMyPoint)
    public void onReloadMyPoint() {
        // Asks the server for fresh point data. The loader is cleared when the response arrives.
        apiMyMobifone.reloadMyPoint();
        hudLoading.show();
    }

    @OnClick(R.id.btLogin)
    void clickLogin() {startActivity(new Intent(_mActivity, LoginActivity.class));}

    @OnClick(R.id.llHistory)
    public void clickHistory() {
        // Signed in, it opens the stored refund URL. If no installed app can handle it, the store
        // listing opens instead.
        if (appPref.getPhoneNumber().isEmpty()) {startActivity(new Intent(_mActivity, LoginActivity.class));}
        else {
            try {
                Uri uri = Uri.parse(appPref.getString("myPointUrlRefund"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.icom.mypoint"));
                startActivity(i);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the OTP and the smart-OTP screens are started with request code 1, and a result
        // code of 1 means they returned a response. Any other result, cancellation included, is
        // ignored.
        if (resultCode == 1 & requestCode == 1) {
            try {
                // The child screen returns the exchange response as a JSON string extra, and it is
                // shown with the same success and failure dialogs as the exchange case.
                JSONObject response = new JSONObject(data.getStringExtra("response"));
                JSONArray errors = response.optJSONArray("errors");
                if (errors == null) {
                    String message = response.optString("message");
                    SpannableString text = new SpannableString(message);
                    appUtils.showSuccessConfirmDialog(MicrositeFragment.this, getFragmentManager(), "Đăng ký đổi voucher","Đổi voucher thành công",R.drawable.img_success_temp, text);
                }
                else {
                    String message = errors.optJSONObject(0).optString("message");
                    SpannableString text = new SpannableString(message);
                    appUtils.showSuccessConfirmDialog(MicrositeFragment.this, getFragmentManager(), "Đăng ký đổi voucher","Đổi voucher thất bại",R.drawable.img_cancel_failure, text);
                }
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    /**
     * After a successful biometric check, the server challenge is fetched. The getchallenge case
     * signs it and sends the exchange.
     */
    @Override
    public void onAuthenticationSuccessful() {
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        // Only these three error codes fall back to smart OTP or SMS OTP, after a toast suggests
        // another method. Any other code just hides the loader and ends the exchange.
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                intent.putExtra("type", 33);
                intent.putExtra("id", voucherChoosen.getId());
                intent.putExtra("price", String.valueOf(voucherChoosen.getPrice()));
                startActivityForResult(intent, 1);
            }
            else {
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(),"exchangeVoucher","");
                apiMyMobifone.setCallBack(MicrositeFragment.this);
            }
        }
    }

    /**
     * The remaining biometric callbacks do nothing, so in these cases no exchange request is sent.
     */
    @Override
    public void onAuthenticationFailed() {}

    @Override
    public void onAuthenticationCancelled() {}

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {}

    @Override
    public void onSdkVersionNotSupported() {}

    @Override
    public void onBiometricAuthenticationNotSupported() {}

    @Override
    public void onBiometricAuthenticationNotAvailable() {}

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {}

    @Override
    public void onBiometricAuthenticationInternalError(String error) {}

    /**
     * Shows a confirm dialog with the item's HTML description and a terms link. Confirming
     * requests the merchant link, which the link-merchant case opens according to the current
     * microsite.
     */
    private void clickMicrosite(MicrositeCategory.Microsite item) {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_microsite);
        dialog.findViewById(R.id.ivClose).setVisibility(View.GONE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((TextView)dialog.findViewById(R.id.tvTitle)).setText("Thông báo");
        ((TextView)dialog.findViewById(R.id.tvContent)).setText(Html.fromHtml(item.getDescription()));
        SpannableString text = new SpannableString("Lưu ý: Thông tin chi tiết về điều kiện và điều khoản dịch vụ vui lòng xem tại đây.");
        // Characters 74 to 81 of the note are the final two words before the full stop, and they
        // are the only clickable part. Any change to the sentence has to move these offsets too.
        text.setSpan(getClickableSpan(item), 74, 81, 0);
        // The note becomes visible only when the item has non-empty terms. Otherwise it keeps its
        // layout visibility, even though its text and link are always set.
        if (item.getTerm() != null && !item.getTerm().isEmpty()) {
            ((TextView)dialog.findViewById(R.id.tvNote)).setVisibility(View.VISIBLE);
        }
        ((TextView)dialog.findViewById(R.id.tvNote)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)dialog.findViewById(R.id.tvNote)).setText(text);
        ((Button)dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.msg_continue));
        // The analytics event is logged and the dialog closes once the merchant link has been
        // requested.
        dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
            hudLoading.show();
            apiMyMobifone.getLinkMerchant(String.valueOf(item.getId()));
            apiMyMobifone.setCallBack(MicrositeFragment.this);
            Bundle params = new Bundle();
            params.putString("id", String.valueOf(item.getId()));
            appUtils.logEvent(context, "microsite_info_click", params);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btClose).setOnClickListener(view -> dialog.dismiss());
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }
}
