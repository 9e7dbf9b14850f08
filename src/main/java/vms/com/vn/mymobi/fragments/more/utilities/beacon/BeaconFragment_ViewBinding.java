/*
 * Wires a BeaconFragment to its inflated layout: the constructor looks up each view by id, stores
 * it into the fragment's fields, and attaches click listeners that call the fragment's click
 * methods. Views that carry a listener are also kept in this object's own fields so that unbind
 * can later detach those listeners. unbind is the closing step: it clears every fragment field and
 * every listener, and a second call throws. The constructor must run on a view tree that already
 * holds all these ids, since every lookup is required.
 */
package vms.com.vn.mymobi.fragments.more.utilities.beacon;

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

public class BeaconFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private BeaconFragment target;

  /**
   * Views with a click listener are kept only so unbind can remove that listener; rlProvince,
   * rlDistrict and ivBack have no fragment field, so these fields are the only references this
   * class keeps to them.
   */
  private View rlStoreView;

  private View btContinueView;

  private View ivBinView;

  private View rlRequestView;

  private View rlProvinceView;

  private View rlDistrictView;

  private View ivBackView;

  /**
   * Each required lookup throws, naming its description string, if the id is absent from source or
   * the view is not of the expected type. A layout change that drops or retypes one of these views
   * therefore fails here rather than later as a null field.
   */
  public BeaconFragment_ViewBinding(final BeaconFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llMsgAddress = Utils.findRequiredViewAsType(source, R.id.llMsgAddress, "field 'llMsgAddress'", LinearLayout.class);
    target.tvMsgAddress = Utils.findRequiredViewAsType(source, R.id.tvMsgAddress, "field 'tvMsgAddress'", TextView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llChooseAddress = Utils.findRequiredViewAsType(source, R.id.llChooseAddress, "field 'llChooseAddress'", LinearLayout.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", TextView.class);
    target.llChooseStore = Utils.findRequiredViewAsType(source, R.id.llChooseStore, "field 'llChooseStore'", LinearLayout.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tvStore, "field 'tvStore'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlStore, "field 'rlStore' and method 'clickStore'");
    target.rlStore = Utils.castView(view, R.id.rlStore, "field 'rlStore'", RelativeLayout.class);
    rlStoreView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap runs clickStore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStore();
      }
    });
    target.llCodeRequest = Utils.findRequiredViewAsType(source, R.id.llCodeRequest, "field 'llCodeRequest'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.etCodeRequest = Utils.findRequiredViewAsType(source, R.id.etCodeRequest, "field 'etCodeRequest'", EditText.class);
    // The button's click runs clickGetQueue, not a method named after the button.
    view = Utils.findRequiredView(source, R.id.btContinue, "field 'btContinue' and method 'clickGetQueue'");
    target.btContinue = Utils.castView(view, R.id.btContinue, "field 'btContinue'", Button.class);
    btContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetQueue();
      }
    });
    target.tvMsgNumber = Utils.findRequiredViewAsType(source, R.id.tvMsgNumber, "field 'tvMsgNumber'", TextView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.tvMsgStore = Utils.findRequiredViewAsType(source, R.id.tvMsgStore, "field 'tvMsgStore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickBin'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    ivBinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBin();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRequest, "field 'rlRequest' and method 'clickRequest'");
    target.rlRequest = Utils.castView(view, R.id.rlRequest, "field 'rlRequest'", RelativeLayout.class);
    rlRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRequest();
      }
    });
    target.tvMsgRequest = Utils.findRequiredViewAsType(source, R.id.tvMsgRequest, "field 'tvMsgRequest'", TextView.class);
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tvRequest, "field 'tvRequest'", TextView.class);
    target.tvViewDetail = Utils.findRequiredViewAsType(source, R.id.tvViewDetail, "field 'tvViewDetail'", TextView.class);
    target.tvMsgGetQueue = Utils.findRequiredViewAsType(source, R.id.tvMsgGetQueue, "field 'tvMsgGetQueue'", TextView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadCount, "field 'tvUnreadCount'", TextView.class);
    target.tvNoStore = Utils.findRequiredViewAsType(source, R.id.tvNoStore, "field 'tvNoStore'", TextView.class);
    // rlProvince, rlDistrict and ivBack are bound only for their clicks; no fragment field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.rlProvince, "method 'clickProvince'");
    rlProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDistrict, "method 'clickDistrict'");
    rlDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDistrict();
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
  }

  @Override
  public void unbind() {
    // The target is read and then set to null first, so any later call hits the check and throws
    // instead of clearing twice.
    BeaconFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding the old views once unbind
    // has been called.
    target.tvTitle = null;
    target.llMsgAddress = null;
    target.tvMsgAddress = null;
    target.rvAddress = null;
    target.toolbar = null;
    target.llChooseAddress = null;
    target.tvProvince = null;
    target.tvDistrict = null;
    target.llChooseStore = null;
    target.tvStore = null;
    target.rlStore = null;
    target.llCodeRequest = null;
    target.tvDesc = null;
    target.tvNumber = null;
    target.etCodeRequest = null;
    target.btContinue = null;
    target.tvMsgNumber = null;
    target.ivShadow = null;
    target.tvMsgStore = null;
    target.ivBin = null;
    target.rlRequest = null;
    target.tvMsgRequest = null;
    target.tvRequest = null;
    target.tvViewDetail = null;
    target.tvMsgGetQueue = null;
    target.tvUnreadCount = null;
    target.tvNoStore = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, which captured target.
    rlStoreView.setOnClickListener(null);
    rlStoreView = null;
    btContinueView.setOnClickListener(null);
    btContinueView = null;
    ivBinView.setOnClickListener(null);
    ivBinView = null;
    rlRequestView.setOnClickListener(null);
    rlRequestView = null;
    rlProvinceView.setOnClickListener(null);
    rlProvinceView = null;
    rlDistrictView.setOnClickListener(null);
    rlDistrictView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
