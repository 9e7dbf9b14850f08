/*
 * ButterKnife view binding for LoopupBillFragment. It stores the required views in the fragment's
 * fields. The month/year label, the lookup button and the type label also get debounced click
 * listeners that call clickChooseMonthYear, clickLoopupBill and clickType. unbind clears the
 * fields and removes those three listeners.
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoopupBillFragment_ViewBinding implements Unbinder {
  private LoopupBillFragment target;

  /**
   * view2131364293 holds the month/year label, so unbind can remove its listener.
   */
  private View view2131364293;

  /**
   * view2131361993 holds the lookup button, so unbind can remove its listener.
   */
  private View view2131361993;

  /**
   * view2131364766 holds the type label, so unbind can remove its listener.
   */
  private View view2131364766;

  public LoopupBillFragment_ViewBinding(final LoopupBillFragment target, View source) {
    this.target = target;

    View view;
    // The same view is both a field and a click target. It is looked up once, cast for the field,
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tvMonthYear, "field 'tvMonthYear' and method 'clickChooseMonthYear'");
    target.tvMonthYear = Utils.castView(view, R.id.tvMonthYear, "field 'tvMonthYear'", TextView.class);
    view2131364293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseMonthYear();
      }
    });
    // Throws if the id is missing or the view is not a TextView, so the layout must contain every
    // bound id.
    target.tvTitleChooseMonth = Utils.findRequiredViewAsType(source, R.id.tvTitleChooseMonth, "field 'tvTitleChooseMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btLoopupBill, "field 'btLoopupBill' and method 'clickLoopupBill'");
    target.btLoopupBill = Utils.castView(view, R.id.btLoopupBill, "field 'btLoopupBill'", Button.class);
    view2131361993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoopupBill();
      }
    });
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tvVerify, "field 'tvVerify'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvTitleChooseType = Utils.findRequiredViewAsType(source, R.id.tvTitleChooseType, "field 'tvTitleChooseType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'clickType'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    view2131364766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType();
      }
    });
  }

  /**
   * Clears all seven view fields and the three listeners. A second call throws
   * IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    LoopupBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthYear = null;
    target.tvTitleChooseMonth = null;
    target.btLoopupBill = null;
    target.tvVerify = null;
    target.ivNoData = null;
    target.tvTitleChooseType = null;
    target.tvType = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // fragment through the listeners.
    view2131364293.setOnClickListener(null);
    view2131364293 = null;
    view2131361993.setOnClickListener(null);
    view2131361993 = null;
    view2131364766.setOnClickListener(null);
    view2131364766 = null;
  }
}
