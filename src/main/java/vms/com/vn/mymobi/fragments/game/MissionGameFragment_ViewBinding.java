/*
 * Binds MissionGameFragment's two text fields and routes clicks on ivCloseMission to onClose and
 * on bvExcuse to clickCloseMission; unbind clears the fields and listeners, and it throws if
 * called twice.
 */
package vms.com.vn.mymobi.fragments.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MissionGameFragment_ViewBinding implements Unbinder {
  private MissionGameFragment target;

  /**
   * Held only so unbind can detach the listeners, since the fragment has no fields for these two
   * views.
   */
  private View ivCloseMissionView;

  private View bvExcuseView;

  public MissionGameFragment_ViewBinding(final MissionGameFragment target, View source) {
    this.target = target;

    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tvTaskName, "field 'tvTaskName'", TextView.class);
    target.tvContentMission = Utils.findRequiredViewAsType(source, R.id.tvContentMission, "field 'tvContentMission'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivCloseMission, "method 'onClose'");
    ivCloseMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // bvExcuse must exist in the layout; otherwise findRequiredView throws IllegalStateException
    // with this description.
    view = Utils.findRequiredView(source, R.id.bvExcuse, "method 'clickCloseMission'");
    bvExcuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseMission();
      }
    });
  }

  @Override
  public void unbind() {
    MissionGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvContentMission = null;

    // Removing the listeners stops the anonymous classes, which captured the constructor's target,
    // from reaching the fragment after unbind.
    ivCloseMissionView.setOnClickListener(null);
    ivCloseMissionView = null;
    bvExcuseView.setOnClickListener(null);
    bvExcuseView = null;
  }
}
