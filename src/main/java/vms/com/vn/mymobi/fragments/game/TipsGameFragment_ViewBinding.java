/*
 * Connects TipsGameFragment to its inflated layout. The constructor assigns the tips RecyclerView
 * to the fragment's field and attaches debouncing click listeners to four views. The left and
 * right arrows call onClickLeft and onClickRight, while both the back icon and the close button
 * call onClickBack. unbind clears the field and all four listeners and may run only once.
 */
package vms.com.vn.mymobi.fragments.game;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class TipsGameFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TipsGameFragment target;

  /**
   * One reference per clickable view, kept only so unbind can clear each listener.
   */
  private View ivLeftView;
  private View ivRightView;
  private View ivBackTipsView;
  private View bvCloseTipsView;

  public TipsGameFragment_ViewBinding(final TipsGameFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks rvTips or it is not a RecyclerView. The fragment needs this field
    // in initView.
    target.rvTips = Utils.findRequiredViewAsType(source, R.id.rvTips, "field 'rvTips'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onClickLeft'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "method 'onClickRight'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    // Two different ids bind to the same onClickBack handler, so each keeps its own listener and
    // reference.
    view = Utils.findRequiredView(source, R.id.ivBackTips, "method 'onClickBack'");
    ivBackTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bvCloseTips, "method 'onClickBack'");
    bvCloseTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    TipsGameFragment target = this.target;
    // A second unbind throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and the listeners drops references to the old view tree.
    target.rvTips = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivBackTipsView.setOnClickListener(null);
    ivBackTipsView = null;
    bvCloseTipsView.setOnClickListener(null);
    bvCloseTipsView = null;
  }
}
