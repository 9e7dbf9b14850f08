/*
 * Connects the not-logged-in home fragment's fields to views in an inflated layout, and wires
 * three clickable views to the fragment's handler methods. The constructor looks up each view by
 * resource id and assigns it to the fragment. It fails at once if a view is missing or has the
 * wrong type. unbind reverses all of this exactly once, so the fragment can only rely on these
 * fields between construction and unbind; after unbind every one is null.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.smarteist.autoimageslider.SliderLayout;
import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;

/**
 * As an Unbinder, this object lets its holder release every binding made here with a single unbind
 * call.
 */
public class HomeNotLoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private HomeNotLoginFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners. ivMenuView, btLoginView
   * and tvViewAllView are the same objects assigned to ivMenu, btLogin and tvViewAll.
   */
  private View ivMenuView;

  private View btLoginView;

  private View tvViewAllView;

  /**
   * source is the root of the inflated layout that every id is searched in. target is captured by
   * the anonymous click listeners below.
   */
  public HomeNotLoginFragment_ViewBinding(final HomeNotLoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is absent or the view is not of the given class. A layout change that drops or
    // retypes a view therefore fails here rather than later with a null field.
    target.ivIconApp = Utils.findRequiredViewAsType(source, R.id.ivIconApp, "field 'ivIconApp'", ImageView.class);
    View view;
    // Views that also carry a handler are fetched untyped first, so the same View can be cast for
    // the field and also stored for listener removal. The description string names both field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'clickMenu'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until the
    // main thread runs the re-enable step it posts, so a fast double tap reaches clickMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    target.rlSlider = Utils.findRequiredViewAsType(source, R.id.rlSlider, "field 'rlSlider'", RelativeLayout.class);
    target.tvMsgGroupPromotion = Utils.findRequiredViewAsType(source, R.id.tvMsgGroupPromotion, "field 'tvMsgGroupPromotion'", TextView.class);
    target.tvMsgGroupUtility = Utils.findRequiredViewAsType(source, R.id.tvMsgGroupUtility, "field 'tvMsgGroupUtility'", TextView.class);
    target.rvUtilities = Utils.findRequiredViewAsType(source, R.id.rvUtilities, "field 'rvUtilities'", RecyclerView.class);
    target.rvGroupPromotion = Utils.findRequiredViewAsType(source, R.id.rvGroupPromotion, "field 'rvGroupPromotion'", RecyclerView.class);
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderLayout.class);
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'clickLogin'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    target.indicatorViewBannerHome = Utils.findRequiredViewAsType(source, R.id.indicatorViewBannerHome, "field 'indicatorViewBannerHome'", IndicatorView.class);
    // The cast class must match the declared type of the fragment's field, here
    // WrapContentViewPager despite the field's rl prefix.
    target.rlSliderBannerHome = Utils.findRequiredViewAsType(source, R.id.rlSliderBannerHome, "field 'rlSliderBannerHome'", WrapContentViewPager.class);
    target.layoutUtilities = Utils.findRequiredViewAsType(source, R.id.layoutUtilities, "field 'layoutUtilities'", RelativeLayout.class);
    target.layoutDeal = Utils.findRequiredViewAsType(source, R.id.layoutDeal, "field 'layoutDeal'", RelativeLayout.class);
    target.layoutCardView = Utils.findRequiredViewAsType(source, R.id.layoutCardView, "field 'layoutCardView'", CardView.class);
    target.scData = Utils.findRequiredViewAsType(source, R.id.scData, "field 'scData'", NestedScrollView.class);
    target.jtbSwitchLanguage = Utils.findRequiredViewAsType(source, R.id.jtbSwitchLanguage, "field 'jtbSwitchLanguage'", JellyToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tvViewAll, "field 'tvViewAll' and method 'onClickViewAll'");
    target.tvViewAll = Utils.castView(view, R.id.tvViewAll, "field 'tvViewAll'", TextView.class);
    tvViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewAll();
      }
    });
    target.ivHeaderNoLogin = Utils.findRequiredViewAsType(source, R.id.ivHeaderNoLogin, "field 'ivHeaderNoLogin'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    HomeNotLoginFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the fragment no longer holds the old view hierarchy, and any code
    // that reads them afterwards gets null.
    target.ivIconApp = null;
    target.ivMenu = null;
    target.rlSlider = null;
    target.tvMsgGroupPromotion = null;
    target.tvMsgGroupUtility = null;
    target.rvUtilities = null;
    target.rvGroupPromotion = null;
    target.imageSlider = null;
    target.btLogin = null;
    target.indicatorViewBannerHome = null;
    target.rlSliderBannerHome = null;
    target.layoutUtilities = null;
    target.layoutDeal = null;
    target.layoutCardView = null;
    target.scData = null;
    target.jtbSwitchLanguage = null;
    target.tvViewAll = null;
    target.ivHeaderNoLogin = null;

    // Each listener captures the fragment, so clearing it stops the view from referencing the
    // fragment. The stored views are used because the matching fragment fields were just set to
    // null.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvViewAllView.setOnClickListener(null);
    tvViewAllView = null;
  }
}
