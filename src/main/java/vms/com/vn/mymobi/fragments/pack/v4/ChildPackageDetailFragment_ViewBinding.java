/*
 * Connects ChildPackageDetailFragment's view fields and back-icon click to a layout, then clears
 * them later. The constructor fills each field from the source view by id and wires ivBack to
 * onBackPress. unbind reverses this and may run only once per binding.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalSeekbar;

public class ChildPackageDetailFragment_ViewBinding implements Unbinder {
  private ChildPackageDetailFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View ivBackView;

  public ChildPackageDetailFragment_ViewBinding(final ChildPackageDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is absent or the
    // view has another type, so the layout must contain every one of these views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvIsdn = Utils.findRequiredViewAsType(source, R.id.tvIsdn, "field 'tvIsdn'", TextView.class);
    target.tvInGroupBalance = Utils.findRequiredViewAsType(source, R.id.tvInGroupBalance, "field 'tvInGroupBalance'", TextView.class);
    target.rangeInline = Utils.findRequiredViewAsType(source, R.id.rangeInline, "field 'rangeInline'", CrystalSeekbar.class);
    target.tvInLineBalance = Utils.findRequiredViewAsType(source, R.id.tvInLineBalance, "field 'tvInLineBalance'", TextView.class);
    target.rangeOutline = Utils.findRequiredViewAsType(source, R.id.rangeOutline, "field 'rangeOutline'", CrystalSeekbar.class);
    target.tvOutLineBalance = Utils.findRequiredViewAsType(source, R.id.tvOutLineBalance, "field 'tvOutLineBalance'", TextView.class);
    target.rangeData = Utils.findRequiredViewAsType(source, R.id.rangeData, "field 'rangeData'", CrystalSeekbar.class);
    target.tvDataBalance = Utils.findRequiredViewAsType(source, R.id.tvDataBalance, "field 'tvDataBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackPress'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap calls onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    ChildPackageDetailFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIsdn = null;
    target.tvInGroupBalance = null;
    target.rangeInline = null;
    target.tvInLineBalance = null;
    target.rangeOutline = null;
    target.tvOutLineBalance = null;
    target.rangeData = null;
    target.tvDataBalance = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
