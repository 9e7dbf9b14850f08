/*
 * Binds the tablet home fragment's fields to views in an inflated layout and routes taps on eleven
 * views to the fragment's click handlers. The constructor resolves each view by resource id,
 * failing on a missing or mistyped view. It then assigns the view to a fragment field, hooks a
 * debounced click listener, or both. Views that have only a handler get no fragment field and are
 * held solely by this binding, which is what lets unbind detach their listeners. unbind must run
 * once, and afterwards every field set here is null.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smarteist.autoimageslider.SliderLayout;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;

/**
 * Both lookup and cast failures raise IllegalStateException with the quoted field or method
 * description. A layout missing any of these ids therefore cannot be bound at all.
 */
public class HomeTabletFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is cleared by unbind, which makes a repeated unbind call
   * detectable.
   */
  private HomeTabletFragment target;

  /**
   * These eleven views are stored so unbind can remove their listeners. Seven of them, from
   * rlDetailChargeView to ivNotificationView, have no fragment field, so this binding holds the
   * only reference made here.
   */
  private View ivAvatarView;

  private View tvChargeView;

  private View tvMsgSeeMoreDataView;

  private View btBuyDataView;

  private View rlDetailChargeView;

  private View llCallView;

  private View llDetailView;

  private View rlLoyaltyView;

  private View llRechargeView;

  private View llChargeHistoryView;

  private View ivNotificationView;

  /**
   * target is captured by every click listener created below. Each listener forwards to a fragment
   * method, so those methods must exist with the argument lists used here.
   */
  public HomeTabletFragment_ViewBinding(final HomeTabletFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup with a checked cast; a wrong class in the layout
    // fails here with the field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // Fetched untyped so the one View serves both the typed field and the stored listener
    // reference.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'clickAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    // The debounced listener ignores further clicks on any debounced view until the main thread
    // re-enables them. A quick double tap thus calls clickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so clickAvatar receives ivAvatar itself.
        target.clickAvatar(p0);
      }
    });
    target.tvMsgCharge = Utils.findRequiredViewAsType(source, R.id.tvMsgCharge, "field 'tvMsgCharge'", TextView.class);
    target.tvDetailCharge = Utils.findRequiredViewAsType(source, R.id.tvDetailCharge, "field 'tvDetailCharge'", TextView.class);
    // Taps on tvCharge go to clickDetail, not to a method named after the view; a renamed handler
    // must be changed here too.
    view = Utils.findRequiredView(source, R.id.tvCharge, "field 'tvCharge' and method 'clickDetail'");
    target.tvCharge = Utils.castView(view, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.tvMsgSeeMoreData, "field 'tvMsgSeeMoreData' and method 'clickSeeMoreData'");
    target.tvMsgSeeMoreData = Utils.castView(view, R.id.tvMsgSeeMoreData, "field 'tvMsgSeeMoreData'", TextView.class);
    tvMsgSeeMoreDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike most handlers here, clickSeeMoreData takes no argument, so the clicked view is
        // not passed on.
        target.clickSeeMoreData();
      }
    });
    view = Utils.findRequiredView(source, R.id.btBuyData, "field 'btBuyData' and method 'clickBuyData'");
    target.btBuyData = Utils.castView(view, R.id.btBuyData, "field 'btBuyData'", Button.class);
    btBuyDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBuyData(p0);
      }
    });
    target.ivBannerLoyalty = Utils.findRequiredViewAsType(source, R.id.ivBannerLoyalty, "field 'ivBannerLoyalty'", ImageView.class);
    target.tvLoyaltyType = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyType, "field 'tvLoyaltyType'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.ivLoyalty = Utils.findRequiredViewAsType(source, R.id.ivLoyalty, "field 'ivLoyalty'", AppCompatImageView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadCount, "field 'tvUnreadCount'", TextView.class);
    target.vpDataInfo = Utils.findRequiredViewAsType(source, R.id.vpDataInfo, "field 'vpDataInfo'", ViewPager.class);
    // The field llDots is bound to the id layoutDots. Renaming either the field or the layout id
    // needs the other side checked.
    target.llDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'llDots'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvCare = Utils.findRequiredViewAsType(source, R.id.rvCare, "field 'rvCare'", RecyclerView.class);
    target.tvMsgCare = Utils.findRequiredViewAsType(source, R.id.tvMsgCare, "field 'tvMsgCare'", TextView.class);
    // viewLine uses the untyped lookup with no cast, so any view class in the layout satisfies it.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.llOtherCall = Utils.findRequiredViewAsType(source, R.id.llOtherCall, "field 'llOtherCall'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvMobiCallDebt = Utils.findRequiredViewAsType(source, R.id.tvMobiCallDebt, "field 'tvMobiCallDebt'", TextView.class);
    target.tvMsgLoyalty = Utils.findRequiredViewAsType(source, R.id.tvMsgLoyalty, "field 'tvMsgLoyalty'", TextView.class);
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderLayout.class);
    target.rlSlider = Utils.findRequiredViewAsType(source, R.id.rlSlider, "field 'rlSlider'", RelativeLayout.class);
    // Bound for its handler only. The description mentions just the method, and no fragment field
    // receives this view, so rlDetailChargeView is its sole holder.
    view = Utils.findRequiredView(source, R.id.rlDetailCharge, "method 'clickDetailCharge'");
    rlDetailChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetailCharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCall, "method 'clickLLCall'");
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLLCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDetail, "method 'clickLLDetail'");
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLLDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoyalty, "method 'clickLoyalty'");
    rlLoyaltyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoyalty(p0);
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
    // ivNotification, like the six views before it, exists here only to forward taps. In this case
    // tapping it calls clickShowNotification with the tapped view.
    view = Utils.findRequiredView(source, R.id.ivNotification, "method 'clickShowNotification'");
    ivNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowNotification(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeTabletFragment target = this.target;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop the old view hierarchy. Code reading these fields
    // after unbind sees null.
    target.tvTitle = null;
    target.ivAvatar = null;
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
    target.imageSlider = null;
    target.rlSlider = null;

    // Each listener holds the fragment through target, so each is cleared on the stored view. The
    // seven handler-only views can be reached only through these stored references.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    tvMsgSeeMoreDataView.setOnClickListener(null);
    tvMsgSeeMoreDataView = null;
    btBuyDataView.setOnClickListener(null);
    btBuyDataView = null;
    rlDetailChargeView.setOnClickListener(null);
    rlDetailChargeView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
    rlLoyaltyView.setOnClickListener(null);
    rlLoyaltyView = null;
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    llChargeHistoryView.setOnClickListener(null);
    llChargeHistoryView = null;
    ivNotificationView.setOnClickListener(null);
    ivNotificationView = null;
  }
}
