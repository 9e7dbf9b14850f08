/*
 * Connects AllDealFragment's three view fields to the inflated layout and routes back-icon taps to
 * onBackClick. unbind undoes these bindings once; a second call throws.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class AllDealFragment_ViewBinding implements Unbinder {
  private AllDealFragment target;

  private View ivBackView;

  @UiThread
  public AllDealFragment_ViewBinding(final AllDealFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks ivBack, and the message names both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a tap that comes while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvDeal = Utils.findRequiredViewAsType(source, R.id.rvDeal, "field 'rvDeal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDealFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvDeal = null;

    // Removing the listener stops the back view from holding a reference to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
