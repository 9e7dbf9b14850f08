/*
 * Connects ProfileFragment to its layout in one constructor pass. Text, image, list and toolbar
 * views are looked up by id and stored in the fragment's fields. Clickable rows and icons get
 * debouncing listeners that forward to the fragment's click methods. Rows that are both a field
 * and a click target are found once with findRequiredView and then cast, so the same View serves
 * both roles. Each clickable view is also kept in a private field so unbind can detach its
 * listener; unbind may run at most once and clears every bound field and listener.
 */
package vms.com.vn.mymobi.fragments.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here marks the bindings as already
   * cleared.
   */
  private ProfileFragment target;

  /**
   * This and the following View fields hold the click targets in the order they are wired, sixteen
   * in all, each kept solely so unbind can detach its listener.
   */
  private View view7f0a06ce;

  private View view7f0a06c7;

  private View view7f0a0746;

  private View view7f0a0708;

  private View view7f0a06db;

  private View view7f0a06c5;

  private View view7f0a06ec;

  private View view7f0a06d8;

  private View view7f0a06be;

  private View view7f0a0420;

  private View view7f0a06ae;

  private View view7f0a030e;

  private View view7f0a031a;

  private View view7f0a06fe;

  private View view7f0a06a1;

  private View view7f0a069d;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each plain lookup throws if the id is missing or the view is not the requested class, so a
    // layout change breaks binding at construction rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInfoUser = Utils.findRequiredViewAsType(source, R.id.tvInfoUser, "field 'tvInfoUser'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    target.tvMsgUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tvMsgUpdateInfo, "field 'tvMsgUpdateInfo'", TextView.class);
    target.tvMsgAutoPay = Utils.findRequiredViewAsType(source, R.id.tvMsgAutoPay, "field 'tvMsgAutoPay'", TextView.class);
    target.tvMsgBank = Utils.findRequiredViewAsType(source, R.id.tvMsgBank, "field 'tvMsgBank'", TextView.class);
    target.tvGoogle = Utils.findRequiredViewAsType(source, R.id.tvGoogle, "field 'tvGoogle'", TextView.class);
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);
    // The description string names both the field and the method, so a missing rlGoogle view is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.rlGoogle, "field 'rlGoogle' and method 'clickGoogle'");
    // castView checks the type of the view already found rather than searching again. The same
    // instance is stored in the field, kept for unbind and given the listener.
    target.rlGoogle = Utils.castView(view, R.id.rlGoogle, "field 'rlGoogle'", RelativeLayout.class);
    view7f0a06ce = view;
    // The listener captures the final target parameter. DebouncingOnClickListener drops further
    // clicks until its posted reset runs on the main thread, so a rapid double tap reaches
    // clickGoogle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGoogle(v);
      }
    });
    // rlFacebook mirrors rlGoogle: one lookup is shared by the field, the saved reference and the
    // listener, which calls clickFacebook with the clicked view.
    view = Utils.findRequiredView(source, R.id.rlFacebook, "field 'rlFacebook' and method 'clickFacebook'");
    target.rlFacebook = Utils.castView(view, R.id.rlFacebook, "field 'rlFacebook'", RelativeLayout.class);
    view7f0a06c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFacebook(v);
      }
    });
    target.ivGoogle = Utils.findRequiredViewAsType(source, R.id.ivGoogle, "field 'ivGoogle'", ImageView.class);
    target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.ivFacebook, "field 'ivFacebook'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The update-info row is required under both its field and clickUpdateProfile, and the handler
    // receives the clicked view.
    view = Utils.findRequiredView(source, R.id.rlUpdateInfoUser, "field 'rlUpdateInfoUser' and method 'clickUpdateProfile'");
    target.rlUpdateInfoUser = Utils.castView(view, R.id.rlUpdateInfoUser, "field 'rlUpdateInfoUser'", RelativeLayout.class);
    view7f0a0746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpdateProfile(v);
      }
    });
    target.ivMoreUpdateInfo = Utils.findRequiredViewAsType(source, R.id.ivMoreUpdateInfo, "field 'ivMoreUpdateInfo'", ImageView.class);
    target.tvMsgChargeHistory = Utils.findRequiredViewAsType(source, R.id.tvMsgChargeHistory, "field 'tvMsgChargeHistory'", TextView.class);
    target.tvMsgPaymentHistory = Utils.findRequiredViewAsType(source, R.id.tvMsgPaymentHistory, "field 'tvMsgPaymentHistory'", TextView.class);
    target.tvMsgInformationUser = Utils.findRequiredViewAsType(source, R.id.tvMsgInformationUser, "field 'tvMsgInformationUser'", TextView.class);
    target.tvMsgQuota = Utils.findRequiredViewAsType(source, R.id.tvMsgQuota, "field 'tvMsgQuota'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlQuota, "field 'rlQuota' and method 'clickQuota'");
    target.rlQuota = Utils.castView(view, R.id.rlQuota, "field 'rlQuota'", RelativeLayout.class);
    view7f0a0708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickQuota takes no arguments, so the clicked view v is not forwarded; only some
        // handlers, such as clickGoogle and clickBack, receive it.
        target.clickQuota();
      }
    });
    // rlKhdn follows the same sequence as rlGoogle: find, cast, store and attach a listener.
    view = Utils.findRequiredView(source, R.id.rlKhdn, "field 'rlKhdn' and method 'clickKhdn'");
    target.rlKhdn = Utils.castView(view, R.id.rlKhdn, "field 'rlKhdn'", RelativeLayout.class);
    view7f0a06db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickKhdn();
      }
    });
    target.tvKhdn = Utils.findRequiredViewAsType(source, R.id.tvKhdn, "field 'tvKhdn'", TextView.class);
    // clickEsim, like clickQuota and clickKhdn, is invoked without the view.
    view = Utils.findRequiredView(source, R.id.rlEsim, "field 'rlEsim' and method 'clickEsim'");
    target.rlEsim = Utils.castView(view, R.id.rlEsim, "field 'rlEsim'", RelativeLayout.class);
    view7f0a06c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEsim();
      }
    });
    target.tvMsgMultiSim = Utils.findRequiredViewAsType(source, R.id.tvMsgMultiSim, "field 'tvMsgMultiSim'", TextView.class);
    // rlMultiSim is bound the same way; its handler is clickMultiSim, which takes no arguments.
    view = Utils.findRequiredView(source, R.id.rlMultiSim, "field 'rlMultiSim' and method 'clickMultiSim'");
    target.rlMultiSim = Utils.castView(view, R.id.rlMultiSim, "field 'rlMultiSim'", RelativeLayout.class);
    view7f0a06ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMultiSim();
      }
    });
    target.tvDeleteAccount = Utils.findRequiredViewAsType(source, R.id.tvDeleteAccount, "field 'tvDeleteAccount'", TextView.class);
    // The field tvStatus is bound from the id tv_status, so the field name and the layout id
    // differ here.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvInfoNumber = Utils.findRequiredViewAsType(source, R.id.tvInfoNumber, "field 'tvInfoNumber'", TextView.class);
    target.tvPointAccount = Utils.findRequiredViewAsType(source, R.id.tvPointAccount, "field 'tvPointAccount'", TextView.class);
    target.rvListMyService = Utils.findRequiredViewAsType(source, R.id.rvListMyService, "field 'rvListMyService'", RecyclerView.class);
    target.rvListApplication = Utils.findRequiredViewAsType(source, R.id.rvListApplication, "field 'rvListApplication'", RecyclerView.class);
    target.ivProfileAvatar = Utils.findRequiredViewAsType(source, R.id.ivProfileAvatar, "field 'ivProfileAvatar'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.ivProfileHeaderBg = Utils.findRequiredViewAsType(source, R.id.ivProfileHeaderBg, "field 'ivProfileHeaderBg'", ImageView.class);
    // From here on the clickable views have no field in the fragment. Each view is found, stored
    // only in this class and given a listener, so the fragment can react to clicks but cannot
    // reach the view.
    view = Utils.findRequiredView(source, R.id.rlInformationUser, "method 'clickInfo'");
    view7f0a06d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDeleteAccount, "method 'clickDeleteAccount'");
    view7f0a06be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUpdateAvatar, "method 'clickUpdateAvatar'");
    view7f0a0420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpdateAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChargeHistory, "method 'clickChargeHistory'");
    view7f0a06ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChargeHistory();
      }
    });
    // Both ivBack and ivBackProfile are bound; they call separate handlers, clickBack and
    // clickBackProfile, and each receives the clicked view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackProfile, "method 'clickBackProfile'");
    view7f0a031a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackProfile(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPaymentHistory, "method 'clickPaymentHistory'");
    view7f0a06fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPaymentHistory();
      }
    });
    // clickBankInfo and clickAutoPay, the last two wired, both take the clicked view.
    view = Utils.findRequiredView(source, R.id.rlBank, "method 'clickBankInfo'");
    view7f0a06a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBankInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAutoPay, "method 'clickAutoPay'");
    view7f0a069d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAutoPay(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor, including those set through castView, is reset to null
    // so the fragment holds no views after unbind. Fragment code that runs later must tolerate
    // these nulls.
    target.tvTitle = null;
    target.tvInfoUser = null;
    target.civAvatar = null;
    target.tvMsgUpdateInfo = null;
    target.tvMsgAutoPay = null;
    target.tvMsgBank = null;
    target.tvGoogle = null;
    target.tvFacebook = null;
    target.rlGoogle = null;
    target.rlFacebook = null;
    target.ivGoogle = null;
    target.ivFacebook = null;
    target.toolbar = null;
    target.rlUpdateInfoUser = null;
    target.ivMoreUpdateInfo = null;
    target.tvMsgChargeHistory = null;
    target.tvMsgPaymentHistory = null;
    target.tvMsgInformationUser = null;
    target.tvMsgQuota = null;
    target.rlQuota = null;
    target.rlKhdn = null;
    target.tvKhdn = null;
    target.rlEsim = null;
    target.tvMsgMultiSim = null;
    target.rlMultiSim = null;
    target.tvDeleteAccount = null;
    target.tvStatus = null;
    target.tvInfoNumber = null;
    target.tvPointAccount = null;
    target.rvListMyService = null;
    target.rvListApplication = null;
    target.ivProfileAvatar = null;
    target.tvVersion = null;
    target.ivProfileHeaderBg = null;

    // Each of the sixteen click targets loses its listener and then its reference. The listeners
    // capture the fragment, so leaving them attached would keep it reachable from any view that
    // outlives the binding.
    view7f0a06ce.setOnClickListener(null);
    view7f0a06ce = null;
    view7f0a06c7.setOnClickListener(null);
    view7f0a06c7 = null;
    view7f0a0746.setOnClickListener(null);
    view7f0a0746 = null;
    view7f0a0708.setOnClickListener(null);
    view7f0a0708 = null;
    view7f0a06db.setOnClickListener(null);
    view7f0a06db = null;
    view7f0a06c5.setOnClickListener(null);
    view7f0a06c5 = null;
    view7f0a06ec.setOnClickListener(null);
    view7f0a06ec = null;
    view7f0a06d8.setOnClickListener(null);
    view7f0a06d8 = null;
    view7f0a06be.setOnClickListener(null);
    view7f0a06be = null;
    view7f0a0420.setOnClickListener(null);
    view7f0a0420 = null;
    view7f0a06ae.setOnClickListener(null);
    view7f0a06ae = null;
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
    view7f0a031a.setOnClickListener(null);
    view7f0a031a = null;
    view7f0a06fe.setOnClickListener(null);
    view7f0a06fe = null;
    view7f0a06a1.setOnClickListener(null);
    view7f0a06a1 = null;
    view7f0a069d.setOnClickListener(null);
    view7f0a069d = null;
  }
}
