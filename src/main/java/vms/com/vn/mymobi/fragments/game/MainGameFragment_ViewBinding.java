/*
 * Connects MainGameFragment to its inflated layout. The constructor looks up each required view
 * under source, stores most of them in the fragment's fields, and attaches click listeners that
 * forward to the fragment's handler methods. The six Mebo image views are also click targets, and
 * all of them call onClickAnim. Four further views (tips, shake, back, renew) are held only here,
 * for their listeners. unbind reverses this once: it clears the fragment's fields, detaches every
 * listener and drops the held views, and a second call throws.
 */
package vms.com.vn.mymobi.fragments.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import vms.com.vn.mymobi.R;

public class MainGameFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private MainGameFragment target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener; none of
   * them is exposed to the fragment.
   */
  private View ivMeboStartView;

  private View ivMeboSecondView;

  private View ivMeboThirdView;

  private View ivMeboFourView;

  private View ivMeboFiveView;

  private View ivMeboEndView;

  private View bvOpenTipsView;

  private View bvShakeNow2View;

  private View ivBackView;

  private View bvRefeshJourneyView;

  public MainGameFragment_ViewBinding(final MainGameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the ID is absent from source or the view has another type, so the layout must contain every
    // ID used here.
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.ivFinish, "field 'ivFinish'", ImageView.class);
    View view;
    // Looked up once and used twice: the view is cast into the fragment's field and also given the
    // click listener, and the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ivMeboStart, "field 'ivMeboStart' and method 'onClickAnim'");
    target.ivMeboStart = Utils.castView(view, R.id.ivMeboStart, "field 'ivMeboStart'", ImageView.class);
    ivMeboStartView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has moved past the current one, so two quick taps on different Mebo views fire onClickAnim
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the constructor's target parameter, not the field, so only removing the listener
        // in unbind stops these calls.
        target.onClickAnim();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMeboSecond, "field 'ivMeboSecond' and method 'onClickAnim'");
    target.ivMeboSecond = Utils.castView(view, R.id.ivMeboSecond, "field 'ivMeboSecond'", ImageView.class);
    ivMeboSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnim();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMeboThird, "field 'ivMeboThird' and method 'onClickAnim'");
    target.ivMeboThird = Utils.castView(view, R.id.ivMeboThird, "field 'ivMeboThird'", ImageView.class);
    ivMeboThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnim();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMeboFour, "field 'ivMeboFour' and method 'onClickAnim'");
    target.ivMeboFour = Utils.castView(view, R.id.ivMeboFour, "field 'ivMeboFour'", ImageView.class);
    ivMeboFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnim();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMeboFive, "field 'ivMeboFive' and method 'onClickAnim'");
    target.ivMeboFive = Utils.castView(view, R.id.ivMeboFive, "field 'ivMeboFive'", ImageView.class);
    ivMeboFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnim();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMeboEnd, "field 'ivMeboEnd' and method 'onClickAnim'");
    target.ivMeboEnd = Utils.castView(view, R.id.ivMeboEnd, "field 'ivMeboEnd'", ImageView.class);
    ivMeboEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnim();
      }
    });
    // The Lottie, text and layout views become fields only; they get no listener and so need no
    // held reference.
    target.animMeboEnd = Utils.findRequiredViewAsType(source, R.id.animMeboEnd, "field 'animMeboEnd'", LottieAnimationView.class);
    target.animMeboStart = Utils.findRequiredViewAsType(source, R.id.animMeboStart, "field 'animMeboStart'", LottieAnimationView.class);
    target.animMeboSecond = Utils.findRequiredViewAsType(source, R.id.animMeboSecond, "field 'animMeboSecond'", LottieAnimationView.class);
    target.animMeboThird = Utils.findRequiredViewAsType(source, R.id.animMeboThird, "field 'animMeboThird'", LottieAnimationView.class);
    target.animMeboFour = Utils.findRequiredViewAsType(source, R.id.animMeboFour, "field 'animMeboFour'", LottieAnimationView.class);
    target.animMeboFive = Utils.findRequiredViewAsType(source, R.id.animMeboFive, "field 'animMeboFive'", LottieAnimationView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvShakeCount = Utils.findRequiredViewAsType(source, R.id.tvShakeCount, "field 'tvShakeCount'", TextView.class);
    target.layoutTowBtn = Utils.findRequiredViewAsType(source, R.id.layoutTowBtn, "field 'layoutTowBtn'", LinearLayout.class);
    target.layoutOneBtn = Utils.findRequiredViewAsType(source, R.id.layoutOneBtn, "field 'layoutOneBtn'", LinearLayout.class);
    // From here the views are bound for clicks alone: the fragment gets no field for them, so this
    // class holds the only reference used to detach them.
    view = Utils.findRequiredView(source, R.id.bvOpenTips, "method 'onClickOpenTips'");
    bvOpenTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenTips();
      }
    });
    view = Utils.findRequiredView(source, R.id.bvShakeNow2, "method 'onClickShakeNow'");
    bvShakeNow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShakeNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bvRefeshJourney, "method 'onClickRenew'");
    bvRefeshJourneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRenew();
      }
    });
  }

  @Override
  public void unbind() {
    MainGameFragment target = this.target;
    // Reading and nulling target first makes a repeated unbind fail fast instead of clearing an
    // already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding the old view tree after its view is
    // destroyed.
    target.ivFinish = null;
    target.ivMeboStart = null;
    target.ivMeboSecond = null;
    target.ivMeboThird = null;
    target.ivMeboFour = null;
    target.ivMeboFive = null;
    target.ivMeboEnd = null;
    target.animMeboEnd = null;
    target.animMeboStart = null;
    target.animMeboSecond = null;
    target.animMeboThird = null;
    target.animMeboFour = null;
    target.animMeboFive = null;
    target.tvScore = null;
    target.tvShakeCount = null;
    target.layoutTowBtn = null;
    target.layoutOneBtn = null;

    // Each held view loses its listener before the reference is dropped, which breaks the link
    // from the views back to the fragment through the anonymous listeners.
    ivMeboStartView.setOnClickListener(null);
    ivMeboStartView = null;
    ivMeboSecondView.setOnClickListener(null);
    ivMeboSecondView = null;
    ivMeboThirdView.setOnClickListener(null);
    ivMeboThirdView = null;
    ivMeboFourView.setOnClickListener(null);
    ivMeboFourView = null;
    ivMeboFiveView.setOnClickListener(null);
    ivMeboFiveView = null;
    ivMeboEndView.setOnClickListener(null);
    ivMeboEndView = null;
    bvOpenTipsView.setOnClickListener(null);
    bvOpenTipsView = null;
    bvShakeNow2View.setOnClickListener(null);
    bvShakeNow2View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    bvRefeshJourneyView.setOnClickListener(null);
    bvRefeshJourneyView = null;
  }
}
