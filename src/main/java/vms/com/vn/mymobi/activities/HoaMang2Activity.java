/*
 * Drives a five-step SIM activation flow in one activity, where the steps counter chooses which
 * panel initStep shows. The steps are booking-code lookup, photos of the identity document's sides
 * and the holder's face, a video-call verification, an editable customer form, and a contract
 * signature with SIM serial and photo. Server replies arrive in onResponse and file uploads in
 * onResponseUpload. Both are keyed by URL and by the current steps, stepsEkyc and steps5 counters,
 * and each reply advances those counters and calls initStep or onClickRecapture to redraw.
 * Uploaded image URLs, the document check result and the booking data stay in fields until the
 * final register request reads them. The video call runs over a Socket.IO connection whose
 * listeners pass encoded messages through the encode and decode endpoints until a verification id
 * moves the flow to step 4.
 */
package vms.com.vn.mymobi.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.telecom.TelecomManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yanzhenjie.permission.AndPermission;

import es.dmoral.toasty.Toasty;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.entity.HMDistrict;
import vms.com.vn.mymobi.entity.HMNationJob;
import vms.com.vn.mymobi.entity.HMProvince;
import vms.com.vn.mymobi.entity.HMWard;
import vms.com.vn.mymobi.event.HomeBackEvent;
import vms.com.vn.mymobi.face_detect.CameraSource2;
import vms.com.vn.mymobi.face_detect.CameraSourcePreview;
import vms.com.vn.mymobi.face_detect.GraphicOverlay;
import vms.com.vn.mymobi.face_detect.facedetector.FaceDetectorProcessor;
import vms.com.vn.mymobi.fragments.custom.PhoneConfirmBottomSheetFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.network.CallbackApi;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.CameraUtils;

/**
 * Acts as its own listener for cropped camera bitmaps, face-capture progress and head-turn
 * guidance, upload replies, and text changes on the step 4 and step 5 fields, so all those
 * callbacks read and update the same step counters.
 */
