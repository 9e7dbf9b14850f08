/*
 * Shows one banner image in a slider page and routes a tap on it by what kind of object the banner
 * is: a JSONObject, a Service, a String or a Promotion. The factory methods put the banner, type
 * and login flag into the fragment arguments, and onCreate reads them back before onCreateView
 * builds the view. initView sizes the image, loads it with Glide and picks one click handler. For
 * JSON banners, a tap first tries a screen or deep link and otherwise switches on the numeric
 * "function" field, either in bannerFunction or in an inline switch for logged-out users.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.soccer.PredictionSoccerFragment;
import vms.com.vn.mymobi.fragments.home.soccer.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.TicketFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.service.ServiceDetailFragment;

@SuppressLint("NonConstantResourceId")
public class ListBannerFragment extends BaseBackFragment {
    /**
     * The runtime type of this value alone picks the branch in initView; any other type, including
     * null, gets a sized image view with nothing loaded and no click handler.
     */
    private Object banner;
    @BindView(R.id.ivBannerService)
    ImageView ivBannerService;
    /**
     * Invoked only when type is 3 and the banner is a JSONObject; every other path ignores it.
     */
    private OnBannerClick onBannerClick;
    /**
     * Only the value 3 is tested: it hands a JSON banner tap to onBannerClick instead of the
     * built-in routing.
     */
    private int type;
    /**
     * Chooses between the two JSON click handlers: bannerFunction when true, the inline switch
     * that sends most functions to LoginActivity when false.
     */
    private boolean isLogin = true;

    /**
     * The system uses this constructor when it recreates the fragment, so the banner starts as an
     * empty JSONObject until onCreate restores it from the arguments.
     */
    public ListBannerFragment() {
        banner = new JSONObject();
    }

    /**
     * These constructors only set fields and never fill the arguments, so a page built with one of
     * them directly is shown as an empty JSON banner after recreation.
     */
    public ListBannerFragment(Object banner) {
        this.banner = banner;
    }


    /**
     * The banner, type and login flag also go into the arguments, and onCreate reads them back, so
     * that a page the system recreates shows the same banner. The callback is held only in its
     * field: PagerSliderBannerAdapter hands it again to a page restored from saved state.
     */
    private static Bundle arguments(Object banner, int type, boolean isLogin) {
        Bundle bundle = new Bundle();
        // A JSONObject goes as its text. Service and Promotion are Parcelable.
        if (banner instanceof JSONObject) {
            bundle.putString("bannerJson", banner.toString());
        } else if (banner instanceof Parcelable) {
            bundle.putParcelable("banner", (Parcelable) banner);
        } else if (banner instanceof String) {
            // Any other banner type puts nothing under a banner key, and onCreate then restores
            // null, because Bundle.get returns null for a missing key.
            bundle.putString("banner", (String) banner);
        }
        // These two values go in on every call, and onCreate takes the presence of "type" as the
        // sign that the arguments were filled by this method.
        bundle.putInt("type", type);
        bundle.putBoolean("isLogin", isLogin);
        return bundle;
    }

    /**
     * Type 0 and isLogin true, so a JSON banner made here is routed through bannerFunction.
     */
    public static ListBannerFragment newInstance(Object banner) {
        Bundle bundle = arguments(banner, 0, true);
        ListBannerFragment fragment = new ListBannerFragment(banner);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The empty bundle has no "type" key, so onCreate skips restoring and the banner stays the
     * empty JSONObject.
     */
    public static ListBannerFragment newInstance() {
        Bundle bundle = new Bundle();
        ListBannerFragment fragment = new ListBannerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ListBannerFragment(Object banner, int type) {
        this.banner = banner;
        this.type = type;
    }

    public ListBannerFragment(Object banner, int type, OnBannerClick onBannerClick) {
        this.banner = banner;
        this.type = type;
        this.onBannerClick = onBannerClick;
    }

    public ListBannerFragment(Object banner, int type, OnBannerClick onBannerClick, boolean isLogin) {
        this.banner = banner;
        this.type = type;
        this.onBannerClick = onBannerClick;
        this.isLogin = isLogin;
    }

    public static ListBannerFragment newInstance(Object banner, int type) {
        Bundle bundle = arguments(banner, type, true);
        ListBannerFragment fragment = new ListBannerFragment(banner, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ListBannerFragment(Object banner, int type, boolean isLogin) {
        this.banner = banner;
        this.type = type;
        this.isLogin = isLogin;
    }

    /**
     * Unlike the other factories, this one passes the caller's login flag through to both the
     * field and the arguments.
     */
    public static ListBannerFragment newInstance(Object banner, int type, boolean isLogin) {
        ListBannerFragment fragment = new ListBannerFragment(banner, type, isLogin);
        fragment.setArguments(arguments(banner, type, isLogin));
        return fragment;
    }

    /**
     * The callback is only held in the field, and a page recreated from the arguments has it null
     * until setOnBannerClick is called.
     */
    public static ListBannerFragment newInstance(Object banner, int type, OnBannerClick onBannerClick) {
        ListBannerFragment fragment = new ListBannerFragment(banner, type, onBannerClick);
        fragment.setArguments(arguments(banner, type, true));
        return fragment;
    }

    public static ListBannerFragment newInstance(Object banner, int type, OnBannerClick onBannerClick, boolean isLogin) {
        ListBannerFragment fragment = new ListBannerFragment(banner, type, onBannerClick, isLogin);
        fragment.setArguments(arguments(banner, type, isLogin));
        return fragment;
    }

    public void setOnBannerClick(OnBannerClick onBannerClick) {
        this.onBannerClick = onBannerClick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance() gives no banner in its arguments, and the page keeps its empty JSONObject.
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getInt("type");
            isLogin = getArguments().getBoolean("isLogin");
            try {
                // A JSON banner is rebuilt from its text, and a Parcelable or String banner comes
                // back under "banner". On a JSONException the banner keeps the value the
                // constructor gave it.
                banner = getArguments().containsKey("bannerJson") ? new JSONObject(getArguments().getString("bannerJson")) : getArguments().get("banner");
            } catch (JSONException e) {
                Logger.e(e.toString());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_slider_banner, container, false);
        ButterKnife.bind(this, view);
        // ButterKnife.bind has to run first, because initView reads and changes ivBannerService.
        initView();

        return view;

    }

    @SuppressLint("CheckResult")
    public void initView() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;

        // Multiplying before dividing keeps integer precision, and the image keeps a 350:148
        // width-to-height shape. For example, a width of 1080 gives 148 * 1080 = 159840, and
        // 159840 / 350 = 456 after truncation.
        int height = 148 * screenWidth / 350;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
        // Top and right margins of 15dp. The JSON and Service branches replace these params on
        // tablets.
        lp.setMargins(0, appUtils.dpToPx(context, 15), appUtils.dpToPx(context, 15), 0);
        ivBannerService.setLayoutParams(lp);

        {
            if (banner instanceof JSONObject) {

                // On tablets the image spans the parent with a fixed 250dp height and 80dp side
                // padding, and only a top margin. This happens for JSON and Service banners only.
                if (this.getResources().getBoolean(R.bool.isTablet)) {
                    ivBannerService.setPadding(appUtils.dpToPx(context, 80), 0, appUtils.dpToPx(context, 80), 0);
                    int screenHeight = appUtils.dpToPx(context, 250);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
                    params.setMargins(0, appUtils.dpToPx(context, 15), 0, 0);
                    ivBannerService.setLayoutParams(params);
                }

                String url = "";

                // optString returns an empty string for a missing key, so "url" is used only when
                // "image" is absent or empty.
                url = ((JSONObject) banner).optString("image");

                if (url.isEmpty()) {
                    url = ((JSONObject) banner).optString("url");
                }
                // An empty address is passed as null so that Glide treats the model as absent and
                // shows the banner_loyalty drawable.
                Glide.with(this).load(url.isEmpty() ? null : url)
                        .error(R.drawable.banner_loyalty)
                        .placeholder(R.drawable.banner_loyalty)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(ivBannerService);

                // A JSON banner gets exactly one of three listeners: the external callback for
                // type 3, the logged-in router, or the logged-out router.
                if (type == 3) {
                    ivBannerService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBannerClick.bannerClick(banner);
                        }
                    });
                } else if (isLogin) {
                    // The activity is captured when initView runs, and the listener uses it for
                    // the analytics event and for openMMLink.
                    Activity activity = getActivity();
                    ivBannerService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appPref.setInt("popCount", 2);
                            JSONObject jsonBanner = ((JSONObject) banner);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", jsonBanner.optInt("id"));

                            appUtils.logEvent(activity, "home_banner_click", bundle);
                            // Only the logged-in path records the campaign name before routing.
                            appPref.setPackageCampaign("Banner trang chủ");
                            String jsonString = "";
                            // When the "screen" key is present it wins even if its value is empty,
                            // and "deepLink" is then not read at all.
                            if (jsonBanner.has("screen"))
                                jsonString = jsonBanner.optString("screen");
                            else
                                jsonString = jsonBanner.optString("deepLink");

                            // With no link text, routing falls back to the integer "function"
                            // field. A missing field reads as 0, which matches no case in
                            // bannerFunction, so the tap then does nothing.
                            if (jsonString == null || jsonString.isEmpty()) {
                                int action = jsonBanner.optInt("function");

                                bannerFunction(action, jsonBanner);

                            } else {
                                appUtils.openMMLink(activity, appPref, jsonString);

                            }


                        }
                    });
                } else {
                    // The logged-out router logs the same click event but does not set the
                    // campaign name.
                    ivBannerService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appPref.setInt("popCount", 2);

                            JSONObject jsonBanner = ((JSONObject) banner);

                            Bundle bundle = new Bundle();
                            bundle.putInt("id", jsonBanner.optInt("id"));
                            appUtils.logEvent(_mActivity, "home_banner_click", bundle);


                            String jsonString = "";
                            if (jsonBanner.has("screen"))
                                jsonString = jsonBanner.optString("screen");
                            else
                                jsonString = jsonBanner.optString("deepLink");
                            if (jsonString == null || jsonString.isEmpty()) {
                                int action = jsonBanner.optInt("function");

                                // Here functions 2, 3, 4, 7 and 8 open LoginActivity instead of
                                // their feature screens. Function 1 opens recharge with the
                                // no-argument factory, and 6 or any unlisted value does nothing.
                                switch (action) {
                                    case 1: { // Chức năng nạp tiền
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                        break;
                                    }
                                    case 2: {
                                        startActivity(new Intent(_mActivity, LoginActivity.class));
                                        break;
                                    }
                                    case 3: {
                                        startActivity(new Intent(_mActivity, LoginActivity.class));
                                        break;
                                    }
                                    case 4: {
                                        startActivity(new Intent(_mActivity, LoginActivity.class));
                                        break;
                                    }

                                    case 5: {
                                        try {
                                            String url = jsonBanner.optString("link");

                                            // TH01: Link Mời Bạn Cùng Trải Nghiệm
                                            if (url.contains("share.example")) {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                                            } else {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                startActivity(intent);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }

                                    case 7: {
                                        startActivity(new Intent(_mActivity, LoginActivity.class));
                                        break;
                                    }

                                    case 8: {
                                        startActivity(new Intent(_mActivity, LoginActivity.class));
                                        break;
                                    }

                                    case 9: {
                                        try {
                                            // If "post" is missing, jsonPost is null and the
                                            // NullPointerException is caught and logged, so the
                                            // tap does nothing.
                                            JSONObject jsonPost = jsonBanner.optJSONObject("post");
                                            // The Vietnamese fields are used when the native
                                            // language is "vi", and the English ones ("titleEn",
                                            // "contentEn") otherwise.
                                            String titleShow = appPref.getNativeLanguage().equals("vi") ? jsonPost.optString("title") : jsonPost.optString("titleEn");
                                            String contentShow = jsonPost.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleShow, contentShow)));

                                        } catch (Exception ex) {
                                            Logger.e(ex.toString());
                                        }

                                    }
                                    break;
                                    case 10: {
                                        try {
                                            String title = jsonBanner.optString("title");
                                            String offer_code = jsonBanner.optString("partner_id");
                                            // The partner id goes to the web view with a
                                            // "partnerId_" prefix in place of HTML content. For
                                            // example, a partner_id of 42 gives "partnerId_42".
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, "partnerId_" + offer_code)));

                                        } catch (Exception ex) {
                                            Logger.e(ex.toString());
                                        }

                                    }
                                    break;

                                }

                            } else {
                                appUtils.openMMLink(_mActivity, appPref, jsonString);

                            }
                        }
                    });
                }
            } else if (banner instanceof Service) {
                if (this.getResources().getBoolean(R.bool.isTablet)) {
                    ivBannerService.setPadding(appUtils.dpToPx(context, 80), 0, appUtils.dpToPx(context, 80), 0);
                    int screenHeight = appUtils.dpToPx(context, 250);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
                    params.setMargins(0, appUtils.dpToPx(context, 15), 0, 0);
                    ivBannerService.setLayoutParams(params);
                }
                // No placeholder or error drawable is set, so a failed load leaves the image
                // empty.
                Glide.with(this).load(((Service) banner).getBanner())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(ivBannerService);
                ivBannerService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            appPref.setPackageCampaign("Banner dịch vụ");
                            Bundle bundle = new Bundle();
                            bundle.putString("id", String.valueOf(((Service) banner).getId()));
                            // An empty stored phone number counts as not logged in and picks the
                            // no_login event name. The same check is made for promotions.
                            if (appPref.getPhoneNumber().isEmpty()) {
                                appUtils.logEvent(context, "service_banner_click_no_login", bundle);
                            } else {
                                appUtils.logEvent(context, "service_banner_click", bundle);
                            }

                            // The detail screen opens through an activity-scoped event bus post,
                            // with 0 as its second argument.
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(((Service) banner), 0)));


                        } catch (Exception ex) {
                            Logger.e(ex.toString());
                        }
                    }
                });

            } else if (banner instanceof String) {
                // A plain String banner is an image address only and gets no click listener.
                Glide.with(this).load(((String) banner))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(ivBannerService);

            } else if (banner instanceof Promotion) {
                Glide.with(this)
                        .load(((Promotion) banner).getImageCover())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(ivBannerService);
                ivBannerService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", String.valueOf(((Promotion) banner).getId()));
                            if (appPref.getPhoneNumber().isEmpty()) {
                                appUtils.logEvent(context, "loyalty_banner_click_no_login", bundle);
                            } else {
                                appUtils.logEvent(context, "loyalty_banner_click", bundle);
                            }

                            // The promotion id is passed as the "promotionId" extra, the same key
                            // bannerFunction uses for function 3.
                            Intent detailIntent = new Intent(_mActivity, PromoActivity.class);
                            detailIntent.putExtra("promotionId", ((Promotion) banner).getId());
                            startActivity(detailIntent);
                        } catch (Exception ex) {
                            Logger.e(ex.toString());
                        }

                    }
                });
            }
        }
    }

    /**
     * Routes a logged-in JSON banner tap by its function code. Most cases post a
     * StartFragmentEvent to the activity's event bus, and functions 3 and 5 start activities
     * directly. Codes 6, 0 and any unlisted value do nothing.
     */
    private void bannerFunction(int action, JSONObject jsonBanner) {

        Activity activity = getActivity();
        switch (action) {
            case 1: { // Chức năng nạp tiền
                // Unlike the logged-out path, the recharge screen is opened with the argument 2.
                EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(RechargeFragment.newInstance(2)));
                break;
            }

            case 2: { // Chức năng sự kiện vé
                // "eventInfo" holds the ticket as JSON text, and Gson maps it onto a Ticket
                // object.
                Ticket t = new Gson().fromJson(jsonBanner.optString("eventInfo"), Ticket.class);
                EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(TicketFragment.newInstance(t)));
                break;
            }
            case 3: { // Ưu đãi từ đối tác
                Intent intent = new Intent(activity, PromoActivity.class);
                // A missing "promotion_id" is sent as 0.
                intent.putExtra("promotionId", jsonBanner.optInt("promotion_id"));
                activity.startActivity(intent);
                break;
            }

            case 4: {
                EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                break;
            }

            case 5: {
                String url = jsonBanner.optString("link");

                // An empty or missing link ends the method without opening anything.
                if (TextUtils.isEmpty(url)) return;

                // TH01: Link Mời Bạn Cùng Trải Nghiệm
                if (url.contains("share.example")) {
                    EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        // Only ActivityNotFoundException is caught, so a link that no app can open
                        // is logged instead of crashing.
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Logger.e(ex.toString());
                    }
                }
                break;
            }

            case 7: { // Feedback
                EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                break;
            }

            case 8: {

                JSONObject jsonCtkm = jsonBanner.optJSONObject("ctkm");

                // A "ctkm" object of type 11 leads to the gift screen. Everything else, including
                // a missing "ctkm", falls to the soccer screens.
                if ((jsonCtkm != null) && (jsonCtkm.optInt("type") == 11)) {

                    // Android's optString returns the text "null" for a JSON null, so a null id
                    // shows the server's errMsg as a toast.
                    if (jsonCtkm.optString("id") == null || jsonCtkm.optString("id").equals("null")) {
                        Toast.makeText(activity, jsonCtkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                    } else {
                        // The whole "ctkm" object is parsed again by Gson into a Ctkm and passed
                        // with its id.
                        EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(GiftFragment.newInstance(
                                jsonCtkm.optString("id"),
                                new Gson().fromJson(jsonBanner.optString("ctkm"), new TypeToken<Ctkm>() {
                                }.getType())
                        )));
                    }

                } else {
                    // The prediction screen opens only after the soccer terms flag is set;
                    // otherwise the terms screen opens first.
                    if (appPref.getIsTermSoccer()) {
                        EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                    } else {
                        EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(TermsFragment.newInstance(0)));
                    }

                }

                break;
            }

            case 9: { // Mở webview bằng content bài viết
                try {
                    // This is the same language choice as the logged-out router, and a missing
                    // "post" is caught the same way.
                    JSONObject jsonPost = jsonBanner.optJSONObject("post");
                    String titleShow = appPref.getNativeLanguage().equals("vi") ? jsonPost.optString("title") : jsonPost.optString("titleEn");
                    String contentShow = jsonPost.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                    EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleShow, contentShow)));

                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }

            }
            break;
            case 10: { // Mở webview bằng content partnerId

                try {
                    String title = jsonBanner.optString("title");
                    String offer_code = jsonBanner.optString("partner_id");
                    EventBusActivityScope.getDefault(activity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, "partnerId_" + offer_code)));

                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }

            }
            break;

        }
    }

    /**
     * Implemented by the host that builds type 3 pages; it receives the same banner object the
     * page renders.
     */
    public interface OnBannerClick {
        void bannerClick(Object banner);
    }
}
