/*
 * Shows a grid of deal tiles and turns a tapped deal's link into navigation inside the app.
 * initView builds the adapter over the list handed to the constructor. Each click logs an
 * analytics event and passes the deal's link to openMMLink. That method either opens the link in
 * an external viewer or parses its query into JSON and dispatches on a screen code in deepLink.
 * deepLink mostly posts StartFragmentEvent or SwitchTabEvent on the activity-scoped event bus or
 * starts activities, and many codes send a user with no stored phone number to LoginActivity
 * first. Two codes start network requests whose replies arrive in onResponse.
 */
package vms.com.vn.mymobi.fragments.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SwitchMobifoneActivity;
import vms.com.vn.mymobi.adapters.HomeUtilityAdapter;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chat.ChatRoomFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.InfoSpeedTestFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ListTicketFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListVoucherFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.HistoryFragment;
import vms.com.vn.mymobi.fragments.more.paymenthistory.PaymentHistoryFragment;
import vms.com.vn.mymobi.fragments.more.settings.SettingsFragment;
import vms.com.vn.mymobi.fragments.more.utilities.GivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SwitchSimFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.utils.AppPref;

public class AllDealFragment extends BaseBackFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvDeal)
    RecyclerView rvDeal;
    HomeUtilityAdapter adapter;
    /**
     * Given to the adapter as is. It lives only in this field and not in the arguments Bundle, so
     * a fragment built through the empty constructor starts with no deals.
     */
    private List<Object> listDeal;
    /**
     * Written by the cskh_custom_feature case just before the checksum request, and read in
     * onResponse when the web-view link comes back; it stays empty until then.
     */
    private String titleWebSSO = "";


    /**
     * Keeps the caller's list reference, so the adapter shows that same list object.
     */
    public AllDealFragment(List<Object> listDeal) {
        this.listDeal = listDeal;
    }

    /**
     * Gives the adapter an empty list rather than null when no deals are supplied.
     */
    public AllDealFragment() {
        this.listDeal = new ArrayList<>();
    }

    /**
     * The Bundle stays empty; the deals reach the fragment only through the constructor.
     */
    public static AllDealFragment newInstance(List<Object> listDeal) {

        Bundle args = new Bundle();
        AllDealFragment fragment = new AllDealFragment(listDeal);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_deal, container, false);
        // Binding has to run before initView, because initView reads tvTitle and rvDeal, which
        // ButterKnife fills in here.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.ivBack)
    void onBackClick() {
        pop();
    }

    private void initView() {
        tvTitle.setText("Tất cả ưu đãi");
        adapter = new HomeUtilityAdapter(_mActivity, listDeal);
        // The deal id is logged as a string under home_deal_click before the link is opened, so
        // the event is recorded even if opening the link fails.
        adapter.setOnClickListener(data -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(data.getId()));
            appUtils.logEvent(_mActivity, "home_deal_click", bundle);
            openMMLink(data.getLink());
        });
        rvDeal.setAdapter(adapter);
        // On tablets the grid shows 5 columns. The cast assumes the layout already attached a
        // GridLayoutManager to rvDeal and throws if it is another type; when it is null, the
        // layout's own setup is left as it is.
        if (_mActivity.getResources().getBoolean(R.bool.isTablet)) {
            // if tablet
            GridLayoutManager layoutManager = (GridLayoutManager) rvDeal.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.setSpanCount(5);
                rvDeal.setLayoutManager(layoutManager);
            }
        }
    }

    // collects the query parameters of the link into a JSON object
    public JSONObject getQueryString(String queryString) {
        // Values come back as strings, and for a repeated key getQueryParameter returns the first
        // value. For example, a query of screen=topup&package_id=12 gives
        // {"screen":"topup","package_id":"12"}. An opaque URI makes getQueryParameterNames throw;
        // that is logged and an empty object is returned.
        JSONObject params = new JSONObject();
        try {
            Uri uri = Uri.parse(queryString);
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                if (key != null) {
                    params.put(key, uri.getQueryParameter(key));
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return params;
    }

    public void openMMLink(String link) {
        try {
            // Only links starting with http (https included) that lack the dynamic-link marker go
            // to an external viewer. Dynamic links and other schemes are parsed for a screen code.
            // A null link throws inside the try and is only logged.
            if (link.startsWith("http") && !link.contains("operator.example/dynamiclink")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(link));
                startActivity(i);
            } else {
                JSONObject jsonLink = getQueryString(link);
                String deepLink = "";
                // screen takes priority over deepLink. If neither key is present, optString yields
                // an empty string, which matches no case in deepLink and does nothing.
                if (jsonLink.has("screen")) deepLink = jsonLink.getString("screen");
                else deepLink = jsonLink.optString("deepLink");
                deepLink(deepLink, jsonLink);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Any code starting with join_ctkm_ is handled by the prefix branch before the switch is
     * reached. An exception anywhere, such as a ctkm value that is not valid JSON, is caught at
     * the end and only logged.
     */
    private void deepLink(String shortCode, JSONObject params) {
        try {
            if (shortCode.startsWith("join_ctkm_")) {
                // This branch reads the key ctkmId, while the choose_gift_type case below reads
                // ctkm_id.
                if (params.has("ctkmId")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(params.optString("ctkmId"))));
                } else {
                    // Query values are strings, so ctkm is parsed from its text.
                    JSONObject ctkm = new JSONObject(params.optString("ctkm", "{}"));
                    // optString turns a JSON null into the text "null", which is treated as no id,
                    // and the toast shows that object's errMsg.
                    if (!ctkm.optString("id").isEmpty() && !ctkm.optString("id").equals("null")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(ctkm.optString("id"))));
                    } else {
                        Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                    }
                }
            } else
                switch (shortCode) {
                    // The service id is saved to preferences before the tab switch is posted.
                    // SwitchTabEvent(0, 2) is the same event that center_tab_bottom posts.
                    case "service":
                        if (params.has("service_id"))
                            appPref.setString("dynamic_link_service_id", params.getString("service_id"));
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 2));
                        break;
                    case "data":
                    case "package":
                        if (params.has("package_id")) {
                            // appPref is created here only if it is still null. The other cases
                            // use it without this check.
                            if (appPref == null)
                                appPref = new AppPref(_mActivity);
                            appPref.setString("dynamic_link_package_id", params.getString("package_id"));
                        }
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));//su kien
                        break;
                    case "center_tab_bottom":
                        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 2));//su kien
                        break;
                    case "choose_gift_type":
                    case "join_ctkm_042021":
                    case "join_ctkm_HSDCMM":
                    case "join_ctkm_KKKH202108":
                        // Precedence: ctkm_id opens the gift screen directly. Otherwise an id
                        // inside the ctkm object is used, with an empty id or the text "null"
                        // counting as none. Otherwise the object's errMsg is shown, which is an
                        // empty toast when ctkm is absent and parses as {}.
                        JSONObject ctkm = new JSONObject(params.optString("ctkm", "{}"));
                        if (params.has("ctkm_id")) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(params.optString("ctkm_id"))));
                        } else if (!ctkm.optString("id").isEmpty() && !ctkm.optString("id").equals("null")) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(ctkm.optString("id"))));
                        } else {
                            Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "tracuoc":
                        // A logged-out user goes to login. A phone type of 1 opens the pre-paid
                        // charge history and any other type opens the regular one.
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else if (appPref.getTypePhone() == 1) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
                        }
                        break;
                    case "topup":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                        break;
                    case "payment":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance(1)));
                        break;
                    // Opens the link parameter in an external app. If the parameter is missing it
                    // becomes an empty URI, and any failure to start the activity is caught by the
                    // outer handler.
                    case "open_by_device_brower":
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(params.optString("link")));
                        startActivity(intent);
                        break;
                    case "c2c_give":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GivePackageFragment.newInstance()));
                        break;
                    case "c2c_sell":
                        if (appPref.getPhoneNumber().isEmpty()) {
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        } else {
                            // The loading indicator stays up until a reply reaches onResponse,
                            // which dismisses it first for every reply.
                            hudLoading.show();
                            apiMyMobifone.c2cCustomerSellCheck();
                        }
                        break;
                    case "dth_giaodich":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
                        break;
                    case "account_info":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance("")));
                        break;
                    case "chat312":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChatRoomFragment.newInstance()));
                        break;
                    case "number_info":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PhoneInformationFragment.newInstance()));
                        break;
                    case "customer_info":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileFragment.newInstance()));
                        break;
                    case "loyalty":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyFragment.newInstance()));
                        break;
                    case "change_physic_sim":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SwitchSimFragment.newInstance(1)));
                        break;
                    case "topup_history":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else if (appPref.getTypePhone() == 2 || appPref.getFcProfile().contains(appPref.getTypeSim()) || appPref.getMobiFProfile().contains(appPref.getTypeSim())) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PaymentHistoryFragment.newInstance()));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance()));
                        }
                        break;
                    case "buy_number":
                        startActivity(new Intent(_mActivity, BuySimActivity.class));
                        break;
                    case "network_change":
                        startActivity(new Intent(_mActivity, SwitchMobifoneActivity.class));
                        break;
                    case "find_store":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(StoreMobiFragment.newInstance()));
                        break;
                    case "feedback":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                        break;
                    case "survey":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            startActivity(new Intent(_mActivity, SurveyFragment.class));
                        break;
                    case "faq":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FaqFragment.newInstance()));
                        break;
                    case "call_us":
                        // The call is placed only in onGranted, because ACTION_CALL needs the
                        // CALL_PHONE permission. If permission is denied, nothing happens.
                        AndPermission.with(this).runtime().permission(Manifest.permission.CALL_PHONE).onGranted(data -> startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:18000000")))).start();
                        break;
                    case "chatbot":
                        appUtils.logEvent(context, "home_open_chatbox", null);
                        startActivity(new Intent(_mActivity, ChatbotActivity.class));
                        break;
                    case "event_ticket":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListTicketFragment.newInstance()));
                        break;
                    case "speedtest":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InfoSpeedTestFragment.newInstance()));
                        break;
                    case "invite_friend":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InviteFriendFragment.newInstance()));
                        break;
                    case "gift":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance()));
                        break;
                    case "voucher_gift":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListVoucherFragment.newInstance()));
                        break;
                    case "setting":
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SettingsFragment.newInstance()));
                        break;
                    case "qr_scan":
                        // The QR fragment is pushed only after the camera permission is granted.
                        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA)
                                .onGranted(data -> EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance())))
                                .start();
                        break;
                    case "rate_us":
                        String appPackageName = _mActivity.getPackageName();
                        // The store app is tried first. Catching ActivityNotFoundException here,
                        // instead of in the outer handler, lets the web store page open when no
                        // store app is installed.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;
                    case "send_money":
                        if (appPref.getPhoneNumber().isEmpty())
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        else if (appPref.getTypePhone() == 2) {
                            Toast.makeText(_mActivity, context.getString(R.string.msg_send_money_support), Toast.LENGTH_SHORT).show();
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TransferMoneyFragment.newInstance()));
                        }
                        break;
                    case "update_info_nd49":
                        if (appPref.getPhoneNumber().isEmpty())
                            _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
                        else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                        }
                        break;
                    case "open_webview_inapp":
                        // Missing title or link parameters become empty strings.
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(params.optString("title"), params.optString("link"))));
                        break;
                    case "cskh_custom_feature":
                        JSONObject info_cs_ft;
                        try {
                            // The feature is driven by a JSON config stored in preferences and
                            // runs only when its enable field is "1". A logged-in user with a
                            // partner_id triggers a checksum request and keeps the title for
                            // onResponse. Otherwise the configured url opens directly in the
                            // in-app web view. A missing or unparsable config is logged and
                            // ignored.
                            info_cs_ft = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                            if (info_cs_ft.optString("enable").equals("1")) {
                                if (appPref.getPhoneNumber().isEmpty() == false && info_cs_ft.has("partner_id")) {
                                    titleWebSSO = info_cs_ft.optString("title");
                                    apiMyMobifone.getChecksum(info_cs_ft.getString("partner_id"));
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(info_cs_ft.optString("title"), info_cs_ft.optString("url"))));
                                }

                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }

                        break;
                    case "block_spam":

                        break;
                    // Unknown codes, including the empty string, do nothing.
                    default:
                        //nothing
                        break;
                }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onResponse(JSONObject response, String name) {
        super.onResponse(response, name);
        try {
            // Dismissed before the error check, so the loader closes whatever the reply holds.
            hudLoading.dismiss();
            // The first error's message is shown for every endpoint except the four listed here.
            // An empty errors array makes getJSONObject(0) throw, which jumps to the catch and
            // skips the switch below.
            if (response.optJSONArray("errors") != null && !name.equals("https://api.carrier.example/api/others/recent-customer") && !name.equals("https://api.carrier.example/api/package/cancel") && !name.equals("https://api.carrier.example/api/package/register") && !name.equals("https://api.carrier.example/api/package/share-package")) {
                Toast.makeText(_mActivity, response.getJSONArray("errors").getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
            }

            // Only the SSO web-view reply is handled. When it has no errors, its data string
            // becomes the link and titleWebSSO becomes the title of the web view.
            switch (name) {
                case "https://api.carrier.example/api/sso/get-link-webview":
                    if (response.optJSONArray("errors") == null) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleWebSSO, response.optString("data"))));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
