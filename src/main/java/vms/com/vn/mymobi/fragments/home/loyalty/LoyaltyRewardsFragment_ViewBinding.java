/*
 * Connects a LoyaltyRewardsFragment to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each required view by id in the root view, checks its type and stores
 * it in the matching fragment field. For each clickable view it also keeps its own reference and
 * installs a debouncing listener that forwards the click to the fragment. unbind() reverses all of
 * this and may run only once per binding; a second call throws.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyRewardsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); null here is how unbind() detects that
   * bindings were already cleared.
   */
  private LoyaltyRewardsFragment target;

  /**
   * The clickable views are kept in separate fields so unbind() can detach their listeners,
   * including views such as llUp that the fragment itself never stores.
   */
  private View btRewardsClickListenerView;

  private View btRewardsComboClickListenerView;

  private View btVoucherCouponClickListenerView;

  private View llUpClickListenerView;

  private View llDownClickListenerView;

  private View llUpComboClickListenerView;

  private View llDownComboClickListenerView;

  private View ivBackClickListenerView;

  /**
   * source is the inflated root view; each Utils.findRequired* call fails with an exception
   * carrying the given description string if the id is missing or the view has the wrong type.
   */
  public LoyaltyRewardsFragment_ViewBinding(final LoyaltyRewardsFragment target, View source) {
    this.target = target;

    // Reused as a temporary for every clickable view, so it must be read right after each lookup,
    // before the next one overwrites it.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgMyPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgMyPoint, "field 'tvMsgMyPoint'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvMsgSwitchCharge = Utils.findRequiredViewAsType(source, R.id.tvMsgSwitchCharge, "field 'tvMsgSwitchCharge'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
    target.tvMsgRewardsCharge = Utils.findRequiredViewAsType(source, R.id.tvMsgRewardsCharge, "field 'tvMsgRewardsCharge'", TextView.class);
    target.tvRewardsCharge = Utils.findRequiredViewAsType(source, R.id.tvRewardsCharge, "field 'tvRewardsCharge'", TextView.class);
    // The description names both the field and the click method, so a lookup failure reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.btRewards, "field 'btRewards' and method 'clickRewards'");
    target.btRewards = Utils.castView(view, R.id.btRewards, "field 'btRewards'", Button.class);
    btRewardsClickListenerView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap runs clickRewards once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRewards();
      }
    });
    target.tvMsgCombo = Utils.findRequiredViewAsType(source, R.id.tvMsgCombo, "field 'tvMsgCombo'", TextView.class);
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rvCombo, "field 'rvCombo'", RecyclerView.class);
    target.tvCountPack = Utils.findRequiredViewAsType(source, R.id.tvCountPack, "field 'tvCountPack'", TextView.class);
    target.tvPointChange = Utils.findRequiredViewAsType(source, R.id.tvPointChange, "field 'tvPointChange'", TextView.class);
    target.tvCountPackCombo = Utils.findRequiredViewAsType(source, R.id.tvCountPackCombo, "field 'tvCountPackCombo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btRewardsCombo, "field 'btRewardsCombo' and method 'clickRewardsCombo'");
    target.btRewardsCombo = Utils.castView(view, R.id.btRewardsCombo, "field 'btRewardsCombo'", Button.class);
    btRewardsComboClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRewardsCombo();
      }
    });
    target.llRewardsCombo = Utils.findRequiredViewAsType(source, R.id.llRewardsCombo, "field 'llRewardsCombo'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMsgUseMobi = Utils.findRequiredViewAsType(source, R.id.tvMsgUseMobi, "field 'tvMsgUseMobi'", TextView.class);
    target.tvMsgCountPack = Utils.findRequiredViewAsType(source, R.id.tvMsgCountPack, "field 'tvMsgCountPack'", TextView.class);
    target.tvMsgPointChange = Utils.findRequiredViewAsType(source, R.id.tvMsgPointChange, "field 'tvMsgPointChange'", TextView.class);
    target.tvMsgCountPackCombo = Utils.findRequiredViewAsType(source, R.id.tvMsgCountPackCombo, "field 'tvMsgCountPackCombo'", TextView.class);
    target.tvMsgChangeCoupon = Utils.findRequiredViewAsType(source, R.id.tvMsgChangeCoupon, "field 'tvMsgChangeCoupon'", TextView.class);
    target.tvContentChangeCoupon = Utils.findRequiredViewAsType(source, R.id.tvContentChangeCoupon, "field 'tvContentChangeCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btVoucherCoupon, "field 'btVoucherCoupon' and method 'clickVoucherCoupon'");
    target.btVoucherCoupon = Utils.castView(view, R.id.btVoucherCoupon, "field 'btVoucherCoupon'", Button.class);
    btVoucherCouponClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVoucherCoupon();
      }
    });
    // llUp, llDown, llUpCombo, llDownCombo and ivBack get only a listener, not a fragment field,
    // so unbind() has nothing to null on the fragment for them.
    view = Utils.findRequiredView(source, R.id.llUp, "method 'clickUp'");
    llUpClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDown, "method 'clickDown'");
    llDownClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpCombo, "method 'clickUpCombo'");
    llUpComboClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpCombo();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDownCombo, "method 'clickDownCombo'");
    llDownComboClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDownCombo and clickBack receive the clicked view while the other handlers take no
        // argument; the fragment's method signatures must match these calls.
        target.clickDownCombo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyRewardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the check above even if the rest of this method later
    // fails.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a layout that is being
    // destroyed.
    target.tvTitle = null;
    target.tvMsgMyPoint = null;
    target.tvPoint = null;
    target.tvMsgSwitchCharge = null;
    target.tvRule = null;
    target.tvMsgRewardsCharge = null;
    target.tvRewardsCharge = null;
    target.btRewards = null;
    target.tvMsgCombo = null;
    target.rvCombo = null;
    target.tvCountPack = null;
    target.tvPointChange = null;
    target.tvCountPackCombo = null;
    target.btRewardsCombo = null;
    target.llRewardsCombo = null;
    target.toolbar = null;
    target.tvMsgUseMobi = null;
    target.tvMsgCountPack = null;
    target.tvMsgPointChange = null;
    target.tvMsgCountPackCombo = null;
    target.tvMsgChangeCoupon = null;
    target.tvContentChangeCoupon = null;
    target.btVoucherCoupon = null;

    // Each anonymous listener captures the fragment, so detaching them breaks the reference from
    // the views back to it; the view fields are then dropped as well.
    btRewardsClickListenerView.setOnClickListener(null);
    btRewardsClickListenerView = null;
    btRewardsComboClickListenerView.setOnClickListener(null);
    btRewardsComboClickListenerView = null;
    btVoucherCouponClickListenerView.setOnClickListener(null);
    btVoucherCouponClickListenerView = null;
    llUpClickListenerView.setOnClickListener(null);
    llUpClickListenerView = null;
    llDownClickListenerView.setOnClickListener(null);
    llDownClickListenerView = null;
    llUpComboClickListenerView.setOnClickListener(null);
    llUpComboClickListenerView = null;
    llDownComboClickListenerView.setOnClickListener(null);
    llDownComboClickListenerView = null;
    ivBackClickListenerView.setOnClickListener(null);
    ivBackClickListenerView = null;
  }
}