public class HoaMang2Activity extends BaseActivity implements CameraSource2.OnBitmapCroppedListener
        , CallbackApi.CallbackUpload, CameraSource2.OnTakePictureListener, TextWatcher {
  public static String TAG = "HoaMangStringee";
  public static int VIDEOCALL_STATUS_NO_PICKUP = 2;
  /**
   * The decode-message handler compares a decoded status with this value and ends the call with a
   * busy notice when it matches.
   */
  public static int VIDEOCALL_STATUS_CALL_CANCELED = 4;
  public static String VIDEO_CALL_ID_KEY = "videoCallId";
  private static int VIDEOCALL_STATUS_SUCCESS = 1;
  private static int VIDEOCALL_STATUS_CALL_DENIED = 3;
  /**
   * Request code for the camera intent; it differs from REQUEST_CODE_PICTURE and the crop
   * library's request code so onActivityResult can tell the three results apart.
   */
  private static final int TAKE_PICTURE = 1;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.bt_tracuu)
  Button btTraCuu;
  @BindView(R.id.cb_step4)
  CheckBox cbStep4;
  @BindView(R.id.rgGender)
  RadioGroup rgGender;
  @BindView(R.id.rbMale)
  RadioButton rbMale;
  @BindView(R.id.rbFeMale)
  RadioButton rbFeMale;
  private EndCall endCall;
  @BindView(R.id.ivClearSignature)
  ImageView ivClearSignature;
  @BindView(R.id.iv_cmt_mt)
  ImageView ivCmtMt;
  @BindView(R.id.iv_cmt_ms)
  ImageView ivCmtMs;
  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.et_serial)
  EditText etSerial;
  @BindView(R.id.tv_verify_serial)
  TextView tvVerifySerial;
  @BindView(R.id.iv_img_sim)
  ImageView ivImgSim;
  @BindView(R.id.rl_img_sim)
  RelativeLayout rlImgSim;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.view_line)
  View viewLine;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.iv_step1)
  ImageView ivStep1;
  @BindView(R.id.iv_step2)
  ImageView ivStep2;
  @BindView(R.id.iv_step3)
  ImageView ivStep3;
  @BindView(R.id.iv_step4)
  ImageView ivStep4;
  @BindView(R.id.iv_step5)
  ImageView ivStep5;
  @BindView(R.id.ll_step1)
  LinearLayout llStep1;
  @BindView(R.id.rl_step2)
  RelativeLayout rlStep2;
  @BindView(R.id.scvStep2)
  NestedScrollView scvStep2;
  @BindView(R.id.rl_step3)
  RelativeLayout rlStep3;
  @BindView(R.id.rl_step4)
  RelativeLayout rlStep4;
  @BindView(R.id.rl_step5)
  RelativeLayout rlStep5;
  @BindView(R.id.iv_preview)
  ImageView ivPreview;
  @BindView(R.id.rl_capture)
  RelativeLayout rlCapture;
  @BindView(R.id.ll_fun_captured)
  LinearLayout llFunCaptured;
  @BindView(R.id.tvStep2Desc)
  TextView tvStep2Desc;
  @BindView(R.id.tvStep2Title)
  TextView tvStep2Title;
  @BindView(R.id.cardViewCam)
  CardView cardViewCam;
  @BindView(R.id.pbLoading)
  CircularProgressBar pbLoading;
  @BindView(R.id.bt_accept_image)
  Button btAcceptImage;
  @BindView(R.id.iv_capture)
  ImageView ivCapture;

  @BindView(R.id.firePreview)
  CameraSourcePreview firePreview;

  @BindView(R.id.fireFaceOverlay)
  GraphicOverlay graphicOverlay;

  @BindView(R.id.pvPreview)
  PreviewView pvPreview;

  @BindView(R.id.tv_desc_3)
  TextView tvDesc3;
  @BindView(R.id.tv_desc_success)
  TextView tvDescSuccess;
  @BindView(R.id.tvCountTime)
  TextView tvCountTime;

  @BindView(R.id.spSignature)
  SignaturePad spSignature;
  @BindView(R.id.tvMsgCountTime)
  TextView tvMsgCountTime;
  @BindView(R.id.tv_gioitinh)
  TextView tv_gioitinh;
  @BindView(R.id.et_birthday)
  EditText etBirthday;
  @BindView(R.id.tv_ngaycap)
  TextView tvNgayCap;
  @BindView(R.id.tv_ngayhethan)
  TextView tvNgayHetHan;
  @BindView(R.id.tv_quoctich)
  TextView tv_quoctich;
  @BindView(R.id.bt_step5)
  Button btStep5;
  @BindView(R.id.cb_step5)
  CheckBox cbStep5;
  @BindView(R.id.tvJob)
  TextView tvJob;
  @BindView(R.id.etProvince)
  TextView etProvince;
  @BindView(R.id.etDistrict)
  TextView etDistrict;
  @BindView(R.id.etWard)
  TextView etWard;
  @BindView(R.id.etNoiCap)
  TextView etNoiCap;
  @BindView(R.id.bt_step4)
  Button btStep4;
  @BindView(R.id.etIdNo)
  EditText etIdNo;
  @BindView(R.id.etAddress)
  EditText etAddress;
  @BindView(R.id.etEmail)
  EditText etEmail;
  @BindView(R.id.etPhone)
  EditText etPhone;
  @BindView(R.id.rlProvince)
  RelativeLayout rlProvince;
  @BindView(R.id.rlDistrict)
  RelativeLayout rlDistrict;
  @BindView(R.id.rlWard)
  RelativeLayout rlWard;
  @BindView(R.id.rlNoiCap)
  RelativeLayout rlNoiCap;
  @BindView(R.id.bt_hotline)
  Button btHotline;
  @BindView(R.id.rlSeeMore)
  RelativeLayout rlSeeMore;
  @BindView(R.id.ll_info_xemthem)
  LinearLayout llXemThem;
  @BindView(R.id.iv_xemthem)
  ImageView ivXemThem;
  @BindView(R.id.ll_sim)
  LinearLayout llSim;
  @BindView(R.id.ll_success)
  LinearLayout llSuccess;
  @BindView(R.id.nsv_success)
  NestedScrollView nsvSuccess;
  /**
   * Current main step: 1 booking code, 2 document and face capture, 3 video call, 4 customer form,
   * 5 signature and SIM, 6 success screen. clickBack steps back only while this is between 2 and
   * 5.
   */
  private int steps = 1;
  /**
   * Sub-step inside step 2: 1 front of the document, 2 back, 3 face. It picks the capture frame
   * layout, the saved file name and which check the upload reply calls next.
   */
  private int stepsEkyc = 1;
  /**
   * Tells onResponseUpload what a step 5 upload was: 1 means the SIM photo, 2 means the signature,
   * which then triggers the register request.
   */
  private int steps5 = 1;
  private CameraSource2 cameraSource = null;
  /**
   * URLs returned by the upload endpoint for each captured image; urlCmtMT goes with every
   * document check and with the face check.
   */
  private String urlCmtMT = "";
  private String urlCmtMS = "";
  private String urlFace = "";
  private String urlImgSim = "";
  private String urlSign = "";
  private String orderCode = "";
  private String code = "";
  /**
   * Raw data string of the latest check-cmt reply. The back-side check overwrites the front-side
   * one, step 4 prefills the form from it, and registration reads its document field.
   */
  private String dataCheckCmt = "";
  /**
   * Raw data string of the booking lookup; its first items entry supplies the email shown in step
   * 4 and the msisdn, subsType and simType sent at registration.
   */
  private String dataBooking = "";
  /**
   * Replaced by the register reply's data; clickHotline dials its labelHotline value.
   */
  private JSONObject dataSuccess = new JSONObject();
  private String iceServer = "";
  /**
   * Face similarity score from the verify-face reply, sent as text with the register request.
   */
  private double faceSim = 0;
  private Intent bookingIntent;
  private BottomDialog bottomDialog;
  private Uri fileUri;
  private String fileUpload;
  private int callId = -1;
  private String roomId = "";
  /**
   * True only after the pad reports a finished signature; onStartSigning resets it, so a stroke in
   * progress does not count toward enabling step 5.
   */
  private boolean isSign = false;
  private final int REQUEST_CODE_PICTURE = 10002;

  /**
   * simType comes from the booking lookup. The value esim, in any letter case, hides the serial
   * and SIM photo rows and removes them from the step 5 checks.
   */
  private String msisdnContact = "", simType = "";
  private String to = "", toText;
  private String memberId = "";
  /**
   * Document image ids returned with the call-verify token; they are encoded and sent to the
   * video-call peer once the socket reports a room.
   */
  private String cmtFrontId = "";
  private String cmtBackId = "";
  private String faceId = "";
  private String msisdn = "";
  private boolean isVideoVerified = false;
  /**
   * These three values are set from the decoded verification message and passed unchanged to the
   * register request.
   */
  private String videoCallId;
  private String videoCallVerificationId;
  private String docImgVideoCall;
  /**
   * Meeting page URL built from the MeetingUrl socket reply; the encode-message handler reopens
   * the same page.
   */
  private String videoCallUrl = "";

  /**
   * Document kind reported by check-cmt. PASSPORT skips the back photo, hides the province,
   * district, ward and issue-place rows, and lets the address be typed.
   */
  private String documentType = "";

  /**
   * Picker lists are fetched on first tap and cached. Changing the province or district clears the
   * dependent lists so they are fetched again for the new parent.
   */
  private List<HMProvince> listProvince = new ArrayList<>(), listIssuePlace = new ArrayList<>();
  private List<HMDistrict> listDistrict = new ArrayList<>();
  private List<HMWard> listWard = new ArrayList<>();
  private List<HMNationJob> listNational = new ArrayList<>(), listJob = new ArrayList<>();
  /**
   * Ids sent with registration; checkAddress requires province, district and ward ids to be
   * non-empty.
   */
  private String provinceId = "", districtId = "", wardId = "", nationId = "", jobId = "";
  /**
   * homeTown from the document check forms the first part of the address that setTextAddress
   * rebuilds.
   */
  private String provinceName = "", districtName = "", wardName = "", nationValue = "", jobValue = "",
          homeTown = "", issuePlace = "";
  /**
   * The list endpoints each serve two pickers, so these flags record which picker asked. isNation
   * chooses between nationality and job, and isGetProvince chooses between province and issue
   * place.
   */
  private boolean isNation = false, isGetProvince = false;
  /**
   * Levels for clearLocationText: TYPE_CLEAR_PROVINCE and TYPE_CLEAR_DISTRICT have their own
   * cases, and every other value clears everything.
   */
  private final int TYPE_CLEAR_NATIONAL = 0;
  private final int TYPE_CLEAR_PROVINCE = 1;
  private final int TYPE_CLEAR_DISTRICT = 2;
  private final int TYPE_CLEAR_WARD = 3;
  /**
   * One launcher serves the booking detail screen, the QR scanner and the video web page; its
   * callback decides by the current steps what a result means.
   */
  private ActivityResultLauncher<Intent> mStartForResult;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hoa_mang_2);
    ButterKnife.bind(this);
    // The callback reads steps as it is when the launched screen returns, not as it was at launch.
    mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult()
            , result -> {
              if (result.getResultCode() == RESULT_OK) {
                switch (steps) {
                  case 1:
                    // In step 1 a returned code replaces the typed booking code; a result with no
                    // code moves the flow on to the capture step.
                    if (result.getData() != null && !result.getData().getStringExtra("code").isEmpty()) {
                      etCode.setText(result.getData().getStringExtra("code"));
                    } else {
                      steps = 2;
                      initStep();
                    }
                    break;
                  // Returning from the video page in step 3 changes nothing; the flow only
                  // advances through the decoded socket messages.
                  case 3:
                    break;
                  case 5:
                    // Step 5 results come from the QR scanner and fill the SIM serial, and
                    // afterTextChanged then rechecks the step 5 button.
                    etSerial.setText(result.getData().getStringExtra("code"));
                    break;
                }
              }
            });
    LinearLayout.LayoutParams rlpItem = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Pushes the toolbar below the status bar by that bar's height.
    rlpItem.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
    toolbar.setLayoutParams(rlpItem);
    tvTitle.setText(context.getString(R.string.sim_confirm));
    etCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The lookup button is enabled only for codes longer than four characters, so five or
        // more; initStep applies the same rule when step 1 is shown again.
        if (etCode.getText().toString().length() > 4) {
          btTraCuu.setEnabled(true);
          btTraCuu.setBackgroundResource(R.drawable.btn_blue);
        } else {
          btTraCuu.setEnabled(false);
          btTraCuu.setBackgroundResource(R.drawable.btn_disable);
        }
      }
    });
    // Registers this activity for upload replies before any upload can start.
    apiMyMobifone.setCallbackUpload(this);
    initStep();
    // Three-second countdown for the face capture, ticking once a second. Each tick shows whole
    // seconds left plus one, e.g. 2999 ms gives 2999/1000 + 1 = 3, so the user sees 3, 2, 1 before
    // onFinish takes the picture.
    timer = new CountDownTimer(3000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        tvCountTime.setVisibility(View.VISIBLE);
        tvMsgCountTime.setVisibility(View.VISIBLE);
        tvCountTime.setText(String.valueOf(millisUntilFinished / 1000 + 1));
      }

      @Override
      public void onFinish() {
        tvMsgCountTime.setVisibility(View.GONE);
        tvCountTime.setVisibility(View.GONE);
        cameraSource.takePicture();
      }
    };
    // Prepares the front-side capture frame ahead of step 2; with no camera source yet, the facing
    // change inside is skipped.
    onClickRecapture();
  }

  private void sendTractionId(String transactionId, String callId) {
    String DATA = "data";
    String CMT_FRONT_ID = "docImgFrontId";
    String CMT_BACK_ID = "docImgBackId";
    String FACE_ID = "docImgPortraitId";
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("command", "sendTransactionInfo");
      jsonObject.put("callId", callId);
      JSONObject obj = new JSONObject()
              .put(CMT_FRONT_ID, cmtFrontId)
              .put(CMT_BACK_ID, cmtBackId)
              .put(FACE_ID, faceId);
      jsonObject.put(DATA, obj);
      Log.i(TAG, "sendCustomMessage: " + obj);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reveals the extra info block and hides the link that opened it.
   */
  @OnClick(R.id.rlSeeMore)
  void clickXemThem() {
    rlSeeMore.setVisibility(View.GONE);
    llXemThem.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.cb_step5)
  void clickCb5(CheckBox cb) {
    // Ticking the terms box also reveals the SIM block; either way the step 5 button is rechecked.
    if (cb.isChecked()) {
      llSim.setVisibility(View.VISIBLE);
    } else {
      llSim.setVisibility(View.GONE);
    }
    enableStep5();
  }

  @Override
  public void onBackPressed() {
    clickBack();
  }

  @OnClick(R.id.bt_back)
  void clickBack() {
    // Step 1 and the success screen close the activity. In steps 3 to 5, back moves one step down.
    if (steps > 1 && steps < 6) {
      switch (steps) {
        case 2:
          switch (stepsEkyc) {
            case 1:
              Log.e(TAG, "clickBack: back clicked in step 1 or 2");
              // The camera and countdown are stopped here because initStep for step 1 does not
              // touch them.
              firePreview.stop2();
              firePreview.release2();
              tvMsgCountTime.setVisibility(View.GONE);
              tvCountTime.setVisibility(View.GONE);
              timer.cancel();
              steps--;
              initStep();
              return;
            case 2:
              // From the back-side capture, back returns to the front side.
              stepsEkyc = 1;
              onClickRecapture();
              return;
            case 3:
              // A passport has no back photo, so back from the face capture returns to the front
              // side instead of the back.
              if ("PASSPORT".equals(documentType)) {
                stepsEkyc = 1;
              } else {
                stepsEkyc--;
              }
              onClickRecapture();
              return;
            default:
              return;
          }
        default:
          steps--;
          initStep();
          return;
      }
    } else {
      finish();
      return;
    }
  }

  @OnClick(R.id.bt_hotline)
  void clickHotline() {
    // Calls the hotline from the register reply after removing its dots, e.g. a label "123.456"
    // dials tel:123456. The call starts only once CALL_PHONE is granted.
    AndPermission.with(this).runtime().permission(Manifest.permission.CALL_PHONE).onGranted(permissions -> {
      startActivity(new Intent(Intent.ACTION_CALL,
              Uri.parse("tel:" + dataSuccess.optString("labelHotline").replaceAll("\\.", ""))));
    }).start();
  }

  @OnClick(R.id.bt_sucess_close)
  void clickFinish() {
    finish();
    // Posts HomeBackEvent after finishing so the home screen can react to the completed flow.
    EventBus.getDefault().post(new HomeBackEvent(true));
  }

  @OnClick(R.id.bt_step4)
  void clickStep4() {
    steps = 5;
    initStep();
  }

  /**
   * Hides every panel and resets all five step icons, then shows the panel for steps, highlights
   * the icons up to it and sets the progress line width. Any exception is only printed.
   */
  private void initStep() {
    try {
      llStep1.setVisibility(View.GONE);
      rlStep2.setVisibility(View.GONE);
      scvStep2.setVisibility(View.GONE);
      rlStep3.setVisibility(View.GONE);
      rlStep4.setVisibility(View.GONE);
      rlStep5.setVisibility(View.GONE);
      ivStep1.setImageResource(R.drawable.ic_hm_step_1);
      ivStep2.setImageResource(R.drawable.ic_hm_step_2);
      ivStep3.setImageResource(R.drawable.ic_hm_step_3);
      ivStep4.setImageResource(R.drawable.ic_hm_step_4);
      ivStep5.setImageResource(R.drawable.ic_hm_step_5);
      ViewGroup.LayoutParams layoutParams = viewLine.getLayoutParams();
      DisplayMetrics displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      int width = displayMetrics.widthPixels;
      switch (steps) {
        case 1:
          if (etCode.getText().toString().length() > 4) {
            btTraCuu.setEnabled(true);
            btTraCuu.setBackgroundResource(R.drawable.btn_blue);
          } else {
            btTraCuu.setEnabled(false);
            btTraCuu.setBackgroundResource(R.drawable.btn_disable);
          }
          llStep1.setVisibility(View.VISIBLE);
          ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
          // The progress line spans an odd number of tenths of the width minus 6 dp on each side:
          // 1, 3, 5, 7 or 9 tenths for steps 1 to 5. For example, 1080 px with 6 dp as 18 px gives
          // (1080 - 36) * 3 / 10 = 313 px in step 2.
          layoutParams.width = (width - appUtils.dpToPx(this, 6) * 2) * 1 / 10;
          // Returning to step 1 restarts the document capture from the front side.
          stepsEkyc = 1;
          break;
        case 2:
          tvTitle.setText(context.getString(R.string.confirm_info));
          ivStep2.setImageResource(R.drawable.ic_hm_step_2_focus);
          // Step 2 needs the camera. If permission is denied the callback does nothing, and every
          // panel stays hidden.
          AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA).onDenied(permissions -> {

          }).onGranted(permissions -> {
            Log.e(TAG, "initStep: start step 2");
            // onResume is called directly so createCameraSource runs now that steps is 2 and the
            // permission is granted.
            onResume();
            tvStep2Title.setText(context.getString(R.string.img_front_id));
            rlCapture.setVisibility(View.VISIBLE);
            llFunCaptured.setVisibility(View.GONE);
            rlStep2.setVisibility(View.VISIBLE);
            scvStep2.setVisibility(View.VISIBLE);
            try {
              if (firePreview != null) {
                // Stops the preview before starting it again with the current camera source.
                firePreview.stop2();
                firePreview.start2(cameraSource, graphicOverlay);
              }
              ivCapture.setVisibility(View.VISIBLE);
              ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
              layoutParams.width = (width - appUtils.dpToPx(this, 6) * 2) * 3 / 10;
              onClickRecapture();
            } catch (Exception e) {
              e.printStackTrace();
              Toast.makeText(context, context.getString(R.string.txt_sys_error), Toast.LENGTH_SHORT).show();
              steps = 1;
              initStep();
            }
          }).start();
          break;
        case 3:
          try {
            if (firePreview != null) {
              // Leaving capture releases the preview; a failure there is only printed and the step
              // still shows.
              firePreview.release2();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          tvTitle.setText(R.string.hm_vidcall_confirm);
          ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
          ivStep2.setImageResource(R.drawable.ic_hm_step_2_focus);
          ivStep3.setImageResource(R.drawable.ic_hm_step_3_focus);
          rlStep3.setVisibility(View.VISIBLE);
          String textContent = context.getString(R.string.hm_instruc_1) + "\n\n\n" + context.getString(R.string.hm_instruct_2);
          SpannableString wordtoSpan = new SpannableString(textContent);
          // The two instruction strings are joined with blank lines, and the video-call and time
          // phrases inside them get a black font span.
          wordtoSpan = appUtils.getSpannableFont(this, wordtoSpan, textContent, context.getString(R.string.hm_instruct_vidcall), Color.BLACK);
          wordtoSpan = appUtils.getSpannableFont(this, wordtoSpan, textContent, context.getString(R.string.hm_instruct_time), Color.BLACK);
          tvDesc3.setText(wordtoSpan);
          layoutParams.width = (width - appUtils.dpToPx(this, 6) * 2) * 5 / 10;
          break;
        case 4:
          tvTitle.setText(context.getString(R.string.confirm_info));
          ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
          ivStep2.setImageResource(R.drawable.ic_hm_step_2_focus);
          ivStep3.setImageResource(R.drawable.ic_hm_step_3_focus);
          ivStep4.setImageResource(R.drawable.ic_hm_step_4_focus);
          rlStep4.setVisibility(View.VISIBLE);
          layoutParams.width = (width - appUtils.dpToPx(this, 6) * 2) * 7 / 10;
          // Step 4 prefills from the check-cmt data. A parse failure drops to the outer catch and
          // leaves the form partly filled.
          JSONObject jsonObject = new JSONObject(dataCheckCmt);
          // Male is checked only when gender equals "Nam"; any other or missing value checks the
          // female button.
          if (jsonObject.has("gender") && jsonObject.getString("gender").equals("Nam")) {
            rbMale.setChecked(true);
          } else {
            rbFeMale.setChecked(true);
          }
          tv_gioitinh.setText(jsonObject.optString("gender"));
          etName.setText(jsonObject.optString("fullName"));
          Glide.with(this).load(urlCmtMT).into(ivCmtMt);
          Glide.with(this).load(urlCmtMS).into(ivCmtMs);
          tvNgayCap.setText(jsonObject.optString("issueDate"));
          tvNgayHetHan.setText(jsonObject.optString("expiry"));
          etIdNo.setText(jsonObject.optString("idNumber"));
          etBirthday.setText(jsonObject.optString("birthday"));
          // optString returns the text "null" for JSON null values, so each field is copied only
          // when it is not that literal.
          if (!"null".equals(jsonObject.optString("address"))) {
            etAddress.setText(jsonObject.optString("address"));
          }
          if (!"null".equals(jsonObject.optString("homeTown"))) {
            homeTown = jsonObject.optString("homeTown");
          }
          if (!"null".equals(jsonObject.optString("issueBy"))) {
            etNoiCap.setText(jsonObject.optString("issueBy"));
          }
          if (!"null".equals(jsonObject.optString("provinceId"))) {
            provinceId = jsonObject.optString("provinceId");
          }
          if (!"null".equals(jsonObject.optString("province_name"))) {
            provinceName = jsonObject.optString("province_name");
            etProvince.setText(provinceName);
          }
          if (!"null".equals(jsonObject.optString("districtId"))) {
            districtId = jsonObject.optString("districtId");
          }
          if (!"null".equals(jsonObject.optString("district"))) {
            districtName = jsonObject.optString("district");
            etDistrict.setText(districtName);
          }
          if (!"null".equals(jsonObject.optString("wardId"))) {
            wardId = jsonObject.optString("wardId");
          }
          if (!"null".equals(jsonObject.optString("ward"))) {
            wardName = jsonObject.optString("ward");
            etWard.setText(wardName);
          }
          if (!"null".equals(jsonObject.optString("national_id"))) {
            nationId = jsonObject.optString("national_id");
          }
          if (!"null".equals(jsonObject.optString("national_name"))) {
            nationValue = jsonObject.optString("national_name");
            tv_quoctich.setText(nationValue);
          }
          if (!"null".equals(jsonObject.optString("issued_place"))) {
            issuePlace = jsonObject.optString("issued_place");
          }
          if (!"null".equals(jsonObject.optString("job"))) {
            tvJob.setText(jsonObject.optString("job"));
          }
          // The email comes from the first booking item; a booking with no items throws here and
          // skips the listener setup below.
          JSONObject jsonBooking = new JSONObject(dataBooking);
          jsonBooking = jsonBooking.optJSONArray("items").getJSONObject(0);
          if (jsonBooking.has("email") && !"null".equals(jsonBooking.optString("email"))) {
            etEmail.setText(jsonBooking.optString("email"));
          }
          // Edits to these fields rerun enableStep4 and enableStep5 through this activity's
          // afterTextChanged.
          etName.addTextChangedListener(this);
          etIdNo.addTextChangedListener(this);
          etEmail.addTextChangedListener(this);
          etAddress.addTextChangedListener(this);
          etPhone.addTextChangedListener(this);
          // Ticking or unticking the confirm box rechecks the step 4 button.
          cbStep4.setOnCheckedChangeListener((compoundButton, b) -> {
            enableStep4();
          });
          // A passport hides the location and issue-place pickers and makes the address editable.
          // Other documents show the pickers and keep the address read-only, built from the picked
          // names.
          if ("PASSPORT".equals(documentType)) {
            rlWard.setVisibility(View.GONE);
            rlDistrict.setVisibility(View.GONE);
            rlProvince.setVisibility(View.GONE);
            rlNoiCap.setVisibility(View.GONE);
            etAddress.setEnabled(true);
          } else {
            rlWard.setVisibility(View.VISIBLE);
            rlDistrict.setVisibility(View.VISIBLE);
            rlProvince.setVisibility(View.VISIBLE);
            rlNoiCap.setVisibility(View.VISIBLE);
            etAddress.setEnabled(false);
          }
          break;
        case 5:
          tvTitle.setText(context.getString(R.string.hm_hd_title));
          ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
          ivStep2.setImageResource(R.drawable.ic_hm_step_2_focus);
          ivStep3.setImageResource(R.drawable.ic_hm_step_3_focus);
          ivStep4.setImageResource(R.drawable.ic_hm_step_4_focus);
          ivStep5.setImageResource(R.drawable.ic_hm_step_5_focus);
          rlStep5.setVisibility(View.VISIBLE);
          layoutParams.width = (width - appUtils.dpToPx(this, 6) * 2) * 9 / 10;
          spSignature.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
              // A new stroke clears the signed flag until the pad reports the signature finished.
              isSign = false;
            }

            @Override
            public void onSigned() {
              isSign = true;
              ivClearSignature.setVisibility(View.VISIBLE);
              enableStep5();
            }

            @Override
            public void onClear() {
              enableStep5();
              isSign = false;
              ivClearSignature.setVisibility(View.GONE);
            }
          });
          // An eSIM needs no serial or SIM photo, so both rows are hidden.
          if (simType.toLowerCase().equals("esim")) {
            findViewById(R.id.rl_sim_serial).setVisibility(View.GONE);
            findViewById(R.id.rl_sim_img).setVisibility(View.GONE);
          }
          // Colors the asterisk in the serial label red.
          appUtils.setColor(findViewById(R.id.tv_msg_serial), "Serial SIM *", "*", Color.RED);
          etSerial.addTextChangedListener(this);
          break;
      }
      viewLine.setLayoutParams(layoutParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Enables the contract button. An eSIM needs the terms box and a signature. Other SIMs also need
   * a serial of exactly 16 characters and an uploaded SIM photo; for example, a 15-character
   * serial shows the 16-character hint and keeps the button disabled.
   */
  private void enableStep5() {
    if (simType.toLowerCase().equals("esim")) {
      if (cbStep5.isChecked() && isSign) {
        btStep5.setBackgroundResource(R.drawable.btn_blue);
        btStep5.setEnabled(true);
      } else {
        btStep5.setBackgroundResource(R.drawable.btn_disable);
        btStep5.setEnabled(false);
      }
    } else {
      if (etSerial.getText().toString().length() == 16) {
        tvVerifySerial.setVisibility(View.GONE);
      } else {
        tvVerifySerial.setText(R.string.sim_16_chars);
        tvVerifySerial.setVisibility(View.VISIBLE);
      }
      if (cbStep5.isChecked() && isSign && etSerial.getText().toString().length() == 16 && !urlImgSim.isEmpty()) {
        btStep5.setBackgroundResource(R.drawable.btn_blue);
        btStep5.setEnabled(true);
      } else {
        btStep5.setBackgroundResource(R.drawable.btn_disable);
        btStep5.setEnabled(false);
      }
    }
  }

  /**
   * Opens a bottom sheet to take a SIM photo with the camera or pick one from the gallery; both
   * paths end in a 4:3 crop handled by onActivityResult.
   */
  @OnClick(R.id.rl_img_sim)
  void clickCaptureSim() {
    final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View dialogView = inflater.inflate(R.layout.dialog_choose_image, null);
    TextView tvCapture = dialogView.findViewById(R.id.tvCapture);
    tvCapture.setOnClickListener(v -> {
      bottomDialog.dismiss();
      // From Android 13 only the camera permission is requested; older versions also request
      // external storage writes.
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA)
                .onGranted( data -> {
                  StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                  StrictMode.setVmPolicy(builder.build());
                  Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                  // The camera app writes the full-size photo to fileUri, and onActivityResult
                  // crops that file.
                  fileUri = CameraUtils.getOutputMediaFileUri(this);
                  intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                  startActivityForResult(intentCamera, TAKE_PICTURE);
                }).start();
      } else{
        AndPermission.with(this).runtime().permission( Manifest.permission.CAMERA
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted( data -> {
                  StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                  StrictMode.setVmPolicy(builder.build());
                  Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                  fileUri = CameraUtils.getOutputMediaFileUri(this);
                  intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                  startActivityForResult(intentCamera, TAKE_PICTURE);
                }).start();
      }
    });
    // for chose image
    TextView tvChooseImage = dialogView.findViewById(R.id.tvChooseImage);
    tvChooseImage.setOnClickListener(v -> {
      bottomDialog.dismiss();
      Intent photoPickerIntent = new Intent();
      photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
      photoPickerIntent.setType("image/*");
      Intent intent = Intent.createChooser(photoPickerIntent, "Select Picture");
      // Gallery picks come back under REQUEST_CODE_PICTURE with the chosen image's URI in the
      // result data.
      startActivityForResult(intent, REQUEST_CODE_PICTURE);
    });
    // bottomDialog is kept in a field so both option handlers can dismiss it.
    bottomDialog = new BottomDialog.Builder(this).setCustomView(dialogView, 0, 0, 0, 0).build();
    bottomDialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both photo sources crop to 4:3 into files/img_sim.jpg, overwriting any earlier SIM photo.
    if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
      try {
        String aath;
        aath = context.getFilesDir().getAbsolutePath();
        aath = aath + "/img_sim.jpg";
        CropImage.activity(fileUri)
                .setAspectRatio(4, 3)
                .setOutputUri(Uri.fromFile(new File(aath)))
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .start(this);
      } catch (Exception e) {
        Logger.e(e.toString());
      }
    } else if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK
            && data != null && data.getData() != null) {
      Uri uri = data.getData();
      String aath = context.getFilesDir().getAbsolutePath();
      aath = aath + "/img_sim.jpg";
      CropImage.activity(uri)
              .setAspectRatio(4, 3)
              .setOutputUri(Uri.fromFile(new File(aath)))
              .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
              .start(this);
    } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      // The crop is scaled to 800x600, which keeps the 4:3 ratio, and redrawn into a new bitmap.
      // It is then compressed from quality 70 to under 200 KB and written over the cropped file.
      if (resultCode == RESULT_OK) {
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        Uri resultUri = result.getUri();
        Bitmap myBitmap = getScaledBitmap(resultUri);
        Bitmap rotated = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), myBitmap.getConfig());
        Canvas canvas = new Canvas(rotated);
        canvas.drawBitmap(myBitmap, 0, 0, null);
        File file = new File(resultUri.getPath());
        try {
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          resizeBitmap(bos, rotated, 70);
          try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.flush();
            fos.close();
          } catch (Exception e) {
            e.printStackTrace();
          }

          fileUpload = file.getAbsolutePath();
        } catch (Exception e) {
          Logger.e(e.toString());
        }
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUpload, bmpOptions);
        hudLoading.show();
        // steps5 = 1 marks the upload as the SIM photo, so onResponseUpload stores its URL instead
        // of registering.
        steps5 = 1;
        apiMyMobifone.uploadFileCMT(file, "4");
        apiMyMobifone.setCallbackUpload(this);
      }
    }
  }

  /**
   * Decodes the file at the URI's path at full size and stretches it to exactly 800x600, whatever
   * its ratio.
   */
  public static Bitmap getScaledBitmap(Uri resultUri) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    Bitmap b = BitmapFactory.decodeFile(resultUri.getPath());
    return Bitmap.createScaledBitmap(b, 800, 600, true);
  }

  @OnClick(R.id.ivClearSignature)
  public void clearSign() {
    isSign = false;
    // Clearing the pad also fires onClear, which hides the clear icon; the flag is reset here
    // first so enableStep5 sees it.
    spSignature.clear();
    enableStep5();
  }

  /**
   * Shared by the three date pickers. Each one parses its own field first, and if parsing fails
   * the picker opens on whatever date was last chosen in any of them.
   */
  Calendar myCalendar = Calendar.getInstance();

  @OnClick(R.id.tv_ngaycap)
  public void chooseDate() {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    appUtils.showHideKeyboard(this, 0);
    try {
      myCalendar.setTime(sdf.parse(tvNgayCap.getText().toString()));
    } catch (Exception e) {

    }
    // A picked date is written back as dd/MM/yyyy and rechecks the step 4 button.
    WDatePickerDialog mDatePicker = new WDatePickerDialog(this, myCalendar, -1, myCalendar -> {
      this.myCalendar = myCalendar;
      tvNgayCap.setText(sdf.format(myCalendar.getTime()));
      enableStep4();
      appUtils.showHideKeyboard(this, 0);
    });
    mDatePicker.show();
  }

  @OnClick(R.id.et_birthday)
  public void chooseBirthday() {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    appUtils.showHideKeyboard(this, 0);
    try {
      myCalendar.setTime(sdf.parse(etBirthday.getText().toString()));
    } catch (Exception e) {

    }
    WDatePickerDialog mDatePicker = new WDatePickerDialog(this, myCalendar, -1, myCalendar -> {
      this.myCalendar = myCalendar;
      etBirthday.setText(sdf.format(myCalendar.getTime()));
      enableStep4();
      appUtils.showHideKeyboard(this, 0);
    });
    mDatePicker.show();
  }

  /**
   * Enables the step 4 button only when name, issue date, expiry, address and email are non-empty,
   * the confirm box is ticked, and province, district and ward ids are all set. The id number,
   * phone and birthday are not required here, and the id check also applies to passports, whose
   * ids can then come only from the check-cmt data.
   */
  private void enableStep4() {
    if (!etName.getText().toString().isEmpty()
            && !tvNgayCap.getText().toString().isEmpty()
            && !tvNgayHetHan.getText().toString().isEmpty()
            && !etAddress.getText().toString().isEmpty()
            && !etEmail.getText().toString().isEmpty()
            && cbStep4.isChecked()
            && checkAddress()
    ) {
      btStep4.setEnabled(true);
      btStep4.setBackgroundResource(R.drawable.btn_blue);
    } else {
      btStep4.setEnabled(false);
      btStep4.setBackgroundResource(R.drawable.btn_disable);
    }
  }

  private boolean checkAddress() {
    if (!provinceId.isEmpty() && !districtId.isEmpty() && !wardId.isEmpty()) {
      return true;
    }
    return false;
  }

  @OnClick(R.id.tv_ngayhethan)
  public void chooseDateHetHan() {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    appUtils.showHideKeyboard(this, 0);
    try {
      myCalendar.setTime(sdf.parse(tvNgayHetHan.getText().toString()));
    } catch (Exception e) {

    }
    WDatePickerDialog mDatePicker = new WDatePickerDialog(this, myCalendar, 5, myCalendar -> {
      this.myCalendar = myCalendar;
      tvNgayHetHan.setText(sdf.format(myCalendar.getTime()));
      enableStep4();
      appUtils.showHideKeyboard(this, 0);
    });
    mDatePicker.show();
  }

  @OnClick(R.id.iv_switch)
  void clickSwitchCam() {
    try {
      // Toggles between the back and front camera, and the preview is restarted for the change to
      // apply.
      if (cameraSource.getCameraFacing() == CameraSource2.CAMERA_FACING_BACK) {
        cameraSource.setFacing(CameraSource2.CAMERA_FACING_FRONT);
      } else {
        cameraSource.setFacing(CameraSource2.CAMERA_FACING_BACK);
      }
      firePreview.stop2();
      firePreview.start2(cameraSource, graphicOverlay);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates an empty Firestore document under rooms and keeps its id as roomId, while the
   * call-verify request is sent at once without waiting for it. The socket's NewCall reply later
   * replaces roomId.
   */
  @OnClick(R.id.bt_step3)
  void clickStep3() {
    Map<String, String> roomMap = new HashMap<>();
    FirebaseFirestore.getInstance().collection("rooms").add(roomMap).addOnSuccessListener(documentReference -> {
      roomId = documentReference.getId();
      hudLoading.show();
    });
    apiMyMobifone.chonSoRequestCallVerify2(code, memberId, msisdn);
  }

  @OnClick(R.id.iv_capture)
  void clickCapture() {
    // Manual capture for the document sides; the result comes back through onBitmapCropped, which
    // hides the loading overlay.
    hudLoading.show();
    cameraSource.takePicture();
  }

  /**
   * Builds the camera source once, facing back, and registers this activity for crop and guidance
   * callbacks. Every call attaches a new face detector processor and restarts the preview.
   */
  private void createCameraSource() {
    if (cameraSource == null) {
      cameraSource = new CameraSource2(this, pvPreview, graphicOverlay);
      cameraSource.setFacing(CameraSource2.CAMERA_FACING_BACK);
      cameraSource.setOnBitmapCroppedListener(this);
      cameraSource.setmOnTakePictureListener(this);
    }
    try {
      cameraSource.setMachineLearningFrameProcessor(new FaceDetectorProcessor(this));
      firePreview.start2(cameraSource, graphicOverlay);
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  @OnClick(R.id.bt_tracuu)
  void clickTraCuu() {
    hudLoading.show();
    // The check-booking-code reply in onResponse stores the booking and opens its detail screen.
    apiMyMobifone.chonSoCheckBookingCode(etCode.getText().toString());
  }

  /**
   * Routes every API reply by URL. A reply with an errors array shows its first message and
   * advances no state: a failed back-side check shows it in red, returns to the front and hides
   * the accept button, a failed face check shows it in red, and any other failure shows a toast.
   */
  @Override
  public void onResponse(JSONObject jsonObject, String url) {
    super.onResponse(jsonObject, url);
    hudLoading.dismiss();
    try {
      JSONArray array = jsonObject.optJSONArray("errors");
      if (array != null) {
        if (steps == 2 && stepsEkyc == 2 && url.equals("https://api.carrier.example/api/msale/check-cmt")) {
          stepsEkyc = 1;
          btAcceptImage.setVisibility(View.INVISIBLE);
          tvStep2Desc.setTextColor(Color.parseColor("#E92525"));
          tvStep2Desc.setText(array.optJSONObject(0).optString("message"));
        } else if (steps == 2 && stepsEkyc == 3 && url.equals("https://api.carrier.example/api/msale/verify-face")) {
          tvStep2Desc.setTextColor(Color.parseColor("#E92525"));
          tvStep2Desc.setText(array.optJSONObject(0).optString("message"));
        } else {
          Toasty.normal(this, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        }
        return;
      }
      switch (url) {
        case "https://api.carrier.example/api/msale/request-call-verify-v2":
        case "https://api.carrier.example/api/msale/request-call-verify":
          // Keeps the hotline and support code. A non-empty access token opens the video-call
          // socket and keeps the document image ids to send once the call room exists.
          JSONObject data = jsonObject.optJSONObject("data");
          if (jsonObject.optJSONObject("data") != null) {
            to = data.optString("hotline");
            toText = data.optString("supportCode");
          }
          String stringeeToken = data.optString("accessToken");
          if (!stringeeToken.isEmpty()) {
            hudLoading.show();
            createSocket(data.optString("accessToken"), data.optString("hotline"), data.optString("username"));
            cmtFrontId = data.optString("cmtFrontId");
            cmtBackId = data.optString("cmtBackId");
            faceId = data.optString("faceId");
          }
          break;
        case "https://api.carrier.example/api/msale/request-register": {
          nsvSuccess.setVisibility(View.VISIBLE);
          llSuccess.setVisibility(View.VISIBLE);
          // steps 6 is outside the 2 to 5 range, so back from the success screen closes the
          // activity.
          steps = 6;
          dataSuccess = jsonObject.optJSONObject("data");
          btHotline.setText("Hotline: " + dataSuccess.optString("labelHotline"));
          tvDescSuccess.setText(dataSuccess.optString("labelAlert") + "\n\n\n" + dataSuccess.optString("labelNote"));
          break;
        }
        case "https://api.carrier.example/api/msale/check-cmt":
          // A passport front check, or any back check, moves on to the face capture and hides the
          // manual capture button, since the countdown takes the face photo. Any other front check
          // moves to the back side; for example, an ID card front gives stepsEkyc 2 and a passport
          // front gives 3.
          dataCheckCmt = jsonObject.optString("data");
          if ((stepsEkyc == 1 && "PASSPORT".equals(jsonObject.optJSONObject("data").optString("document")))
                  || stepsEkyc == 2) {
            documentType = jsonObject.optJSONObject("data").optString("document");
            stepsEkyc = 3;
            ivCapture.setVisibility(View.INVISIBLE);
            onClickRecapture();
          } else {
            stepsEkyc = 2;
            onClickRecapture();
          }
          break;
        case "https://api.carrier.example/api/msale/check-booking-code":
          bookingIntent = new Intent(this, BookingCodeDetailActivity.class);
          JSONObject jobMain = jsonObject.optJSONObject("data");
          JSONArray array1 = jobMain.optJSONArray("items");
          JSONObject obj = array1.getJSONObject(0);
          // When the reply's bookingCode is empty, the typed code is used for all later requests.
          code = obj.optString("bookingCode");
          memberId = obj.optString("memberId");
          if (code.isEmpty()) {
            code = etCode.getText().toString();
          }
          simType = obj.optString("simType");
          msisdnContact = obj.optString("msisdnContact");
          msisdn = obj.optString("msisdn");
          bookingIntent.putExtra("data", jsonObject.optString("data"));
          dataBooking = jsonObject.optString("data");
          // A typeRoaming of type_1 first asks the user to confirm the number; otherwise the
          // detail screen opens at once.
          if ("type_1".equals(obj.optString("typeRoaming"))) {
            showIsdnConfirmDialog();
          } else {
            mStartForResult.launch(bookingIntent);
          }
          break;
        case "https://api.carrier.example/api/msale/verify-face": {
          JSONObject jobData = jsonObject.optJSONObject("data");
          JSONObject jobResult = jobData.getJSONObject("verifyResult");
          // The faceSim score is kept for registration and the flow moves to the video-call step;
          // a missing verifyResult throws and is only printed.
          faceSim = jobResult.optDouble("faceSim");
          steps = 3;
          initStep();
          break;
        }
        case "https://api.carrier.example/api/msale/list-provice":
          // One endpoint serves both the province and issue-place pickers; isGetProvince, set by
          // whichever was tapped, chooses the list and menu to fill.
          if (isGetProvince) {
            Gson gson = new Gson();
            listProvince = gson.fromJson(jsonObject.optString("data"),
                    new TypeToken<List<HMProvince>>(){}.getType());
            showProvince();
          } else {
            Gson gson = new Gson();
            listIssuePlace = gson.fromJson(jsonObject.optString("data"),
                    new TypeToken<List<HMProvince>>(){}.getType());
            showIssuePlace();
          }
          break;
        case "https://api.carrier.example/api/msale/list-district":
          Gson gson = new Gson();
          // The parsed list replaces the cache and the menu opens at once, so the first tap on the
          // picker shows it after the fetch.
          listDistrict = gson.fromJson(jsonObject.optString("data"),
                  new TypeToken<List<HMDistrict>>(){}.getType());
          showDistrict();
          break;
        case "https://api.carrier.example/api/msale/list-ward":
          Gson gson1 = new Gson();
          listWard = gson1.fromJson(jsonObject.optString("data"),
                  new TypeToken<List<HMWard>>(){}.getType());
          showWard();
          break;
        case "https://api.carrier.example/api/msale/national-and-job":
          // One reply holds both nationality and job lists, but only the list the tapped picker
          // asked for is parsed and shown.
          if (isNation) {
            Gson nationGson = new Gson();
            listNational = nationGson.fromJson(jsonObject.optJSONObject("data").optString("national"),
                    new TypeToken<List<HMNationJob>>(){}.getType());
            showNational();
          } else {
            Gson jobGson = new Gson();
            listJob = jobGson.fromJson(jsonObject.optJSONObject("data").optString("job"),
                    new TypeToken<List<HMNationJob>>(){}.getType());
            showJob();
          }
          break;
        case "https://api.carrier.example/api/msale/encode-message": {
          JSONObject objData = jsonObject.optJSONObject("data");
          // Sends the encoded content under the current requestId when the socket is connected and
          // reopens the video page.
          if (objData != null && mSocket.connected()) {
            JSONObject message = createNewMessage(objData.optString("encode"), requestId);
            mSocket.emit("Message", message);
            Log.d(TAG, "mSocket.emit message: message sent");
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("title", "Xác thực video call");
            intent.putExtra("link", videoCallUrl);
            intent.putExtra("type", 0);
            mStartForResult.launch(intent);
          }
          break;
        }
        case "https://api.carrier.example/api/msale/decode-message": {
          JSONObject objData = jsonObject.optJSONObject("data");
          // An error or rejection command ends the call with a notice. A non-empty verificationId
          // stores the verification ids, moves to step 4 and then ends the call. The canceled
          // status ends the call with a busy notice, and any other message is ignored.
          if(objData != null) {
            if(objData.optString("command").equals("errorMessageToApp")){
              Toast.makeText(context, "Có lỗi xảy ra trong quá trình tạo yêu cầu", Toast.LENGTH_SHORT).show();
              endCall();
            } else if(objData.optString("command").equals("rejectVerification")){
              Toast.makeText(context, "Thông tin khách hàng bị từ chối xác minh. Vui lòng kiểm tra và thực hiện lại!", Toast.LENGTH_SHORT).show();
              endCall();
            } else if (!objData.optString("verificationId").isEmpty()) {
              videoCallVerificationId = objData.optString("verificationId");
              docImgVideoCall = objData.optString("docImgVideoCallId");
              videoCallId = objData.optString("callId");
              steps = 4;
              initStep();
              endCall();
            } else if(objData.optInt("status") == VIDEOCALL_STATUS_CALL_CANCELED){
              Toast.makeText(context, "Tất cả điện thoại viên đều bận, vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
              endCall();
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ends the call through WebviewActivity's static instance, so the video page must have been
   * opened first, then disconnects the socket.
   */
  private void endCall() {
    WebviewActivity.instance.endCall();
    mSocket.disconnect();
  }

  /**
   * Message counter for the activity's lifetime: ++seq makes the first message 1 and the next 2,
   * and it is not reset between calls.
   */
  private int seq = 0;
  final JSONObject createNewMessage(String encodeContent, String strCallId) {
    // The timestamp is in whole seconds since the epoch.
    long timestamp = System.currentTimeMillis() / 1000L;
    Map<String, Object> dataMap = new HashMap<>();
    dataMap.put("seq", ++seq);
    dataMap.put("content", encodeContent);
    dataMap.put("call_id", strCallId);
    dataMap.put("timestamp", timestamp);
    JSONObject data = new JSONObject(dataMap);
    Log.d(TAG, "createNewMessage: " + data.toString());
    return data;
  }

  /**
   * Shows msisdn for confirmation; only the confirm button opens the booking detail, so closing
   * the sheet leaves the user on step 1.
   */
  private void showIsdnConfirmDialog() {
    PhoneConfirmBottomSheetFragment
            .newInstance(context, new PhoneConfirmBottomSheetFragment.OnBtnClickListener() {
              @Override
              public void onConfirmClick(String phoneSelected) {
                mStartForResult.launch(bookingIntent);
              }
            }, appUtils, msisdn).show(getSupportFragmentManager(), "showPhoneConfirmBSD");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      // Stops and releases the camera and preview, then removes every socket listener before
      // disconnecting; any failure is only printed.
      if (cameraSource != null) {
        cameraSource.stop();
        cameraSource.release();
      }
      if (firePreview != null) {
        firePreview.stop2();
        firePreview.release2();
      }
      if (mSocket != null) {
        mSocket.off();
        mSocket.disconnect();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops the camera while the activity is hidden; onResume starts it again if steps is still 2.
    if (cameraSource != null) {
      cameraSource.stop();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      // The camera is created only while steps is 2. initStep and onClickRecapture both call this
      // method directly to start or restart it.
      if (steps == 2) {
        createCameraSource();
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  /**
   * Returns a newWidth x newHeight slice centered vertically; for example, a 1080x1920 source with
   * newHeight 600 starts at row 660. A source shorter than newHeight gives its largest centered
   * square instead, so 1000x800 with newHeight 900 crops 800x800 from x = 100. Sizes outside the
   * source make createBitmap throw, and the method returns null.
   */
  public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
    int sourceHeight = source.getHeight();

    // Crop vertically around the center; if the source is too short, crop the largest centered square instead.
    int yCrop = (sourceHeight - newHeight) / 2;
    Bitmap dest;

    try {
      if (yCrop < 0) {
        if (source.getWidth() >= source.getHeight()) {
          int d = (source.getWidth() / 2 - source.getHeight() / 2);
          dest = Bitmap.createBitmap(source, d, 0, source.getHeight(), source.getHeight());
        } else {
          int d = (source.getHeight() / 2 - source.getWidth() / 2);
          dest = Bitmap.createBitmap(source, 0, d, source.getWidth(), source.getWidth());
        }
        return dest;
      }
      dest = Bitmap.createBitmap(source, 0, yCrop, newWidth, newHeight);
      return dest;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Uploads the file that onBitmapCropped saved for the current sub-step; onResponseUpload then
   * sends the matching check.
   */
  @OnClick(R.id.bt_accept_image)
  void onClickUpImage() {
    try {
      File pathNew = context.getFilesDir();

      hudLoading.show();
      switch (stepsEkyc) {
        case 1:
          apiMyMobifone.uploadFileCMT(new File(pathNew.getAbsolutePath() + "/hm_cmt_mt.jpg"), "4");
          break;
        case 2:
          apiMyMobifone.uploadFileCMT(new File(pathNew.getAbsolutePath() + "/hm_cmt_ms.jpg"), "4");
          break;
        case 3:
          apiMyMobifone.uploadFileCMT(new File(pathNew.getAbsolutePath() + "/hm_img_face.jpg"), "4");
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Created in onCreate. onProcess starts it when face progress reaches 100 and cancels it for any
   * other value.
   */
  private CountDownTimer timer;

  /**
   * The ID sides use a full-width frame (260dp on phones, 520dp on tablets) with the back camera.
   * The face uses a circular square (300dp or 400dp) with the front camera and a reset progress
   * ring.
   */
  @OnClick(R.id.bt_recapture)
  void onClickRecapture() {
    // Returns to live capture, restores the neutral hint, and shows the accept button again after
    // a failed back check hid it.
    rlCapture.setVisibility(View.VISIBLE);
    llFunCaptured.setVisibility(View.GONE);
    ivPreview.setVisibility(View.GONE);
    btAcceptImage.setVisibility(View.VISIBLE);
    tvStep2Desc.setTextColor(Color.parseColor("#333333"));
    tvStep2Desc.setText(context.getString(R.string.img_warning));
    switch (stepsEkyc) {
      case 1:
        tvStep2Title.setText(context.getString(R.string.img_front_id));
        ViewGroup.LayoutParams layoutParams = cardViewCam.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The isTablet resource picks the larger frame.
        if (!getResources().getBoolean(R.bool.isTablet)) {
          layoutParams.height = appUtils.dpToPx(this, 260);
        } else {
          layoutParams.height = appUtils.dpToPx(this, 520);
        }
        cardViewCam.setLayoutParams(layoutParams);
        cardViewCam.setBackgroundResource(0);
        cardViewCam.setRadius(appUtils.dpToPx(this, 6));
        pbLoading.setVisibility(View.GONE);
        if (cameraSource != null) {
          cameraSource.setFacing(CameraSource2.CAMERA_FACING_BACK);
        }
        ivCapture.setVisibility(View.VISIBLE);
        break;
      case 2:
        tvStep2Title.setText(context.getString(R.string.img_back_id));
        layoutParams = cardViewCam.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (!getResources().getBoolean(R.bool.isTablet)) {
          layoutParams.height = appUtils.dpToPx(this, 260);
        } else {
          layoutParams.height = appUtils.dpToPx(this, 520);
        }
        cardViewCam.setLayoutParams(layoutParams);
        cardViewCam.setBackgroundResource(0);
        cardViewCam.setRadius(appUtils.dpToPx(this, 6));
        pbLoading.setVisibility(View.GONE);
        if (cameraSource != null) {
          cameraSource.setFacing(CameraSource2.CAMERA_FACING_BACK);
        }
        ivCapture.setVisibility(View.VISIBLE);
        break;
      case 3:
        try {
          tvStep2Title.setText(context.getString(R.string.img_portrait));
          layoutParams = cardViewCam.getLayoutParams();
          if (!getResources().getBoolean(R.bool.isTablet)) {
            layoutParams.width = appUtils.dpToPx(this, 300);
            layoutParams.height = appUtils.dpToPx(this, 300);
          } else {
            layoutParams.width = appUtils.dpToPx(this, 400);
            layoutParams.height = appUtils.dpToPx(this, 400);
          }
          cardViewCam.setLayoutParams(layoutParams);
          cardViewCam.setBackgroundResource(R.drawable.circle_background);
          pbLoading.setVisibility(View.VISIBLE);
          pbLoading.setProgress(0);
          // Face capture needs the camera source; if it is still null the exception is only
          // printed and the frame keeps its new shape.
          cameraSource.setFacing(CameraSource2.CAMERA_FACING_FRONT);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
    // Restarts the camera through onResume so the new facing takes effect.
    onResume();
  }

  /**
   * Receives the captured bitmap, crops it to the on-screen frame, saves it under the sub-step's
   * file name and shows it for review before upload.
   */
  @Override
  public void onBitmapCropped(Bitmap bitmap, String urlImg) {
    hudLoading.dismiss();
    // A null bitmap only dismisses the loading overlay and leaves the preview running.
    if (bitmap == null) {
      // The capture failed; the camera keeps running for another try.
      return;
    }
    // Stops the preview so the review image stays on screen; recapture restarts it through
    // onResume.
    firePreview.stop2();
    runOnUiThread(() -> {
      Bitmap bitmap1;
      try {
        // Crops to the overlay's aspect plus 10 dp of height; for example, a 1080-wide bitmap over
        // a 1000x500 overlay gives 540 px plus 10 dp. If that crop fails or returns null, the full
        // frame is used.
        int height = (bitmap.getWidth() * graphicOverlay.getHeight()) / graphicOverlay.getWidth()
                + appUtils.dpToPx(this, 10);
        bitmap1 = scaleCenterCrop(bitmap, height, bitmap.getWidth());
        if (bitmap1 == null) {
          bitmap1 = scaleCenterCrop(bitmap, bitmap.getHeight(), bitmap.getWidth());
        }
      } catch (Exception e) {
        try {
          bitmap1 = scaleCenterCrop(bitmap, bitmap.getHeight(), bitmap.getWidth());
        } catch (Exception ex) {
          ex.printStackTrace();
          return;
        }
      }
      try {
        if (!bitmap1.isMutable()) {
          bitmap1 = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
        }
        File pathNew = context.getFilesDir();
        String path = "";

        // These file names match the ones onClickUpImage uploads for the same sub-step, so the
        // file from the last capture is the one sent.
        switch (stepsEkyc) {
          case 1:
            path = pathNew.getAbsolutePath() + "/hm_cmt_mt.jpg";
            break;
          case 2:
            path = pathNew.getAbsolutePath() + "/hm_cmt_ms.jpg";
            break;
          case 3:
            path = pathNew.getAbsolutePath() + "/hm_img_face.jpg";
            break;
        }
        File file = new File(path);
        try {
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          // resizeBitmap lowers the quality from 100 until the JPEG is under 200 KB. The loop
          // below repeats that search and runs only if resizeBitmap stopped at quality 0 with 201
          // KB or more.
          resizeBitmap(bos, bitmap1, 100);
          int quality = 100;
          while ((bos.size() / 1024) > 200 && quality > 0) {
            bos.reset();
            quality--;
            bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, bos);
          }
          try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.flush();
            fos.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } catch (Exception e) {
          Logger.e(e.toString());
        }
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bmpOptions);
        tvStep2Title.setText(context.getString(R.string.hm_review_photo));
        rlCapture.setVisibility(View.GONE);
        llFunCaptured.setVisibility(View.VISIBLE);
        ivPreview.setVisibility(View.VISIBLE);
        Glide.with(this).load(bitmap1).into(ivPreview);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Scales the signature to 800x600, redraws it into a new bitmap, compresses it from quality 70
   * to under 200 KB into files/sign.jpg and uploads it. steps5 = 2 makes the upload reply send the
   * register request.
   */
  @OnClick(R.id.bt_step5)
  void clickStep5() {
    Bitmap bitmap = Bitmap.createScaledBitmap(spSignature.getSignatureBitmap(), 800, 600, true);
    File pathNew = context.getFilesDir();
    String pathFile = pathNew.getAbsolutePath() + "/" + "sign.jpg";
    File file = new File(pathFile);
    Bitmap rotated = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    Canvas canvas = new Canvas(rotated);
    canvas.drawBitmap(bitmap, 0, 0, null);
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      resizeBitmap(bos, rotated, 70);
      try {
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bos.toByteArray());
        fos.flush();
        fos.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    hudLoading.show();
    steps5 = 2;
    apiMyMobifone.uploadFileCMT(file, "4");
  }

  /**
   * Compresses to JPEG and, while the output is 200 KB (204800 bytes) or more, tries again one
   * quality step lower, down to 0. For example, 70 giving 230 KB retries at 69, 68 and so on until
   * a result fits, so the recursion can go as deep as the starting quality.
   */
  private void resizeBitmap(ByteArrayOutputStream bos, Bitmap bitmap, int quality) {
    try {
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
      if (quality >= 1 && bos.size() >= 1024 * 200) {
        bos.reset();
        resizeBitmap(bos, bitmap, quality - 1);
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  /**
   * Upload replies carry the file URL as the first entry of data. In step 5 the SIM photo URL is
   * shown and rechecks the button, while the signature URL triggers registration. In step 2 each
   * image URL feeds the next check: the front alone, the front with the back, or the front with
   * the face.
   */
  @Override
  public void onResponseUpload(JSONObject jsonObject, String url) {
    try {
      hudLoading.dismiss();
      JSONArray array = jsonObject.optJSONArray("errors");
      if (array != null) {
        Toasty.normal(this, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        return;
      }
      if (steps == 5) {
        if (steps5 == 1) {
          urlImgSim = jsonObject.getJSONArray("data").getString(0);
          Glide.with(this).load(urlImgSim).into(ivImgSim);
          enableStep5();
        } else {
          urlSign = jsonObject.getJSONArray("data").getString(0);
          hudLoading.show();
          JSONObject obj = new JSONObject(dataBooking);
          obj = obj.optJSONArray("items").getJSONObject(0);
          JSONObject objCmt = new JSONObject(dataCheckCmt);
          hudLoading.show();
          // msisdn, subsType and simType come from the first booking item and the document type
          // from the check-cmt data; every other field is read from the form as it currently
          // stands.
          apiMyMobifone.chonSoRequestRegister(objCmt.optString("document"), code
                  , String.valueOf(faceSim), etName.getText().toString(), etIdNo.getText().toString()
                  , obj.optString("msisdn"), etPhone.getText().toString(), obj.optString("subsType")
                  , urlSign, obj.optString("simType"), urlImgSim, etSerial.getText().toString()
                  , tvNgayCap.getText().toString(), tvNgayHetHan.getText().toString(), etEmail.getText().toString()
                  , etAddress.getText().toString(), etBirthday.getText().toString(), tv_gioitinh.getText().toString()
                  , videoCallVerificationId, docImgVideoCall, videoCallId, memberId, provinceId, districtId
                  , wardId, jobId, nationId, issuePlace);
        }
      } else if (steps == 2) {
        switch (stepsEkyc) {
          case 1:
            urlCmtMT = jsonObject.getJSONArray("data").getString(0);
            hudLoading.show();
            apiMyMobifone.chonSoCheckCmt(code, orderCode, urlCmtMT, "");
            break;
          case 2:
            urlCmtMS = jsonObject.getJSONArray("data").getString(0);
            hudLoading.show();
            apiMyMobifone.chonSoCheckCmt(code, orderCode, urlCmtMT, urlCmtMS);
            break;
          case 3:
            urlFace = jsonObject.getJSONArray("data").getString(0);
            hudLoading.show();
            apiMyMobifone.chonSoVerifyFace(code, orderCode, urlCmtMT, urlFace);
            break;
        }
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
  }

  @Override
  public void onUploadProgress(long bytesUploaded, long contentLength) {

  }

  /**
   * Shows head-turn guidance only during the face sub-step. -1 asks the user to keep the face
   * inside the circle, the CameraSource2 constants map to left, right and ahead prompts, and other
   * values leave the text as it is. The update is posted to the UI thread.
   */
  @Override
  public void onTakePicture(int instruction) {
    if (stepsEkyc == 3) {
      runOnUiThread(() -> {
        switch (instruction) {
          case -1:
            tvStep2Desc.setText(context.getString(R.string.pls_inside_circle));
            break;
          case CameraSource2.ROTATE_TO_LEFT:
            tvStep2Desc.setText(context.getString(R.string.pls_turn_left));
            break;
          case CameraSource2.ROTATE_TO_RIGHT:
            tvStep2Desc.setText(context.getString(R.string.pls_turn_right));
            break;
          case CameraSource2.ROTATE_TO_AHEAD:
            tvStep2Desc.setText(context.getString(R.string.pls_look_ahead));
            break;
        }
      });
    }
  }

  @OnClick(R.id.iv_scan_serial)
  void clickScanSerial() {
    Intent intent = new Intent(this, QRCodeActivity.class);
    // The scanned serial comes back through the shared launcher, whose step 5 case writes it into
    // etSerial.
    mStartForResult.launch(intent);
  }

  @OnClick(R.id.tv_scan)
  void clickScan() {
    clickScanSerial();
  }

  @OnClick(R.id.etWard)
  void wardClick() {
    // The first tap fetches the wards of the current districtId, and the list-ward reply caches
    // and shows them; later taps reuse the list.
    if (listWard.size() == 0) {
      apiMyMobifone.hmListWard(code, districtId);
    } else {
      showWard();
    }
  }

  /**
   * Menu titles are matched back to wards by name without stopping at the first hit, so with
   * duplicate names the last match's id is kept.
   */
  private void showWard(){
    PopupMenu menu = new PopupMenu(this, etWard);
    Menu popupMenu = menu.getMenu();
    for(HMWard w: listWard){
      popupMenu.add(w.getWardName());
    }
    menu.setOnMenuItemClickListener(item -> {
      etWard.setText(item.getTitle());
      for(HMWard w: listWard){
        if(item.getTitle().equals(w.getWardName())){
          wardId = w.getWardId();
          wardName = w.getWardName();
          setTextAddress();
        }
      }
      return true;
    });
    menu.show();
  }

  @OnClick(R.id.etDistrict)
  void districtClick() {
    if (listDistrict.size() == 0) {
      apiMyMobifone.hmListDistrict(code, provinceId);
    } else {
      showDistrict();
    }
  }

  private void showDistrict(){
    PopupMenu menu = new PopupMenu(this, etDistrict);
    Menu popupMenu = menu.getMenu();
    for(HMDistrict d: listDistrict){
      popupMenu.add(d.getDistrictName());
    }
    menu.setOnMenuItemClickListener(item -> {
      // Picking a different district clears the ward and its cached list before the new id is
      // stored; contentEquals compares the stored name with the menu title.
      if(!districtName.contentEquals(item.getTitle())){
        listWard.clear();
        clearLocationText(TYPE_CLEAR_DISTRICT);
      }
      etDistrict.setText(item.getTitle());
      for(HMDistrict d: listDistrict){
        if(item.getTitle().equals(d.getDistrictName())){
          districtId = d.getDistrictId();
          districtName = d.getDistrictName();
          setTextAddress();
        }
      }
      return true;
    });
    menu.show();
  }

  @OnClick(R.id.etProvince)
  void provinceClick() {
    // The first tap marks the request as a province fetch so the shared list-provice reply fills
    // the province picker.
    if (listProvince.size() == 0) {
      isGetProvince = true;
      apiMyMobifone.hmListProvince(code, "0");
    } else {
      showProvince();
    }
  }

  private void showProvince(){
    PopupMenu menu = new PopupMenu(this, etProvince);
    Menu popupMenu = menu.getMenu();
    for(HMProvince p: listProvince){
      popupMenu.add(p.getProvinceName());
    }
    menu.setOnMenuItemClickListener(item -> {
      // Picking a different province clears the district, the ward and their lists before storing
      // the new id.
      if(!provinceName.contentEquals(item.getTitle())){
        listDistrict.clear();
        clearLocationText(TYPE_CLEAR_PROVINCE);
      }
      etProvince.setText(item.getTitle());
      for(HMProvince p: listProvince){
        if(item.getTitle().equals(p.getProvinceName())){
          provinceId = p.getProvinceId();
          provinceName = p.getProvinceName();
          setTextAddress();
        }
      }
      return true;
    });
    menu.show();
  }

  @OnClick(R.id.tv_quoctich)
  void quocTich() {
    // isNation tells the shared national-and-job reply to parse and show the nationality list.
    if (listNational.size() == 0) {
      isNation = true;
      apiMyMobifone.hmListNationJob(code);
    } else {
      showNational();
    }
  }

  private void showNational(){
    PopupMenu menu = new PopupMenu(this, tv_quoctich);
    Menu popupMenu = menu.getMenu();
    for(HMNationJob p: listNational){
      popupMenu.add(p.getValue());
    }
    menu.setOnMenuItemClickListener(item -> {
      tv_quoctich.setText(item.getTitle());
      for(HMNationJob p: listNational){
        if(item.getTitle().equals(p.getValue())){
          // Stores the nationality id for registration; setTextAddress then rewrites the address
          // text unchanged apart from current location names.
          nationId = p.getId();
          nationValue = p.getValue();
          setTextAddress();
        }
      }
      return true;
    });
    menu.show();
  }

  /**
   * TYPE_CLEAR_PROVINCE keeps the province but clears district and ward, TYPE_CLEAR_DISTRICT
   * clears only the ward, and any other level clears province, district, ward and all three lists.
   * Each case then rewrites the address and picker texts; with homeTown "X" and a newly picked
   * province "P", the address ends as "X, , , P".
   */
  private void clearLocationText(int clearLevel){
    switch (clearLevel) {
      case TYPE_CLEAR_PROVINCE:
        listDistrict.clear();
        listWard.clear();
        districtId = "";
        districtName = "";
        wardId = "";
        wardName = "";
        setTextAddress();
        setTextLocation();
        break;
      case TYPE_CLEAR_DISTRICT:
        listWard.clear();
        wardId = "";
        wardName = "";
        setTextAddress();
        setTextLocation();
        break;
      default:
        listProvince.clear();
        listDistrict.clear();
        listWard.clear();
        provinceId = "";
        provinceName = "";
        districtId = "";
        districtName = "";
        wardId = "";
        wardName = "";
        setTextAddress();
        setTextLocation();
        break;
    }
  }

  /**
   * Also rewrites the nationality text from nationValue.
   */
  private void setTextLocation(){
    etWard.setText(wardName);
    etDistrict.setText(districtName);
    etProvince.setText(provinceName);
    tv_quoctich.setText(nationValue);
  }

  @OnClick(R.id.tvJob)
  void jobClick() {
    if (listJob.size() == 0) {
      // Clearing isNation makes the shared national-and-job reply parse and show the job list.
      isNation = false;
      apiMyMobifone.hmListNationJob(code);
    } else {
      showJob();
    }
  }

  private void showJob(){
    PopupMenu menu = new PopupMenu(this, tvJob);
    Menu popupMenu = menu.getMenu();
    for(HMNationJob j: listJob){
      popupMenu.add(j.getValue());
    }
    menu.setOnMenuItemClickListener(item -> {
      tvJob.setText(item.getTitle());
      for(HMNationJob j: listJob){
        if(item.getTitle().equals(j.getValue())){
          // jobId is sent at registration; unlike the location pickers, a job choice does not
          // touch the address.
          jobId = j.getId();
          jobValue = j.getValue();
        }
      }
      return true;
    });
    menu.show();
  }

  @OnClick(R.id.etNoiCap)
  void noiCapClick() {
    if (listIssuePlace.size() == 0) {
      isGetProvince = false;
      // Clearing isGetProvince makes the shared list-provice reply fill the issue-place picker.
      apiMyMobifone.hmListProvince(code, "1");
    } else {
      showIssuePlace();
    }
  }

  private void showIssuePlace(){
    PopupMenu menu = new PopupMenu(this, etNoiCap);
    Menu popupMenu = menu.getMenu();
    for(HMProvince p: listIssuePlace){
      popupMenu.add(p.getProvinceName());
    }
    menu.setOnMenuItemClickListener(item -> {
      etNoiCap.setText(item.getTitle());
      for(HMProvince p: listIssuePlace){
        if(item.getTitle().equals(p.getProvinceName())){
          // The issue place keeps the province code rather than the id, and that code is sent at
          // registration.
          issuePlace = p.getProvinceCode();
        }
      }
      return true;
    });
    menu.show();
  }

  @OnClick(R.id.tv_gioitinh)
  void gioiTinhClick() {
    PopupMenu menu = new PopupMenu(this, tv_gioitinh);
    Menu popupMenu = menu.getMenu();
    popupMenu.add("Nam");
    popupMenu.add("Nữ");
    menu.setOnMenuItemClickListener(item -> {
      // The chosen label goes into tv_gioitinh, which is what registration sends; the radio
      // buttons are left unchanged.
      tv_gioitinh.setText(item.getTitle());
      return true;
    });
    menu.show();
  }

  /**
   * Rebuilds the address from homeTown and the chosen ward, district and province, joined by
   * commas; empty parts leave blank slots.
   */
  private void setTextAddress(){
    etAddress.setText(homeTown + ", " + wardName + ", " + districtName + ", " + provinceName);
  }

  /**
   * Handles face progress from the camera during the face sub-step only. Below 100 it cancels any
   * countdown and animates the ring. At 100 it asks the user to hold still and starts the
   * countdown that captures, so any reading below 100 during those three seconds stops it.
   */
  @Override
  public void onProcess(int progress) {
    if (stepsEkyc == 3) {
      runOnUiThread(() -> {
        try {
          if (progress != 100) {
            timer.cancel();
            tvMsgCountTime.setVisibility(View.GONE);
            tvCountTime.setVisibility(View.GONE);
            pbLoading.setProgressWithAnimation(progress, 500);
          } else {
            tvStep2Desc.setText(context.getString(R.string.pls_look_lock));
            pbLoading.setProgressWithAnimation(progress, 500);
            timer.start();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Shared by all the form and serial fields, so any edit rechecks both the step 4 and step 5
    // buttons.
    enableStep4();
    enableStep5();
  }

  /**
   * Stays null until a call-verify reply brings a token, which is why onDestroy checks it before
   * disconnecting.
   */
  Socket mSocket;

  /**
   * Opens a websocket-only Socket.IO connection to the host in the mymobi.videocall.base system
   * property, or the default host, with the token as a jwt query parameter. Connecting emits
   * NewCall to the hotline. A successful NewCall reply stores the room and request ids, asks for
   * the meeting URL and sends the encoded document ids. The MeetingUrl reply opens the video page,
   * each received message goes to the decode endpoint, and CallEnded ends the call.
   */
  private void createSocket(String accessToken, String hotline, String userName) {
    IO.Options options = new IO.Options();
    options.transports = new String[]{"websocket"};
    options.query = "jwt=" + accessToken;
    try {
      // host
      mSocket = IO.socket(System.getProperty("mymobi.videocall.base", "https://videocall.carrier.example"), options);
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }

    Emitter.Listener onConnect = args -> {
      Logger.e("SocketIO_Connect");
      Map<String, Object> dataMap = new HashMap<>();
      dataMap.put("to_hotline_code", hotline);
      dataMap.put("call_type", "c2h");
      JSONObject newCall = new JSONObject(dataMap);
      mSocket.emit("NewCall", newCall);
    };
    mSocket.on(Socket.EVENT_CONNECT, onConnect);

    Emitter.Listener onConnectError = args -> Logger.e("SocketIO_Error: " + Arrays.toString(args));
    mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);

    Emitter.Listener onDisconnect = args -> Logger.e("SocketIO_DisConnect");
    mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);

    // response
    Emitter.Listener onNewCall = args -> {
      Log.d("newCall response", args[0].toString());
      JSONObject res = (JSONObject) args[0];
      // A reply with r equal to "2" carries room_id and request_id; room_id replaces the Firestore
      // id, and request_id addresses every later message and encode or decode request.
      if (res.optString("r").equals("2")) {
        roomId = Objects.requireNonNull(res.optJSONObject("data")).optString("room_id");
        requestId = Objects.requireNonNull(res.optJSONObject("data")).optString("request_id");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("room_id", roomId);
        dataMap.put("username", userName);
        JSONObject meetingUrl = new JSONObject(dataMap);
        mSocket.emit("MeetingUrl", meetingUrl);
        Map<String, Object> dataEncodeMap = new HashMap<>();
        dataEncodeMap.put("docImgFrontId", cmtFrontId);
        dataEncodeMap.put("docImgBackId", cmtBackId);
        dataEncodeMap.put("docImgPortraitId", faceId);
        dataEncodeMap.put("sendForm", "");
        JSONObject dataEncode = new JSONObject(dataEncodeMap);
        // A separate API client with its own callback encodes the document ids, so its reply goes
        // straight to the socket as a Message instead of through onResponse.
        ApiMyMobifone apiMSale = new ApiMyMobifone(this);
        apiMSale.setCallBack(new ApiMyMobifone.CallBack() {
          @Override
          public void onResponse(JSONObject jsonObject, String url) {
            JSONObject objData = jsonObject.optJSONObject("data");
            if (objData != null && mSocket.connected()) {
              JSONObject message = createNewMessage(objData.optString("encode"), requestId);
              mSocket.emit("Message", message);
              Log.d(TAG, "mSocket.emit message: message sent");
            }
          }

          @Override
          public void onError(ANError error, String url) {

          }
        });
        apiMSale.mSaleEncode(code, dataEncode.toString(), requestId);
      }
      // A reply with r equal to "4" hides the loading overlay, shows the end notice and
      // disconnects.
      if (res.optString("r").equals("4")) {
        hudLoading.dismiss();
        showToast(0);
      }
    };
    mSocket.on("NewCall:Response", onNewCall);

    Emitter.Listener onMeetingUrl = args -> {
      Log.d(TAG, "MeetingUrlResponse: " + args[0].toString());
      JSONObject data = (JSONObject) args[0];
      // The page URL combines the returned domain, the caller's msisdn and requestId as the
      // callee.
      videoCallUrl = "https://dev-api.carrier.example/videocall/meet/?domain=" + data.optString("domain") + "&caller=" + msisdn + "&type=caller&callee=" + requestId;
      Log.d(TAG, "createSocket: url: " + videoCallUrl);
      Intent intent = new Intent(this, WebviewActivity.class);
      intent.putExtra("title", "Xác thực video call");
      intent.putExtra("link", videoCallUrl);
      intent.putExtra("type", 0);
      mStartForResult.launch(intent);
    };
    mSocket.on("MeetingUrl:Response", onMeetingUrl);

    Emitter.Listener onMessage = args -> {
      Log.d(TAG, "MessageReceive: " + args[0].toString());
      JSONObject data = (JSONObject) args[0];
      // Messages with empty content are ignored; otherwise the decode-message reply in onResponse
      // acts on the decoded command.
      if(!data.optString("content").isEmpty()){
        apiMyMobifone.mSaleDecode(code, data.optString("content"), requestId);
      }
    };
    mSocket.on("MessageReceive", onMessage);

    // End call status
    Emitter.Listener onEndCall = args -> {
      Log.d(TAG, "CallEnded: " + args[0].toString());
      hudLoading.dismiss();
      showToast(1);
    };
    mSocket.on("CallEnded", onEndCall);
    mSocket.connect();
  }
  /**
   * Posts to the UI thread because socket listeners call it: type 0 shows the end notice and
   * disconnects, and type 1 ends the call through endCall.
   */
  private void showToast(int type) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (type == 0) {
          Toast.makeText(context, context.getString(R.string.stringee_end), Toast.LENGTH_SHORT).show();
          mSocket.disconnect();
        } else if (type == 1) {
          endCall();
        }
      }
    });
  }
  private void initCall() {
    try {
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra("roomId", roomId);
      intent.putExtra("bookingCode", code);
      intent.putExtra("callId", "47502");
      intent.putExtra("iceServer", iceServer);
      intent.putExtra(TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE, true);
      mStartForResult.launch(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Request id from the NewCall reply; used as call_id on each outgoing message and sent with the
   * encode and decode requests.
   */
  String requestId = "";

  public interface EndCall {
    void endCall();
  }
}
