/*
 * Connects a PackageFragment to the views inside an inflated layout and later breaks that
 * connection. The constructor looks up each view by resource id and stores it in a fragment field,
 * cast to the type that field needs. For clickable views it also attaches a click listener that
 * forwards to a fragment method, and it keeps those views in its own fields. unbind() reverses all
 * of this: it nulls the fragment's view fields, removes every listener it attached and drops its
 * own references. The constructor must run before unbind(), and unbind() may succeed only once per
 * instance.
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
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and call unbind() when
 * its views go away. Everything the binding sets up is undone through that single call.
 */
public class PackageFragment_ViewBinding implements Unbinder {
  /**
   * Points at the bound fragment until unbind() runs, then becomes null. unbind() checks it to
   * detect a second call.
   */
  private PackageFragment target;

  /**
   * This field and the other private View fields below keep each view that received a click
   * listener. unbind() can then clear that listener even for views the fragment has no field for,
   * such as ivMenu or btLogin.
   */
  private View btCreatePackageView;

  private View tvDayView;

  private View tvMonthView;

  private View llDataUserView;

  private View tvMsgSeeMoreView;

  private View tvRenewView;

  private View btRegisterView;

  private View rlCreatePackageView;

  private View tvAllView;

  private View tvDataTransferView;

  private View ivHideCreatePackageView;

  private View ivHidePackageDynamicView;

  private View ivMenu3View;

  private View ivSearchCloseView;

  private View ivMenuView;

  private View layoutChargeView;

  private View layoutHistoryChargeView;

  private View btLoginView;

  private View ivSearchView;

  private View tvCancelSearchView;

  private View tvPackagesHistoryView;

