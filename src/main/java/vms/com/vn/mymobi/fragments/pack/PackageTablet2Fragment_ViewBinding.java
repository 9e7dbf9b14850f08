/*
 * Binds the views and click handlers of a PackageTablet2Fragment's layout to that fragment, and
 * releases them again through ButterKnife's Unbinder contract. The constructor looks up each
 * required view by id in the given root view, checks its type and assigns it to a field on the
 * fragment. It also attaches debounced click listeners that forward to the fragment's click
 * methods. Each clickable view is kept in a field here so that unbind can later detach its
 * listener. unbind then nulls every bound fragment field and clears those listeners, and it may be
 * called at most once per instance.
 */
package vms.com.vn.mymobi.fragments.pack;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smarteist.autoimageslider.SliderPackLayout;
import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalRangeSeekbar;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;

/**
 * Holds the fragment for the whole time the bindings are live; unbind uses its nullness to tell
 * whether the bindings were already cleared.
 */
public class PackageTablet2Fragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared at the start of unbind, so a non-null value means the
   * bindings are still active.
   */
  private PackageTablet2Fragment target;

  /**
   * Each of these click-view fields keeps the exact View the listener was set on, independent of
   * the fragment's own field, so unbind can still reach it after nulling target's references.
   */
  private View btCreatePackageClickView;

  private View tvDayClickView;

  private View tvMonthClickView;

  private View tvMsgSeeMoreClickView;

  private View btRegisterClickView;

  private View ivHidePackageDynamicClickView;

  private View ivSearchCloseClickView;

  /**
   * ivMenu is bound only for its click; the fragment has no field for it, so this reference is the
   * sole handle unbind has for removing its listener.
   */
  private View ivMenuClickView;

  /**
   * source must be the inflated root that contains every id used below; the first missing id or
   * wrong view type makes ButterKnife throw, leaving fields assigned before it already set on
   * target.
   */
  public PackageTablet2Fragment_ViewBinding(final PackageTablet2Fragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same found
    // instance is cast, stored and wired without a second lookup.
    View view;
    // findRequiredViewAsType searches source for the id and casts the result to the given class;
    // the quoted description only feeds the error message ButterKnife builds when the view is
    // absent or of another type.
    target.rangeSeekbar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar, "field 'rangeSeekbar'", CrystalRangeSeekbar.class);
    target.rvPackagePersonal = Utils.findRequiredViewAsType(source, R.id.rvPackagePersonal, "field 'rvPackagePersonal'", RecyclerView.class);
    target.rvPackageCombo = Utils.findRequiredViewAsType(source, R.id.rvPackageCombo, "field 'rvPackageCombo'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderPackLayout.class);
    target.rlSlider = Utils.findRequiredViewAsType(source, R.id.rlSlider, "field 'rlSlider'", RelativeLayout.class);
    target.tvMsgPackageCreate = Utils.findRequiredViewAsType(source, R.id.tvMsgPackageCreate, "field 'tvMsgPackageCreate'", TextView.class);
    target.tvMsgMobiCall = Utils.findRequiredViewAsType(source, R.id.tvMsgMobiCall, "field 'tvMsgMobiCall'", TextView.class);
    target.tvMsgOtherCall = Utils.findRequiredViewAsType(source, R.id.tvMsgOtherCall, "field 'tvMsgOtherCall'", TextView.class);
    target.tvMsgData = Utils.findRequiredViewAsType(source, R.id.tvMsgData, "field 'tvMsgData'", TextView.class);
    target.tvMobiCall = Utils.findRequiredViewAsType(source, R.id.tvMobiCall, "field 'tvMobiCall'", TextView.class);
    target.tvOtherCall = Utils.findRequiredViewAsType(source, R.id.tvOtherCall, "field 'tvOtherCall'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    // Looked up as a plain View first because the same instance must become both the typed
    // fragment field and the click target; the description names both uses so a lookup failure
    // points at either.
    view = Utils.findRequiredView(source, R.id.btCreatePackage, "field 'btCreatePackage' and method 'clickCreatePackage'");
    // castView checks the already-found view against Button, so a layout change of btCreatePackage
    // to another widget type fails here at bind time rather than at first use.
    target.btCreatePackage = Utils.castView(view, R.id.btCreatePackage, "field 'btCreatePackage'", Button.class);
    // Stored before the listener is attached so unbind can always detach it, even though the
    // fragment's own btCreatePackage field is nulled first.
    btCreatePackageClickView = view;
    // DebouncingOnClickListener routes the click through doClick and drops rapid repeated clicks,
    // so clickCreatePackage is not run several times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final constructor parameter rather than this.target,
        // so it keeps calling the fragment even after unbind clears this.target; only removing the
        // listener stops it.
        target.clickCreatePackage();
      }
    });
    target.tvPackMobiCall = Utils.findRequiredViewAsType(source, R.id.tvPackMobiCall, "field 'tvPackMobiCall'", TextView.class);
    target.tvPackOtherCall = Utils.findRequiredViewAsType(source, R.id.tvPackOtherCall, "field 'tvPackOtherCall'", TextView.class);
    target.tvPackData = Utils.findRequiredViewAsType(source, R.id.tvPackData, "field 'tvPackData'", TextView.class);
    target.llInfoPackagePersonal = Utils.findRequiredViewAsType(source, R.id.llInfoPackagePersonal, "field 'llInfoPackagePersonal'", LinearLayout.class);
    target.llPackagePersonal = Utils.findRequiredViewAsType(source, R.id.llPackagePersonal, "field 'llPackagePersonal'", LinearLayout.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
    // tvDay and tvMonth follow the same find, cast, store and listen pattern as btCreatePackage.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'clickDay'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    tvDayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike most handlers here, clickDay receives the clicked view, so the fragment can act
        // on the view that was tapped; clickMonth below gets its view the same way.
        target.clickDay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'clickMonth'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMonth(p0);
      }
    });
    // Plain field bindings with no listener; each only needs a successful lookup and type check
    // against the layout.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.scData = Utils.findRequiredViewAsType(source, R.id.scData, "field 'scData'", NestedScrollView.class);
    target.tvNamePersonalPack = Utils.findRequiredViewAsType(source, R.id.tvNamePersonalPack, "field 'tvNamePersonalPack'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tvExpire, "field 'tvExpire'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewPersonal is bound without a type, so any View subclass in the layout satisfies it and no
    // cast is done.
    target.viewPersonal = Utils.findRequiredView(source, R.id.viewPersonal, "field 'viewPersonal'");
    target.tvMsgPackageCreated = Utils.findRequiredViewAsType(source, R.id.tvMsgPackageCreated, "field 'tvMsgPackageCreated'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    target.llDataUser = Utils.findRequiredViewAsType(source, R.id.llDataUser, "field 'llDataUser'", LinearLayout.class);
    target.tvMsgRemain = Utils.findRequiredViewAsType(source, R.id.tvMsgRemain, "field 'tvMsgRemain'", TextView.class);
    // The field is tvMsgSeeMore but the click goes to clickDataSeeMore, which takes no argument.
    view = Utils.findRequiredView(source, R.id.tvMsgSeeMore, "field 'tvMsgSeeMore' and method 'clickDataSeeMore'");
    target.tvMsgSeeMore = Utils.castView(view, R.id.tvMsgSeeMore, "field 'tvMsgSeeMore'", TextView.class);
    tvMsgSeeMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDataSeeMore();
      }
    });
    // The field name and the resource id differ here: tvData2 is filled from R.id.tvData_, so
    // renaming either side must keep this mapping in step, and tvData above is a separate view.
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tvData_, "field 'tvData2'", TextView.class);
    target.tvRenew = Utils.findRequiredViewAsType(source, R.id.tvRenew, "field 'tvRenew'", TextView.class);
    target.tvInfoData = Utils.findRequiredViewAsType(source, R.id.tvInfoData, "field 'tvInfoData'", TextView.class);
    target.rvPackageTitle = Utils.findRequiredViewAsType(source, R.id.rv_package_title, "field 'rvPackageTitle'", RecyclerView.class);
    // ivListProgress is checked against LinearLayout, so the layout must hold a LinearLayout (or
    // subclass) under that id whatever the field name suggests.
    target.ivListProgress = Utils.findRequiredViewAsType(source, R.id.ivListProgress, "field 'ivListProgress'", LinearLayout.class);
    target.radioGroupLayout = Utils.findRequiredViewAsType(source, R.id.radioGroupLayout, "field 'radioGroupLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvNamePackage = Utils.findRequiredViewAsType(source, R.id.tvNamePackage, "field 'tvNamePackage'", TextView.class);
    target.tvHSDDynamic = Utils.findRequiredViewAsType(source, R.id.tvHSDDynamic, "field 'tvHSDDynamic'", TextView.class);
    target.tvInnerCall = Utils.findRequiredViewAsType(source, R.id.tvInnerCall, "field 'tvInnerCall'", TextView.class);
    target.tvPriceDynamic = Utils.findRequiredViewAsType(source, R.id.tvPriceDynamic, "field 'tvPriceDynamic'", TextView.class);
    target.tvDataDynamic = Utils.findRequiredViewAsType(source, R.id.tvDataDynamic, "field 'tvDataDynamic'", TextView.class);
    target.layoutInfoPackageDynamic = Utils.findRequiredViewAsType(source, R.id.layoutInfoPackageDynamic, "field 'layoutInfoPackageDynamic'", LinearLayout.class);
    target.layoutInnerCall = Utils.findRequiredViewAsType(source, R.id.layoutInnerCall, "field 'layoutInnerCall'", LinearLayout.class);
    target.layoutPackageDynamic = Utils.findRequiredViewAsType(source, R.id.layoutPackageDynamic, "field 'layoutPackageDynamic'", LinearLayout.class);
    target.layoutDynamicPack = Utils.findRequiredViewAsType(source, R.id.layoutDynamicPack, "field 'layoutDynamicPack'", RelativeLayout.class);
    target.tvNameDynamicPack = Utils.findRequiredViewAsType(source, R.id.tvNameDynamicPack, "field 'tvNameDynamicPack'", TextView.class);
    target.tvDynamicMobiCall = Utils.findRequiredViewAsType(source, R.id.tvDynamicMobiCall, "field 'tvDynamicMobiCall'", TextView.class);
    target.tvDynamicOtherCall = Utils.findRequiredViewAsType(source, R.id.tvDynamicOtherCall, "field 'tvDynamicOtherCall'", TextView.class);
    target.tvDynamicData = Utils.findRequiredViewAsType(source, R.id.tvDynamicData, "field 'tvDynamicData'", TextView.class);
    target.tvDynamicExpire = Utils.findRequiredViewAsType(source, R.id.tvDynamicExpire, "field 'tvDynamicExpire'", TextView.class);
    target.tvDynamicPrice = Utils.findRequiredViewAsType(source, R.id.tvDynamicPrice, "field 'tvDynamicPrice'", TextView.class);
    target.layoutNormalPack = Utils.findRequiredViewAsType(source, R.id.layoutNormalPack, "field 'layoutNormalPack'", RelativeLayout.class);
    target.tvDynamicCancel = Utils.findRequiredViewAsType(source, R.id.tvDynamicCancel, "field 'tvDynamicCancel'", TextView.class);
    // dividerSeperate, like viewPersonal, is bound as an untyped View and skips the type check.
    target.dividerSeperate = Utils.findRequiredView(source, R.id.dividerSeperate, "field 'dividerSeperate'");
    target.layoutPack = Utils.findRequiredViewAsType(source, R.id.layoutPack, "field 'layoutPack'", LinearLayout.class);
    target.tvDynamicPack = Utils.findRequiredViewAsType(source, R.id.tvDynamicPack, "field 'tvDynamicPack'", TextView.class);
    target.tvLabelInnerCallDynamic = Utils.findRequiredViewAsType(source, R.id.tvLabelInnerCallDynamic, "field 'tvLabelInnerCallDynamic'", TextView.class);
    target.tvLabelPriceDynamic = Utils.findRequiredViewAsType(source, R.id.tvLabelPriceDynamic, "field 'tvLabelPriceDynamic'", TextView.class);
    // btRegister is found, typed as Button and wired to clickRegister in the same pattern as the
    // other clickable views.
    view = Utils.findRequiredView(source, R.id.btRegister, "field 'btRegister' and method 'clickRegister'");
    target.btRegister = Utils.castView(view, R.id.btRegister, "field 'btRegister'", Button.class);
    btRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    target.tvDetailPack = Utils.findRequiredViewAsType(source, R.id.tvDetailPack, "field 'tvDetailPack'", TextView.class);
    target.rvGroupPackageCombo = Utils.findRequiredViewAsType(source, R.id.rvGroupPackageCombo, "field 'rvGroupPackageCombo'", RecyclerView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tvAccountBalance, "field 'tvAccountBalance'", TextView.class);
    target.tvGroupPackageTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupPackageTitle, "field 'tvGroupPackageTitle'", TextView.class);
    // The header, pager and indicator views below are plain typed lookups; the ViewPager2 and
    // IndicatorView pairs are bound independently and nothing here links a pager to its indicator.
    target.headerNoLogin = Utils.findRequiredViewAsType(source, R.id.headerNoLogin, "field 'headerNoLogin'", RelativeLayout.class);
    target.ln_header = Utils.findRequiredViewAsType(source, R.id.ln_header, "field 'ln_header'", LinearLayout.class);
    target.llBgHeader = Utils.findRequiredViewAsType(source, R.id.llBgHeader, "field 'llBgHeader'", LinearLayout.class);
    target.vpMyPackage = Utils.findRequiredViewAsType(source, R.id.vpMyPackage, "field 'vpMyPackage'", ViewPager2.class);
    target.indicatorMyPackage = Utils.findRequiredViewAsType(source, R.id.indicatorMyPackage, "field 'indicatorMyPackage'", IndicatorView.class);
    target.vpPackageList = Utils.findRequiredViewAsType(source, R.id.vpPackageList, "field 'vpPackageList'", ViewPager2.class);
    target.indicatorPackageList = Utils.findRequiredViewAsType(source, R.id.indicatorPackageList, "field 'indicatorPackageList'", IndicatorView.class);
    target.vpGroupPackageList = Utils.findRequiredViewAsType(source, R.id.vpGroupPackageList, "field 'vpGroupPackageList'", ViewPager2.class);
    target.indicatorGroupPackageList = Utils.findRequiredViewAsType(source, R.id.indicatorGroupPackageList, "field 'indicatorGroupPackageList'", IndicatorView.class);
    target.lnCreatePackageView = Utils.findRequiredViewAsType(source, R.id.lnCreatePackageView, "field 'lnCreatePackageView'", LinearLayout.class);
    // ivHideCreatePackage gets a field but no listener, while ivHidePackageDynamic just below gets
    // both, so only the latter forwards clicks to the fragment.
    target.ivHideCreatePackage = Utils.findRequiredViewAsType(source, R.id.ivHideCreatePackage, "field 'ivHideCreatePackage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivHidePackageDynamic, "field 'ivHidePackageDynamic' and method 'clickHideDynamicPackageView'");
    target.ivHidePackageDynamic = Utils.castView(view, R.id.ivHidePackageDynamic, "field 'ivHidePackageDynamic'", AppCompatImageView.class);
    ivHidePackageDynamicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHideDynamicPackageView();
      }
    });
    // These short underscore-named fields are typed as TextView and bound exactly by the ids they
    // share names with.
    target.tv_tktc = Utils.findRequiredViewAsType(source, R.id.tv_tktc, "field 'tv_tktc'", TextView.class);
    target.tv_kmnm = Utils.findRequiredViewAsType(source, R.id.tv_kmnm, "field 'tv_kmnm'", TextView.class);
    target.tv_kmnm_value = Utils.findRequiredViewAsType(source, R.id.tv_kmnm_value, "field 'tv_kmnm_value'", TextView.class);
    target.tv_kmngm = Utils.findRequiredViewAsType(source, R.id.tv_kmngm, "field 'tv_kmngm'", TextView.class);
    target.tvkmngm_value = Utils.findRequiredViewAsType(source, R.id.tvkmngm_value, "field 'tvkmngm_value'", TextView.class);
    target.tvAddMoney = Utils.findRequiredViewAsType(source, R.id.tvAddMoney, "field 'tvAddMoney'", TextView.class);
    target.ic_wallet = Utils.findRequiredViewAsType(source, R.id.ic_wallet, "field 'ic_wallet'", AppCompatImageView.class);
    target.layoutTvDynamic = Utils.findRequiredViewAsType(source, R.id.layoutTvDynamic, "field 'layoutTvDynamic'", RelativeLayout.class);
    // rlSliderBanner is typed as the project's WrapContentViewPager, so the layout must use that
    // class or a subclass of it under this id.
    target.rlSliderBanner = Utils.findRequiredViewAsType(source, R.id.rlSliderBanner, "field 'rlSliderBanner'", WrapContentViewPager.class);
    target.indicatorViewBanner = Utils.findRequiredViewAsType(source, R.id.indicatorViewBanner, "field 'indicatorViewBanner'", IndicatorView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // ivSearchClose is cast to ImageView and its click forwards to clickCloseSearch, which takes
    // no argument.
    view = Utils.findRequiredView(source, R.id.ivSearchClose, "field 'ivSearchClose' and method 'clickCloseSearch'");
    target.ivSearchClose = Utils.castView(view, R.id.ivSearchClose, "field 'ivSearchClose'", ImageView.class);
    ivSearchCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseSearch();
      }
    });
    // findRequiredView still fails if ivMenu is absent, even though no field is assigned; the
    // description mentions only the method for that reason.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'clickMenu'");
    ivMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
  }

  /**
   * Must be called exactly once after the constructor, typically when the fragment's view is
   * destroyed; after it, the fragment's view fields are null and this object cannot be reused.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the fragment can still be reached after this.target is
    // cleared two lines down.
    PackageTablet2Fragment target = this.target;
    // A second unbind finds target already null and throws here, before touching any field, so
    // double release is reported instead of silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so that, if a later step throws, another unbind still fails
    // fast instead of running partway again.
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view tree, so the views
    // can be released while the fragment object stays alive; fragment code touching these fields
    // afterwards gets null.
    target.rangeSeekbar = null;
    target.rvPackagePersonal = null;
    target.rvPackageCombo = null;
    target.tvTitle = null;
    target.imageSlider = null;
    target.rlSlider = null;
    target.tvMsgPackageCreate = null;
    target.tvMsgMobiCall = null;
    target.tvMsgOtherCall = null;
    target.tvMsgData = null;
    target.tvMobiCall = null;
    target.tvOtherCall = null;
    target.tvData = null;
    // btCreatePackage and the other clickable fields are nulled on target here, but their
    // listeners are still attached at this point; the stored click views below are what remove
    // them.
    target.btCreatePackage = null;
    target.tvPackMobiCall = null;
    target.tvPackOtherCall = null;
    target.tvPackData = null;
    target.llInfoPackagePersonal = null;
    target.llPackagePersonal = null;
    target.llDots = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.swipeRefresh = null;
    target.scData = null;
    target.tvNamePersonalPack = null;
    target.tvExpire = null;
    target.tvCancel = null;
    target.tvPrice = null;
    target.toolbar = null;
    target.viewPersonal = null;
    target.tvMsgPackageCreated = null;
    target.rlLoading = null;
    target.tvLoading = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.llDataUser = null;
    target.tvMsgRemain = null;
    target.tvMsgSeeMore = null;
    target.tvData2 = null;
    target.tvRenew = null;
    target.tvInfoData = null;
    target.rvPackageTitle = null;
    target.ivListProgress = null;
    target.radioGroupLayout = null;
    target.seekBar = null;
    target.tvNamePackage = null;
    target.tvHSDDynamic = null;
    target.tvInnerCall = null;
    target.tvPriceDynamic = null;
    target.tvDataDynamic = null;
    target.layoutInfoPackageDynamic = null;
    target.layoutInnerCall = null;
    target.layoutPackageDynamic = null;
    target.layoutDynamicPack = null;
    target.tvNameDynamicPack = null;
    target.tvDynamicMobiCall = null;
    target.tvDynamicOtherCall = null;
    target.tvDynamicData = null;
    target.tvDynamicExpire = null;
    target.tvDynamicPrice = null;
    target.layoutNormalPack = null;
    target.tvDynamicCancel = null;
    target.dividerSeperate = null;
    target.layoutPack = null;
    target.tvDynamicPack = null;
    target.tvLabelInnerCallDynamic = null;
    target.tvLabelPriceDynamic = null;
    target.btRegister = null;
    target.tvDetailPack = null;
    target.rvGroupPackageCombo = null;
    target.tvAccountBalance = null;
    target.tvGroupPackageTitle = null;
    target.headerNoLogin = null;
    target.ln_header = null;
    target.llBgHeader = null;
    target.vpMyPackage = null;
    target.indicatorMyPackage = null;
    target.vpPackageList = null;
    target.indicatorPackageList = null;
    target.vpGroupPackageList = null;
    target.indicatorGroupPackageList = null;
    target.lnCreatePackageView = null;
    target.ivHideCreatePackage = null;
    target.ivHidePackageDynamic = null;
    target.tv_tktc = null;
    target.tv_kmnm = null;
    target.tv_kmnm_value = null;
    target.tv_kmngm = null;
    target.tvkmngm_value = null;
    target.tvAddMoney = null;
    target.ic_wallet = null;
    target.layoutTvDynamic = null;
    target.rlSliderBanner = null;
    target.indicatorViewBanner = null;
    target.rlSearch = null;
    target.etSearch = null;
    // ivMenu has no target field, so nothing for it appears in this list; its release happens only
    // through ivMenuClickView below.
    target.ivSearchClose = null;

    // Listeners are detached after the fields are nulled because a stray click would run a
    // fragment handler whose view fields are now null; removing each listener stops the captured
    // fragment from being called at all.
    btCreatePackageClickView.setOnClickListener(null);
    // Dropping the stored click view after clearing its listener lets it be released along with
    // the rest of the old layout.
    btCreatePackageClickView = null;
    tvDayClickView.setOnClickListener(null);
    tvDayClickView = null;
    tvMonthClickView.setOnClickListener(null);
    tvMonthClickView = null;
    tvMsgSeeMoreClickView.setOnClickListener(null);
    tvMsgSeeMoreClickView = null;
    btRegisterClickView.setOnClickListener(null);
    btRegisterClickView = null;
    ivHidePackageDynamicClickView.setOnClickListener(null);
    ivHidePackageDynamicClickView = null;
    ivSearchCloseClickView.setOnClickListener(null);
    ivSearchCloseClickView = null;
    // The last of the eight click bindings; any new clickable view added in the constructor needs
    // its own field and a matching pair of lines here, or its listener stays attached.
    ivMenuClickView.setOnClickListener(null);
    ivMenuClickView = null;
  }
}
