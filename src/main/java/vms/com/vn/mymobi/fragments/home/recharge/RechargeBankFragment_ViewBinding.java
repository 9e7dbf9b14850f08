/*
 * Binds the recharge-by-bank screen's views to fields of a RechargeBankFragment and routes taps on
 * seven views to its click methods. The constructor looks up every view by id in the given root
 * and assigns it to the matching fragment field. For clickable views it also installs a listener
 * that calls back into the fragment. unbind reverses this: it clears all the fragment's view
 * fields, detaches each listener and drops its own references, and it can succeed only once per
 * instance.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class RechargeBankFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields and click methods this instance serves; set by the constructor and set
   * to null by unbind, so null here means the bindings are already cleared.
   */
  private RechargeBankFragment target;

  /**
   * Each of the seven views below carries a click listener and is kept so unbind can detach it;
   * viewMethodPayment and ivContact are bound to no fragment field at all, so these are the only
   * references this class has to them.
   */
  private View rlTypeCardView;

  private View tvPolicyView;

  private View btContinueView;

  private View tvProvinceView;

  private View tvStoreView;

  private View viewMethodPaymentView;

  private View ivContactView;

  /**
   * Must run after the layout holding every id below has been inflated into source. Lookups run in
   * order, and the first id that is absent or of another view type throws, which leaves the
   * fragment partly bound.
   */
  public RechargeBankFragment_ViewBinding(final RechargeBankFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field assignment and a listener.
    View view;
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhoneNumber, "field 'tvMsgPhone'", TextView.class);
    target.tvTypeCard = Utils.findRequiredViewAsType(source, R.id.tvTypeCard, "field 'tvTypeCard'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tvMethod, "field 'tvMethod'", TextView.class);
    target.tvMsgMethod = Utils.findRequiredViewAsType(source, R.id.tvMsgMethod, "field 'tvMsgMethod'", TextView.class);
    target.rlDebt = Utils.findRequiredViewAsType(source, R.id.rlDebt, "field 'rlDebt'", RelativeLayout.class);
    target.rlMoneyPayment = Utils.findRequiredViewAsType(source, R.id.rlMoneyPayment, "field 'rlMoneyPayment'", RelativeLayout.class);
    // Clickable views are fetched once with findRequiredView and then cast, so the same instance
    // gets both the field assignment and the listener; the description string names both uses so a
    // failure message points at either.
    view = Utils.findRequiredView(source, R.id.rlTypeCard, "field 'rlTypeCard' and method 'clickChooseCard'");
    target.rlTypeCard = Utils.castView(view, R.id.rlTypeCard, "field 'rlTypeCard'", RelativeLayout.class);
    rlTypeCardView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap does not call clickChooseCard twice; the tapped view is
    // passed through as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseCard(p0);
      }
    });
    target.tvMsgMoneyPayment = Utils.findRequiredViewAsType(source, R.id.tvMsgMoneyPayment, "field 'tvMsgMoneyPayment'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.etDebt = Utils.findRequiredViewAsType(source, R.id.etDebt, "field 'etDebt'", EditText.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
    // The policy text is both a field and a click target, wired the same way as rlTypeCard.
    view = Utils.findRequiredView(source, R.id.tvPolicy, "field 'tvPolicy' and method 'clickPolicy'");
    target.tvPolicy = Utils.castView(view, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPolicy();
      }
    });
    target.tvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tvVerifyPhone, "field 'tvVerifyPhone'", TextView.class);
    // clickContinue, like clickPolicy, clickProvince and clickStore, takes no argument, so the
    // tapped view is discarded for these handlers.
    view = Utils.findRequiredView(source, R.id.btContinue, "field 'btContinue' and method 'clickContinue'");
    target.btContinue = Utils.castView(view, R.id.btContinue, "field 'btContinue'", Button.class);
    btContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinue();
      }
    });
    target.tvMsgType = Utils.findRequiredViewAsType(source, R.id.tvMsgType, "field 'tvMsgType'", TextView.class);
    target.rlSaveCard = Utils.findRequiredViewAsType(source, R.id.rlSaveCard, "field 'rlSaveCard'", RelativeLayout.class);
    target.cbSaveCard = Utils.findRequiredViewAsType(source, R.id.cbSaveCard, "field 'cbSaveCard'", CheckBox.class);
    target.tvMsgSaveCard = Utils.findRequiredViewAsType(source, R.id.tvMsgSaveCard, "field 'tvMsgSaveCard'", TextView.class);
    target.tvMsgDebt = Utils.findRequiredViewAsType(source, R.id.tvMsgDebt, "field 'tvMsgDebt'", TextView.class);
    target.tvMsgMinValue = Utils.findRequiredViewAsType(source, R.id.tvMsgMinValue, "field 'tvMsgMinValue'", TextView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rlDiscount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvMsgDiscount = Utils.findRequiredViewAsType(source, R.id.tvMsgDiscount, "field 'tvMsgDiscount'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvMsgAmountPay = Utils.findRequiredViewAsType(source, R.id.tvMsgAmountPay, "field 'tvMsgAmountPay'", TextView.class);
    target.tvAmountPay = Utils.findRequiredViewAsType(source, R.id.tvAmountPay, "field 'tvAmountPay'", TextView.class);
    target.cbBill = Utils.findRequiredViewAsType(source, R.id.cbBill, "field 'cbBill'", CheckBox.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etMst = Utils.findRequiredViewAsType(source, R.id.etMst, "field 'etMst'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'clickProvince'");
    target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStore, "field 'tvStore' and method 'clickStore'");
    target.tvStore = Utils.castView(view, R.id.tvStore, "field 'tvStore'", TextView.class);
    tvStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStore();
      }
    });
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.llInvoice, "field 'llInvoice'", LinearLayout.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", NestedScrollView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rvMoney, "field 'rvMoney'", RecyclerView.class);
    target.rlMethod = Utils.findRequiredViewAsType(source, R.id.rlMethod, "field 'rlMethod'", RelativeLayout.class);
    target.rvCardPaymentChoose = Utils.findRequiredViewAsType(source, R.id.rvCardPaymentChoose, "field 'rvCardPaymentChoose'", RecyclerView.class);
    // Bound only for its click: the fragment gets no field for this view, and the stored reference
    // is what unbind later uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.viewMethodPayment, "method 'clickMethodPay'");
    viewMethodPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMethodPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContact, "method 'clickContact'");
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContact();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeBankFragment target = this.target;
    // A second call finds target already null and throws, so each binding instance can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below are nulled, so the guard above trips on any later call even
    // if a step below throws.
    this.target = null;

    // Nulling every view field stops the fragment from keeping the old view hierarchy reachable
    // through these references; fragment code that reads them afterwards gets null.
    target.tvMsgPhone = null;
    target.tvTypeCard = null;
    target.etPhone = null;
    target.tvMethod = null;
    target.tvMsgMethod = null;
    target.rlDebt = null;
    target.rlMoneyPayment = null;
    target.rlTypeCard = null;
    target.tvMsgMoneyPayment = null;
    target.etMoney = null;
    target.etDebt = null;
    target.cbCheck = null;
    target.tvPolicy = null;
    target.tvVerifyPhone = null;
    target.btContinue = null;
    target.tvMsgType = null;
    target.rlSaveCard = null;
    target.cbSaveCard = null;
    target.tvMsgSaveCard = null;
    target.tvMsgDebt = null;
    target.tvMsgMinValue = null;
    target.rlDiscount = null;
    target.tvMsgDiscount = null;
    target.tvDiscount = null;
    target.tvMsgAmountPay = null;
    target.tvAmountPay = null;
    target.cbBill = null;
    target.etCompanyName = null;
    target.etMst = null;
    target.etAddress = null;
    target.tvProvince = null;
    target.tvStore = null;
    target.llInvoice = null;
    target.nsvRoot = null;
    target.rvMoney = null;
    target.rlMethod = null;
    target.rvCardPaymentChoose = null;

    // Each anonymous listener holds the fragment through the captured target, so removing it from
    // the view breaks that link before the stored view reference is dropped.
    rlTypeCardView.setOnClickListener(null);
    rlTypeCardView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
    btContinueView.setOnClickListener(null);
    btContinueView = null;
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvStoreView.setOnClickListener(null);
    tvStoreView = null;
    viewMethodPaymentView.setOnClickListener(null);
    viewMethodPaymentView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
  }
}
