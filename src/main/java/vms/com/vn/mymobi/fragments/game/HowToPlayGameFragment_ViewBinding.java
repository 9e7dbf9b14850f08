/*
 * Binds the how-to-play TextView into the fragment's field and routes clicks on the close icon to
 * clickCloseGuide. unbind reverses both and may run only once.
 */
package vms.com.vn.mymobi.fragments.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class HowToPlayGameFragment_ViewBinding implements Unbinder {
  private HowToPlayGameFragment target;

  private View closeGuideView;

  public HowToPlayGameFragment_ViewBinding(HowToPlayGameFragment target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a TextView.
    target.tvHowToPlayGame = Utils.findRequiredViewAsType(source, R.id.tvHowToPlayGame, "field 'tvHowToPlayGame'", TextView.class);
    closeGuideView = Utils.findRequiredView(source, R.id.ivCloseGuide, "method 'clickCloseGuide'");
    closeGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseGuide();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared before the fragment's view field is nulled; a
    // second call throws.
    HowToPlayGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHowToPlayGame = null;

    closeGuideView.setOnClickListener(null);
    closeGuideView = null;
  }
}
