/*
 * Binds GiftFragment's views for ButterKnife: the constructor looks up each required view in the
 * inflated layout, stores it in the fragment's fields and attaches debounced click listeners that
 * call the fragment's handlers. unbind reverses this by clearing the fields and detaching the
 * listeners. Binding must follow inflation, which GiftFragment does in onCreateView.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View layoutVoucher;

  private View layoutGift;

  private View rlGift;

  private View rlCodeVoucher;

  private View ivBack;

  @UiThread
  public GiftFragment_ViewBinding(final GiftFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCodeVoucher = Utils.findRequiredViewAsType(source, R.id.tvCodeVoucher, "field 'tvCodeVoucher'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tvGift, "field 'tvGift'", TextView.class);
    target.rvCTKMHot = Utils.findRequiredViewAsType(source, R.id.rvCTKMHot, "field 'rvCTKMHot'", ViewPager.class);
    target.indicatorKMHot = Utils.findRequiredViewAsType(source, R.id.indicatorKMHot, "field 'indicatorKMHot'", IndicatorView.class);
    target.tvTitleCTKM = Utils.findRequiredViewAsType(source, R.id.tvTitleCTKM, "field 'tvTitleCTKM'", TextView.class);
    target.rvListEvent = Utils.findRequiredViewAsType(source, R.id.rvListEvent, "field 'rvListEvent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layoutVoucher, "method 'clickVoucher'");
    layoutVoucher = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so a double tap posts only one
    // navigation event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVoucher();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutGift, "method 'clickGiftFragment'");
    layoutGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGiftFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGift, "method 'clickGift'");
    rlGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCodeVoucher, "method 'clickCodeVoucher'");
    rlCodeVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCodeVoucher();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment target = this.target;
    // A second unbind throws because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvCodeVoucher = null;
    target.tvGift = null;
    target.rvCTKMHot = null;
    target.indicatorKMHot = null;
    target.tvTitleCTKM = null;
    target.rvListEvent = null;

    // Removing listeners stops the views from keeping references to the fragment after unbinding.
    layoutVoucher.setOnClickListener(null);
    layoutVoucher = null;
    layoutGift.setOnClickListener(null);
    layoutGift = null;
    rlGift.setOnClickListener(null);
    rlGift = null;
    rlCodeVoucher.setOnClickListener(null);
    rlCodeVoucher = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
