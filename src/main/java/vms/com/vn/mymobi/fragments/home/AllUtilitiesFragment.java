/*
 * Shows all utility tiles in a grid and sends a tap on a tile to the screen, activity or outside
 * app the tile names. newInstance stores the tiles in the fragment arguments, onCreate reads them
 * back into the utilities list, and initView gives that list to UtilitiesAdapter and routes each
 * click by the tile's type and codeConfig. Most destinations open by posting StartFragmentEvent or
 * SwitchTabEvent on the event bus scoped to the activity, not by starting a fragment here. Type 1
 * tiles go through openMMLink, which either opens a web address outside the app or reads its query
 * parameters with getQueryString and passes the chosen key to deepLink. deepLink is a large switch
 * that checks login state before most account screens.
 */
package vms.com.vn.mymobi.fragments.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.ChatbotActivity;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SwitchMobifoneActivity;
import vms.com.vn.mymobi.adapters.UtilitiesAdapter;
import vms.com.vn.mymobi.entity.UtilitiesV4;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chat.ChatRoomFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.home.utilities.RoamingBottomSheetFragment;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.InfoSpeedTestFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ListTicketFragment;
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
import vms.com.vn.mymobi.fragments.more.utilities.SwitchSimFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.utils.AppPref;

/*
    des: Tất cả tiện ích
*/
public class AllUtilitiesFragment extends BaseBackFragment {
    /**
     * Bundle key that newInstance writes the tile list under and onCreate reads it from, so both
     * sides must use this same key.
     */
    private static final String ARG_UTILITIES = "utilities";
    @BindView(R.id.rvUtilities)
    RecyclerView rvUtilities;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Tile list handed to the adapter; it is filled only in onCreate and only from the arguments.
     */
    private List<Object> utilities;
    /**
     * Title held for the customer-care web page that needs a checksum request first; only the
     * cskh_custom_feature branch sets it.
     */
    private String titleWebSSO = "";

