/*
 * Drives a screen for taking a queue number at a store, either by resolving the store from a saved
 * beacon value or by walking the user through province, district and store pickers backed by API
 * calls. Every reply comes back through onResponse, which branches on the endpoint URL. The shared
 * step field decides whether pay-area data are read as provinces or districts, and whether a store
 * list is a single beacon match or a list to choose from. The chosen province and district are
 * saved in preferences as "code_name" strings, so the next visit can restore the pickers directly.
 * Each reply ends in enableButton, which sets the continue button from step and the current
 * selections.
 */
package vms.com.vn.mymobi.fragments.more.utilities.beacon;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.AddressChooseGiftAdapter;
import vms.com.vn.mymobi.entity.Districts;
import vms.com.vn.mymobi.entity.Province;
import vms.com.vn.mymobi.entity.Request;
import vms.com.vn.mymobi.entity.StoreMobi;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class BeaconFragment extends BaseBackFragment {

    /**
     * Builds the fragment with an empty argument bundle; nothing in this class reads arguments
     * back.
     */
    public static BeaconFragment newInstance() {
        Bundle args = new Bundle();
        BeaconFragment fragment = new BeaconFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are injected by ButterKnife.bind in onCreateView and stay null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.tvUnreadCount)
    TextView tvUnreadCount;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.btContinue)
    Button btContinue;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etCodeRequest)
    EditText etCodeRequest;
    @BindView(R.id.tvMsgNumber)
    TextView tvMsgNumber;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivShadow)
    ImageView ivShadow;
    @BindView(R.id.rlRequest)
    RelativeLayout rlRequest;
    @BindView(R.id.tvRequest)
    TextView tvRequest;
    @BindView(R.id.tvMsgRequest)
    TextView tvMsgRequest;
    @BindView(R.id.tvViewDetail)
    TextView tvViewDetail;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvDistrict)
    TextView tvDistrict;
    @BindView(R.id.tvStore)
    TextView tvStore;
    @BindView(R.id.rlStore)
    RelativeLayout rlStore;
    @BindView(R.id.tvMsgStore)
    TextView tvMsgStore;

    @BindView(R.id.tvNoStore)
    TextView tvNoStore;
    @BindView(R.id.tvMsgGetQueue)
    TextView tvMsgGetQueue;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvMsgAddress)
    TextView tvMsgAddress;
    @BindView(R.id.llChooseAddress)
    LinearLayout llChooseAddress;
    @BindView(R.id.llChooseStore)
    LinearLayout llChooseStore;
    @BindView(R.id.llMsgAddress)
    LinearLayout llMsgAddress;
    @BindView(R.id.llCodeRequest)
    LinearLayout llCodeRequest;

    /**
     * Provinces and districts both come from the same pay-area endpoint and are told apart only by
     * step when the reply is handled; stores come from the store-list endpoint.
     */
    private List<Province> listProvince = new ArrayList<>();
    private List<Districts> listDistrict = new ArrayList<>();
    private List<StoreMobi> listStoreMobi = new ArrayList<>();
    /**
     * Current selections. Province and district are also rebuilt from preferences in
     * onLazyInitView, and storeMobi gates the continue button in enableButton.
     */
    private Province province = null;
    private Districts district = null;
    private StoreMobi storeMobi = null;

    /**
     * The adapter is given listObject itself, so the inline address list is redrawn by refilling
     * listObject and then calling notifyDataSetChanged.
     */
    private AddressChooseGiftAdapter addressAdapter;
    private List<Object> listObject = new ArrayList<>();


    /**
     * step is read when a reply is handled, not when its request was sent, so changing it in
     * between changes how that reply is parsed.
     */
    private int step = 0; // 0 province, 1 district, -1 store known from beacon, -2 no saved store address

    /**
     * Requests parsed from the customer-request reply, handed unchanged to RequestFragment when
     * the request row is tapped.
     */
    private ArrayList<Request> listRequest = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come before initView, because initView writes to the injected views.
        View view = inflater.inflate(R.layout.fragment_beacon_queue_customer, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.ivBin)
    void clickBin() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(NotificationFragment.newInstance(1)));
    }

    /**
     * Sets the static texts and the click handler for the inline address list; loading data is
     * left to onLazyInitView.
     */
    private void initView() {
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_notification);
        btContinue.setText(context.getString(R.string.msg_get_queue));
        tvTitle.setText(context.getString(R.string.title_elec_trans_store));
        etCodeRequest.setHint(context.getString(R.string.hint_enter_code_request));
        tvMsgNumber.setText(context.getString(R.string.msg_code_queue));
        tvMsgRequest.setText(context.getString(R.string.msg_request));
        tvViewDetail.setText(context.getString(R.string.home_see_more_loyalty));
        tvProvince.setHint(context.getString(R.string.gift_address_province));
        tvDistrict.setHint(context.getString(R.string.gift_address_district));
        // The red colour is applied to the "*" marker in the store label, and the hint reuses the
        // same text with the marker stripped.
        appUtils.setColor(tvMsgStore, context.getString(R.string.msg_choose_store), "*", ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        tvStore.setHint(context.getString(R.string.msg_choose_store).replace("*", ""));
        SpannableString ss_future_content1 = new SpannableString(context.getString(R.string.content_get_queue));
        // Styling is layered: the first call makes the position label black within the text, and
        // the second makes the bullet character blue on the spannable the first call returned.
        ss_future_content1 = appUtils.getSpannableColorSizev2(ss_future_content1, context.getString(R.string.content_get_queue), context.getString(R.string.msg_get_pos), Color.BLACK);
        ss_future_content1 = appUtils.getSpannableColorSize(ss_future_content1, context.getString(R.string.content_get_queue), "•", ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
        tvMsgGetQueue.setText(ss_future_content1);

        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        mParam.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(mParam);

        addressAdapter = new AddressChooseGiftAdapter(_mActivity, listObject);
        // In the first-time flow, a tapped Province loads that province's districts and moves step
        // to 1 so the district reply fills listDistrict. Any other item is treated as a Districts.
        addressAdapter.setOnClickListener(object -> {
            if (object instanceof Province) {
                Province _province = (Province) object;
                hudLoading.show();
                province = _province;
                tvMsgAddress.setText(context.getString(R.string.msg_enter_district));
                apiMyMobifone.beaconActivePayArea(_province.getCode());
                tvProvince.setText(_province.getName());
                step = 1;
            } else {
                district = (Districts) object;
                tvDistrict.setText(district.getName());
                // Saving both as "code_name" lets onLazyInitView rebuild them by splitting on "_".
                // Calling onLazyInitView directly then takes its saved-address branch, which loads
                // this district's stores.
                appPref.setString("beacon_province_code", province.getCode() + "_" + province.getName());
                appPref.setString("beacon_district_code", district.getCode() + "_" + district.getName());
                onLazyInitView(null);
            }
        });
        rvAddress.setAdapter(addressAdapter);
        rvAddress.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    /**
     * Sets the button from step and the selections. -2 always enables it and relabels it for
     * choosing a store; -1 enables it only when the beacon store was found; any other step needs
     * province, district and store. For example, a restored province and district with no store
     * picked leave it disabled.
     */
    private void enableButton() {
        // The label is reset first, so only the -2 branch shows the choose-store text.
        btContinue.setText(context.getString(R.string.msg_get_queue));
        if (step == -2) {
            btContinue.setEnabled(true);
            btContinue.setBackgroundResource(R.drawable.btn_blue);
            btContinue.setText(context.getString(R.string.btn_choose_store));
            btContinue.setVisibility(View.VISIBLE);
        } else if (step == -1) {
            if (storeMobi != null) {
                btContinue.setEnabled(true);
                btContinue.setBackgroundResource(R.drawable.btn_blue);
            } else {
                btContinue.setEnabled(false);
                btContinue.setBackgroundResource(R.drawable.btn_disable);
            }
        } else if (province != null && district != null && storeMobi != null) {
            btContinue.setEnabled(true);
            btContinue.setBackgroundResource(R.drawable.btn_blue);
        } else {
            btContinue.setEnabled(false);
            btContinue.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        apiMyMobifone.beaconUnread();

        try {
            if (!appPref.getString("beacon").isEmpty()) {
                hudLoading.show();
                // Province and district codes are passed empty, so the store is looked up by the
                // beacon value alone.
                apiMyMobifone.beaconListStores("", "", appPref.getString("beacon"));
                step = -1;
                llMsgAddress.setVisibility(View.GONE);
                tvMsgAddress.setVisibility(View.GONE);
                rvAddress.setVisibility(View.GONE);
                llChooseAddress.setVisibility(View.GONE);
                llChooseStore.setVisibility(View.GONE);
                ivShadow.setVisibility(View.VISIBLE);
                btContinue.setVisibility(View.VISIBLE);
                tvNoStore.setVisibility(View.GONE);
            } else if (!appPref.getString("beacon_province_code").isEmpty()
                    && !appPref.getString("beacon_district_code").isEmpty()) {

                tvNoStore.setVisibility(View.GONE);
                llMsgAddress.setVisibility(View.GONE);
                tvMsgAddress.setVisibility(View.GONE);
                rvAddress.setVisibility(View.GONE);
                llChooseAddress.setVisibility(View.VISIBLE);
                llChooseStore.setVisibility(View.VISIBLE);
                ivShadow.setVisibility(View.VISIBLE);
                btContinue.setVisibility(View.VISIBLE);

                String p_code = appPref.getString("beacon_province_code");
                // Saved values are "code_name", so index 0 is the code and index 1 the name. A
                // value with no "_" throws on index 1; the catch below only logs it.
                String[] p_split = p_code.split("_");
                province = new Province(p_split[0], p_split[1]);
                tvProvince.setText(p_split[1]);

                String d_code = appPref.getString("beacon_district_code");
                String[] d_split = d_code.split("_");
                district = new Districts(d_split[0], d_split[1]);
                tvDistrict.setText(d_split[1]);
                // Step 0 makes a later pay-area reply be read as provinces.
                step = 0;

                // Top-level areas are fetched only when no cached province reply exists, because
                // clickProvince can replay that cache instead.
                if (appPref.getString("beacon_province").isEmpty()) {
                    apiMyMobifone.beaconActivePayArea("");
                }

                hudLoading.show();
                apiMyMobifone.beaconListStores(province.getCode(), district.getCode(), "");
            } else {
                step = -2;
                enableButton();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.rlRequest)
    void clickRequest() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RequestFragment.newInstance(listRequest)));
    }

    /**
     * Shared callback for every API reply. It hides the loading indicator, toasts the first error
     * message when an errors array is present, then branches on the URL. Errors do not stop the
     * branch, except for the queue reply.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        }
        switch (url) {
            case "https://api.carrier.example/api/notificationbeacon/unreadcount":
                try {
                    // optInt yields 0 when data is missing or not numeric, which hides the badge.
                    int count = response.optInt("data");
                    if (count > 0) {
                        tvUnreadCount.setVisibility(View.VISIBLE);
                        tvUnreadCount.setText(String.valueOf(count));
                    } else {
                        tvUnreadCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/beacon/get-active-pay-area":
                // Step 0 means the reply holds provinces; any other value is treated as districts,
                // both here and in the parse and display steps below.
                if (step == 0) {
                    listProvince.clear();
                } else {
                    listDistrict.clear();
                }
                JSONArray data = response.optJSONArray("data");
                // A missing data array leaves the cleared list empty.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    if (step == 0) {
                        listProvince.add(new Province(item.optString("payAreaCode"), item.optString("name")));
                    } else {
                        listDistrict.add(new Districts(item.optString("district"), item.optString("name")));
                    }
                }

                // The raw reply is cached only when it produced items, so clickProvince and
                // clickDistrict can replay it through onResponse without a new request.
                if (step == 0 && listProvince.size() > 0) {
                    appPref.setString("beacon_province", response.toString());
                } else if (step == 1 && listDistrict.size() > 0) {
                    appPref.setString("beacon_district", response.toString());
                }

                // With a saved address the lists open as popup menus; in the first-time flow they
                // fill the inline RecyclerView instead.
                if (!appPref.getString("beacon_province_code").isEmpty()
                        && !appPref.getString("beacon_district_code").isEmpty()) {
                    if (step == 0) {
                        showProvince();
                    } else {
                        showDistrict();
                    }
                } else {
                    listObject.clear();
                    if (step == 0) {
                        listObject.addAll(listProvince);
                    } else {
                        listObject.addAll(listDistrict);
                    }
                    addressAdapter.notifyDataSetChanged();
                }
                break;
            case "https://api.carrier.example/api/beacon/get-list-stores":
                // Beacon path: only the first store in the reply is used. An empty reply sets
                // storeMobi back to null, and the break still reaches enableButton, which then
                // disables the button.
                if (step == -1) {
                    storeMobi = new StoreMobi();
                    JSONArray storeArray = response.optJSONArray("data");
                    JSONObject store = storeArray != null ? storeArray.optJSONObject(0) : null;
                    if (store == null) {
                        storeMobi = null;
                        break;
                    }
                    storeMobi.setName(store.optString("name"));
                    storeMobi.setShopCode(store.optString("shopCode"));
                    // With no stored phone number, the store description and request-code field
                    // are shown; otherwise the customer requests for this store's shop code are
                    // fetched.
                    if (appPref.getPhoneNumber().isEmpty()) {
                        tvDesc.setVisibility(View.VISIBLE);
                        if (appPref.getPhoneNumber().isEmpty()) {
                            llCodeRequest.setVisibility(View.VISIBLE);
                        } else {
                            llCodeRequest.setVisibility(View.GONE);
                        }
                        String content = new String(storeMobi.getName().getBytes(), StandardCharsets.UTF_8);
                        // The store name is formatted into the message and then highlighted in
                        // black, along with the position label.
                        String mess = String.format(context.getString(R.string.content_elec_trans_store_1), content);
                        SpannableString ss_future_content1 = new SpannableString(mess);
                        ss_future_content1 = appUtils.getSpannableColorSizev2(ss_future_content1, mess, content, Color.BLACK);
                        ss_future_content1 = appUtils.getSpannableColorSizev2(ss_future_content1, mess, context.getString(R.string.msg_get_pos), Color.BLACK);
                        ss_future_content1 = appUtils.getSpannableColorSize(ss_future_content1, mess, "•", ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                        tvDesc.setText(ss_future_content1);
                    } else {
                        hudLoading.show();
                        apiMyMobifone.beaconCustomerRequest(storeMobi.getShopCode());
                    }
                } else {
                    // Manual path: the area behind this store list is saved again, so the next
                    // visit restores it.
                    appPref.setString("beacon_province_code", province.getCode() + "_" + province.getName());
                    appPref.setString("beacon_district_code", district.getCode() + "_" + district.getName());

                    listStoreMobi.clear();
                    // Gson maps the data array to stores; a missing or empty data value gives
                    // null, which leaves the list empty.
                    List<StoreMobi> stores = new Gson().fromJson(response.optString("data"), new TypeToken<List<StoreMobi>>() {
                    }.getType());
                    if (stores != null) {
                        listStoreMobi.addAll(stores);
                    }

                    showListStore();
                }
                break;
            case "https://api.carrier.example/api/beacon/get-customer-request":
                // The store-specific description is set here only on the beacon path.
                if (step == -1) {
                    tvDesc.setVisibility(View.VISIBLE);
                    String content = new String(storeMobi.getName().getBytes(), StandardCharsets.UTF_8);
                    String mess = String.format(context.getString(R.string.content_elec_trans_store), content);
                    SpannableString ss_future_content1 = new SpannableString(mess);
                    ss_future_content1 = appUtils.getSpannableColorSizev2(ss_future_content1, mess, content, Color.BLACK);
                    ss_future_content1 = appUtils.getSpannableColorSize(ss_future_content1, mess, "•", ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                    tvDesc.setText(ss_future_content1);
                }
                listRequest.clear();
                // A missing data object or a parse failure leaves listRequest empty, which hides
                // the request row below.
                try {
                    listRequest.addAll(new Gson().fromJson(response.optJSONObject("data").optString("customerRequests"),
                            new TypeToken<List<Request>>() {
                            }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listRequest.size() > 0) {
                    // The row shows the reply's requestId, while the parsed list is what
                    // clickRequest passes on.
                    tvRequest.setText(response.optJSONObject("data").optString("requestId"));
                    rlRequest.setVisibility(View.VISIBLE);
                } else {
                    rlRequest.setVisibility(View.GONE);
                }
                tvMsgGetQueue.setVisibility(View.VISIBLE);
                // enableButton runs after the switch and reapplies its own rules, so on steps 0
                // and 1 this enabling holds only if province, district and store are all set.
                btContinue.setEnabled(true);
                btContinue.setBackgroundResource(R.drawable.btn_blue);

                break;
            case "https://api.carrier.example/api/beacon/get-queue":
                // On an error no queue number is shown and the button stays visible.
                if (errors != null) {
                    break;
                }
                tvNumber.setVisibility(View.VISIBLE);
                // The data value is shown as-is as the queue number, and the button and shadow are
                // hidden once it is issued.
                tvNumber.setText(response.optString("data"));
                tvMsgNumber.setVisibility(View.VISIBLE);

                btContinue.setVisibility(View.GONE);
                ivShadow.setVisibility(View.GONE);

                break;
            default:
                break;
        }
        // Runs after every branch, including the early breaks, so the button always reflects the
        // latest step and selections.
        enableButton();
    }

    @OnClick(R.id.btContinue)
    void clickGetQueue() {
        if (step == -2) {
            step = 0;
            llMsgAddress.setVisibility(View.VISIBLE);
            tvMsgAddress.setVisibility(View.VISIBLE);
            rvAddress.setVisibility(View.VISIBLE);
            llChooseAddress.setVisibility(View.GONE);
            llChooseStore.setVisibility(View.GONE);
            llCodeRequest.setVisibility(View.GONE);
            ivShadow.setVisibility(View.GONE);
            btContinue.setVisibility(View.GONE);
            tvNoStore.setVisibility(View.GONE);

            hudLoading.show();
            // With step now 0, the pay-area reply is read as provinces and, with no saved address,
            // goes into the inline list.
            apiMyMobifone.beaconActivePayArea("");
        } else {
            hudLoading.show();
            apiMyMobifone.beaconGetQueue(storeMobi.getShopCode(), etCodeRequest.getText().toString());
        }
    }

    @OnClick(R.id.rlProvince)
    void clickProvince() {
        try {
            step = 0;
            if (listProvince.size() > 0) {
                showProvince();
            } else {
                onResponse(new JSONObject(appPref.getString("beacon_province")), "https://api.carrier.example/api/beacon/get-active-pay-area");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.rLDistrict)
    void clickDistrict() {
        try {
            step = 1;
            if (listDistrict.size() > 0) {
                showDistrict();
            } else {
                onResponse(new JSONObject(appPref.getString("beacon_district")), "https://api.carrier.example/api/beacon/get-active-pay-area");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.rlStore)
    void clickStore() {
        if (listStoreMobi.size() > 0) {
            showListStore();
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    /**
     * Menu items carry only names, so the click handler maps back by name. If two provinces share
     * a name, each match repeats the selection and its request.
     */
    private void showProvince() {
        PopupMenu popupMenu = new PopupMenu(_mActivity, tvProvince);
        Menu menu = popupMenu.getMenu();
        for (Province province : listProvince) {
            menu.add(province.getName());
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            for (Province province : listProvince) {
                if (province.getName().equals(item.getTitle().toString())) {
                    this.province = province;
                    hudLoading.show();
                    tvMsgAddress.setText(context.getString(R.string.msg_enter_district));
                    apiMyMobifone.beaconActivePayArea(province.getCode());
                    tvProvince.setText(province.getName());
                    // A new province makes the old district and store invalid, so both are cleared
                    // and enableButton disables the button until they are chosen again.
                    step = 1;
                    district = null;
                    tvDistrict.setText("");
                    tvStore.setText("");
                    storeMobi = null;
                    enableButton();
                }
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Choosing a district clears the store and loads that district's stores under the current
     * province. step is left unchanged, so the store reply goes through the manual branch of
     * onResponse.
     */
    private void showDistrict() {
        PopupMenu popupMenu = new PopupMenu(_mActivity, tvDistrict);
        Menu menu = popupMenu.getMenu();
        for (Districts districts : listDistrict) {
            menu.add(districts.getName());
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            for (Districts districts : listDistrict) {
                if (districts.getName().equals(item.getTitle().toString())) {
                    district = districts;
                    tvDistrict.setText(districts.getName());
                    tvStore.setText("");
                    storeMobi = null;
                    hudLoading.show();
                    apiMyMobifone.beaconListStores(province.getCode(), district.getCode(), "");
                    enableButton();
                }
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Choosing a store hides any earlier queue number and request row and shows the button again.
     * Then, with no stored phone number, it shows the request-code field and instructions;
     * otherwise it fetches this store's customer requests.
     */
    private void showListStore() {
        PopupMenu popupMenu = new PopupMenu(_mActivity, rlStore);
        Menu menu = popupMenu.getMenu();
        for (StoreMobi item : listStoreMobi) {
            menu.add(item.getName());
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            for (StoreMobi store : listStoreMobi) {
                if (store.getName().equals(item.getTitle().toString())) {
                    tvStore.setText(store.getName());
                    storeMobi = store;
                    tvNumber.setVisibility(View.GONE);
                    tvMsgNumber.setVisibility(View.GONE);
                    btContinue.setVisibility(View.VISIBLE);
                    ivShadow.setVisibility(View.VISIBLE);
                    rlRequest.setVisibility(View.GONE);
                    if (appPref.getPhoneNumber().isEmpty()) {
                        if (appPref.getPhoneNumber().isEmpty()) {
                            llCodeRequest.setVisibility(View.VISIBLE);
                        } else {
                            llCodeRequest.setVisibility(View.GONE);
                        }
                        tvDesc.setVisibility(View.VISIBLE);
                        SpannableString ss_future_content1 = new SpannableString(context.getString(R.string.content_get_queue));
                        ss_future_content1 = appUtils.getSpannableColorSizev2(ss_future_content1, context.getString(R.string.content_get_queue), context.getString(R.string.msg_get_pos), Color.BLACK);
                        ss_future_content1 = appUtils.getSpannableColorSize(ss_future_content1, context.getString(R.string.content_get_queue), "•", ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                        tvDesc.setText(ss_future_content1);

                        tvMsgGetQueue.setVisibility(View.VISIBLE);
                        // The queue-message view is reused here for the request-code instruction,
                        // replacing the text initView set.
                        SpannableString ss_future_content12 = new SpannableString(context.getString(R.string.label_enter_code_request));
                        ss_future_content12 = appUtils.getSpannableColorSize(ss_future_content12, context.getString(R.string.label_enter_code_request), "•", ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                        tvMsgGetQueue.setText(ss_future_content12);
                    } else {
                        hudLoading.show();
                        apiMyMobifone.beaconCustomerRequest(store.getShopCode());
                    }
                    enableButton();
                }
            }
            return true;
        });
        popupMenu.show();
    }
}
