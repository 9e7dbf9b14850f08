/*
 * Connects DataTransferFragment to its inflated layout. The constructor finds each required view
 * by id, casts it into the fragment's fields, and gives btTransfer, ivBack, ivClock and ivContact
 * debouncing click listeners that call the fragment's matching methods. The four clickable views
 * are kept so unbind can later detach those listeners after clearing the fragment's view fields.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class DataTransferFragment_ViewBinding implements Unbinder {
  private DataTransferFragment target;

  private View btTransferView;

  private View ivBackView;

  private View ivClockView;

  private View ivContactView;

  /**
   * The description string passed with each lookup names the field or method in the error raised
   * when that view id is missing from the layout.
   */
  public DataTransferFragment_ViewBinding(final DataTransferFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    // btTransfer is looked up once and serves both as the fragment field and as the click source.
    view = Utils.findRequiredView(source, R.id.btTransfer, "field 'btTransfer' and method 'btTransferClick'");
    target.btTransfer = Utils.castView(view, R.id.btTransfer, "field 'btTransfer'", Button.class);
    btTransferView = view;
    // Rapid repeat taps are filtered, so one press starts a single condition check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTransferClick();
      }
    });
    target.tvTransferFee = Utils.findRequiredViewAsType(source, R.id.tvTransferFee, "field 'tvTransferFee'", TextView.class);
    target.tvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tvVerifyPhone, "field 'tvVerifyPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClock, "method 'onClockClick'");
    ivClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContact, "method 'onContactClick'");
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  public void unbind() {
    DataTransferFragment target = this.target;
    // Nulling target makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.rvData = null;
    target.btTransfer = null;
    target.tvTransferFee = null;
    target.tvVerifyPhone = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbinding.
    btTransferView.setOnClickListener(null);
    btTransferView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClockView.setOnClickListener(null);
    ivClockView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
  }
}
