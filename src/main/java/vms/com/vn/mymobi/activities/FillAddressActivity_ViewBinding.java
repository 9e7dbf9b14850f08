/*
 * Binds FillAddressActivity's views and click handlers from a root view and releases them again.
 * The constructor looks up each required view by id, writes it into the activity's field and keeps
 * a private reference to each clickable view. Each click listener forwards the tapped view to one
 * of the activity's click methods. unbind() reverses all of this: it nulls the activity's fields,
 * detaches every stored listener and drops the references, so it must come after the constructor
 * and run only once.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class FillAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value here means the bindings are already cleared.
   */
  private FillAddressActivity target;

  /**
   * The five View fields keep the clickable views so that unbind() can detach their listeners,
   * even for ivBack, which has no matching field on the activity.
   */
  private View tvProvinceView;

  private View tvDistrictView;

  private View tvWardView;

  private View btConfirmView;

  private View ivBackView;

  public FillAddressActivity_ViewBinding(FillAddressActivity target) {
    // Uses the window's decor view as the root, so every id must be present somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public FillAddressActivity_ViewBinding(final FillAddressActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed it; castView also throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'clickProvince'");
    target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    // The debouncing listener drops rapid repeat taps before calling clickProvince; the district,
    // ward, confirm and back listeners below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProvince(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDistrict, "field 'tvDistrict' and method 'clickDistrict'");
    target.tvDistrict = Utils.castView(view, R.id.tvDistrict, "field 'tvDistrict'", TextView.class);
    tvDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDistrict(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWard, "field 'tvWard' and method 'clickWard'");
    target.tvWard = Utils.castView(view, R.id.tvWard, "field 'tvWard'", TextView.class);
    tvWardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'clickConfirm'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm(p0);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // ivBack only gets a listener to clickBack; no field on the activity is assigned.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillAddressActivity target = this.target;
    // A second call fails here instead of calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvProvince = null;
    target.tvDistrict = null;
    target.tvWard = null;
    target.btConfirm = null;
    target.etDetail = null;
    target.toolbar = null;

    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvDistrictView.setOnClickListener(null);
    tvDistrictView = null;
    tvWardView.setOnClickListener(null);
    tvWardView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
