/*
 * Connects ChooseBankFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and attaches click listeners that call the fragment's
 * handler methods. unbind undoes all of it. The constructor is meant for the UI thread after
 * inflation, which is where onCreateView calls ButterKnife.bind. unbind may run only once.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class ChooseBankFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private ChooseBankFragment target;

  /**
   * Each click view is kept in a field so that unbind can detach its listener.
   */
  private View viewRlAddCard;

  private View viewIvMasterCard;

  private View viewIvJcb;

  private View viewIvAmeriEx;

  private View viewIvVisa;

  private View viewIvQrCode;

  private View viewIvBack;

  @UiThread
  public ChooseBankFragment_ViewBinding(final ChooseBankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type. The quoted text names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvCardAutopay = Utils.findRequiredViewAsType(source, R.id.rvCardAutopay, "field 'rvCardAutopay'", RecyclerView.class);
    target.rvBank = Utils.findRequiredViewAsType(source, R.id.rvBank, "field 'rvBank'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llListCard = Utils.findRequiredViewAsType(source, R.id.llListCard, "field 'llListCard'", LinearLayout.class);
    target.tvMsgQrPay = Utils.findRequiredViewAsType(source, R.id.tvMsgQrPay, "field 'tvMsgQrPay'", TextView.class);
    target.tvMsgCreditCard = Utils.findRequiredViewAsType(source, R.id.tvMsgCreditCard, "field 'tvMsgCreditCard'", TextView.class);
    target.tvMsgDomesticBank = Utils.findRequiredViewAsType(source, R.id.tvMsgDomesticBank, "field 'tvMsgDomesticBank'", TextView.class);
    target.tvMsgSaveCard = Utils.findRequiredViewAsType(source, R.id.tvMsgSaveCard, "field 'tvMsgSaveCard'", TextView.class);
    target.tvTabletOtp = Utils.findRequiredViewAsType(source, R.id.tvTabletOtp, "field 'tvTabletOtp'", TextView.class);
    viewRlAddCard = Utils.findRequiredView(source, R.id.rlAddCard, "method 'clickAddCard'");
    // DebouncingOnClickListener swallows a click that follows right after another, so a double tap
    // cannot post two events or pop twice.
    viewRlAddCard.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickAddCard and clickBack receive the clicked view, while the other handlers take no
        // argument.
        target.clickAddCard(p0);
      }
    });
    viewIvMasterCard = Utils.findRequiredView(source, R.id.ivMasterCard, "method 'clickMasterCard'");
    viewIvMasterCard.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMasterCard();
      }
    });
    viewIvJcb = Utils.findRequiredView(source, R.id.ivJcb, "method 'clickJcb'");
    viewIvJcb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJcb();
      }
    });
    viewIvAmeriEx = Utils.findRequiredView(source, R.id.ivAmeriEx, "method 'cickAmeriEx'");
    viewIvAmeriEx.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cickAmeriEx();
      }
    });
    viewIvVisa = Utils.findRequiredView(source, R.id.ivVisa, "method 'clickVisa'");
    viewIvVisa.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVisa();
      }
    });
    viewIvQrCode = Utils.findRequiredView(source, R.id.ivQrCode, "method 'clickQrCode'");
    viewIvQrCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrCode();
      }
    });
    viewIvBack = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBankFragment target = this.target;
    // A second unbind fails fast instead of running again against null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields means the fragment no longer holds the destroyed views.
    target.tvTitle = null;
    target.rvCardAutopay = null;
    target.rvBank = null;
    target.toolbar = null;
    target.llListCard = null;
    target.tvMsgQrPay = null;
    target.tvMsgCreditCard = null;
    target.tvMsgDomesticBank = null;
    target.tvMsgSaveCard = null;
    target.tvTabletOtp = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    viewRlAddCard.setOnClickListener(null);
    viewRlAddCard = null;
    viewIvMasterCard.setOnClickListener(null);
    viewIvMasterCard = null;
    viewIvJcb.setOnClickListener(null);
    viewIvJcb = null;
    viewIvAmeriEx.setOnClickListener(null);
    viewIvAmeriEx = null;
    viewIvVisa.setOnClickListener(null);
    viewIvVisa = null;
    viewIvQrCode.setOnClickListener(null);
    viewIvQrCode = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
