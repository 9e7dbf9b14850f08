/*
 * Shows the signed-in subscriber's account summary: name, phone, avatar, main balance or post-paid
 * debt, sub-account rows, data packages, subscribed services, SMS services and an extra package
 * list from the sps request. The profile JSON passed to newInstance is rendered once while the
 * view is built, through initView and then loadProfileInfo. Each time the fragment becomes
 * visible, loadData empties the service and package lists, fires five API requests and registers
 * this fragment as their callback. Replies arrive in onResponse, which picks a branch by request
 * URL, refills the list that the matching adapter already holds and notifies that adapter. The
 * refresh icon first asks the server to force an update and reloads everything only when the
 * server reports success.
 */
package vms.com.vn.mymobi.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PackageChildDetailAdapter;
import vms.com.vn.mymobi.adapters.PackageInfoAdapter;
import vms.com.vn.mymobi.adapters.ProfileListAdapter;
import vms.com.vn.mymobi.adapters.ServiceAdapter;
import vms.com.vn.mymobi.adapters.ServiceSmsAdapter;
import vms.com.vn.mymobi.entity.PackageChild;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.Profile;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.entity.ServiceSms;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.service.McaFragment;
import vms.com.vn.mymobi.fragments.service.ServiceDetailFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * The helpers used throughout (appPref, appUtils, apiMyMobifone, hudLoading, context, _mActivity)
 * are inherited rather than declared here, and onResponse overrides a callback from the same
 * parent.
 */
