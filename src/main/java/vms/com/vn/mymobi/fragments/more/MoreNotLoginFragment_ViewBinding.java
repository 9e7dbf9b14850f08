/*
 * Connects MoreNotLoginFragment's view fields and click handlers to the views of its inflated
 * layout, and undoes the connections. The constructor looks up each view by id, checks its type,
 * assigns the fragment field, and gives clickable views a debouncing listener that forwards to the
 * matching fragment method. It keeps its own references to the clickable views. unbind uses them
 * to drop each listener after nulling the fragment's fields, and a second unbind throws.
 */
package vms.com.vn.mymobi.fragments.more;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;

public class MoreNotLoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which marks the bindings as cleared.
   */
  private MoreNotLoginFragment target;

  /**
   * Kept only so unbind can remove listeners, including from views that have no field in the
   * fragment.
   */
  private View viewIvMenu;
  private View viewBtLogin;
  private View viewLlCustomerCare;
  private View viewIvSwapGift;
  private View viewIvDetail;
  private View viewIvGioiThieu;
  private View viewLlRate;
  private View viewLlUtility;
  private View viewLlLocationMobi;
  private View viewLlFaq;

  /**
   * Every lookup is required. A missing id throws an exception whose message includes the
   * description string, such as the field or method name. A view of the wrong class also fails
   * when it is cast.
   */
  @UiThread
  public MoreNotLoginFragment_ViewBinding(MoreNotLoginFragment target, View source) {
    this.target = target;

    // Local variable reused for each clickable view, so each one is fetched once and serves both
    // its field and its listener.
    View view;
    target.tvMsgLocationMobi = Utils.findRequiredViewAsType(source, R.id.tvMsgLocationMobi, "field 'tvMsgLocationMobi'", TextView.class);
    target.tvMsgCustomer = Utils.findRequiredViewAsType(source, R.id.tvMsgCustomer, "field 'tvMsgCustomer'", TextView.class);
    target.tvMsgFaq = Utils.findRequiredViewAsType(source, R.id.tvMsgFaq, "field 'tvMsgFaq'", TextView.class);
    target.tvMsgRate = Utils.findRequiredViewAsType(source, R.id.tvMsgRate, "field 'tvMsgRate'", TextView.class);
    target.ivIconApp = Utils.findRequiredViewAsType(source, R.id.ivIconApp, "field 'ivIconApp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'clickMenu'");
    // The menu icon is both stored in a field and wired to a click handler, so it is cast here
    // after the lookup.
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    viewIvMenu = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'clickLogin'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The login button calls the no-argument clickLogin. The two icons bound further down call
        // the clickLogin overload that takes a View, so the overload is chosen by argument count.
        target.clickLogin();
      }
    });
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
    target.rvApp = Utils.findRequiredViewAsType(source, R.id.rvApp, "field 'rvApp'", RecyclerView.class);
    target.rvTopApp = Utils.findRequiredViewAsType(source, R.id.rvTopApp, "field 'rvTopApp'", RecyclerView.class);
    target.tvMsgApp = Utils.findRequiredViewAsType(source, R.id.tvMsgApp, "field 'tvMsgApp'", TextView.class);
    target.tvMsgUtility = Utils.findRequiredViewAsType(source, R.id.tvMsgUtility, "field 'tvMsgUtility'", TextView.class);
    target.rlSliderBannerKNDL = Utils.findRequiredViewAsType(source, R.id.rlSliderBannerKNDL, "field 'rlSliderBannerKNDL'", WrapContentViewPager.class);
    target.indicatorViewBannerKNDL = Utils.findRequiredViewAsType(source, R.id.indicatorViewBannerKNDL, "field 'indicatorViewBannerKNDL'", IndicatorView.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layoutMenu, "field 'layoutMenu'", LinearLayout.class);
    target.tvLayoutDeal = Utils.findRequiredViewAsType(source, R.id.tvLayoutDeal, "field 'tvLayoutDeal'", RelativeLayout.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", NestedScrollView.class);
    target.ivHeaderImage = Utils.findRequiredViewAsType(source, R.id.ivHeaderImage, "field 'ivHeaderImage'", AppCompatImageView.class);
    // This view has no fragment field and is bound for its click only, which is why the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.llCustomerCare, "method 'clickCustomerCare'");
    viewLlCustomerCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and the fragment handler receives it.
        target.clickCustomerCare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwapGift, "method 'clickLogin'");
    viewIvSwapGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same overload serves both icons; the fragment tells them apart by the passed view's
        // id.
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDetail, "method 'clickLogin'");
    viewIvDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGioiThieu, "method 'clickIntroduce'");
    viewIvGioiThieu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntroduce();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRate, "method 'clickRate'");
    viewLlRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRate(p0);
      }
    });
    // The method name is written exactly as it is declared in the fragment.
    view = Utils.findRequiredView(source, R.id.llUtility, "method 'clicUtility'");
    viewLlUtility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicUtility();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLocationMobi, "method 'clickLocationMobi'");
    viewLlLocationMobi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocationMobi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFaq, "method 'clickFaq'");
    viewLlFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFaq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreNotLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
    target.tvMsgLocationMobi = null;
    target.tvMsgCustomer = null;
    target.tvMsgFaq = null;
    target.tvMsgRate = null;
    target.ivIconApp = null;
    target.ivMenu = null;
    target.tvVersion = null;
    target.btLogin = null;
    target.llPromotion = null;
    target.rvApp = null;
    target.rvTopApp = null;
    target.tvMsgApp = null;
    target.tvMsgUtility = null;
    target.rlSliderBannerKNDL = null;
    target.indicatorViewBannerKNDL = null;
    target.layoutMenu = null;
    target.tvLayoutDeal = null;
    target.nsvRoot = null;
    target.ivHeaderImage = null;

    // Removing each listener drops the view's reference to a listener that captured the fragment.
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewLlCustomerCare.setOnClickListener(null);
    viewLlCustomerCare = null;
    viewIvSwapGift.setOnClickListener(null);
    viewIvSwapGift = null;
    viewIvDetail.setOnClickListener(null);
    viewIvDetail = null;
    viewIvGioiThieu.setOnClickListener(null);
    viewIvGioiThieu = null;
    viewLlRate.setOnClickListener(null);
    viewLlRate = null;
    viewLlUtility.setOnClickListener(null);
    viewLlUtility = null;
    viewLlLocationMobi.setOnClickListener(null);
    viewLlLocationMobi = null;
    viewLlFaq.setOnClickListener(null);
    viewLlFaq = null;
  }
}
