/*
 * Shows the user's booked voucher cart and lets them delete single vouchers, go back for more, or
 * move on to confirmation. When first lazily shown, the fragment asks the API for the booked
 * serials. onResponse handles every reply: it refills the list, drops a cancelled coupon or reacts
 * to an OTP reply, then shows the two action buttons only while the list has items. The list is
 * handed to the adapter and changed only in place, each change followed by notifyDataSetChanged.
 * Whenever the screen becomes visible while the static AppUtils.isLoyaltyResult flag is set, it
 * pops itself.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoyaltyVoucherConfirmActivity;
import vms.com.vn.mymobi.adapters.LoyaltyVoucherCouponAdapter;
import vms.com.vn.mymobi.entity.LoyaltyCoupon;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyCartCouponFragment extends BaseBackFragment {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rvItem) RecyclerView rvItem;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.btContinue) Button btContinue;
    @BindView(R.id.btConfirm) Button btConfirm;

    private LoyaltyVoucherCouponAdapter adapter;
    /**
     * Handed to the adapter in initView and only changed in place through clear, addAll and
     * remove, so the adapter and this fragment keep working on the same list object.
     */
    private List<LoyaltyCoupon> list = new ArrayList<>();

    /**
     * Coupon picked in the delete dialog; it is kept until the cancel-voucher reply arrives so
     * onResponse knows which entry to remove.
     */
    private LoyaltyCoupon loyaltyCoupon;

    /**
     * The arguments bundle is empty because the screen takes no input and loads the cart from the
     * API itself.
     */
    public static LoyaltyCartCouponFragment newInstance() {
        Bundle args = new Bundle();
        LoyaltyCartCouponFragment fragment = new LoyaltyCartCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_cart_coupon, container, false);
        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind because initView uses the bound toolbar, title and
        // RecyclerView.
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            // The indicator is dismissed at the top of onResponse, whichever reply arrives; an
            // exception while sending the request is only logged.
            hudLoading.show();
            apiMyMobifone.loyaltyListSerial();
        }catch (Exception e){
            Logger.e(e.toString());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag is checked on every return to view, not only the first, so the cart also leaves
        // the stack when the user comes back to it.
        if (AppUtils.isLoyaltyResult){
            pop();
        }
    }

    @OnClick(R.id.btContinue)
    void clickContinue(){
        // Goes back to the LoyaltyVoucherCouponFragment instance in the stack; the false flag
        // leaves that fragment itself in place.
        popTo(LoyaltyVoucherCouponFragment.class, Boolean.FALSE);
    }

    @OnClick(R.id.btConfirm)
    void clickConfirm(){
        // Pass the coupon type only when every coupon in the cart shares it, otherwise 0
        List<Integer> list1 = new ArrayList<>();
        // Example: cart types 1, 1 and 2 give the distinct list [1, 2], size 2, so type 0 is sent;
        // types 2 and 2 give [2] and send 2; an empty cart also sends 0.
        for (LoyaltyCoupon item : list){
            if (!list1.contains(item.getType())){
                list1.add(item.getType());
            }
        }

        Intent intent = new Intent(_mActivity, LoyaltyVoucherConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", list1.size() == 1 ? list1.get(0) : 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initView(){
        // Pushes the toolbar down by the status bar height through a top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity),0,0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.loyalty_my_voucher));

        adapter = new LoyaltyVoucherCouponAdapter(_mActivity, list);
        // Clicking an item opens a yes/no dialog; only the yes button sends the cancel request.
        adapter.setOnClickListener(item -> {
            final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            // Android needs requestFeature before setContentView, so this order cannot be swapped.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_noti_delete);

            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.confirm));
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.loyalty_coupon_confirm_delete));
            ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.no));
            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.yes));

            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                dialog.dismiss();
                // Stored before the request so the cancel-voucher reply removes this same entry.
                loyaltyCoupon = item;
                hudLoading.show();
                apiMyMobifone.loyaltyCancelVoucher(item.getCode(), item.getSerial());
            });

            dialog.findViewById(R.id.btCancel).setOnClickListener(view -> dialog.dismiss());

            // Set before show so the animation applies when the dialog opens.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        });
        rvItem.setAdapter(adapter);
    }

    @Override
    public void onResponse(JSONObject resp, String url) {
        super.onResponse(resp, url);
        hudLoading.dismiss();

        try {
            // When an errors array is present, only the first error's message is shown, and the
            // list and buttons are left as they are.
            JSONArray errors = resp.optJSONArray("errors");
            if (errors != null){
                JSONObject object = errors.optJSONObject(0);
                Toasty.normal(_mActivity, object.optString("message"), Toast.LENGTH_SHORT).show();
            }else {
                switch (url){
                    case "https://api.carrier.example/api/kndl/list-serials-booked":
                        // The list is cleared first so a reload replaces the cart instead of
                        // adding duplicates; Gson parses the "data" string into coupons.
                        list.clear();
                        List<LoyaltyCoupon> list1 = new Gson().fromJson(resp.optString("data"), new TypeToken<List<LoyaltyCoupon>>(){}.getType());
                        list.addAll(list1);
                        adapter.notifyDataSetChanged();
                        break;
                    case "https://api.carrier.example/api/kndl/cancel-voucher":
                        // Removes the entry saved by the delete dialog; if no delete was
                        // confirmed, loyaltyCoupon is null.
                        list.remove(loyaltyCoupon);
                        adapter.notifyDataSetChanged();
                        break;
                    case "https://api.carrier.example/api/auth/getotp":
                        if (resp.optJSONArray("errors") == null){
                            // Stores the time of this successful OTP reply under
                            // "otp_voucherLoyalty", then opens confirmation with the same type
                            // rule as clickConfirm.
                            appPref.setLong("otp_voucherLoyalty", System.currentTimeMillis());
                            List<Integer> list2 = new ArrayList<>();
                            for (LoyaltyCoupon item : list){
                                if (!list2.contains(item.getType())){
                                    list2.add(item.getType());
                                }
                            }

                            Intent intent = new Intent(_mActivity, LoyaltyVoucherConfirmActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", list2.size() == 1 ? list2.get(0) : 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                }
                // Runs after each successful reply, so deleting the last coupon hides both
                // buttons, and a non-empty reload shows them again.
                if (list.size() > 0){
                    btConfirm.setVisibility(View.VISIBLE);
                    btContinue.setVisibility(View.VISIBLE);
                }else {
                    btConfirm.setVisibility(View.GONE);
                    btContinue.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            // Parsing or UI errors in any branch are only logged; the indicator has already been
            // dismissed above.
            Logger.e(e.toString());
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack(){
        pop();
    }
}
