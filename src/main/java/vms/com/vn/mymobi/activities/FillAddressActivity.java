/*
 * Lets the user choose a province, district and ward from server lists and type a detail line,
 * then returns them. The three Address fields start from the caller's extras, and each click asks
 * the API client for the next list. onResponse turns the reply into a chooser dialog, and the
 * chosen item replaces its level and clears the levels below it. show then refreshes the three
 * labels.
 */
package vms.com.vn.mymobi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.entity.Address;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Picks a province, then its district and ward from the server's lists, and a detail line. The
 * caller's address comes in and the chosen one goes back as the "province", "district", "ward"
 * (Address) and "detail" extras.
 */
public class FillAddressActivity extends BaseActivity {
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvProvince) TextView tvProvince;
    @BindView(R.id.tvDistrict) TextView tvDistrict;
    @BindView(R.id.tvWard) TextView tvWard;
    @BindView(R.id.btConfirm) Button btConfirm;
    @BindView(R.id.etDetail) EditText etDetail;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * These are kept in step: a district belongs to the current province and a ward to the current
     * district, because choosing a higher level sets the lower ones to null.
     */
    private Address province, district, ward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_address);
        ButterKnife.bind(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(R.string.fill_address_title);
        province = getIntent().getParcelableExtra("province");
        district = getIntent().getParcelableExtra("district");
        ward = getIntent().getParcelableExtra("ward");
        etDetail.setText(getIntent().getStringExtra("detail"));
        show();
    }

    private void show() {
        tvProvince.setText(province != null ? province.getName() : "");
        tvDistrict.setText(district != null ? district.getName() : "");
        tvWard.setText(ward != null ? ward.getName() : "");
    }

    /**
     * Each request sets this screen as the callback so that the list reply arrives at onResponse.
     */
    void clickProvince(View view) {
        hudLoading.show();
        apiMyMobifone.getProvinceCmt();
        apiMyMobifone.setCallBack(this);
    }

    void clickDistrict(View view) {
        // Districts need a chosen province; without one the click does nothing.
        if (province != null) {
            hudLoading.show();
            apiMyMobifone.getDistricts(province.getCode());
            apiMyMobifone.setCallBack(this);
        }
    }

    void clickWard(View view) {
        // Wards need both a province and a district, whose codes the request sends together.
        if (province != null && district != null) {
            hudLoading.show();
            apiMyMobifone.getWards(province.getCode(), district.getCode());
            apiMyMobifone.setCallBack(this);
        }
    }

    void clickConfirm(View view) {
        // All three levels are required; the detail line may be empty.
        if (province == null || district == null || ward == null) {
            Toast.makeText(this, R.string.fill_address_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("province", province);
        data.putExtra("district", district);
        data.putExtra("ward", ward);
        data.putExtra("detail", etDetail.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }

    void clickBack(View view) {
        finish();
    }

    @Override
    public void onResponse(JSONObject response, String endpoint) {
        super.onResponse(response, endpoint);
        hudLoading.dismiss();
        JSONArray data = response.optJSONArray("data");
        // A reply without a data array ends here with no dialog.
        if (data == null) {
            return;
        }
        boolean provinces = endpoint.equals("https://api.carrier.example/api/others/getprovincescmt");
        // The endpoint tells which list came back: provinces are level 1, districts are level 2,
        // and any other endpoint is level 3, the ward list.
        int level = provinces ? 1 : endpoint.equals("https://api.carrier.example/api/others/getlistdistricts") ? 2 : 3;
        List<Address> list = new ArrayList<>();
        String[] names = new String[data.length()];
        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.optJSONObject(i);
            // Province items use the keys "province" and "province_code", while districts and
            // wards use "name" and "code".
            Address address = provinces ? new Address(obj.optString("province"), obj.optString("province_code"))
                    : new Address(obj.optString("name"), obj.optString("code"));
            address.setLevel(level);
            list.add(address);
            names[i] = address.getName();
        }
        // names and list share indexes, so the tapped row number picks the matching Address.
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            Address chosen = list.get(which);
            // For example, picking a new province after a full address drops the district and
            // ward, so both must be chosen again before confirming.
            if (level == 1) {
                province = chosen;
                district = null;
                ward = null;
            } else if (level == 2) {
                district = chosen;
                ward = null;
            } else {
                ward = chosen;
            }
            show();
        }).show();
    }

    @Override
    public void onError(ANError error, String endpoint) {
        super.onError(error, endpoint);
        // The loading indicator is closed on failure too, so it does not stay shown after a failed
        // request.
        hudLoading.dismiss();
    }
}
