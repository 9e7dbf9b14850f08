/*
 * Lets the user pick a province, then a district, then a ward from lists fetched from the server,
 * and sends the three chosen codes to register. The `level` field records which list the latest
 * click or request is about. Area responses arrive in `onResponse`, are stored in the list for
 * that level, and the popup for that level is then opened. Picking a higher level clears the codes
 * and cached lists below it, so those lists are fetched again for the new parent. The register
 * button's enabled state is recomputed after every pick and is on only while all three codes are
 * set.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Address;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class RegisterSalePointFragment extends BaseBackFragment {
    /**
     * Builds the fragment with an empty argument bundle; it reads no arguments.
     */
    public static RegisterSalePointFragment newInstance() {
        Bundle args = new Bundle();
        RegisterSalePointFragment fragment = new RegisterSalePointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvMsgProvince)
    TextView tvMsgProvince;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvMsgDistrict)
    TextView tvMsgDistrict;
    @BindView(R.id.tvDistrict)
    TextView tvDistrict;
    @BindView(R.id.tvMsgWard)
    TextView tvMsgWard;
    @BindView(R.id.tvWard)
    TextView tvWard;
    @BindView(R.id.btRegister)
    Button btRegister;

    /**
     * Cached area lists; an empty list makes the next click on that field fetch from the server
     * instead of opening the popup.
     */
    private List<Address> listProvince = new ArrayList<>();
    private List<Address> listDistrict = new ArrayList<>();
    private List<Address> listWard = new ArrayList<>();
    /**
     * -1 until the first field click, then 0, 1 or 2 for province, district or ward. `onResponse`
     * uses it to pick the target list, so it must be set before a request is sent.
     */
    private int level = -1;
    /**
     * These three hold the selected area codes, not the display names; an empty string means
     * nothing is chosen at that level.
     */
    private String province = "";
    private String district = "";
    private String ward = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_sale_point_package, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin equals the status bar height so the toolbar sits below it.
        layoutParams.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        tvTitle.setText(context.getString(R.string.sell_package_title));
        tvMsgPhone.setText(context.getString(R.string.sell_package_phone_register));
        // Shows the account phone with a leading "0" prepended to the result of `convertPhone`.
        tvPhone.setText("0" + appUtils.convertPhone(appPref.getPhoneNumber()));
        appUtils.setColor(tvMsgProvince, context.getString(R.string.sell_package_choose_province), "*", ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        appUtils.setColor(tvMsgDistrict, context.getString(R.string.sell_package_choose_district), "*", ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        appUtils.setColor(tvMsgWard, context.getString(R.string.sell_package_choose_ward), "*", ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        btRegister.setText(context.getString(R.string.data_register));
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Prefetches provinces when the page first shows. Since `level` is still -1, the response
        // fills `listProvince` and `showPopupMenu(-1)` returns without opening a popup.
        hudLoading.show();
        apiMyMobifone.c2cGetAreas("", "");
    }

    @OnClick(R.id.rlProvince)
    void clickProvince() {
        // Set before the fetch so the response is stored as provinces and the popup opens once it
        // arrives.
        level = 0;
        if (listProvince.size() > 0) {
            showPopupMenu(level);
        } else {
            hudLoading.show();
            apiMyMobifone.c2cGetAreas("", "");
        }
    }

    @OnClick(R.id.rlDistrict)
    void clickDistrict() {
        // A district needs a parent province code; without one only a hint toast is shown.
        if (province.isEmpty()) {
            Toast.makeText(_mActivity, context.getString(R.string.sell_package_choose_province), Toast.LENGTH_SHORT).show();
            return;
        }
        level = 1;
        if (listDistrict.size() > 0) {
            showPopupMenu(level);
        } else {
            hudLoading.show();
            apiMyMobifone.c2cGetAreas(province, "");
        }
    }

    @OnClick(R.id.rlWard)
    void clickWard() {
        if (district.isEmpty()) {
            Toast.makeText(_mActivity, context.getString(R.string.sell_package_choose_district), Toast.LENGTH_SHORT).show();
            return;
        }
        level = 2;
        if (listWard.size() > 0) {
            showPopupMenu(level);
        } else {
            hudLoading.show();
            // Both parent codes are passed, so the server returns the wards of that district.
            apiMyMobifone.c2cGetAreas(province, district);
        }
    }

    /**
     * Fills a popup anchored under the field for the given level with that level's names, and
     * handles the pick. `level` here is the parameter, which the listener below captures, not the
     * field.
     */
    private void showPopupMenu(int level) {
        // -1 happens only after the initial prefetch, so nothing pops up unasked.
        if (level == -1) {
            return;
        }
        appUtils.showHideKeyboard(_mActivity, 0);
        PopupMenu popupMenu = null;
        switch (level) {
            case 0:
                popupMenu = new PopupMenu(_mActivity, tvProvince);
                break;
            case 1:
                popupMenu = new PopupMenu(_mActivity, tvDistrict);
                break;
            case 2:
                popupMenu = new PopupMenu(_mActivity, tvWard);
                break;
        }
        Menu menu = popupMenu.getMenu();
        switch (level) {
            case 0:
                for (Address address : listProvince) {
                    menu.add(address.getName());
                }
                break;
            case 1:
                for (Address address : listDistrict) {
                    menu.add(address.getName());
                }
                break;
            case 2:
                for (Address address : listWard) {
                    menu.add(address.getName());
                }
                break;
        }
        // Maps the picked title back to an `Address` by name to get its code. The loop does not
        // stop at a match, so if two names repeat, the last one in the list wins.
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (level) {
                case 0:
                    tvProvince.setText(menuItem.getTitle());
                    for (Address address : listProvince) {
                        if (menuItem.getTitle().equals(address.getName())) {
                            province = address.getCode();
                            district = "";
                            ward = "";
                        }
                    }
                    // Dropping the lower lists forces the next district or ward click to fetch
                    // them for the new province.
                    listDistrict.clear();
                    listWard.clear();
                    break;
                case 1:
                    tvDistrict.setText(menuItem.getTitle());
                    for (Address address : listDistrict) {
                        if (menuItem.getTitle().equals(address.getName())) {
                            district = address.getCode();
                            ward = "";
                        }
                    }
                    listWard.clear();
                    break;
                case 2:
                    tvWard.setText(menuItem.getTitle());
                    for (Address address : listWard) {
                        if (menuItem.getTitle().equals(address.getName())) {
                            ward = address.getCode();
                        }
                    }
                    break;
            }
            // Example: after a new province is picked, district and ward are "" so the button is
            // disabled until a ward is chosen again.
            if (district.isEmpty() || province.isEmpty() || ward.isEmpty()) {
                btRegister.setEnabled(false);
                btRegister.setBackgroundResource(R.drawable.btn_disable);
            } else {
                btRegister.setEnabled(true);
                btRegister.setBackgroundResource(R.drawable.btn_blue);
            }
            return true;
        });
        popupMenu.show();
    }

    @OnClick(R.id.btRegister)
    void clickRegister() {
        hudLoading.show();
        // The result is handled in the register branch of `onResponse`.
        apiMyMobifone.c2cRegister(province, district, ward);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // The loader is dismissed for every response, error responses included.
        hudLoading.dismiss();
        try {
            // An `errors` array shows its first message and skips all URL handling.
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (url) {
                case "https://api.carrier.example/api/c2c/get-areas":
                    List<Address> addresses = new Gson().fromJson(response.optString("data"), new TypeToken<List<Address>>() {
                    }.getType());
                    // Both -1 (the prefetch) and 0 store into the province list.
                    switch (level) {
                        case -1:
                            listProvince.clear();
                            listProvince.addAll(addresses);
                            break;
                        case 0:
                            listProvince.clear();
                            listProvince.addAll(addresses);
                            break;
                        case 1:
                            listDistrict.clear();
                            listDistrict.addAll(addresses);
                            break;
                        case 2:
                            listWard.clear();
                            listWard.addAll(addresses);
                            break;
                    }
                    // Opens the popup for the same level the data was fetched for.
                    showPopupMenu(level);
                    break;
                case "https://api.carrier.example/api/c2c/register":
                    // Only a true `data` value shows success and closes the page; false gives no
                    // feedback.
                    if (response.optBoolean("data")) {
                        Toast.makeText(_mActivity, context.getString(R.string.sell_package_register_success), Toast.LENGTH_SHORT).show();
                        pop();
                    }
                    break;
            }
        } catch (Exception e) {
            // Parsing failures are only logged; the user sees nothing.
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
