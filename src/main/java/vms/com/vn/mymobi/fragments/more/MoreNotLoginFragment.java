/*
 * Runs the "more" screen shown while no user is logged in: a header image, a list of apps, a list
 * of promotion groups, an auto-advancing promotion banner, and menu rows that open other screens
 * or the login activity. The layout is inflated and bound first, and initView wires the adapters
 * to lists that are later filled in place. Each time the fragment becomes visible it requests
 * three lists. onResponse sorts the replies by URL and refreshes the matching adapter. The
 * promotion reply rebuilds the banner pager and restarts a Timer that turns pages on the main
 * thread through a Handler, and onDestroyView cancels that Timer.
 */
package vms.com.vn.mymobi.fragments.more;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PromoGroupAdapter;
import vms.com.vn.mymobi.adapters.holder.TopAppAdapter;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.entity.TopApp;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyIntroFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyPromoGroupFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.utilities.UtilitiesFragment;

public class MoreNotLoginFragment extends BaseMainFragment {
    @BindView(R.id.tvMsgLocationMobi)
    TextView tvMsgLocationMobi;

    @BindView(R.id.tvMsgCustomer)
    TextView tvMsgCustomer;

    @BindView(R.id.tvMsgFaq)
    TextView tvMsgFaq;

    @BindView(R.id.tvMsgRate)
    TextView tvMsgRate;

    @BindView(R.id.ivIconApp)
    ImageView ivIconApp;

    @BindView(R.id.ivMenu)
    ImageView ivMenu;

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @BindView(R.id.btLogin)
    Button btLogin;

    @BindView(R.id.llPromotion)
    LinearLayout llPromotion;

    @BindView(R.id.rvApp)
    RecyclerView rvApp;

    @BindView(R.id.rvTopApp)
    RecyclerView rvTopApp;

    @BindView(R.id.tvMsgApp)
    TextView tvMsgApp;

    @BindView(R.id.tvMsgUtility)
    TextView tvMsgUtility;

    @BindView(R.id.rlSliderBannerKNDL)
    WrapContentViewPager rlSliderBannerKNDL; // slider banner

    @BindView(R.id.indicatorViewBannerKNDL)
    IndicatorView indicatorViewBannerKNDL;

    /**
     * Bound to listPromoGroup in initView and refreshed only by the promotion-group reply in
     * onResponse.
     */
    private PromoGroupAdapter promoGroupAdapter;

    @BindView(R.id.layoutMenu)
    LinearLayout layoutMenu;

    @BindView(R.id.tvLayoutDeal)
    RelativeLayout tvLayoutDeal;

    @BindView(R.id.nsvRoot)
    NestedScrollView nsvRoot;
    private PagerSliderBannerAdapter adapterBanner;

    /**
     * Child fragment manager handed to the banner adapter; it is fetched again on every promotion
     * reply.
     */
    private FragmentManager manager;

