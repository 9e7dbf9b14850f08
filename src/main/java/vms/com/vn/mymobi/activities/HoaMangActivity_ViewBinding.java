/*
 * Connects a HoaMangActivity to its inflated layout through ButterKnife: the constructor looks up
 * each view by resource id, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's handler methods. The views that get listeners are also
 * kept in this object's own fields. That lets unbind() detach every listener and clear the
 * activity's view fields in one pass. The expected lifecycle is one constructor call after the
 * layout exists, then at most one unbind() call.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;

public class HoaMangActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind() and is nulled there,
   * so its nullness is how unbind() detects a second call.
   */
  private HoaMangActivity target;

  /**
   * The twenty fields below hold each view that received a click listener in the constructor.
   * Thirteen of those views are also assigned to activity fields, and seven are bound for their
   * click method alone. Without these references unbind() could not reach the seven to remove
   * their listeners.
   */
  private View btTraCuuView;
  private View tvNgayCapView;
  private View tvNgayHetHanView;
  private View btAcceptImageView;
  private View btStep4View;
  private View cbStep5View;
  private View ivXemThemView;
  private View btStep5View;
  private View ivClearSignatureView;
  private View btHotlineView;
  private View etBirthdayView;
  private View rlImgSimView;
  private View ivCaptureView;
  private View ivBackView;
  private View btFinishView;
  private View ivSwitchCamView;
  private View btStep3View;
  private View btRecaptureView;
  private View ivCaptureSerialView;
  private View ivScanSerialView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The activity's content must already be inflated before this runs, because each
   * required lookup throws if its id is not found.
   */
  public HoaMangActivity_ViewBinding(HoaMangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the real binding. It stores target first, then binds each view in turn: plain fields with
   * findRequiredViewAsType, and clickable views with findRequiredView, castView and a listener. A
   * missing id or a wrong view type aborts the constructor with an exception naming the field or
   * method.
   */
  public HoaMangActivity_ViewBinding(final HoaMangActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view, so the same instance is cast into the
    // activity field, saved in this binding and given its listener.
    View view;
    // The string argument appears only in the exception message when R.id.toolbar is absent or is
    // not a Toolbar. It has no effect on a successful lookup.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.rlStep2 = Utils.findRequiredViewAsType(source, R.id.rl_step2, "field 'rlStep2'", RelativeLayout.class);
    // Clickable views are first fetched untyped and then cast, because the raw View is needed both
    // for the activity field and for the listener. The description names both the field and the
    // method, so a failure points at both.
    view = Utils.findRequiredView(source, R.id.bt_tracuu, "field 'btTraCuu' and method 'clickTraCuu'");
    target.btTraCuu = Utils.castView(view, R.id.bt_tracuu, "field 'btTraCuu'", Button.class);
    btTraCuuView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has been released on the main thread. A quick double tap therefore calls clickTraCuu once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTraCuu();
      }
    });
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.llFunCaptured = Utils.findRequiredViewAsType(source, R.id.ll_fun_captured, "field 'llFunCaptured'", LinearLayout.class);
    target.rlCapture = Utils.findRequiredViewAsType(source, R.id.rl_capture, "field 'rlCapture'", RelativeLayout.class);
    target.tvStep2Title = Utils.findRequiredViewAsType(source, R.id.tvStep2Title, "field 'tvStep2Title'", TextView.class);
    target.rlStep4 = Utils.findRequiredViewAsType(source, R.id.rl_step4, "field 'rlStep4'", RelativeLayout.class);
    target.rlStep5 = Utils.findRequiredViewAsType(source, R.id.rl_step5, "field 'rlStep5'", RelativeLayout.class);
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'ivStep1'", ImageView.class);
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'ivStep2'", ImageView.class);
    target.ivStep3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'ivStep3'", ImageView.class);
    target.ivStep4 = Utils.findRequiredViewAsType(source, R.id.iv_step4, "field 'ivStep4'", ImageView.class);
    target.ivStep5 = Utils.findRequiredViewAsType(source, R.id.iv_step5, "field 'ivStep5'", ImageView.class);
    // viewLine is bound as a plain View with no cast, so any view type under R.id.view_line is
    // accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.cardViewCam = Utils.findRequiredViewAsType(source, R.id.cardViewCam, "field 'cardViewCam'", CardView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", CircularProgressBar.class);
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tvCountTime, "field 'tvCountTime'", TextView.class);
    target.tvMsgCountTime = Utils.findRequiredViewAsType(source, R.id.tvMsgCountTime, "field 'tvMsgCountTime'", TextView.class);
    target.tvStep2Desc = Utils.findRequiredViewAsType(source, R.id.tvStep2Desc, "field 'tvStep2Desc'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ivCmtMt = Utils.findRequiredViewAsType(source, R.id.iv_cmt_mt, "field 'ivCmtMt'", ImageView.class);
    target.ivCmtMs = Utils.findRequiredViewAsType(source, R.id.iv_cmt_ms, "field 'ivCmtMs'", ImageView.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.etIdNo, "field 'etIdNo'", EditText.class);
    // A TextView is made clickable here. Tapping it calls chooseDate, while its text stays
    // readable through tvNgayCap.
    view = Utils.findRequiredView(source, R.id.tv_ngaycap, "field 'tvNgayCap' and method 'chooseDate'");
    target.tvNgayCap = Utils.castView(view, R.id.tv_ngaycap, "field 'tvNgayCap'", TextView.class);
    tvNgayCapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
    // Same pattern as tvNgayCap, but it routes to a separate handler, chooseDateHetHan, so the two
    // date fields are handled independently.
    view = Utils.findRequiredView(source, R.id.tv_ngayhethan, "field 'tvNgayHetHan' and method 'chooseDateHetHan'");
    target.tvNgayHetHan = Utils.castView(view, R.id.tv_ngayhethan, "field 'tvNgayHetHan'", TextView.class);
    tvNgayHetHanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDateHetHan();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etNoiCap = Utils.findRequiredViewAsType(source, R.id.etNoiCap, "field 'etNoiCap'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.rlStep3 = Utils.findRequiredViewAsType(source, R.id.rl_step3, "field 'rlStep3'", RelativeLayout.class);
    // The handler name onClickUpImage differs from the field name btAcceptImage. Renaming either
    // one in the activity means updating both strings here.
    view = Utils.findRequiredView(source, R.id.bt_accept_image, "field 'btAcceptImage' and method 'onClickUpImage'");
    target.btAcceptImage = Utils.castView(view, R.id.bt_accept_image, "field 'btAcceptImage'", Button.class);
    btAcceptImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_step4, "field 'btStep4' and method 'clickStep4'");
    target.btStep4 = Utils.castView(view, R.id.bt_step4, "field 'btStep4'", Button.class);
    btStep4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStep4();
      }
    });
    target.cbStep4 = Utils.findRequiredViewAsType(source, R.id.cb_step4, "field 'cbStep4'", CheckBox.class);
    // cbStep5 is the only binding whose handler takes a parameter; the clicked view is passed
    // through to clickCb5.
    view = Utils.findRequiredView(source, R.id.cb_step5, "field 'cbStep5' and method 'clickCb5'");
    target.cbStep5 = Utils.castView(view, R.id.cb_step5, "field 'cbStep5'", CheckBox.class);
    cbStep5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, which is cb_step5 itself. castParam casts it to
        // CheckBox for clickCb5's first parameter, and the index numbers only appear in the error
        // message if that cast fails.
        target.clickCb5(Utils.castParam(p0, "doClick", 0, "clickCb5", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xemthem, "field 'ivXemThem' and method 'clickXemThem'");
    target.ivXemThem = Utils.castView(view, R.id.iv_xemthem, "field 'ivXemThem'", ImageView.class);
    ivXemThemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickXemThem();
      }
    });
    // The field is named llXemThem but is looked up by R.id.ll_info_xemthem. Changing the layout
    // id requires changing this line and not the field name.
    target.llXemThem = Utils.findRequiredViewAsType(source, R.id.ll_info_xemthem, "field 'llXemThem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_step5, "field 'btStep5' and method 'clickStep5'");
    target.btStep5 = Utils.castView(view, R.id.bt_step5, "field 'btStep5'", Button.class);
    btStep5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStep5();
      }
    });
    target.llSim = Utils.findRequiredViewAsType(source, R.id.ll_sim, "field 'llSim'", LinearLayout.class);
    // Binds the signature capture view from the gcacace SignaturePad library. ivClearSignature
    // below calls clearSign, which presumably acts on it in the activity.
    target.spSignature = Utils.findRequiredViewAsType(source, R.id.spSignature, "field 'spSignature'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.ivClearSignature, "field 'ivClearSignature' and method 'clearSign'");
    target.ivClearSignature = Utils.castView(view, R.id.ivClearSignature, "field 'ivClearSignature'", ImageView.class);
    ivClearSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSign();
      }
    });
    target.ivImgSim = Utils.findRequiredViewAsType(source, R.id.iv_img_sim, "field 'ivImgSim'", ImageView.class);
    target.etSerial = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'etSerial'", EditText.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc_3, "field 'tvDesc3'", TextView.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.tvDescSuccess = Utils.findRequiredViewAsType(source, R.id.tv_desc_success, "field 'tvDescSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_hotline, "field 'btHotline' and method 'clickHotline'");
    target.btHotline = Utils.castView(view, R.id.bt_hotline, "field 'btHotline'", Button.class);
    btHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHotline();
      }
    });
    // An EditText gets a click listener, so tapping it calls chooseBirthday. The click does not go
    // to the usual text entry path alone.
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'chooseBirthday'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    etBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBirthday();
      }
    });
    // The whole RelativeLayout acts as the tap target for clickCaptureSim, not just the ImageView
    // inside it.
    view = Utils.findRequiredView(source, R.id.rl_img_sim, "field 'rlImgSim' and method 'clickCaptureSim'");
    target.rlImgSim = Utils.castView(view, R.id.rl_img_sim, "field 'rlImgSim'", RelativeLayout.class);
    rlImgSimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCaptureSim();
      }
    });
    // tvVerifySerial is only bound, with no listener; any changes to it happen in the activity.
    target.tvVerifySerial = Utils.findRequiredViewAsType(source, R.id.tv_verify_serial, "field 'tvVerifySerial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_capture, "field 'ivCapture' and method 'clickCapture'");
    target.ivCapture = Utils.castView(view, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    ivCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCapture();
      }
    });
    // The two radio buttons and their RadioGroup are bound separately. The activity can read the
    // checked state either from the group or from each button.
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFeMale = Utils.findRequiredViewAsType(source, R.id.rbFeMale, "field 'rbFeMale'", RadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.rlSeeMore = Utils.findRequiredViewAsType(source, R.id.rlSeeMore, "field 'rlSeeMore'", RelativeLayout.class);
    target.scvStep2 = Utils.findRequiredViewAsType(source, R.id.scvStep2, "field 'scvStep2'", NestedScrollView.class);
    // From here on, views are bound for a click method alone. The description has no "field" part,
    // and no activity field is set, so the binding's own field is the only reference kept for
    // unbind().
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // A tap calls clickFinish. The view is bound only for its click and is never stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'clickFinish'");
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    // A tap calls clickSwitchCam. The activity never receives this view, so any change to it must
    // go through the handler.
    view = Utils.findRequiredView(source, R.id.iv_switch_cam, "method 'clickSwitchCam'");
    ivSwitchCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchCam();
      }
    });
    // btStep3 has no activity field, unlike btStep4 and btStep5. The activity can react to its
    // clicks but cannot reach the button directly.
    view = Utils.findRequiredView(source, R.id.bt_step3, "method 'clickStep3'");
    btStep3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStep3();
      }
    });
    // onClickRecapture is called on tap. The related image-capture views are bound to separate
    // fields, such as ivPreview and llFunCaptured.
    view = Utils.findRequiredView(source, R.id.bt_recapture, "method 'onClickRecapture'");
    btRecaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecapture();
      }
    });
    // iv_capture_serial and ivScanSerial call different handlers, clickScanSerial and clickScan.
    // They are not interchangeable when editing the layout.
    view = Utils.findRequiredView(source, R.id.iv_capture_serial, "method 'clickScanSerial'");
    ivCaptureSerialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanSerial();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanSerial, "method 'clickScan'");
    ivScanSerialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScan();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field, so the rest of the method can keep using
    // it.
    HoaMangActivity target = this.target;
    // Fires on any repeated call. The field is cleared right after this check, so even a failure
    // later in this method leaves the binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields read as null. Any activity code that
    // touches them after unbind(), such as a pending callback, would get a NullPointerException.
    target.toolbar = null;
    target.tvTitle = null;
    target.etCode = null;
    target.llStep1 = null;
    target.rlStep2 = null;
    target.btTraCuu = null;
    target.ivPreview = null;
    target.llFunCaptured = null;
    target.rlCapture = null;
    target.tvStep2Title = null;
    target.rlStep4 = null;
    target.rlStep5 = null;
    target.ivStep1 = null;
    target.ivStep2 = null;
    target.ivStep3 = null;
    target.ivStep4 = null;
    target.ivStep5 = null;
    target.viewLine = null;
    target.cardViewCam = null;
    target.pbLoading = null;
    target.tvCountTime = null;
    target.tvMsgCountTime = null;
    target.tvStep2Desc = null;
    target.etName = null;
    target.ivCmtMt = null;
    target.ivCmtMs = null;
    target.etIdNo = null;
    target.tvNgayCap = null;
    target.tvNgayHetHan = null;
    target.etAddress = null;
    target.etNoiCap = null;
    target.etPhone = null;
    target.etEmail = null;
    target.rlStep3 = null;
    target.btAcceptImage = null;
    target.btStep4 = null;
    target.cbStep4 = null;
    target.cbStep5 = null;
    target.ivXemThem = null;
    target.llXemThem = null;
    target.btStep5 = null;
    target.llSim = null;
    target.spSignature = null;
    target.ivClearSignature = null;
    target.ivImgSim = null;
    target.etSerial = null;
    target.tvDesc3 = null;
    target.llSuccess = null;
    target.tvDescSuccess = null;
    target.btHotline = null;
    target.etBirthday = null;
    target.rlImgSim = null;
    target.tvVerifySerial = null;
    target.ivCapture = null;
    target.rbMale = null;
    target.rbFeMale = null;
    target.rgGender = null;
    target.rlSeeMore = null;
    target.scvStep2 = null;

    // Each listener holds the final target captured by the constructor. Clearing the listeners
    // stops late clicks from calling handlers whose view fields are already null, and removes the
    // view-to-activity references.
    btTraCuuView.setOnClickListener(null);
    btTraCuuView = null;
    tvNgayCapView.setOnClickListener(null);
    tvNgayCapView = null;
    tvNgayHetHanView.setOnClickListener(null);
    tvNgayHetHanView = null;
    btAcceptImageView.setOnClickListener(null);
    btAcceptImageView = null;
    btStep4View.setOnClickListener(null);
    btStep4View = null;
    cbStep5View.setOnClickListener(null);
    cbStep5View = null;
    ivXemThemView.setOnClickListener(null);
    ivXemThemView = null;
    btStep5View.setOnClickListener(null);
    btStep5View = null;
    ivClearSignatureView.setOnClickListener(null);
    ivClearSignatureView = null;
    btHotlineView.setOnClickListener(null);
    btHotlineView = null;
    etBirthdayView.setOnClickListener(null);
    etBirthdayView = null;
    rlImgSimView.setOnClickListener(null);
    rlImgSimView = null;
    ivCaptureView.setOnClickListener(null);
    ivCaptureView = null;
    // These seven views were never stored in the activity, so these fields are the only way to
    // reach and detach their listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btFinishView.setOnClickListener(null);
    btFinishView = null;
    ivSwitchCamView.setOnClickListener(null);
    ivSwitchCamView = null;
    btStep3View.setOnClickListener(null);
    btStep3View = null;
    btRecaptureView.setOnClickListener(null);
    btRecaptureView = null;
    ivCaptureSerialView.setOnClickListener(null);
    ivCaptureSerialView = null;
    // Last of the twenty listener views. After this line the binding holds no references and
    // cannot be reused.
    ivScanSerialView.setOnClickListener(null);
    ivScanSerialView = null;
  }
}
