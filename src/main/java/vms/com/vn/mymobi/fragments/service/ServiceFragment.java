/*
 * Builds the service screen: it asks the API client for the service list and the hot-service list,
 * and each reply comes back through onResponse keyed by endpoint, which fills shared lists and
 * rebuilds the pagers and lists. The list reply is split into per-type groups, a banner set
 * ordered by slide position and a set of registered services, and initDataView then shows the
 * groups either as tabs with one child list or as a single expandable list. Item clicks either
 * post a fragment through the activity-scoped event bus or request the detail endpoint, whose
 * reply then opens a web view or a detail fragment. A Handler-driven runnable auto-advances the
 * banner pager, and the refresh-key flag that loadData sets lets onError toast only for the first
 * failure after it.
 */
package vms.com.vn.mymobi.fragments.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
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
import com.orhanobut.logger.Logger;
import com.smarteist.autoimageslider.ItemSliderServiceView;
import com.smarteist.autoimageslider.SliderServiceLayout;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.PagerSimilarContactAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderMyServiceAdapter;
import vms.com.vn.mymobi.adapters.ServiceAdapter;
import vms.com.vn.mymobi.adapters.ServiceV2Adapter;
import vms.com.vn.mymobi.adapters.SimilarContactAdapter;
import vms.com.vn.mymobi.adapters.TitleServiceAdapter;
import vms.com.vn.mymobi.adapters.UtilitiesAdapter;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.entity.ServiceHot;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.OnSwipeTouchListener;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.VietlotWebviewFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Acts as its own refresh listener so a pull on swipeRefresh calls onRefresh; the API client
 * reports back through the onResponse and onError overrides below once setCallBack(this) has been
 * called.
 */
