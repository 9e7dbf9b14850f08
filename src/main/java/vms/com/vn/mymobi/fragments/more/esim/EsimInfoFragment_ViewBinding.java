/*
 * Connects the eSIM info screen's layout to its fragment using ButterKnife. The constructor finds
 * each required view, assigns six display fields and attaches click listeners that call the
 * fragment's handlers. Every clickable view is also kept in a field so that unbind can remove its
 * listener. Unbind clears the fragment's fields and listeners and can succeed only once. Three
 * separate views (the QR image and the two download icons) all lead to shareQRcode.
 */
package vms.com.vn.mymobi.fragments.more.esim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class EsimInfoFragment_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind. A null value means the bindings have already been
   * cleared.
   */
  private EsimInfoFragment target;

  /**
   * One field holds each clickable view, so that unbind can reach the view again to detach its
   * listener.
   */
  private View view2131362877;

  private View view2131361969;

  private View view2131362864;

  private View view2131362865;

  private View view2131362867;

  private View view2131362866;

  private View view2131362574;

  private View view2131364832;

  public EsimInfoFragment_ViewBinding(final EsimInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain every id used here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvEsimSerial = Utils.findRequiredViewAsType(source, R.id.tv_esim_serial, "field 'tvEsimSerial'", TextView.class);
    target.tvEsimCode = Utils.findRequiredViewAsType(source, R.id.tv_esim_code, "field 'tvEsimCode'", TextView.class);
    target.tvTimeoutEsim = Utils.findRequiredViewAsType(source, R.id.tv_timeout_esim, "field 'tvTimeoutEsim'", TextView.class);
    // The QR image is both a bound field and a click target, so it is looked up once and then
    // cast. Its description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrCode' and method 'shareQRcode'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
    view2131362877 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap across
    // ButterKnife-bound views is still pending, which guards against double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQRcode();
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btAccept, "method 'clickAccept'");
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy_code, "method 'clickCopyCode'");
    view2131362864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy_serial, "method 'clickCopySerial'");
    view2131362865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopySerial();
      }
    });
    // Both download icons call shareQRcode, the same handler the QR image uses.
    view = Utils.findRequiredView(source, R.id.iv_download_esim, "method 'shareQRcode'");
    view2131362867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQRcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'shareQRcode'");
    view2131362866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQRcode();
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
    view = Utils.findRequiredView(source, R.id.tvViewDetail, "method 'clickViewDetail'");
    view2131364832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViewDetail();
      }
    });
  }

  @Override
  public void unbind() {
    EsimInfoFragment target = this.target;
    // A second call to unbind fails here instead of dereferencing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEsimSerial = null;
    target.tvEsimCode = null;
    target.tvTimeoutEsim = null;
    target.ivQrCode = null;
    target.tvNote = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it alive.
    view2131362877.setOnClickListener(null);
    view2131362877 = null;
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131362864.setOnClickListener(null);
    view2131362864 = null;
    view2131362865.setOnClickListener(null);
    view2131362865 = null;
    view2131362867.setOnClickListener(null);
    view2131362867 = null;
    view2131362866.setOnClickListener(null);
    view2131362866 = null;
    view2131362574.setOnClickListener(null);
    view2131362574 = null;
    view2131364832.setOnClickListener(null);
    view2131364832 = null;
  }
}
