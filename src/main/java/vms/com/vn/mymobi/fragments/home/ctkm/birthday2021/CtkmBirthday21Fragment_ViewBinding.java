/*
 * Binds CtkmBirthday21Fragment's view fields and click handlers to the inflated layout and
 * releases them again. The constructor looks up each id in source and assigns the typed views to
 * the fragment's fields. For the five clickable views it attaches debounced listeners that call
 * clickAdd, clickPlay, clickChangePoint, clickTerm and clickBack. Each clickable view is also kept
 * in a private field, so unbind can remove its listener after nulling the fragment's fields.
 * unbind works only once, because a second call throws when target is already null.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smarteist.autoimageslider.SliderLayout;
import com.zhpan.indicator.IndicatorView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;

public class CtkmBirthday21Fragment_ViewBinding implements Unbinder {
  private CtkmBirthday21Fragment target;

  /**
   * There is one private field per clickable view, each set in the constructor and cleared in
   * unbind. unbind dereferences all five, so each must have been set first.
   */
  private View view7f0a00b5;

  private View view7f0a00cc;

  private View view7f0a00b8;

  private View view7f0a0326;

  private View view7f0a030e;

  public CtkmBirthday21Fragment_ViewBinding(final CtkmBirthday21Fragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItemOther = Utils.findRequiredViewAsType(source, R.id.rvItemOther, "field 'rvItemOther'", RecyclerView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCmnd = Utils.findRequiredViewAsType(source, R.id.tvCmnd, "field 'tvCmnd'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // A view that is both a field and a click target is fetched once with findRequiredView.
    // castView then checks its type before the fragment field is set, and the same view object
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.btAdd, "field 'btAdd' and method 'clickAdd'");
    target.btAdd = Utils.castView(view, R.id.btAdd, "field 'btAdd'", Button.class);
    view7f0a00b5 = view;
    // Each handler goes through DebouncingOnClickListener, which discards a click arriving too
    // soon after another, so a fast double tap does not run clickAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPlay, "field 'btPlay' and method 'clickPlay'");
    target.btPlay = Utils.castView(view, R.id.btPlay, "field 'btPlay'", Button.class);
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btChange, "field 'btChange' and method 'clickChangePoint'");
    target.btChange = Utils.castView(view, R.id.btChange, "field 'btChange'", Button.class);
    view7f0a00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangePoint();
      }
    });
    // ivBin is both a field and a click target, and its handler is clickTerm.
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickTerm'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    view7f0a0326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTerm();
      }
    });
    // The layout id imageSlider is stored in the fragment field mSlider. The quoted text only
    // names the field in the failure message.
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderLayout.class);
    target.rlSlider = Utils.findRequiredViewAsType(source, R.id.rlSlider, "field 'rlSlider'", RelativeLayout.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
    // The banner pager must be a WrapContentViewPager and its indicator an IndicatorView in the
    // layout, or the type check fails.
    target.rlSliderBannerCTKM = Utils.findRequiredViewAsType(source, R.id.rlSliderBannerCTKM, "field 'rlSliderBannerCTKM'", WrapContentViewPager.class);
    target.indicatorViewBannerCTKM = Utils.findRequiredViewAsType(source, R.id.indicatorViewBannerCTKM, "field 'indicatorViewBannerCTKM'", IndicatorView.class);
    // ivBack is bound only for its click and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    CtkmBirthday21Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the guard above.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvItemOther = null;
    target.rvItem = null;
    target.tvName = null;
    target.tvCmnd = null;
    target.tvAddress = null;
    target.btAdd = null;
    target.btPlay = null;
    target.btChange = null;
    target.ivBin = null;
    target.mSlider = null;
    target.rlSlider = null;
    target.tvOther = null;
    target.rlSliderBannerCTKM = null;
    target.indicatorViewBannerCTKM = null;

    // The listeners are removed after the fields are nulled, so the views no longer reach the
    // fragment through their listeners.
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
    view7f0a0326.setOnClickListener(null);
    view7f0a0326 = null;
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
