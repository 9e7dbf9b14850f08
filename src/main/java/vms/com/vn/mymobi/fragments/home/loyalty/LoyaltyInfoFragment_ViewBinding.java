/*
 * Connects the loyalty-info screen's layout views to the fields of LoyaltyInfoFragment and routes
 * four clicks to its methods: refresh, register, back and swap. The constructor looks up every
 * view in the given source view and assigns it to the fragment. It keeps the four clickable views
 * in its own fields, and unbind() nulls the fragment's fields, then removes those listeners.
 * unbind() may run only once per binding; a second call throws.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind(), which uses it as the "already
   * cleared" guard.
   */
  private LoyaltyInfoFragment target;

  /**
   * Refresh icon, kept so unbind() can remove the listener that calls clickRefresh.
   */
  private View view7f0a0422;

  /**
   * Register button, which is bound only for its click and never assigned to a fragment field.
   */
  private View view7f0a00d0;

  /**
   * Back icon, kept so unbind() can remove the clickBack listener.
   */
  private View view7f0a030e;

  /**
   * Swap button, kept so unbind() can remove the clickSwap listener.
   */
  private View view7f0a00f3;

  /**
   * Each findRequired* call throws if the id is absent from source or the view has another type,
   * so the layout must contain every id used here or binding fails at the first missing one.
   */
  public LoyaltyInfoFragment_ViewBinding(final LoyaltyInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgMonthPoint = Utils.findRequiredViewAsType(source, R.id.tvMsgMonthPoint, "field 'tvMsgMonthPoint'", TextView.class);
    target.tvMonthPoint = Utils.findRequiredViewAsType(source, R.id.tvMonthPoint, "field 'tvMonthPoint'", TextView.class);
    target.tvMsgMonthRank = Utils.findRequiredViewAsType(source, R.id.tvMsgMonthRank, "field 'tvMsgMonthRank'", TextView.class);
    target.tvMonthRank = Utils.findRequiredViewAsType(source, R.id.tvMonthRank, "field 'tvMonthRank'", TextView.class);
    target.tvMsgCycleStart = Utils.findRequiredViewAsType(source, R.id.tvMsgCycleStart, "field 'tvMsgCycleStart'", TextView.class);
    target.tvCycleStart = Utils.findRequiredViewAsType(source, R.id.tvCycleStart, "field 'tvCycleStart'", TextView.class);
    target.tvMsgCycleEnd = Utils.findRequiredViewAsType(source, R.id.tvMsgCycleEnd, "field 'tvMsgCycleEnd'", TextView.class);
    target.tvCycleEnd = Utils.findRequiredViewAsType(source, R.id.tvCycleEnd, "field 'tvCycleEnd'", TextView.class);
    target.tvMsgSumCycle = Utils.findRequiredViewAsType(source, R.id.tvMsgSumCycle, "field 'tvMsgSumCycle'", TextView.class);
    target.tvSumCycle = Utils.findRequiredViewAsType(source, R.id.tvSumCycle, "field 'tvSumCycle'", TextView.class);
    target.tvMsgRankCycle = Utils.findRequiredViewAsType(source, R.id.tvMsgRankCycle, "field 'tvMsgRankCycle'", TextView.class);
    target.tvRankCycle = Utils.findRequiredViewAsType(source, R.id.tvRankCycle, "field 'tvRankCycle'", TextView.class);
    target.ivCardLoyalty = Utils.findRequiredViewAsType(source, R.id.ivCardLoyalty, "field 'ivCardLoyalty'", ImageView.class);
    target.rlHeaderInfo = Utils.findRequiredViewAsType(source, R.id.rlHeaderInfo, "field 'rlHeaderInfo'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLoyaltyType = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyType, "field 'tvLoyaltyType'", TextView.class);
    target.tvMsgCard = Utils.findRequiredViewAsType(source, R.id.tvMsgCard, "field 'tvMsgCard'", TextView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardNO = Utils.findRequiredViewAsType(source, R.id.tvCardNO, "field 'tvCardNO'", TextView.class);
    target.tvCardExipre = Utils.findRequiredViewAsType(source, R.id.tvCardExipre, "field 'tvCardExipre'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    // The refresh icon is both a field and a click target, so it is found once as a plain View,
    // then cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ivUpdateRefresh, "field 'ivUpdateRefresh' and method 'clickRefresh'");
    target.ivUpdateRefresh = Utils.castView(view, R.id.ivUpdateRefresh, "field 'ivUpdateRefresh'", ImageView.class);
    view7f0a0422 = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // re-enables it on a later main-thread post, so a quick double tap calls clickRefresh only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRefresh();
      }
    });
    target.tvRank1 = Utils.findRequiredViewAsType(source, R.id.tvRank1, "field 'tvRank1'", TextView.class);
    target.tvRank2 = Utils.findRequiredViewAsType(source, R.id.tvRank2, "field 'tvRank2'", TextView.class);
    target.tvPointV4 = Utils.findRequiredViewAsType(source, R.id.tvPointV4, "field 'tvPointV4'", TextView.class);
    target.tvRemaining = Utils.findRequiredViewAsType(source, R.id.tvRemaining, "field 'tvRemaining'", TextView.class);
    target.tvLabelRank = Utils.findRequiredViewAsType(source, R.id.tvLabelRank, "field 'tvLabelRank'", TextView.class);
    target.tvNumberKNDL = Utils.findRequiredViewAsType(source, R.id.tvNumberKNDL, "field 'tvNumberKNDL'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.cardBgInfo = Utils.findRequiredViewAsType(source, R.id.cardBgInfo, "field 'cardBgInfo'", ImageView.class);
    target.tvLabelNoResCard = Utils.findRequiredViewAsType(source, R.id.tvLabelNoResCard, "field 'tvLabelNoResCard'", TextView.class);
    target.rlCardInfoNew = Utils.findRequiredViewAsType(source, R.id.rlCardInfoNew, "field 'rlCardInfoNew'", RelativeLayout.class);
    // The description string names only the method, because btRegister has no matching fragment
    // field.
    view = Utils.findRequiredView(source, R.id.btRegister, "method 'clickRegister'");
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRegister();
      }
    });
    // Back icon; clicking it calls the no-argument clickBack on the fragment.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBack();
      }
    });
    // Swap button, whose clicks call clickSwap.
    view = Utils.findRequiredView(source, R.id.btnSwap, "method 'clickSwap'");
    view7f0a00f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickSwap();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads the target into a local first, so the fields can still be cleared after this.target is
    // nulled.
    LoyaltyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the fragment from holding on to a destroyed view tree
    // after its view is gone.
    target.tvTitle = null;
    target.tvMsgMonthPoint = null;
    target.tvMonthPoint = null;
    target.tvMsgMonthRank = null;
    target.tvMonthRank = null;
    target.tvMsgCycleStart = null;
    target.tvCycleStart = null;
    target.tvMsgCycleEnd = null;
    target.tvCycleEnd = null;
    target.tvMsgSumCycle = null;
    target.tvSumCycle = null;
    target.tvMsgRankCycle = null;
    target.tvRankCycle = null;
    target.ivCardLoyalty = null;
    target.rlHeaderInfo = null;
    target.tvName = null;
    target.tvLoyaltyType = null;
    target.tvMsgCard = null;
    target.rlCard = null;
    target.tvCardName = null;
    target.tvCardNO = null;
    target.tvCardExipre = null;
    target.toolbar = null;
    target.tvUpdate = null;
    target.ivUpdateRefresh = null;
    target.tvRank1 = null;
    target.tvRank2 = null;
    target.tvPointV4 = null;
    target.tvRemaining = null;
    target.tvLabelRank = null;
    target.tvNumberKNDL = null;
    target.tvTitleName = null;
    target.progressBar = null;
    target.cardBgInfo = null;
    target.tvLabelNoResCard = null;
    target.rlCardInfoNew = null;

    // Listeners are detached before each saved view is released, so a later click cannot reach the
    // unbound fragment.
    view7f0a0422.setOnClickListener(null);
    view7f0a0422 = null;
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
    view7f0a00f3.setOnClickListener(null);
    view7f0a00f3 = null;
  }
}
