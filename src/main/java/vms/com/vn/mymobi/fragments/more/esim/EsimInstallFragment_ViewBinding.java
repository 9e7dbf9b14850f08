/*
 * Connects EsimInstallFragment's layout to the fragment using ButterKnife. The constructor fills
 * six view fields and sends taps on Accept and Back to clickAccept and clickBack, keeping both
 * clickable views so their listeners can be removed later. unbind nulls the fields and listeners
 * and throws if it is called a second time.
 */
package vms.com.vn.mymobi.fragments.more.esim;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class EsimInstallFragment_ViewBinding implements Unbinder {
  private EsimInstallFragment target;

  private View view2131361969;

  private View view2131362574;

  public EsimInstallFragment_ViewBinding(final EsimInstallFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tvSerial'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
    // Accept is both a bound field and a click target, so it is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btAccept, "field 'btAccept' and method 'clickAccept'");
    target.btAccept = Utils.castView(view, R.id.btAccept, "field 'btAccept'", Button.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    view2131362574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    EsimInstallFragment target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPhone = null;
    target.tvSerial = null;
    target.tvNote = null;
    target.tvCountTime = null;
    target.btAccept = null;

    // Detaching the listeners releases the references they hold to the fragment.
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
  }
}
