/*
 * Connects the views of a HoaMang2Activity layout to that activity's fields and click methods,
 * then undoes the link. The constructor looks up each view by resource id, casts it to the field's
 * type and assigns it into the activity. For each clickable view it also keeps the view in a
 * private field of this binder and attaches a debouncing click listener that calls a method on the
 * activity. unbind() must be called at most once after construction: it nulls the activity's view
 * fields, removes every listener this binder attached, and drops the stored views.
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
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.face_detect.CameraSourcePreview;
import vms.com.vn.mymobi.face_detect.GraphicOverlay;

public class HoaMang2Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays non-null from construction until unbind(), which sets it to
   * null and uses that null to detect a second call.
   */
  private HoaMang2Activity target;

  /**
   * Each of the View fields below keeps a view that got a click listener, so that unbind() can
   * remove the listener after the activity's own field has been cleared; for ivBack, bt_finish,
   * iv_switch_cam, bt_step3, bt_recapture, iv_capture_serial and ivScanSerial this binder field is
   * the only reference held, since no activity field is assigned for them.
   */
  private View btTraCuuView;

  private View tvNgayCapView;

  private View tvNgayHetHanView;

  private View etNoiCapView;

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

  private View tvQuocTichView;

  private View tvGioiTinhView;

  private View etWardView;

  private View etDistrictView;

  private View etProvinceView;

  private View tvJobView;

  private View ivBackView;

  private View btFinishView;

  private View ivSwitchCamView;

  private View btStep3View;

  private View btRecaptureView;

  private View ivCaptureSerialView;

  private View ivScanSerialView;

  /**
   * Binds against the window's decor view, so it only works after the activity's content view has
   * been set; called earlier, the required lookups would not find the ids and would throw.
   */
  public HoaMang2Activity_ViewBinding(HoaMang2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws an
   * IllegalStateException whose message includes the quoted field or method description, and
   * binding stops at the first failure, leaving the fields before it assigned.
   */
  public HoaMang2Activity_ViewBinding(final HoaMang2Activity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a click listener, so the same
    // found view is cast once and then stored.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.rlStep2 = Utils.findRequiredViewAsType(source, R.id.rl_step2, "field 'rlStep2'", RelativeLayout.class);
    // The description names both the field and the handler, so if the id is absent the error
    // message points at both places that depend on it.
    view = Utils.findRequiredView(source, R.id.bt_tracuu, "field 'btTraCuu' and method 'clickTraCuu'");
    // castView converts the already-found view to Button; a layout view of another class makes it
    // throw with the field description instead of a raw ClassCastException.
    target.btTraCuu = Utils.castView(view, R.id.bt_tracuu, "field 'btTraCuu'", Button.class);
    btTraCuuView = view;
    // The anonymous listener captures the final target parameter, not this.target, so clearing
    // this.target in unbind() does not stop it; only the setOnClickListener(null) calls in
    // unbind() break the link from view to activity. The debouncing base class swallows rapid
    // repeated clicks, so each of these handlers runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // Bound as a plain View with no cast, so any view class in the layout with this id is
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
    // A TextView with a click handler: tapping the date text calls chooseDate() on the activity
    // rather than accepting typed input through this binding.
    view = Utils.findRequiredView(source, R.id.tv_ngaycap, "field 'tvNgayCap' and method 'chooseDate'");
    target.tvNgayCap = Utils.castView(view, R.id.tv_ngaycap, "field 'tvNgayCap'", TextView.class);
    tvNgayCapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ngayhethan, "field 'tvNgayHetHan' and method 'chooseDateHetHan'");
    target.tvNgayHetHan = Utils.castView(view, R.id.tv_ngayhethan, "field 'tvNgayHetHan'", TextView.class);
    tvNgayHetHanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseDateHetHan();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    // The etNoiCap field is filled with a TextView cast, so the layout may hold a TextView or any
    // subclass such as EditText under this id; code that needs EditText methods on it would have
    // to cast again.
    view = Utils.findRequiredView(source, R.id.etNoiCap, "field 'etNoiCap' and method 'noiCapClick'");
    target.etNoiCap = Utils.castView(view, R.id.etNoiCap, "field 'etNoiCap'", TextView.class);
    etNoiCapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noiCapClick();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.rlStep3 = Utils.findRequiredViewAsType(source, R.id.rl_step3, "field 'rlStep3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_accept_image, "field 'btAcceptImage' and method 'onClickUpImage'");
    target.btAcceptImage = Utils.castView(view, R.id.bt_accept_image, "field 'btAcceptImage'", Button.class);
    btAcceptImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_step4, "field 'btStep4' and method 'clickStep4'");
    target.btStep4 = Utils.castView(view, R.id.bt_step4, "field 'btStep4'", Button.class);
    btStep4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStep4();
      }
    });
    // cbStep4 is bound only as a field; no click listener is attached to it here, unlike cbStep5
    // below.
    target.cbStep4 = Utils.findRequiredViewAsType(source, R.id.cb_step4, "field 'cbStep4'", CheckBox.class);
    // Unlike the other handlers, clickCb5 receives the clicked view as an argument.
    view = Utils.findRequiredView(source, R.id.cb_step5, "field 'cbStep5' and method 'clickCb5'");
    target.cbStep5 = Utils.castView(view, R.id.cb_step5, "field 'cbStep5'", CheckBox.class);
    cbStep5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to CheckBox for parameter 0 of clickCb5; if the cast
        // fails the exception names doClick and clickCb5 with their parameter positions.
        target.clickCb5(Utils.castParam(v, "doClick", 0, "clickCb5", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xemthem, "field 'ivXemThem' and method 'clickXemThem'");
    target.ivXemThem = Utils.castView(view, R.id.iv_xemthem, "field 'ivXemThem'", ImageView.class);
    ivXemThemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickXemThem();
      }
    });
    // The field is named llXemThem but the id is ll_info_xemthem; renaming either side breaks the
    // lookup independently of the field name.
    target.llXemThem = Utils.findRequiredViewAsType(source, R.id.ll_info_xemthem, "field 'llXemThem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_step5, "field 'btStep5' and method 'clickStep5'");
    target.btStep5 = Utils.castView(view, R.id.bt_step5, "field 'btStep5'", Button.class);
    btStep5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStep5();
      }
    });
    target.llSim = Utils.findRequiredViewAsType(source, R.id.ll_sim, "field 'llSim'", LinearLayout.class);
    // SignaturePad comes from the signature pad library; its clearing is driven by the
    // ivClearSignature click below calling clearSign() on the activity.
    target.spSignature = Utils.findRequiredViewAsType(source, R.id.spSignature, "field 'spSignature'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.ivClearSignature, "field 'ivClearSignature' and method 'clearSign'");
    target.ivClearSignature = Utils.castView(view, R.id.ivClearSignature, "field 'ivClearSignature'", ImageView.class);
    ivClearSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSign();
      }
    });
    target.ivImgSim = Utils.findRequiredViewAsType(source, R.id.iv_img_sim, "field 'ivImgSim'", ImageView.class);
    target.etSerial = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'etSerial'", EditText.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc_3, "field 'tvDesc3'", TextView.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.nsvSuccess = Utils.findRequiredViewAsType(source, R.id.nsv_success, "field 'nsvSuccess'", NestedScrollView.class);
    target.tvDescSuccess = Utils.findRequiredViewAsType(source, R.id.tv_desc_success, "field 'tvDescSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_hotline, "field 'btHotline' and method 'clickHotline'");
    target.btHotline = Utils.castView(view, R.id.bt_hotline, "field 'btHotline'", Button.class);
    btHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHotline();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'chooseBirthday'");
    // An EditText that also gets a click handler, so taps route to chooseBirthday() on the
    // activity in addition to any normal text editing.
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    etBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseBirthday();
      }
    });
    // The whole RelativeLayout is the click target for clickCaptureSim(), so taps anywhere within
    // it, including on child views that do not consume clicks, reach the handler.
    view = Utils.findRequiredView(source, R.id.rl_img_sim, "field 'rlImgSim' and method 'clickCaptureSim'");
    target.rlImgSim = Utils.castView(view, R.id.rl_img_sim, "field 'rlImgSim'", RelativeLayout.class);
    rlImgSimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCaptureSim();
      }
    });
    target.tvVerifySerial = Utils.findRequiredViewAsType(source, R.id.tv_verify_serial, "field 'tvVerifySerial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_capture, "field 'ivCapture' and method 'clickCapture'");
    target.ivCapture = Utils.castView(view, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    ivCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCapture();
      }
    });
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFeMale = Utils.findRequiredViewAsType(source, R.id.rbFeMale, "field 'rbFeMale'", RadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.rlSeeMore = Utils.findRequiredViewAsType(source, R.id.rlSeeMore, "field 'rlSeeMore'", RelativeLayout.class);
    target.scvStep2 = Utils.findRequiredViewAsType(source, R.id.scvStep2, "field 'scvStep2'", NestedScrollView.class);
    target.pvPreview = Utils.findRequiredViewAsType(source, R.id.pvPreview, "field 'pvPreview'", PreviewView.class);
    // The field graphicOverlay is bound from the id fireFaceOverlay; the id in the layout, not the
    // field name, is what must stay in step.
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.fireFaceOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.firePreview = Utils.findRequiredViewAsType(source, R.id.firePreview, "field 'firePreview'", CameraSourcePreview.class);
    // The activity field keeps the underscored name tv_quoctich while the stored view field here
    // is tvQuocTichView; both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_quoctich, "field 'tv_quoctich' and method 'quocTich'");
    target.tv_quoctich = Utils.castView(view, R.id.tv_quoctich, "field 'tv_quoctich'", TextView.class);
    tvQuocTichView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quocTich();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gioitinh, "field 'tv_gioitinh' and method 'gioiTinhClick'");
    target.tv_gioitinh = Utils.castView(view, R.id.tv_gioitinh, "field 'tv_gioitinh'", TextView.class);
    tvGioiTinhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gioiTinhClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etWard, "field 'etWard' and method 'wardClick'");
    target.etWard = Utils.castView(view, R.id.etWard, "field 'etWard'", TextView.class);
    etWardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etDistrict, "field 'etDistrict' and method 'districtClick'");
    target.etDistrict = Utils.castView(view, R.id.etDistrict, "field 'etDistrict'", TextView.class);
    etDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.districtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etProvince, "field 'etProvince' and method 'provinceClick'");
    target.etProvince = Utils.castView(view, R.id.etProvince, "field 'etProvince'", TextView.class);
    etProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.provinceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJob, "field 'tvJob' and method 'jobClick'");
    target.tvJob = Utils.castView(view, R.id.tvJob, "field 'tvJob'", TextView.class);
    tvJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobClick();
      }
    });
    // The four RelativeLayouts from here on are bound as fields only, without listeners, and are
    // cleared in unbind() like the others.
    target.rlWard = Utils.findRequiredViewAsType(source, R.id.rlWard, "field 'rlWard'", RelativeLayout.class);
    target.rlDistrict = Utils.findRequiredViewAsType(source, R.id.rlDistrict, "field 'rlDistrict'", RelativeLayout.class);
    target.rlProvince = Utils.findRequiredViewAsType(source, R.id.rlProvince, "field 'rlProvince'", RelativeLayout.class);
    target.rlNoiCap = Utils.findRequiredViewAsType(source, R.id.rlNoiCap, "field 'rlNoiCap'", RelativeLayout.class);
    // Views from here to the end are bound for their click method only: the activity receives no
    // field for them, and the description therefore mentions just the method.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'clickFinish'");
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_cam, "method 'clickSwitchCam'");
    ivSwitchCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSwitchCam();
      }
    });
    // clickStep3 hangs off a view with no activity field, while clickStep4 and clickStep5 have
    // both a field and a handler; code that needs to show or hide bt_step3 cannot reach it through
    // this binding.
    view = Utils.findRequiredView(source, R.id.bt_step3, "method 'clickStep3'");
    btStep3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStep3();
      }
    });
    // onClickRecapture is the handler for bt_recapture; the view itself is referenced only by
    // btRecaptureView.
    view = Utils.findRequiredView(source, R.id.bt_recapture, "method 'onClickRecapture'");
    btRecaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecapture();
      }
    });
    // The id iv_capture_serial calls clickScanSerial, while the separate id ivScanSerial below
    // calls clickScan; the two handlers are distinct and must not be confused when editing the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_capture_serial, "method 'clickScanSerial'");
    ivCaptureSerialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScanSerial();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanSerial, "method 'clickScan'");
    ivScanSerialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScan();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has the
    // activity to work on.
    HoaMang2Activity target = this.target;
    // A second call finds target already null and throws, so unbind() must run exactly once per
    // binder instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so even if a later step threw, a repeated call would still
    // be rejected rather than rerun partially.
    this.target = null;

    // Nulls every view field the constructor assigned on the activity, so the activity no longer
    // holds the views; any activity code touching these fields after unbind() gets null.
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
    target.nsvSuccess = null;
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
    target.pvPreview = null;
    target.graphicOverlay = null;
    target.firePreview = null;
    target.tv_quoctich = null;
    target.tv_gioitinh = null;
    target.etWard = null;
    target.etDistrict = null;
    target.etProvince = null;
    target.tvJob = null;
    target.rlWard = null;
    target.rlDistrict = null;
    target.rlProvince = null;
    target.rlNoiCap = null;

    // Removes each listener this binder attached; since every listener holds the activity, this
    // breaks the reference chain from views back to it, and then drops the stored view. Each
    // stored view is non-null here because the constructor assigns all of them or throws before
    // returning.
    btTraCuuView.setOnClickListener(null);
    btTraCuuView = null;
    tvNgayCapView.setOnClickListener(null);
    tvNgayCapView = null;
    tvNgayHetHanView.setOnClickListener(null);
    tvNgayHetHanView = null;
    etNoiCapView.setOnClickListener(null);
    etNoiCapView = null;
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
    tvQuocTichView.setOnClickListener(null);
    tvQuocTichView = null;
    tvGioiTinhView.setOnClickListener(null);
    tvGioiTinhView = null;
    etWardView.setOnClickListener(null);
    etWardView = null;
    etDistrictView.setOnClickListener(null);
    etDistrictView = null;
    etProvinceView.setOnClickListener(null);
    etProvinceView = null;
    tvJobView.setOnClickListener(null);
    tvJobView = null;
    // The method-only views are detached the same way; without this the activity would stay
    // reachable through these listeners even though it has no fields pointing at them.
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
    // Last of the listener removals; once it finishes, this binder holds no views and no activity,
    // and the instance is spent.
    ivScanSerialView.setOnClickListener(null);
    ivScanSerialView = null;
  }
}
