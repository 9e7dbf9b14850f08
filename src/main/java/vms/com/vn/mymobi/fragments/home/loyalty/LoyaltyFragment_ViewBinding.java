/*
 * Connects a LoyaltyFragment to its inflated layout: the constructor looks up every view by id,
 * stores them in the fragment's fields and attaches click listeners that forward to the fragment's
 * click methods. All lookups happen at once inside the constructor, so a missing or wrongly typed
 * view fails immediately rather than at first use. unbind undoes this work: it clears the
 * fragment's view fields and detaches the nine listeners. unbind may run only once per instance,
 * and a second call throws.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smarteist.autoimageslider.SliderServiceLayout;

import vms.com.vn.mymobi.R;

/**
 * Butter Knife Unbinder for LoyaltyFragment; one instance pairs one fragment with one view
 * hierarchy.
 */
public class LoyaltyFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is what marks this binding as already cleared.
   */
  private LoyaltyFragment target;

  /**
   * Raw views that received click listeners, kept only so unbind can detach them; ivInfo, llInfo,
   * llLoyaltyDetail, llRewards and ivBack are held only here, since the fragment gets no field for
   * them.
   */
  private View btRegisterView;
  private View btRegister2View;
  private View llTransferView;
  private View tvMsgEcodeHistoryView;
  private View ivInfoView;
  private View llInfoView;
  private View llLoyaltyDetailView;
  private View llRewardsView;
  private View ivBackView;

  /**
   * source is the root of the inflated layout. Each findRequired call throws IllegalStateException
   * when the id is absent or the view has a different class, quoting the description string, so
   * the layout XML and the fragment's fields must change together.
   */
  public LoyaltyFragment_ViewBinding(final LoyaltyFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener, or a listener
    // alone.
    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvMsgPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgPoint, "field 'tvMsgPoint'", TextView.class);
    target.tvMsgRank = Utils.findRequiredViewAsType(source, R.id.tvMsgRank, "field 'tvMsgRank'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.tvMsgRewards = Utils.findRequiredViewAsType(source, R.id.tvMsgRewards, "field 'tvMsgRewards'", TextView.class);
    target.tvMsgTransferPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgTransferPoint, "field 'tvMsgTransferPoint'", TextView.class);
    target.tvLoyaltyType = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyType, "field 'tvLoyaltyType'", TextView.class);
    target.ivCardLoyalty = Utils.findRequiredViewAsType(source, R.id.ivCardLoyalty, "field 'ivCardLoyalty'", ImageView.class);
    target.llNotRegister = Utils.findRequiredViewAsType(source, R.id.llNotRegister, "field 'llNotRegister'", LinearLayout.class);
    // Views with both a field and a click handler are found once untyped, cast for the fragment's
    // field, then kept uncast here for unbind.
    view = Utils.findRequiredView(source, R.id.btRegister, "field 'btRegister' and method 'clickRegister'");
    target.btRegister = Utils.castView(view, R.id.btRegister, "field 'btRegister'", Button.class);
    btRegisterView = view;
    // DebouncingOnClickListener drops further clicks that arrive before its reset runs, so a quick
    // double tap calls clickRegister once. The anonymous class captures target, which is why
    // unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRegister2, "field 'btRegister2' and method 'clickRegisterCard'");
    target.btRegister2 = Utils.castView(view, R.id.btRegister2, "field 'btRegister2'", Button.class);
    btRegister2View = view;
    // Same pattern as btRegister, but this button leads to clickRegisterCard instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegisterCard(p0);
      }
    });
    target.tvMsgNotRegister = Utils.findRequiredViewAsType(source, R.id.tvMsgNotRegister, "field 'tvMsgNotRegister'", TextView.class);
    target.ivTypeLoyalty = Utils.findRequiredViewAsType(source, R.id.ivTypeLoyalty, "field 'ivTypeLoyalty'", ImageView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
    // view1 and view2 are bound without a cast, so any view class in the layout is accepted for
    // them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardNO = Utils.findRequiredViewAsType(source, R.id.tvCardNO, "field 'tvCardNO'", TextView.class);
    target.tvCardExipre = Utils.findRequiredViewAsType(source, R.id.tvCardExipre, "field 'tvCardExipre'", TextView.class);
    target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tvNameUser, "field 'tvNameUser'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.tvMsgDetail = Utils.findRequiredViewAsType(source, R.id.tvMsgDetail, "field 'tvMsgDetail'", TextView.class);
    target.tvMsgPromotionHot = Utils.findRequiredViewAsType(source, R.id.tvMsgPromotionHot, "field 'tvMsgPromotionHot'", TextView.class);
    target.tvMsgGroupPromotion = Utils.findRequiredViewAsType(source, R.id.tvMsgGroupPromotion, "field 'tvMsgGroupPromotion'", TextView.class);
    target.rvGroupPromotion = Utils.findRequiredViewAsType(source, R.id.rvGroupPromotion, "field 'rvGroupPromotion'", RecyclerView.class);
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
    // The transfer row is a LinearLayout that acts as a button; the cast fails if the layout
    // changes its type.
    view = Utils.findRequiredView(source, R.id.llTransfer, "field 'llTransfer' and method 'clickTransferPoint'");
    target.llTransfer = Utils.castView(view, R.id.llTransfer, "field 'llTransfer'", LinearLayout.class);
    llTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransferPoint(p0);
      }
    });
    target.tvTitleNotRegister = Utils.findRequiredViewAsType(source, R.id.tvTitleNotRegister, "field 'tvTitleNotRegister'", TextView.class);
    // The fragment's handler for this text takes no argument, so the clicked view p0 is discarded
    // below.
    view = Utils.findRequiredView(source, R.id.tvMsgEcodeHistory, "field 'tvMsgEcodeHistory' and method 'clickEcodeHistory'");
    target.tvMsgEcodeHistory = Utils.castView(view, R.id.tvMsgEcodeHistory, "field 'tvMsgEcodeHistory'", TextView.class);
    tvMsgEcodeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEcodeHistory();
      }
    });
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderServiceLayout.class);
    // ivInfo gets a listener only and no fragment field, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.ivInfo, "method 'clickIntro'");
    ivInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntro(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInfo, "method 'clickInfo'");
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInfo(p0);
      }
    });
    // clickDetail also takes no argument, so the clicked view is ignored.
    view = Utils.findRequiredView(source, R.id.llLoyaltyDetail, "method 'clickDetail'");
    llLoyaltyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRewards, "method 'clickRewards'");
    llRewardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRewards(p0);
      }
    });
    // ivBack is the last lookup; if any earlier lookup throws, none of the later listeners are
    // attached.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are reset.
    LoyaltyFragment target = this.target;
    // A second unbind, or one after a failed clear, lands here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that every later call hits the guard above, even if something below throws.
    this.target = null;

    // Dropping these references stops the fragment from holding views of a hierarchy that is being
    // torn down while the fragment itself stays alive.
    target.ivAvatar = null;
    target.tvMsgPoint = null;
    target.tvMsgRank = null;
    target.tvPoint = null;
    target.tvRank = null;
    target.tvMsgRewards = null;
    target.tvMsgTransferPoint = null;
    target.tvLoyaltyType = null;
    target.ivCardLoyalty = null;
    target.llNotRegister = null;
    target.btRegister = null;
    target.btRegister2 = null;
    target.tvMsgNotRegister = null;
    target.ivTypeLoyalty = null;
    target.llFunction = null;
    target.view1 = null;
    target.view2 = null;
    target.rlCard = null;
    target.tvCardName = null;
    target.tvCardNO = null;
    target.tvCardExipre = null;
    target.tvNameUser = null;
    target.rlHeader = null;
    target.tvMsgDetail = null;
    target.tvMsgPromotionHot = null;
    target.tvMsgGroupPromotion = null;
    target.rvGroupPromotion = null;
    target.llPromotion = null;
    target.llTransfer = null;
    target.tvTitleNotRegister = null;
    target.tvMsgEcodeHistory = null;
    target.imageSlider = null;

    // Each listener holds target, so it is removed from its view before the reference is dropped;
    // otherwise a view that outlives this binding would keep calling into the fragment. The same
    // two steps repeat below for each of the nine stored views.
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    btRegister2View.setOnClickListener(null);
    btRegister2View = null;
    llTransferView.setOnClickListener(null);
    llTransferView = null;
    tvMsgEcodeHistoryView.setOnClickListener(null);
    tvMsgEcodeHistoryView = null;
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    llLoyaltyDetailView.setOnClickListener(null);
    llLoyaltyDetailView = null;
    llRewardsView.setOnClickListener(null);
    llRewardsView = null;
    ivBackView.setOnClickListener(null);
    // After this line every field of this binding is null and the instance cannot be reused.
    ivBackView = null;
  }
}
