/*
 * Connects MobifiberFragment to its inflated layout. The constructor looks up each required view
 * by id, assigns it to the matching fragment field, and hooks four views to the fragment's click
 * methods through DebouncingOnClickListener. The four clickable views are kept in fields so that
 * unbind can remove their listeners. unbind clears the target, every view field and every
 * listener, and a second call throws IllegalStateException.
 */
package vms.com.vn.mymobi.fragments.more.mobifiber;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MobifiberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings are still live.
   */
  private MobifiberFragment target;

  private View tvMsgBlockUnblockView;

  private View ivBackView;

  private View ivRestartView;

  private View ivChangePasswordView;

  @UiThread
  public MobifiberFragment_ViewBinding(final MobifiberFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout or the
    // view has another type.
    target.tvLableCustCode = Utils.findRequiredViewAsType(source, R.id.tvLableCustCode, "field 'tvLableCustCode'", TextView.class);
    target.tvValueCustCode = Utils.findRequiredViewAsType(source, R.id.tvValueCustCode, "field 'tvValueCustCode'", TextView.class);
    target.tvNumberContract = Utils.findRequiredViewAsType(source, R.id.tvNumberContract, "field 'tvNumberContract'", TextView.class);
    target.tvValueNumberContract = Utils.findRequiredViewAsType(source, R.id.tvValueNumberContract, "field 'tvValueNumberContract'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvValueAddess = Utils.findRequiredViewAsType(source, R.id.tvValueAddess, "field 'tvValueAddess'", TextView.class);
    target.tvLabelStartDate = Utils.findRequiredViewAsType(source, R.id.tvLabelStartDate, "field 'tvLabelStartDate'", TextView.class);
    target.tvValueStartDate = Utils.findRequiredViewAsType(source, R.id.tvValueStartDate, "field 'tvValueStartDate'", TextView.class);
    target.tvLabelEndDate = Utils.findRequiredViewAsType(source, R.id.tvLabelEndDate, "field 'tvLabelEndDate'", TextView.class);
    target.tvValueEndDate = Utils.findRequiredViewAsType(source, R.id.tvValueEndDate, "field 'tvValueEndDate'", TextView.class);
    target.tvLabelStatus = Utils.findRequiredViewAsType(source, R.id.tvLabelStatus, "field 'tvLabelStatus'", TextView.class);
    target.tvValueStatus = Utils.findRequiredViewAsType(source, R.id.tvValueStatus, "field 'tvValueStatus'", TextView.class);
    target.tvInfoDevice = Utils.findRequiredViewAsType(source, R.id.tvInfoDevice, "field 'tvInfoDevice'", TextView.class);
    target.ivValueNumberSub = Utils.findRequiredViewAsType(source, R.id.ivValueNumberSub, "field 'ivValueNumberSub'", TextView.class);
    target.tvValueIP = Utils.findRequiredViewAsType(source, R.id.tvValueIP, "field 'tvValueIP'", TextView.class);
    target.rvListSubDevice = Utils.findRequiredViewAsType(source, R.id.rvListSubDevice, "field 'rvListSubDevice'", RecyclerView.class);
    // tvMsgBlockUnblock is both a field and a click target, so it is looked up once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tvMsgBlockUnblock, "field 'tvMsgBlockUnblock' and method 'clickSwapListBlockUnblock'");
    target.tvMsgBlockUnblock = Utils.castView(view, R.id.tvMsgBlockUnblock, "field 'tvMsgBlockUnblock'", TextView.class);
    tvMsgBlockUnblockView = view;
    // Debounced, so a rapid second tap does not run clickSwapListBlockUnblock twice and flip
    // swapBlock straight back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwapListBlockUnblock();
      }
    });
    target.tvLabelBlockUnblock = Utils.findRequiredViewAsType(source, R.id.tvLabelBlockUnblock, "field 'tvLabelBlockUnblock'", TextView.class);
    // ivBack, ivRestart and ivChangePassword are bound only for clicks and have no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRestart, "method 'clickRestart'");
    ivRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRestart();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChangePassword, "method 'clickChangePassword'");
    ivChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobifiberFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment must not touch these view fields, because they are null.
    target.tvLableCustCode = null;
    target.tvValueCustCode = null;
    target.tvNumberContract = null;
    target.tvValueNumberContract = null;
    target.tvAddress = null;
    target.tvValueAddess = null;
    target.tvLabelStartDate = null;
    target.tvValueStartDate = null;
    target.tvLabelEndDate = null;
    target.tvValueEndDate = null;
    target.tvLabelStatus = null;
    target.tvValueStatus = null;
    target.tvInfoDevice = null;
    target.ivValueNumberSub = null;
    target.tvValueIP = null;
    target.rvListSubDevice = null;
    target.tvMsgBlockUnblock = null;
    target.tvLabelBlockUnblock = null;

    // Listeners are removed so the views no longer call back into the fragment.
    tvMsgBlockUnblockView.setOnClickListener(null);
    tvMsgBlockUnblockView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRestartView.setOnClickListener(null);
    ivRestartView = null;
    ivChangePasswordView.setOnClickListener(null);
    ivChangePasswordView = null;
  }
}
