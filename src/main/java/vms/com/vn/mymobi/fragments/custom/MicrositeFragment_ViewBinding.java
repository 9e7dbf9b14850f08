/*
 * Binds the views of a MicrositeFragment layout to the fragment's fields and wires nine clickable
 * views to the fragment's handler methods, then undoes all of it in unbind. The constructor looks
 * up each view by id inside the given source view and throws if a required view is missing or has
 * the wrong type. Each view that gets a listener is also kept in its own field, so unbind can
 * detach that listener later. Two ids, ivDrawerVer4 and ivMenu, both lead to clickMenu. The
 * constructor must run before unbind, and unbind may succeed only once per binding.
 */
package vms.com.vn.mymobi.fragments.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;

public class MicrositeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MicrositeFragment target;

  /**
   * Each of these view fields holds one view that received a click listener, kept only so unbind
   * can remove that listener; this one holds ivReloadMyPoint.
   */
  private View view7f0a03e3;

  /**
   * Holds tvSeeAll, the view wired to clickSeeAll.
   */
  private View view7f0a0b42;

  private View view7f0a04d3;

  private View view7f0a0360;

  private View view7f0a03b1;

  private View view7f0a0b40;

  private View view7f0a04f4;

  /**
   * Holds btLogin, the view wired to clickLogin.
   */
  private View view7f0a00c8;

  private View view7f0a04ee;

  /**
   * Views that only fill a field are found and cast in one call. Views that also take a listener
   * are first fetched as a plain View, then cast for the field, so the same reference gets both
   * the listener and the field.
   */
  public MicrositeFragment_ViewBinding(final MicrositeFragment target, View source) {
    this.target = target;

    View view;
    // Each description string appears in the exception message when the lookup fails, naming the
    // field that needed the view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvMicrosite = Utils.findRequiredViewAsType(source, R.id.rv_microsite, "field 'rvMicrosite'", RecyclerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rlSliderBannerMicrosite = Utils.findRequiredViewAsType(source, R.id.rlSliderBannerMicrosite, "field 'rlSliderBannerMicrosite'", WrapContentViewPager.class);
    target.indicatorViewBanner = Utils.findRequiredViewAsType(source, R.id.indicatorViewBanner, "field 'indicatorViewBanner'", IndicatorView.class);
    target.rlSliderDeal = Utils.findRequiredViewAsType(source, R.id.rlSliderDeal, "field 'rlSliderDeal'", WrapContentViewPager.class);
    target.indicatorViewDeal = Utils.findRequiredViewAsType(source, R.id.indicatorViewDeal, "field 'indicatorViewDeal'", IndicatorView.class);
    target.rlSliderDealList = Utils.findRequiredViewAsType(source, R.id.rlSliderDealList, "field 'rlSliderDealList'", WrapContentViewPager.class);
    target.tabListDeal = Utils.findRequiredViewAsType(source, R.id.tabListDeal, "field 'tabListDeal'", TabLayout.class);
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", RelativeLayout.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.ivBackgroundHeader = Utils.findRequiredViewAsType(source, R.id.ivBackgroundHeader, "field 'ivBackgroundHeader'", ImageView.class);
    target.swipeRefreshMicrosite = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMicrosite, "field 'swipeRefreshMicrosite'", SwipeRefreshLayout.class);
    target.tvMicrositeTrend = Utils.findRequiredViewAsType(source, R.id.tvMicrositeTrend, "field 'tvMicrositeTrend'", TextView.class);
    target.tvDealList = Utils.findRequiredViewAsType(source, R.id.tvDealList, "field 'tvDealList'", TextView.class);
    target.scData = Utils.findRequiredViewAsType(source, R.id.scData, "field 'scData'", NestedScrollView.class);
    target.rlCTKM = Utils.findRequiredViewAsType(source, R.id.rlCTKM, "field 'rlCTKM'", WrapContentViewPager.class);
    target.indicatorCTKM = Utils.findRequiredViewAsType(source, R.id.indicatorCTKM, "field 'indicatorCTKM'", IndicatorView.class);
    target.rlTvCTKM = Utils.findRequiredViewAsType(source, R.id.rlTvCTKM, "field 'rlTvCTKM'", RelativeLayout.class);
    target.tvPointMyPoint = Utils.findRequiredViewAsType(source, R.id.tvPointMyPoint, "field 'tvPointMyPoint'", TextView.class);
    // The description names both the field and the method, so a missing ivReloadMyPoint reports
    // both bindings that depended on it.
    view = Utils.findRequiredView(source, R.id.ivReloadMyPoint, "field 'ivReloadMyPoint' and method 'onReloadMyPoint'");
    target.ivReloadMyPoint = Utils.castView(view, R.id.ivReloadMyPoint, "field 'ivReloadMyPoint'", ImageView.class);
    view7f0a03e3 = view;
    // DebouncingOnClickListener passes a click to doClick, then ignores further clicks until it
    // re-enables itself on the main thread, so a quick double tap runs onReloadMyPoint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadMyPoint();
      }
    });
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.llPoint, "field 'llPoint'", LinearLayout.class);
    target.tvCTKM = Utils.findRequiredViewAsType(source, R.id.tvCTKM, "field 'tvCTKM'", TextView.class);
    // tvSeeAll is needed both as a field and as the trigger for clickSeeAll, so it follows the
    // same fetch, cast and listen pattern as ivReloadMyPoint.
    view = Utils.findRequiredView(source, R.id.tvSeeAll, "field 'tvSeeAll' and method 'clickSeeAll'");
    target.tvSeeAll = Utils.castView(view, R.id.tvSeeAll, "field 'tvSeeAll'", TextView.class);
    view7f0a0b42 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeAll();
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.rlMypointCard = Utils.findRequiredViewAsType(source, R.id.rlMypointCard, "field 'rlMypointCard'", RelativeLayout.class);
    target.ivHeaderNoLogin = Utils.findRequiredViewAsType(source, R.id.ivHeaderNoLogin, "field 'ivHeaderNoLogin'", AppCompatImageView.class);
    // llDealPackage has no field in the fragment; it is looked up only to attach openDealPackage,
    // and the view field below is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.llDealPackage, "method 'openDealPackage'");
    view7f0a04d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDealPackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDrawerVer4, "method 'clickMenu'");
    view7f0a0360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    // This is a second entry point to clickMenu, so tapping either ivDrawerVer4 or ivMenu runs the
    // same fragment method.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'clickMenu'");
    view7f0a03b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchDeal, "method 'clickSearch'");
    view7f0a0b40 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.llIntroduceMyPoint, "method 'opentIntroduce'");
    view7f0a04f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.opentIntroduce();
      }
    });
    // btLogin is bound only for its click, and clickLogin runs whatever the fragment's current
    // login state is.
    view = Utils.findRequiredView(source, R.id.btLogin, "method 'clickLogin'");
    view7f0a00c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHistory, "method 'clickHistory'");
    view7f0a04ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistory();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the fragment's view fields and removes every listener, so neither the fragment nor
    // this binding keeps holding views after the layout is gone.
    MicrositeFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the rest of the work, so the guard above still trips on a
    // repeat call even if a later step throws.
    this.target = null;

    target.tvTitle = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.toolbar = null;
    target.rvMicrosite = null;
    target.rvCategory = null;
    target.rlSliderBannerMicrosite = null;
    target.indicatorViewBanner = null;
    target.rlSliderDeal = null;
    target.indicatorViewDeal = null;
    target.rlSliderDealList = null;
    target.tabListDeal = null;
    target.main_content = null;
    target.rlHeader = null;
    target.ivBackgroundHeader = null;
    target.swipeRefreshMicrosite = null;
    target.tvMicrositeTrend = null;
    target.tvDealList = null;
    target.scData = null;
    target.rlCTKM = null;
    target.indicatorCTKM = null;
    target.rlTvCTKM = null;
    target.tvPointMyPoint = null;
    target.ivReloadMyPoint = null;
    target.llPoint = null;
    target.tvCTKM = null;
    target.tvSeeAll = null;
    target.ivArrow = null;
    target.rlMypointCard = null;
    target.ivHeaderNoLogin = null;

    // Removing the listeners matters because each anonymous listener captures target; if they
    // stayed, the old views would keep the fragment reachable.
    view7f0a03e3.setOnClickListener(null);
    view7f0a03e3 = null;
    view7f0a0b42.setOnClickListener(null);
    view7f0a0b42 = null;
    view7f0a04d3.setOnClickListener(null);
    view7f0a04d3 = null;
    view7f0a0360.setOnClickListener(null);
    view7f0a0360 = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;
    view7f0a0b40.setOnClickListener(null);
    view7f0a0b40 = null;
    view7f0a04f4.setOnClickListener(null);
    view7f0a04f4 = null;
    view7f0a00c8.setOnClickListener(null);
    view7f0a00c8 = null;
    view7f0a04ee.setOnClickListener(null);
    view7f0a04ee = null;
  }
}
