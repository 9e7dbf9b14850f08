/*
 * Connects a ChargePreHistoryFragment to six typed views of its layout and routes clicks on ivBack
 * to clickBack, passing the clicked view. The constructor fills the fragment's fields. unbind may
 * run once: it nulls those fields, clears the back listener and forgets the fragment.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import vms.com.vn.mymobi.R;

public class ChargePreHistoryFragment_ViewBinding implements Unbinder {
  private ChargePreHistoryFragment target;

  private View ivBackView;

  /**
   * Each lookup throws when its id is absent from source or the view has a different type, so the
   * layout must hold all six typed views and ivBack.
   */
  public ChargePreHistoryFragment_ViewBinding(final ChargePreHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tvTotalNumber, "field 'tvTotalNumber'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
    target.rvChargeDetail = Utils.findRequiredViewAsType(source, R.id.rvChargeDetail, "field 'rvChargeDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    // Kept only so unbind can remove the listener, since the fragment has no field for ivBack.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers in these bindings, this one receives the clicked view p0.
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargePreHistoryFragment target = this.target;
    // A repeated call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMonth = null;
    target.toolbar = null;
    target.tvTotalNumber = null;
    target.chart = null;
    target.rvChargeDetail = null;

    // Removing the listener drops its captured reference to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
