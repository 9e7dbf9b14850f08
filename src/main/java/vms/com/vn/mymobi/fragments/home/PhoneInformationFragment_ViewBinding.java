/*
 * Wires the views of an inflated layout into fields of PhoneInformationFragment and routes clicks
 * on seven of those views to its handler methods, then undoes all of it in unbind. The constructor
 * looks up each required view by id, casts it to the field's type, and keeps each clickable view
 * in a private field of its own so that unbind can later detach its listener. Construction must
 * come before unbind, and unbind may run only once: a second call throws. Every click goes through
 * ButterKnife's DebouncingOnClickListener, which filters out rapid repeated clicks before calling
 * the fragment.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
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
import vms.com.vn.mymobi.customview.imageview.CircleImageView;

public class PhoneInformationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; it stays set until unbind, and null means the bindings
   * are already cleared.
   */
  private PhoneInformationFragment target;

  /**
   * This field and the six below hold clicked views only so unbind can remove their listeners; the
   * fragment itself has no field for most of them.
   */
  private View ivUpdateRefreshView;

  private View btDeleteView;

  private View bvDetailsView;

  private View rlFacebookView;

  private View rlGoogleView;

  private View ivBackView;

  private View rlAvatarView;

  /**
   * Each required lookup throws IllegalStateException if the id is absent from source. The quoted
   * description names the field or method in that error message.
   */
  public PhoneInformationFragment_ViewBinding(final PhoneInformationFragment target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.tvInfoUser = Utils.findRequiredViewAsType(source, R.id.tvInfoUser, "field 'tvInfoUser'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    View view;
    // ivUpdateRefresh is both a field and a click target, so it is found once as a plain View,
    // then cast for the field. The same instance also gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivUpdateRefresh, "field 'ivUpdateRefresh' and method 'clickRefresh'");
    target.ivUpdateRefresh = Utils.castView(view, R.id.ivUpdateRefresh, "field 'ivUpdateRefresh'", ImageView.class);
    ivUpdateRefreshView = view;
    // The anonymous listener captures the final target parameter, so the click reaches the
    // fragment even though this.target may later be nulled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);
    target.tvGoogle = Utils.findRequiredViewAsType(source, R.id.tvGoogle, "field 'tvGoogle'", TextView.class);
    target.ivGoogle = Utils.findRequiredViewAsType(source, R.id.ivGoogle, "field 'ivGoogle'", ImageView.class);
    target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.ivFacebook, "field 'ivFacebook'", ImageView.class);
    target.llKHDN = Utils.findRequiredViewAsType(source, R.id.llKHDN, "field 'llKHDN'", LinearLayout.class);
    target.tvLabelInfoKHDN = Utils.findRequiredViewAsType(source, R.id.tvLabelInfoKHDN, "field 'tvLabelInfoKHDN'", TextView.class);
    target.rvItemKHDN = Utils.findRequiredViewAsType(source, R.id.rvItemKHDN, "field 'rvItemKHDN'", RecyclerView.class);
    target.llListPhone = Utils.findRequiredViewAsType(source, R.id.llListPhone, "field 'llListPhone'", LinearLayout.class);
    target.tvLabelInfo = Utils.findRequiredViewAsType(source, R.id.tvLabelInfo, "field 'tvLabelInfo'", TextView.class);
    target.rvListNumber = Utils.findRequiredViewAsType(source, R.id.rvListNumber, "field 'rvListNumber'", RecyclerView.class);
    target.rlSearchDetail = Utils.findRequiredViewAsType(source, R.id.rlSearchDetail, "field 'rlSearchDetail'", RelativeLayout.class);
    target.tvMessageSearch = Utils.findRequiredViewAsType(source, R.id.tvMessageSearch, "field 'tvMessageSearch'", TextView.class);
    // btDelete has no field on the fragment; it is looked up only to attach clickDeleteAccount.
    view = Utils.findRequiredView(source, R.id.btDelete, "method 'clickDeleteAccount'");
    btDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.bvDetails, "method 'clickDetails'");
    bvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFacebook, "method 'clickFacebook'");
    rlFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickFacebook, clickGoogle and clickBack receive the clicked view, while clickRefresh,
        // clickDeleteAccount, clickDetails and clickUpdateAvatar take no argument.
        target.clickFacebook(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGoogle, "method 'clickGoogle'");
    rlGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGoogle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAvatar, "method 'clickUpdateAvatar'");
    rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpdateAvatar();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target is nulled before any clearing starts. A
    // repeated unbind therefore fails at the null check instead of clearing twice.
    PhoneInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to this view hierarchy, so the
    // fragment no longer holds those views after unbind.
    target.tvTitle = null;
    target.rvItem = null;
    target.tvInfoUser = null;
    target.tvNumber = null;
    target.civAvatar = null;
    target.toolbar = null;
    target.ivVip = null;
    target.tvUpdate = null;
    target.ivUpdateRefresh = null;
    target.tvStatus = null;
    target.tvFacebook = null;
    target.tvGoogle = null;
    target.ivGoogle = null;
    target.ivFacebook = null;
    target.llKHDN = null;
    target.tvLabelInfoKHDN = null;
    target.rvItemKHDN = null;
    target.llListPhone = null;
    target.tvLabelInfo = null;
    target.rvListNumber = null;
    target.rlSearchDetail = null;
    target.tvMessageSearch = null;

    // Removing each listener drops the reference that the anonymous listener holds to the
    // fragment. The stored view is then nulled so this binding holds no views either.
    ivUpdateRefreshView.setOnClickListener(null);
    ivUpdateRefreshView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
    bvDetailsView.setOnClickListener(null);
    bvDetailsView = null;
    rlFacebookView.setOnClickListener(null);
    rlFacebookView = null;
    rlGoogleView.setOnClickListener(null);
    rlGoogleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
  }
}