public class ProfileInfoFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTotalBalance)
    TextView tvTotalBalance;
    @BindView(R.id.tvExipreDate)
    TextView tvExipreDate;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.ivUpdateRefresh)
    ImageView ivUpdateRefresh;
    @BindView(R.id.rvProfileList)
    RecyclerView rvProfileList;
    @BindView(R.id.rvService)
    RecyclerView rvService;
    @BindView(R.id.rvServiceSms)
    RecyclerView rvServiceSms;
    @BindView(R.id.rvPackage)
    RecyclerView rvPackageInfo;
    @BindView(R.id.rvSps)
    RecyclerView rvSps;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.llDebt)
    LinearLayout llDebt;
    @BindView(R.id.tvValueDebt)
    TextView tvValueDebt;
    @BindView(R.id.tvValueDebtStartCyCle)
    TextView tvValueDebtStartCyCle;
    @BindView(R.id.tvValueMoneyPayment)
    TextView tvValueMoneyPayment;
    @BindView(R.id.tvMsgService)
    TextView tvMsgService;
    @BindView(R.id.tvMsgServiceSms)
    TextView tvMsgServiceSms;
    @BindView(R.id.tvAccountDetail)
    TextView tvAccountDetail;
    @BindView(R.id.tvMsgDebt)
    TextView tvMsgDebt;
    @BindView(R.id.tvMsgDebtStartCyCle)
    TextView tvMsgDebtStartCyCle;
    @BindView(R.id.tvMsgMoneyPayment)
    TextView tvMsgMoneyPayment;
    @BindView(R.id.btRecharge)
    Button btRecharge;
    @BindView(R.id.tvMsgTypeAccount)
    TextView tvMsgTypeAccount;
    @BindView(R.id.tvMsgChargeDebt)
    TextView tvMsgChargeDebt;
    @BindView(R.id.tvDescDebt)
    TextView tvDescDebt;
    @BindView(R.id.rlService)
    RelativeLayout rlService;
    @BindView(R.id.rlSps)
    RelativeLayout rlSps;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.rlServiceSms)
    RelativeLayout rlServiceSms;
    /**
     * Adapters are created once in initView; every later update goes through notifyDataSetChanged
     * on these instances.
     */
    private ProfileListAdapter adapter;
    private ServiceAdapter serviceAdapter;
    private ServiceSmsAdapter serviceSmsAdapter;
    private PackageInfoAdapter packageInfoAdapter;
    private PackageChildDetailAdapter spsAdapter;
    /**
     * Each list is handed to its adapter in initView, and the code below clears and refills that
     * same list object before notifying the adapter.
     */
    private List<Profile> listProfile = new ArrayList<>();
    private List<Service> listService = new ArrayList<>();
    private List<ServiceSms> listServiceSms = new ArrayList<>();
    private List<PackageInfo> listPackageInfo = new ArrayList<>();
    private List<PackageChild> listSps = new ArrayList<>();
    /**
     * True while the fragment is visible and false after onSupportInvisible; the package branch of
     * onResponse reads it so that an error reply arriving after the user has left does not pop a
     * toast.
     */
    private boolean isShowToast = true;
    /**
     * Holds the JSON array text that loadProfileInfo parses; it starts as the argument value and
     * is replaced by the data array of each successful profile reply.
     */
    private String profileInfo;


    /**
     * Stores the JSON text under the key "profileInfo", which onCreate reads back; creating the
     * fragment any other way leaves the arguments unset.
     */
    public static ProfileInfoFragment newInstance(String profileInfo) {
        Bundle args = new Bundle();
        args.putString("profileInfo", profileInfo);
        ProfileInfoFragment fragment = new ProfileInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the "home_detail" analytics event before reading the arguments, so the event is
        // logged even if the read fails.
        appUtils.logEvent(_mActivity, "home_detail", null);
        profileInfo = getArguments().getString("profileInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_into, container, false);
        // Binding must come before initView, because initView writes to the bound views straight
        // away.
        ButterKnife.bind(this, view);
        initView();


        return view;
    }


    /**
     * Re-enables error toasts and reloads every section each time the fragment is shown again, so
     * data changed on a pushed screen such as recharge is refreshed on return.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        loadData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Spins the refresh icon for one second; the matching force-update reply clears the animation,
     * and if the server answers true that reply triggers a full loadData.
     */
    @OnClick(R.id.ivUpdateRefresh)
    void clickRefresh() {
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
        rotation.setDuration(1000);
        ivUpdateRefresh.startAnimation(rotation);
        // Asks the server to refresh the profile, package and service data; the sps list has no
        // force flag, so it is simply requested again.
        apiMyMobifone.forceUpdate("profile,package,service");
        apiMyMobifone.getListSps();
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Sets static labels and header data from preferences, wires each RecyclerView to its adapter
     * and layout manager, and ends by rendering the argument JSON so the header is filled before
     * any network reply.
     */
    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height so it sits below the status bar area
        // instead of under it.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvMsgServiceSms.setText(context.getString(R.string.other_services_subscribed));
        tvAccountDetail.setText(context.getString(R.string.msg_account_detail));
        tvMsgDebt.setText(context.getString(R.string.account_debt_title));
        tvMsgDebtStartCyCle.setText(context.getString(R.string.account_debt));
        tvMsgMoneyPayment.setText(context.getString(R.string.account_paid_amount));
        tvMsgChargeDebt.setText(context.getString(R.string.home_charge_debt));
        // Names longer than 24 characters hide the name view entirely; a 25-character name is
        // therefore not shown at all, while a 24-character one is.
        if (appPref.getUserName().length() > 24) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setText(appPref.getUserName());
        }
        tvPhone.setText(appPref.getPhoneNumber());
        tvMsgService.setText(context.getString(R.string.msg_service_use));
        Glide.with(_mActivity).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(ivAvatar);
        // Type 2 accounts get the payment label on the button and the fee label on the balance
        // line; every other type gets the top-up and main balance labels.
        if (appPref.getTypePhone() == 2) {
            btRecharge.setText(context.getString(R.string.msg_payment).toUpperCase());
            tvMsgTypeAccount.setText(context.getString(R.string.account_fee_tmp));
        } else {
            btRecharge.setText(context.getString(R.string.home_topup).toUpperCase());
            tvMsgTypeAccount.setText(context.getString(R.string.home_main_balance));
        }
        spsAdapter = new PackageChildDetailAdapter(_mActivity, listSps);
        rvSps.setAdapter(spsAdapter);
        adapter = new ProfileListAdapter(_mActivity, listProfile);
        rvProfileList.setAdapter(adapter);
        rvProfileList.setLayoutManager(new LinearLayoutManager(_mActivity));

        serviceAdapter = new ServiceAdapter(_mActivity, listService);
        // Looks the tapped item up in listService by position; a serviceName equal to "mca" in any
        // letter case opens McaFragment, and any other name opens ServiceDetailFragment with 0 as
        // its second argument.
        serviceAdapter.setOnClickItemListener((list, pos) -> {
            Service service = listService.get(pos);
            if (service.getServiceName().toLowerCase().equals("mca")) {
                // Navigation is done by posting a StartFragmentEvent on the activity-scoped event
                // bus, so whatever subscribes to that bus in the host activity performs the actual
                // fragment start.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(McaFragment.newInstance(service)));
            } else {
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance(service, 0)));
            }
        });
        rvService.setAdapter(serviceAdapter);
        rvService.setLayoutManager(new LinearLayoutManager(_mActivity));

        serviceSmsAdapter = new ServiceSmsAdapter(_mActivity, listServiceSms);
        serviceSmsAdapter.setOnClickItemListener(serviceSms -> {

        });
        rvServiceSms.setAdapter(serviceSmsAdapter);
        rvServiceSms.setLayoutManager(new LinearLayoutManager(_mActivity));

        packageInfoAdapter = new PackageInfoAdapter(_mActivity, listPackageInfo);
        rvPackageInfo.setAdapter(packageInfoAdapter);
        rvPackageInfo.setLayoutManager(new LinearLayoutManager(_mActivity));
        loadProfileInfo();
    }

    /**
     * Parses profileInfo as a JSON array: the element with type 1 fills the header (balance, cycle
     * or period, debt block, update time) and every other element becomes a Profile row in the
     * sub-account list.
     */
    private void loadProfileInfo() {
        try {
            // An empty string returns before any parsing, leaving the header and the current rows
            // untouched.
            if (profileInfo.isEmpty()) {
                return;
            }
            JSONArray jsonArray = new JSONArray(profileInfo);
            // Clearing first means a second call, such as the one made for the profile reply after
            // the argument data, replaces the rows instead of appending duplicates.
            listProfile.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only type 1 is treated as the main account; its keys are read with getInt and
                // getString, so a missing key throws and the catch below logs it.
                if (jsonObject.getInt("type") == 1) {
                    // type 2 is a post-paid subscriber: show the debt block
                    if (appPref.getTypePhone() == 2) {
                        llDebt.setVisibility(View.VISIBLE);
                        // The currency suffix is " d" when the language is "en" and " đ"
                        // otherwise; formatBalance receives the formatted amount with suffix plus
                        // the bare unit letter.
                        tvTotalBalance.setText(appUtils.formatBalance(appUtils.formatNumber(jsonObject.getInt("balance")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"), appPref.getNativeLanguage().equals("en") ? "d" : "đ"));
                        // The cycle is shown as billCycleId and period joined by a slash.
                        tvExipreDate.setText(jsonObject.getString("billCycleId") + "/" + jsonObject.getString("period"));
                        tvMsgChargeDebt.setText(context.getString(R.string.home_charge_debt));
                        // paymentDate is parsed with the pattern "dd/MM/yyyy HH:mm:ss" and
                        // reformatted to "MM/yyyy", so only month and year are inserted into the
                        // payment message.
                        tvDescDebt.setText(String.format(context.getString(R.string.msg_pay_charge_debt), appUtils.convertDate(jsonObject.getString("paymentDate"), "dd/MM/yyyy HH:mm:ss", "MM/yyyy")));
                        tvValueDebt.setText(appUtils.formatNumber(jsonObject.getInt("totalDebt")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                        tvValueDebtStartCyCle.setText(appUtils.formatNumber(jsonObject.getInt("debtStartCyCle")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                        tvValueMoneyPayment.setText(appUtils.formatNumber(jsonObject.getInt("payment")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
                    } else {
                        llDebt.setVisibility(View.GONE);
                        tvTotalBalance.setText(appUtils.formatBalance(appUtils.formatNumber(jsonObject.getInt("balance")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"), appPref.getNativeLanguage().equals("en") ? "d" : "đ"));
                        // For other account types only the period is shown, read with optString so
                        // a missing key yields an empty string instead of an exception.
                        tvExipreDate.setText(jsonObject.optString("period"));
                    }
                    // updateTime is parsed with millisecond precision and shown as time first,
                    // then day, month and year.
                    tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(jsonObject.optString("updateTime"), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                } else {
                    // phone, title and type are required here, so an element missing one of them
                    // throws; balance, unit and expireDate fall back to 0 or an empty string.
                    Profile profile = new Profile();
                    profile.setPhone(jsonObject.getString("phone"));
                    profile.setTitle(jsonObject.getString("title"));
                    profile.setBalance(jsonObject.optInt("balance"));
                    profile.setUnit(jsonObject.optString("unit"));
                    profile.setType(jsonObject.getInt("type"));
                    profile.setExpireDate(jsonObject.optString("expireDate"));
                    listProfile.add(profile);
                }
            }
            // view1 is shown when at least one row exists; INVISIBLE rather than GONE keeps its
            // space in the layout when there are no rows.
            if (listProfile.size() > 0) {
                view1.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                view1.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Shows the loading indicator, empties the service and package lists and notifies their
     * adapters so old rows vanish while waiting, then sends the five requests whose replies
     * onResponse handles.
     */
    private void loadData() {
        hudLoading.show();
        listService.clear();
        listPackageInfo.clear();
        serviceAdapter.notifyDataSetChanged();
        packageInfoAdapter.notifyDataSetChanged();
        apiMyMobifone.getProfile();
        apiMyMobifone.getDataPackage();
        apiMyMobifone.getService();
        apiMyMobifone.getListServiceSms();
        apiMyMobifone.getListSps();
        // Registering this fragment as the callback is what routes each reply to onResponse below.
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Opens the recharge screen through the same activity-scoped event bus used for service
     * details.
     */
    @OnClick(R.id.btRecharge)
    public void clickRecharge(View v) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
    }


    @OnClick(R.id.ivBack)
    public void clickBack(View v) {
        pop();
    }


    /**
     * Each reply, whatever its URL, dismisses the loading indicator first; any exception inside a
     * branch is caught and logged, and the rest of that branch is skipped.
     */
    @Override
    public void onResponse(JSONObject object, String url) {
        super.onResponse(object, url);
        try {
            hudLoading.dismiss();
            switch (url) {
                // Only a reply without an "errors" array replaces profileInfo, so a failed profile
                // request keeps the previous header and rows on screen.
                case "https://api.carrier.example/api/user/getprofile":
                    if (object.optJSONArray("errors") == null) {
                        profileInfo = object.optJSONArray("data").toString();
                        loadProfileInfo();
                    }
                    break;
                // Rebuilds the package list from data.package; on error only the first error
                // message is shown, and only while isShowToast is true.
                case "https://api.carrier.example/api/user/getpackageanddata":
                    JSONArray jsonErrorPackage = object.optJSONArray("errors");
                    if (jsonErrorPackage == null) {
                        listPackageInfo.clear();
                        JSONArray jsonArray = object.optJSONObject("data").optJSONArray("package");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PackageInfo info = new PackageInfo();
                            // The display name uses packageName when the language is "vi" and
                            // packageNameEn otherwise, while the packageName field always keeps
                            // the raw packageName value.
                            info.setName(appPref.getNativeLanguage().equals("vi") ? jsonObject.optString("packageName") : jsonObject.optString("packageNameEn"));
                            info.setData(jsonObject.optInt("data"));
                            info.setPhone(jsonObject.optString("phone"));
                            info.setPackageName(jsonObject.optString("packageName"));
                            info.setPackageCode(jsonObject.optString("packageCode"));
                            info.setNetworkCall(jsonObject.optInt("networkCall"));
                            info.setOthersCall(jsonObject.optInt("othersCall"));
                            info.setNetworkSms(jsonObject.optInt("networkSms"));
                            info.setOthersSms(jsonObject.optInt("othersSms"));
                            info.setNetworkCallRemainText(jsonObject.optString("networkCallRemainText"));
                            info.setNetworkCallRemainTextEn(jsonObject.optString("networkCallRemainTextEn"));
                            info.setNetworkCallRemain(jsonObject.optInt("networkCallRemain"));
                            info.setOthersCallRemain(jsonObject.optInt("othersCallRemain"));
                            info.setNetworkSmsRemain(jsonObject.optInt("networkSmsRemain"));
                            info.setOthersSmsRemain(jsonObject.optInt("othersSmsRemain"));
                            info.setDataRemain(jsonObject.optInt("dataRemain"));
                            info.setRegisterTime(jsonObject.optString("registerTime"));
                            info.setExpireTime(jsonObject.optString("expireTime"));
                            JSONArray jsonPromotionAccount = jsonObject.optJSONArray("listPromotionAccount");
                            info.setDataRm(jsonObject.optInt("dataRm"));
                            info.setDataRemainRm(jsonObject.optInt("dataRemainRm"));
                            List<PackageChild> listChild = new ArrayList<>();
                            // The null check in the loop condition lets a package without
                            // listPromotionAccount get an empty child list instead of throwing.
                            for (int j = 0; jsonPromotionAccount != null && j < jsonPromotionAccount.length(); j++) {
                                JSONObject jsonPromotionAccountObj = jsonPromotionAccount.optJSONObject(j);
                                PackageChild child = new PackageChild();
                                child.setTitle(jsonPromotionAccountObj.optString("title"));
                                child.setDescription(jsonPromotionAccountObj.optString("description"));
                                child.setDescriptionEn(jsonPromotionAccountObj.optString("descriptionEn"));
                                child.setValue(jsonPromotionAccountObj.optString("value"));
                                child.setType(jsonPromotionAccountObj.optInt("type"));
                                listChild.add(child);
                            }
                            info.setChildList(listChild);
                            listPackageInfo.add(info);
                        }
                        packageInfoAdapter.notifyDataSetChanged();
                    } else {
                        if (isShowToast) {
                            Toast.makeText(_mActivity, jsonErrorPackage.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Unlike the profile and package branches this one checks no "errors" array;
                // getJSONArray throws when data is missing, and the list then stays as loadData
                // left it, empty.
                case "https://api.carrier.example/api/user/getservice":
                    JSONArray jsonData = object.getJSONArray("data");
                    listService.clear();
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject jsonObject = jsonData.getJSONObject(i);
                        Service service = new Service();
                        service.setId(jsonObject.optInt("serviceId"));
                        if (appPref.getNativeLanguage().equals("vi")) {
                            service.setTitle(jsonObject.optString("title"));
                            service.setDesc(jsonObject.optString("description"));
                        } else {
                            service.setTitle(jsonObject.optString("titleEn"));
                            service.setDesc(jsonObject.optString("descriptionEn"));
                        }
                        service.setCode(jsonObject.optString("packageName"));
                        service.setServiceName(jsonObject.optString("serviceName"));
                        service.setThumb(jsonObject.optString("thumb"));
                        service.setRegistered(false);
                        listService.add(service);
                        // tvUpdate is overwritten inside the loop, so the header ends up showing
                        // the updateTime of the last service in the reply.
                        tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(jsonObject.optString("updateTime"), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    }
                    if (listService.size() > 0) {
                        rlService.setVisibility(View.VISIBLE);
                    } else {
                        rlService.setVisibility(View.GONE);
                    }
                    serviceAdapter.notifyDataSetChanged();
                    break;
                // Keeps only SMS services that can be cancelled: both cancel_command and
                // service_number must be non-empty and must not be the text "null", otherwise the
                // entry is dropped.
                case "https://api.carrier.example/api/user/getservicev2":
                    listServiceSms.clear();
                    JSONArray jsonDataSms = object.getJSONArray("data");
                    for (int i = 0; i < jsonDataSms.length(); i++) {
                        JSONObject jsonObject = jsonDataSms.getJSONObject(i);
                        ServiceSms serviceSms = new ServiceSms();
                        String cancel = jsonObject.optString("cancel_command");
                        String serviceNumber = jsonObject.optString("service_number");
                        if (cancel != null && serviceNumber != null && !cancel.isEmpty() && !serviceNumber.isEmpty() && !cancel.equals("null") && !serviceNumber.equals("null")) {
                            serviceSms.setName(jsonObject.optString("serviceName"));
                            // expireTime is trimmed before display so surrounding spaces from the
                            // server do not show.
                            serviceSms.setDateExprire(jsonObject.optString("expireTime").trim());
                            serviceSms.setCancel(cancel);
                            serviceSms.setServcieNumber(serviceNumber);
                            listServiceSms.add(serviceSms);
                        }
                    }
                    if (listServiceSms.size() > 0) {
                        rlServiceSms.setVisibility(View.VISIBLE);
                    } else {
                        rlServiceSms.setVisibility(View.GONE);
                    }
                    serviceSmsAdapter.notifyDataSetChanged();
                    break;
                // The spin started in clickRefresh stops whether or not the update succeeded; a
                // full reload follows only when data is true.
                case "https://api.carrier.example/api/user/force-update":
                    ivUpdateRefresh.clearAnimation();
                    if (object.optBoolean("data")) {
                        loadData();
                    }
                    break;
                // Each entry becomes a PackageChild of type 3 whose title is the validity label, a
                // colon and expDate, and whose description holds serviceName in both language
                // fields.
                case "https://api.carrier.example/api/sps/get-list":
                    listSps.clear();
                    JSONArray jsonDataCom = object.optJSONArray("data");
                    for (int i = 0; i < jsonDataCom.length(); i++) {
                        JSONObject jsonObject = jsonDataCom.optJSONObject(i);
                        PackageChild packageChild = new PackageChild();
                        packageChild.setTitle(context.getString(R.string.home_valid_unit) + ": " + jsonObject.optString("expDate"));
                        packageChild.setDescription(jsonObject.optString("serviceName"));
                        packageChild.setDescriptionEn(jsonObject.optString("serviceName"));
                        // The value pairs the formatted dataAmt and total_amount with a "|"
                        // between them and has every space removed from the combined text.
                        packageChild.setValue((appUtils.formatFileSize(jsonObject.optInt("dataAmt")) + "|" + appUtils.formatFileSize(jsonObject.optInt("total_amount"))).replaceAll(" ", ""));
                        packageChild.setType(3);
                        listSps.add(packageChild);
                    }
                    // The whole section is hidden when the reply has no entries.
                    if (listSps.size() > 0) {
                        rlSps.setVisibility(View.VISIBLE);
                        spsAdapter.notifyDataSetChanged();
                    } else {
                        rlSps.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

}
