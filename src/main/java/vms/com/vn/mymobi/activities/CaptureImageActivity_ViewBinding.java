/*
 * Connects a CaptureImageActivity to its layout: it looks up each annotated view by id, stores it
 * in the activity's field, and wires five click handlers to the matching activity methods. The
 * click views are kept in fields so unbind can detach their listeners. unbind nulls every assigned
 * field and may run only once.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;

/**
 * Holds the target activity until unbind; a null target means the bindings are already cleared.
 */
public class CaptureImageActivity_ViewBinding implements Unbinder {
  private CaptureImageActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewBtAcceptImage;

  private View viewIvBack;

  private View viewIvSwitchCam;

  private View viewIvCapture;

  private View viewBtRecapture;

  public CaptureImageActivity_ViewBinding(CaptureImageActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureImageActivity_ViewBinding(final CaptureImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.llFunCaptured = Utils.findRequiredViewAsType(source, R.id.ll_fun_captured, "field 'llFunCaptured'", LinearLayout.class);
    target.rlCapture = Utils.findRequiredViewAsType(source, R.id.rl_capture, "field 'rlCapture'", RelativeLayout.class);
    target.tvStep2Title = Utils.findRequiredViewAsType(source, R.id.tvStep2Title, "field 'tvStep2Title'", TextView.class);
    target.cardViewCam = Utils.findRequiredViewAsType(source, R.id.cardViewCam, "field 'cardViewCam'", CardView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", CircularProgressBar.class);
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tvCountTime, "field 'tvCountTime'", TextView.class);
    target.tvMsgCountTime = Utils.findRequiredViewAsType(source, R.id.tvMsgCountTime, "field 'tvMsgCountTime'", TextView.class);
    target.tvStep2Desc = Utils.findRequiredViewAsType(source, R.id.tvStep2Desc, "field 'tvStep2Desc'", TextView.class);
    // The accept button is both a bound field and a click target; the lookup is done once, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.bt_accept_image, "field 'btAcceptImage' and method 'onClickUpImage'");
    target.btAcceptImage = Utils.castView(view, R.id.bt_accept_image, "field 'btAcceptImage'", Button.class);
    viewBtAcceptImage = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpImage();
      }
    });
    target.pvPreview = Utils.findRequiredViewAsType(source, R.id.pvPreview, "field 'pvPreview'", PreviewView.class);
    // These click-only views have no matching field in the activity, so only the listener view is
    // stored.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_cam, "method 'clickSwitchCam'");
    viewIvSwitchCam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchCam();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_capture, "method 'clickCapture'");
    viewIvCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_recapture, "method 'onClickRecapture'");
    viewBtRecapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecapture();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureImageActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.ivPreview = null;
    target.llFunCaptured = null;
    target.rlCapture = null;
    target.tvStep2Title = null;
    target.cardViewCam = null;
    target.pbLoading = null;
    target.tvCountTime = null;
    target.tvMsgCountTime = null;
    target.tvStep2Desc = null;
    target.btAcceptImage = null;
    target.pvPreview = null;

    // Removing each listener drops its reference to the activity, and clearing the field lets the
    // view be collected.
    viewBtAcceptImage.setOnClickListener(null);
    viewBtAcceptImage = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSwitchCam.setOnClickListener(null);
    viewIvSwitchCam = null;
    viewIvCapture.setOnClickListener(null);
    viewIvCapture = null;
    viewBtRecapture.setOnClickListener(null);
    viewBtRecapture = null;
  }
}
