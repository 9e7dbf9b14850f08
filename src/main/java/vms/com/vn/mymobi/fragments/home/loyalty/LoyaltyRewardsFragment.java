/*
 * Shows the user's loyalty point balance and lets them trade points for account credit or for a
 * combo package, counted in whole packs that each cost the rule's point price. On lazy init it
 * requests the exchange rules for the member type given to newInstance. onResponse, keyed by
 * request URL, fills rulePoint, ruleRechange and the combo list, then sets both pack counters to
 * one if the balance allows. The plus/minus handlers keep each counter within the balance, and the
 * reward buttons confirm in a dialog before sending the exchange. Each successful exchange
 * response deducts from countPoint, saves it to appPref and resets the counters.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.app.Dialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ComboRewardsAdapter;
import vms.com.vn.mymobi.entity.ComboRewards;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * The rules request and both exchange requests report back through the onResponse and onError
 * overrides below, which tell the three apart by request URL.
 */
public class LoyaltyRewardsFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvMsgMyPoint)
    TextView tvMsgMyPoint;
    @BindView(R.id.tvMsgSwitchCharge)
    TextView tvMsgSwitchCharge;
    @BindView(R.id.tvRewardsCharge)
    TextView tvRewardsCharge;
    @BindView(R.id.tvMsgUseMobi)
    TextView tvMsgUseMobi;
    @BindView(R.id.tvMsgCountPack)
    TextView tvMsgCountPack;
    @BindView(R.id.tvCountPack)
    TextView tvCountPack;
    @BindView(R.id.tvMsgPointChange)
    TextView tvMsgPointChange;
    @BindView(R.id.tvPointChange)
    TextView tvPointChange;
    @BindView(R.id.tvMsgRewardsCharge)
    TextView tvMsgRewardsCharge;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.btRewards)
    Button btRewards;
    @BindView(R.id.btVoucherCoupon)
    Button btVoucherCoupon;
    @BindView(R.id.tvMsgCombo)
    TextView tvMsgCombo;
    @BindView(R.id.rvCombo)
    RecyclerView rvCombo;
    @BindView(R.id.btRewardsCombo)
    Button btRewardsCombo;
    @BindView(R.id.tvMsgChangeCoupon)
    TextView tvMsgChangeCoupon;
    @BindView(R.id.tvContentChangeCoupon)
    TextView tvContentChangeCoupon;
    @BindView(R.id.tvMsgCountPackCombo)
    TextView tvMsgCountPackCombo;
    @BindView(R.id.tvCountPackCombo)
    TextView tvCountPackCombo;
    @BindView(R.id.llRewardsCombo)
    LinearLayout llRewardsCombo;

    /**
     * Read from the arguments in onCreateView; its decimal string is the key that selects this
     * member's rules inside the rules response's data object.
     */
    private int memberType = 0;
    /**
     * Current balance, reloaded from appPref on every onSupportVisible and reduced locally after
     * each successful exchange; every affordability check compares against it.
     */
    private int countPoint = 0;
    /**
     * Percentage of credit per point, computed with integer arithmetic before widening: 10000
     * credit for 500 points gives 10000*100/500 = 2000.
     */
    private double rulePercent = 0;
    private ComboRewardsAdapter adapter;
    /**
     * Filled by the rules response and shared with the adapter built in initView; the combo
     * exchange always sends the id of element 0.
     */
    private List<ComboRewards> listCombo = new ArrayList<>();
    /**
     * Number of credit packs chosen; the points spent are countPack * rulePoint.
     */
    private int countPack = 0;
    private int countPackCombo = 0;
    /**
     * Point price of one pack, used for both credit and combo packs; it stays 0 until the rules
     * response arrives.
     */
    private int rulePoint = 0;
    private int ruleRechange = 0;
    /**
     * Points charged by the last credit exchange, kept so the exchange response can deduct it and
     * show it in the success dialog.
     */
    private int point = 0;
    private int pointCombo = 0;
    /**
     * Cleared in onSupportInvisible, so exchange results arriving after the user leaves produce no
     * dialog or toast.
     */
    private boolean isShowToast = true;

    /**
     * memberType is stored in the arguments bundle, which onCreateView reads back.
     */
    public static LoyaltyRewardsFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("memberType", type);
        LoyaltyRewardsFragment fragment = new LoyaltyRewardsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_rewards, container, false);
        ButterKnife.bind(this, view);
        // getArguments() is expected to be non-null, which holds when the fragment is built
        // through newInstance.
        memberType = getArguments().getInt("memberType");
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Only the rules are fetched here; the balance comes from appPref in onSupportVisible, not
        // from the network.
        loadData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        // Runs on every return to this screen, so a balance changed elsewhere is picked up before
        // the labels are redrawn.
        countPoint = appPref.getPoint();
        initView();
    }

    @OnClick(R.id.btVoucherCoupon)
    void clickVoucherCoupon(){
        EventBusActivityScope.getDefault(_mActivity)
                .post(new StartFragmentEvent(LoyaltyVoucherCouponFragment.newInstance()));
    }
    private void initView(){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar below the status bar by adding a top margin equal to the status bar
        // height.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        tvMsgChangeCoupon.setText(context.getString(R.string.loyalty_change_coupon));
        tvContentChangeCoupon.setText(context.getString(R.string.loyalty_content_change_coupon));
        btVoucherCoupon.setText(context.getString(R.string.loyalty_change_coupon));
        tvTitle.setText(context.getString(R.string.loyalty_reward));
        tvPoint.setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(countPoint)));
        tvMsgMyPoint.setText(context.getString(R.string.loyalty_my_point));
        tvMsgSwitchCharge.setText(context.getString(R.string.loyalty_rewards_charge));
        // Type 2 selects the alternative usage text; any other phone type gets the first variant.
        if (appPref.getTypePhone()== 2){
            tvMsgUseMobi.setText(context.getString(R.string.loyalty_use_2));
        }else {
            tvMsgUseMobi.setText(context.getString(R.string.loyalty_use_1));
        }

        tvMsgCountPack.setText(context.getString(R.string.loyalty_package_number));
        tvMsgPointChange.setText(context.getString(R.string.loyalty_exchanged_point));
        tvMsgCountPackCombo.setText(context.getString(R.string.loyalty_count_combo));
        tvPointChange.setText(String.format(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(countPack * rulePoint))));
        tvMsgRewardsCharge.setText(context.getString(R.string.loyalty_msg_rewards_charge));
        btRewards.setText(context.getString(R.string.loyalty_reward).toUpperCase());
        btRewardsCombo.setText(context.getString(R.string.loyalty_reward).toUpperCase());

        // A new adapter is built on each visibility change but wraps the same listCombo, so combos
        // loaded earlier stay displayed; item clicks do nothing.
        adapter = new ComboRewardsAdapter(_mActivity, listCombo);
        adapter.setOnClickItemListener((items, position) -> {
        });
        rvCombo.setAdapter(adapter);
        rvCombo.setLayoutManager(new LinearLayoutManager(context));
    }

    private void loadData(){
        hudLoading.show();
        apiMyMobifone.loyaltyRule();
        // Makes this fragment the callback, so the rules result is handled in onResponse and a
        // failure in onError.
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.btRewards)
    public void clickRewards(){
        appUtils.logEvent(_mActivity, "loyalty_exchangecharge", null);
        // If a single pack already costs more than the balance, the tap does nothing and no
        // message is shown.
        if (rulePoint <= countPoint){
            // Example: rulePoint 100, countPack 3, balance 350 gives point 300, which passes both
            // checks and opens the confirmation dialog.
            point = (countPack * rulePoint);
            // Zero packs, or rules not loaded yet so that rulePoint is 0, both give 0 and are
            // rejected here.
            if (point <= 0){
                Toast.makeText(_mActivity, context.getString(R.string.msg_point_not_zero), Toast.LENGTH_SHORT).show();
                return;
            }
            if (point > countPoint){
                Toast.makeText(_mActivity, context.getString(R.string.msg_not_enough_point), Toast.LENGTH_SHORT).show();
                return;
            }

            Dialog dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            ((TextView)dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView)dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.loyalty_exchange_charge));
            ((Button)dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            // Closing the dialog sends nothing; only the confirm button sends a request.
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {dialog.dismiss();});
            dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                dialog.dismiss();
                hudLoading.show();
                // point is captured here and read again in the exchange response, which subtracts
                // it from the balance and reports it.
                apiMyMobifone.loyaltyExchangePoint(point, "", "CUOC");
                apiMyMobifone.setCallBack(LoyaltyRewardsFragment.this);
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        }
    }

    @OnClick(R.id.btRewardsCombo)
    public void clickRewardsCombo(){
        appUtils.logEvent(_mActivity, "loyalty_exchangepackage", null);
        if (rulePoint <= countPoint){
            // Combo packs are priced with the same rulePoint as credit packs.
            pointCombo = (countPackCombo * rulePoint);
            if (pointCombo <= 0){
                Toast.makeText(_mActivity, context.getString(R.string.msg_point_not_zero), Toast.LENGTH_SHORT).show();
                return;
            }
            if (pointCombo > countPoint){
                Toast.makeText(_mActivity, context.getString(R.string.loyalty_exchange_fail), Toast.LENGTH_SHORT).show();
                return;
            }

            Dialog dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            ((TextView)dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView)dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.loyalty_exchange_combo_confirm));
            ((Button)dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {dialog.dismiss();});
            dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                dialog.dismiss();
                hudLoading.show();
                // Only the first combo in the list is exchanged, with countPackCombo as its
                // quantity.
                apiMyMobifone.loyaltyExchangeCombo(listCombo.get(0).getId(), countPackCombo, "");
                apiMyMobifone.setCallBack(LoyaltyRewardsFragment.this);
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        }
    }

    @OnClick(R.id.ivPlus)
    public void clickUp(){
        // Checks the cost after the increment. With countPack 3, rulePoint 100 and balance 350,
        // the check 400 > 350 refuses the increment and shows the not-enough-points toast.
        if (((countPack + 1) * rulePoint) > countPoint){
            Toast.makeText(_mActivity, context.getString(R.string.msg_not_enough_point), Toast.LENGTH_SHORT).show();
        }else {
            countPack += 1;
            // Always true after an increment; it re-enables the button look that clickDown or the
            // rules response may have set to disabled.
            if (countPack > 0){
                btRewards.setBackgroundResource(R.drawable.btn_blue);
            }
            tvCountPack.setText(String.valueOf(countPack));
            tvPointChange.setText(String.format(String.format(context.getString(R.string.loyalty_point_point)
                    , appUtils.formatNumber(countPack * rulePoint))));
            // Shows the credit received as countPack * ruleRechange, next to the points spent.
            tvRewardsCharge.setText(String.format(String.format(context.getString(R.string.loyalty_rewards_charge_receive)
                    , appUtils.formatNumber(countPack * ruleRechange))));
        }

    }

    @OnClick(R.id.ivMinus)
    public void clickDown(){
        // Stops at zero, so the counter never goes negative; no balance check is needed because
        // lowering the count only lowers the cost.
        if (countPack > 0){
            countPack -= 1;
            tvCountPack.setText(String.valueOf(countPack));
            tvPointChange.setText(String.format(String.format(context.getString(R.string.loyalty_point_point)
                    , appUtils.formatNumber(countPack * rulePoint))));
            tvRewardsCharge.setText(String.format(String.format(context.getString(R.string.loyalty_rewards_charge_receive)
                    , appUtils.formatNumber(countPack * ruleRechange))));

            // The button only gets a disabled look at zero; it still responds to taps, and
            // clickRewards rejects a zero total itself.
            if (countPack == 0){
                btRewards.setBackgroundResource(R.drawable.btn_disable);
            }
        }
    }

    @OnClick(R.id.ivPlusCombo)
    public void clickUpCombo(){
        // Same balance check as clickUp, but only the combo counter label is updated, with no
        // point or credit totals.
        if (((countPackCombo + 1) * rulePoint) > countPoint){
            Toast.makeText(_mActivity, context.getString(R.string.msg_not_enough_point), Toast.LENGTH_SHORT).show();
        }else {
            countPackCombo += 1;
            if (countPackCombo > 0){
                btRewardsCombo.setBackgroundResource(R.drawable.btn_blue);
            }
            tvCountPackCombo.setText(String.valueOf(countPackCombo));
        }
    }

    @OnClick(R.id.ivMinusCombo)
    public void clickDownCombo(View view){
        // Counter never drops below zero, and at zero the combo button takes the disabled
        // background.
        if (countPackCombo > 0){
            countPackCombo -= 1;
            tvCountPackCombo.setText(String.valueOf(countPackCombo));

            if (countPackCombo == 0){
                btRewardsCombo.setBackgroundResource(R.drawable.btn_disable);
            }
        }
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view){
        pop();
    }

    /**
     * type 0 builds the credit-exchange message and any other value the combo message. A non-empty
     * server message is shown as it is instead of the built text.
     */
    private void showDialogSuccess(int type, String msg){
        try {
            Dialog dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            ((TextView)dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            if (msg == null || msg.isEmpty()) {
                // Next credit date: the 2nd, 12th or 22nd of the month
                String date = null;
                // The current day picks the next credit date. Days 2 to 11 map to the 12th and
                // days 12 to 21 map to the 22nd of the current month.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, so 1 is added for display.
                int month = calendar.get(Calendar.MONTH) + 1;
                if (day == 1) {
                    date = String.format(type == 0 ? context.getString(R.string.loyalty_noti_reward) : context.getString(R.string.loyalty_noti_reward_combo),
                            "2/" + month + "/" + calendar.get(Calendar.YEAR), countPoint);
                } else if (day > 1 && day < 12) {
                    date = String.format(type == 0 ? context.getString(R.string.loyalty_noti_reward) : context.getString(R.string.loyalty_noti_reward_combo),
                            "12/" + month + "/" + calendar.get(Calendar.YEAR), countPoint);
                } else if (day > 11 && day < 22) {
                    date = String.format(type == 0 ? context.getString(R.string.loyalty_noti_reward) : context.getString(R.string.loyalty_noti_reward_combo),
                            "22/" + month + "/" + calendar.get(Calendar.YEAR), countPoint);
                } else if (day > 21) {
                    // From day 22 the date moves to the 2nd of the next month. Adding one month to
                    // the last month of the year also advances the year, so the year read below is
                    // correct.
                    calendar.add(Calendar.MONTH, 1);
                    // countPoint is passed as the second format argument after the exchange
                    // response has already reduced it.
                    date = String.format(type == 0 ? context.getString(R.string.loyalty_noti_reward) : context.getString(R.string.loyalty_noti_reward_combo),
                            "2/" + (calendar.get(Calendar.MONTH) + 1) + "/"
                                    + calendar.get(Calendar.YEAR), countPoint);
                }


                if (type == 0) {
                    // The closing SMS line depends on phone type in the same way as the usage text
                    // in initView.
                    String sms = appPref.getTypePhone() == 2 ? context.getString(R.string.loyalty_reward_success_2) : context.getString(R.string.loyalty_reward_success_1);
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(((String.format(context.getString(R.string.loyalty_exchange_success), point)) +
                            "\n" + date + "\n" + sms));
                } else {
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText((String.format(context.getString(R.string.loyalty_exchange_combo_success), pointCombo)) +
                            "\n" + date + "\n" + context.getString(R.string.loyalty_reward_success_combo));
                }
            }else {
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(msg);
            }
            ((Button)dialog.findViewById(R.id.btConfirm)).setText("OK");
            dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {dialog.dismiss();});
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        }catch (Exception e){
            // Any exception while building or showing the dialog is logged, and the dialog is not
            // shown.
            Logger.e(e.toString());
        }

    }

    @Override
    public void onResponse(JSONObject json, String url) {
        super.onResponse(json, url);
        // The loading indicator is dismissed before dispatch, whichever request this response
        // belongs to.
        hudLoading.dismiss();
        switch (url){
            case "https://api.carrier.example/api/kndl/kndlrules":
                try {
                    // A missing data object or member-type entry throws a NullPointerException
                    // here. The catch below logs it, and rules and combos remain unset.
                    JSONObject dataRule = json.optJSONObject("data").optJSONObject(String.valueOf(memberType));
                    rulePoint = dataRule.getInt("pointToExchange");
                    ruleRechange = dataRule.getInt("exchangeMoney");
                    tvRule.setText(String.format(context.getString(R.string.loyalty_rule_rewards)
                            , appUtils.formatNumber(rulePoint), appUtils.formatNumber(ruleRechange)));
                    // Integer division, so rulePoint 0 throws ArithmeticException, and the catch
                    // then skips the combo parsing below.
                    rulePercent = (ruleRechange * 100) / rulePoint;
                    // Buttons only change their background here. Affordable rules reset both
                    // counters to 0, and clickUp and clickUpCombo then raise them to 1 so the
                    // labels and button colours refresh.
                    if (rulePoint > countPoint) {
                        btRewards.setBackgroundResource(R.drawable.btn_disable);
                        btRewardsCombo.setBackgroundResource(R.drawable.btn_disable);
                    } else {
                        countPack = 0;
                        countPackCombo = 0;
                        clickUp();
                        clickUpCombo();
                    }

                    // Every combo is given rulePoint as its point price, since the response
                    // carries no price per combo.
                    JSONArray dataCombo = dataRule.getJSONArray("exchangeCombo");
                    for (int i = 0; i < dataCombo.length(); i++) {
                        JSONObject combo = dataCombo.getJSONObject(i);
                        ComboRewards comboRewards = new ComboRewards();
                        comboRewards.setId(combo.getInt("id"));
                        comboRewards.setName(combo.getString("name"));
                        comboRewards.setCall(combo.getInt("call"));
                        comboRewards.setSms(combo.getInt("sms"));
                        comboRewards.setPoint(rulePoint);
                        // Entries are appended without clearing the list first, so a repeated
                        // rules response adds to the existing combos.
                        listCombo.add(comboRewards);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                // Runs even after a parse failure, hiding the combo section when nothing was
                // loaded; adapter must already exist from initView.
                if (listCombo.size() > 0){
                    llRewardsCombo.setVisibility(View.VISIBLE);
                    tvMsgCombo.setText(context.getString(R.string.loyalty_msg_rewards_combo));
                    adapter.notifyDataSetChanged();
                }else {
                    llRewardsCombo.setVisibility(View.GONE);
                }
                break;
            case "https://api.carrier.example/api/kndl/exchangepoint": {
                // optBoolean returns false when data is missing or not a boolean, which counts as
                // a failed exchange.
                boolean isSuccess = json.optBoolean("data");
                if (isSuccess) {
                    // Example: balance 350 and point 300 leave 50, which is saved so other screens
                    // reading appPref see the new balance.
                    countPoint = countPoint - point;
                    appPref.setPoint(countPoint);
                    countPack = 0;
                    tvPoint.setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(countPoint)));
                    tvCountPack.setText(String.valueOf(countPack));
                    tvPointChange.setText(String.format(String.format(context.getString(R.string.loyalty_point_point)
                            , String.valueOf(countPack * rulePoint))));
                    tvRewardsCharge.setText(String.format(String.format(context.getString(R.string.loyalty_rewards_charge_receive)
                            , appUtils.formatNumber(countPack * ruleRechange))));
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "exchange_point");
                    bundle.putInt("point", point);
                    bundle.putString("result", "success");
                    // The success analytics event is logged even when the fragment is hidden; only
                    // the dialog depends on isShowToast.
                    appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                    if (isShowToast)
                        showDialogSuccess(0, json.optString("message"));
                    // With the example's 50 points left and rulePoint 100, both buttons take the
                    // disabled background and the counters stay at 0.
                    if (rulePoint > countPoint) {
                        btRewards.setBackgroundResource(R.drawable.btn_disable);
                        btRewardsCombo.setBackgroundResource(R.drawable.btn_disable);
                    } else {
                        countPack = 0;
                        countPackCombo = 0;
                        clickUp();
                        clickUpCombo();
                    }
                }
                // The errors array is checked separately from data, so a response carrying both
                // success and errors runs both paths. Only the first error's message is used.
                JSONArray dataError = json.optJSONArray("errors");
                if (dataError != null && dataError.optJSONObject(0) != null){
                    // While the fragment is hidden, a failure is neither shown nor sent to
                    // analytics.
                    if (isShowToast) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "exchange_point");
                        bundle.putInt("point", point);
                        bundle.putString("message", dataError.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                        Toast.makeText(_mActivity, dataError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "https://api.carrier.example/api/kndl/exchangecombo": {
                boolean isSuccess = json.optBoolean("data");
                if (isSuccess) {
                    // pointCombo was fixed by clickRewardsCombo before the request was sent.
                    // Unlike the credit path, the combo counter label is not reset here but
                    // refreshed by clickUpCombo below.
                    countPoint = countPoint - pointCombo;
                    appPref.setPoint(countPoint);
                    tvPoint.setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(countPoint)));
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "exchange_combo");
                    bundle.putInt("point", pointCombo);
                    bundle.putString("result", "success");
                    appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                    if (isShowToast)
                        showDialogSuccess(1, json.optString("message"));
                    if (rulePoint > countPoint) {
                        btRewards.setBackgroundResource(R.drawable.btn_disable);
                        btRewardsCombo.setBackgroundResource(R.drawable.btn_disable);
                    } else {
                        countPack = 0;
                        countPackCombo = 0;
                        clickUp();
                        clickUpCombo();
                    }
                }
                JSONArray dataError = json.optJSONArray("errors");
                // Same failure handling as the credit exchange, tagged exchange_combo with
                // pointCombo.
                if (dataError != null && dataError.optJSONObject(0) != null){
                    if (isShowToast) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "exchange_combo");
                        bundle.putInt("point", pointCombo);
                        bundle.putString("message", dataError.optJSONObject(0).optString("message"));
                        bundle.putString("result", "fail");
                        appUtils.logEvent(_mActivity, "loyalty_exchange_package_result", bundle);
                        Toast.makeText(_mActivity, dataError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        // A 401 while the refresh-key flag is set only clears the flag and shows no message.
        if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        }else if (appPref.isRefreshKey()){
            appPref.setIsRefreshKey(false);
            if (isShowToast) {
                // Connectivity picks the message: offline shows no-internet, otherwise the error
                // is reported as a timeout.
                if (!appUtils.isNetworkConnected(_mActivity)) {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Dismissed in every branch, so a failed request never leaves the loading indicator on
        // screen.
        hudLoading.dismiss();
    }
}
