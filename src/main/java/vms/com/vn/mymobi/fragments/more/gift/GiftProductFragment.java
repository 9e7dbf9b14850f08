/*
 * Shows the products a gift code can be redeemed for, after the user picks a province and
 * district, unless the gift carries the fixed promotion code that needs no address. onLazyInitView
 * does one of three things: requests products directly, restores a saved "code_name" province and
 * district from preferences, or turns the screen into a full-screen address picker. The province,
 * district and product lists then arrive through onResponse, which dispatches on the request URL.
 * Province and district choices flow from the address adapter or popup menus into getProduct, and
 * each product response saves the current selection so the next visit skips the picker. Tapping a
 * product opens an info bottom sheet, or posts an event that opens the redemption screen.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.AddressChooseGiftAdapter;
import vms.com.vn.mymobi.adapters.GiftProductAdapter;
import vms.com.vn.mymobi.entity.Districts;
import vms.com.vn.mymobi.entity.Gift;
import vms.com.vn.mymobi.entity.GiftProduct;
import vms.com.vn.mymobi.entity.Province;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class GiftProductFragment extends BaseBackFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvDistrict)
    TextView tvDistrict;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.llChooseAddress)
    LinearLayout llChooseAddress;
    @BindView(R.id.llMsgAddress)
    LinearLayout llMsgAddress;
    @BindView(R.id.tvMsgAddress)
    TextView tvMsgAddress;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.rlProvince)
    RelativeLayout rlProvince;
    @BindView(R.id.rlDistrict)
    RelativeLayout rlDistrict;

    /**
     * Gift passed in through newInstance; its promotion and PIN codes go with every request, and
     * its promotion code decides whether the address steps exist at all.
     */
    private Gift gift;
    private GiftProductAdapter productAdapter;
    private AddressChooseGiftAdapter addressAdapter;
    private List<Province> listProvince = new ArrayList<>();
    private List<Districts> listDistrict = new ArrayList<>();
    /**
     * Code of the selected province (and, next line, district); empty means not chosen yet, and
     * getProduct asks for products only while both are non-empty.
     */
    private String province = "";
    private String district = "";
    private List<GiftProduct> listProduct = new ArrayList<>();
    private Dialog dialog;
    /**
     * Shared by all instances: another screen can leave an address here, and onSupportVisible
     * copies it into the dialog's address field and then resets it to empty.
     */
    public static String addressDetail = "";
    private Calendar myCalendar;
    /**
     * Lets onSupportVisible reopen the dialog even when addressDetail is empty; it is cleared as
     * soon as it is used.
     */
    private boolean isCheckAddress = false;
    /**
     * Backing list of the address adapter; it holds either provinces or districts, and the
     * adapter's click handler tells them apart by type.
     */
    private List<Object> listObject = new ArrayList<>();

    /**
     * The gift is stored under the "gift" key that onCreate reads back, so the fragment has to be
     * built through here for onCreate to find its arguments.
     */
    public static GiftProductFragment newInstance(Gift gift) {
        Bundle args = new Bundle();
        args.putParcelable("gift", gift);

        GiftProductFragment fragment = new GiftProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gift = getArguments().getParcelable("gift");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_gift_product, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    /**
     * On returning to this screen, shows the held dialog again if it is hidden and either an
     * address came back through addressDetail or isCheckAddress is set. The confirm button is
     * enabled only when both the date and the address fields have text, so an address with no date
     * still leaves it disabled.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (dialog != null && !dialog.isShowing() && (!addressDetail.isEmpty() || isCheckAddress)) {
            isCheckAddress = false;
            TextView tvAddress = dialog.findViewById(R.id.tvAddress);
            tvAddress.setText(addressDetail);
            // Reset so the same address is not applied again on the next visit.
            addressDetail = "";

            TextView tvGiftDate = dialog.findViewById(R.id.tvDate);
            TextView tvAddresss = dialog.findViewById(R.id.tvAddress);
            Button btConfirm = dialog.findViewById(R.id.btConfirm);

            if (tvGiftDate.getText().toString().isEmpty() || tvAddresss.getText().toString().isEmpty()) {
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
                btConfirm.setEnabled(false);
            } else {
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
                btConfirm.setEnabled(true);
            }

            dialog.show();
        }
    }

    private void initView() {
        // The fixed promotion code skips the location steps, so only other codes get the province
        // and district picker.
        if (!"MyMobi30_2023".equals(gift.getPromCode())) {
            tvMsgNoData.setText(context.getString(R.string.msg_choose_province_district));

            tvProvince.setHint(context.getString(R.string.gift_address_province));
            tvDistrict.setHint(context.getString(R.string.gift_address_district));

            addressAdapter = new AddressChooseGiftAdapter(_mActivity, listObject);
            // Picking a province fetches its districts and clears any earlier district, so a
            // product query cannot pair a new province with an old district; picking a district
            // completes the pair and loads products.
            addressAdapter.setOnClickListener(item -> {
                if (item instanceof Province) {
                    Province province = (Province) item;
                    hudLoading.show();
                    apiMyMobifone.getGiftDistrict(gift.getPromCode(), province.getCode());

                    tvProvince.setText(province.getName());
                    this.province = province.getCode();

                    this.district = "";
                    tvDistrict.setText("");
                    tvMsgAddress.setText(context.getString(R.string.msg_enter_district));
                } else {
                    Districts districts = (Districts) item;

                    tvDistrict.setText(districts.getName());
                    this.district = districts.getCode();

                    getProduct();
                }
            });

            rvAddress.setAdapter(addressAdapter);
            rvAddress.setLayoutManager(new LinearLayoutManager(_mActivity));
        } else {
            rvAddress.setVisibility(View.GONE);
            rlProvince.setVisibility(View.GONE);
            rlDistrict.setVisibility(View.GONE);

            llMsgAddress.setVisibility(View.GONE);
            llChooseAddress.setVisibility(View.GONE);
        }

        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.gift_code));

        llNoData.setVisibility(View.VISIBLE);

        // ivBin serves as the history button on this screen; its click opens GiftHistoryFragment.
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_history);

        productAdapter = new GiftProductAdapter(_mActivity, listProduct);
        // Tapping a product shows its details, while the choose action skips the sheet and opens
        // MyGiftFragment for that product and gift directly.
        productAdapter.setOnClickListener(new GiftProductAdapter.OnClickListener() {
            @Override
            public void onItemClick(GiftProduct product) {
                showBottomDialog(product);
            }

            @Override
            public void onItemClickChoose(GiftProduct product) {
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(MyGiftFragment.newInstance(product, gift)));
            }
        });

        rvItem.setAdapter(productAdapter);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    /**
     * The sheet's selection callback posts the same event as a direct choose, opening
     * MyGiftFragment for this product.
     */
    private void showBottomDialog(GiftProduct product) {
        GiftInfoBottomSheetFragment bottomSheetFragment = new GiftInfoBottomSheetFragment(product, _mActivity, context, appPref, appUtils,
                selected -> EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(MyGiftFragment.newInstance(product, gift))));

        bottomSheetFragment.setTargetFragment(this, 0);
        bottomSheetFragment.show(getFragmentManager(), "Gift Info Bottom Sheet");

    }

    @OnClick(R.id.ivBin)
    void clickHistory() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftHistoryFragment.newInstance()));
    }

    /**
     * Runs once, when the fragment first becomes visible, and picks one of three start states. The
     * fixed promotion code requests products directly; with no usable saved selection the screen
     * shows the full-screen address picker; otherwise it requests products for the saved province
     * and district. Any failure, such as a malformed saved value or cached JSON, is only logged.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        hudLoading.show();
        try {
            if ("MyMobi30_2023".equals(gift.getPromCode())) {
                apiMyMobifone.getGiftProduct(gift.getPromCode(), gift.getPinCode(), "null", "null");
            } else if (appPref.getString("gift_province_code").isEmpty() || appPref.getString("gift_district_code").isEmpty() || appPref.getString("gift_province_code").equals("_") || appPref.getString("gift_district_code").equals("_")) {
                llNoData.setVisibility(View.GONE);

                rvItem.setVisibility(View.GONE);
                llChooseAddress.setVisibility(View.GONE);
                llMsgAddress.setVisibility(View.VISIBLE);
                rvAddress.setVisibility(View.VISIBLE);

                tvTitle.setText(context.getString(R.string.title_choose_address));
                tvMsgAddress.setText(context.getString(R.string.msg_choose_province_first_open));
                ivBin.setVisibility(View.GONE);
                // Provinces cached from an earlier response are replayed through onResponse
                // instead of being fetched again.
                if (appPref.getString("gift_province").isEmpty()) {
                    apiMyMobifone.getGiftProvince(gift.getPromCode());
                } else {
                    JSONObject res = new JSONObject(appPref.getString("gift_province"));
                    onResponse(res, "https://api.carrier.example/api/gift/get-province");
                }
            } else {
                tvTitle.setText(context.getString(R.string.gift_code));
                ivBin.setVisibility(View.VISIBLE);
                rvItem.setVisibility(View.VISIBLE);
                llChooseAddress.setVisibility(View.VISIBLE);
                llMsgAddress.setVisibility(View.GONE);
                rvAddress.setVisibility(View.GONE);

                // Saved address entries are stored as "code_name"
                String arrayProvince[] = appPref.getString("gift_province_code").split("_");
                // For a saved "01_North", index 0 gives the code used in requests and index 1 the
                // name shown.
                this.province = arrayProvince[0];
                tvProvince.setText(arrayProvince[1]);

                String arrayDistrict[] = appPref.getString("gift_district_code").split("_");
                this.district = arrayDistrict[0];
                tvDistrict.setText(arrayDistrict[1]);

                apiMyMobifone.getGiftProduct(gift.getPromCode(), gift.getPinCode(), province, district);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Handles every API reply for this screen, dispatched on the request URL. It is also called
     * directly with cached JSON from preferences, so it can run with no request in flight.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        // Chooses the empty-state text first: without both a province and a district the user is
        // told to choose them, otherwise the text says no products were found.
        if (!gift.getPromCode().equals("MyMobi30_2023")) {
            if (province != null && !province.isEmpty()) {
                if (district != null && !district.isEmpty()) {
                    tvMsgNoData.setText(context.getString(R.string.msg_no_data));
                } else {
                    tvMsgNoData.setText(context.getString(R.string.msg_choose_province_district));
                }
            } else {
                tvMsgNoData.setText(context.getString(R.string.msg_choose_province_district));
            }
        } else {
            tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        }

        JSONArray errors = response.optJSONArray("errors");
        hudLoading.dismiss();
        // The first error's message goes into the empty-state panel for product requests and into
        // a toast for any other request; nothing else in the reply is processed.
        if (errors != null) {
            if (url.equals("https://api.carrier.example/api/gift/get-products")) {
                llNoData.setVisibility(View.VISIBLE);
                tvMsgNoData.setText(errors.optJSONObject(0).optString("message"));
            } else {
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        switch (url) {
            case "https://api.carrier.example/api/gift/get-province":
                listProvince.clear();
                JSONArray dataProvince = response.optJSONArray("data");

                for (int i = 0; i < dataProvince.length(); i++) {
                    JSONObject item = dataProvince.optJSONObject(i);

                    Province province = new Province();
                    province.setName(item.optString("name"));
                    province.setCode(item.optString("code"));

                    listProvince.add(province);
                }

                // Only a non-empty list is cached, so an empty reply never replaces a usable
                // cache.
                if (listProvince.size() > 0) {
                    appPref.setString("gift_province", response.toString());
                }

                // With neither saved code set, the screen is in full-screen picker mode and the
                // list goes into the address adapter; otherwise a saved selection exists and the
                // provinces open as a popup menu.
                if (appPref.getString("gift_province_code").isEmpty() && appPref.getString("gift_district_code").isEmpty()) {
                    listObject.clear();
                    listObject.addAll(listProvince);
                    addressAdapter.notifyDataSetChanged();
                } else {
                    showProvince();
                }
                break;
            case "https://api.carrier.example/api/gift/get-district":
                listDistrict.clear();
                JSONArray data2 = response.optJSONArray("data");

                for (int i = 0; i < data2.length(); i++) {
                    JSONObject item = data2.optJSONObject(i);

                    Districts districts = new Districts();
                    districts.setName(item.optString("name"));
                    districts.setCode(item.optString("code"));

                    listDistrict.add(districts);
                }

                if (listDistrict.size() > 0) {
                    appPref.setString("gift_district", response.toString());
                }

                // Same split as for provinces: the picker list on first setup, a popup menu once a
                // selection has been saved.
                if (appPref.getString("gift_province_code").isEmpty() && appPref.getString("gift_district_code").isEmpty()) {
                    listObject.clear();
                    listObject.addAll(listDistrict);
                    addressAdapter.notifyDataSetChanged();
                } else {
                    showDistrict();
                }
                break;
            case "https://api.carrier.example/api/gift/get-products":
                try {
                    listProduct.clear();
                    // If "data" does not parse, the list stays empty after the clear and the empty
                    // state is shown.
                    listProduct.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<GiftProduct>>() {
                    }.getType()));
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }

                if (listProduct.size() > 0) {
                    rvItem.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    productAdapter.notifyDataSetChanged();
                } else {
                    rvItem.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }

                // Saves the selection as the code, then "_", then the shown name, so "01" and
                // "North" become "01_North" for onLazyInitView to restore. If either part is
                // missing an empty string is saved, which sends the next visit back to the picker.
                if (this.province.isEmpty() || (tvProvince.getText().toString().isEmpty())) {
                    appPref.setString("gift_province_code", "");
                } else {
                    appPref.setString("gift_province_code", this.province + "_" + tvProvince.getText().toString());
                }

                if (district.isEmpty() || (tvDistrict.getText().toString().isEmpty())) {
                    appPref.setString("gift_district_code", "");
                } else {
                    appPref.setString("gift_district_code", this.district + "_" + tvDistrict.getText().toString());
                }
                break;
            case "https://api.carrier.example/api/gift/choose-product":
                JSONObject data = response.optJSONObject("data");
                // On success the dialog closes and the history screen opens; otherwise the
                // server's message is shown and the dialog stays open.
                if (data.optBoolean("result")) {
                    dialog.dismiss();
                    Toast.makeText(_mActivity, context.getString(R.string.gift_choose_success), Toast.LENGTH_SHORT).show();

                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftHistoryFragment.newInstance()));
                } else {
                    Toast.makeText(_mActivity, data.optString("message"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Uses the in-memory list if it has entries; otherwise replays the cached province JSON
     * through onResponse, which ends in the popup once a selection has been saved. If the cache
     * fails to parse, the failure is logged and nothing opens.
     */
    @OnClick(R.id.rlProvince)
    void clickProvince() {
        try {
            if (listProvince.size() > 0) {
                showProvince();
            } else {
                JSONObject res = new JSONObject(appPref.getString("gift_province"));
                onResponse(res, "https://api.carrier.example/api/gift/get-province");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Same as clickProvince, using the district list and the cached district JSON.
     */
    @OnClick(R.id.rlDistrict)
    void clickDistrict() {
        try {
            if (listDistrict.size() > 0) {
                showDistrict();
            } else {
                JSONObject res = new JSONObject(appPref.getString("gift_district"));
                onResponse(res, "https://api.carrier.example/api/gift/get-district");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Menu items carry only names, so a click is mapped back to its province by comparing the
     * title with each name. Choosing a different province fetches its districts and clears the
     * district and product list; choosing the current one keeps them. getProduct runs either way
     * but requests products only when both codes are set.
     */
    private void showProvince() {
        PopupMenu popup = new PopupMenu(_mActivity, tvProvince);
        Menu menu = popup.getMenu();

        for (Province entry : listProvince) {
            menu.add(entry.getName());
        }

        popup.setOnMenuItemClickListener(item -> {
            for (Province entry : listProvince) {
                if (entry.getName().equals(item.getTitle().toString())) {
                    if (!province.equals(entry.getCode())) {
                        hudLoading.show();
                        apiMyMobifone.getGiftDistrict(gift.getPromCode(), entry.getCode());

                        tvProvince.setText(item.getTitle());
                        province = entry.getCode();

                        district = "";
                        tvDistrict.setText("");

                        listProduct.clear();
                        productAdapter.notifyDataSetChanged();
                        llNoData.setVisibility(View.VISIBLE);
                    }

                    getProduct();
                }
            }
            return true;
        });

        popup.show();
    }

    /**
     * Maps the clicked name back to its district code and loads products for the current province
     * with it.
     */
    private void showDistrict() {
        PopupMenu popup = new PopupMenu(_mActivity, tvDistrict);
        Menu menu = popup.getMenu();

        for (Districts entry : listDistrict) {
            menu.add(entry.getName());
        }

        popup.setOnMenuItemClickListener(item -> {
            for (Districts entry : listDistrict) {
                if (entry.getName().equals(item.getTitle().toString())) {
                    tvDistrict.setText(item.getTitle());
                    district = entry.getCode();

                    getProduct();
                }
            }
            return true;
        });

        popup.show();
    }

    /**
     * Switches the screen from picker mode to product mode, then requests products only when both
     * codes are set. For the fixed promotion code it instead sends the literal string "null" for
     * both, as onLazyInitView does.
     */
    private void getProduct() {
        tvTitle.setText(context.getString(R.string.gift_confirm_choose_gift));
        ivBin.setVisibility(View.VISIBLE);
        rvAddress.setVisibility(View.GONE);

        rvItem.setVisibility(View.VISIBLE);
        llChooseAddress.setVisibility(View.VISIBLE);
        llMsgAddress.setVisibility(View.GONE);

        if (!province.isEmpty() && !district.isEmpty()) {
            hudLoading.show();
            apiMyMobifone.getGiftProduct(gift.getPromCode(), gift.getPinCode(), province, district);
        } else {
            if ("MyMobi30_2023".equals(gift.getPromCode())) {
                hudLoading.show();
                apiMyMobifone.getGiftProduct(gift.getPromCode(), gift.getPinCode(), "null", "null");
            }
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
