/*
 * Binds a LoyaltyRegisterFragment to its inflated form layout. The constructor stores every label,
 * radio button, edit field and the card-type view in the fragment's fields, and routes the
 * register button and back icon to clickRegister and clickBack. Each lookup throws if the id is
 * missing or the view has another type, so the layout and the field types must agree. unbind nulls
 * the same fields and detaches both listeners, and may be called only once per binding.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class LoyaltyRegisterFragment_ViewBinding implements Unbinder {
  private LoyaltyRegisterFragment target;

  /**
   * Holds the register button as a plain View so its listener can be cleared after
   * target.btRegister is nulled.
   */
  private View btRegisterClickView;

  /**
   * The fragment keeps no field for the back icon, so it is reachable only through this reference.
   */
  private View ivBackClickView;

  public LoyaltyRegisterFragment_ViewBinding(final LoyaltyRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgName = Utils.findRequiredViewAsType(source, R.id.tvMsgName, "field 'tvMsgName'", TextView.class);
    target.tvMsgBirthday = Utils.findRequiredViewAsType(source, R.id.tvMsgBirthday, "field 'tvMsgBirthday'", TextView.class);
    target.tvMsgCMND = Utils.findRequiredViewAsType(source, R.id.tvMsgCMND, "field 'tvMsgCMND'", TextView.class);
    target.tvMsgGender = Utils.findRequiredViewAsType(source, R.id.tvMsgGender, "field 'tvMsgGender'", TextView.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFeMale = Utils.findRequiredViewAsType(source, R.id.rbFeMale, "field 'rbFeMale'", RadioButton.class);
    target.tvMsgAddress = Utils.findRequiredViewAsType(source, R.id.tvMsgAddress, "field 'tvMsgAddress'", TextView.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.tvMsgAddressWork = Utils.findRequiredViewAsType(source, R.id.tvMsgAddressWork, "field 'tvMsgAddressWork'", TextView.class);
    target.tvMsgPositionWork = Utils.findRequiredViewAsType(source, R.id.tvMsgPositionWork, "field 'tvMsgPositionWork'", TextView.class);
    target.tvMsgEmail = Utils.findRequiredViewAsType(source, R.id.tvMsgEmail, "field 'tvMsgEmail'", TextView.class);
    target.tvMsgHobby = Utils.findRequiredViewAsType(source, R.id.tvMsgHobby, "field 'tvMsgHobby'", TextView.class);
    target.tvMsgCardType = Utils.findRequiredViewAsType(source, R.id.tvMsgCardType, "field 'tvMsgCardType'", TextView.class);
    // One lookup serves both the field and the click handler. The message names both, so a missing
    // id shows what depended on it.
    view = Utils.findRequiredView(source, R.id.btRegister, "field 'btRegister' and method 'clickRegister'");
    target.btRegister = Utils.castView(view, R.id.btRegister, "field 'btRegister'", Button.class);
    btRegisterClickView = view;
    // Debouncing ignores rapid repeat taps, which keeps a quick double tap from normally calling
    // clickRegister twice and sending two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", EditText.class);
    target.etCmnd = Utils.findRequiredViewAsType(source, R.id.etCmnd, "field 'etCmnd'", EditText.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etAddressWork = Utils.findRequiredViewAsType(source, R.id.etAddressWork, "field 'etAddressWork'", EditText.class);
    target.etPositionWork = Utils.findRequiredViewAsType(source, R.id.etPositionWork, "field 'etPositionWork'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etHobby = Utils.findRequiredViewAsType(source, R.id.etHobby, "field 'etHobby'", EditText.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    // Only a listener is attached here. clickBack receives the tapped view but ignores it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyRegisterFragment target = this.target;
    // Stops a second unbind from going on to the click views, which the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the guard above.
    this.target = null;

    target.tvTitle = null;
    target.tvMsgName = null;
    target.tvMsgBirthday = null;
    target.tvMsgCMND = null;
    target.tvMsgGender = null;
    target.rbMale = null;
    target.rbFeMale = null;
    target.tvMsgAddress = null;
    target.tvMsgPhone = null;
    target.tvMsgAddressWork = null;
    target.tvMsgPositionWork = null;
    target.tvMsgEmail = null;
    target.tvMsgHobby = null;
    target.tvMsgCardType = null;
    target.btRegister = null;
    target.etName = null;
    target.etBirthday = null;
    target.etCmnd = null;
    target.rgGender = null;
    target.etAddress = null;
    target.etPhone = null;
    target.etAddressWork = null;
    target.etPositionWork = null;
    target.etEmail = null;
    target.etHobby = null;
    target.tvCardType = null;

    // Removing the listeners drops their hold on the fragment, so the view tree no longer keeps it
    // reachable.
    btRegisterClickView.setOnClickListener(null);
    btRegisterClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
