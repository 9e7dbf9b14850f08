/*
 * Connects a ChargeHistoryFragment to the views of its layout. The constructor looks up each
 * required view by id and stores it in the matching fragment field. For six views it also installs
 * a debouncing click listener that forwards to a fragment method. Those six clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners later. unbind may
 * run once, after the constructor: it nulls every field the constructor filled on the fragment,
 * removes the six listeners and drops its reference to the fragment.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.chart.RoundedBarChart;

public class ChargeHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state afterwards is what makes a second
   * unbind throw.
   */
  private ChargeHistoryFragment target;

  /**
   * Each View field here keeps a view that was given a click listener, so unbind can still reach
   * it after the fragment's field is nulled. ivBackView has no matching fragment field at all.
   */
  private View tvChooseMonthView;

  private View tvChooseTypeView;

  private View btChargeHistoryView;

  private View btRegisterView;

  private View btKhdnView;

  private View ivBackView;

  /**
   * source is the root searched for every id. A required lookup throws IllegalStateException when
   * the id is missing, and a typed lookup also throws when the view has another class. The layout
   * must therefore contain all nineteen bound views plus ivBack.
   */
  public ChargeHistoryFragment_ViewBinding(final ChargeHistoryFragment target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is looked up once untyped, cast for the field, then
    // given its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvEmail = Utils.findRequiredViewAsType(source, R.id.rvEmail, "field 'rvEmail'", RecyclerView.class);
    // The description names both the field and the handler, so a failed lookup or cast reports
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.tvChooseMonth, "field 'tvChooseMonth' and method 'clickChooseMonth'");
    target.tvChooseMonth = Utils.castView(view, R.id.tvChooseMonth, "field 'tvChooseMonth'", TextView.class);
    tvChooseMonthView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a quick double tap calls clickChooseMonth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChooseType, "field 'tvChooseType' and method 'clickChooseType'");
    target.tvChooseType = Utils.castView(view, R.id.tvChooseType, "field 'tvChooseType'", TextView.class);
    tvChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btChargeHistory, "field 'btChargeHistory' and method 'clickCharge'");
    target.btChargeHistory = Utils.castView(view, R.id.btChargeHistory, "field 'btChargeHistory'", Button.class);
    btChargeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCharge();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvVerifyEmail = Utils.findRequiredViewAsType(source, R.id.tvVerifyEmail, "field 'tvVerifyEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btRegister, "field 'btRegister' and method 'clickRegister'");
    target.btRegister = Utils.castView(view, R.id.btRegister, "field 'btRegister'", Button.class);
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", NestedScrollView.class);
    target.tvMsgLabelEmail = Utils.findRequiredViewAsType(source, R.id.tvMsgLabelEmail, "field 'tvMsgLabelEmail'", TextView.class);
    target.llChargeHistory = Utils.findRequiredViewAsType(source, R.id.llChargeHistory, "field 'llChargeHistory'", LinearLayout.class);
    // viewChargeHistory is bound as a plain View with no type check, unlike the typed lookups
    // around it.
    target.viewChargeHistory = Utils.findRequiredView(source, R.id.viewChargeHistory, "field 'viewChargeHistory'");
    target.tvMsgReceiveCharge = Utils.findRequiredViewAsType(source, R.id.tvMsgReceiveCharge, "field 'tvMsgReceiveCharge'", TextView.class);
    target.tvMsgReceiveEmail = Utils.findRequiredViewAsType(source, R.id.tvMsgReceiveEmail, "field 'tvMsgReceiveEmail'", TextView.class);
    target.tvTraCuoc = Utils.findRequiredViewAsType(source, R.id.tvTraCuoc, "field 'tvTraCuoc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btKHDN, "field 'btKHDN' and method 'clickKHDN'");
    target.btKHDN = Utils.castView(view, R.id.btKHDN, "field 'btKHDN'", Button.class);
    btKhdnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKHDN();
      }
    });
    target.llKhdn = Utils.findRequiredViewAsType(source, R.id.llKhdn, "field 'llKhdn'", LinearLayout.class);
    // The view with this id must be a RoundedBarChart, or the typed lookup fails.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", RoundedBarChart.class);
    // ivBack gets a handler but no fragment field, so only ivBackView holds it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeHistoryFragment target = this.target;
    // A repeated call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer references the old view hierarchy.
    target.tvTitle = null;
    target.toolbar = null;
    target.rvEmail = null;
    target.tvChooseMonth = null;
    target.tvChooseType = null;
    target.btChargeHistory = null;
    target.etEmail = null;
    target.tvVerifyEmail = null;
    target.btRegister = null;
    target.nsvRoot = null;
    target.tvMsgLabelEmail = null;
    target.llChargeHistory = null;
    target.viewChargeHistory = null;
    target.tvMsgReceiveCharge = null;
    target.tvMsgReceiveEmail = null;
    target.tvTraCuoc = null;
    target.btKHDN = null;
    target.llKhdn = null;
    target.chart = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    tvChooseMonthView.setOnClickListener(null);
    tvChooseMonthView = null;
    tvChooseTypeView.setOnClickListener(null);
    tvChooseTypeView = null;
    btChargeHistoryView.setOnClickListener(null);
    btChargeHistoryView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    btKhdnView.setOnClickListener(null);
    btKhdnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