    /**
     * Attaches an empty arguments bundle, so the fragment reads no arguments.
     */
    public static MoreNotLoginFragment newInstance() {
        Bundle args = new Bundle();
        MoreNotLoginFragment fragment = new MoreNotLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps list by reference, so onResponse must clear and refill that same list instead of
     * assigning a new one, or the adapter would keep showing the old items.
     */
    private TopAppAdapter adapter;
    private List<TopApp> list = new ArrayList<>();
    private List<PromotionGroup> listPromoGroup = new ArrayList<>();

    @BindView(R.id.ivHeaderImage)
    AppCompatImageView ivHeaderImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment system, not
        // added to container here.
        View v = inflater.inflate(R.layout.fragment_not_login_more, container, false);
        // Binding has to come before initView, which reads the bound view fields.
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    /**
     * Runs on every visibility, so each return to this screen fetches all three lists again and
     * replaces their contents. Replies arrive through onResponse, which also dismisses the loading
     * indicator shown here.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        apiMyMobifone.listApp();
        apiMyMobifone.getPromotionGroup();
        apiMyMobifone.getPromotionList("","1");
        hudLoading.show();
        // Registers this fragment as the receiver of the replies handled in onResponse.
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.btLogin)
    void clickLogin() {
        startActivity(new Intent(_mActivity, LoginActivity.class));
    }


    @OnClick(R.id.ivMenu)
    void clickMenu() {
        // Posting on the activity-scoped bus reaches only subscribers registered for this same
        // activity.
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    private void initView() {
        // The isTablet boolean resource chooses which image-map key is loaded into the header:
        // "homeTablet" on tablets, "home" otherwise.
        if(context.getResources().getBoolean(R.bool.isTablet)) {
            Glide.with(context).load(appPref.getImagesEvent().get("homeTablet")).into(ivHeaderImage);
        } else {
            Glide.with(context).load(appPref.getImagesEvent().get("home")).into(ivHeaderImage);
        }
        adapter = new TopAppAdapter(_mActivity, list);
        adapter.setOnClickListener(item -> {
                    try {
                        Intent intent = _mActivity.getPackageManager().getLaunchIntentForPackage(item.getLink());
                        if(intent == null)
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getLink())));
                        else
                            startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.getLink())));
                    }
                });
        rvTopApp.setAdapter(adapter);

        tvMsgUtility.setText(context.getString(R.string.title_utility));
        btLogin.setText(context.getString(R.string.login));
        tvMsgLocationMobi.setText(context.getString(R.string.more_store));
        tvMsgCustomer.setText(context.getString(R.string.more_support));
        tvMsgFaq.setText(context.getString(R.string.more_faq));
        tvMsgRate.setText(context.getString(R.string.more_rate));
        // Fills the format string with a fixed version label; GONE then removes the view from
        // layout entirely rather than just hiding it.
        tvVersion.setText(String.format(context.getString(R.string.home_version_app), "4.8.3 (291)"));
        tvVersion.setVisibility(View.GONE);

        promoGroupAdapter = new PromoGroupAdapter(_mActivity, listPromoGroup);
        // Logs an analytics event carrying the group id only when no phone number is stored,
        // meaning no one is logged in. It then opens the group screen with the whole list and the
        // tapped position in either case.
        promoGroupAdapter.setOnClickItemListener((list, position) -> {
            if (appPref.getPhoneNumber().isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(list.get(position).getId()));
                appUtils.logEvent(context, "loyalty_deal_click_no_login", bundle);
            }
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyPromoGroupFragment.newInstance(list,position)));
        });
        rvApp.setAdapter(promoGroupAdapter);
        // On tablets, three views get new MATCH_PARENT by WRAP_CONTENT params whose margins are
        // converted from dp to pixels. The menu and the deal header get 80 dp sides and 24 dp top,
        // and the deal list gets 122 dp sides and 16 dp top.
        if (getResources().getBoolean(R.bool.isTablet)) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(appUtils.dpToPx(_mActivity, 80f), appUtils.dpToPx(_mActivity, 24f), appUtils.dpToPx(_mActivity, 80f), 0);
            layoutMenu.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(appUtils.dpToPx(_mActivity, 122f), appUtils.dpToPx(_mActivity, 16f), appUtils.dpToPx(_mActivity, 122f), 0);
            rvApp.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(appUtils.dpToPx(_mActivity, 80f), appUtils.dpToPx(_mActivity, 24f), appUtils.dpToPx(_mActivity, 80f), 0);
            tvLayoutDeal.setLayoutParams(layoutParams2);
        }

    }

    @OnClick(R.id.llCustomerCare)
    public void clickCustomerCare(View view) {
        // Logs the analytics event before navigating, so the event is recorded even if the screen
        // change is handled later.
        appUtils.logEvent(_mActivity, "more_support", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(CustomerCareFragment.newInstance()));
    }


    /**
     * An overload of the no-argument clickLogin, shared by two icons. The clicked view's id picks
     * which analytics event is logged before the login activity starts.
     */
    @OnClick({R.id.ivSwapGift,R.id.ivDetail})
    public void clickLogin(View view) {
        if (view.getId() == R.id.ivSwapGift) {
            appUtils.logEvent(context, "loyalty_exchangepoint_no_login", null);
        } else {
            appUtils.logEvent(context, "loyalty_detail_no_login", null);
        }
        startActivity(new Intent(_mActivity, LoginActivity.class));
    }

    @OnClick(R.id.ivGioiThieu)
    public void clickIntroduce() {
        // The event is logged only for a user who is not logged in; the intro screen opens in
        // either case.
        if (appPref.getPhoneNumber().isEmpty()) {
            appUtils.logEvent(context, "loyalty_introduce_no_login", null);
        }
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyIntroFragment.newInstance()));
    }

    @OnClick(R.id.llRate)
    public void clickRate(View view) {
        appUtils.logEvent(_mActivity, "more_rate", null);
        String myPackageName = _mActivity.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myPackageName)));
        }
    }

    @OnClick(R.id.llUtility)
    public void clicUtility() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(UtilitiesFragment.newInstance()));
    }

    @OnClick(R.id.llLocationMobi)
    public void clickLocationMobi(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
    }

    @OnClick(R.id.llFaq)
    public void clickFaq() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FaqFragment.newInstance()));
    }

    public void listenerToScrollUp() {
        // FOCUS_UP makes fullScroll jump to the top edge of the scroll content.
        nsvRoot.fullScroll(NestedScrollView.FOCUS_UP);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // Any reply dismisses the indicator, even while the other two requests are still pending.
        // A URL matching no case gets only super and this dismissal.
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/others/listapps":
                try {
                    // If "data" is missing, getJSONArray throws before clear, so the previous list
                    // stays. If Gson fails after clear, the list is left empty. Both cases are
                    // only logged.
                    JSONArray jsonArray = response.getJSONArray("data");
                    list.clear();
                    list.addAll(new Gson().fromJson(jsonArray.toString(), new TypeToken<List<TopApp>>() {
                    }.getType()));
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                // An empty result leaves the adapter un-notified and the section's visibility
                // unchanged.
                if (list.size() > 0) {
                    adapter.notifyDataSetChanged();
                    llPromotion.setVisibility(View.VISIBLE);
                }

                break;
            case "https://api.carrier.example/api/grouppromotions/getlist":
                hudLoading.dismiss();
                Type listType = new TypeToken<List<PromotionGroup>>() {
                }.getType();

                listPromoGroup.clear();
                // optString yields an empty string when "data" is absent, and Gson returns null
                // for empty input, hence the null check.
                List<PromotionGroup> groups = new Gson().fromJson(response.optString("data"), listType);
                if (groups != null) {
                    listPromoGroup.addAll(groups);
                }
                promoGroupAdapter.notifyDataSetChanged();
                // The raw reply is cached only when it held groups, so an empty reply never
                // overwrites an earlier cached one.
                if (listPromoGroup.size() > 0) {
                    appPref.setString("promotion_group_not_login",response.toString());
                }
                break;
            case "https://api.carrier.example/api/promotions/getlist":
                // Declared as a list of Object but filled with Promotion items from Gson.
                listPromotion.clear();
                List<Promotion> promotions = new Gson().fromJson(response.optString("data"), new TypeToken<List<Promotion>>() {
                }.getType());
                if (promotions != null) {
                    listPromotion.addAll(promotions);
                }
                // Cancels the earlier timer before starting a new one; otherwise repeated replies
                // would stack timers that each advance the pager.
                if(timerBanner != null) {
                    timerBanner.cancel();
                    timerBanner.purge();
                    timerBanner = null;
                }
                manager = getChildFragmentManager();
                // A fresh adapter is built on every reply over the shared listPromotion.
                adapterBanner = new PagerSliderBannerAdapter(manager, listPromotion);
                rlSliderBannerKNDL.setAdapter(adapterBanner);
                // The indicator uses inactive and active colours, a 20 by 3 dimension size, worm
                // sliding, and rounded-rectangle marks, and it follows the banner pager.
                indicatorViewBannerKNDL.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                        .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                        .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                        .setSlideMode(IndicatorSlideMode.WORM)
                        .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                        .setupWithViewPager(rlSliderBannerKNDL);
                // Started only after the new adapter is set, so the first tick turns pages of the
                // current data.
                timerBanner();

                Log.e("Json Array:", listPromotion.toString());
                break;
        }
    }
    /**
     * Index of the next page to show. It is not reset when the banner is rebuilt; it wraps on the
     * next tick instead.
     */
    private int currentPageBanner = 0;
    private Timer timerBanner;
    /**
     * The first tick comes 500 ms after scheduling, and later ticks follow every 3000 ms.
     */
    private final long DELAY_MS = 500;
    private final long PERIOD_MS = 3000;
    private List<Object> listPromotion = new ArrayList<>();

    // Auto-advances the banner slider, wrapping back to the first page
    private void timerBanner() {
        // Timer ticks run on a background thread, so each update is posted to this Handler, which
        // runs it on the thread that created it, the one that called timerBanner.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps before showing, then advances: with 3 promotions the shown pages go 0, 1,
                // 2, 0. When the index reaches 3 it resets to 0, page 0 is shown, and the index
                // becomes 1. With an empty list every tick resets to 0 and asks for page 0.
                if (currentPageBanner >= listPromotion.size()) {
                    currentPageBanner = 0;
                }
                rlSliderBannerKNDL.setCurrentItem(currentPageBanner++, true);
            }
        };
        timerBanner = new Timer();
        // Timer.schedule with a period is fixed-delay, so a late tick pushes the later ones back
        // rather than bunching them up.
        timerBanner.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super tears down the views, so no further ticks are scheduled against a
        // destroyed pager.
        if (timerBanner != null) {
            timerBanner.cancel();
            timerBanner = null;
        }
        super.onDestroyView();
    }
}
