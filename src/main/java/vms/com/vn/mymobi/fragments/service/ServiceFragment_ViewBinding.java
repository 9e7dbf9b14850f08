/*
 * Connects the views of the service list screen to fields of its fragment and routes taps on five
 * controls to fragment methods. The constructor resolves 28 views from the given root into fields.
 * For each clickable control it then stores the view privately and installs a debounced listener
 * that calls the matching handler. unbind undoes both halves by nulling every field set in the
 * constructor and detaching each stored listener. Calls must come in that order, and unbind works
 * once per instance.
 */
package vms.com.vn.mymobi.fragments.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smarteist.autoimageslider.SliderServiceLayout;
import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a sign that the bindings
   * were already cleared and rejects the second call.
   */
  private ServiceFragment target;

  /**
   * Each of these five View fields keeps a clicked view so unbind can detach its listener. Of
   * them, only ivSearchClose is also exposed on the fragment.
   */
  private View viewSearchClose;

  private View viewDrawerVer4;

  private View viewMenu;

  private View viewSearch4x;

  private View viewLogin;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails fast with an exception naming the field when the id is absent from source
    // or the view has another class. The description string is used only in that message.
    target.rvListService = Utils.findRequiredViewAsType(source, R.id.rvListService, "field 'rvListService'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.scData = Utils.findRequiredViewAsType(source, R.id.scData, "field 'scData'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderServiceLayout.class);
    target.rlSlider = Utils.findRequiredViewAsType(source, R.id.rlSlider, "field 'rlSlider'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvMsgNoData = Utils.findRequiredViewAsType(source, R.id.tvMsgNoData, "field 'tvMsgNoData'", TextView.class);
    // The field rvPackageTitle maps to the id rv_package_title, the only snake_case id in this
    // binding.
    target.rvPackageTitle = Utils.findRequiredViewAsType(source, R.id.rv_package_title, "field 'rvPackageTitle'", RecyclerView.class);
    // Two of the three banner pagers are WrapContentViewPager, while rlSliderServiceHot is a plain
    // ViewPager. Each pager pairs with its own IndicatorView.
    target.rlSliderBannerService = Utils.findRequiredViewAsType(source, R.id.rlSliderBannerService, "field 'rlSliderBannerService'", WrapContentViewPager.class);
    target.indicatorViewBannerService = Utils.findRequiredViewAsType(source, R.id.indicatorViewBannerService, "field 'indicatorViewBannerService'", IndicatorView.class);
    target.rlSliderMyServiceList = Utils.findRequiredViewAsType(source, R.id.rlSliderMyServiceList, "field 'rlSliderMyServiceList'", WrapContentViewPager.class);
    target.indicatorViewMyService = Utils.findRequiredViewAsType(source, R.id.indicatorViewMyService, "field 'indicatorViewMyService'", IndicatorView.class);
    target.rlSliderServiceHot = Utils.findRequiredViewAsType(source, R.id.rlSliderServiceHot, "field 'rlSliderServiceHot'", ViewPager.class);
    target.indicatorViewServiceHot = Utils.findRequiredViewAsType(source, R.id.indicatorViewServiceHot, "field 'indicatorViewServiceHot'", IndicatorView.class);
    target.tvLabelMyService = Utils.findRequiredViewAsType(source, R.id.tvLabelMyService, "field 'tvLabelMyService'", TextView.class);
    target.headerLogIn = Utils.findRequiredViewAsType(source, R.id.headerLogIn, "field 'headerLogIn'", RelativeLayout.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.ivHeaderImage = Utils.findRequiredViewAsType(source, R.id.ivHeaderImage, "field 'ivHeaderImage'", ImageView.class);
    target.tvServiceTrendy = Utils.findRequiredViewAsType(source, R.id.tvServiceTrendy, "field 'tvServiceTrendy'", TextView.class);
    target.tvListService = Utils.findRequiredViewAsType(source, R.id.tvListService, "field 'tvListService'", TextView.class);
    target.ivHeaderNoLogin = Utils.findRequiredViewAsType(source, R.id.ivHeaderNoLogin, "field 'ivHeaderNoLogin'", AppCompatImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // ivSearchClose is needed both as a field and as a click target. The view is found once, cast
    // to ImageView for the field, and the untyped view gets the listener.
    view = Utils.findRequiredView(source, R.id.ivSearchClose, "field 'ivSearchClose' and method 'clickCloseSearch'");
    target.ivSearchClose = Utils.castView(view, R.id.ivSearchClose, "field 'ivSearchClose'", ImageView.class);
    viewSearchClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseSearch();
      }
    });
    // ivDrawerVer4 and ivMenu both call clickMenu, so tapping either icon runs the same handler.
    view = Utils.findRequiredView(source, R.id.ivDrawerVer4, "method 'clickMenu'");
    viewDrawerVer4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'clickMenu'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    // etSearch4x is bound only for clicks, not as a field; the fragment sees taps on it only
    // through onClickSearch.
    view = Utils.findRequiredView(source, R.id.etSearch4x, "method 'onClickSearch'");
    viewSearch4x = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    // btLogin likewise has no field; its taps go to clickLogin.
    view = Utils.findRequiredView(source, R.id.btLogin, "method 'clickLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail at the check above.
    this.target = null;

    target.rvListService = null;
    target.swipeRefresh = null;
    target.scData = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.rlLoading = null;
    target.tvLoading = null;
    target.imageSlider = null;
    target.rlSlider = null;
    target.llNoData = null;
    target.tvMsgNoData = null;
    target.rvPackageTitle = null;
    target.rlSliderBannerService = null;
    target.indicatorViewBannerService = null;
    target.rlSliderMyServiceList = null;
    target.indicatorViewMyService = null;
    target.rlSliderServiceHot = null;
    target.indicatorViewServiceHot = null;
    target.tvLabelMyService = null;
    target.headerLogIn = null;
    target.rlHeader = null;
    target.ivHeaderImage = null;
    target.tvServiceTrendy = null;
    target.tvListService = null;
    target.ivHeaderNoLogin = null;
    target.rlSearch = null;
    target.etSearch = null;
    // Nulling the fields drops the fragment's references to the old view tree, so that tree can be
    // released while the fragment object itself stays alive.
    target.ivSearchClose = null;

    // Detaching the listeners removes the anonymous classes that capture the fragment, so these
    // views no longer reference it.
    viewSearchClose.setOnClickListener(null);
    viewSearchClose = null;
    viewDrawerVer4.setOnClickListener(null);
    viewDrawerVer4 = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewSearch4x.setOnClickListener(null);
    viewSearch4x = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
