/*
 * The constructor fills QRCodeResultFragment's btAction, tvResult, toolbar and tvTitle fields from
 * source. It routes taps on btAction and ivBack to clickAction and clickBack. unbind clears the
 * fields and both listeners, and may run only once.
 */
package vms.com.vn.mymobi.fragments.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

/**
 * Binds QRCodeResultFragment's views and its action and back clicks.
 */
public class QRCodeResultFragment_ViewBinding implements Unbinder {
  private QRCodeResultFragment target;

  private View btActionView;

  private View ivBackView;

  public QRCodeResultFragment_ViewBinding(final QRCodeResultFragment target, View source) {
    this.target = target;

    View view;
    // btAction is both a field and a click target, so it is found once and then cast. The label
    // names both uses in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btAction, "field 'btAction' and method 'clickAction'");
    // castView throws if the view is not a Button.
    target.btAction = Utils.castView(view, R.id.btAction, "field 'btAction'", Button.class);
    btActionView = view;
    // The debouncing listener keeps a double tap from running clickAction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAction();
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // ivBack is only a click target, so no field is set for it. The view is still kept so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeResultFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAction = null;
    target.tvResult = null;
    target.toolbar = null;
    target.tvTitle = null;

    // Both listeners are removed so the views stop referencing the fragment.
    btActionView.setOnClickListener(null);
    btActionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
