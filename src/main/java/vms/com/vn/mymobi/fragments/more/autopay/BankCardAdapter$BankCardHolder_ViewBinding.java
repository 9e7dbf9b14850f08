/*
 * Binds the five views of one bank card row to the holder's fields by resource id, and clears them
 * again on unbind. Each lookup throws if the id is missing from the row or the view has another
 * type, and the message names the field. An instance can be unbound only once, because the first
 * call nulls its target.
 */
package vms.com.vn.mymobi.fragments.more.autopay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class BankCardAdapter$BankCardHolder_ViewBinding implements Unbinder {
  private BankCardAdapter.BankCardHolder target;

  public BankCardAdapter$BankCardHolder_ViewBinding(BankCardAdapter.BankCardHolder target,
      View source) {
    this.target = target;

    target.icBank = Utils.findRequiredViewAsType(source, R.id.icon_bank, "field 'icBank'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'tvBankName'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'tvCardNumber'", TextView.class);
    target.imgTick = Utils.findRequiredViewAsType(source, R.id.img_tick, "field 'imgTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    BankCardAdapter.BankCardHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBank = null;
    target.tvBankName = null;
    target.tvDefault = null;
    target.tvCardNumber = null;
    target.imgTick = null;
  }
}
