package vms.com.vn.mymobi.fragments.home;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.an.biometric.BiometricCallback;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;
import com.zhpan.indicator.IndicatorView;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.adapters.ComboPackageAdapter;
import vms.com.vn.mymobi.adapters.DealAdapter;
import vms.com.vn.mymobi.adapters.DetailsAccountAdapter;
import vms.com.vn.mymobi.adapters.HomeUtilityAdapter;
import vms.com.vn.mymobi.adapters.PagerSimilarContactAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.adapters.PagerSliderCustomAdapter;
import vms.com.vn.mymobi.adapters.UtilitiesAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.entity.DetailsAccount;
import vms.com.vn.mymobi.entity.HomeUtilities;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.PackagePromotionAccount;
import vms.com.vn.mymobi.entity.Phone;
import vms.com.vn.mymobi.entity.UtilitiesV4;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.home.utilities.RoamingBottomSheetFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimInfoFragment;
import vms.com.vn.mymobi.fragments.more.esim.EsimInstallFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.mobifiber.MobifiberFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.more.utilities.RegisterSalePointFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SellPackageFragment;
import vms.com.vn.mymobi.fragments.pack.v4.DataTransferFragment;

/**
 * Home screen fragment for tablet layouts.
 */
public class HomeTabletV4Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener,
        BiometricCallback {

    @BindView(R.id.llHomeUtilities)
    LinearLayout llHomeUtilities;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvMsgCharge)
    TextView tvMsgCharge;
    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvMobiCallDebt)
    TextView tvMobiCallDebt;
    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;
    @BindView(R.id.tvMsgDebt)
    TextView tvMsgDebt;
    @BindView(R.id.tvMsgTopup)
    TextView tvMsgTopup;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.llOtherCall)
    LinearLayout llOtherCall;
    @BindView(R.id.ivLoyalty)
    AppCompatImageView ivLoyalty;
    @BindView(R.id.tvLoyaltyType)
    TextView tvLoyaltyType;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.rlLoyalty)
    RelativeLayout rlLoyalty;
    @BindView(R.id.ivBannerLoyalty)
    ImageView ivBannerLoyalty;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvCardNO)
    TextView tvCardNO;
    @BindView(R.id.tvCardExipre)
    TextView tvCardExipre;
    @BindView(R.id.ivCardLoyalty)
    ImageView ivCardLoyalty;
    @BindView(R.id.rlSliderBannerHome)
    ViewPager rlSliderBannerHome;
    @BindView(R.id.indicatorViewBannerHome)
    IndicatorView indicatorViewBannerHome;
    @BindView(R.id.rvDetailsMoneyAccount)
    RecyclerView rvDetailsMoneyAccount;
    @BindView(R.id.layoutJoinKNDL)
    LinearLayout layoutJoinKNDL;
    @BindView(R.id.rlNoCard)
    RelativeLayout rlNoCard;
    @BindView(R.id.rvCare)
    RecyclerView rvCare;
    @BindView(R.id.tvMsgCare)
    TextView tvMsgCare;
    @BindView(R.id.rlViewPager)
    ViewPager2 rlViewPager;
    @BindView(R.id.imageSlider)
    SliderLayout imageSlider;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.viewPagerDealHome)
    ViewPager viewPagerDealHome;
    @BindView(R.id.indicatorViewDealHome)
    IndicatorView indicatorViewDealHome;
    @BindView(R.id.tvLabelUtilities)
    TextView tvLabelUtilities;
    @BindView(R.id.tvNumberHome)
    TextView tvNumberHome;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUnreadCount)
    TextView tvUnreadCount;
    @BindView(R.id.tvMsgSeeMoreData)
    TextView tvMsgSeeMoreData;
    private String titleWebSSO = "";
    /**
     * Order matters: balance rows come first and the MyPoint row is appended last, which the
     * mypoint force-update case relies on.
     */
    List<Object> detailsAccounts = new ArrayList<>();
    DetailsAccountAdapter detailsAccountAdapter;
    private Dialog dialog;
    private Signature signature;
    private BottomDialog bottomDialog;
    private ImageView ivUpdateRefresh;
    private int isCheckOtp;
    private List<Object> listUtilities = new ArrayList<>();
    private List<Object> listUtilitiesAll = new ArrayList<>();
    private JSONArray arrayBanner;
    private PagerSliderBannerAdapter adapterSliderUtilities;
    /**
     * This field is static, so the banner timer is shared by every instance of this fragment.
     */
    private static Timer timerBanner;
    private List<DataPackage> listDataInfo = new ArrayList<>();
    private List<DataPackage> listDataSps = new ArrayList<>();
    private List<Package> listIntroPack = new ArrayList<>();
    private List<PackageInfo> listPackageInfo = new ArrayList<>();
    private ComboPackageAdapter comboPackageAdapter;
    private Package selectedPackage;
    /**
     * When false, most error toasts are suppressed, and some cases then go on with data despite
     * the errors.
     */
    private boolean isShowToast = true;
    private String invitePhoneNumber;
    PagerSliderCustomAdapter adapter;
    Handler handler;
    private JSONArray listMicrositeHot;
    private String textConfirm = "";

    private ActivityResultLauncher<Intent> mStartForResult;
    private String jsonProfileInfo;
    private String packageCodeCancel;
    private VoucherDiscount voucherDiscountSelected;
    private HomeUtilityAdapter promoGroupAdapter;
    private Package packageIntro;
    private UtilitiesAdapter utilitiesAdapterHome;


    /**
     * Single response callback for every request this fragment starts. Each case parses its own
     * payload, and each case has its own try/catch, so a malformed payload in one case does not
     * affect the others. The outer catch only logs.
     */
    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        super.onResponse(jsonObject, url);
        try {
            // The loading indicator is dismissed for every response before dispatch, so no case
            // below needs to dismiss it itself.
            hudLoading.dismiss();
            // The global error toast skips the URLs listed here, which handle their own errors or
            // stay silent. Every other response that carries an "errors" array shows the first
            // message before its case runs.
            if (jsonObject.optJSONArray("errors") != null
                    && !url.equals("https://api.carrier.example/api/others/recent-customer")
                    && !url.equals("https://api.carrier.example/api/package/cancel")
                    && !url.equals("https://api.carrier.example/api/package/share-package")
                    && !url.equals("https://api.carrier.example/api/others/content-popup")
            )
                Toast.makeText(_mActivity, jsonObject.getJSONArray("errors").getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
            // Dispatch is an exact string match on the request URL. A URL that differs in any
            // character, such as a trailing slash or a query string, falls through with no
            // handling.
            switch (url) {
                case "https://api.carrier.example/api/package/hot":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            listPackageHot.clear();
                            Gson gson = new Gson();
                            String json = jsonObject.optString("data");
                            Type listType = new TypeToken<List<Package>>() {
                            }.getType();
                            listPackageHot.addAll(gson.fromJson(json, listType));
                            Log.e("List package hot", listPackageHot.toString());
                            // An empty hot list hides the pager. A non-empty list rebuilds it from
                            // listPackageHot.
                            if (listPackageHot.size() > 0) {
                                initPackageList((List) listPackageHot, 6);
                            } else rlViewPager.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/package/cancel":
                    try {
                        // A false or missing "data" shows nothing, so a failed cancel gives no
                        // feedback here. The URL is in the global toast exclusion list.
                        if (jsonObject.optBoolean("data")) {
                            String messageSub = String.format(context.getString(R.string.package_cancel_msg_success), cancelPackageCode, appPref.getPhoneNumber());
                            SpannableString spannableContent = new SpannableString(messageSub);
                            spannableContent = appUtils.getSpannableColor(spannableContent, messageSub, cancelPackageCode, Color.BLACK);
                            spannableContent = appUtils.getSpannableColor(spannableContent, messageSub, appPref.getPhoneNumber(), Color.BLACK);
                            appUtils.showSuccessConfirmDialog(HomeTabletV4Fragment.this, getFragmentManager(), "Hủy gói cước", "Hủy gói cước thành công", R.drawable.img_cancel_failure, spannableContent);
                            // The cached package data is marked stale before loadData, so the
                            // reload fetches fresh values.
                            apiMyMobifone.forceUpdate("package");
                            loadData();

                            Bundle bundle = new Bundle();
                            bundle.putString("package_code", cancelPackageCode);
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "package_unsubscribe_result", bundle);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/block/list":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            listMicrositeHot = jsonObject.optJSONArray("data");
                            DealAdapter.OnClickListener callback = new DealAdapter.OnClickListener() {

                                @Override
                                public void onItemClick(Object model) {
                                    try {
                                        if (!(model instanceof DealV4)) return;
                                        DealV4 dealV4 = (DealV4) model;

                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", dealV4.getId());
                                        appUtils.logEvent(_mActivity, "home_hot_microsite_click", bundle);

                                        String deepLink = dealV4.getDeepLink();
                                        // The click is logged before this check, so items with no
                                        // deep link still count as clicks.
                                        if (deepLink == null || deepLink.isEmpty()) return;
                                        appUtils.openMMLink(_mActivity, appPref, deepLink);
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                }

                                @Override
                                public void handleInAppEvent(JSONObject jsonObject) {
                                    DealV4 dealV4 = new Gson().fromJson(String.valueOf(jsonObject), new TypeToken<DealV4>() {
                                    }.getType());
                                    switch (dealV4.getAction_app()) {
                                        case "nap_tien":
                                            // The Vietnamese title is used only when the native
                                            // language is exactly "vi". Every other language gets
                                            // the English title.
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance(appPref.getNativeLanguage().equals("vi") ? dealV4.getTitle() : dealV4.getTitleEn())));
                                            break;
                                        case "danh_gia":
                                            appUtils.logEvent(_mActivity, "more_rate", null);

                                            String packageName = _mActivity.getPackageName();
                                            try {
                                                // When no app handles the market: scheme, the web
                                                // store page opens instead.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                            }
                                            break;
                                        case "gioi_thieu_ban":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                                            break;
                                        case "mobifiber":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(MobifiberFragment.newInstance()));
                                            break;
                                        case "cskh":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(CustomerCareFragment.newInstance()));
                                            break;
                                        case "chuyen_tien":
                                            // Type 2 numbers get a toast instead of the transfer
                                            // screen.
                                            if (appPref.getTypePhone() == 2) {
                                                Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                                            } else
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                                            break;
                                        case "next_card_1":
                                            Toast.makeText(context, "Hello Next Card", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "customer_info":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                                            break;
                                        case "diem_giao_dich":
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                                            break;
                                        case "ctkm":
                                            // popCount is set to 2 before the gift screen opens.
                                            appPref.setInt("popCount", 2);
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                            break;
                                        case "hoa_mang":
                                            startActivity(new Intent(_mActivity, HoaMang2Activity.class));
                                            break;
                                        case "chon_so":
                                            startActivity(new Intent(_mActivity, BuySimActivity.class));
                                            break;
                                        case "international_roaming":
                                            RoamingBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading).show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                    }
                                    // This runs after the switch for every action. The switch has
                                    // no default, so any unmatched action that contains
                                    // "package_id" is opened as a link.
                                    if (dealV4.getAction_app().contains("package_id")) {
                                        appUtils.openMMLink(_mActivity, appPref, dealV4.getAction_app());
                                    }
                                }
                            };

                            // At most 6 microsite items are shown. For example, 10 items keep the
                            // first 6. With 6 or fewer the original array is passed as is, and an
                            // empty list leaves the section untouched.
                            if (listMicrositeHot.length() > 0) {
                                JSONArray arrayFilter = new JSONArray();
                                if (listMicrositeHot.length() > 6) {
                                    for (int i = 0; i < 6; i++) {
                                        arrayFilter.put(listMicrositeHot.get(i));
                                    }
                                } else arrayFilter = listMicrositeHot;
                                initMicrositeHot(arrayFilter, callback, 3);
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/config-utilities/list":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            // The list is cleared before adding, so repeated responses replace the
                            // items instead of duplicating them.
                            listUtilitiesHome.clear();
                            Gson gson = new Gson();
                            String json = jsonObject.getString("data");
                            Type listType = new TypeToken<List<UtilitiesV4>>() {
                            }.getType();
                            List<UtilitiesV4> listUtilities = gson.fromJson(json, listType);
                            listUtilitiesHome.addAll(listUtilities);
                            utilitiesAdapterHome.notifyDataSetChanged();
                            Log.d("Utilities", listUtilities.toString());
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/sso/get-link-webview":
                    // Navigation is skipped only when there are errors and toasts are on. With
                    // toasts off, the web view opens even on an error.
                    if (!(jsonObject.optJSONArray("errors") != null && isShowToast)) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleWebSSO, jsonObject.optString("data"))));
                    }
                    break;
                case "https://api.carrier.example/api/firebase/get-sub-topics":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            JSONObject jObject = jsonObject.optJSONObject("data");
                            // Every key under "data" becomes a Firebase user property with its
                            // string value. A missing "data" object throws and is only logged.
                            for (Iterator<String> iter = jObject.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                FirebaseAnalytics.getInstance(_mActivity).setUserProperty(key, jObject.getString(key));
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/c2c/customer-sell-check":
                    try {
                        // A missing "data" object throws, is logged, and no screen opens.
                        if (jsonObject.optJSONObject("data").optBoolean("result"))
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SellPackageFragment.newInstance((jsonObject.toString()))));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RegisterSalePointFragment.newInstance()));
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/data/renew":
                    try {
                        if (jsonObject.optBoolean("data")) {
                            if (isShowToast)
                                Toast.makeText(_mActivity, context.getString(R.string.renew_data_success), Toast.LENGTH_SHORT).show();
                            loadData();
                        }
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        if (arrayError != null && isShowToast)
                            Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/package/check":
                case "https://api.carrier.example/api/data/check":
                    try {
                        // packageIntro must be set before either check request. package/check then
                        // opens the bottom dialog in mode 1, and data/check registers straight
                        // away.
                        packageIntro.setNeedConfirm(jsonObject.optJSONObject("data").optInt("needConfirm"));
                        packageIntro.setCancelOld(jsonObject.optJSONObject("data").optInt("cancelOld"));
                        packageIntro.setOldPackageCode(jsonObject.optJSONObject("data").optString("oldPackageCode"));
                        // Vouchers from the previous check are cleared before the new list is
                        // added.
                        listVoucher.clear();
                        Type voucherType = new TypeToken<List<VoucherDiscount>>() {
                        }.getType();
                        List<VoucherDiscount> vouchers = new Gson().fromJson(jsonObject.optJSONObject("data").optString("vouchers"), voucherType);
                        listVoucher.addAll(vouchers);
                        if (url.equals("https://api.carrier.example/api/package/check"))
                            openBottomDialog(1, packageIntro);
                        else
                            registerData(packageIntro);
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/data/register":
                    try {
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        if (arrayError != null && isShowToast)
                            Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(_mActivity, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/package/register":
                    try {
                        if (jsonObject.optJSONArray("errors") != null && isShowToast) {
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure,
                                    new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message")));
                        } else {
                            SpannableString mSpannableContent = new SpannableString(jsonObject.optString("message"));
                            appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success), R.drawable.img_success_temp, mSpannableContent);
                            apiMyMobifone.forceUpdate("package");
                            loadData();
                        }
                        // The survey is shown after both a failed and a successful registration.
                        appUtils.showSurvey(_mActivity, appPref, appPref.getString("ExampleSurvey_InterceptID2"));
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/force-update":
                    try {
                        // The refresh icon stops spinning whatever the result. Packages are
                        // fetched again only when the force update succeeded.
                        if (ivUpdateRefresh != null)
                            ivUpdateRefresh.clearAnimation();
                        if (jsonObject.optBoolean("data"))
                            this.apiMyMobifone.getDataPackage();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/utilitiesbanner/get-list":
                    try {
                        listUtilities.clear();
                        Type listType = new TypeToken<List<HomeUtilities>>() {
                        }.getType();
                        List list = new Gson().fromJson(jsonObject.getString("data"), listType);
                        // listUtilitiesAll is appended to here and never cleared, so it holds the
                        // items from every response received.
                        listUtilitiesAll.addAll(list);
                        // At most 8 utilities go to the pager. For example, 12 items show 8, while
                        // listUtilitiesAll receives all 12.
                        if (list.size() > 8) {
                            for (int i = 0; i < 8; i++) {
                                listUtilities.add(list.get(i));
                            }
                        } else listUtilities.addAll(list);
                        if (listUtilities.size() > 0) {
                            viewPagerDealHome.setVisibility(View.GONE);
                            indicatorViewDealHome.setVisibility(View.GONE);
                            tvLabelUtilities.setVisibility(View.VISIBLE);
                            tvLabelUtilities.setText(context.getString(R.string.loyalty_deals));
                            llHomeUtilities.setVisibility(View.VISIBLE);
                            utilitiesAdapterHome.notifyDataSetChanged();
                            HomeUtilityAdapter.OnClickListener utilityListener = new HomeUtilityAdapter.OnClickListener() {
                                @Override
                                public void onItemClick(HomeUtilities utilities) {
                                    openMMLink(utilities.getLink());
                                }
                            };
                            PagerSimilarContactAdapter pagerAdapter = new PagerSimilarContactAdapter(getChildFragmentManager(), (ArrayList) listUtilities, "service", context, utilityListener);
                            viewPagerDealHome.setAdapter(pagerAdapter);
                            indicatorViewDealHome.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                                    .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                    .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                    .setSlideMode(3)
                                    .setIndicatorStyle(4)
                                    .setupWithViewPager(viewPagerDealHome);
                            promoGroupAdapter.notifyDataSetChanged();
                        } else {
                            viewPagerDealHome.setVisibility(View.GONE);
                            tvLabelUtilities.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // ignored: the utilities section keeps its previous state
                    }
                    break;
                case "https://api.carrier.example/api/notification/unreadcount":
                    try {
                        if (jsonObject.optJSONArray("errors") != null && isShowToast)
                            Toast.makeText(_mActivity, jsonObject.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        else {
                            int totalCount = jsonObject.optInt("data");
                            if (totalCount > 0) {
                                tvUnreadCount.setVisibility(View.VISIBLE);
                                tvUnreadCount.setText(String.valueOf(totalCount));
                            } else
                                tvUnreadCount.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/getprofile":
                    // These requests are sent before the profile is parsed, including on an error
                    // response. The callback is then set back to this fragment so their responses
                    // arrive here.
                    this.apiMyMobifone.getDataPackage();
                    this.apiMyMobifone.getCountUnreadNoti();
                    this.apiMyMobifone.setCallBack(this);
                    try {
                        JSONArray arrayError = jsonObject.optJSONArray("errors");

                        if (arrayError == null) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            jsonProfileInfo = array.toString();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(0);
                                appPref.setTypeSim(object.optString("title"));
                                //parent type = 1 trả trước
                                if (object.optInt("type") == 1) {
                                    appPref.setTotalBalance(object.optInt("balance"));
                                    appPref.setBlance(object.optInt("balance"));
                                    // hash_Set holds the string resource ids of rows already
                                    // added. Repeated profile responses therefore do not add the
                                    // same row twice.
                                    if (!hash_Set.contains(R.string.home_charge_temple)) {
                                        detailsAccountAdapter = new DetailsAccountAdapter(_mActivity, detailsAccounts);
                                        detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_charge_temple), appUtils.formatNumber(appPref.getTotalBalance())
                                                + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                        detailsAccountAdapter.notifyDataSetChanged();
                                        hash_Set.add(R.string.home_charge_temple);
                                    }

                                    // The animator counts from 0 up to the balance over 600 ms.
                                    // The plain setText below shows the final value at once, and
                                    // the animator's frames then overwrite it until they reach the
                                    // same value.
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, appPref.getTotalBalance());
                                    valueAnimator.setDuration(600);
                                    valueAnimator.addUpdateListener(animation -> {
                                        int animatedValueTemp = (int) animation.getAnimatedValue();
                                        String formatMoney = appUtils.formatNumber(animatedValueTemp) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ");
                                        tvCharge.setText(appUtils.formatBalance(formatMoney, appPref.getNativeLanguage().equals("en") ? "d" : "đ"));
                                    });
                                    valueAnimator.start();

                                    String numFormat = appUtils.formatNumber(object.getInt("balance")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ");
                                    // This reads "balance" again from the response rather than the
                                    // stored total. Both come from the same field of the same
                                    // object.
                                    tvCharge.setText(appUtils.formatBalance(numFormat, appPref.getNativeLanguage().equals("en") ? "d" : "đ"));

                                    //if child type = 2 trả sau
                                    if (appPref.getTypePhone() == 2) {
                                        tvMsgCharge.setText(String.format(context.getString(R.string.home_charge_temp), object.getString("period")));
                                        tvMsgMobiCall.setVisibility(View.GONE);
                                        tvMobiCall.setVisibility(View.GONE);
                                        tvMobiCallDebt.setVisibility(View.VISIBLE);
                                        tvMsgDebt.setVisibility(View.VISIBLE);
                                        tvMsgDebt.setText(context.getString(R.string.home_charge_debt));
                                        llOtherCall.setVisibility(View.GONE);
                                        viewLine.setVisibility(View.GONE);
                                        appPref.setTotalDebt(object.getInt("totalDebt"));
                                        if (!hash_Set.contains(R.string.home_charge_debt)) {
                                            detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_charge_debt), appUtils.formatNumber(object.getInt("totalDebt")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            detailsAccountAdapter.notifyDataSetChanged();
                                            hash_Set.add(R.string.home_charge_debt);
                                        }

                                        valueAnimator = ValueAnimator.ofInt(0, object.getInt("totalDebt"));
                                        valueAnimator.setDuration(600);
                                        valueAnimator.addUpdateListener(animation -> {
                                            int animatedValueTemp = (int) animation.getAnimatedValue();
                                            tvMobiCallDebt.setText(appUtils.formatNumber(animatedValueTemp) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                                        });
                                        valueAnimator.start();

                                        tvMsgTopup.setText(context.getString(R.string.msg_payment));
                                    } else {//if child type = 1 trả trước
                                        tvMsgMobiCall.setVisibility(View.VISIBLE);
                                        tvMobiCall.setVisibility(View.VISIBLE);
                                        tvMsgDebt.setVisibility(View.GONE);
                                        tvMobiCallDebt.setVisibility(View.GONE);


                                        tvMsgMobiCall.setText(context.getString(R.string.home_mobifone_promotion));
                                        tvMsgOtherCall.setText(context.getString(R.string.home_other_promotion));
                                        // In the prepaid branch the rows are rebuilt from scratch.
                                        // Both hash_Set and detailsAccounts are cleared, so the
                                        // row added above is dropped. The order becomes main
                                        // balance, network promotion, other promotion, and a
                                        // MyPoint row added later lands after them.
                                        detailsAccountAdapter = new DetailsAccountAdapter(_mActivity, detailsAccounts);
                                        hash_Set.clear();
                                        detailsAccounts.clear();
                                        if (!hash_Set.contains(R.string.home_main_balance)) {
                                            detailsAccountAdapter = new DetailsAccountAdapter(_mActivity, detailsAccounts);
                                            detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_main_balance), appUtils.formatNumber(appPref.getTotalBalance()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            detailsAccountAdapter.notifyDataSetChanged();
                                            hash_Set.add(R.string.home_main_balance);
                                        }
                                        if (!hash_Set.contains(R.string.home_mobifone_promotion)) {
                                            appPref.setTotalNetwork(object.getInt("networkAccount"));
                                            detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_mobifone_promotion), appUtils.formatNumber(object.getInt("networkAccount")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            hash_Set.add(R.string.home_mobifone_promotion);
                                        }
                                        if (!hash_Set.contains(R.string.home_other_promotion)) {
                                            appPref.setTotalOther(object.getInt("othersAccount"));
                                            detailsAccounts.add(new DetailsAccount(context.getString(R.string.home_other_promotion), appUtils.formatNumber(object.getInt("othersAccount")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            hash_Set.add(R.string.home_other_promotion);
                                        }

                                        valueAnimator = ValueAnimator.ofInt(0, object.getInt("networkAccount"));
                                        valueAnimator.setDuration(600);
                                        valueAnimator.addUpdateListener(animation -> {
                                            int animatedValueTemp = (int) animation.getAnimatedValue();
                                            tvMobiCall.setText(appUtils.formatNumber(animatedValueTemp) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                                        });
                                        valueAnimator.start();

                                        valueAnimator = ValueAnimator.ofInt(0, object.getInt("othersAccount"));
                                        valueAnimator.setDuration(600);
                                        valueAnimator.addUpdateListener(animation -> {
                                            int animatedValueTemp = (int) animation.getAnimatedValue();
                                            tvOtherCall.setText(appUtils.formatNumber(animatedValueTemp) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                                        });
                                        valueAnimator.start();
                                    }

                                    // The adapter is attached only after every row for this
                                    // account type has been added, and the click listener is set
                                    // on that same adapter.
                                    detailsAccountAdapter.notifyDataSetChanged();
                                    rvDetailsMoneyAccount.setAdapter(detailsAccountAdapter);
                                    detailsAccountAdapter.setOnClickListener(new DetailsAccountAdapter.OnClickListener() {
                                        @Override
                                        public void onItemClick(Object object) {
                                            if (object instanceof DetailsAccount) {
                                                DetailsAccount detailsAccount = (DetailsAccount) object;
                                                // A "link now" row opens the linking sheet. A row
                                                // whose content contains "Điểm" does nothing on tap.
                                                // Every other row opens the profile screen with the
                                                // cached jsonProfileInfo.
                                                if (detailsAccount.getContent().equals(_mActivity.getString(R.string.text_linking_now))) {
                                                    LinkingMyPointBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading, HomeTabletV4Fragment.this).show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Voucher");
                                                } else {
                                                    if (!detailsAccount.getContent().contains("Điểm"))
                                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance(jsonProfileInfo)));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onReload() {
                                            apiMyMobifone.reloadMyPoint();
                                            apiMyMobifone.setCallBack(HomeTabletV4Fragment.this);
                                            hudLoading.show();
                                        }
                                    });

                                }
                            }
                        } else {
                            if (isShowToast)
                                Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/getphoneinfo":
                    // idNumber is cleared first, so a value left from an earlier number never
                    // survives. It is set again only when the response has the field.
                    appPref.setString("idNumber", "");
                    // On an error with toasts on, the block type resets to 0 and the rest is
                    // skipped.
                    if (jsonObject.optJSONArray("errors") != null && isShowToast) {
                        appPref.setTypeBlock(0);
                        break;
                    }
                    try {
                        appPref.setUserName(jsonObject.optJSONObject("data").optString("fullname"));

                        // The number is prefixed with "0" only when it does not already start with
                        // one. For example, "123" becomes "0123".
                        String mStrHello = String.format(context.getString(R.string.home_msg_hello), appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber());
                        // The stored user name replaces the phone greeting when it is at most 100
                        // characters. An empty name counts too.
                        mStrHello = appPref.getUserName().length() <= 100 ? appPref.getUserName() : mStrHello;
                        tvTitle.setText(mStrHello);
                        tvNumberHome.setText(String.format(context.getString(R.string.home_msg_hello), appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber()));

                        // vip is true whenever the key is present, whatever its value.
                        appPref.setBoolean("vip", jsonObject.optJSONObject("data").has("vip"));

                        String staTus = jsonObject.optJSONObject("data").optString("actStatus");
                        // The block type defaults to 0. Any status containing "2" gives 2, and
                        // exactly "01", "10" or "11" gives 1. These two sets never overlap.
                        appPref.setTypeBlock(0);
                        if (staTus != null) {
                            if (staTus.contains("2"))
                                appPref.setTypeBlock(2);
                            if (staTus.equals("01") || staTus.equals("10") || staTus.equals("11"))
                                appPref.setTypeBlock(1);
                        }
                        if (jsonObject.getJSONObject("data").has("idNumber"))
                            appPref.setString("idNumber", jsonObject.getJSONObject("data").optString("idNumber"));
                    } catch (Exception e) {
                        // ignored: the greeting keeps its previous text
                    }
                    break;
                case "https://api.carrier.example/api/user/getcardloyalty":
                    try {
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        if (arrayError == null) {
                            JSONObject body = jsonObject.getJSONObject("data");
                            int type = body.getInt("type");
                            appPref.setMemberType(type);
                            if (body.optString("point") == null) {
                                tvPoint.setText("--");
                                appPref.setPoint(0);
                            } else {
                                int point = body.optInt("point");
                                appPref.setPoint(point);
                                // A point value of 0, including a missing value read through
                                // optInt, shows "--".
                                if (point == 0) {
                                    tvPoint.setText("--");
                                } else {
                                    String pointStr = String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(point));
                                    tvPoint.setText(pointStr);
                                }

                            }
                            tvPoint.setVisibility(View.VISIBLE);
                            // Loyalty types 0 to 5 are handled. Any other type leaves the previous
                            // badge and banner in place. Type 0 hides the loyalty row and shows
                            // the join prompt.
                            switch (type) {
                                case 0:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_no));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_no);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_no);
                                    ivCardLoyalty.setVisibility(View.GONE);
                                    layoutJoinKNDL.setVisibility(View.VISIBLE);
                                    rlLoyalty.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_dong));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_dong);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_dong);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_bronze")).error(R.drawable.bg_card_dong).into(ivCardLoyalty);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_bac));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_bac);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_silver")).error(R.drawable.bg_card_silver).into(ivCardLoyalty);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_bac);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_titan));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_titan);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_silver")).error(R.drawable.card_titan2).into(ivCardLoyalty);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_titan);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_gold));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_vang);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_silver")).error(R.drawable.card_gold).into(ivCardLoyalty);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_vang);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    tvLoyaltyType.setText(context.getString(R.string.loyalty_kimcuong));
                                    ivBannerLoyalty.setImageResource(R.drawable.card_kimcuong);
                                    Glide.with(_mActivity).load(appPref.getString("image_card_silver")).error(R.drawable.card_dimond).into(ivCardLoyalty);
                                    ivLoyalty.setImageResource(R.drawable.ic_home_armorial_kimcuong);
                                    layoutJoinKNDL.setVisibility(View.GONE);
                                    rlLoyalty.setVisibility(View.VISIBLE);
                                    break;

                            }
                            String cardNo = body.optString("cardNO");
                            // The card is hidden when cardNO is empty, "0", or "o" in either case,
                            // or when cardExpire is missing or blank.
                            if (cardNo == null || cardNo.isEmpty() || cardNo.equals("0") || cardNo.toLowerCase().equals("o") || !body.has("cardExpire") || body.optString("cardExpire") == null || body.optString("cardExpire").trim().isEmpty()) {
                                rlCard.setVisibility(View.GONE);
                                rlNoCard.setVisibility(View.VISIBLE);
                            } else {
                                rlNoCard.setVisibility(View.GONE);
                                rlCard.setVisibility(View.VISIBLE);
                                // The card type is stored only when a card is actually shown.
                                appPref.setLoyaltyTypeCard(type);
                                if (body.has("cardName")){
                                    String card_name = body.getString("cardName");
                                    appPref.setUserName(card_name);
                                    // Names longer than 24 characters are cut to 23 characters
                                    // plus "...". For example, 30 characters become 26 on screen,
                                    // while 24 characters are kept whole.
                                    String mCardName = card_name.length() > 24 ? card_name.substring(0, 23) + "..." : card_name;
                                    tvTitle.setText(mCardName
                                            + "\n"
                                            + String.format(context.getString(R.string.home_msg_hello),
                                            appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber()));

                                    tvCardName.setText(body.getString("cardName")+" ");
                                }else tvCardName.setText(appPref.getUserName());
                                tvCardNO.setText(cardNo);

                                // An expiry containing the text "null" is shown as the indefinite
                                // string. Any other value is shown after "VALID THRU ".
                                if (body.has("cardExpire") && body.optString("cardExpire").contains("null")) {
                                    tvCardExipre.setText(context.getString(R.string.indefinite));
                                } else
                                    tvCardExipre.setText("VALID THRU " + body.optString("cardExpire"));
                            }

                        } else {
                            if (isShowToast)
                                Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/getpackageanddata":
                    try {
                        // && binds tighter than ||, so this reads as showCaseView && (typePhone ==
                        // 2 || (showCaseViewTransfer && typePhone == 1)).
                        if (appPref.getBoolean("isShowCaseView") && (appPref.getTypePhone() == 2 || appPref.getBoolean("isShowCaseViewTransfer") && appPref.getTypePhone() == 1))
                            this.apiMyMobifone.getIntroducePackage();
                        this.apiMyMobifone.getServiceScreen("");
                        this.apiMyMobifone.setCallBack(this);
                        // The lists are cleared before parsing. If the response has errors or
                        // parsing throws part way through, they stay empty or partly filled, and
                        // the block after the catch still renders them.
                        listDataInfo.clear();
                        listPackageInfo.clear();
                        packagePromotionAccountList.clear();
                        if (jsonObject.optJSONArray("errors") == null) {
                            JSONArray arrayData = jsonObject.optJSONObject("data").optJSONArray("data");
                            JSONArray arrayPackage = jsonObject.optJSONObject("data").optJSONArray("package");
                            // A missing data array is stored as "[]". In that branch the package
                            // array is not parsed either, and listPackageInfo stays empty.
                            if (arrayData == null) {
                                appPref.setDataInfo("[]");
                            } else {
                                appPref.setDataInfo(arrayData.toString());
                                for (int i = 0; i < arrayData.length(); i++) {
                                    JSONObject obj = arrayData.getJSONObject(i);
                                    DataPackage dataPackage = new DataPackage();
                                    dataPackage.setId(obj.optInt("id"));
                                    // getString, getInt and getBoolean throw on a missing field.
                                    // One bad entry stops the loop, keeps the entries parsed
                                    // before it, and jumps to the catch below.
                                    dataPackage.setDataName(obj.getString("dataName"));
                                    dataPackage.setDataCode(obj.getString("dataCode"));
                                    dataPackage.setDataTotal(obj.getInt("total"));
                                    dataPackage.setDataRemain(obj.getInt("remain"));
                                    dataPackage.setRegisterTime(obj.getString("registerTime"));
                                    dataPackage.setExpireTime(obj.getString("expireTime"));
                                    dataPackage.setUpdateTime(obj.getString("updateTime"));
                                    dataPackage.setPrimary(obj.getBoolean("isPrimary"));
                                    dataPackage.setNeedConfirm(obj.optInt("needConfirm"));
                                    dataPackage.setPackageType(obj.optInt("packageType"));
                                    dataPackage.setIsService(obj.optInt("isService"));
                                    dataPackage.setRoaming(obj.optBoolean("isRoaming"));
                                    listDataInfo.add(dataPackage);

                                }

                                for (int i = 0; i < arrayPackage.length(); i++) {
                                    JSONObject obj = arrayPackage.getJSONObject(i);
                                    PackageInfo packageInfo = new PackageInfo();
                                    packageInfo.setData(obj.optInt("data"));
                                    packageInfo.setPhone(obj.optString("phone"));
                                    packageInfo.setPackageName(obj.optString("packageName"));
                                    packageInfo.setPackageCode(obj.optString("packageCode"));
                                    packageInfo.setNetworkCall(obj.getInt("networkCall"));
                                    packageInfo.setNetworkCallRemain(obj.getInt("networkCallRemain"));
                                    packageInfo.setOthersCall(obj.getInt("othersCall"));
                                    packageInfo.setOthersCallRemain(obj.getInt("othersCallRemain"));
                                    packageInfo.setData(obj.getInt("data"));
                                    packageInfo.setDataRemain(obj.getInt("dataRemain"));
                                    packageInfo.setExpireTime(obj.optString("expireTime"));
                                    packageInfo.setUpdateTime(obj.optString("updateTime"));
                                    packageInfo.setPrice(obj.optString("price"));
                                    packageInfo.setIsEditAutoRenew(obj.optInt("isEditAutoRenew"));
                                    packageInfo.setAutoRenew(obj.optInt("autoRenew"));
                                    packageInfo.setIsAutoRenewApi(obj.optInt("isAutoRenewApi"));
                                    packageInfo.setNetworkCall(obj.optInt("networkCall"));
                                    packageInfo.setExpireTime(obj.optString("expireTime"));
                                    packageInfo.setNetworkSmsRemain(obj.optInt("networkSmsRemain"));
                                    packageInfo.setOthersSmsRemain(obj.optInt("othersSmsRemain"));
                                    packageInfo.setDataRm(obj.optInt("dataRm"));
                                    packageInfo.setDataRemainRm(obj.optInt("dataRemainRm"));
                                    listPackageInfo.add(packageInfo);


                                    JSONArray arrayPromotion = obj.optJSONArray("listPromotionAccount");
                                    if (arrayPromotion != null) {
                                        for (int j = 0; j < arrayPromotion.length(); j++) {
                                            JSONObject objChild = arrayPromotion.getJSONObject(j);
                                            // Only promotion accounts of type 3 are kept. Each one
                                            // carries the expire time of the package it belongs
                                            // to.
                                            if (objChild.optInt("type") == 3) {
                                                PackagePromotionAccount packagePromotionAccount = new PackagePromotionAccount(objChild.optString("title"), objChild.optString("remain"), objChild.optString("total"), objChild.optString("value"), objChild.optString("description"), objChild.optString("descriptionEn"), objChild.optInt("type"), objChild.optBoolean("isRoaming"), packageInfo.getExpireTime());
                                                packagePromotionAccountList.add(packagePromotionAccount);
                                            }
                                        }
                                    }
                                }
                                try {
                                    // If the data bottom sheet is open, it is rebuilt with the
                                    // fresh lists and its refresh icon stops spinning.
                                    if (bottomDialog != null && bottomDialog.isShow()) {
                                        ivUpdateRefresh.clearAnimation();
                                        clickSeeMoreData();
                                    }
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            }
                        } else {
                            if (isShowToast)
                                Toast.makeText(_mActivity, jsonObject.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    try {
                        // An empty result gets one placeholder DataPackage and one placeholder
                        // PackagePromotionAccount, so loadDataInfoView always has an item to draw.
                        // INVISIBLE keeps the "see more" space in the layout, while GONE drops it.
                        if (listDataInfo.size() < 1) {
                            listDataInfo.add(new DataPackage());
                            packagePromotionAccountList.add(new PackagePromotionAccount());
                            tvMsgSeeMoreData.setVisibility(View.INVISIBLE);
                        } else
                            tvMsgSeeMoreData.setVisibility(View.GONE);
                        loadDataInfoView();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/sps/get-list":
                    try {
                        listDataSps.clear();
                        JSONArray arraySps = jsonObject.optJSONArray("data");
                        // A missing "data" array throws and leaves listDataSps cleared.
                        for (int i = 0; i < arraySps.length(); i++) {
                            JSONObject obj = arraySps.optJSONObject(i);
                            DataPackage dataPackage = new DataPackage();
                            dataPackage.setDataName(obj.optString("serviceName"));
                            dataPackage.setDataCode(obj.optString("serviceName"));
                            dataPackage.setDataTotal(obj.optInt("total_amount"));
                            dataPackage.setDataRemain(obj.optInt("dataAmt"));
                            dataPackage.setRegisterTime(obj.optString("startDate"));
                            dataPackage.setExpireTime(obj.optString("expDate"));
                            listDataSps.add(dataPackage);
                        }
                        try {
                            if (bottomDialog != null && bottomDialog.isShow()) {
                                ivUpdateRefresh.clearAnimation();
                                clickSeeMoreData();
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/ctkm/responseinvitefriend":
                    try {
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        if (arrayError != null)
                            Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        else {
                            // The success toast and the stored status 2 apply only when there are
                            // no errors and "data" is false or missing.
                            if (jsonObject.optJSONArray("errors") == null && !jsonObject.optBoolean("data")) {
                                appPref.setInt("status_invite", 2);
                                Toast.makeText(_mActivity, context.getString(R.string.invite_msg_success), Toast.LENGTH_LONG).show();
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/ctkm/check-response-friend":

                    try {
                        // Status 0 means no invite response has been given, and only then is the
                        // invite dialog built. The status is stored whatever its value.
                        int statusInvite = jsonObject.optJSONObject("data").optInt("status");
                        appPref.setInt("status_invite", statusInvite);
                        if (statusInvite == 0) {
                            dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                            // The dialog cannot be dismissed with back or an outside tap. Only the
                            // close icon or a successful invite response closes it.
                            dialog.setCancelable(false);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_invite_friend);
                            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                            tvTitle.setText(context.getString(R.string.title_invite_friend));

                            EditText etPhoneInvite = dialog.findViewById(R.id.etPhone);
                            etPhoneInvite.setHint(context.getString(R.string.hint_enter_phone_invite));

                            Button btConfirm = dialog.findViewById(R.id.btConfirm);
                            btConfirm.setText(context.getString(R.string.confirm));
                            // Confirm starts disabled and is enabled only while validateMobile
                            // accepts the trimmed input.
                            btConfirm.setEnabled(false);
                            btConfirm.setBackgroundResource(R.drawable.btn_disable);
                            etPhoneInvite.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (appUtils.validateMobile(etPhoneInvite.getText().toString().trim())) {
                                        btConfirm.setEnabled(true);
                                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                    } else {
                                        btConfirm.setEnabled(false);
                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                    }
                                }
                            });
                            btConfirm.setOnClickListener(view -> {
                                hudLoading.show();
                                // The trimmed number is sent. The responseinvitefriend case closes
                                // this dialog through the shared dialog field.
                                apiMyMobifone.responseInviteFriend(etPhoneInvite.getText().toString().trim());
                            });
                            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialog.show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/introducepackage":
                    try {
                        // The friend check runs only when the invite popup flag is 1 and no invite
                        // status has been recorded yet, that is, the status is 0.
                        if (appPref.getInt("show_popup_invite_friend", 0) == 1 && appPref.getInt("status_invite", 0) == 0) {
                            apiMyMobifone.checkResponseFriend();
                        } else {
                            appPref.getBoolean("first_open_spam");
                        }
                        listIntroPack.clear();

                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        // The response is parsed when there are no errors, or when toasts are off.
                        // In the second case an error response is still read for data.
                        if (arrayError == null || !isShowToast) {
                            JSONObject objectData = jsonObject.optJSONObject("data");
                            // This return leaves onResponse entirely and skips the visibility
                            // update for rvCare and tvMsgCare further down.
                            if (objectData == null) return;
                            try {
                                JSONArray notifications = jsonObject.optJSONObject("data").optJSONArray("notification");
                                if (notifications != null) {
                                    for (int i = 0; i < notifications.length(); i++) {
                                        JSONObject notificationObj = notifications.getJSONObject(i);
                                        Package notification = new Package();
                                        notification.setId(notificationObj.optInt("notiId"));
                                        notification.setTitle(notificationObj.getString("title"));
                                        notification.setDesc(notificationObj.getString("description"));
                                        notification.setType(-1);
                                        // Each popup is recorded as "," + phone number +
                                        // notification id in one comma-joined preference string.
                                        // For example, phone "0123" and id 45 add ",012345". Only
                                        // notifications of type 3 show a popup, and a key already
                                        // in the string suppresses it.
                                        if (!appPref.getListNotiPopup().contains("," + appPref.getPhoneNumber() + notification.getId()) && notificationObj.optInt("type") == 3) {
                                            // The key is saved before the dialog is built. A popup
                                            // whose content fails to parse is still counted as
                                            // shown and is not tried again.
                                            appPref.setListNotiPopup(appPref.getListNotiPopup() + "," + appPref.getPhoneNumber() + notification.getId());
                                            Dialog dialog = new Dialog(_mActivity);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog_popup_km);
                                            // The banner is the src of the first img in the HTML
                                            // content. Content without an img throws here, and the
                                            // remaining notifications in this response are skipped
                                            // through the catch below.
                                            String linkImage = Jsoup.parse(notificationObj.getString("content")).select("img[src]").get(0).attr("src");
                                            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                                            tvTitle.setText(notification.getTitle());
                                            TextView tvContent = dialog.findViewById(R.id.tvContent);
                                            tvContent.setText(notification.getDesc());
                                            Glide.with(_mActivity).load(linkImage).into((ImageView) dialog.findViewById(R.id.ivBanner));
                                            Button btConfirm = dialog.findViewById(R.id.btConfirm);
                                            btConfirm.setText(context.getString(R.string.home_topup));
                                            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                                                dialog.dismiss();
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                            });
                                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                            dialog.show();
                                        }
                                        // Every notification goes into listIntroPack with type -1,
                                        // whether or not it showed a popup.
                                        listIntroPack.add(notification);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            JSONArray arrayPackage = jsonObject.optJSONObject("data").optJSONArray("intropackage");
                            if (arrayPackage != null) {
                                for (int i = 0; i < arrayPackage.length(); i++) {
                                    JSONObject object = arrayPackage.getJSONObject(i);
                                    Package pack = new Package();
                                    pack.setId(object.optInt("id"));
                                    pack.setTitle(object.optString("title"));
                                    pack.setCode(object.optString("code"));

                                    //kiem tra goi khong hển thị nếu đã đăng kí
                                    pack.setRegister(false);
                                    // An intro package is left out if its code matches any
                                    // registered package code or data code parsed from
                                    // getpackageanddata. That response must already have arrived
                                    // for the filter to apply.
                                    for (PackageInfo info : listPackageInfo) {
                                        if (info.getPackageCode().equals(pack.getCode()))
                                            pack.setRegister(true);
                                    }
                                    for (DataPackage info : listDataInfo) {
                                        if (info.getDataCode().equals(pack.getCode()))
                                            pack.setRegister(true);
                                    }
                                    if (pack.isRegister()) {
                                        continue;
                                    }

                                    pack.setDesc(object.optString("description"));
                                    pack.setMobiCall(object.optInt("networkCall"));
                                    pack.setOtherCall(object.optInt("othersCall"));
                                    pack.setMobiSms(object.optInt("networkSms"));
                                    pack.setRule(object.optString("rules"));
                                    pack.setOtherSms(object.optInt("othersSms"));
                                    pack.setData(object.optInt("data"));
                                    pack.setEfficiency(0);
                                    pack.setPrice(object.optInt("price"));
                                    pack.setType(object.optInt("type"));
                                    pack.setEfficiencyType(object.optInt("efficiencyType"));
                                    listIntroPack.add(pack);
                                }
                            }
                        }

                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    try {
                        if (listIntroPack.size() > 0) {
                            tvMsgCare.setVisibility(View.VISIBLE);
                            rvCare.setVisibility(View.VISIBLE);
                            comboPackageAdapter.notifyDataSetChanged();
                        } else {
                            tvMsgCare.setVisibility(View.GONE);
                            rvCare.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/user/userinfov2":
                    try {
                        // The raw phone array is stored before parsing. The number picker then
                        // opens with whatever phones parsed before any failure.
                        JSONArray arrayPhone = jsonObject.optJSONObject("data").getJSONArray("phone");
                        appPref.setListPhone(arrayPhone.toString());
                        listPhone.clear();
                        for (int i = 0; i < arrayPhone.length(); i++) {
                            JSONObject phoneObj = arrayPhone.optJSONObject(i);
                            Phone phone = new Phone();
                            phone.setPrimary(phoneObj.getInt("isPrimary"));
                            phone.setPhone(phoneObj.getString("phone"));
                            phone.setType(phoneObj.getInt("type"));
                            phone.setName(phoneObj.getString("name"));
                            phone.setReceiveNoti(phoneObj.optInt("receive_noti"));
                            listPhone.add(phone);
                        }
                        showNumberBottomSheet();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/transaction/getpaymentpromotioncode":
                    try {
                        Logger.e(jsonObject.toString());
                        JSONArray arrayError = jsonObject.optJSONArray("errors");
                        if (arrayError != null && isShowToast) {
                            Toast.makeText(_mActivity, arrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.has("reward")) {
                            Dialog dialogReward = new Dialog(_mActivity);
                            dialogReward.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialogReward.setContentView(R.layout.dialog_popup_voucher);
                            // The content text is picked by native language, with the "vi" branch
                            // and the English branch each holding a fixed HTML string.
                            Spanned rewardContent = appPref.getNativeLanguage().equals("vi")
                                    ? Html.fromHtml("B\u1ea1n \u0111\u00e3 nh\u1eadn \u0111\u01b0\u1ee3c qu\u00e0 t\u1eb7ng t\u1eeb MobiFone. \u0110\u1ec3 xem th\u00f4ng tin v\u1ec1 qu\u00e0 t\u1eb7ng, B\u1ea1n ch\u1ecdn m\u1ee5c <span style=\"color:#3498DB\">Kh\u00e1c >> Khuy\u1ebfn m\u1ea1i & Qu\u00e0 t\u1eb7ng</> \u0111\u1ec3 bi\u1ebft chi ti\u1ebft")
                                    : Html.fromHtml("You have received a gift from MobiFone. To view gift information, Go to <span style=\"color:#3498DB\">More tab >> MobiFone Gifts</> for details");
                            ((TextView) dialogReward.findViewById(R.id.tvContent)).setText(rewardContent);
                            ((Button) dialogReward.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                            dialogReward.findViewById(R.id.btPromo).setOnClickListener(view -> {
                                dialogReward.dismiss();
                                // A ctkmID in the reward opens the gift screen at that campaign.
                                // Otherwise the gift screen opens at its default view.
                                if (jsonObject.optJSONObject("reward").has("ctkmID")) {
                                    try {
                                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(jsonObject.optJSONObject("reward").optString("ctkmID"))));
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                                }
                            });
                            dialogReward.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialogReward.show();
                        } else {
                            JSONObject objectData = jsonObject.getJSONObject("data");
                            String message = objectData.getString("message");
                            String link = objectData.getString("url");
                            // Both message and url must be non-empty and must not be the literal
                            // text "null" before the dialog is shown.
                            if (message != null && !message.equals("null") && link != null && !link.equals("null") && !message.isEmpty() && !link.isEmpty()) {
                                // This assigns the shared dialog field and replaces the reference
                                // held for the invite dialog.
                                dialog = new Dialog(_mActivity);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_confirm_data);
                                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(message);
                                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.loyalty_gift));
                                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                                    try {
                                        // The dialog closes only after startActivity succeeds. If
                                        // no app can open the link, the dialog stays open.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                });
                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/functionpromote/list_home":
                    try {
                        // timerBanner is static and shared by every instance of this fragment. It
                        // must be cancelled and purged before a new one is scheduled, otherwise
                        // timers stack and the pager advances several times per period.
                        if (timerBanner != null) {
                            timerBanner.cancel();
                            timerBanner.purge();
                            timerBanner = null;
                        }
                        rlSlider.setVisibility(View.GONE);
                        imageSlider.removeSlider();
                        JSONArray arrayBannerData = jsonObject.getJSONArray("data");
                        if (arrayBannerData.length() > 0)
                            rlSlider.setVisibility(View.GONE);
                        for (int i = 0; i < arrayBannerData.length(); i++) {
                            JSONObject bannerObj = arrayBannerData.getJSONObject(i);
                            int functionType = bannerObj.getInt("function");
                            SliderView sliderView = new SliderView(_mActivity);
                            sliderView.setImageUrl(bannerObj.getString("image"));
                            sliderView.setOnSliderClickListener(clickedView -> {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", bannerObj.optInt("id"));
                                    appUtils.logEvent(_mActivity, "home_banner_click", bundle);
                                    appPref.setPackageCampaign("Banner trang chủ");
                                    String screen;
                                    if (bannerObj.has("screen")) {
                                        screen = bannerObj.getString("screen");
                                    } else {
                                        screen = bannerObj.optString("deepLink");
                                    }
                                    if (screen != null && !screen.isEmpty()) {
                                        openMMLink(screen);
                                    } else {
                                        bannerFunction(functionType, bannerObj);
                                    }
                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            });
                            imageSlider.addSliderView(sliderView);
                        }
                        listBannerV4.clear();
                        arrayBanner = arrayBannerData;
                        FragmentManager supportFragmentManager = _mActivity.getSupportFragmentManager();
                        adapterSliderUtilities = new PagerSliderBannerAdapter(supportFragmentManager, arrayBanner);
                        rlSlider.setVisibility(View.GONE);
                        rlSliderBannerHome.setAdapter(adapterSliderUtilities);
                        indicatorViewBannerHome.setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                .setSlideMode(3)
                                .setIndicatorStyle(4)
                                .setupWithViewPager(rlSliderBannerHome);
                        // new Handler() binds to the Looper of the thread running this case, so
                        // the pager changes posted from the Timer thread run there and not on the
                        // Timer's own thread.
                        Handler bannerHandler = new Handler();
                        // advances the banner pager, wrapping back to the first page
                        Runnable update = new Runnable() {
                            @Override
                            public void run() {
                                // The Timer thread never touches views; it only posts this
                                // Runnable through bannerHandler. The check runs before the
                                // post-increment, so the counter drops back to 0 once it reaches
                                // the last index of listBannerV4.
                                if (currentPageBanner == listBannerV4.size() - 1) {
                                    currentPageBanner = 0;
                                }
                                rlSliderBannerHome.setCurrentItem(currentPageBanner++, true);
                            }
                        };
                        // First tick after 500 ms, then one every 3000 ms. The previous timer is
                        // cancelled at the top of this case, so each banner response leaves
                        // exactly one timer running.
                        timerBanner = new Timer();
                        timerBanner.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                bannerHandler.post(update);
                            }
                        }, 500, 3000);
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/mypoint/force-update":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            JSONObject objectData = jsonObject.getJSONObject("data");
                            appPref.setString("urlPartnerMyPoint", objectData.optString("urlPartner"));
                            // This assumes the MyPoint row is the last entry in detailsAccounts,
                            // because check-phone appends it after the balance rows. The label
                            // check below keeps other rows untouched. With no rows, position is
                            // -1, get throws, and the catch at the end of this case logs it.
                            int position = detailsAccounts.size() - 1;
                            DetailsAccount detailsAccount = (DetailsAccount) detailsAccounts.get(position);
                            int mType = objectData.optInt("status");
                            // Status 1 refreshes the point text, 3 removes the row, and 2 or 4
                            // turns it back into a "link now" row. Any other status only leaves
                            // the list as it is.
                            switch (mType) {
                                case 1:
                                    if (detailsAccount.getLabel().equals(context.getString(R.string.text_point_mypoint))) {
                                        // A literal "null" point is shown as 0. Any other value
                                        // goes through optInt, which also gives 0 for text that is
                                        // not a number.
                                        detailsAccount.setContent((objectData.optString("point").equals("null") ? 0 : objectData.optInt("point")) + " Điểm");
                                    }
                                    detailsAccountAdapter.notifyDataSetChanged();
                                    break;
                                case 3:
                                    if (detailsAccount.getLabel().equals(context.getString(R.string.text_point_mypoint))) {
                                        detailsAccounts.remove(position);
                                    }
                                    detailsAccountAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                case 4:
                                    if (detailsAccount.getLabel().equals(context.getString(R.string.text_point_mypoint))) {
                                        detailsAccount.setContent(context.getString(R.string.text_linking_now));
                                        detailsAccount.setLabel(context.getString(R.string.text_point_mypoint));
                                    }
                                    detailsAccountAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/mypoint/check-phone":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            JSONObject objectData = jsonObject.getJSONObject("data");
                            appPref.setString("urlPartnerMyPoint", objectData.optString("urlPartner"));
                            int mType = objectData.optInt("status");
                            switch (mType) {
                                case 1:
                                    // MyPoint rows are added only when enableMyPoint is exactly
                                    // "1". The linked flag is stored as 1 or 0 to match.
                                    if (appPref.getString("enableMyPoint").equals("1")) {

                                        int point = !objectData.optString("point").equals("null") ? objectData.optInt("point") : 0;
                                        detailsAccounts.add(new DetailsAccount(context.getString(R.string.text_point_mypoint), appUtils.formatNumber(point) + " " + context.getString(R.string.text_point_show)));
                                        detailsAccountAdapter.notifyDataSetChanged();
                                        appPref.setInt("isMyPointLinked", 1);
                                    }
                                    break;
                                case 2:
                                case 4:
                                    if (appPref.getString("enableMyPoint").equals("1")) {
                                        detailsAccounts.add(new DetailsAccount(context.getString(R.string.text_point_mypoint), context.getString(R.string.text_linking_now)));
                                        detailsAccountAdapter.notifyDataSetChanged();
                                        appPref.setInt("isMyPointLinked", 0);
                                    }
                                    break;
                            }
                        } else {
                            appPref.setInt("isMyPointLinked", 0);
                        }
                        // The hot package list is rebuilt after every check-phone response,
                        // whatever the result.
                        initPackageList((List) listPackageHot, 6);
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/datatranfer/check-allow-transfer":
                    try {
                        // The data transfer screen opens only when "data" is true. Otherwise
                        // nothing happens.
                        if (jsonObject.optBoolean("data")) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(DataTransferFragment.newInstance()));
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "https://api.carrier.example/api/auth/getotp":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            // typeOtp chooses the OTP screen setup. 1 is package registration
                            // (type 38, request code 2). 3 is gift (type 37, request code 1). 10
                            // is cancellation (request code 3). Any other value uses the result
                            // launcher with type 22.
                            switch (typeOtp) {
                                case 1:
                                    Intent intentOtp = new Intent(_mActivity, OtpAuthActivity.class);
                                    intentOtp.putExtra("type", 38);
                                    intentOtp.putExtra("packId", selectedPackage.getId());
                                    intentOtp.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                                    intentOtp.putExtra("textConfirm", textConfirmOtp);
                                    intentOtp.putExtra("giftNumber", giftNumberOtp);
                                    intentOtp.putExtra("rule", ruleOtp);
                                    intentOtp.putExtra("isCheck", isCheckOtp);
                                    intentOtp.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                                    intentOtp.putExtra("invitePhone", invitePhoneNumber);
                                    // Voucher extras are added only when a voucher is selected, so
                                    // the OTP screen must treat them as optional.
                                    if (voucherDiscountSelected != null) {
                                        intentOtp.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                        intentOtp.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                                    }
                                    startActivityForResult(intentOtp, 2);
                                    break;
                                case 3:
                                    Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                    intent.putExtra("type", 37);
                                    intent.putExtra("packId", selectedPackage.getId());
                                    intent.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                                    intent.putExtra("textConfirm", textConfirmOtp);
                                    intent.putExtra("giftNumber", giftNumberOtp);
                                    if (voucherDiscountSelected != null) {
                                        intent.putExtra("voucher", voucherDiscountSelected.getVoucher());
                                        intent.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                                    }
                                    startActivityForResult(intent, 1);
                                    break;
                                case 10:
                                    Intent intent1 = new Intent(_mActivity, OtpAuthActivity.class);
                                    // The service path (type 33) needs a chosen data package with
                                    // isService 1. Otherwise the package-cancel path (type 39)
                                    // sends packageCodeCancel.
                                    if (chooseDataPackage != null && chooseDataPackage.getIsService() == 1) {
                                        if (chooseDataPackage.getIsService() == 1) {
                                            intent1.putExtra("type", 33);
                                            intent1.putExtra("isTextConfirm", true);
                                            intent1.putExtra("textConfirm", textConfirm);
                                            intent1.putExtra("packageCode", chooseDataPackage.getDataCode());
                                        }
                                    } else {
                                        intent1.putExtra("type", 39);
                                        intent1.putExtra("packageCodeCancel", packageCodeCancel);
                                        intent1.putExtra("textConfirm", textConfirmOtp);
                                    }
                                    startActivityForResult(intent1, 3);
                                    break;
                                default:
                                    mStartForResult.launch(new Intent(_mActivity, OtpAuthActivity.class)
                                            .putExtra("type", 22));
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;

                case "https://api.carrier.example/api/service/cancel":
                    if (jsonObject.optJSONArray("errors") != null) {

                        // The cancel-service case has no inner try, so a parse error here is
                        // caught only by the outer catch.
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), this.getString(R.string.cancel_service), "Hủy gói dịch vụ thất bại", R.drawable.img_cancel_failure,
                                new SpannableString(jsonObject.getJSONArray("errors").getJSONObject(0).getString("message")));
                    } else {
                        SpannableString mSpannableContent = new SpannableString(jsonObject.optString("message"));
                        appUtils.showSuccessConfirmDialog(this, getFragmentManager(), this.getString(R.string.cancel_service), "Hủy gói dịch vụ thành công", R.drawable.img_success_temp, mSpannableContent);
                    }
                    break;
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    try {
                        if (jsonObject.optJSONArray("errors") == null) {
                            String data = jsonObject.optString("data");
                            try {
                                // The server challenge is signed as UTF-8 bytes and encoded as
                                // URL-safe Base64 with no line breaks. The request body has the
                                // form "biometrics:<signature>:<stored biometric id for this phone
                                // number>".
                                signature = appPref.initSignature();
                                signature.update(data.getBytes(StandardCharsets.UTF_8));
                                String signature_base64 = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                                hudLoading.show();
                                String body = "biometrics:" + signature_base64 + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                                // This routes on typeOtp the same way as the OTP case: 1
                                // registers, 3 gifts and 10 cancels. Any other value signs the
                                // challenge but sends nothing.
                                switch (typeOtp) {
                                    case 1:
                                        // Without a selected voucher, empty strings go in the
                                        // history id and voucher slots.
                                        if (voucherDiscountSelected == null) {
                                            apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), "", "", textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, body);
                                        } else
                                            apiMyMobifone.registerPackage(selectedPackage.getId(), ruleOtp, selectedPackage.getOldPackageCode(), voucherDiscountSelected.getHistory_id(), voucherDiscountSelected.getVoucher(), textConfirmOtp, isCheckOtp, selectedPackage.getAutoRenew(), invitePhoneNumber, body);
                                        break;
                                    case 3:
                                        apiMyMobifone.giftPackage(selectedPackage.getId(), "", selectedPackage.getOldPackageCode(), voucherDiscountSelected == null ? "" : voucherDiscountSelected.getHistory_id(), voucherDiscountSelected != null ? voucherDiscountSelected.getVoucher() : "", "", giftNumberOtp, body);
                                        break;
                                    case 10:
                                        // A data package flagged as a service is cancelled as a
                                        // service. Anything else is cancelled by
                                        // packageCodeCancel.
                                        if (chooseDataPackage.getIsService() == 1) {
                                            apiMyMobifone.cancelService2(chooseDataPackage.getDataCode(), "", "biometrics:" + signature_base64 + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                                        } else {
                                            apiMyMobifone.cancelPackage(packageCodeCancel, "", body);
                                        }
                                        break;
                                }
                                // The callback is pointed back at this fragment after the request
                                // is sent, so its response is handled here.
                                apiMyMobifone.setCallBack(this);
                            } catch (SignatureException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;

                case "https://api.carrier.example/api/others/check-esim-status-smdp":
                    try {
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        // Only the first profile status is read. A missing list or missing data
                        // throws here, and no dialog is shown.
                        JSONObject jObjectState = jsonObjectData.optJSONArray("profileStatusList").optJSONObject(0);
                        String rspEsimStatus = jObjectState.optString("state");

                        // ask whether to continue with the eSIM setup
                        Dialog dialogEsimStatus = new Dialog(getContext());
                        dialogEsimStatus.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogEsimStatus.setContentView(R.layout.dialog_noti_delete);
                        TextView tvTitle = dialogEsimStatus.findViewById(R.id.tvTitle);
                        tvTitle.setText(getContext().getString(R.string.esim_installing));
                        TextView tvContent = dialogEsimStatus.findViewById(R.id.tvContent);
                        tvContent.setText(getContext().getString(R.string.esim_dialog_msg));
                        // The button with id btCancel is the one labelled "continue" and moves on
                        // with the eSIM flow. btConfirm is labelled "close" and only dismisses.
                        Button btContinue = dialogEsimStatus.findViewById(R.id.btCancel);
                        btContinue.setText(context.getString(R.string.msg_continue));
                        btContinue.setBackgroundResource(R.drawable.btn_blue);
                        btContinue.setTextColor(Color.parseColor("#FFFFFF"));
                        Button btClose = dialogEsimStatus.findViewById(R.id.btConfirm);
                        btClose.setBackgroundResource(R.drawable.btn_green);
                        btClose.setText(context.getString(R.string.close));
                        dialogEsimStatus.findViewById(R.id.btCancel).setOnClickListener(view -> {
                            dialogEsimStatus.dismiss();
                            // An eSIM profile that is INSTALLED or ENABLED goes to the install
                            // screen. Any other state goes to the info screen.
                            if (rspEsimStatus.equals("INSTALLED") || rspEsimStatus.equals("ENABLED")) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInstallFragment.newInstance()));
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInfoFragment.newInstance()));
                            }
                        });
                        dialogEsimStatus.findViewById(R.id.btConfirm).setOnClickListener(view -> dialogEsimStatus.dismiss());
                        dialogEsimStatus.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialogEsimStatus.show();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;

                case "https://api.carrier.example/api/others/content-popup":
                    try {
                        JSONObject object = jsonObject.optJSONObject("data");

                        if (object != null) {
                            Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setContentView(R.layout.dialog_confirm_ctkm_2);

                            TextView tvName = dialog.findViewById(R.id.tvName);
                            tvName.setVisibility(View.GONE);
                            TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                            tvDesc.setVisibility(View.GONE);

                            AppCompatImageView ivClose2 = dialog.findViewById(R.id.ivClose2);
                            ivClose2.setVisibility(View.VISIBLE);


                            ImageView ivBanner = dialog.findViewById(R.id.ivBanner);
                            Glide.with(this)
                                    .load(object.optString("linkImage"))
                                    .into(ivBanner);

                            // metadata is read as a query string only for the button title. The
                            // raw metadata string is what gets opened as the link.
                            JSONObject metaData = appUtils.getQueryString(object.optString("metadata"));

                            TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
                            tvConfirm.setText(metaData.optString("ctaButtonTitle"));

                            dialog.findViewById(R.id.llConfirm).setOnClickListener(view -> {
                                try {
                                    appUtils.openMMLink(_mActivity, appPref, object.optString("metadata"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // The popup closes whether or not the link opens.
                                    dialog.dismiss();
                                }
                            });
                            dialog.findViewById(R.id.ivClose2).setOnClickListener(view -> dialog.dismiss());
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            dialog.show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
            }
        } catch (Exception e) {
            // This outer catch only logs. Whatever UI state a case reached before throwing stays
            // as it is.
            Logger.e(e.toString());
        }
    }

}
