/*
 * Binds TransferMoneyFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's fields and attaches click listeners that call the fragment's
 * handlers. Views that carry a listener are also kept in this object so that unbind can detach
 * them. unbind reverses all of this and can run once; a second call throws.
 */
package vms.com.vn.mymobi.fragments.home.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class TransferMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null also marks the binding as already cleared.
   */
  private TransferMoneyFragment target;

  private View btTransferView;

  private View ivBinView;

  private View tvMoreInfoView;

  private View ivContactView;

  private View ivBackView;

  private View ivDrawerMenuView;

  /**
   * The Utils lookups throw if a required id is missing or the view has another type; the
   * description strings name the field or method in that error.
   */
  public TransferMoneyFragment_ViewBinding(final TransferMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rvMoney, "field 'rvMoney'", RecyclerView.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.tvMsgMoney = Utils.findRequiredViewAsType(source, R.id.tvMsgMoney, "field 'tvMsgMoney'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // Clickable views are first looked up untyped, so the same View can be cast into the field and
    // also hold the listener.
    view = Utils.findRequiredView(source, R.id.btTransfer, "field 'btTransfer' and method 'clickTransfer'");
    target.btTransfer = Utils.castView(view, R.id.btTransfer, "field 'btTransfer'", Button.class);
    btTransferView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so that one double tap does
    // not start two transfer requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransfer();
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickHistory'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    ivBinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistory();
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMoreInfo, "field 'tvMoreInfo' and method 'clickMoreInfo'");
    target.tvMoreInfo = Utils.castView(view, R.id.tvMoreInfo, "field 'tvMoreInfo'", TextView.class);
    tvMoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreInfo();
      }
    });
    target.tvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tvVerifyPhone, "field 'tvVerifyPhone'", TextView.class);
    target.ivFooter = Utils.findRequiredViewAsType(source, R.id.ivFooter, "field 'ivFooter'", ImageView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    // The contact icon has no field, only a click handler, so it is kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.ivContact, "method 'clickContact'");
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDrawerMenu, "method 'clickForward'");
    ivDrawerMenuView = view;
    // Drawer-menu taps go to clickForward, which pops the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForward();
      }
    });
  }

  @Override
  public void unbind() {
    TransferMoneyFragment target = this.target;
    // Guards against a second unbind, which would otherwise find the listener views already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views after unbinding.
    target.toolbar = null;
    target.tvTitle = null;
    target.rvMoney = null;
    target.tvMsgPhone = null;
    target.tvMsgMoney = null;
    target.etPhone = null;
    target.btTransfer = null;
    target.etMoney = null;
    target.tvFee = null;
    target.ivBin = null;
    target.tvUnit = null;
    target.tvMoreInfo = null;
    target.tvVerifyPhone = null;
    target.ivFooter = null;
    target.etMessage = null;
    target.tvBalance = null;

    // Removes each listener before dropping the view, so the views no longer call into the
    // fragment.
    btTransferView.setOnClickListener(null);
    btTransferView = null;
    ivBinView.setOnClickListener(null);
    ivBinView = null;
    tvMoreInfoView.setOnClickListener(null);
    tvMoreInfoView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDrawerMenuView.setOnClickListener(null);
    ivDrawerMenuView = null;
  }
}
