/*
 * Connects ShakeGameFragment to its inflated layout and later releases it. The constructor looks
 * up five views by id into the fragment's fields and attaches click listeners on three more views,
 * which forward to clickShake, onClickTips and onClickBack. unbind nulls those fields, detaches
 * the listeners and may run only once.
 */
package vms.com.vn.mymobi.fragments.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ShakeGameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ShakeGameFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View ivButtonShakeView;
  private View bvIconTipsView;
  private View ivBackShakeView;

  public ShakeGameFragment_ViewBinding(final ShakeGameFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent from the layout or its view is not
    // of the given type. The quoted text names the field in that message.
    target.tvCountPoint = Utils.findRequiredViewAsType(source, R.id.tvCountPoint, "field 'tvCountPoint'", TextView.class);
    target.tvTurnCount = Utils.findRequiredViewAsType(source, R.id.tvTurnCount, "field 'tvTurnCount'", TextView.class);
    target.animDice = Utils.findRequiredViewAsType(source, R.id.animDice, "field 'animDice'", ImageView.class);
    target.ivStaticResult = Utils.findRequiredViewAsType(source, R.id.ivStaticResult, "field 'ivStaticResult'", ImageView.class);
    target.ivStaticDice = Utils.findRequiredViewAsType(source, R.id.ivStaticDice, "field 'ivStaticDice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivButtonShake, "method 'clickShake'");
    ivButtonShakeView = view;
    // The debouncing listener filters rapid repeat taps before calling the fragment, which limits
    // how often clickShake can start a roll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShake();
      }
    });
    view = Utils.findRequiredView(source, R.id.bvIconTips, "method 'onClickTips'");
    bvIconTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTips();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackShake, "method 'onClickBack'");
    ivBackShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShakeGameFragment target = this.target;
    // A second call throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields and listeners drops references to the old view tree.
    target.tvCountPoint = null;
    target.tvTurnCount = null;
    target.animDice = null;
    target.ivStaticResult = null;
    target.ivStaticDice = null;

    ivButtonShakeView.setOnClickListener(null);
    ivButtonShakeView = null;
    bvIconTipsView.setOnClickListener(null);
    bvIconTipsView = null;
    ivBackShakeView.setOnClickListener(null);
    ivBackShakeView = null;
  }
}
