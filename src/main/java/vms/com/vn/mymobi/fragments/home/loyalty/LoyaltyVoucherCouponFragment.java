/*
 * Shows the partner vouchers the user can pick, checks a chosen voucher's conditions with the
 * server, and opens the next screen when the check passes. initView sets up the toolbar, title,
 * basket icon and adapter. onLazyInitView requests the voucher list, and each onSupportVisible
 * requests the loyalty card to refresh the stored point balance. Every server reply arrives in
 * onResponse, which tells the replies apart by nameMethod and shares the list and loyaltyCoupon
 * fields with the adapter's click handler.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.LoyaltyVoucherCouponAdapter;
import vms.com.vn.mymobi.entity.LoyaltyCoupon;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyVoucherCouponFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private LoyaltyVoucherCouponAdapter adapter;
    /**
     * Backing list shared with the adapter; it is refilled in place so the adapter's reference
     * stays valid.
     */
    private List<LoyaltyCoupon> list = new ArrayList<>();
    /**
     * Voucher last tapped in the list; onResponse reads it when the condition check succeeds, to
     * set its stock count and pass it on.
     */
    private LoyaltyCoupon loyaltyCoupon;

    public static LoyaltyVoucherCouponFragment newInstance() {

        // No arguments are needed, so the bundle stays empty.
        Bundle args = new Bundle();

        LoyaltyVoucherCouponFragment fragment = new LoyaltyVoucherCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_voucher_coupon, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The loading indicator shown here is dismissed in onResponse, whatever the reply.
        hudLoading.show();
        apiMyMobifone.loyaltyPartnerVoucher();
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only clears the shared flag; the card request below runs either way.
        if (AppUtils.isLoyaltyResult) {
            AppUtils.isLoyaltyResult = false;
        }
        // Runs each time the screen becomes visible, so the saved point balance is refreshed on
        // every return to it.
        apiMyMobifone.getCardLoyalty();

    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        tvTitle.setText(context.getString(R.string.title_choose_voucher));

        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_shopping_basket);

        adapter = new LoyaltyVoucherCouponAdapter(_mActivity, list);
        // A tap remembers the voucher and starts the condition check; navigation happens only
        // later, in onResponse.
        adapter.setOnClickListener(loyaltyCoupon -> {
            this.loyaltyCoupon = loyaltyCoupon;
            hudLoading.show();
            apiMyMobifone.loyaltyCheckVoucherCondition(loyaltyCoupon.getVoucherCode());
        });
        rvItem.setAdapter(adapter);
    }

    @OnClick(R.id.ivBin)
    void clickBin() {
        // Navigation goes through an event posted on the activity-scoped bus rather than being
        // started here.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyCartCouponFragment.newInstance()));

    }

    @Override
    public void onResponse(JSONObject response, String nameMethod) {
        super.onResponse(response, nameMethod);
        hudLoading.dismiss();
        try {
            // A reply that carries an errors array shows only the first message and skips every
            // branch below.
            JSONArray jsonArray = response.optJSONArray("errors");
            if (jsonArray != null) {
                Toast.makeText(_mActivity, jsonArray.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }

            if (nameMethod.equals("https://api.carrier.example/api/partnervoucher/get-list")) {
                // Clearing first makes the new reply replace the shown vouchers instead of
                // appending to them.
                list.clear();
                List<LoyaltyCoupon> loyaltyCoups = new Gson().fromJson(response.optString("data"), new TypeToken<List<LoyaltyCoupon>>() {
                }.getType());
                list.addAll(loyaltyCoups);
                adapter.notifyDataSetChanged();
            } else if (nameMethod.equals("https://api.carrier.example/api/kndl/check-voucher-condition")) {
                // data is read as a boolean; if it is false or absent, nothing happens and no
                // message is shown.
                boolean isSuccess = response.optBoolean("data");
                if (isSuccess) {
                    // A missing amountInStock yields 0, and that 0 is still stored on the voucher.
                    int count = response.optInt("amountInStock");
                    loyaltyCoupon.setCount(count);
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyChooseCouponFragment.newInstance(loyaltyCoupon)));
                }
            } else if (nameMethod.equals("https://api.carrier.example/api/user/getcardloyalty")) {
                // The inner try keeps a missing data object from reaching the outer handler; it is
                // only logged.
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    // A missing point key stores 0 as the balance.
                    int point = jsonObject.optInt("point");
                    appPref.setPoint(point);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

}
