/*
 * Connects the inflated home-screen layout to a HomeFragment. The constructor looks up each
 * required view by resource id inside source, casts it to the type the fragment's field declares,
 * and stores it in that field. It also attaches debounced click listeners that forward to the
 * fragment's handler methods. Each clickable view is also kept in a private Ref field so that
 * unbind can detach its listener later. unbind reverses the constructor: it nulls every view field
 * on the fragment, then every listener and Ref held here, and it may run only once per instance.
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
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;

/**
 * Implementing ButterKnife's Unbinder lets callers hold this object by that interface and release
 * the bindings through unbind without knowing any fragment-specific field.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind treats a null value as proof it already
   * ran. The click listeners never read this field, because they capture the constructor's target
   * parameter instead.
   */
  private HomeFragment target;

  /**
   * Each Ref field holds a view that received a click listener, so unbind can call
   * setOnClickListener(null) on it and then drop the reference.
   */
  private View tvTitleRef;

  private View tvChargeRef;

  private View tvMsgSeeMoreDataRef;

  private View btBuyDataRef;

  private View rlLoyaltyRef;

  private View tvMsgSeeMoreLoyaltyRef;

  private View llTransferMoneyRef;

  private View ivLiXiRef;

  private View ivQrCodeHomeRef;

  private View ivMenuRef;

  private View llChangeNumberRef;

  private View ivAvatarRef;

  private View llDataTransferRef;

  /**
   * This Ref and the ones after it belong to views bound only for clicks; the fragment has no
   * field for them, so these references are unbind's only handle for detaching their listeners.
   */
  private View tvSeeAllDealHotRef;

  private View tvSeeAllDealRef;

  private View bvRegKNDLRef;

  private View rlDetailChargeRef;

  private View llCallRef;

  private View llRechargeRef;

  private View llChargeHistoryRef;

  private View ivNotificationRef;

  private View tvViewAllRef;

  /**
   * Lookups run in a fixed order against source. ButterKnife's findRequiredView and
   * findRequiredViewAsType throw IllegalStateException when the id is absent, and castView throws
   * when the view is not of the requested class; each message uses the quoted description. If any
   * step throws, fields assigned earlier stay set on target and no later listener is attached, so
   * source must be the complete inflated home layout.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: it is found once, cast into
    // the fragment field, saved in its Ref field and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'clickAvatar'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    tvTitleRef = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks, on this view or any other view
    // using it, until a posted re-enable runs. A quick double tap therefore reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tapping the title calls the no-argument clickAvatar, the same handler ivAvatar uses;
        // ivMenu calls an overload that receives the clicked view instead.
        target.clickAvatar();
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step; nothing is
    // kept here for them because there is no listener to remove.
    target.tvMsgCharge = Utils.findRequiredViewAsType(source, R.id.tvMsgCharge, "field 'tvMsgCharge'", TextView.class);
    target.tvDetailCharge = Utils.findRequiredViewAsType(source, R.id.tvDetailCharge, "field 'tvDetailCharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCharge, "field 'tvCharge' and method 'clickDetail'");
    target.tvCharge = Utils.castView(view, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    tvChargeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, which for this listener can only be the tvCharge view.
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
    // The data section's see-more link gets both a field and its own handler, clickSeeMoreData,
    // separate from the loyalty section's clickSeeMore further down.
    view = Utils.findRequiredView(source, R.id.tvMsgSeeMoreData, "field 'tvMsgSeeMoreData' and method 'clickSeeMoreData'");
    target.tvMsgSeeMoreData = Utils.castView(view, R.id.tvMsgSeeMoreData, "field 'tvMsgSeeMoreData'", TextView.class);
    tvMsgSeeMoreDataRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeMoreData();
      }
    });
    view = Utils.findRequiredView(source, R.id.btBuyData, "field 'btBuyData' and method 'clickBuyData'");
    target.btBuyData = Utils.castView(view, R.id.btBuyData, "field 'btBuyData'", Button.class);
    btBuyDataRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickBuyData receives the button itself as its argument.
        target.clickBuyData(p0);
      }
    });
    target.ivBannerLoyalty = Utils.findRequiredViewAsType(source, R.id.ivBannerLoyalty, "field 'ivBannerLoyalty'", ImageView.class);
    target.tvLoyaltyType = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyType, "field 'tvLoyaltyType'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    // The cast target here is AppCompatImageView rather than ImageView, so the layout must place
    // that class or a subclass at this id, or castView throws.
    target.ivLoyalty = Utils.findRequiredViewAsType(source, R.id.ivLoyalty, "field 'ivLoyalty'", AppCompatImageView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadCount, "field 'tvUnreadCount'", TextView.class);
    // vpDataInfo is the older ViewPager class; the layout mixes ViewPager, ViewPager2 and a custom
    // pager, and each cast must match the widget actually declared at its id.
    target.vpDataInfo = Utils.findRequiredViewAsType(source, R.id.vpDataInfo, "field 'vpDataInfo'", ViewPager.class);
    // The field llDots is filled from the id layoutDots; the names differ, so renaming the id in
    // the layout means changing this lookup, not the field.
    target.llDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'llDots'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvCare = Utils.findRequiredViewAsType(source, R.id.rvCare, "field 'rvCare'", RecyclerView.class);
    target.tvMsgCare = Utils.findRequiredViewAsType(source, R.id.tvMsgCare, "field 'tvMsgCare'", TextView.class);
    // No cast is applied, so any View class at this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.llOtherCall = Utils.findRequiredViewAsType(source, R.id.llOtherCall, "field 'llOtherCall'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvMobiCallDebt = Utils.findRequiredViewAsType(source, R.id.tvMobiCallDebt, "field 'tvMobiCallDebt'", TextView.class);
    target.tvMsgLoyalty = Utils.findRequiredViewAsType(source, R.id.tvMsgLoyalty, "field 'tvMsgLoyalty'", TextView.class);
    // The whole loyalty container is clickable and calls clickLoyalty with no argument.
    view = Utils.findRequiredView(source, R.id.rlLoyalty, "field 'rlLoyalty' and method 'clickLoyalty'");
    target.rlLoyalty = Utils.castView(view, R.id.rlLoyalty, "field 'rlLoyalty'", RelativeLayout.class);
    rlLoyaltyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoyalty();
      }
    });
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardNO = Utils.findRequiredViewAsType(source, R.id.tvCardNO, "field 'tvCardNO'", TextView.class);
    target.tvCardExipre = Utils.findRequiredViewAsType(source, R.id.tvCardExipre, "field 'tvCardExipre'", TextView.class);
    target.ivCardLoyalty = Utils.findRequiredViewAsType(source, R.id.ivCardLoyalty, "field 'ivCardLoyalty'", ImageView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.rlNoCard = Utils.findRequiredViewAsType(source, R.id.rlNoCard, "field 'rlNoCard'", RelativeLayout.class);
    // This see-more link calls clickSeeMore, distinct from the data section's clickSeeMoreData
    // handler.
    view = Utils.findRequiredView(source, R.id.tvMsgSeeMoreLoyalty, "field 'tvMsgSeeMoreLoyalty' and method 'clickSeeMore'");
    target.tvMsgSeeMoreLoyalty = Utils.castView(view, R.id.tvMsgSeeMoreLoyalty, "field 'tvMsgSeeMoreLoyalty'", TextView.class);
    tvMsgSeeMoreLoyaltyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeMore();
      }
    });
    // SliderLayout comes from the autoimageslider library, so the layout must use that widget at
    // this id.
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderLayout.class);
    target.rlSlider = Utils.findRequiredViewAsType(source, R.id.rlSlider, "field 'rlSlider'", RelativeLayout.class);
    target.ivRecharge = Utils.findRequiredViewAsType(source, R.id.ivRecharge, "field 'ivRecharge'", ImageView.class);
    target.ivChargeHistory = Utils.findRequiredViewAsType(source, R.id.ivChargeHistory, "field 'ivChargeHistory'", ImageView.class);
    target.tvMsgTransferMoney = Utils.findRequiredViewAsType(source, R.id.tvMsgTransferMoney, "field 'tvMsgTransferMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTransferMoney, "field 'llTransferMoney' and method 'clickTransferMoney'");
    target.llTransferMoney = Utils.castView(view, R.id.llTransferMoney, "field 'llTransferMoney'", LinearLayout.class);
    llTransferMoneyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransferMoney();
      }
    });
    target.ivTransferMoney = Utils.findRequiredViewAsType(source, R.id.ivTransferMoney, "field 'ivTransferMoney'", ImageView.class);
    // ivLiXi is both stored on the fragment and wired to clickLixi.
    view = Utils.findRequiredView(source, R.id.ivLiXi, "field 'ivLiXi' and method 'clickLixi'");
    target.ivLiXi = Utils.castView(view, R.id.ivLiXi, "field 'ivLiXi'", ImageView.class);
    ivLiXiRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLixi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQrCodeHome, "field 'ivQrCodeHome' and method 'clickQrCodeHome'");
    target.ivQrCodeHome = Utils.castView(view, R.id.ivQrCodeHome, "field 'ivQrCodeHome'", ImageView.class);
    ivQrCodeHomeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrCodeHome();
      }
    });
    // ivMenu shares the clickAvatar handler name with tvTitle and ivAvatar but calls the
    // one-argument overload.
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'clickAvatar'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    ivMenuRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0, the ivMenu view, to the one-argument clickAvatar overload.
        target.clickAvatar(p0);
      }
    });
    target.llHomeUtilities = Utils.findRequiredViewAsType(source, R.id.llHomeUtilities, "field 'llHomeUtilities'", LinearLayout.class);
    target.tvLabelUtilities = Utils.findRequiredViewAsType(source, R.id.tvLabelUtilities, "field 'tvLabelUtilities'", TextView.class);
    target.wrapContent = Utils.findRequiredViewAsType(source, R.id.wrapContent, "field 'wrapContent'", LinearLayout.class);
    target.rvDetailsMoneyAccount = Utils.findRequiredViewAsType(source, R.id.rvDetailsMoneyAccount, "field 'rvDetailsMoneyAccount'", RecyclerView.class);
    target.rvUtilitiesHome = Utils.findRequiredViewAsType(source, R.id.rvUtilitiesHome, "field 'rvUtilitiesHome'", RecyclerView.class);
    target.curveBgRelativeLayoutHome = Utils.findRequiredViewAsType(source, R.id.curveBgRelativeLayoutHome, "field 'curveBgRelativeLayoutHome'", RelativeLayout.class);
    // rvKMHot is cast to ViewPager2, so the widget at this id must be a ViewPager2 whatever the
    // field name suggests.
    target.rvKMHot = Utils.findRequiredViewAsType(source, R.id.rvKMHot, "field 'rvKMHot'", ViewPager2.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
    target.indicatorViewDeal = Utils.findRequiredViewAsType(source, R.id.indicatorViewDeal, "field 'indicatorViewDeal'", IndicatorView.class);
    target.indicatorViewDataInfo = Utils.findRequiredViewAsType(source, R.id.indicatorViewDataInfo, "field 'indicatorViewDataInfo'", IndicatorView.class);
    target.indicatorKMHot = Utils.findRequiredViewAsType(source, R.id.indicatorKMHot, "field 'indicatorKMHot'", IndicatorView.class);
    target.tvNumberHome = Utils.findRequiredViewAsType(source, R.id.tvNumberHome, "field 'tvNumberHome'", TextView.class);
    // The cast requires the app's own WrapContentViewPager; a plain ViewPager at this id would
    // make castView throw.
    target.rlSliderBannerHome = Utils.findRequiredViewAsType(source, R.id.rlSliderBannerHome, "field 'rlSliderBannerHome'", WrapContentViewPager.class);
    target.indicatorViewBannerHome = Utils.findRequiredViewAsType(source, R.id.indicatorViewBannerHome, "field 'indicatorViewBannerHome'", IndicatorView.class);
    target.indicatorViewDealHome = Utils.findRequiredViewAsType(source, R.id.indicatorViewDealHome, "field 'indicatorViewDealHome'", IndicatorView.class);
    target.viewPagerDealHome = Utils.findRequiredViewAsType(source, R.id.viewPagerDealHome, "field 'viewPagerDealHome'", ViewPager.class);
    target.layoutJoinKNDL = Utils.findRequiredViewAsType(source, R.id.layoutJoinKNDL, "field 'layoutJoinKNDL'", LinearLayout.class);
    // llChangeNumber is clickable and forwards to clickChangeNumber with no argument.
    view = Utils.findRequiredView(source, R.id.llChangeNumber, "field 'llChangeNumber' and method 'clickChangeNumber'");
    target.llChangeNumber = Utils.castView(view, R.id.llChangeNumber, "field 'llChangeNumber'", LinearLayout.class);
    llChangeNumberRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeNumber();
      }
    });
    target.scollViewHome = Utils.findRequiredViewAsType(source, R.id.scollViewHome, "field 'scollViewHome'", NestedScrollView.class);
    target.layoutListenHeight = Utils.findRequiredViewAsType(source, R.id.layoutListenHeight, "field 'layoutListenHeight'", LinearLayout.class);
    target.bannerBackgound = Utils.findRequiredViewAsType(source, R.id.bannerBackgound, "field 'bannerBackgound'", ImageView.class);
    // The avatar image calls the same no-argument clickAvatar as the title, so both taps lead to
    // one action.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'clickAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    target.tvLabelDealHome = Utils.findRequiredViewAsType(source, R.id.tvLabelDealHome, "field 'tvLabelDealHome'", TextView.class);
    target.rvGroupPromotion = Utils.findRequiredViewAsType(source, R.id.rvGroupPromotion, "field 'rvGroupPromotion'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.viewPagerDeal = Utils.findRequiredViewAsType(source, R.id.viewPagerDeal, "field 'viewPagerDeal'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.llDataTransfer, "field 'llDataTransfer' and method 'onClickDataTransfer'");
    target.llDataTransfer = Utils.castView(view, R.id.llDataTransfer, "field 'llDataTransfer'", LinearLayout.class);
    llDataTransferRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDataTransfer();
      }
    });
    // From here on, views are looked up only to attach listeners. The description names just the
    // method, no cast is done so any View class works, and the fragment receives no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tvSeeAllDealHot, "method 'clickSeeAllDealHot'");
    tvSeeAllDealHotRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeAllDealHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeAllDeal, "method 'clickSeeAllDeal'");
    tvSeeAllDealRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeAllDeal();
      }
    });
    // bvRegKNDL is bound only for its click; the registration layout itself is reachable through
    // the layoutJoinKNDL field set earlier.
    view = Utils.findRequiredView(source, R.id.bvRegKNDL, "method 'clickRegKNDL'");
    bvRegKNDLRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegKNDL();
      }
    });
    // rlDetailCharge, llCall, llRecharge, llChargeHistory and ivNotification pass the clicked view
    // to their handlers; the see-all links, the registration button and tvViewAll do not.
    view = Utils.findRequiredView(source, R.id.rlDetailCharge, "method 'clickDetailCharge'");
    rlDetailChargeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetailCharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCall, "method 'clickLLCall'");
    llCallRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLLCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRecharge, "method 'clickRecharge'");
    llRechargeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChargeHistory, "method 'clickChargeHistory'");
    llChargeHistoryRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChargeHistory(p0);
      }
    });
    // The notification icon has no fragment field; the unread badge next to it is reached through
    // tvUnreadCount.
    view = Utils.findRequiredView(source, R.id.ivNotification, "method 'clickShowNotification'");
    ivNotificationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowNotification(p0);
      }
    });
    // tvViewAll is the last lookup; only once it succeeds are all fields and listeners in place.
    view = Utils.findRequiredView(source, R.id.tvViewAll, "method 'onClickViewAll'");
    tvViewAllRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewAll();
      }
    });
  }

  /**
   * Releases the bindings in two passes: first it clears every view field the constructor set on
   * the fragment, then it detaches and drops each listener view held here. It must run at most
   * once per instance; a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method still reach the
    // fragment, while this.target already marks the binding as cleared.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the fragment keeps no view references
    // afterward; fragment code that reads these fields after unbind sees null.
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
    target.indicatorView = null;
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
    target.scollViewHome = null;
    target.layoutListenHeight = null;
    target.bannerBackgound = null;
    target.ivAvatar = null;
    target.tvLabelDealHome = null;
    target.rvGroupPromotion = null;
    target.viewPager = null;
    target.viewPagerDeal = null;
    target.llDataTransfer = null;

    // Detaching matters because each anonymous listener captured the fragment; a view that
    // outlived this binding would otherwise keep the fragment reachable and could still invoke its
    // handlers.
    tvTitleRef.setOnClickListener(null);
    tvTitleRef = null;
    tvChargeRef.setOnClickListener(null);
    tvChargeRef = null;
    tvMsgSeeMoreDataRef.setOnClickListener(null);
    tvMsgSeeMoreDataRef = null;
    btBuyDataRef.setOnClickListener(null);
    btBuyDataRef = null;
    rlLoyaltyRef.setOnClickListener(null);
    rlLoyaltyRef = null;
    tvMsgSeeMoreLoyaltyRef.setOnClickListener(null);
    tvMsgSeeMoreLoyaltyRef = null;
    llTransferMoneyRef.setOnClickListener(null);
    llTransferMoneyRef = null;
    ivLiXiRef.setOnClickListener(null);
    ivLiXiRef = null;
    ivQrCodeHomeRef.setOnClickListener(null);
    ivQrCodeHomeRef = null;
    ivMenuRef.setOnClickListener(null);
    ivMenuRef = null;
    llChangeNumberRef.setOnClickListener(null);
    llChangeNumberRef = null;
    ivAvatarRef.setOnClickListener(null);
    ivAvatarRef = null;
    llDataTransferRef.setOnClickListener(null);
    llDataTransferRef = null;
    // The click-only views are detached through their Ref fields alone, since no fragment field
    // ever referred to them.
    tvSeeAllDealHotRef.setOnClickListener(null);
    tvSeeAllDealHotRef = null;
    tvSeeAllDealRef.setOnClickListener(null);
    tvSeeAllDealRef = null;
    bvRegKNDLRef.setOnClickListener(null);
    bvRegKNDLRef = null;
    rlDetailChargeRef.setOnClickListener(null);
    rlDetailChargeRef = null;
    llCallRef.setOnClickListener(null);
    llCallRef = null;
    llRechargeRef.setOnClickListener(null);
    llRechargeRef = null;
    llChargeHistoryRef.setOnClickListener(null);
    llChargeHistoryRef = null;
    ivNotificationRef.setOnClickListener(null);
    ivNotificationRef = null;
    tvViewAllRef.setOnClickListener(null);
    // After this line the binding holds no reference to any view or to the fragment.
    tvViewAllRef = null;
  }
}
