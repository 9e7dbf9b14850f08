/*
 * Connects a tablet home-screen fragment to its inflated layout by looking up each required child
 * view by resource id, assigning it to a field on that fragment and attaching click listeners that
 * call the fragment's handler methods. The constructor does all lookups and listener setup in one
 * pass, so it must run after the layout exists and before the fragment reads any of those fields.
 * It also keeps each clickable view in a field of its own. That lets unbind, which may run only
 * once, null the fragment's view fields and detach every listener it attached. Several views share
 * one handler, so one fragment method can be reached from more than one place on screen.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smarteist.autoimageslider.SliderLayout;
import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can keep the instance returned at bind time and
 * call unbind when the fragment's view goes away.
 */
public class HomeTabletV4Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind, which uses the
   * null as its "already cleared" marker.
   */
  private HomeTabletV4Fragment target;

  /**
   * Each ...View field below holds a view that received a click listener. They exist only so
   * unbind can reach those views again to remove the listeners, because some of them are not
   * stored in any fragment field.
   */
  private View tvChargeView;

  private View tvMsgSeeMoreDataView;

  private View btBuyDataView;

  private View rlLoyaltyView;

  private View tvMsgSeeMoreLoyaltyView;

  private View llTransferMoneyView;

  private View ivLiXiView;

  private View ivQrCodeHomeView;

  private View ivMenuView;

  private View llChangeNumberView;

  private View ivAvatarView;

  private View llDataTransferView;

  private View layoutInfoNameView;

  private View tvSeeAllDealHotView;

  private View tvSeeAllDealView;

  private View bvRegKNDLView;

  private View rlDetailChargeView;

  private View llCallView;

  private View llRechargeView;

  private View llChargeHistoryView;

  private View ivNotificationView;

  private View tvViewAllView;

  private View tvSeeAllHomeUtilitiesView;

  private View btRegisterLoyaltyView;

  private View seeMoreButtonView;

  private View tvSeeMoreView;

  private View tvChnageNumberView;

  /**
   * Both arguments must be non-null, and source must contain every id looked up here. A missing id
   * or a view of the wrong class makes the ButterKnife lookup throw IllegalStateException, with
   * the quoted description string in its message, so binding fails on the first bad id.
   */
  public HomeTabletV4Fragment_ViewBinding(final HomeTabletV4Fragment target, View source) {
    this.target = target;

    // A scratch reference reused for each view that needs a listener, so the view can be cast into
    // a fragment field and also kept for unbind.
    View view;
    // findRequiredViewAsType combines the lookup and the cast to TextView. Plain display views
    // like this get no listener and no extra field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgCharge = Utils.findRequiredViewAsType(source, R.id.tvMsgCharge, "field 'tvMsgCharge'", TextView.class);
    target.tvDetailCharge = Utils.findRequiredViewAsType(source, R.id.tvDetailCharge, "field 'tvDetailCharge'", TextView.class);
    // The description names both the field and the handler, so an error message for a missing
    // tvCharge view points at both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.tvCharge, "field 'tvCharge' and method 'clickDetail'");
    target.tvCharge = Utils.castView(view, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    // The uncast view is kept here so unbind can detach the listener even after target.tvCharge
    // has been nulled.
    tvChargeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks and passes only accepted ones on
    // to doClick. The anonymous class captures the final target parameter, so the listener keeps
    // the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through to the fragment, so clickDetail can tell which view
        // fired it.
        target.clickDetail(p0);
      }
    });
    target.tvMsgMobiCall = Utils.findRequiredViewAsType(source, R.id.tvMsgMobiCall, "field 'tvMsgMobiCall'", TextView.class);
    target.tvMsgOtherCall = Utils.findRequiredViewAsType(source, R.id.tvMsgOtherCall, "field 'tvMsgOtherCall'", TextView.class);
    target.tvMsgDebt = Utils.findRequiredViewAsType(source, R.id.tvMsgDebt, "field 'tvMsgDebt'", TextView.class);
    target.tvMobiCall = Utils.findRequiredViewAsType(source, R.id.tvMobiCall, "field 'tvMobiCall'", TextView.class);
    target.tvOtherCall = Utils.findRequiredViewAsType(source, R.id.tvOtherCall, "field 'tvOtherCall'", TextView.class);
    target.tvMsgTopup = Utils.findRequiredViewAsType(source, R.id.tvMsgTopup, "field 'tvMsgTopup'", TextView.class);
    target.tvMsgChargingHistory = Utils.findRequiredViewAsType(source, R.id.tvMsgChargingHistory, "field 'tvMsgChargingHistory'", TextView.class);
    target.tvMsgDataBalance = Utils.findRequiredViewAsType(source, R.id.tvMsgDataBalance, "field 'tvMsgDataBalance'", TextView.class);
    // Same pattern as tvCharge: look up, cast into the fragment field, keep the raw view, then
    // attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.tvMsgSeeMoreData, "field 'tvMsgSeeMoreData' and method 'clickSeeMoreData'");
    target.tvMsgSeeMoreData = Utils.castView(view, R.id.tvMsgSeeMoreData, "field 'tvMsgSeeMoreData'", TextView.class);
    tvMsgSeeMoreDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument clickSeeMoreData. The tvSeeMore view bound near the end of the
        // constructor calls the same method, so both views give the same result.
        target.clickSeeMoreData();
      }
    });
    view = Utils.findRequiredView(source, R.id.btBuyData, "field 'btBuyData' and method 'clickBuyData'");
    target.btBuyData = Utils.castView(view, R.id.btBuyData, "field 'btBuyData'", Button.class);
    btBuyDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickBuyData receives the Button that was clicked as p0.
        target.clickBuyData(p0);
      }
    });
    target.ivBannerLoyalty = Utils.findRequiredViewAsType(source, R.id.ivBannerLoyalty, "field 'ivBannerLoyalty'", ImageView.class);
    target.tvLoyaltyType = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyType, "field 'tvLoyaltyType'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.ivLoyalty = Utils.findRequiredViewAsType(source, R.id.ivLoyalty, "field 'ivLoyalty'", AppCompatImageView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadCount, "field 'tvUnreadCount'", TextView.class);
    // vpDataInfo is typed as the original ViewPager class, while rvKMHot and rlViewPager below are
    // typed as ViewPager2. A layout change must keep each widget class in step with these casts,
    // or the cast throws.
    target.vpDataInfo = Utils.findRequiredViewAsType(source, R.id.vpDataInfo, "field 'vpDataInfo'", ViewPager.class);
    // The field name llDots differs from the layout id layoutDots. Renaming either one means
    // updating this line, because the lookup goes by R.id.layoutDots.
    target.llDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'llDots'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvCare = Utils.findRequiredViewAsType(source, R.id.rvCare, "field 'rvCare'", RecyclerView.class);
    target.tvMsgCare = Utils.findRequiredViewAsType(source, R.id.tvMsgCare, "field 'tvMsgCare'", TextView.class);
    // Bound as a plain View with no cast, so any widget class with id viewLine is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.llOtherCall = Utils.findRequiredViewAsType(source, R.id.llOtherCall, "field 'llOtherCall'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvMobiCallDebt = Utils.findRequiredViewAsType(source, R.id.tvMobiCallDebt, "field 'tvMobiCallDebt'", TextView.class);
    target.tvMsgLoyalty = Utils.findRequiredViewAsType(source, R.id.tvMsgLoyalty, "field 'tvMsgLoyalty'", TextView.class);
    // rlLoyalty is a RelativeLayout that acts as a single clickable region. Taps on its children
    // without their own listeners normally reach it through Android's click dispatch.
    view = Utils.findRequiredView(source, R.id.rlLoyalty, "field 'rlLoyalty' and method 'clickLoyalty'");
    target.rlLoyalty = Utils.castView(view, R.id.rlLoyalty, "field 'rlLoyalty'", RelativeLayout.class);
    rlLoyaltyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickLoyalty takes no arguments, so the handler cannot tell which view started it.
        target.clickLoyalty();
      }
    });
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardNO = Utils.findRequiredViewAsType(source, R.id.tvCardNO, "field 'tvCardNO'", TextView.class);
    target.tvCardExipre = Utils.findRequiredViewAsType(source, R.id.tvCardExipre, "field 'tvCardExipre'", TextView.class);
    target.ivCardLoyalty = Utils.findRequiredViewAsType(source, R.id.ivCardLoyalty, "field 'ivCardLoyalty'", ImageView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.rlNoCard = Utils.findRequiredViewAsType(source, R.id.rlNoCard, "field 'rlNoCard'", RelativeLayout.class);
    // tvMsgSeeMoreLoyalty and seeMoreButton, bound later, both call clickSeeMore, so changing that
    // method changes both entry points.
    view = Utils.findRequiredView(source, R.id.tvMsgSeeMoreLoyalty, "field 'tvMsgSeeMoreLoyalty' and method 'clickSeeMore'");
    target.tvMsgSeeMoreLoyalty = Utils.castView(view, R.id.tvMsgSeeMoreLoyalty, "field 'tvMsgSeeMoreLoyalty'", TextView.class);
    tvMsgSeeMoreLoyaltyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeMore();
      }
    });
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderLayout.class);
    target.rlSlider = Utils.findRequiredViewAsType(source, R.id.rlSlider, "field 'rlSlider'", RelativeLayout.class);
    target.ivRecharge = Utils.findRequiredViewAsType(source, R.id.ivRecharge, "field 'ivRecharge'", ImageView.class);
    target.ivChargeHistory = Utils.findRequiredViewAsType(source, R.id.ivChargeHistory, "field 'ivChargeHistory'", ImageView.class);
    target.tvMsgTransferMoney = Utils.findRequiredViewAsType(source, R.id.tvMsgTransferMoney, "field 'tvMsgTransferMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTransferMoney, "field 'llTransferMoney' and method 'clickTransferMoney'");
    target.llTransferMoney = Utils.castView(view, R.id.llTransferMoney, "field 'llTransferMoney'", LinearLayout.class);
    llTransferMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransferMoney();
      }
    });
    target.ivTransferMoney = Utils.findRequiredViewAsType(source, R.id.ivTransferMoney, "field 'ivTransferMoney'", ImageView.class);
    // ivLiXi keeps both a typed fragment field and the raw ivLiXiView reference, so unbind clears
    // them separately.
    view = Utils.findRequiredView(source, R.id.ivLiXi, "field 'ivLiXi' and method 'clickLixi'");
    target.ivLiXi = Utils.castView(view, R.id.ivLiXi, "field 'ivLiXi'", ImageView.class);
    ivLiXiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLixi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQrCodeHome, "field 'ivQrCodeHome' and method 'clickQrCodeHome'");
    target.ivQrCodeHome = Utils.castView(view, R.id.ivQrCodeHome, "field 'ivQrCodeHome'", ImageView.class);
    ivQrCodeHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrCodeHome();
      }
    });
    // ivMenu calls the clickAvatar overload that takes the clicked view. ivAvatar and
    // layoutInfoName call the no-argument overload, so the fragment needs both signatures.
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'clickAvatar'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar(p0);
      }
    });
    target.llHomeUtilities = Utils.findRequiredViewAsType(source, R.id.llHomeUtilities, "field 'llHomeUtilities'", LinearLayout.class);
    target.tvLabelUtilities = Utils.findRequiredViewAsType(source, R.id.tvLabelUtilities, "field 'tvLabelUtilities'", TextView.class);
    target.wrapContent = Utils.findRequiredViewAsType(source, R.id.wrapContent, "field 'wrapContent'", LinearLayout.class);
    target.rvDetailsMoneyAccount = Utils.findRequiredViewAsType(source, R.id.rvDetailsMoneyAccount, "field 'rvDetailsMoneyAccount'", RecyclerView.class);
    target.rvUtilitiesHome = Utils.findRequiredViewAsType(source, R.id.rvUtilitiesHome, "field 'rvUtilitiesHome'", RecyclerView.class);
    target.curveBgRelativeLayoutHome = Utils.findRequiredViewAsType(source, R.id.curveBgRelativeLayoutHome, "field 'curveBgRelativeLayoutHome'", RelativeLayout.class);
    // rvKMHot is looked up as a ViewPager2 even though its id starts with rv. The cast fails if
    // the layout holds a RecyclerView under this id.
    target.rvKMHot = Utils.findRequiredViewAsType(source, R.id.rvKMHot, "field 'rvKMHot'", ViewPager2.class);
    target.indicatorViewDeal = Utils.findRequiredViewAsType(source, R.id.indicatorViewDeal, "field 'indicatorViewDeal'", IndicatorView.class);
    target.indicatorViewDataInfo = Utils.findRequiredViewAsType(source, R.id.indicatorViewDataInfo, "field 'indicatorViewDataInfo'", IndicatorView.class);
    target.indicatorKMHot = Utils.findRequiredViewAsType(source, R.id.indicatorKMHot, "field 'indicatorKMHot'", IndicatorView.class);
    target.tvNumberHome = Utils.findRequiredViewAsType(source, R.id.tvNumberHome, "field 'tvNumberHome'", TextView.class);
    // rlSliderBannerHome is cast to ViewPager, not to a RelativeLayout. The layout must hold a
    // ViewPager under this id.
    target.rlSliderBannerHome = Utils.findRequiredViewAsType(source, R.id.rlSliderBannerHome, "field 'rlSliderBannerHome'", ViewPager.class);
    target.indicatorViewBannerHome = Utils.findRequiredViewAsType(source, R.id.indicatorViewBannerHome, "field 'indicatorViewBannerHome'", IndicatorView.class);
    target.indicatorViewDealHome = Utils.findRequiredViewAsType(source, R.id.indicatorViewDealHome, "field 'indicatorViewDealHome'", IndicatorView.class);
    target.viewPagerDealHome = Utils.findRequiredViewAsType(source, R.id.viewPagerDealHome, "field 'viewPagerDealHome'", ViewPager.class);
    target.layoutJoinKNDL = Utils.findRequiredViewAsType(source, R.id.layoutJoinKNDL, "field 'layoutJoinKNDL'", LinearLayout.class);
    // llChangeNumber and tvChnageNumber, near the end, both call clickChangeNumber. The fragment
    // handles a change-number request the same way from either view.
    view = Utils.findRequiredView(source, R.id.llChangeNumber, "field 'llChangeNumber' and method 'clickChangeNumber'");
    target.llChangeNumber = Utils.castView(view, R.id.llChangeNumber, "field 'llChangeNumber'", LinearLayout.class);
    llChangeNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'clickAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument clickAvatar, unlike ivMenu above, which passes its view.
        target.clickAvatar();
      }
    });
    target.rvGroupPromotion = Utils.findRequiredViewAsType(source, R.id.rvGroupPromotion, "field 'rvGroupPromotion'", RecyclerView.class);
    // onClickDataTransfer takes no view, so llDataTransfer is the only context it gets from this
    // binding.
    view = Utils.findRequiredView(source, R.id.llDataTransfer, "field 'llDataTransfer' and method 'onClickDataTransfer'");
    target.llDataTransfer = Utils.castView(view, R.id.llDataTransfer, "field 'llDataTransfer'", LinearLayout.class);
    llDataTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDataTransfer();
      }
    });
    target.rlViewPager = Utils.findRequiredViewAsType(source, R.id.rlViewPager, "field 'rlViewPager'", ViewPager2.class);
    target.viewPagerDeal = Utils.findRequiredViewAsType(source, R.id.viewPagerDeal, "field 'viewPagerDeal'", ViewPager.class);
    // scollViewHome is cast to NestedScrollView. The field name is used as spelled in the
    // fragment.
    target.scollViewHome = Utils.findRequiredViewAsType(source, R.id.scollViewHome, "field 'scollViewHome'", NestedScrollView.class);
    target.ivHeaderImage = Utils.findRequiredViewAsType(source, R.id.ivHeaderImage, "field 'ivHeaderImage'", ImageView.class);
    // From here on, the views are bound for clicks only. No fragment field is set, so the ...View
    // field of this class is the only reference that lets unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.layoutInfoName, "method 'clickAvatar'");
    layoutInfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    // tvSeeAllDealHot has its own handler, clickSeeAllDealHot, separate from the clickSeeAllDeal
    // shared by tvSeeAllDeal and tvSeeAllHomeUtilities.
    view = Utils.findRequiredView(source, R.id.tvSeeAllDealHot, "method 'clickSeeAllDealHot'");
    tvSeeAllDealHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeAllDealHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeAllDeal, "method 'clickSeeAllDeal'");
    tvSeeAllDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeAllDeal();
      }
    });
    // bvRegKNDL and btRegisterLoyalty both call clickRegKNDL, so registration starts the same way
    // from either button.
    view = Utils.findRequiredView(source, R.id.bvRegKNDL, "method 'clickRegKNDL'");
    bvRegKNDLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegKNDL();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDetailCharge, "method 'clickDetailCharge'");
    rlDetailChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDetailCharge receives the rlDetailCharge container as p0. Note that tvCharge calls
        // the separate clickDetail method.
        target.clickDetailCharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCall, "method 'clickLLCall'");
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickLLCall, clickRecharge, clickChargeHistory and clickShowNotification each take the
        // clicked view, so they can read its state or its position.
        target.clickLLCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRecharge, "method 'clickRecharge'");
    llRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChargeHistory, "method 'clickChargeHistory'");
    llChargeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChargeHistory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotification, "method 'clickShowNotification'");
    ivNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowNotification(p0);
      }
    });
    // onClickViewAll is called without the view and has no second binding in this class.
    view = Utils.findRequiredView(source, R.id.tvViewAll, "method 'onClickViewAll'");
    tvViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewAll();
      }
    });
    // tvSeeAllHomeUtilities calls clickSeeAllDeal, the same handler as tvSeeAllDeal, not a method
    // of its own.
    view = Utils.findRequiredView(source, R.id.tvSeeAllHomeUtilities, "method 'clickSeeAllDeal'");
    tvSeeAllHomeUtilitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeAllDeal();
      }
    });
    // Second entry point for clickRegKNDL, matching bvRegKNDL above.
    view = Utils.findRequiredView(source, R.id.btRegisterLoyalty, "method 'clickRegKNDL'");
    btRegisterLoyaltyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegKNDL();
      }
    });
    // Second entry point for clickSeeMore, matching tvMsgSeeMoreLoyalty.
    view = Utils.findRequiredView(source, R.id.seeMoreButton, "method 'clickSeeMore'");
    seeMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeMore();
      }
    });
    // Second entry point for clickSeeMoreData, matching tvMsgSeeMoreData.
    view = Utils.findRequiredView(source, R.id.tvSeeMore, "method 'clickSeeMoreData'");
    tvSeeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeMoreData();
      }
    });
    // Second entry point for clickChangeNumber, matching llChangeNumber. The id is spelled
    // tvChnageNumber in the layout resources.
    view = Utils.findRequiredView(source, R.id.tvChnageNumber, "method 'clickChangeNumber'");
    tvChnageNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeNumber();
      }
    });
  }

  /**
   * Releases all bindings. It may be called only once per instance. A second call finds target
   * null and throws, and nothing is reset on that failing call.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target has been nulled.
    HomeTabletV4Fragment target = this.target;
    // Guards against a repeated unbind. Without it, the field nulling below would throw a
    // NullPointerException with a less useful message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call hits the guard even if something below throws
    // partway through.
    this.target = null;

    // Nulling each view field stops the fragment from holding the destroyed view hierarchy. After
    // this, any fragment code that reads these fields sees null until a new binding is made.
    target.tvTitle = null;
    target.tvMsgCharge = null;
    target.tvDetailCharge = null;
    target.tvCharge = null;
    target.tvMsgMobiCall = null;
    target.tvMsgOtherCall = null;
    target.tvMsgDebt = null;
    target.tvMobiCall = null;
    target.tvOtherCall = null;
    target.tvMsgTopup = null;
    target.tvMsgChargingHistory = null;
    target.tvMsgDataBalance = null;
    target.tvMsgSeeMoreData = null;
    target.btBuyData = null;
    target.ivBannerLoyalty = null;
    target.tvLoyaltyType = null;
    target.tvPoint = null;
    target.ivLoyalty = null;
    target.tvUnreadCount = null;
    target.vpDataInfo = null;
    target.llDots = null;
    target.swipeRefresh = null;
    target.rvCare = null;
    target.tvMsgCare = null;
    target.viewLine = null;
    target.llOtherCall = null;
    target.toolbar = null;
    target.tvMobiCallDebt = null;
    target.tvMsgLoyalty = null;
    // Nulling the fragment field leaves the listener on that view in place. It is the separate
    // rlLoyaltyView reference, below, that removes it.
    target.rlLoyalty = null;
    target.tvCardName = null;
    target.tvCardNO = null;
    target.tvCardExipre = null;
    target.ivCardLoyalty = null;
    target.rlCard = null;
    target.rlNoCard = null;
    target.tvMsgSeeMoreLoyalty = null;
    target.imageSlider = null;
    target.rlSlider = null;
    target.ivRecharge = null;
    target.ivChargeHistory = null;
    target.tvMsgTransferMoney = null;
    target.llTransferMoney = null;
    target.ivTransferMoney = null;
    target.ivLiXi = null;
    target.ivQrCodeHome = null;
    target.ivMenu = null;
    target.llHomeUtilities = null;
    target.tvLabelUtilities = null;
    target.wrapContent = null;
    target.rvDetailsMoneyAccount = null;
    target.rvUtilitiesHome = null;
    target.curveBgRelativeLayoutHome = null;
    target.rvKMHot = null;
    target.indicatorViewDeal = null;
    target.indicatorViewDataInfo = null;
    target.indicatorKMHot = null;
    target.tvNumberHome = null;
    target.rlSliderBannerHome = null;
    target.indicatorViewBannerHome = null;
    target.indicatorViewDealHome = null;
    target.viewPagerDealHome = null;
    target.layoutJoinKNDL = null;
    target.llChangeNumber = null;
    target.ivAvatar = null;
    target.rvGroupPromotion = null;
    target.llDataTransfer = null;
    target.rlViewPager = null;
    target.viewPagerDeal = null;
    target.scollViewHome = null;
    // The last view field. Every field assigned in the constructor is nulled above, which includes
    // both the typed and the plain-View bindings.
    target.ivHeaderImage = null;

    // Each listener is an anonymous class that captures target. Setting it to null breaks the link
    // from a surviving view back to the fragment, and then the stored reference is dropped.
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    tvMsgSeeMoreDataView.setOnClickListener(null);
    tvMsgSeeMoreDataView = null;
    btBuyDataView.setOnClickListener(null);
    btBuyDataView = null;
    rlLoyaltyView.setOnClickListener(null);
    rlLoyaltyView = null;
    tvMsgSeeMoreLoyaltyView.setOnClickListener(null);
    tvMsgSeeMoreLoyaltyView = null;
    llTransferMoneyView.setOnClickListener(null);
    llTransferMoneyView = null;
    ivLiXiView.setOnClickListener(null);
    ivLiXiView = null;
    ivQrCodeHomeView.setOnClickListener(null);
    ivQrCodeHomeView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    llChangeNumberView.setOnClickListener(null);
    llChangeNumberView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    llDataTransferView.setOnClickListener(null);
    llDataTransferView = null;
    // layoutInfoName and the other click-only views after it have no fragment field. These ...View
    // fields are the only way to remove their listeners.
    layoutInfoNameView.setOnClickListener(null);
    layoutInfoNameView = null;
    tvSeeAllDealHotView.setOnClickListener(null);
    tvSeeAllDealHotView = null;
    tvSeeAllDealView.setOnClickListener(null);
    tvSeeAllDealView = null;
    bvRegKNDLView.setOnClickListener(null);
    bvRegKNDLView = null;
    rlDetailChargeView.setOnClickListener(null);
    rlDetailChargeView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    llChargeHistoryView.setOnClickListener(null);
    llChargeHistoryView = null;
    ivNotificationView.setOnClickListener(null);
    ivNotificationView = null;
    tvViewAllView.setOnClickListener(null);
    tvViewAllView = null;
    // Clearing one of the views that share a handler leaves the other view's listener untouched.
    // Each view is detached on its own.
    tvSeeAllHomeUtilitiesView.setOnClickListener(null);
    tvSeeAllHomeUtilitiesView = null;
    btRegisterLoyaltyView.setOnClickListener(null);
    btRegisterLoyaltyView = null;
    seeMoreButtonView.setOnClickListener(null);
    seeMoreButtonView = null;
    tvSeeMoreView.setOnClickListener(null);
    tvSeeMoreView = null;
    // The final listener removal. After it, this instance holds no view or fragment references and
    // cannot be bound again.
    tvChnageNumberView.setOnClickListener(null);
    tvChnageNumberView = null;
  }
}