  /**
   * Precondition: source must contain every id used below, with a compatible view type. Lookups
   * run top to bottom. If one is missing or of the wrong class, the ButterKnife Utils call throws
   * IllegalStateException, and the fields assigned before it stay set on the fragment. target is
   * final because the anonymous listeners capture it.
   */
  public PackageFragment_ViewBinding(final PackageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view under source and casts it to the given class in one
    // step. The quoted text appears only in the exception message when the lookup or cast fails.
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
    // Views that need both a field and a click handler follow a four-step pattern. The view is
    // found once as a plain View, cast for the fragment field, kept in a private field for
    // unbind(), and then given a listener.
    view = Utils.findRequiredView(source, R.id.btCreatePackage, "field 'btCreatePackage' and method 'onBtCreateClick'");
    target.btCreatePackage = Utils.castView(view, R.id.btCreatePackage, "field 'btCreatePackage'", Button.class);
    btCreatePackageView = view;
    // DebouncingOnClickListener drops a click if any debouncing listener has fired and its
    // re-enable message has not yet run. This stops a fast double tap from calling onBtCreateClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view p0 is discarded here.
        target.onBtCreateClick();
      }
    });
    target.tvPackMobiCall = Utils.findRequiredViewAsType(source, R.id.tvPackMobiCall, "field 'tvPackMobiCall'", TextView.class);
    target.tvPackOtherCall = Utils.findRequiredViewAsType(source, R.id.tvPackOtherCall, "field 'tvPackOtherCall'", TextView.class);
    target.tvPackData = Utils.findRequiredViewAsType(source, R.id.tvPackData, "field 'tvPackData'", TextView.class);
    target.llInfoPackagePersonal = Utils.findRequiredViewAsType(source, R.id.llInfoPackagePersonal, "field 'llInfoPackagePersonal'", LinearLayout.class);
    target.llPackagePersonal = Utils.findRequiredViewAsType(source, R.id.llPackagePersonal, "field 'llPackagePersonal'", LinearLayout.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'clickDay'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDay receives the clicked view itself, unlike the no-argument handlers.
        target.clickDay(p0);
      }
    });
    // tvMonth is wired the same way as tvDay, but forwards to clickMonth.
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'clickMonth'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMonth(p0);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.scData = Utils.findRequiredViewAsType(source, R.id.scData, "field 'scData'", NestedScrollView.class);
    target.tvNamePersonalPack = Utils.findRequiredViewAsType(source, R.id.tvNamePersonalPack, "field 'tvNamePersonalPack'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tvExpire, "field 'tvExpire'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewPersonal is looked up without a cast, so any View class in the layout is accepted for
    // this id.
    target.viewPersonal = Utils.findRequiredView(source, R.id.viewPersonal, "field 'viewPersonal'");
    target.tvMsgPackageCreated = Utils.findRequiredViewAsType(source, R.id.tvMsgPackageCreated, "field 'tvMsgPackageCreated'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    // The whole LinearLayout llDataUser is clickable. Its handler clickDataInfo receives the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.llDataUser, "field 'llDataUser' and method 'clickDataInfo'");
    target.llDataUser = Utils.castView(view, R.id.llDataUser, "field 'llDataUser'", LinearLayout.class);
    llDataUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDataInfo(p0);
      }
    });
    target.tvMsgRemain = Utils.findRequiredViewAsType(source, R.id.tvMsgRemain, "field 'tvMsgRemain'", TextView.class);
    // Tapping tvMsgSeeMore calls clickDataSeeMore without passing the view.
    view = Utils.findRequiredView(source, R.id.tvMsgSeeMore, "field 'tvMsgSeeMore' and method 'clickDataSeeMore'");
    target.tvMsgSeeMore = Utils.castView(view, R.id.tvMsgSeeMore, "field 'tvMsgSeeMore'", TextView.class);
    tvMsgSeeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDataSeeMore();
      }
    });
    // The field name tvData2 differs from its resource id tvData_. Renaming either the field or
    // the id needs this line kept in step.
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tvData_, "field 'tvData2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRenew, "field 'tvRenew' and method 'clickRenew'");
    target.tvRenew = Utils.castView(view, R.id.tvRenew, "field 'tvRenew'", TextView.class);
    tvRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRenew();
      }
    });
    target.tvInfoData = Utils.findRequiredViewAsType(source, R.id.tvInfoData, "field 'tvInfoData'", TextView.class);
    // The field rvPackageTitle is bound from the id rv_package_title, so here too the field and id
    // names differ.
    target.rvPackageTitle = Utils.findRequiredViewAsType(source, R.id.rv_package_title, "field 'rvPackageTitle'", RecyclerView.class);
    // ivListProgress is cast to LinearLayout. If the layout declares any other class under this
    // id, castView throws.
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
    target.llPackageDynamic = Utils.findRequiredViewAsType(source, R.id.llPackageDynamic, "field 'llPackageDynamic'", LinearLayout.class);
    target.layoutDynamicPack = Utils.findRequiredViewAsType(source, R.id.layoutDynamicPack, "field 'layoutDynamicPack'", RelativeLayout.class);
    target.tvNameDynamicPack = Utils.findRequiredViewAsType(source, R.id.tvNameDynamicPack, "field 'tvNameDynamicPack'", TextView.class);
    target.tvDynamicMobiCall = Utils.findRequiredViewAsType(source, R.id.tvDynamicMobiCall, "field 'tvDynamicMobiCall'", TextView.class);
    target.tvDynamicOtherCall = Utils.findRequiredViewAsType(source, R.id.tvDynamicOtherCall, "field 'tvDynamicOtherCall'", TextView.class);
    target.tvDynamicData = Utils.findRequiredViewAsType(source, R.id.tvDynamicData, "field 'tvDynamicData'", TextView.class);
    target.tvDynamicExpire = Utils.findRequiredViewAsType(source, R.id.tvDynamicExpire, "field 'tvDynamicExpire'", TextView.class);
    target.tvDynamicPrice = Utils.findRequiredViewAsType(source, R.id.tvDynamicPrice, "field 'tvDynamicPrice'", TextView.class);
    target.layoutNormalPack = Utils.findRequiredViewAsType(source, R.id.layoutNormalPack, "field 'layoutNormalPack'", RelativeLayout.class);
    target.tvDynamicCancel = Utils.findRequiredViewAsType(source, R.id.tvDynamicCancel, "field 'tvDynamicCancel'", TextView.class);
    target.layoutPack = Utils.findRequiredViewAsType(source, R.id.layoutPack, "field 'layoutPack'", LinearLayout.class);
    target.tvDynamicPack = Utils.findRequiredViewAsType(source, R.id.tvDynamicPack, "field 'tvDynamicPack'", TextView.class);
    target.tvLabelInnerCallDynamic = Utils.findRequiredViewAsType(source, R.id.tvLabelInnerCallDynamic, "field 'tvLabelInnerCallDynamic'", TextView.class);
    target.tvLabelPriceDynamic = Utils.findRequiredViewAsType(source, R.id.tvLabelPriceDynamic, "field 'tvLabelPriceDynamic'", TextView.class);
    // btRegister is bound as a Button, and tapping it calls clickRegister.
    view = Utils.findRequiredView(source, R.id.btRegister, "field 'btRegister' and method 'clickRegister'");
    target.btRegister = Utils.castView(view, R.id.btRegister, "field 'btRegister'", Button.class);
    btRegisterView = view;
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
    target.headerNoLogin = Utils.findRequiredViewAsType(source, R.id.headerNoLogin, "field 'headerNoLogin'", RelativeLayout.class);
    target.ln_header = Utils.findRequiredViewAsType(source, R.id.ln_header, "field 'ln_header'", LinearLayout.class);
    target.llBgHeader = Utils.findRequiredViewAsType(source, R.id.llBgHeader, "field 'llBgHeader'", ImageView.class);
    // The RelativeLayout rlCreatePackage has its own handler, clickCreatePackage. This is separate
    // from btCreatePackage, which goes to onBtCreateClick.
    view = Utils.findRequiredView(source, R.id.rlCreatePackage, "field 'rlCreatePackage' and method 'clickCreatePackage'");
    target.rlCreatePackage = Utils.castView(view, R.id.rlCreatePackage, "field 'rlCreatePackage'", RelativeLayout.class);
    rlCreatePackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreatePackage();
      }
    });
    target.rlHeaderScrolled = Utils.findRequiredViewAsType(source, R.id.rlHeaderScrolled, "field 'rlHeaderScrolled'", RelativeLayout.class);
    target.rlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rlSearchLayout, "field 'rlSearchLayout'", RelativeLayout.class);
    target.rvListPackageSearch = Utils.findRequiredViewAsType(source, R.id.rvListPackageSearch, "field 'rvListPackageSearch'", RecyclerView.class);
    // Tapping tvAll forwards to onClickAll with no argument.
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onClickAll'");
    target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
    // Tapping tvDataTransfer forwards to onDataTransferClick with no argument.
    view = Utils.findRequiredView(source, R.id.tvDataTransfer, "field 'tvDataTransfer' and method 'onDataTransferClick'");
    target.tvDataTransfer = Utils.castView(view, R.id.tvDataTransfer, "field 'tvDataTransfer'", TextView.class);
    tvDataTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDataTransferClick();
      }
    });
    target.llAddPoint = Utils.findRequiredViewAsType(source, R.id.llAddPoint, "field 'llAddPoint'", LinearLayout.class);
    target.tvAddPointMyPoint = Utils.findRequiredViewAsType(source, R.id.tvAddPointMyPoint, "field 'tvAddPointMyPoint'", TextView.class);
    target.tvCreatePackPrice = Utils.findRequiredViewAsType(source, R.id.tvCreatePackPrice, "field 'tvCreatePackPrice'", TextView.class);
    target.llAddPointCreatePack = Utils.findRequiredViewAsType(source, R.id.llAddPointCreatePack, "field 'llAddPointCreatePack'", LinearLayout.class);
    target.tvAddPointMyPointCreatePack = Utils.findRequiredViewAsType(source, R.id.tvAddPointMyPointCreatePack, "field 'tvAddPointMyPointCreatePack'", TextView.class);
    // Three ViewPager2 and IndicatorView pairs are bound here, each only looked up and stored.
    // Attaching each indicator to its pager is left to the fragment.
    target.vpMyPackage = Utils.findRequiredViewAsType(source, R.id.vpMyPackage, "field 'vpMyPackage'", ViewPager2.class);
    target.indicatorMyPackage = Utils.findRequiredViewAsType(source, R.id.indicatorMyPackage, "field 'indicatorMyPackage'", IndicatorView.class);
    target.vpPackageList = Utils.findRequiredViewAsType(source, R.id.vpPackageList, "field 'vpPackageList'", ViewPager2.class);
    target.indicatorPackageList = Utils.findRequiredViewAsType(source, R.id.indicatorPackageList, "field 'indicatorPackageList'", IndicatorView.class);
    target.vpGroupPackageList = Utils.findRequiredViewAsType(source, R.id.vpGroupPackageList, "field 'vpGroupPackageList'", ViewPager2.class);
    target.indicatorGroupPackageList = Utils.findRequiredViewAsType(source, R.id.indicatorGroupPackageList, "field 'indicatorGroupPackageList'", IndicatorView.class);
    target.lnCreatePackageView = Utils.findRequiredViewAsType(source, R.id.lnCreatePackageView, "field 'lnCreatePackageView'", LinearLayout.class);
    // ivHideCreatePackage must be an AppCompatImageView. Tapping it calls clickCreatePackageView.
    view = Utils.findRequiredView(source, R.id.ivHideCreatePackage, "field 'ivHideCreatePackage' and method 'clickCreatePackageView'");
    target.ivHideCreatePackage = Utils.castView(view, R.id.ivHideCreatePackage, "field 'ivHideCreatePackage'", AppCompatImageView.class);
    ivHideCreatePackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreatePackageView();
      }
    });
    // Tapping ivHidePackageDynamic calls clickHideDynamicPackageView. It is kept in
    // ivHidePackageDynamicView so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.ivHidePackageDynamic, "field 'ivHidePackageDynamic' and method 'clickHideDynamicPackageView'");
    target.ivHidePackageDynamic = Utils.castView(view, R.id.ivHidePackageDynamic, "field 'ivHidePackageDynamic'", AppCompatImageView.class);
    ivHidePackageDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHideDynamicPackageView();
      }
    });
    target.tv_tktc = Utils.findRequiredViewAsType(source, R.id.tv_tktc, "field 'tv_tktc'", TextView.class);
    target.tv_kmnm = Utils.findRequiredViewAsType(source, R.id.tv_kmnm, "field 'tv_kmnm'", TextView.class);
    target.tv_kmnm_value = Utils.findRequiredViewAsType(source, R.id.tv_kmnm_value, "field 'tv_kmnm_value'", TextView.class);
    target.tv_kmngm = Utils.findRequiredViewAsType(source, R.id.tv_kmngm, "field 'tv_kmngm'", TextView.class);
    target.tvkmngm_value = Utils.findRequiredViewAsType(source, R.id.tvkmngm_value, "field 'tvkmngm_value'", TextView.class);
    target.tvAddMoney = Utils.findRequiredViewAsType(source, R.id.tvAddMoney, "field 'tvAddMoney'", TextView.class);
    target.ic_wallet = Utils.findRequiredViewAsType(source, R.id.ic_wallet, "field 'ic_wallet'", AppCompatImageView.class);
    target.layoutTvDynamic = Utils.findRequiredViewAsType(source, R.id.layoutTvDynamic, "field 'layoutTvDynamic'", RelativeLayout.class);
    // rlSliderBanner must be a WrapContentViewPager or a subclass, or the cast fails.
    target.rlSliderBanner = Utils.findRequiredViewAsType(source, R.id.rlSliderBanner, "field 'rlSliderBanner'", WrapContentViewPager.class);
    target.indicatorViewBanner = Utils.findRequiredViewAsType(source, R.id.indicatorViewBanner, "field 'indicatorViewBanner'", IndicatorView.class);
    target.rlMyPackagesTitle = Utils.findRequiredViewAsType(source, R.id.rlMyPackagesTitle, "field 'rlMyPackagesTitle'", RelativeLayout.class);
    target.llHeaderBtnGroup = Utils.findRequiredViewAsType(source, R.id.llHeaderBtnGroup, "field 'llHeaderBtnGroup'", LinearLayout.class);
    target.llHeaderLeftGroup = Utils.findRequiredViewAsType(source, R.id.llHeaderLeftGroup, "field 'llHeaderLeftGroup'", LinearLayout.class);
    target.llHeaderRightGroup = Utils.findRequiredViewAsType(source, R.id.llHeaderRightGroup, "field 'llHeaderRightGroup'", LinearLayout.class);
    // ivMenu3 and ivMenu, bound further down, both call the same clickMenu, so either view
    // triggers the same fragment action.
    view = Utils.findRequiredView(source, R.id.ivMenu3, "field 'ivMenu3' and method 'clickMenu'");
    target.ivMenu3 = Utils.castView(view, R.id.ivMenu3, "field 'ivMenu3'", ImageView.class);
    ivMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    target.llBgHeaderScrolled = Utils.findRequiredViewAsType(source, R.id.llBgHeaderScrolled, "field 'llBgHeaderScrolled'", ImageView.class);
    target.ivHeaderNoLogin = Utils.findRequiredViewAsType(source, R.id.ivHeaderNoLogin, "field 'ivHeaderNoLogin'", AppCompatImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // ivSearchClose is stored both as a fragment field and in ivSearchCloseView. Tapping it calls
    // clickCloseSearch.
    view = Utils.findRequiredView(source, R.id.ivSearchClose, "field 'ivSearchClose' and method 'clickCloseSearch'");
    target.ivSearchClose = Utils.castView(view, R.id.ivSearchClose, "field 'ivSearchClose'", ImageView.class);
    ivSearchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseSearch();
      }
    });
    // This view and the six after it are bound only for clicks: the fragment has no field for
    // them. Their message text therefore names only the method, and the binder's own field is the
    // only reference this code keeps.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'clickMenu'");
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    // clickRecharge receives the clicked view, like clickChargeHistory below.
    view = Utils.findRequiredView(source, R.id.layoutCharge, "method 'clickRecharge'");
    layoutChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHistoryCharge, "method 'clickChargeHistory'");
    layoutHistoryChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChargeHistory(p0);
      }
    });
    // Tapping btLogin calls clickLogin with no argument.
    view = Utils.findRequiredView(source, R.id.btLogin, "method 'clickLogin'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    // ivSearch calls searchClick, while tvCancelSearch below calls cancelSearch. They are two
    // separate entry points into the fragment's search handling.
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'searchClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelSearch, "method 'cancelSearch'");
    tvCancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    // This is the last listener attached. tvPackagesHistoryView is released last in unbind().
    view = Utils.findRequiredView(source, R.id.tvPackagesHistory, "method 'onPackageHistoryClick'");
    tvPackagesHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPackageHistoryClick();
      }
    });
  }

  /**
   * Undoes everything the constructor did. After it returns, the fragment's bound fields are null
   * and no attached listener can call back into the fragment.
   */
  @Override
  public void unbind() {
    PackageFragment target = this.target;
    // A second call finds target already null and throws. This makes double unbinding an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, and the local copy is used for the rest. If anything later in the
    // method fails, the binder still counts as unbound.
    this.target = null;

    // Each fragment field assigned in the constructor is set back to null here. After unbind(),
    // any fragment code that reads these fields gets null rather than a detached view.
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
    target.llPackageDynamic = null;
    target.layoutDynamicPack = null;
    target.tvNameDynamicPack = null;
    target.tvDynamicMobiCall = null;
    target.tvDynamicOtherCall = null;
    target.tvDynamicData = null;
    target.tvDynamicExpire = null;
    target.tvDynamicPrice = null;
    target.layoutNormalPack = null;
    target.tvDynamicCancel = null;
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
    target.rlCreatePackage = null;
    target.rlHeaderScrolled = null;
    target.rlSearchLayout = null;
    target.rvListPackageSearch = null;
    target.tvAll = null;
    target.tvDataTransfer = null;
    target.llAddPoint = null;
    target.tvAddPointMyPoint = null;
    target.tvCreatePackPrice = null;
    target.llAddPointCreatePack = null;
    target.tvAddPointMyPointCreatePack = null;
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
    target.rlMyPackagesTitle = null;
    target.llHeaderBtnGroup = null;
    target.llHeaderLeftGroup = null;
    target.llHeaderRightGroup = null;
    target.ivMenu3 = null;
    target.llBgHeaderScrolled = null;
    target.ivHeaderNoLogin = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.ivSearchClose = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a view that outlives the fragment would otherwise still call into it.
    btCreatePackageView.setOnClickListener(null);
    btCreatePackageView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    llDataUserView.setOnClickListener(null);
    llDataUserView = null;
    tvMsgSeeMoreView.setOnClickListener(null);
    tvMsgSeeMoreView = null;
    tvRenewView.setOnClickListener(null);
    tvRenewView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    rlCreatePackageView.setOnClickListener(null);
    rlCreatePackageView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvDataTransferView.setOnClickListener(null);
    tvDataTransferView = null;
    ivHideCreatePackageView.setOnClickListener(null);
    ivHideCreatePackageView = null;
    ivHidePackageDynamicView.setOnClickListener(null);
    ivHidePackageDynamicView = null;
    ivMenu3View.setOnClickListener(null);
    ivMenu3View = null;
    ivSearchCloseView.setOnClickListener(null);
    ivSearchCloseView = null;
    // The listener-only views, from ivMenu onward, are released the same way. Without their
    // private fields these listeners could not be detached.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    layoutChargeView.setOnClickListener(null);
    layoutChargeView = null;
    layoutHistoryChargeView.setOnClickListener(null);
    layoutHistoryChargeView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvCancelSearchView.setOnClickListener(null);
    tvCancelSearchView = null;
    // After this line the binder holds no views and no fragment, so calling unbind() again throws.
    tvPackagesHistoryView.setOnClickListener(null);
    tvPackagesHistoryView = null;
  }
}
