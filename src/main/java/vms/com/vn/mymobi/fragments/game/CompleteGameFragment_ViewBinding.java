/*
 * Connects the complete screen's close icon and bell view to onClose and clickJingleBell. It keeps
 * both views so that unbind can detach their listeners, and it drops the target reference.
 */
package vms.com.vn.mymobi.fragments.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class CompleteGameFragment_ViewBinding implements Unbinder {
  private CompleteGameFragment target;

  private View closeCompleteView;
  private View jingleBellView;

  public CompleteGameFragment_ViewBinding(CompleteGameFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id, and the error names the bound method.
    // DebouncingOnClickListener swallows a second click that arrives before the first has been
    // handled.
    closeCompleteView = Utils.findRequiredView(source, R.id.ivCloseComplete, "method 'onClose'");
    closeCompleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    jingleBellView = Utils.findRequiredView(source, R.id.bvJingleBell, "method 'clickJingleBell'");
    jingleBellView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJingleBell();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeCompleteView.setOnClickListener(null);
    closeCompleteView = null;
    jingleBellView.setOnClickListener(null);
    jingleBellView = null;
  }
}