    /**
     * Every element of itemSets must be a UtilitiesV4. The unchecked cast compiles, but another
     * element type throws ClassCastException when the loop reads it. The tiles are copied into an
     * ArrayList<UtilitiesV4> because putParcelableArrayList takes a concrete ArrayList of
     * Parcelable values, which lets the list survive the fragment being recreated. An empty input
     * gives an empty argument list, and onCreate then ignores it.
     */
    public static AllUtilitiesFragment newInstance(List<Object> itemSets) {
        AllUtilitiesFragment fragment = new AllUtilitiesFragment();
        ArrayList<UtilitiesV4> arrayList = new ArrayList<>();
        for (UtilitiesV4 itemSet : (List<UtilitiesV4>)(List<?>) itemSets) {
            arrayList.add( itemSet);
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_UTILITIES, arrayList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system recreates fragments through this no-argument constructor, so this fragment's
     * tiles come only from the arguments set by newInstance.
     */
    public AllUtilitiesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utilities = new ArrayList<>();

        if (getArguments() != null) {
            ArrayList<Parcelable> parcelableArrayList = getArguments().getParcelableArrayList(ARG_UTILITIES);
            // Only the first element is type-checked. If it is a UtilitiesV4, the whole list is
            // copied. A missing or empty list, or one whose first item is some other type, leaves
            // utilities empty and the grid blank.
            if (parcelableArrayList != null && parcelableArrayList.size() > 0 && parcelableArrayList.get(0) instanceof UtilitiesV4) {
                utilities.addAll(parcelableArrayList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_utilities, container, false);
        // Binding must come before initView, because initView uses the injected rvUtilities and
        // tvTitle.
        ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }


    private void initView() {
        tvTitle.setText(context.getString(R.string.title_all_utils));

        UtilitiesAdapter utilitiesAdapter = new UtilitiesAdapter(_mActivity, utilities);
        // The click is routed by model.getType(). Type 1 is a link handled by openMMLink, 2 and 4
        // open a web view, 3 maps a fixed code to a screen, and 5 opens one promotion. Any other
        // type does nothing.
        utilitiesAdapter.setOnClickListener(o -> {
            UtilitiesV4 model = (UtilitiesV4) o;
            switch (model.getType()) {
                case 1: // Loại tiện ích là deeplink
                    openMMLink(model.getCodeConfig());
                    break;
                case 2:
                case 4: // Mở link trong webview
                    // A tile with no code has nowhere to go, so it is skipped before contains or
                    // split can run on null.
                    if (model.getCodeConfig() == null) {
                        break;
                    }
                    // A code with an underscore is read as a partner code. Only the text between
                    // the first and second underscore is kept, with partnerId_ put in front, so
                    // "abc_42" becomes "partnerId_42". A code without an underscore goes to the
                    // web view unchanged.
                    if(model.getCodeConfig().contains("_")) {
                        // Each screen change in this listener is posted as StartFragmentEvent on
                        // the bus scoped to _mActivity, so the fragment transaction happens
                        // wherever that event is handled, not in this class.
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(model.getName(),
                                "partnerId_" + model.getCodeConfig().split("_")[1])));
                    }else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(model.getName(),
                                model.getCodeConfig())));
                    }
                    break;
                case 3: // Loại tiện ích là deep link
                    // Returning here leaves the listener early. It works like break, since nothing
                    // follows the outer switch.
                    if (model.getCodeConfig() == null) {
                        return;
                    }

                    // Known codes open fixed destinations. Any other code goes to
                    // appUtils.deepLink, which is separate from this class's private deepLink.
                    switch (model.getCodeConfig()) {
                        case "nap_tien": // Nạp tiền điện thoại
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance(model.getName())));
                            break;
                        case "ctkm": // Chương trình khuyến mãi
                            appPref.setInt("popCount", 2);
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                            break;
                        case "customer_info": // Thông tin khách hàng - NĐ49
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                            break;
                        case "cskh": // CSKH
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(CustomerCareFragment.newInstance()));
                            break;
                        case "chon_so": // Chọn số
                            startActivity(new Intent(_mActivity, BuySimActivity.class));
                            break;
                        case "gioi_thieu_ban": // Giới thiệu bạn
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                            break;
                        case "international_roaming": // Chuyển vùng quốc tế
                            // From Android 12 (API level S), BLUETOOTH_CONNECT is a runtime
                            // permission, so it is requested together with fine location. Older
                            // versions ask only for location. Both requests use code 16. The
                            // bottom sheet is shown right after the request, without waiting for
                            // the user's answer, so it opens whether or not the permissions are
                            // granted yet.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                ActivityCompat.requestPermissions(requireActivity(), new String[]{android.Manifest.permission.BLUETOOTH_CONNECT,android.Manifest.permission.ACCESS_FINE_LOCATION}, 16);
                            } else {
                                ActivityCompat.requestPermissions(requireActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 16);
                            }
                            // The bottom sheet is given the base fragment's API client,
                            // preferences, utilities and loading indicator, and is attached to the
                            // host activity's fragment manager.
                            RoamingBottomSheetFragment bottomSheetRoamingFragment = RoamingBottomSheetFragment.newInstance(apiMyMobifone, appPref, _mActivity, appUtils, hudLoading);
                            bottomSheetRoamingFragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Voucher");
                            break;
                        case "hoa_mang": // Hòa mạng
                            startActivity(new Intent(_mActivity, HoaMang2Activity.class));
                            break;
                        case "chuyen_tien": // Chuyển tiền
                            // A phone type of 2 gets a short toast instead of the money transfer
                            // screen.
                            if (appPref.getTypePhone() == 2) {
                                Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                            } else {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                            }
                            break;
                        case "mobifiber": // MobiFiber
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(MobifiberFragment.newInstance()));
                            break;
                        case "diem_giao_dich": // Điểm giao dịch
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                            break;
                        case "danh_gia": { // Đánh giá ứng dụng
                            appUtils.logEvent(_mActivity, "more_rate", null);
                            // The store listing is found by this app's package name. It opens
                            // first through the market: scheme. If no installed app handles that,
                            // the ActivityNotFoundException leads to the web address of the same
                            // listing.
                            final String appPackageName = _mActivity.getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                        break;
                        default:
                            appUtils.deepLink(model.getCodeConfig(), _mActivity, appPref);
                            break;
                    }

                    // This check runs after the inner switch, whichever branch was taken. A code
                    // containing "package_id" is therefore also passed to appUtils.openMMLink, and
                    // in the default branch both appUtils.deepLink and this call run.
                    if (model.getCodeConfig().contains("package_id")) {
                        appUtils.openMMLink(_mActivity, appPref, model.getCodeConfig());
                    }
                    break;
                case 5: // Mở chương trình khuyến mãi theo mã sau dấu "_"
                    // The promotion id is the part after the first underscore, so "ctkm_123" opens
                    // GiftFragment with "123". A null code, or one with no underscore, does
                    // nothing.
                    if (model.getCodeConfig() != null && model.getCodeConfig().contains("_")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(model.getCodeConfig().split("_")[1])));
                    }
                    break;
                default:
                    break;
            }
        });
        rvUtilities.setAdapter(utilitiesAdapter);

        // The isTablet resource sets the grid width: 7 columns on tablets, 4 on phones.
        if (getResources().getBoolean(R.bool.isTablet)) {
            rvUtilities.setLayoutManager(new GridLayoutManager(_mActivity, 7));
        } else {
            rvUtilities.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        }
    }

    @OnClick(R.id.title_back)
    void onClickBack() {
        // The header's back control pops this fragment off the back stack.
        this.pop();
    }

    // Các link mở bên trong app
    public void openMMLink(String url) {
        try {
            if (url.startsWith("http") && !url.contains("operator.example/dynamiclink")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } else {
                JSONObject queryParams = getQueryString(url);
                String mKey = "";
                if (queryParams.has("screen"))
                    mKey = queryParams.getString("screen");
                else
                    mKey = queryParams.optString("deepLink");

                deepLink(mKey, queryParams);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    //region lấy query app
    public JSONObject getQueryString(String url) {
        // Each query name maps to the first value returned by getQueryParameter, so a repeated
        // name keeps only its first value. An opaque (non-hierarchical) URI makes
        // getQueryParameterNames throw. The error is logged and the empty object is returned, so
        // callers always get a JSONObject, never null.
        JSONObject params = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            Set<String> queryParams = uri.getQueryParameterNames();
            for (String key : queryParams) {
                if (key != null)
                    params.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return params;
    }
    //endregion

    //region link MM
    private void deepLink(String mKey, JSONObject queryParams) {

        // Any key starting with join_ctkm_ is handled in this block, which returns before the
        // switch. If a ctkmId parameter is present, its value opens that promotion directly.
        // Otherwise the ctkm parameter is parsed as a JSON object, defaulting to "{}", and its id
        // is used. If the id is empty or the text "null" (what optString gives for a JSON null),
        // the object's errMsg is shown as a toast instead. Invalid ctkm JSON throws into the outer
        // catch and is logged.
        try {
            if (mKey.startsWith("join_ctkm_")){
                if (queryParams.has("ctkmId")){
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(queryParams.optString("ctkmId"))));
                }else {
                    JSONObject object = new JSONObject(queryParams.optString("ctkm", "{}"));
                    if (!object.optString("id").isEmpty() && !object.optString("id").equals("null")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(object.optString("id"))));
                    } else {
                        Toast.makeText(_mActivity, object.optString("errMsg"), Toast.LENGTH_LONG).show();
                    }
                }

                return;
            }

            // A key not listed here leaves the switch with no action. Many account screens first
            // check the stored phone number and send users without one to LoginActivity.
            switch (mKey) {
                case "choose_gift_type":
                case "join_ctkm_KKKH202108":
                case "join_ctkm_HSDCMM":
                case "join_ctkm_042021":
                    // The ctkm object is parsed before ctkm_id is checked. Invalid ctkm JSON
                    // therefore ends in the outer catch, which logs it, whatever ctkm_id holds.
                    JSONObject object = new JSONObject(queryParams.optString("ctkm", "{}"));
                    if (queryParams.has("ctkm_id")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(queryParams.optString("ctkm_id"))));
                    } else {
                        if (!object.optString("id").isEmpty() && !object.optString("id").equals("null")) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(object.optString("id"))));
                        } else {
                            Toast.makeText(_mActivity, object.optString("errMsg"), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case "topup":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                    break;
                case "payment":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance(1)));
                    break;
                case "cskh_custom_feature":
                    try {
                        // The feature's settings are a JSON string kept in preferences under
                        // cskh_custom_feature_info, and this branch acts only when enable is "1".
                        // With no stored phone number or no partner_id, the page opens directly
                        // from title and url. Otherwise the title is saved in titleWebSSO and a
                        // checksum for the partner is requested through apiMyMobifone. Errors are
                        // caught here, so they never reach the outer handler.
                        JSONObject jsonObject = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                        if (jsonObject.optString("enable").equals("1")) {
                            if (appPref.getPhoneNumber().isEmpty() || !jsonObject.has("partner_id")) {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(jsonObject.optString("title")
                                        , jsonObject.optString("url"))));
                            } else {
                                titleWebSSO = jsonObject.optString("title");
                                apiMyMobifone.getChecksum(jsonObject.getString("partner_id"));
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                case "data":
                case "package":
                    if (queryParams.has("package_id")) {
                        // appPref is created here if it is null, before the id is saved. The other
                        // branches use it as it is.
                        if(appPref == null) {
                            appPref = new AppPref(_mActivity);
                        }
                        // The id is written to preferences before SwitchTabEvent is posted, so it
                        // is already saved when the switch is handled. The service branch follows
                        // the same order with dynamic_link_service_id. data and package post (0,
                        // 1), center_tab_bottom posts (0, 2) and service posts (0, 3).
                        appPref.setString("dynamic_link_package_id", queryParams.getString("package_id"));
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
                    break;
                case "service":
                    if (queryParams.has("service_id")) {
                        appPref.setString("dynamic_link_service_id", queryParams.getString("service_id"));
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 3));
                    break;
                case "loyalty":
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyFragment.newInstance()));
                    break;
                case "center_tab_bottom":
                    EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 2));
                    break;
                case "account_info":
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance("")));
                    }
                    break;
                case "customer_info": // Thông tin khách hàng
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
                    }
                    break;
                case "number_info": // Thông tin số điện thoại
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PhoneInformationFragment.newInstance()));
                    }
                    break;
                case "topup_history": // Lịch sử nạp tiền
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else if (appPref.getTypePhone() == 2 || appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getMobiFProfile().contains(appPref.getTypeSim())) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentHistoryFragment.newInstance()));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance()));
                    }
                    break;
                case "buy_number": // Mua số
                    startActivity(new Intent(_mActivity, BuySimActivity.class));
                    break;
                case "network_change": // Chuyển sang Mobifone
                    startActivity(new Intent(_mActivity, SwitchMobifoneActivity.class));
                    break;
                case "find_store": // Cửa hàng Mobistore
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                    break;
                case "feedback": // Báo lỗi, góp ý
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                    }
                    break;
                case "survey": // Khảo sát
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        startActivity(new Intent(_mActivity, SurveyFragment.class));
                    }
                    break;
                case "faq": // faq
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FaqFragment.newInstance()));
                    break;
                case "call_us": // Tổng đài trợ giúp
                    // AndPermission asks for CALL_PHONE at runtime, and the call is placed only
                    // from onGranted. If the permission is refused, nothing happens. ACTION_CALL
                    // dials directly without the dialer asking first, which is why this permission
                    // is needed.
                    AndPermission.with(this).runtime().
                            permission(android.Manifest.permission.CALL_PHONE)
                            .onGranted(data -> {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:18000000")));
                            }).start();
                    break;
                case "chatbot": // chatbot
                    startActivity(new Intent(_mActivity, ChatbotActivity.class));
                    break;
                case "event_ticket": // Vé của tôi
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListTicketFragment.newInstance()));
                    }
                    break;
                case "speedtest": // Đo tốc độ mạng
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InfoSpeedTestFragment.newInstance()));
                    break;
                case "gift": // Giải thưởng
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                    }
                    break;
                case "voucher_gift": // Voucher của tôi
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListVoucherFragment.newInstance()));
                    }
                    break;
                case "invite_friend": // Giới thiệu bạn bè
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                    }
                    break;
                case "setting": // Cài đặt
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SettingsFragment.newInstance()));
                    break;
                case "block_spam": // Block spam

                    break;
                case "send_money": // Chuyển tiền
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else if (appPref.getTypePhone() == 2) {
                        Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                    }
                    break;
                case "qr_scan": // Quyét mã QR
                    // The camera permission is requested first. The scanner screen is posted only
                    // once it is granted.
                    AndPermission.with(this).runtime().
                            permission(android.Manifest.permission.CAMERA)
                            .onGranted(data -> {
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance()));
                            }).start();
                    break;
                case "rate_us": // Đánh giá và góp ý
                    final String appPackageName = _mActivity.getPackageName();
                    try {
                        // Opens the store listing the same way as the rating tile: market scheme
                        // first, then the web listing if no app can handle it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    break;
                case "dth_giaodich": // Giao dịch DTH
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
                    break;
                case "chat312": // chat 312
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChatRoomFragment.newInstance()));
                    }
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
                        hudLoading.show();
                        // This branch only sends the sell check request after showing the loading
                        // indicator. It does not open a screen itself.
                        apiMyMobifone.c2cCustomerSellCheck();
                    }
                    break;
                case "change_physic_sim":
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SwitchSimFragment.newInstance(1)));
                    }
                    break;
                case "update_info_nd49": // Cập nhật thông tin NĐ49
                    if (appPref.getPhoneNumber().isEmpty()) {
                        _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                    }
                    break;
                case "open_webview_inapp": // Mở webview trong app
                    // The title and link come straight from the query parameters. optString gives
                    // empty strings when they are missing.
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(queryParams.optString("title"), queryParams.optString("link"))));
                    break;
                case "open_by_device_brower": // Mở bằng trình duyệt của thiết bị
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(queryParams.optString("link")));
                    startActivity(i);
                    break;
                case "tracuoc": // Tra cước
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else if (appPref.getTypePhone() == 1) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
                    }
                    break;
            }
        } catch (Exception ex) {
            // Any failure while routing, such as a JSONException from getString or a failed
            // startActivity, is only logged, so a bad link leaves the user on this screen.
            Logger.e(ex.toString());
        }
    }
    //endregion
}
