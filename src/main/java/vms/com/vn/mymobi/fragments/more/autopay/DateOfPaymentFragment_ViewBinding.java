/*
 * Binds the date-of-payment fragment's views and click handlers in one pass. Views the fragment
 * reads are assigned to its fields, and views that only take taps are kept in private fields here.
 * The six day buttons, the card row and the confirm button are both fields and tap targets. Each
 * clickable view gets a debouncing listener that forwards to a target method. unbind reverses this
 * in two steps: it nulls every fragment field, then detaches and drops each stored click view. It
 * throws if called twice.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DateOfPaymentFragment_ViewBinding implements Unbinder {
  private DateOfPaymentFragment target;

  /**
   * For views that are also fragment fields, these hold the same objects as those fields, so
   * unbind can still reach them after the fragment's fields are nulled.
   */
  private View btn5View;

  private View btn6View;

  private View btn15View;

  private View btn16View;

  private View btn25View;

  private View btn26View;

  private View rlTypeCardView;

  private View btConfirmView;

  private View ivBackView;

  private View llReceiveBillView;

  private View ivContactView;

  /**
   * target is final because the anonymous listeners capture it; source must already hold the
   * inflated layout, because every lookup here is required and throws if the view is absent.
   */
  public DateOfPaymentFragment_ViewBinding(final DateOfPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener share the same object; the string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.btn_5, "field 'btn5' and method 'clickBtn5'");
    // castView throws if the view at btn_5 is not a TextView, so the field type and the layout
    // must agree.
    target.btn5 = Utils.castView(view, R.id.btn_5, "field 'btn5'", TextView.class);
    btn5View = view;
    // Debouncing drops a click that arrives before the main thread re-enables clicks after the
    // previous one, across every such listener, so two day buttons tapped in one frame call only
    // the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn5(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "field 'btn6' and method 'clickBtn6'");
    target.btn6 = Utils.castView(view, R.id.btn_6, "field 'btn6'", TextView.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn6(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_15, "field 'btn15' and method 'clickBtn15'");
    target.btn15 = Utils.castView(view, R.id.btn_15, "field 'btn15'", TextView.class);
    btn15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn15(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_16, "field 'btn16' and method 'clickBtn16'");
    target.btn16 = Utils.castView(view, R.id.btn_16, "field 'btn16'", TextView.class);
    btn16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn16(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_25, "field 'btn25' and method 'clickBtn25'");
    target.btn25 = Utils.castView(view, R.id.btn_25, "field 'btn25'", TextView.class);
    btn25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn25(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_26, "field 'btn26' and method 'clickBtn26'");
    target.btn26 = Utils.castView(view, R.id.btn_26, "field 'btn26'", TextView.class);
    btn26View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn26(p0);
      }
    });
    // These views get fragment fields but no listener from this binding.
    target.imgReceiveBill = Utils.findRequiredViewAsType(source, R.id.img_receive_bill, "field 'imgReceiveBill'", ImageView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvTypeCard = Utils.findRequiredViewAsType(source, R.id.tvTypeCard, "field 'tvTypeCard'", TextView.class);
    // The card type row is cast to RelativeLayout; if the layout changes it to another container
    // type, castView throws here.
    view = Utils.findRequiredView(source, R.id.rlTypeCard, "field 'rlTypeCard' and method 'clickChooseCard'");
    target.rlTypeCard = Utils.castView(view, R.id.rlTypeCard, "field 'rlTypeCard'", RelativeLayout.class);
    rlTypeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseCard(p0);
      }
    });
    // The fragment gets the RecyclerView as a field; its adapter and layout manager are not set
    // here.
    target.rvCardAutopay = Utils.findRequiredViewAsType(source, R.id.rvCardAutopay, "field 'rvCardAutopay'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm(p0);
      }
    });
    target.tvTypePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvTypePhoneNumber, "field 'tvTypePhoneNumber'", TextView.class);
    target.tvMsgType = Utils.findRequiredViewAsType(source, R.id.tvMsgType, "field 'tvMsgType'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.llPayDate = Utils.findRequiredViewAsType(source, R.id.llPayDate, "field 'llPayDate'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMsgChooseDate = Utils.findRequiredViewAsType(source, R.id.tvMsgChooseDate, "field 'tvMsgChooseDate'", TextView.class);
    target.tvMsgChooseCard = Utils.findRequiredViewAsType(source, R.id.tvMsgChooseCard, "field 'tvMsgChooseCard'", TextView.class);
    // ivBack, ll_receive_bill and ivContact get listeners but no fragment field, so only this
    // binding's private fields hold them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_bill, "method 'clickReceiveBill'");
    llReceiveBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReceiveBill(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContact, "method 'clickContact'");
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContact(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is nulled, so the fields below can still be
    // cleared while a second unbind already sees null and throws.
    DateOfPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field this binding set, in the constructor's order, so the fragment keeps
    // no view after unbind; a new binding must set the fields again before they are used.
    target.tvTitle = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn15 = null;
    target.btn16 = null;
    target.btn25 = null;
    target.btn26 = null;
    target.imgReceiveBill = null;
    target.tvPhoneNumber = null;
    target.tvMsgPhone = null;
    target.etPhone = null;
    target.tvTypeCard = null;
    target.rlTypeCard = null;
    target.rvCardAutopay = null;
    target.btConfirm = null;
    target.tvTypePhoneNumber = null;
    target.tvMsgType = null;
    target.tvNote = null;
    target.llPayDate = null;
    target.toolbar = null;
    target.tvMsgChooseDate = null;
    target.tvMsgChooseCard = null;

    // Each stored view loses its listener, which captured the fragment, and then the reference
    // itself is dropped; this also covers the views the fragment never had a field for.
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn15View.setOnClickListener(null);
    btn15View = null;
    btn16View.setOnClickListener(null);
    btn16View = null;
    btn25View.setOnClickListener(null);
    btn25View = null;
    btn26View.setOnClickListener(null);
    btn26View = null;
    rlTypeCardView.setOnClickListener(null);
    rlTypeCardView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llReceiveBillView.setOnClickListener(null);
    llReceiveBillView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
  }
}