public class ServiceFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.ivSearchClose)
    ImageView ivSearchClose;
    @BindView(R.id.rv_package_title)
    RecyclerView rvPackageTitle;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.rvListService)
    RecyclerView rvListService;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageSlider)
    SliderServiceLayout imageSlider;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.headerLogIn)
    RelativeLayout headerLogIn;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLoading)
    TextView tvLoading;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.scData)
    NestedScrollView scData;
    @BindView(R.id.ivHeaderImage)
    ImageView ivHeaderImage;
    @BindView(R.id.ivHeaderNoLogin)
    AppCompatImageView ivHeaderNoLogin;
    /**
     * Services whose slidePos is non-zero, gathered from the last list reply and sorted by
     * slidePos ascending before the banner sliders are built.
     */
    private List<Service> listBannerService = new ArrayList<>();
    /**
     * Subset of listBannerService whose banner text is not the literal string "null"; this list,
     * not listBannerService, feeds the banner pager and sets the modulus for auto-scrolling.
     */
    private List<Object> listBannerServiceV4 = new ArrayList<>();
    /**
     * Groups parsed from the last list reply, one per non-empty inner array of the "data" array,
     * with registered services first inside each group.
     */
    private List<ExpandableGroup<Service>> listDataPackage = new ArrayList<>();
    /**
     * Cleared while the fragment is hidden so error toasts from late replies are not shown over
     * another screen.
     */
    private boolean isShowToast = true;
    /**
     * Time in milliseconds of the last list reply; it starts at 0, so the first onSupportVisible
     * always passes the five-minute check and loads.
     */
    private double currTime = 0;
    private ArrayList<Object> listServiceTrend = new ArrayList<>();
    private List<Object> listBanner = new ArrayList<>();
    /**
     * Registered services from every group read, in the order they were parsed, shown in the "my
     * service" pager.
     */
    private List<Object> listMyService = new ArrayList<>();
    @BindView(R.id.tvServiceTrendy)
    TextView tvServiceTrendy;
    @BindView(R.id.indicatorViewServiceHot)
    IndicatorView indicatorViewServiceHot;
    @BindView(R.id.indicatorViewMyService)
    IndicatorView indicatorViewMyService;
    @BindView(R.id.indicatorViewBannerService)
    IndicatorView indicatorViewBannerService;
    @BindView(R.id.rlSliderMyServiceList)
    WrapContentViewPager rlSliderMyServiceList;
    @BindView(R.id.tvLabelMyService)
    TextView tvLabelMyService;
    @BindView(R.id.tvListService)
    TextView tvListService;
    @BindView(R.id.rlSliderServiceHot)
    ViewPager rlSliderServiceHot;
    private PagerSimilarContactAdapter adapterServiceHot;
    @BindView(R.id.rlSliderBannerService)
    WrapContentViewPager rlSliderBannerService;
    /**
     * Static, so it is shared by every instance of this fragment; the list reply cancels and
     * clears it if it was set.
     */
    private static Timer timerBanner;
    int currentPageBanner = 0; // Biến để theo dõi trang hiện tại
    final long DELAY_MS = 500;
    /**
     * Delay in milliseconds between automatic banner page advances, used both for the first post
     * and for each re-post when the pager becomes idle.
     */
    final long PERIOD_MS = 3000;
    /**
     * Copy of listDataPackage that the tab list, the swipe handler and currentTabIndex all index
     * into.
     */
    private List<ExpandableGroup<Service>> listExpandTemp = new ArrayList<>();
    /**
     * Index into listExpandTemp of the tab whose children are shown in rvListService, kept in step
     * by the tab click and by the swipe handler.
     */
    private int currentTabIndex = 0;
    /**
     * Set to false while the user drags the banner pager so a queued advance cannot fight the
     * gesture.
     */
    private boolean isAutoScrolling = true;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    final android.os.Handler bannerHandler = new android.os.Handler();
    /**
     * Advances the banner one page; it does not re-post itself, the page listener re-posts it each
     * time the pager settles.
     */
    private Runnable bannerUpdate;
    /**
     * Kept so the next list reply can detach it before adding a new one; otherwise listeners and
     * queued runnables would pile up with each reload.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;
    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it in this
     * class.
     */
    public static ServiceFragment newInstance() {
        Bundle args = new Bundle();
        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TitleServiceAdapter titleServiceAdapter;
    private ServiceV2Adapter serviceAdapter;
    private UtilitiesAdapter utilitiesAdapter;
    /**
     * True while the inline search bar is open; together with the search text it makes
     * initDataView choose the flat expandable list over the tab layout.
     */
    private boolean isSearch = false;
    /**
     * Binds views, loads the header images, sets header visibility by login state, widens margins
     * on tablets and attaches the swipe handler that switches tabs; no data is requested here,
     * that waits for onSupportVisible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        ButterKnife.bind(this, view);
        // The header images come from the event-image map in appPref, keyed separately for tablet
        // and phone layouts.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(context).load(appPref.getImagesEvent().get("serviceTablet")).into(ivHeaderImage);
            Glide.with(context).load(appPref.getImagesEvent().get("homeTablet")).into(ivHeaderNoLogin);
        }else{
            Glide.with(context).load(appPref.getImagesEvent().get("service")).into(ivHeaderImage);
            Glide.with(context).load(appPref.getImagesEvent().get("home")).into(ivHeaderNoLogin);
        }

        initViewBannerService();
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        ivSearchClose.setVisibility(View.GONE);
        rlSlider.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        // An empty stored phone number shows rlHeader, whose click opens the side menu, and hides
        // headerLogIn, which opens LoginActivity; a stored number does the reverse.
        if (appPref.getPhoneNumber().isEmpty()) {
            rlHeader.setVisibility(View.VISIBLE);
            headerLogIn.setVisibility(View.GONE);
        } else {
            rlHeader.setVisibility(View.GONE);
            headerLogIn.setVisibility(View.VISIBLE);
        }
        // On tablets the header drawable and scale type are set directly, and each section gets
        // larger side margins and fixed pager heights, converted from dp to pixels.
        if (getResources().getBoolean(R.bool.isTablet)) {
            ivHeaderImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_header_microsite_service));
            ivHeaderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) appUtils.dpToPx(_mActivity, 280));
            layoutParams.setMargins(0, (int) appUtils.dpToPx(_mActivity, 10), 0, 0);
            rlSliderBannerService.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsLabel.setMargins((int) appUtils.dpToPx(_mActivity, 80), (int) appUtils.dpToPx(_mActivity, 24), (int) appUtils.dpToPx(_mActivity, 80), 0);
            tvLabelMyService.setLayoutParams(layoutParamsLabel);
            tvServiceTrendy.setLayoutParams(layoutParamsLabel);
            tvListService.setLayoutParams(layoutParamsLabel);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) appUtils.dpToPx(_mActivity, 120));
            layoutParams1.setMargins((int) appUtils.dpToPx(_mActivity, 80), (int) appUtils.dpToPx(_mActivity, 16), (int) appUtils.dpToPx(_mActivity, 80), 0);
            rlSliderMyServiceList.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) appUtils.dpToPx(_mActivity, 100));
            layoutParams2.setMargins((int) appUtils.dpToPx(_mActivity, 76), (int) appUtils.dpToPx(_mActivity, 16), (int) appUtils.dpToPx(_mActivity, 76), 0);
            rlSliderServiceHot.setLayoutParams(layoutParams2);

            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.setMargins((int) appUtils.dpToPx(_mActivity, 60), (int) appUtils.dpToPx(_mActivity, 24), (int) appUtils.dpToPx(_mActivity, 60), 0);
            rvPackageTitle.setLayoutParams(layoutParams3);

            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams4.setMargins((int) appUtils.dpToPx(_mActivity, 122), (int) appUtils.dpToPx(_mActivity, 16), (int) appUtils.dpToPx(_mActivity, 122), 0);
            rvListService.setLayoutParams(layoutParams4);

        }


        // Swipes on the child list move between tabs: left goes to the next group, right to the
        // previous, and nothing happens at either end; both rebuild the child list through
        // initPackageChild and re-highlight the title adapter.
        rvListService.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onSwipeLeft() {
                // With three groups and currentTabIndex 2, 2 + 1 < 3 is false, so a left swipe on
                // the last tab does nothing.
                if (currentTabIndex + 1 < listExpandTemp.size()) {
                    currentTabIndex++;
                    titleServiceAdapter.setIndexSelect(currentTabIndex);
                    rvListService.removeAllViews();
                    initPackageChild(listExpandTemp.get(currentTabIndex).getItems());
                    titleServiceAdapter.notifyDataSetChanged();
                }
                Log.e("Swipe Right", "Swipe");
            }

            public void onSwipeRight() {
                if (currentTabIndex > 0) {
                    currentTabIndex--;
                    titleServiceAdapter.setIndexSelect(currentTabIndex);
                    rvListService.removeAllViews();
                    initPackageChild(listExpandTemp.get(currentTabIndex).getItems());
                    titleServiceAdapter.notifyDataSetChanged();
                }
                Log.e("Swipe Left", "Swipe");
            }
        });
        return view;
    }

    /**
     * Wires the inline search bar and the pull-to-refresh listener; it runs from onCreateView
     * after binding, because it uses the bound views.
     */
    private void initViewBannerService() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        layoutParams.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        etSearch.setHint(context.getString(R.string.msg_enter_content));
        tvLoading.setText(context.getString(R.string.loading_data));
        // The keyboard search action and every text change send the current text to the service
        // list endpoint; the reply is handled by the list case of onResponse.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                apiMyMobifone.getServiceScreen(etSearch.getText().toString());
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when clickCloseSearch clears the text, so opening or closing
                // search always sends a request with an empty query.
                apiMyMobifone.getServiceScreen(etSearch.getText().toString());
            }
        });
        tvTitle.setText(context.getString(R.string.service));
        tvLoading.setText(context.getString(R.string.loading_data));
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Reloads when more than five minutes (5 * 60 * 1000 = 300000 ms) have passed since the last
     * list reply, or when AppUtils.isLoadService is set, which is then cleared so it forces only
     * one reload.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;

        if (System.currentTimeMillis() - currTime > 5 * 60 * 1000 || AppUtils.isLoadService) {
            appUtils.logEvent(_mActivity, "home_service", null);
            rlLoading.setVisibility(View.GONE);
            loadData();
            AppUtils.isLoadService = false;
        }
        // A stored dynamic-link service id opens that service's detail once: the no-login endpoint
        // takes it as an integer, the logged-in one as text, and the id is cleared afterwards so
        // it is not handled again.
        if (!appPref.getString("dynamic_link_service_id").isEmpty()) {
            if (appPref.getPhoneNumber().isEmpty()) {
                apiMyMobifone.getServiceDetailNoLogin(Integer.parseInt(appPref.getString("dynamic_link_service_id")));
            } else {
                apiMyMobifone.getServiceDetail(appPref.getString("dynamic_link_service_id"));
            }
            apiMyMobifone.setCallBack(this);
            appPref.setString("dynamic_link_service_id", "");
        }
        // Each time the screen becomes visible it starts scrolled to the top.
        scData.scrollTo(0, 0);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;

    }

    /**
     * Both the header and the left toolbar icon open the side menu through the activity-scoped
     * event bus.
     */
    @OnClick({R.id.rlHeader, R.id.imvLeft})
    void clickMenu() {
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    @OnClick(R.id.ivSearch)
    void onClickSearch() {
        appUtils.logEvent(_mActivity, "service_open_search", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SearchV4Fragment.newInstance()));
    }

    /**
     * Toggles the inline search: opening shows the keyboard and the search bar and hides the tabs
     * and slider, closing does the reverse; in both cases the text is cleared, which triggers a
     * new list request through the text watcher.
     */
    @OnClick(R.id.ivSearchClose)
    void clickCloseSearch() {
        if (isSearch) {
            appUtils.showHideKeyboard(_mActivity, etSearch, 0);
            ivSearchClose.setImageResource(R.drawable.ic_search);
            rlSearch.setVisibility(View.GONE);
            rvPackageTitle.setVisibility(View.VISIBLE);
            rlSlider.setVisibility(View.VISIBLE);
        } else {
            appUtils.showHideKeyboard(_mActivity, etSearch, 1);
            etSearch.requestFocus();
            ivSearchClose.setImageResource(R.drawable.ic_close);
            rlSearch.setVisibility(View.VISIBLE);
            rvPackageTitle.setVisibility(View.GONE);
            rlSlider.setVisibility(View.GONE);
        }
        isSearch = !isSearch;
        etSearch.setText("");

    }

    @OnClick(R.id.headerLogIn)
    void clickLogin() {
        startActivity(new Intent(_mActivity, LoginActivity.class));
    }

    /**
     * Sets the refresh-key flag that onError checks, shows the progress overlay, clears the parsed
     * lists and requests both the service list (empty query) and the hot list; setCallBack(this)
     * routes both replies to onResponse.
     */
    private void loadData() {
        appPref.setIsRefreshKey(true);
        hudLoading.show();
        listBannerService.clear();
        listDataPackage.clear();
        apiMyMobifone.getServiceScreen("");
        apiMyMobifone.serviceHot();
        apiMyMobifone.setCallBack(this);

    }

    /**
     * Dispatches by endpoint: the two detail endpoints open a screen, the two list endpoints
     * rebuild groups and sliders, and the hot endpoint rebuilds the hot-service pager; every reply
     * first hides the loading views.
     */
    @Override
    public void onResponse(JSONObject response, String apiName) {
        super.onResponse(response, apiName);
        rlLoading.setVisibility(View.GONE);
        hudLoading.dismiss();
        switch (apiName) {
            case "https://api.carrier.example/api/service/detail-v2":
            case "https://api.carrier.example/api/service/detail-nologin-v2":
                // A reply without a "data" object is ignored.
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    break;
                }
                // A non-empty link opens the link in a web view fragment with the title; otherwise
                // the fields are copied into a Service and a detail fragment is opened.
                if (data.has("link") && !data.optString("link").isEmpty()) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(VietlotWebviewFragment.newInstance(data.optString("title"), data.optString("link"))));
                } else {
                    Service service = new Service();
                    service.setId(data.optInt("id"));
                    service.setLink(data.optString("link"));
                    // The title and description come from the plain fields when the app language
                    // is "vi", and from the "En" fields for any other language.
                    if (appPref.getNativeLanguage().equals("vi")) {
                        service.setTitle(data.optString("title"));
                    } else {
                        service.setTitle(data.optString("titleEn"));
                    }
                    service.setCode(data.optString("code"));
                    service.setServiceName(data.optString("code"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        service.setDesc(data.optString("description"));
                    } else {
                        service.setDesc(data.optString("descriptionEn"));
                    }
                    service.setRequirement(data.optString("requirement"));
                    service.setContent(data.optString("content"));
                    service.setPolicy(data.optString("policy"));
                    service.setBanner(data.optString("banner"));
                    service.setSlidePos(data.optInt("slidePos"));
                    service.setThumb(data.optString("thumb"));
                    service.setRegistered(data.optBoolean("isRegistered"));
                    service.setTypeName(data.optString("typeName"));
                    service.setTypeNameEn(data.optString("typeNameEn"));

                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(service, 0)));

                }
                break;
            case "https://api.carrier.example/api/service/list-nologin":
            case "https://api.carrier.example/api/service/list-v2":
                // The static timer is cancelled, purged and cleared before the new data is shown.
                if (timerBanner != null) {
                    timerBanner.cancel();
                    timerBanner.purge();
                    timerBanner = null;
                }
                try {
                    currTime = System.currentTimeMillis();
                    swipeRefresh.setRefreshing(false);
                    // No "errors" array means success; otherwise the first error decides between
                    // the no-data panel and a toast.
                    JSONArray arrResponse = response.optJSONArray("errors");
                    if (arrResponse == null) {
                        // The pending banner advance and the old page listener are removed before
                        // rebuilding, so a reload does not leave two runnables or two listeners
                        // driving the same pager.
                        bannerHandler.removeCallbacks(bannerUpdate);
                        if (bannerPageListener != null) {
                            rlSliderBannerService.removeOnPageChangeListener(bannerPageListener);
                            bannerPageListener = null;
                        }

                        listBannerService.clear();
                        listDataPackage.clear();
                        listBannerServiceV4.clear();
                        listMyService.clear();
                        swipeRefresh.setRefreshing(false);
                        // "data" is an array of arrays: each inner array holds the services of one
                        // type and becomes one group.
                        JSONArray jsonPackage = response.optJSONArray("data");

                        for (int i = 0; i < jsonPackage.length(); i++) {
                            List<Service> childList = new ArrayList<>();
                            JSONArray jsonDataPackage = jsonPackage.getJSONArray(i);
                            for (int j = 0; j < jsonDataPackage.length(); j++) {
                                JSONObject jsonLink = jsonDataPackage.getJSONObject(j);
                                Service service = new Service();
                                service.setId(jsonLink.optInt("id"));
                                service.setLink(jsonLink.optString("link"));
                                if (appPref.getNativeLanguage().equals("vi")) {
                                    service.setTitle(jsonLink.optString("title"));
                                } else {
                                    service.setTitle(jsonLink.optString("titleEn"));
                                }
                                service.setCode(jsonLink.optString("code"));
                                service.setServiceName(jsonLink.optString("code"));
                                if (appPref.getNativeLanguage().equals("vi")) {
                                    service.setDesc(jsonLink.optString("description"));
                                } else {
                                    service.setDesc(jsonLink.optString("descriptionEn"));
                                }
                                if (jsonLink.has("tags")) {
                                    service.setTags(jsonLink.getString("tags"));
                                }
                                service.setRequirement(jsonLink.optString("requirement"));
                                service.setContent(jsonLink.optString("content"));
                                service.setPolicy(jsonLink.optString("policy"));
                                service.setBanner(jsonLink.optString("banner"));
                                service.setSlidePos(jsonLink.optInt("slidePos"));
                                service.setThumb(jsonLink.optString("thumb"));
                                service.setRegistered(jsonLink.optBoolean("isRegistered"));
                                service.setTypeName(jsonLink.optString("typeName"));
                                service.setTypeNameEn(jsonLink.optString("typeNameEn"));

                                // A service can land in three lists at once: the banner list if
                                // slidePos is non-zero, its group always, and my services if
                                // registered.
                                if (service.getSlidePos() != 0) {
                                    listBannerService.add(service);
                                }
                                childList.add(service);
                                if (service.isRegistered()) {
                                    listMyService.add(service);
                                }
                            }
                            // Groups with no services are skipped, so a group's title can safely
                            // be read from its first child.
                            if (childList.size() > 0) {
                                if (childList.size() > 0) {
                                    // Orders registered services before unregistered ones;
                                    // Collections.sort is stable, so with flags [false, true,
                                    // false, true] the result keeps the two registered ones in
                                    // their original order, then the two others.
                                    Collections.sort(childList, (s1, s2) -> ((s2.isRegistered() ? 1 : 0) - (s1.isRegistered() ? 1 : 0)));
                                }
                                // The group title is the type name of its first child after
                                // sorting, in Vietnamese or English by app language.
                                ExpandableGroup<Service> item = new ExpandableGroup(appPref.getNativeLanguage().equals("vi") ? childList.get(0).getTypeName() : childList.get(0).getTypeNameEn(), childList);
                                listDataPackage.add(item);


                            }

                            // For the no-login list the outer loop exits after the first inner
                            // array, so only one group is read.
                            if (apiName.equals("https://api.carrier.example/api/service/list-nologin")) {
                                break;
                            }

                        }
                        FragmentManager fm = _mActivity.getSupportFragmentManager();
                        // The my-service pager and its indicator are rebuilt on every successful
                        // reply; the label, pager and indicator are hidden together when no
                        // service is registered.
                        PagerSliderMyServiceAdapter myServiceAdapter = new PagerSliderMyServiceAdapter(fm, listMyService);
                        rlSliderMyServiceList.setAdapter(myServiceAdapter);

                        indicatorViewMyService.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary)).setSliderWidth(getResources().getDimension(R.dimen.size_20)).setSliderHeight(getResources().getDimension(R.dimen.size_3)).setSlideMode(IndicatorSlideMode.WORM).setIndicatorStyle(IndicatorStyle.ROUND_RECT).setupWithViewPager(rlSliderMyServiceList);
                        if (listMyService.size() > 0) {
                            tvLabelMyService.setVisibility(View.VISIBLE);
                            indicatorViewMyService.setVisibility(View.VISIBLE);
                            rlSliderMyServiceList.setVisibility(View.VISIBLE);
                        } else {
                            indicatorViewMyService.setVisibility(View.GONE);
                            rlSliderMyServiceList.setVisibility(View.GONE);
                            tvLabelMyService.setVisibility(View.GONE);
                        }
                        // Runs after listDataPackage is filled, since it copies from it into
                        // listExpandTemp.
                        initDataView();
                        if (listBannerService.size() > 0) {
                            // Ascending by slidePos: banners with slidePos 3, 1 and 2 end up in
                            // order 1, 2, 3.
                            Collections.sort(listBannerService, (s1, s2) -> s1.getSlidePos() - s2.getSlidePos());
                        }


                        if (listBannerService.size() > 0) {
                            // The image slider is cleared and refilled with one view per banner
                            // service, each opening that service's detail fragment when clicked.
                            imageSlider.removeAll();
                            imageSlider.setScrollTimeInSec(3);
                            List<ItemSliderServiceView> bannerLis = new ArrayList<>();

                            for (Service item : listBannerService) {
                                ItemSliderServiceView textSliderView = new ItemSliderServiceView(_mActivity);
                                textSliderView
                                        .setOnSliderClickListener(s -> {
                                            try {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(item, 0)));
                                            } catch (Exception e) {
                                                Logger.e(e.toString());
                                            }

                                        });
                                textSliderView.setTitle(item.getTitle());
                                textSliderView.setDescription(item.getDesc());
                                textSliderView.setImageUrl(item.getBanner());
                                bannerLis.add(textSliderView);
                                if (!item.getBanner().equals("null")) {
                                    listBannerServiceV4.add(item);
                                }

                            }
                            // Auto-scrolling is set up only when at least two banners have an
                            // image; with one or none the pager stays still.
                            if (listBannerServiceV4.size() > 1) {
                                bannerUpdate = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAutoScrolling) {
                                            // Wraps around the banner count: with three banners
                                            // the page goes 0, 1, 2, then (2 + 1) % 3 = 0.
                                            currentPageBanner = (currentPageBanner + 1) % listBannerServiceV4.size();
                                            rlSliderBannerService.setCurrentItem(currentPageBanner, true);
                                        }
                                    }
                                };
                                // Queues only the first advance; after that, each time the pager
                                // returns to idle the listener below queues the next one, so
                                // advances keep coming every PERIOD_MS.
                                bannerHandler.postDelayed(bannerUpdate, PERIOD_MS);
                                bannerPageListener = new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Keeps currentPageBanner in step with manual swipes so
                                        // the next automatic advance starts from the page the user
                                        // left.
                                        currentPageBanner = position;
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        // Dragging pauses auto-scroll and drops the queued
                                        // advance; idle resumes it and queues one more, which is
                                        // also how the automatic loop repeats after each animated
                                        // page change.
                                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                                            isAutoScrolling = false;
                                            bannerHandler.removeCallbacks(bannerUpdate);
                                        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                                            isAutoScrolling = true;
                                            bannerHandler.postDelayed(bannerUpdate, PERIOD_MS);
                                        }

                                    }
                                };
                                rlSliderBannerService.addOnPageChangeListener(bannerPageListener);
                            }
                            imageSlider.setListSlider(bannerLis);

                            FragmentManager fragmentManager = _mActivity.getSupportFragmentManager();
                            // The banner pager shows listBannerServiceV4, the entries that have a
                            // banner image, in slidePos order.
                            PagerSliderBannerAdapter pagerSliderBannerAdapter = new PagerSliderBannerAdapter(fragmentManager, listBannerServiceV4);
                            rlSliderBannerService.setAdapter(pagerSliderBannerAdapter);

                            indicatorViewBannerService.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary)).setSliderWidth(getResources().getDimension(R.dimen.size_20)).setSliderHeight(getResources().getDimension(R.dimen.size_3)).setSlideMode(IndicatorSlideMode.WORM).setIndicatorStyle(IndicatorStyle.ROUND_RECT).setupWithViewPager(rlSliderBannerService);
                        }
                    } else {
                        JSONObject jsonObjectError = arrResponse.optJSONObject(0);
                        // Error code 99 hides the content and shows the server message in the
                        // no-data panel; any other error only toasts, and only while the fragment
                        // is visible.
                        if (jsonObjectError.getInt("code") == 99) {
                            scData.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            tvMsgNoData.setText(jsonObjectError.optString("message"));
                        } else {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, arrResponse.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.carrier.example/api/service/hot":
                // Each hot-list reply replaces the previous hot items; an empty or missing "data"
                // array leaves the old pager as it was.
                listServiceTrend.clear();
                JSONArray responseServiceTrend = response.optJSONArray("data");
                if (responseServiceTrend != null && responseServiceTrend.length() > 0) {
                    for (int i = 0; i < responseServiceTrend.length(); i++) {
                        JSONObject jsonObject = responseServiceTrend.optJSONObject(i);
                        ServiceHot serviceHot = new ServiceHot();
                        serviceHot.setServiceHot(jsonObject.optInt("serviceHot"));
                        serviceHot.setServiceName(jsonObject.optString("code"));
                        serviceHot.setAllowPlatform(jsonObject.optInt("allowPlatform"));
                        serviceHot.setType(jsonObject.optInt("type"));
                        serviceHot.setPlaces(jsonObject.optInt("places"));
                        serviceHot.setTags(jsonObject.optString("tags"));
                        serviceHot.setDescriptionEn(jsonObject.optString("descriptionEn"));
                        serviceHot.setDescription(jsonObject.optString("description"));
                        serviceHot.setCode(jsonObject.optString("code"));
                        serviceHot.setBanner(jsonObject.optString("banner"));
                        serviceHot.setSlidePos(jsonObject.optInt("slidePos"));
                        serviceHot.setId(jsonObject.optInt("id"));
                        serviceHot.setStatus(jsonObject.optInt("status"));
                        serviceHot.setThumb(jsonObject.optString("thumb"));
                        serviceHot.setTitle(jsonObject.optString("title"));
                        serviceHot.setRegistered(jsonObject.optBoolean("isRegistered"));
                        serviceHot.setTitleEn(jsonObject.optString("titleEn"));
                        serviceHot.setLink(jsonObject.optString("link"));
                        listServiceTrend.add(serviceHot);
                    }
                    // The hot-service indicator is hidden when there are four or fewer items; the
                    // code never makes it visible again.
                    if (listServiceTrend.size() <= 4) {
                        indicatorViewServiceHot.setVisibility(View.GONE);
                    }
                    FragmentManager fm = _mActivity.getSupportFragmentManager();
                    // A hot item click logs an event carrying the item id, named by login state;
                    // items with an empty link open the special fragment when the service name is
                    // "mca" (case ignored) and registered, otherwise a detail fragment when logged
                    // out, or a detail request when logged in.
                    adapterServiceHot = new PagerSimilarContactAdapter(fm, listServiceTrend, "service", context, new SimilarContactAdapter.OnClickListener() {
                        @Override
                        public void onItemClick(Object item) {
                            try {
                                ServiceHot serviceHotItem = (ServiceHot) item;
                                Bundle bundle = new Bundle();
                                bundle.putString("id", String.valueOf(serviceHotItem.getId()));
                                if (appPref.getPhoneNumber().isEmpty()) {
                                    appUtils.logEvent(context,"service_hot_click_no_login",bundle);
                                } else {
                                    appUtils.logEvent(context,"service_hot_click",bundle);
                                }
                                if (TextUtils.isEmpty(serviceHotItem.getLink())) {
                                    if (serviceHotItem.getServiceName().toLowerCase().equals("mca") && serviceHotItem.isRegistered()) {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(McaFragment.newInstance(serviceHotItem)));
                                    } else {
                                        if (appPref.getPhoneNumber().isEmpty()) {
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(serviceHotItem, 0)));
                                        } else {
                                            hudLoading.show();
                                            apiMyMobifone.getServiceDetail(String.valueOf(serviceHotItem.getId()));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }

                        }
                    });
                    rlSliderServiceHot.setAdapter(adapterServiceHot);

                    indicatorViewServiceHot.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary)).setSliderWidth(getResources().getDimension(R.dimen.size_20)).setSliderHeight(getResources().getDimension(R.dimen.size_3)).setSlideMode(IndicatorSlideMode.WORM).setIndicatorStyle(IndicatorStyle.ROUND_RECT).setupWithViewPager(rlSliderServiceHot);
                    indicatorViewMyService.notifyDataChanged();

                }
                break;
        }
    }

    /**
     * Returns whether str, lowercased and passed through removeAccent, contains the search text
     * treated the same way; null and the literal "null" never match.
     */
    private boolean checkContain(String str) {
        if (str == null || str.equals("null")) {
            return false;
        }
        return appUtils.removeAccent(str.toLowerCase()).contains(appUtils.removeAccent(etSearch.getText().toString().toLowerCase()));
    }


    /**
     * Copies the parsed groups into listExpandTemp and picks the layout: with no search text and
     * search closed it shows group titles as tabs and the first group's children; otherwise it
     * shows all groups in one expandable list.
     */
    private void initDataView() {
        try {
            if (listDataPackage.size() > 0) {
                listExpandTemp.clear();
                // Only decides which layout is used; the groups are copied in full, not filtered
                // by this text.
                String strSearch = etSearch.getText().toString().trim().toLowerCase();
                for (ExpandableGroup<Service> expandableGroup : listDataPackage) {
                    List<Service> serviceList = new ArrayList<>();
                    for (Service service : expandableGroup.getItems()) {
                        serviceList.add(service);
                    }
                    if (serviceList.size() > 0) {
                        ExpandableGroup<Service> item = new ExpandableGroup(appPref.getNativeLanguage().equals("vi") ? serviceList.get(0).getTypeName() : serviceList.get(0).getTypeNameEn(), serviceList);
                        listExpandTemp.add(item);
                    }
                }
                // The no-data panel is shown only when no group was copied; when listDataPackage
                // is empty the whole block is skipped and the panel keeps its state.
                if (listExpandTemp.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                rvPackageTitle.removeAllViews();
                rvListService.removeAllViews();
                if (strSearch.isEmpty() && !isSearch) {
                    rvPackageTitle.setVisibility(View.VISIBLE);
                    titleServiceAdapter = new TitleServiceAdapter(_mActivity, listExpandTemp);
                    // A tab click records the chosen index, so later swipes continue from that
                    // tab, and rebuilds the child list for it.
                    titleServiceAdapter.setOnClickItemListener((items, currentTabIndex) -> {
                        this.currentTabIndex = currentTabIndex;
                        rvListService.removeAllViews();
                        initPackageChild(items.get(currentTabIndex).getItems());
                    });
                    rvPackageTitle.setAdapter(titleServiceAdapter);
                    // The tab layout always opens on the first group, though currentTabIndex is
                    // not changed here.
                    initPackageChild(listExpandTemp.get(0).getItems());
                } else {
                    rvPackageTitle.setVisibility(View.GONE);
                    serviceAdapter = new ServiceV2Adapter(_mActivity, listExpandTemp);
                    // In the expandable list, an item with an empty link opens the special
                    // fragment for a registered "mca" service, otherwise the detail fragment; an
                    // item with a link triggers a detail request whose reply opens the web view.
                    serviceAdapter.setOnClickItemListener(item -> {
                        try {
                            if (TextUtils.isEmpty(item.getLink())) {
                                if (item.getServiceName().toLowerCase().equals("mca") && item.isRegistered()) {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(McaFragment.newInstance(item)));
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(item, 0)));
                                }
                            } else {
                                hudLoading.show();
                                apiMyMobifone.getServiceDetail(String.valueOf(item.getId()));
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    });
                    rvListService.setAdapter(serviceAdapter);
                    rvListService.setLayoutManager(new LinearLayoutManager(_mActivity));
                    // Expands groups from the last one back to the first and stops at the first
                    // one, counting from the end, that is already expanded; in that case the
                    // method returns before the notify call below.
                    for (int i = serviceAdapter.getGroups().size() - 1; i >= 0; i--) {
                        if (serviceAdapter.isGroupExpanded(i)) {
                            return;
                        }
                        serviceAdapter.toggleGroup(i);
                    }
                    serviceAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * Replaces the adapter of rvListService with a flat list of one group's services; both tab
     * clicks and swipes call it.
     */
    private void initPackageChild(List<Service> items) {
        ServiceAdapter childAdapter = new ServiceAdapter(_mActivity, items);
        childAdapter.setOnClickItemListener((items1, pos) -> {
            try {
                // Records a campaign label before opening a service from this list.
                appPref.setPackageCampaign("Danh sách dịch vụ");
                Service service = items1.get(pos);
                Bundle bundle = new Bundle();
                bundle.putString("id",String.valueOf(service.getId()));
                // The analytics event name depends on login state, and the bundle carries the
                // service id as text.
                if (appPref.getPhoneNumber().isEmpty()) {
                    appUtils.logEvent(context,"service_click_no_login",bundle);
                } else {
                    appUtils.logEvent(context,"service_info_click",bundle);
                }
                // An empty link opens a fragment directly; a non-empty link requests the detail
                // endpoint, whose reply in onResponse opens the link in a web view.
                if (TextUtils.isEmpty(service.getLink())) {
                    if (service.getServiceName().toLowerCase().equals("mca") && service.isRegistered()) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(McaFragment.newInstance(service)));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(service, 0)));
                    }
                } else {
                    hudLoading.show();
                    apiMyMobifone.getServiceDetail(String.valueOf(service.getId()));
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });
        rvListService.setAdapter(childAdapter);
        childAdapter.notifyDataSetChanged();
    }


    /**
     * With the refresh-key flag set, the first failure clears it: a 401 clears it silently, any
     * other code shows a no-internet or timeout toast if the fragment is visible; later failures
     * find the flag cleared and show nothing.
     */
    @Override
    public void onError(ANError anError, String apiName) {
        super.onError(anError, apiName);
        if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else {
            if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
                if (isShowToast) {
                    if (!appUtils.isNetworkConnected(_mActivity)) {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Whatever the error, the pull-to-refresh spinner and the progress overlay are stopped.
        swipeRefresh.setRefreshing(false);
        hudLoading.dismiss();

    }

    /**
     * Public so code outside the fragment can scroll the content back to the top.
     */
    public void listenerToScrollUp() {
        scData.fullScroll(ScrollView.FOCUS_UP);//scroll top layout
    }


    /**
     * Keeps the spinner showing until a list reply or an error turns it off, then reloads both
     * lists.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        loadData();
    }
}
