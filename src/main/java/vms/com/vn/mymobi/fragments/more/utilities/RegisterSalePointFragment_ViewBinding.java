/*
 * Wires the fragment to its inflated layout. The constructor finds each required view in `source`,
 * stores it in the matching fragment field, and attaches debouncing click listeners that forward
 * to the fragment's click methods. The clickable views are kept in fields so `unbind` can detach
 * their listeners. `unbind` nulls all of these and may run only once.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class RegisterSalePointFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which marks the bindings as cleared.
   */
  private RegisterSalePointFragment target;

  /**
   * Kept only so `unbind` can remove this view's click listener.
   */
  private View view2131362000;

  private View view2131363589;

  private View view2131363522;

  private View view2131363663;

  private View view2131362574;

  public RegisterSalePointFragment_ViewBinding(final RegisterSalePointFragment target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is absent from the layout or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tvMsgPhone, "field 'tvMsgPhone'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvMsgProvince = Utils.findRequiredViewAsType(source, R.id.tvMsgProvince, "field 'tvMsgProvince'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.tvMsgDistrict = Utils.findRequiredViewAsType(source, R.id.tvMsgDistrict, "field 'tvMsgDistrict'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", TextView.class);
    target.tvMsgWard = Utils.findRequiredViewAsType(source, R.id.tvMsgWard, "field 'tvMsgWard'", TextView.class);
    target.tvWard = Utils.findRequiredViewAsType(source, R.id.tvWard, "field 'tvWard'", TextView.class);
    // The register button is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btRegister, "field 'btRegister' and method 'clickRegister'");
    target.btRegister = Utils.castView(view, R.id.btRegister, "field 'btRegister'", Button.class);
    view2131362000 = view;
    // `DebouncingOnClickListener` drops rapid repeat clicks, which limits duplicate register
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlProvince, "method 'clickProvince'");
    view2131363589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDistrict, "method 'clickDistrict'");
    view2131363522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDistrict();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWard, "method 'clickWard'");
    view2131363663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWard();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131362574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSalePointFragment target = this.target;
    // A second `unbind` fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvMsgPhone = null;
    target.tvPhone = null;
    target.tvMsgProvince = null;
    target.tvProvince = null;
    target.tvMsgDistrict = null;
    target.tvDistrict = null;
    target.tvMsgWard = null;
    target.tvWard = null;
    target.btRegister = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment.
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
    view2131363589.setOnClickListener(null);
    view2131363589 = null;
    view2131363522.setOnClickListener(null);
    view2131363522 = null;
    view2131363663.setOnClickListener(null);
    view2131363663 = null;
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
