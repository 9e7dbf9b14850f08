/*
 * Connects SplashGameFragment's two clickable views to its handlers. The constructor finds the
 * journey button and the back icon by id and forwards their clicks to clickJourney and
 * onClickQuitGame through debouncing listeners. unbind detaches both listeners and throws if it is
 * called twice.
 */
package vms.com.vn.mymobi.fragments.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SplashGameFragment_ViewBinding implements Unbinder {
  private SplashGameFragment target;

  /**
   * The views are kept only so unbind can clear their click listeners.
   */
  private View bvClickJourneyView;
  private View ivBackGameView;

  public SplashGameFragment_ViewBinding(final SplashGameFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id. The text names the handler method in that
    // message.
    view = Utils.findRequiredView(source, R.id.bvClickJourney, "method 'clickJourney'");
    bvClickJourneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJourney();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackGame, "method 'onClickQuitGame'");
    ivBackGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuitGame();
      }
    });
  }

  @Override
  public void unbind() {
    SplashGameFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    bvClickJourneyView.setOnClickListener(null);
    bvClickJourneyView = null;
    ivBackGameView.setOnClickListener(null);
    ivBackGameView = null;
  }
}
