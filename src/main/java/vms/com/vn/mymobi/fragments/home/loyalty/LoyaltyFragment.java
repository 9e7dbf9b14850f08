/*
 * Shows a loyalty-programme home screen with the member's points, rank, card and tier, a promotion
 * slider and a list of promotion groups, and opens other screens by posting StartFragmentEvent on
 * the activity-scoped event bus. Each time the screen becomes visible it draws any cached member
 * info from appPref, then sends three API requests whose replies all arrive in onResponse, which
 * tells them apart by URL. The member-info reply is saved back to appPref and the view is redrawn
 * from it, so the cache and the screen stay in step. The register button sends a separate OTP
 * request. Depending on how complete the returned profile is, that reply opens either the OTP
 * screen or a form to fill in.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.smarteist.autoimageslider.ItemSliderServiceView;
import com.smarteist.autoimageslider.SliderServiceLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.FormLoyaltyActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.adapters.PromoGroupAdapter;
import vms.com.vn.mymobi.entity.Promotion;
import vms.com.vn.mymobi.entity.PromotionGroup;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class LoyaltyFragment extends BaseBackFragment {
    @BindView(R.id.rvGroupPromotion)
    RecyclerView rvGroupPromotion;
    @BindView(R.id.ivCardLoyalty)
    ImageView ivCardLoyalty;
    @BindView(R.id.llFunction)
    LinearLayout llFunction;
    @BindView(R.id.llNotRegister)
    LinearLayout llNotRegister;
    @BindView(R.id.tvMsgPoint)
    TextView tvMsgPoint;
    @BindView(R.id.tvMsgRank)
    TextView tvMsgRank;
    @BindView(R.id.tvMsgTransferPoint)
    TextView tvMsgTransferPoint;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.imageSlider)
    SliderServiceLayout imageSlider;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvNameUser)
    TextView tvNameUser;
    @BindView(R.id.tvTitleNotRegister)
    TextView tvTitleNotRegister;
    @BindView(R.id.tvMsgRewards)
    TextView tvMsgRewards;
    @BindView(R.id.btRegister)
    Button btRegister;
    @BindView(R.id.btRegister2)
    Button btRegister2;
    @BindView(R.id.tvCardNO)
    TextView tvCardNO;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvCardExipre)
    TextView tvCardExipre;
    @BindView(R.id.tvLoyaltyType)
    TextView tvLoyaltyType;
    @BindView(R.id.ivTypeLoyalty)
    ImageView ivTypeLoyalty;
    @BindView(R.id.llPromotion)
    LinearLayout llPromotion;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tvMsgPromotionHot)
    TextView tvMsgPromotionHot;
    @BindView(R.id.tvMsgGroupPromotion)
    TextView tvMsgGroupPromotion;
    @BindView(R.id.tvMsgEcodeHistory)
    TextView tvMsgEcodeHistory;
    @BindView(R.id.tvMsgNotRegister)
    TextView tvMsgNotRegister;
    @BindView(R.id.tvMsgDetail)
    TextView tvMsgDetail;
    private PromoGroupAdapter promoGroupAdapter;
    /**
     * Handed to the adapter when the adapter is created, then cleared and refilled in place (never
     * reassigned) before the adapter is notified.
     */
    private List<PromotionGroup> listPromoGroup = new ArrayList<>();

    private List<Promotion> listPromotion = new ArrayList<>();

    /**
     * Tier read from the member info "type" field. 0 is also the value when the field is missing,
     * and it means not registered: the points and rewards functions stay hidden. Values 1 to 5
     * pick the card artwork.
     */
    private int memberType = 0;
    /**
     * Member info parsed in initView; the info screens receive this object as is.
     */
    private JSONObject data = new JSONObject();
    /**
     * Set when the screen becomes visible and cleared when it becomes invisible. Error toasts in
     * onResponse appear only while it is true, so a reply that arrives after the user has left the
     * screen shows no message.
     */
    private boolean isShowToast = true;
    private boolean isCheck = false;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    private int pxScroll;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.llTransfer)
    LinearLayout llTransfer;

    private int currPos = 0;
    private int timeScroll = 3000;


    /**
     * Arguments stay empty; the screen reads everything it needs from appPref and the API.
     */
    public static LoyaltyFragment newInstance() {
        Bundle args = new Bundle();

        LoyaltyFragment fragment = new LoyaltyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        // Binding must happen before initCreateView, which writes to the bound views.
        ButterKnife.bind(this, view);
        initCreateView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Runs each time the screen becomes visible, so the data is requested again every time. With
     * no cached member info there is nothing to draw, so only the loading indicator is shown until
     * onResponse dismisses it. With a cache, the old values are drawn at once and then refreshed.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        if (appPref.getMemberInfo() == null || appPref.getMemberInfo().isEmpty()) {
            hudLoading.show();
            loadData();
        } else {
            initView();
            loadData();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Sets up the parts that don't depend on member data, once per view creation: the header
     * offset, the static labels and the promotion group list.
     */
    private void initCreateView() {
        //gan marginTop cho status bar
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) params).setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        // Gives the header a top margin equal to the status bar height so it sits below the status
        // bar.
        rlHeader.setLayoutParams(params);

        pxScroll = appUtils.dpToPx(context, 310);

        tvMsgDetail.setText(context.getString(R.string.loyalty_detail));
        tvMsgPromotionHot.setText(context.getString(R.string.loyalty_promotion_hot));
        tvMsgGroupPromotion.setText(context.getString(R.string.loyalty_promotion_group));
        tvMsgEcodeHistory.setText(context.getString(R.string.loyalty_ecode_history));


        promoGroupAdapter = new PromoGroupAdapter(_mActivity, listPromoGroup);
        // Tapping a group opens its detail screen with the group and its adapter position.
        promoGroupAdapter.setOnClickItemListener((group, pos) -> EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyPromoGroupFragment.newInstance(group, pos))));
        rvGroupPromotion.setAdapter(promoGroupAdapter);
    }


    /**
     * Fills the member area from the cached JSON in appPref. Any exception, such as invalid JSON
     * or a getString on a missing key, is logged and the remaining steps are skipped, so the
     * screen can be left partly updated.
     */
    private void initView() {
        try {

            Glide.with(_mActivity).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(ivAvatar);
            tvMsgPoint.setText(context.getString(R.string.loyalty_point));
            tvMsgRank.setText(context.getString(R.string.loyalty_rank));
            tvMsgRewards.setText(context.getString(R.string.loyalty_reward));
            tvMsgTransferPoint.setText(context.getString(R.string.loyalty_transfer_point));
            tvMsgNotRegister.setText(context.getString(R.string.loyalty_msg_not_register));
            btRegister.setText(context.getString(R.string.loyalty_register_button));
            btRegister2.setText(context.getString(R.string.loyalty_register_card_button));
            tvTitleNotRegister.setText(context.getString(R.string.loyalty_register_button));


            if (appPref.getMemberInfo() != null) {
                tvPoint.setText(appUtils.formatNumber(appPref.getPoint()));
                data = new JSONObject(appPref.getMemberInfo());

                if (data.has("memberName")) {
                    tvNameUser.setText(data.getString("memberName"));
                } else {
                    tvNameUser.setText(appPref.getUserName());
                }

                // optInt returns 0 when "type" is missing or not a number, which leads into the
                // not-registered branch below.
                memberType = data.optInt("type");
                // point transfer is only shown for ranks that are allowed to send
                if (data.optString("rankId") == null || data.optString("rankId").isEmpty() || !appPref.getRankAllowSend().contains(data.optString("rankId"))) {
                    llTransfer.setVisibility(View.GONE);
                } else {
                    llTransfer.setVisibility(View.VISIBLE);
                }

                // Stores the tier back into appPref, where other screens can read it.
                appPref.setMemberType(memberType);


                // Not registered: the card and functions are hidden, the register prompt is shown
                // and the rank reads 0.
                if (memberType == 0) {
                    tvLoyaltyType.setText(context.getString(R.string.loyalty_not_register));
                    tvRank.setText("0");
                    rlCard.setVisibility(View.GONE);
                    llPromotion.setVisibility(View.VISIBLE);
                    llNotRegister.setVisibility(View.VISIBLE);
                    llFunction.setVisibility(View.GONE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                } else {
                    llPromotion.setVisibility(View.VISIBLE);
                    llNotRegister.setVisibility(View.GONE);
                    llFunction.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    // optString returns an empty string when the key is absent, so cardNo is never
                    // null here.
                    String cardNo = data.optString("cardNO");
                    // The card is shown only with a usable number and expiry. A number that is
                    // empty, "0", or the letter o in either case hides it, as does an expiry that
                    // is missing or blank. For example, cardNO "O" hides the card whatever the
                    // expiry holds.
                    if (cardNo.isEmpty() || cardNo.equals("0") || cardNo.toLowerCase().equals("o") || !data.has("cardExpire") || data.optString("cardExpire") == null || data.optString("cardExpire").trim().isEmpty()) {
                        rlCard.setVisibility(View.GONE);
                    } else {
                        rlCard.setVisibility(View.VISIBLE);
                        if (data.has("cardName")) {
                            tvCardName.setText(data.getString("cardName"));
                        } else {
                            tvCardName.setText(appPref.getUserName());
                        }
                        tvCardNO.setText(cardNo);
                        // Any expiry reaching this point is present and non-blank. If its text
                        // contains "null" (a JSON null reads back as "null"), the indefinite label
                        // is shown instead of a VALID THRU line.
                        if (!data.has("cardExpire") || data.optString("cardExpire").contains("null")) {
                            tvCardExipre.setText(context.getString(R.string.indefinite));
                        } else {
                            tvCardExipre.setText("VALID THRU " + data.optString("cardExpire"));
                        }


                    }

                    // Tiers 1 to 5 each load card artwork from a URL stored in appPref under their
                    // own key, fall back to a bundled drawable if loading fails, and set a
                    // matching badge and label. Any other positive value hides the badge and the
                    // card, even if the check above had shown it.
                    switch (memberType) {
                        case 1:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            Glide.with(_mActivity).load(appPref.getString("image_card_bronze")).error(R.drawable.bg_card_dong).into(ivCardLoyalty);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_dong);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_dong));
                            break;
                        case 2:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            Glide.with(_mActivity).load(appPref.getString("image_card_silver")).error(R.drawable.bg_card_silver).into(ivCardLoyalty);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_bac);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_bac));
                            break;
                        case 3:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            Glide.with(_mActivity).load(appPref.getString("image_card_titanium")).error(R.drawable.card_titan2).into(ivCardLoyalty);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_titan);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_titan));
                            break;
                        case 4:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            Glide.with(_mActivity).load(appPref.getString("image_card_gold")).error(R.drawable.card_gold).into(ivCardLoyalty);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_vang);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_gold));
                            break;
                        case 5:
                            ivTypeLoyalty.setVisibility(View.VISIBLE);
                            Glide.with(_mActivity).load(appPref.getString("image_card_diamond")).error(R.drawable.card_dimond).into(ivCardLoyalty);
                            ivTypeLoyalty.setImageResource(R.drawable.ic_armorial_kimcuong);
                            tvLoyaltyType.setText(context.getString(R.string.loyalty_kimcuong));
                            break;
                        default:
                            ivTypeLoyalty.setVisibility(View.GONE);
                            rlCard.setVisibility(View.GONE);
                            ivCardLoyalty.setImageResource(R.drawable.card_titan2);
                    }
                    // The rank area shows "sumRankMark", formatted, or 0 when the key is absent.
                    tvRank.setText(appUtils.formatNumber(data.optInt("sumRankMark")));
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }


    /**
     * Sends the member info, promotion group and promotion list requests, then registers this
     * fragment as the callback. Every reply comes back through onResponse, matched by URL.
     */
    private void loadData() {
        apiMyMobifone.getMemberInfo();
        apiMyMobifone.getPromotionGroup();
        apiMyMobifone.getPromotionList("", "1");
        apiMyMobifone.setCallBack(LoyaltyFragment.this);
    }

    @OnClick(R.id.tvMsgEcodeHistory)
    public void clickEcodeHistory() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryEcodeFragment.newInstance()));
    }

    @OnClick(R.id.llPromoHot)
    public void clickIntro(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyIntroFragment.newInstance()));

    }

    @OnClick(R.id.llPoint)
    public void clickInfo(View view) {
        // Does nothing until member info has produced a positive tier.
        if (data == null || memberType <= 0) return;

        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyInfoFragment.newInstance(data)));

    }

    @OnClick(R.id.tvMsgDetail)
    public void clickDetail() {
        // Opens the info screen with whatever data currently holds; unlike clickInfo, it does not
        // check the tier.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyInfoFragment.newInstance(data)));

    }

    @OnClick(R.id.llRewards)
    public void clickRewards(View view) {
        appUtils.logEvent(_mActivity, "loyalty_exchangepoint", null);
        // The rewards screen receives the current tier.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyRewardsFragment.newInstance(memberType)));
    }

    @OnClick(R.id.llTransferPoint)
    public void clickTransferPoint(View view) {
        appUtils.logEvent(_mActivity, "loyalty_sendpoint", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyTransferPointFragment.newInstance()));
    }

    @OnClick(R.id.btRegister)
    public void clickRegister(View view) {
        appUtils.logEvent(_mActivity, "loyalty_register", null);
        // Shows the loading indicator, which onResponse dismisses. It then asks for a registration
        // OTP for the stored phone number, reformatted by appUtils.convertPhone.
        hudLoading.show();
        apiMyMobifone.getLoyaltyOtp(appUtils.convertPhone(appPref.getPhoneNumber()));
        apiMyMobifone.setCallBack(LoyaltyFragment.this);
    }

    @OnClick(R.id.btRegister2)
    public void clickRegisterCard(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyRegisterFragment.newInstance()));

    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }


    /**
     * Dispatches replies by request URL. The loading indicator is dismissed on any reply, so with
     * three requests in flight the first one to arrive hides it. Replies for URLs not listed here
     * have no effect.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/user/getmemberinfo":
                try {
                    JSONArray errors = response.optJSONArray("errors");
                    // A reply without an "errors" array counts as success: its "data" object is
                    // cached and the view is redrawn. With errors, only the first message is
                    // toasted.
                    if (errors == null) {
                        JSONObject memberInfo = response.getJSONObject("data");
                        appPref.setMemberInfo(memberInfo.toString());
                        initView();
                    } else {
                        if (isShowToast)
                            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/grouppromotions/getlist":
                // The list is cleared before parsing. If "data" is missing, optString gives an
                // empty string and Gson returns null, so the list ends up empty rather than stale.
                listPromoGroup.clear();
                List<PromotionGroup> groups = new Gson().fromJson(response.optString("data"), new TypeToken<List<PromotionGroup>>() {
                }.getType());
                if (groups != null) listPromoGroup.addAll(groups);

                promoGroupAdapter.notifyDataSetChanged();
                break;


            case "https://api.carrier.example/api/promotions/getlist":
                listPromotion.clear();
                List<Promotion> promotions = new Gson().fromJson(response.optString("data"), new TypeToken<List<Promotion>>() {
                }.getType());
                if (promotions != null) listPromotion.addAll(promotions);

                // The slider is rebuilt from scratch on each reply, so repeated visits don't stack
                // duplicate slides.
                imageSlider.removeAll();
                // Slides auto-scroll every 3 seconds.
                imageSlider.setScrollTimeInSec(3);
                List<ItemSliderServiceView> list = new ArrayList<>();
                for (Promotion promotion : listPromotion) {
                    ItemSliderServiceView view = new ItemSliderServiceView(_mActivity);
                    // Each slide captures its own promotion and opens PromoActivity with that
                    // promotion's id; failures to start the activity are logged.
                    view.setOnSliderClickListener(sliderView -> {
                        try {
                            Intent intent = new Intent(_mActivity, PromoActivity.class);
                            intent.putExtra("promotionId", promotion.getId());
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    });
                    // Uses Vietnamese text when the language is "vi" and the English fields for
                    // any other setting.
                    view.setTitle(appPref.getNativeLanguage().equals("vi") ? promotion.getName() : promotion.getNameEn());
                    view.setDescription(appPref.getNativeLanguage().equals("vi") ? promotion.getShortDesc() : promotion.getShortDescEn());
                    view.setImageUrl(promotion.getImageCover());
                    list.add(view);
                }
                imageSlider.setListSlider(list);
                break;
            case "https://api.carrier.example/api/kndl/getotpregister":
                try {
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors == null) {
                        // This local string shadows the member data field; it holds the raw
                        // registration payload.
                        String data = response.optString("data");
                        // An empty payload does nothing: no screen opens and no message is shown.
                        if (data != null && !data.isEmpty()) {
                            JSONObject json = new JSONObject(data);
                            // complete profile goes straight to OTP, otherwise the form must be filled in first
                            if (!json.optString("name").isEmpty() && !json.optString("address").isEmpty() && !json.optString("payAddress").isEmpty() &&
                                    !json.optString("birthDate").isEmpty() && !json.optString("nationality").isEmpty() && !json.optString("idNo").isEmpty() &&
                                    !json.optString("idDate").isEmpty() && !json.optString("idPlace").isEmpty() && !json.optString("startDate").isEmpty()) {
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                // The OTP screen receives type 2 and the raw payload as its
                                // extras.
                                intent.putExtra("type", 2);
                                intent.putExtra("data", response.optString("data"));
                                startActivity(intent);
                            } else {
                                // If any of the nine profile fields is empty, for example only
                                // idPlace, the form screen receives the same raw payload to
                                // complete.
                                Intent intent = new Intent(_mActivity, FormLoyaltyActivity.class);
                                intent.putExtra("data", response.optString("data"));
                                startActivity(intent);
                            }
                        }
                    } else {
                        // The error path reads the errors array again with strict getters, so a
                        // first entry without a "message" throws and is only logged. The toast
                        // appears only while the screen is visible.
                        if (isShowToast)
                            Toast.makeText(_mActivity, response.getJSONArray("errors").getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
        }
    }
}
