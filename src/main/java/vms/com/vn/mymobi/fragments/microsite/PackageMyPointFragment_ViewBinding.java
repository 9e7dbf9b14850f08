/*
 * Binds PackageMyPointFragment's view pager, back button and title from the inflated layout, and
 * undoes this on unbind. A debouncing click listener on the back button calls onBack. A missing or
 * wrongly typed view fails at once with an exception naming the field.
 */
package vms.com.vn.mymobi.fragments.microsite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class PackageMyPointFragment_ViewBinding implements Unbinder {
  private PackageMyPointFragment target;

  private View ivBackView;

  @UiThread
  public PackageMyPointFragment_ViewBinding(final PackageMyPointFragment target, View source) {
    this.target = target;

    View view;
    target.vpPackage = Utils.findRequiredViewAsType(source, R.id.vpPackage, "field 'vpPackage'", ViewPager.class);
    // ivBack is both a field and the click target, so the found view is cast once and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageMyPointFragment target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPackage = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Detaching the listener removes its hold on the fragment, along with the stored view
    // reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
