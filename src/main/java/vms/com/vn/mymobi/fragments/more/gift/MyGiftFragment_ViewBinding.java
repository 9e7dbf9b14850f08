/*
 * Wires MyGiftFragment's annotated views and click handlers onto an inflated layout, and later
 * undoes that wiring. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it to the fragment. Five views also get a DebouncingOnClickListener that calls
 * the matching handler, and those five are kept in fields so unbind can remove their listeners.
 * unbind nulls the fragment's view fields and the stored views, and a second call throws because
 * target is already null.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class MyGiftFragment_ViewBinding implements Unbinder {
  private MyGiftFragment target;

  private View ivBackView;

  private View ivCalendarView;

  private View tvConfirmView;

  private View rlProvinceView;

  private View rlDistrictView;

  public MyGiftFragment_ViewBinding(final MyGiftFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The description text goes into the exception that Utils raises when the view is absent.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a rapid double
    // tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.etIsdn = Utils.findRequiredViewAsType(source, R.id.etIsdn, "field 'etIsdn'", EditText.class);
    target.tvReceiveDate = Utils.findRequiredViewAsType(source, R.id.tvReceiveDate, "field 'tvReceiveDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onCalendarClick'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    ivCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClick();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.ivProvince = Utils.findRequiredViewAsType(source, R.id.ivProvince, "field 'ivProvince'", ImageView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", TextView.class);
    target.ivDistrict = Utils.findRequiredViewAsType(source, R.id.ivDistrict, "field 'ivDistrict'", ImageView.class);
    target.etReceiveAddress = Utils.findRequiredViewAsType(source, R.id.etReceiveAddress, "field 'etReceiveAddress'", EditText.class);
    target.ivReceiveAddress = Utils.findRequiredViewAsType(source, R.id.ivReceiveAddress, "field 'ivReceiveAddress'", ImageView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'tvConfirmClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvConfirmClick();
      }
    });
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // The province and district rows have no field in the fragment; the view is kept here only so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.rlProvince, "method 'onProvinceClick'");
    rlProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProvinceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDistrict, "method 'onDistrictClick'");
    rlDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDistrictClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyGiftFragment target = this.target;
    // Nulling target before anything else makes a repeated unbind fail at once instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.etIsdn = null;
    target.tvReceiveDate = null;
    target.ivCalendar = null;
    target.etEmail = null;
    target.tvProvince = null;
    target.ivProvince = null;
    target.tvDistrict = null;
    target.ivDistrict = null;
    target.etReceiveAddress = null;
    target.ivReceiveAddress = null;
    target.etNote = null;
    target.tvConfirm = null;
    target.ivThumb = null;
    target.tvName = null;
    target.tvDesc = null;

    // Each listener holds a reference to the fragment, so removing it lets the view drop that
    // reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCalendarView.setOnClickListener(null);
    ivCalendarView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlProvinceView.setOnClickListener(null);
    rlProvinceView = null;
    rlDistrictView.setOnClickListener(null);
    rlDistrictView = null;
  }
}
