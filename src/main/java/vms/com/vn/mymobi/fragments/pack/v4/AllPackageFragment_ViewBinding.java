/*
 * Connects the fragment's annotated view fields to the views of its inflated layout and routes
 * taps on the back image to onBackTap. ButterKnife.bind in the fragment creates this object from
 * the inflated root, and unbind reverses every assignment.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vms.com.vn.mymobi.R;

public class AllPackageFragment_ViewBinding implements Unbinder {
  private AllPackageFragment target;

  private View ivBackView;

  public AllPackageFragment_ViewBinding(final AllPackageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, so a missing view fails at bind time
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackTap'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // keeps a quick double tap from popping twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTap();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.vpPackage = Utils.findRequiredViewAsType(source, R.id.vpPackage, "field 'vpPackage'", ViewPager.class);
    target.tabNamePackage = Utils.findRequiredViewAsType(source, R.id.tabNamePackage, "field 'tabNamePackage'", TabLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    AllPackageFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.vpPackage = null;
    target.tabNamePackage = null;
    target.llNoData = null;
    target.etSearch = null;
    target.tvMsgNoData = null;

    // The back view is kept in its own field because target.ivBack is already null at this point,
    // and its click listener still has to be removed.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
