/*
 * Connects eleven clickable views of the date-of-payment bottom sheet to the fragment's click
 * handlers, without storing any view in the fragment itself. The constructor looks up each view as
 * required, keeps it in a private field, and gives it a debouncing listener that passes the tapped
 * view to one target method. unbind later uses those fields to detach every listener. It may run
 * only once per instance.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DateOfPaymentBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect that the bindings were
   * already cleared.
   */
  private DateOfPaymentBottomSheetFragment target;

  /**
   * These view fields exist only so unbind can remove the listeners set here.
   */
  private View ivBackView;

  private View rlTypeCardView;

  private View llReceiveBillView;

  private View btn5View;

  private View btn6View;

  private View btn15View;

  private View btn16View;

  private View btn25View;

  private View btn26View;

  private View ivContactView;

  private View btConfirmView;

  /**
   * target is final because each anonymous listener below captures it.
   */
  public DateOfPaymentBottomSheetFragment_ViewBinding(final DateOfPaymentBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string only labels this binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTypeCard, "method 'clickChooseCard'");
    rlTypeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseCard(p0);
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
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'clickBtn5'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn5(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "method 'clickBtn6'");
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn6(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_15, "method 'clickBtn15'");
    btn15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn15(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_16, "method 'clickBtn16'");
    btn16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn16(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_25, "method 'clickBtn25'");
    btn25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn25(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_26, "method 'clickBtn26'");
    btn26View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn26(p0);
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
    // btConfirm is wired last; the lookup order only decides which missing view is reported first.
    view = Utils.findRequiredView(source, R.id.btConfirm, "method 'clickConfirm'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the other bindings, this one keeps no local copy of target, because no fields of the
    // fragment are cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the fragment; the field is then nulled too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlTypeCardView.setOnClickListener(null);
    rlTypeCardView = null;
    llReceiveBillView.setOnClickListener(null);
    llReceiveBillView = null;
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
    ivContactView.setOnClickListener(null);
    ivContactView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
