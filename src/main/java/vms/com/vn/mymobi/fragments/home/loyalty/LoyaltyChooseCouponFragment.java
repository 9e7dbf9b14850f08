/*
 * Lets the user pick how many copies of one loyalty voucher to book, then books them and moves on
 * to the cart. The coupon comes in through the arguments and is read in onCreate. onLazyInitView
 * then calls clickUp, which needs both that coupon and the views bound in onCreateView. clickUp
 * and clickDown keep countPack between zero and the coupon's count, and also under a positive
 * stored per-booking maximum; the confirm button is enabled only above zero. A successful
 * book-voucher reply posts an event that opens LoyaltyCartCouponFragment, and each return to view
 * either pops this screen or redraws its texts.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.LoyaltyCoupon;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LoyaltyChooseCouponFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tvContent) TextView tvContent;
    @BindView(R.id.tvCount) TextView tvCount;
    @BindView(R.id.btConfirm) Button btConfirm;
    @BindView(R.id.btCancel) Button btCancel;
    @BindView(R.id.tvMsgMyPoint) TextView tvMsgMyPoint;
    @BindView(R.id.tvPoint) TextView tvPoint;

    /**
     * Number of vouchers chosen. It starts at 0, and the first clickUp raises it to 1 unless a
     * limit blocks it.
     */
    private int countPack = 0;
    /**
     * Coupon being booked. Its count caps countPack, and its voucher code is sent on confirm.
     */
    private LoyaltyCoupon loyaltyCoupon;

    public static LoyaltyChooseCouponFragment newInstance(LoyaltyCoupon loyaltyCoupon) {
        LoyaltyChooseCouponFragment fragment = new LoyaltyChooseCouponFragment();
        Bundle args = new Bundle();
        // Stored under the "loyaltyCoupon" key, which onCreate reads back.
        args.putParcelable("loyaltyCoupon", loyaltyCoupon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only instances built through newInstance carry this argument.
        loyaltyCoupon = getArguments().getParcelable("loyaltyCoupon");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_loyalty_voucher_coupon, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Start with one voucher selected
        clickUp();
    }

    /**
     * Called from onSupportVisible on every return to view, so the points and texts pick up
     * changed values in appPref.
     */
    private void initView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity),0,0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.title_choose_voucher));
        tvPoint.setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(appPref.getPoint())));
        tvMsgMyPoint.setText(context.getString(R.string.loyalty_my_point));
        String content = context.getString(R.string.loyalty_content_coupon);
        // Vietnamese titles are used when the native language is "vi", English ones otherwise,
        // with the partner title upper-cased. The format arguments are, in order: partner, voucher
        // title, formatted point and count.
        content = String.format(content,
                appPref.getNativeLanguage().equals("vi") ? loyaltyCoupon.getPartnerTitle().toUpperCase()
                : loyaltyCoupon.getPartnerTitleEn().toUpperCase(),
                appPref.getNativeLanguage().equals("vi") ? loyaltyCoupon.getVoucherTitle()
                : loyaltyCoupon.getVoucherTitleEn(),
                appUtils.formatNumber(loyaltyCoupon.getPoint()),
                String.valueOf(loyaltyCoupon.getCount())
                );
        // Highlight the partner, voucher, point and count values inside the message
        SpannableString spannableString = new SpannableString(content);
        // Each call gets the same string that went into the format call above, so the two argument
        // sets have to change together.
        spannableString = appUtils.getSpannableColorSize(spannableString, content, appPref.getNativeLanguage().equals("vi") ? loyaltyCoupon.getPartnerTitle().toUpperCase()
                : loyaltyCoupon.getPartnerTitleEn().toUpperCase(), getResources().getColor(R.color.colorAppBlue));
        spannableString = appUtils.getSpannableColorSize(spannableString, content, appPref.getNativeLanguage().equals("vi") ? loyaltyCoupon.getVoucherTitle()
                : loyaltyCoupon.getVoucherTitleEn(), getResources().getColor(R.color.colorAppBlue));
        spannableString = appUtils.getSpannableColorSize(spannableString, content, appUtils.formatNumber(loyaltyCoupon.getPoint()), getResources().getColor(R.color.colorAppBlue));
        spannableString = appUtils.getSpannableColorSize(spannableString, content, String.valueOf(loyaltyCoupon.getCount()), getResources().getColor(R.color.colorAppBlue));
        tvContent.setText(spannableString);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (AppUtils.isLoyaltyResult){
            pop();
        }else {
            // Texts are built here rather than in onCreateView, and only when the screen is not
            // about to pop.
            initView();
        }
    }

    @OnClick(R.id.llDown)
    public void clickDown() {
        // countPack never goes below 0; at 1, a press brings it to 0 and disables confirm with the
        // grey background.
        if (countPack > 0){
            --countPack;
            tvCount.setText(String.valueOf(countPack));

            if (countPack == 0){
                btConfirm.setEnabled(Boolean.FALSE);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
            }
        }
    }

    @OnClick(R.id.llUp)
    public void clickUp() {
        // A stored maximum of 0 or less turns this limit off, and with no stored value 10000
        // applies. For example, with a maximum of 5 and countPack at 5, the toast shows 5 and the
        // count stays.
        if (appPref.getInt("loyalty_voucher_max_amount_per_booking", 10000) > 0 &&
                countPack >= appPref.getInt("loyalty_voucher_max_amount_per_booking", 10000)) {
            Toast.makeText(_mActivity, String.format(context.getString(R.string.msg_max_voucher),
                    appPref.getInt("loyalty_voucher_max_amount_per_booking", 10000)), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // The coupon's count is the second cap: with a count of 2, presses take countPack from 0
        // to 1 to 2, and a third press shows the not-enough-points message.
        if (countPack >= loyaltyCoupon.getCount()){
            Toast.makeText(_mActivity, context.getString(R.string.msg_not_enough_point), Toast.LENGTH_SHORT).show();
        }else {
            ++countPack;
            if (countPack > 0){
                btConfirm.setEnabled(Boolean.TRUE);
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
            }
            tvCount.setText(String.valueOf(countPack));
        }
    }

    @OnClick(R.id.btConfirm)
    void clickConfirm(){
        hudLoading.show();
        // The count is sent as a string; the reply comes back through onResponse, which dismisses
        // the indicator.
        apiMyMobifone.loyaltyBookVoucher(loyaltyCoupon.getVoucherCode(), String.valueOf(countPack));
    }

    @Override
    public void onResponse(JSONObject resp, String url) {
        super.onResponse(resp, url);
        hudLoading.dismiss();

        try {
            // When an errors array is present, only the first error's message is shown in a plain
            // Toast, and no screen is opened.
            JSONArray errors = resp.optJSONArray("errors");
            if (errors != null){
                JSONObject object = errors.optJSONObject(0);
                Toast.makeText(_mActivity, object.optString("message"), Toast.LENGTH_SHORT).show();
            }else {
                switch (url){
                    case "https://api.carrier.example/api/kndl/book-voucher":
                        // Posts on the activity-scoped event bus so its subscriber starts a fresh
                        // cart screen.
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyCartCouponFragment.newInstance()));
                        break;
                }
            }
        }catch (Exception e){
            Logger.e(e.toString());
        }

    }

    @OnClick(R.id.btCancel)
    void clickCancel(){
        // Cancel leaves the screen the same way back does; nothing is booked.
        pop();
    }

    @OnClick(R.id.ivBack)
    void clickBack(){
        pop();
    }
}
