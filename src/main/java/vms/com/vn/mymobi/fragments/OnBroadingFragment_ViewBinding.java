/*
 * Connects an OnBroadingFragment to its inflated layout. The constructor finds the intro pager,
 * its page indicator and the root constraint layout by id and stores them in the fragment, and
 * unbind clears those references again. Each lookup fails at once if the view is missing or is of
 * another type.
 */
package vms.com.vn.mymobi.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;

public class OnBroadingFragment_ViewBinding implements Unbinder {
  private OnBroadingFragment target;

  public OnBroadingFragment_ViewBinding(OnBroadingFragment target, View source) {
    this.target = target;

    target.viewPagerIntro = Utils.findRequiredViewAsType(source, R.id.viewPagerIntro, "field 'viewPagerIntro'", ViewPager.class);
    target.indicatorViewIntroText = Utils.findRequiredViewAsType(source, R.id.indicatorViewIntroText, "field 'indicatorViewIntroText'", IndicatorView.class);
    target.layoutOnBroadingConstraint = Utils.findRequiredViewAsType(source, R.id.layoutOnBroadingConstraint, "field 'layoutOnBroadingConstraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OnBroadingFragment target = this.target;
    // A second unbind call finds target already null and throws, so the fragment's views are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIntro = null;
    target.indicatorViewIntroText = null;
    target.layoutOnBroadingConstraint = null;
  }
}
