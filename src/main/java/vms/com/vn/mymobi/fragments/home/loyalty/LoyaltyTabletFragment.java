/*
 * Shows the signed-in user's loyalty membership on a tablet layout: name, avatar, points, rank,
 * cycle figures and, when one is on record, the membership card. Each time the screen becomes
 * visible, it checks the cached member-info JSON in appPref. With no cache, it shows a loading
 * indicator and fetches member info. With a cache, it renders at once from the cache and then
 * refreshes from the server. onResponse stores the fresh member info and renders again through
 * initView. It also routes the register-OTP result to either a profile form or an OTP screen, and
 * the click handlers open the intro, rewards, transfer and card-registration screens by posting
 * StartFragmentEvent on the activity-scoped event bus.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.FormLoyaltyActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyTabletFragment extends BaseBackFragment {
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.tvMsgLoyalty)
    TextView tvMsgLoyalty;
    @BindView(R.id.tvMsgPoint)
    TextView tvMsgPoint;
    @BindView(R.id.tvMsgRank)
    TextView tvMsgRank;
    @BindView(R.id.tvMsgRewards)
    TextView tvMsgRewards;
    @BindView(R.id.tvMsgGift)
    TextView tvMsgGift;
    @BindView(R.id.tvMsgTransferPoint)
    TextView tvMsgTransferPoint;
    @BindView(R.id.tvHotel)
    TextView tvHotel;
    @BindView(R.id.tvFood)
    TextView tvFood;
    @BindView(R.id.tvTravel)
    TextView tvTravel;
    @BindView(R.id.tvHealth)
    TextView tvHealth;
    @BindView(R.id.tvSport)
    TextView tvSport;
    @BindView(R.id.tvEducation)
    TextView tvEducation;
    @BindView(R.id.tvNameUser)
    TextView tvNameUser;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.llLoyalty)
    LinearLayout llLoyalty;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.btRegister)
    Button btRegister;
    @BindView(R.id.tvTabletOtp)
    TextView tvTabletOtp;
    @BindView(R.id.btRegister2)
    Button btRegister2;
    @BindView(R.id.tvMsgMonthPoint)
    TextView tvMsgMonthPoint;
    @BindView(R.id.tvMsgMonthRank)
    TextView tvMsgMonthRank;
    @BindView(R.id.tvMonthPoint)
    TextView tvMonthPoint;
    @BindView(R.id.tvMonthRank)
    TextView tvMonthRank;
    @BindView(R.id.tvMsgCycleEnd)
    TextView tvMsgCycleEnd;
    @BindView(R.id.tvCycleStart)
    TextView tvCycleStart;
    @BindView(R.id.tvCycleEnd)
    TextView tvCycleEnd;
    @BindView(R.id.tvCardNO)
    TextView tvCardNO;
    @BindView(R.id.tvCardExipre)
    TextView tvCardExipre;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.llNotRegister)
    LinearLayout llNotRegister;
    @BindView(R.id.tvMsgNotRegister)
    TextView tvMsgNotRegister;
    @BindView(R.id.tvMsgCycleStart)
    TextView tvMsgCycleStart;
    @BindView(R.id.tvSumCycle)
    TextView tvSumCycle;
    @BindView(R.id.tvMsgSumCycle)
    TextView tvMsgSumCycle;
    @BindView(R.id.tvRankCycle)
    TextView tvRankCycle;
    @BindView(R.id.tvMsgRankCycle)
    TextView tvMsgRankCycle;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tvLoyaltyType)
    TextView tvLoyaltyType;
    @BindView(R.id.ivTypeLoyalty)
    ImageView ivTypeLoyalty;
    @BindView(R.id.ivCardLoyalty)
    ImageView ivCardLoyalty;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.llFunction)
    LinearLayout llFunction;

    /**
     * Loyalty tier read from the member JSON "type" field in initView; 0 means not registered and
     * 1 to 5 select a tier. It stays 0 until a render succeeds, and that is the value clickRewards
     * passes on.
     */
    private int memberType = 0;
    /**
     * Parsed copy of the cached member-info JSON, rebuilt on every initView call.
     */
    private JSONObject data = new JSONObject();
    /**
     * True while the fragment is visible. onResponse shows server error toasts only when this is
     * set, so a reply that arrives after the user leaves the screen is silent.
     */
    private boolean isShowToast = true;

    /**
     * The arguments Bundle is empty; the fragment reads all of its data from appPref and the API
     * instead.
     */
    public static LoyaltyTabletFragment newInstance() {
        Bundle args = new Bundle();
        LoyaltyTabletFragment fragment = new LoyaltyTabletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_tablet, container, false);
        ButterKnife.bind(this, view);
        // Replaces the header's layout params so that its top margin equals the status bar height,
        // which pushes the header down below the status bar. Only the title text is set here; the
        // other labels are filled in initView.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        rlHeader.setLayoutParams(lp);
        tvMsgLoyalty.setText(context.getString(R.string.home_loyalty));

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        // A null or empty cache can't be parsed, so the fragment shows a spinner and waits for the
        // network. Otherwise it draws the cached data right away and refreshes it in the
        // background; onResponse then calls initView a second time with the new data.
        if (appPref.getMemberInfo() == null || appPref.getMemberInfo().isEmpty()) {
            loadData();
        } else {
            initView();
            // The request is sent before setCallBack; the reply is handled in onResponse under the
            // member-info URL case.
            apiMyMobifone.getMemberInfo();
            apiMyMobifone.setCallBack(this);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Fills the static labels, then draws the member state from the cached JSON. Any exception in
     * this method, such as unparsable JSON or a missing string field, is caught and logged, so the
     * views keep whatever they showed before.
     */
    private void initView() {
        try {
            Glide.with(_mActivity).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(ivAvatar);
            tvMsgPoint.setText(context.getString(R.string.loyalty_point));
            tvMsgRank.setText(context.getString(R.string.loyalty_rank));
            tvMsgRewards.setText(context.getString(R.string.loyalty_reward));
            tvMsgGift.setText(context.getString(R.string.loyalty_gift));
            tvMsgTransferPoint.setText(context.getString(R.string.loyalty_transfer_point));
            tvHotel.setText(context.getString(R.string.loyalty_hotel));
            tvFood.setText(context.getString(R.string.loyalty_food));
            tvHealth.setText(context.getString(R.string.loyalty_health));
            tvSport.setText(context.getString(R.string.loyalty_sports));
            tvTravel.setText(context.getString(R.string.loyalty_travel));
            tvEducation.setText(context.getString(R.string.loyalty_education));
            tvMsgNotRegister.setText(context.getString(R.string.loyalty_msg_not_register));
            btRegister.setText(context.getString(R.string.loyalty_register_button));
            tvTabletOtp.setText(context.getString(R.string.tablet_otp));
            btRegister2.setText(context.getString(R.string.loyalty_register_card_button));
            tvMsgMonthPoint.setText(context.getString(R.string.loyalty_month_point));
            tvMsgMonthRank.setText(context.getString(R.string.loyalty_month_rank));
            tvMsgCycleStart.setText(context.getString(R.string.loyalty_cycle_start));
            tvMsgCycleEnd.setText(context.getString(R.string.loyalty_cycle_end));
            // Removes the English suffix " in the cycle" from both cycle labels. In locales whose
            // string lacks that exact text, the label stays as it is.
            tvMsgSumCycle.setText(context.getString(R.string.loyalty_sum_cycle_point).replace(" in the cycle", ""));
            tvMsgRankCycle.setText(context.getString(R.string.loyalty_sum_cycle_rank).replace(" in the cycle", ""));

            if (appPref.getMemberInfo() != null) {
                // Points come from a separate appPref value, not from the member JSON, so they are
                // shown even for members who are not registered.
                tvPoint.setText(appUtils.formatNumber(appPref.getPoint()));
                data = new JSONObject(appPref.getMemberInfo());
                if (data.has("memberName")) {
                    tvNameUser.setText(data.getString("memberName"));
                } else {
                    tvNameUser.setText(appPref.getUserName());
                }
                // optInt returns 0 when "type" is absent or not numeric, so a reply without a type
                // is drawn as not registered.
                memberType = data.optInt("type");
                // For a member who is not registered, the loyalty summary, the card and the
                // function row are hidden, the register panel is shown, and the rank reads "0".
                if (memberType == 0) {
                    llLoyalty.setVisibility(View.GONE);
                    tvLoyaltyType.setText(context.getString(R.string.loyalty_not_register));
                    tvRank.setText("0");
                    rlCard.setVisibility(View.GONE);
                    llNotRegister.setVisibility(View.VISIBLE);
                    llFunction.setVisibility(View.GONE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                } else {
                    llLoyalty.setVisibility(View.VISIBLE);
                    llNotRegister.setVisibility(View.GONE);
                    llFunction.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    // The card number is the value tested here. The card stays hidden if that
                    // number is empty, "0", or the letter o in either case, or if "cardExpire" is
                    // missing or blank. Only when all of these checks pass is the card shown.
                    String status = data.optString("cardNO");
                    if (status.isEmpty() || status.equals("0") || status.toLowerCase().equals("o") || !data.has("cardExpire")
                            || data.optString("cardExpire") == null || data.optString("cardExpire").trim().isEmpty()) {
                        rlCard.setVisibility(View.GONE);
                    } else {
                        rlCard.setVisibility(View.VISIBLE);
                        if (data.has("cardName")) {
                            tvCardName.setText(data.getString("cardName"));
                        } else {
                            tvCardName.setText(appPref.getUserName());
                        }
                        tvCardNO.setText(status);
                        // An expiry value containing the text "null" shows the indefinite label.
                        // Any other value X is shown as "VALID THRU X".
                        if (data.has("cardExpire") && data.optString("cardExpire").contains("null")) {
                            tvCardExipre.setText(context.getString(R.string.indefinite));
                        } else {
                            tvCardExipre.setText("VALID THRU " + data.optString("cardExpire"));
                        }
                    }
                    // Types 1 to 5 each set a tier emblem, a tier label and a card image URL read
                    // from appPref, with a bundled drawable shown if that image fails to load. Any
                    // other non-zero type hides the emblem and the card even when a card number is
                    // present, and leaves tvLoyaltyType with its earlier text.
                    switch (memberType) {
                        case 1:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_dong);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_dong));
                            Glide.with(_mActivity).load(appPref.getString("image_card_bronze")).error(R.drawable.bg_card_dong).into(ivCardLoyalty);
                            break;
                        case 2:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_bac);
                            Glide.with(_mActivity).load(appPref.getString("image_card_silver")).error(R.drawable.bg_card_silver).into(ivCardLoyalty);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_bac));
                            break;
                        case 3:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_titan);
                            Glide.with(_mActivity).load(appPref.getString("image_card_titanium")).error(R.drawable.card_titan2).into(ivCardLoyalty);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_titan));
                            break;
                        case 4:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_vang);
                            Glide.with(_mActivity).load(appPref.getString("image_card_gold")).error(R.drawable.card_gold).into(ivCardLoyalty);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_gold));
                            break;
                        case 5:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_kimcuong);
                            Glide.with(_mActivity).load(appPref.getString("image_card_diamond")).error(R.drawable.card_dimond).into(ivCardLoyalty);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_kimcuong));
                            break;
                        default:
                            ivTypeLoyalty.setVisibility(View.GONE);
                            rlCard.setVisibility(View.GONE);
                            ivCardLoyalty.setImageResource(R.drawable.card_titan2);
                            break;
                    }
                    // The header rank shows sumRankMark through formatNumber, while the cycle rank
                    // below shows the same value as a plain integer.
                    tvRank.setText(appUtils.formatNumber(data.optInt("sumRankMark")));

                    tvCycleStart.setText(data.optString("issueDate"));
                    tvCycleEnd.setText(data.optString("rankDate"));
                    tvSumCycle.setText(String.valueOf(appUtils.formatNumber(data.optInt("sumEndOfCycle"))));
                    tvRankCycle.setText(String.valueOf(data.optInt("sumRankMark")));
                    tvMonthPoint.setText(String.valueOf(appUtils.formatNumber(data.optInt("endOfCycle"))));
                    tvMonthRank.setText(String.valueOf(data.optInt("rankMark")));
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Shows the loading indicator; onResponse dismisses it when a reply arrives.
     */
    private void loadData() {
        hudLoading.show();
        apiMyMobifone.getMemberInfo();
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.ivInfo)
    public void clickIntro(View v) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyIntroFragment.newInstance()));
    }

    @OnClick(R.id.llLoyalty)
    public void clickInfo(View v) {
    }

    @OnClick(R.id.llRewards)
    public void clickRewards(View v) {
        appUtils.logEvent(_mActivity, "loyalty_exchangepoint", null);
        // Passes the tier from the last successful render so the rewards screen can use it.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyRewardsFragment.newInstance(memberType)));
    }

    @OnClick(R.id.llTransferPoint)
    public void clickTransferPoint(View v) {
        appUtils.logEvent(_mActivity, "loyalty_sendpoint", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyTransferPointFragment.newInstance()));
    }

    /**
     * Requests a registration OTP for the stored phone number after converting it with
     * AppUtils.convertPhone. The reply arrives in onResponse under the register-OTP URL case,
     * which decides which screen opens next.
     */
    @OnClick(R.id.btRegister)
    public void clickRegister(View v) {
        appUtils.logEvent(_mActivity, "loyalty_register", null);
        hudLoading.show();
        apiMyMobifone.getLoyaltyOtp(AppUtils.convertPhone(appPref.getPhoneNumber()));
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.btRegister2)
    public void clickRegisterCard(View v) {

        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyRegisterFragment.newInstance()));

    }

    @OnClick(R.id.ic_back)
    public void clickBack(View v) {
        pop();
    }

    /**
     * The loading indicator is dismissed for every reply, including URLs that neither case
     * handles. In both cases a local variable named data shadows the field, so these replies never
     * change the field directly; the member-info case changes it only through initView.
     */
    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        super.onResponse(jsonObject, url);
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/kndl/getotpregister":
                try {
                    // An absent "errors" array means success. The "data" value is read as a string
                    // and then parsed again as a JSON object. An empty value opens nothing.
                    if (jsonObject.optJSONArray("errors") == null) {
                        String data = jsonObject.optString("data");
                        if (data != null && !data.isEmpty()) {
                            JSONObject jObject = new JSONObject(data);
                            // If any of the nine profile fields is empty, the user is sent to
                            // FormLoyaltyActivity to complete the profile. Otherwise
                            // OtpAuthActivity opens with type 2. Both screens receive the raw
                            // "data" string, not the parsed object.
                            if (jObject.optString("name").isEmpty() || jObject.optString("address").isEmpty()
                                    || jObject.optString("payAddress").isEmpty() || jObject.optString("birthDate").isEmpty()
                                    || jObject.optString("nationality").isEmpty() || jObject.optString("idNo").isEmpty()
                                    || jObject.optString("idDate").isEmpty() || jObject.optString("idPlace").isEmpty()
                                    || jObject.optString("startDate").isEmpty()) {
                                Intent intent = new Intent(_mActivity, FormLoyaltyActivity.class);
                                intent.putExtra("data", jsonObject.optString("data"));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("data", jsonObject.optString("data"));
                                startActivity(intent);
                            }
                        }
                    } else {
                        if (isShowToast) {
                            // Shows only the message of the first error. getJSONArray and
                            // getJSONObject throw if the shape differs, and the catch below then
                            // logs the exception.
                            Toast.makeText(_mActivity, jsonObject.getJSONArray("errors").getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/user/getmemberinfo":
                try {
                    JSONArray jsonArray = jsonObject.optJSONArray("errors");
                    if (jsonArray == null) {
                        // getJSONObject throws when "data" is missing or not an object, so nothing
                        // is cached and the view is not re-rendered. The reply is stored before
                        // initView because initView reads member info only from appPref.
                        JSONObject data = jsonObject.getJSONObject("data");
                        appPref.setMemberInfo(data.toString());
                        initView();
                    } else {
                        if (isShowToast) {
                            // The opt calls here return null or empty values instead of throwing
                            // when the error entry is malformed.
                            Toast.makeText(_mActivity, jsonArray.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
        }
    }

    /**
     * Network failures are left entirely to the superclass; this fragment adds no error handling
     * of its own.
     */
    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
    }
}
