/*
 * Shows a member's loyalty card, tier progress and cycle point totals, built from a JSON object
 * passed in when the fragment is created. The name, phone number and point total come from the
 * stored preferences in appPref rather than from that object. The JSON travels in the arguments as
 * a string, is parsed in onCreate into data, and is drawn onto the bound views by setData once
 * lazy init fires. The refresh button asks the API for a forced update; onResponse then fetches
 * member info, replaces data with it, saves it and calls setData again.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyInfoFragment extends BaseBackFragment {
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.tvNumberKNDL)
    TextView tvNumberKNDL;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.tvLoyaltyType)
    TextView tvLoyaltyType;
    @BindView(R.id.tvRemaining)
    TextView tvRemaining;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvRank1)
    TextView tvRank1;
    @BindView(R.id.tvRank2)
    TextView tvRank2;
    @BindView(R.id.tvSumCycle)
    TextView tvSumCycle;
    @BindView(R.id.tvRankCycle)
    TextView tvRankCycle;
    @BindView(R.id.tvMonthPoint)
    TextView tvMonthPoint;
    @BindView(R.id.tvMonthRank)
    TextView tvMonthRank;
    @BindView(R.id.tvPointV4)
    TextView tvPointV4;
    @BindView(R.id.tvMsgSumCycle)
    TextView tvMsgSumCycle;
    @BindView(R.id.tvMsgRankCycle)
    TextView tvMsgRankCycle;
    @BindView(R.id.tvMsgCycleEnd)
    TextView tvMsgCycleEnd;
    @BindView(R.id.tvCycleEnd)
    TextView tvCycleEnd;
    @BindView(R.id.tvCycleStart)
    TextView tvCycleStart;
    @BindView(R.id.tvMsgCycleStart)
    TextView tvMsgCycleStart;
    @BindView(R.id.tvMsgMonthRank)
    TextView tvMsgMonthRank;
    @BindView(R.id.tvMsgMonthPoint)
    TextView tvMsgMonthPoint;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.rlCardInfoNew)
    RelativeLayout rlCardInfoNew;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvCardNO)
    TextView tvCardNO;
    @BindView(R.id.tvCardExipre)
    TextView tvCardExipre;
    @BindView(R.id.ivCardLoyalty)
    ImageView ivCardLoyalty;
    @BindView(R.id.tvLabelRank)
    TextView tvLabelRank;
    @BindView(R.id.tvLabelNoResCard)
    TextView tvLabelNoResCard;
    @BindView(R.id.tvMsgCard)
    TextView tvMsgCard;
    @BindView(R.id.rlHeaderInfo)
    RelativeLayout rlHeaderInfo;
    @BindView(R.id.cardBgInfo)
    ImageView cardBgInfo;
    @BindView(R.id.ivUpdateRefresh)
    ImageView ivUpdateRefresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Starts as an empty object, so setData can still run and fall back to defaults or the no-card
     * state if the arguments fail to parse. onResponse replaces it with fresh member info.
     */
    private JSONObject data = new JSONObject();

    public static LoyaltyInfoFragment newInstance(JSONObject data) {

        Bundle args = new Bundle();
        // A Bundle cannot hold a JSONObject, so the object is stored as its string form and parsed
        // back in onCreate.
        args.putString("data", data.toString());
        LoyaltyInfoFragment fragment = new LoyaltyInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If parsing fails, the error is only logged and data stays the empty object created
            // at the field.
            data = new JSONObject(getArguments().getString("data"));
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_info, container, false);
        // Binding has to come before initView, because initView writes captions into the bound
        // views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // setData runs here and not in onCreateView, so the views are filled when the lazy-init
        // callback fires, after binding is done.
        setData();
    }

    private void setData() {
        // optString returns an empty string when the key is absent, so cardNO is never null and
        // the isEmpty check below works.
        String cardNO = data.optString("cardNO");
        // Name precedence is cardName, then memberName, then the stored user name. A key that is
        // present wins even if its value is blank.
        if (data.has("cardName")) {
            tvCardName.setText(data.optString("cardName"));
        } else if (data.has("memberName")) {
            tvCardName.setText(data.optString("memberName"));
        } else {
            tvCardName.setText(appPref.getUserName());
        }
        tvCardNO.setText(cardNO);
        // Only a first value; the card-validity check further down overwrites it with the expiry
        // text or the indefinite text, or leaves it under the no-card state.
        tvCardExipre.setText("VALID THRU " + data.optString("cardExpire"));

        // optInt gives 0 when type is absent. Any value outside 1 to 5 matches no case, so the
        // tier views keep whatever they showed before.
        int type = data.optInt("type");
        tvName.setText(appPref.getUserName());
        tvTitleName.setText(appPref.getUserName());
        tvNumberKNDL.setText(appPref.getPhoneNumber());
        tvPointV4.setText(String.valueOf(appPref.getPoint()));
        try {
            // rank_loyalty is stored JSON that maps each tier key to its MIN and MAX point
            // thresholds. If it is missing, malformed or lacks a key, the exception is caught
            // below and the tier block is skipped, but the rest of setData still runs.
            JSONObject rankLoyalty = new JSONObject(appPref.getString("rank_loyalty"));
            int currentPoint = appPref.getPoint();
            JSONObject item;
            int min, max;
            switch (type) {
                case 1:
                    // Only type 1 shows the rlCardInfoNew layout in place of rlCard. The no-card
                    // check later can still hide rlCard for any type.
                    rlCard.setVisibility(View.GONE);
                    rlCardInfoNew.setVisibility(View.VISIBLE);
                    //Hang Dong
                    item = rankLoyalty.getJSONObject("bronze");
                    min = item.getInt("MIN");
                    max = item.getInt("MAX");
                    tvLoyaltyType.setText(context.getString(R.string.loyalty_dong));
                    tvLabelRank.setText(context.getString(R.string.loyalty_dong));
                    // Loads the card image from the imageCard URL; if loading fails, the drawable
                    // for the tier is shown instead.
                    Glide.with(_mActivity).load(data.optString("imageCard")).error(R.drawable.bg_card_dong).into(ivCardLoyalty);
                    cardBgInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_info_bronze));
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_custom_progress));
                    // Replaces the label just set from the string resource at 177 with a fixed
                    // text.
                    tvLabelRank.setText("Hội viên Đồng");
                    tvRank1.setText("Đồng");
                    tvRank2.setText("Bạc");
                    // The bar covers only the current tier's band. For example, with MIN 1000, MAX
                    // 3000 and 1800 points, the max is 2000, the progress is 800 and the text says
                    // 1200 points remain.
                    progressBar.setMax(max - min);
                    progressBar.setProgress(currentPoint - min);
                    tvRemaining.setText("Còn " + (max - currentPoint) + " điểm nữa bạn sẽ thăng hạng");
                    break;
                case 2:
                    rlCard.setVisibility(View.VISIBLE);
                    rlCardInfoNew.setVisibility(View.GONE);
                    //Hang Bac
                    item = rankLoyalty.getJSONObject("silver");
                    min = item.getInt("MIN");
                    max = item.getInt("MAX");
                    tvLoyaltyType.setText(context.getString(R.string.loyalty_bac));
                    tvLabelRank.setText(context.getString(R.string.loyalty_bac));
                    Glide.with(_mActivity).load(data.optString("imageCard")).error(R.drawable.bg_card_silver).into(ivCardLoyalty);
                    cardBgInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_info_silver));
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_silver_progress));
                    tvRank1.setText("Bạc");
                    tvRank2.setText("Titanium");
                    progressBar.setMax(max - min);
                    progressBar.setProgress(currentPoint - min);
                    tvRemaining.setText("Còn " + (max - currentPoint) + " điểm nữa bạn sẽ thăng hạng");
                    break;
                case 3:
                    rlCard.setVisibility(View.VISIBLE);
                    rlCardInfoNew.setVisibility(View.GONE);
                    //Hang Titanium
                    item = rankLoyalty.getJSONObject("titanium");
                    min = item.getInt("MIN");
                    max = item.getInt("MAX");
                    Glide.with(_mActivity).load(data.optString("imageCard")).error(R.drawable.card_titan2).into(ivCardLoyalty);
                    tvLoyaltyType.setText(context.getString(R.string.loyalty_titan));
                    tvLabelRank.setText(context.getString(R.string.loyalty_titan));
                    cardBgInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_info_titanium));
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_titan_progress));
                    tvRank1.setText("Titanium");
                    tvRank2.setText("Vàng");
                    progressBar.setMax(max - min);
                    progressBar.setProgress(currentPoint - min);
                    tvRemaining.setText("Còn " + (max - currentPoint) + " điểm nữa bạn sẽ thăng hạng");
                    break;
                case 4:
                    rlCard.setVisibility(View.VISIBLE);
                    rlCardInfoNew.setVisibility(View.GONE);
                    //Hang Vang
                    item = rankLoyalty.getJSONObject("gold");
                    min = item.getInt("MIN");
                    max = item.getInt("MAX");
                    Glide.with(_mActivity).load(data.optString("imageCard")).error(R.drawable.card_gold).into(ivCardLoyalty);
                    tvLoyaltyType.setText(context.getString(R.string.loyalty_gold));
                    tvLabelRank.setText(context.getString(R.string.loyalty_gold));
                    cardBgInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_info_gold));
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_gold_progress));
                    tvLabelRank.setText("Hội viên Vàng");
                    tvRank1.setText("Vàng");
                    tvRank2.setText("Kim Cương");
                    progressBar.setMax(max - min);
                    progressBar.setProgress(currentPoint - min);
                    tvRemaining.setText("Còn " + (max - currentPoint) + " điểm nữa bạn sẽ thăng hạng");
                    break;
                case 5:
                    rlCard.setVisibility(View.VISIBLE);
                    rlCardInfoNew.setVisibility(View.GONE);
                    //Hang Kim Cuong
                    item = rankLoyalty.getJSONObject("diamond");
                    min = item.getInt("MIN");
                    max = item.getInt("MAX");
                    // Diamond is the top tier, so max is turned into the band width in place, the
                    // next-tier label is blank and the remaining text is fixed instead of
                    // computed.
                    max -= min;
                    Glide.with(_mActivity).load(data.optString("imageCard")).error(R.drawable.card_dimond).into(ivCardLoyalty);
                    tvLoyaltyType.setText(context.getString(R.string.loyalty_kimcuong));
                    tvLabelRank.setText(context.getString(R.string.loyalty_kimcuong));
                    cardBgInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_info_diamond));

                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_diamond_progress));
                    tvLabelRank.setText("Hội viên Kim cương");
                    tvRank1.setText("Kim cương");
                    tvRank2.setText("");
                    progressBar.setMax(max);
                    progressBar.setProgress(currentPoint - min);
                    tvRemaining.setText("Bạn đã đạt cao nhất");
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //hide header
        rlHeaderInfo.setVisibility(View.GONE);
        //neu number khong hop le thi khong su dung the

        if (cardNO.isEmpty() || cardNO.equals("0") || cardNO.toLowerCase().equals("o") || !data.has("cardExpire") || data.optString("cardExpire").trim().isEmpty()) {
            rlCard.setVisibility(View.GONE);
            rlHeaderInfo.setVisibility(View.GONE);
            tvMsgCard.setText(context.getString(R.string.loyalty_no_card));
            tvLabelNoResCard.setText(context.getString(R.string.loyalty_no_card));
        } else {
            tvLabelNoResCard.setVisibility(View.GONE);
            rlHeaderInfo.setVisibility(View.GONE);
            // An expiry containing "null", such as a JSON null read as the string "null", is shown
            // as the indefinite text instead of a date.
            if (data.has("cardExpire") && data.optString("cardExpire").contains("null")) {
                tvCardExipre.setText(context.getString(R.string.indefinite));
            } else {
                tvCardExipre.setText("VALID THRU " + data.optString("cardExpire"));
            }
        }
        tvCycleStart.setText(data.optString("issueDate"));
        tvCycleEnd.setText(data.optString("rankDate"));
        // Missing totals read as 0. Only the point totals go through appUtils.formatNumber; the
        // rank marks are shown as plain integers.
        tvSumCycle.setText(String.valueOf(appUtils.formatNumber(data.optInt("sumEndOfCycle"))));
        tvRankCycle.setText(String.valueOf(data.optInt("sumRankMark")));
        tvMonthPoint.setText(String.valueOf(appUtils
                .formatNumber(data.optInt("endOfCycle"))));
        tvMonthRank.setText(String.valueOf(data.optInt("rankMark")));
        // updateTime is passed with its source pattern yyyy-MM-dd HH:mm:ss.SSS and the display
        // pattern HH:mm:ss・ dd/MM/yyyy, and the result follows the update caption.
        tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(data.optString("updateTime"), "yyyy-MM-dd HH:mm:ss.SSS","HH:mm:ss・ dd/MM/yyyy"));
    }

    //  su kien de forceUpdate

    @OnClick(R.id.btnLogOut)
    void clickRefresh() {
        // The refresh icon spins with a one-second rotation until the force-update reply arrives
        // and onResponse clears it.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
        animation.setDuration(1000);
        ivUpdateRefresh.startAnimation(animation);
        // Replies to this request and to the follow-up member-info call come back through this
        // fragment's onResponse, which is registered as the callback.
        apiMyMobifone.forceUpdate("loyalty");
        apiMyMobifone.setCallBack(this);
    }


    @Override
    public void onResponse(JSONObject data, String url) {
        super.onResponse(data, url);
        // The loading indicator is dismissed on every reply, whatever its URL.
        hudLoading.dismiss();
        try {
            JSONArray errorsArray = data.optJSONArray("errors");
            // Only the first error's message is shown, and handling still goes on to the URL
            // switch below.
            if (errorsArray != null && errorsArray.optJSONObject(0) != null) {
                Toast.makeText(_mActivity, errorsArray.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            }
            switch (url) {
                // Replies are told apart by their full URL. A true data flag on the force-update
                // reply leads to a member-info fetch; false or missing only stops the spin.
                case "https://api.carrier.example/api/user/force-update":
                    ivUpdateRefresh.clearAnimation();
                    if (data.optBoolean("data")) {
                        apiMyMobifone.getMemberInfo();
                    }
                    break;
                case "https://api.carrier.example/api/user/getmemberinfo":
                    // If the reply has no data object, info is null, the toString call throws, and
                    // the catch below logs it, so data and the views stay unchanged.
                    JSONObject info = data.optJSONObject("data");
                    appPref.setMemberInfo(info.toString());
                    // The new info is saved to preferences and becomes data before setData
                    // redraws, so a later refresh starts from the newest values.
                    this.data = info;
                    setData();
                    break;
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    private void initView() {
        //Set margin top for status bar height
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the toolbar a top margin equal to the status bar height so that its content sits
        // below the status bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        // The static captions are set once here; setData only fills in the values beside them.
        tvTitle.setText(context.getString(R.string.loyalty_msg_info));
        tvMsgMonthPoint.setText(context.getString(R.string.loyalty_month_point));
        tvMsgMonthRank.setText(context.getString(R.string.loyalty_month_rank));
        tvMsgCycleStart.setText(context.getString(R.string.loyalty_cycle_start));
        tvMsgCycleEnd.setText(context.getString(R.string.loyalty_cycle_end));
        tvMsgSumCycle.setText(context.getString(R.string.loyalty_sum_cycle_point));
        tvMsgRankCycle.setText(context.getString(R.string.loyalty_sum_cycle_rank));
    }

    @OnClick(R.id.tvDetailRewardPoint)
    public void clickRegister() {
        // Navigation happens by posting a StartFragmentEvent on the activity-scoped event bus; the
        // subscriber to that event opens the register screen.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyRegisterFragment.newInstance()));
    }

//  quay lại
    @OnClick(R.id.btnBack)
    public void clickBack() {
        // Pops this fragment off the stack and returns to the previous screen.
        pop();
    }
    //doi diem
    @OnClick(R.id.btnSwapPoint)
    public void clickSwap() {
        // The analytics event is logged before the event that opens the rewards screen is posted.
        appUtils.logEvent(_mActivity, "loyalty_exchangepoint", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyRewardsV4Fragment.newInstance()));
    }
}
