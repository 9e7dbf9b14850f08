/*
 * Binds a LuckyWheelFragment's views to its fields and click handlers when constructed, and undoes
 * this in unbind. The constructor looks up each required view in source, casts it and stores it on
 * the fragment. Four clickable views get debounced listeners that forward to the fragment's
 * methods, and both the start and bt_wheel buttons call clickStart. The listener views are kept
 * here so that unbind can clear the fragment's fields and detach every listener, and unbind works
 * only once.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluehomestudio.luckywheel.LuckyWheel;

import vms.com.vn.mymobi.R;

public class LuckyWheelFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LuckyWheelFragment target;

  /**
   * These four views are held only so unbind can detach their listeners; ivBack has no field on
   * the fragment, so this is its only reference.
   */
  private View view7f0c05f4;

  private View view7f0c02c9;

  private View view7f0c05f2;

  private View view7f0c0253;

  public LuckyWheelFragment_ViewBinding(final LuckyWheelFragment target, View source) {
    this.target = target;

    View view;
    target.luckyWheel = Utils.findRequiredViewAsType(source, R.id.luckyWheel, "field 'luckyWheel'", LuckyWheel.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCountLucky = Utils.findRequiredViewAsType(source, R.id.tvCountLucky, "field 'tvCountLucky'", TextView.class);
    target.tvMsgCountLucky = Utils.findRequiredViewAsType(source, R.id.tvMsgCountLucky, "field 'tvMsgCountLucky'", TextView.class);
    // The description string names both the field and the handler, and Butter Knife uses it in the
    // error it throws when the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.ivBin, "field 'ivBin' and method 'clickBin'");
    target.ivBin = Utils.castView(view, R.id.ivBin, "field 'ivBin'", ImageView.class);
    view7f0c05f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBin();
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "field 'btStart' and method 'clickStart'");
    target.btStart = Utils.castView(view, R.id.start, "field 'btStart'", Button.class);
    view7f0c02c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    // A second button that runs the same clickStart handler as the start button.
    view = Utils.findRequiredView(source, R.id.bt_wheel, "field 'btWheel' and method 'clickStart'");
    target.btWheel = Utils.castView(view, R.id.bt_wheel, "field 'btWheel'", Button.class);
    view7f0c05f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view7f0c0253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The copy is taken before the field is cleared, so any later call finds null and throws
    // instead of touching views again.
    LuckyWheelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.luckyWheel = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvCountLucky = null;
    target.tvMsgCountLucky = null;
    target.ivBin = null;
    target.btStart = null;
    target.btWheel = null;

    // Detaching listeners stops these views from keeping the fragment reachable through their
    // callbacks.
    view7f0c05f4.setOnClickListener(null);
    view7f0c05f4 = null;
    view7f0c02c9.setOnClickListener(null);
    view7f0c02c9 = null;
    view7f0c05f2.setOnClickListener(null);
    view7f0c05f2 = null;
    view7f0c0253.setOnClickListener(null);
    view7f0c0253 = null;
  }
}
