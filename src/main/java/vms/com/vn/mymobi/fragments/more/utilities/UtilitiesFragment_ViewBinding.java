/*
 * Connects UtilitiesFragment to its inflated layout. The constructor looks up each view by id,
 * fills the fragment's fields and attaches click listeners that call the fragment's handlers, and
 * unbind later undoes all of this. Every lookup uses the required variant, so a layout missing any
 * of these ids fails at bind time with an error that names the field or method. Each clickable
 * view is kept in its own field so that unbind can detach its listener, and a second unbind call
 * is refused.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class UtilitiesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null once unbind runs, and that is how a repeat call is
   * detected.
   */
  private UtilitiesFragment target;

  /**
   * Clickable views are kept only so their listeners can be removed in unbind.
   */
  private View rlSpamCallerView;

  private View rlGivePackageView;

  private View rlSalePointPackageView;

  private View rlSwitchSimView;

  private View rlQrCodeView;

  private View rlHoaMangView;

  private View rlElecTransStoreView;

  private View rlSwitchNetworkView;

  private View rlBuySimView;

  private View ivBackView;

  /**
   * Created by ButterKnife.bind(this, view) in the fragment's onCreateView, with the inflated root
   * as source.
   */
  public UtilitiesFragment_ViewBinding(final UtilitiesFragment target, View source) {
    this.target = target;

    View view;
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tvQrCode, "field 'tvQrCode'", TextView.class);
    target.tvSwitchNetwork = Utils.findRequiredViewAsType(source, R.id.tvSwitchNetwork, "field 'tvSwitchNetwork'", TextView.class);
    target.tvBuySim = Utils.findRequiredViewAsType(source, R.id.tvBuySim, "field 'tvBuySim'", TextView.class);
    target.tvSpamCaller = Utils.findRequiredViewAsType(source, R.id.tvSpamCaller, "field 'tvSpamCaller'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A view that is both a field and a click target is looked up once, cast to RelativeLayout for
    // the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.rlSpamCaller, "field 'rlSpamCaller' and method 'clickSpamCaller'");
    target.rlSpamCaller = Utils.castView(view, R.id.rlSpamCaller, "field 'rlSpamCaller'", RelativeLayout.class);
    rlSpamCallerView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpamCaller();
      }
    });
    target.tvGivePackage = Utils.findRequiredViewAsType(source, R.id.tvGivePackage, "field 'tvGivePackage'", TextView.class);
    target.tvSalePointPackage = Utils.findRequiredViewAsType(source, R.id.tvSalePointPackage, "field 'tvSalePointPackage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlGivePackage, "field 'rlGivePackage' and method 'clickGivePackage'");
    target.rlGivePackage = Utils.castView(view, R.id.rlGivePackage, "field 'rlGivePackage'", RelativeLayout.class);
    rlGivePackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGivePackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSalePointPackage, "field 'rlSalePointPackage' and method 'clickSell'");
    target.rlSalePointPackage = Utils.castView(view, R.id.rlSalePointPackage, "field 'rlSalePointPackage'", RelativeLayout.class);
    rlSalePointPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSell();
      }
    });
    target.tvElecTransStore = Utils.findRequiredViewAsType(source, R.id.tvElecTransStore, "field 'tvElecTransStore'", TextView.class);
    target.tvSwitchSim = Utils.findRequiredViewAsType(source, R.id.tvSwitchSim, "field 'tvSwitchSim'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSwitchSim, "field 'rlSwitchSim' and method 'clickSwitchSim'");
    target.rlSwitchSim = Utils.castView(view, R.id.rlSwitchSim, "field 'rlSwitchSim'", RelativeLayout.class);
    rlSwitchSimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchSim();
      }
    });
    // Rows that have only a click handler and no field are found with findRequiredView and are
    // never cast.
    view = Utils.findRequiredView(source, R.id.rlQrCode, "method 'clickQrCode'");
    rlQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrCode();
      }
    });
    // rl_hoamang is bound even when onCreateView hides it; a view set to GONE gets no clicks.
    view = Utils.findRequiredView(source, R.id.rl_hoamang, "method 'clickHoaMang'");
    rlHoaMangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHoaMang();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlElecTransStore, "method 'clickElecTransStore'");
    rlElecTransStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickElecTransStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSwitchNetwork, "method 'clickSwitchNetwork'");
    rlSwitchNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchNetwork();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBuySim, "method 'clickBuySim'");
    rlBuySimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBuySim();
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
    // The target is cleared before anything else, so a second call fails the null check and
    // throws.
    UtilitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null releases the fragment's references to the old view tree.
    target.tvQrCode = null;
    target.tvSwitchNetwork = null;
    target.tvBuySim = null;
    target.tvSpamCaller = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rlSpamCaller = null;
    target.tvGivePackage = null;
    target.tvSalePointPackage = null;
    target.rlGivePackage = null;
    target.rlSalePointPackage = null;
    target.tvElecTransStore = null;
    target.tvSwitchSim = null;
    target.rlSwitchSim = null;

    // Removing each listener means the views no longer hold the anonymous classes, which reference
    // the fragment.
    rlSpamCallerView.setOnClickListener(null);
    rlSpamCallerView = null;
    rlGivePackageView.setOnClickListener(null);
    rlGivePackageView = null;
    rlSalePointPackageView.setOnClickListener(null);
    rlSalePointPackageView = null;
    rlSwitchSimView.setOnClickListener(null);
    rlSwitchSimView = null;
    rlQrCodeView.setOnClickListener(null);
    rlQrCodeView = null;
    rlHoaMangView.setOnClickListener(null);
    rlHoaMangView = null;
    rlElecTransStoreView.setOnClickListener(null);
    rlElecTransStoreView = null;
    rlSwitchNetworkView.setOnClickListener(null);
    rlSwitchNetworkView = null;
    rlBuySimView.setOnClickListener(null);
    rlBuySimView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
