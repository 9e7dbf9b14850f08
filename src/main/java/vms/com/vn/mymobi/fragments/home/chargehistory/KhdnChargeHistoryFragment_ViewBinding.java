/*
 * Connects a KhdnChargeHistoryFragment to its layout. The constructor fills the fragment's twenty
 * view fields by id and type, and wires ivBack to back and ivCalendar to clickChooseMonthYear
 * through debouncing click listeners. Those two views are kept here only so unbind can detach
 * them. unbind may run once: it nulls every bound field, removes both listeners and drops the
 * fragment.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class KhdnChargeHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is the guard against a second unbind.
   */
  private KhdnChargeHistoryFragment target;

  /**
   * ivBack and ivCalendar have handlers but no fragment fields, so these two references are the
   * only way unbind reaches them.
   */
  private View ivBackView;

  private View ivCalendarView;

  /**
   * Each required lookup throws IllegalStateException if its id is missing from source, and the
   * typed lookups also throw when the view has another class. The layout must therefore carry
   * every id bound below.
   */
  public KhdnChargeHistoryFragment_ViewBinding(final KhdnChargeHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    // The eighteen figure views are all plain TextViews. Each lookup is independent of the others,
    // so their order has no effect.
    target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tvMonthly, "field 'tvMonthly'", TextView.class);
    target.tvMonthlyDN = Utils.findRequiredViewAsType(source, R.id.tvMonthlyDN, "field 'tvMonthlyDN'", TextView.class);
    target.tvTariffPackage = Utils.findRequiredViewAsType(source, R.id.tvTariffPackage, "field 'tvTariffPackage'", TextView.class);
    target.tvTariffPackageDN = Utils.findRequiredViewAsType(source, R.id.tvTariffPackageDN, "field 'tvTariffPackageDN'", TextView.class);
    target.tvNationalCall = Utils.findRequiredViewAsType(source, R.id.tvNationalCall, "field 'tvNationalCall'", TextView.class);
    target.tvNationalCallDN = Utils.findRequiredViewAsType(source, R.id.tvNationalCallDN, "field 'tvNationalCallDN'", TextView.class);
    target.tvInternationalCall = Utils.findRequiredViewAsType(source, R.id.tvInternationalCall, "field 'tvInternationalCall'", TextView.class);
    target.tvInternationalCallDN = Utils.findRequiredViewAsType(source, R.id.tvInternationalCallDN, "field 'tvInternationalCallDN'", TextView.class);
    target.tvValueAddedServices = Utils.findRequiredViewAsType(source, R.id.tvValueAddedServices, "field 'tvValueAddedServices'", TextView.class);
    target.tvValueAddedServicesDN = Utils.findRequiredViewAsType(source, R.id.tvValueAddedServicesDN, "field 'tvValueAddedServicesDN'", TextView.class);
    target.tvInternationalRoaming = Utils.findRequiredViewAsType(source, R.id.tvInternationalRoaming, "field 'tvInternationalRoaming'", TextView.class);
    target.tvInternationalRoamingDN = Utils.findRequiredViewAsType(source, R.id.tvInternationalRoamingDN, "field 'tvInternationalRoamingDN'", TextView.class);
    target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tvPromotion, "field 'tvPromotion'", TextView.class);
    target.tvPromotionDN = Utils.findRequiredViewAsType(source, R.id.tvPromotionDN, "field 'tvPromotionDN'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tvRefund, "field 'tvRefund'", TextView.class);
    target.tvRefundDN = Utils.findRequiredViewAsType(source, R.id.tvRefundDN, "field 'tvRefundDN'", TextView.class);
    target.tvTotalAmountDue = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountDue, "field 'tvTotalAmountDue'", TextView.class);
    target.tvTotalAmountDueDN = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountDueDN, "field 'tvTotalAmountDueDN'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Bound as a TableLayout, the single view whose visibility the fragment toggles to show or
    // hide all the figures at once.
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tlContent, "field 'tlContent'", TableLayout.class);
    // The description names only the method, because there is no field to fill for ivBack.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    ivBackView = view;
    // Debouncing ignores a second tap that arrives before the first is re-enabled, so a double tap
    // reaches back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCalendar, "method 'clickChooseMonthYear'");
    ivCalendarView = view;
    // The same debouncing applies here, so a double tap does not open two month pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseMonthYear();
      }
    });
  }

  @Override
  public void unbind() {
    KhdnChargeHistoryFragment target = this.target;
    // A repeated call throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment stops referencing views of the layout being released.
    target.tvMonthly = null;
    target.tvMonthlyDN = null;
    target.tvTariffPackage = null;
    target.tvTariffPackageDN = null;
    target.tvNationalCall = null;
    target.tvNationalCallDN = null;
    target.tvInternationalCall = null;
    target.tvInternationalCallDN = null;
    target.tvValueAddedServices = null;
    target.tvValueAddedServicesDN = null;
    target.tvInternationalRoaming = null;
    target.tvInternationalRoamingDN = null;
    target.tvPromotion = null;
    target.tvPromotionDN = null;
    target.tvRefund = null;
    target.tvRefundDN = null;
    target.tvTotalAmountDue = null;
    target.tvTotalAmountDueDN = null;
    target.tvTitle = null;
    target.tlContent = null;

    // Each anonymous listener holds target. Clearing them breaks the link from the views back to
    // the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCalendarView.setOnClickListener(null);
    ivCalendarView = null;
  }
}
