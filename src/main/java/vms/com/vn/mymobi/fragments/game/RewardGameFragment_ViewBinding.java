/*
 * Binds RewardGameFragment's image and background container and wires its two buttons.
 * bvBackToJourney calls onClickBackToJourney, and bvCloseReward calls both handlers the fragment
 * declares for it. unbind clears the fields and listeners once and throws on a second call.
 */
package vms.com.vn.mymobi.fragments.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class RewardGameFragment_ViewBinding implements Unbinder {
  private RewardGameFragment target;

  private View bvBackToJourneyView;

  private View bvCloseRewardView;

  public RewardGameFragment_ViewBinding(final RewardGameFragment target, View source) {
    this.target = target;

    target.ivReward = Utils.findRequiredViewAsType(source, R.id.ivReward, "field 'ivReward'", ImageView.class);
    target.layoutReward = Utils.findRequiredViewAsType(source, R.id.layoutReward, "field 'layoutReward'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bvBackToJourney, "method 'onClickBackToJourney'");
    bvBackToJourneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackToJourney();
      }
    });
    // One view has two handlers, so the description names both and a missing ID reports them
    // together.
    view = Utils.findRequiredView(source, R.id.bvCloseReward, "method 'onClickPop' and method 'onClickCloseReward'");
    bvCloseRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The pop is requested first; onClickCloseReward then runs on the same click.
        target.onClickPop();
        target.onClickCloseReward();
      }
    });
  }

  @Override
  public void unbind() {
    RewardGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReward = null;
    target.layoutReward = null;

    // Both listeners are detached before the references are dropped, since the anonymous listeners
    // still point at the fragment.
    bvBackToJourneyView.setOnClickListener(null);
    bvBackToJourneyView = null;
    bvCloseRewardView.setOnClickListener(null);
    bvCloseRewardView = null;
  }
}
