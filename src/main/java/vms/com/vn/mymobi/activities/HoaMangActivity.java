/*
 * Runs a multi-step registration flow on one screen, showing one panel at a time according to the
 * steps counter. The user looks up a booking code, photographs the ID front, back and face for
 * server checks, confirms by video call, reviews and edits the extracted personal data, then
 * signs, adds SIM details and submits. Every screen change goes through initStep, which reads
 * steps and redraws the step icons and the progress line. Photos are cropped, compressed to JPEG
 * files in the app's files directory and uploaded through the shared API client. Each reply in
 * onResponseUpload fires the follow-up check or register request, whose reply arrives in
 * onResponse. The fields steps, stepsEkyc and steps5 decide how each reply is handled, so they
 * must hold the right values before the request that depends on them is sent.
 */
package vms.com.vn.mymobi.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yanzhenjie.permission.AndPermission;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.event.HomeBackEvent;
import vms.com.vn.mymobi.face_detect.CameraSource;
import vms.com.vn.mymobi.face_detect.CameraSourcePreview;
import vms.com.vn.mymobi.face_detect.GraphicOverlay;
import vms.com.vn.mymobi.face_detect.facedetector.FaceDetectorProcessor;
import vms.com.vn.mymobi.network.CallbackApi;
import vms.com.vn.mymobi.utils.CameraUtils;

/**
 * Receives cropped camera bitmaps, face-progress and instruction callbacks from the camera source,
 * and upload replies from the API client. It also acts as the TextWatcher shared by the step 4
 * fields and the step 5 serial field.
 */
public class HoaMangActivity extends BaseActivity implements CameraSource.OnBitmapCroppedListener, CallbackApi.CallbackUpload, CameraSource.OnTakePictureListener, TextWatcher {
    public static String TAG = "HoaMangStringee";
    @BindView(R.id.rl_capture)
    RelativeLayout rlCapture;
    @BindView(R.id.scvStep2)
    NestedScrollView scvStep2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    @BindView(R.id.rl_step2)
    RelativeLayout rlStep2;
    @BindView(R.id.rl_step3)
    RelativeLayout rlStep3;
    @BindView(R.id.rl_step4)
    RelativeLayout rlStep4;
    @BindView(R.id.rl_step5)
    RelativeLayout rlStep5;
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
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.iv_capture)
    ImageView ivCapture;
    @BindView(R.id.ll_fun_captured)
    LinearLayout llFunCaptured;
    @BindView(R.id.ivClearSignature)
    ImageView ivClearSignature;
    @BindView(R.id.bt_tracuu)
    Button btTraCuu;
    @BindView(R.id.tvStep2Title)
    TextView tvStep2Title;
    @BindView(R.id.tvStep2Desc)
    TextView tvStep2Desc;
    @BindView(R.id.bt_accept_image)
    Button btAcceptImage;
    @BindView(R.id.bt_step4)
    Button btStep4;
    @BindView(R.id.bt_step5)
    Button btStep5;
    @BindView(R.id.etIdNo)
    EditText etIdNo;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.bt_hotline)
    Button btHotline;
    @BindView(R.id.tv_desc_success)
    TextView tvDescSuccess;
    @BindView(R.id.tv_ngaycap)
    TextView tvNgayCap;
    @BindView(R.id.tv_ngayhethan)
    TextView tvNgayHetHan;
    @BindView(R.id.rl_img_sim)
    RelativeLayout rlImgSim;
    @BindView(R.id.iv_img_sim)
    ImageView ivImgSim;
    @BindView(R.id.tv_verify_serial)
    TextView tvVerifySerial;
    @BindView(R.id.ll_sim)
    LinearLayout llSim;
    @BindView(R.id.rlSeeMore)
    RelativeLayout rlSeeMore;
    @BindView(R.id.ll_info_xemthem)
    LinearLayout llXemThem;
    @BindView(R.id.cardViewCam)
    CardView cardViewCam;
    @BindView(R.id.cb_step4)
    CheckBox cbStep4;
    @BindView(R.id.cb_step5)
    CheckBox cbStep5;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.spSignature)
    SignaturePad spSignature;
    @BindView(R.id.iv_xemthem)
    ImageView ivXemThem;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.rbFeMale)
    RadioButton rbFeMale;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.iv_cmt_mt)
    ImageView ivCmtMt;
    @BindView(R.id.iv_cmt_ms)
    ImageView ivCmtMs;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etNoiCap)
    EditText etNoiCap;
    @BindView(R.id.et_serial)
    EditText etSerial;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.tv_desc_3)
    TextView tvDesc3;
    @BindView(R.id.pbLoading)
    CircularProgressBar pbLoading;
    CameraSourcePreview preview;
    GraphicOverlay graphicOverlay;
    /**
     * Current screen: 1 booking lookup, 2 ID and face capture, 3 video call, 4 data review, 5
     * signing and SIM, 6 registered. initStep draws it and clickBack decrements it.
     */
    private int steps = 1;
    /**
     * Photo being taken inside step 2: 1 ID front, 2 ID back, 3 face. It picks the output file
     * name, the camera layout and facing, and the request sent after the upload.
     */
    private int stepsEkyc = 1;
    /**
     * Step 5 upload phase: 1 while uploads are SIM photos, 2 once the signature upload has
     * started, which turns the next upload reply into the register request.
     */
    private int steps5 = 1;
    private CameraSource cameraSource = null;
    /**
     * Server URLs of the uploaded images, plus the booking code. Each stays empty until its
     * matching upload or lookup reply arrives.
     */
    private String urlCmtMT = "", urlCmtMS = "", urlFace = "", urlImgSim = "", urlSign = "", orderCode = "", code = "";
    /**
     * Raw text of the check-cmt reply data, parsed again when step 4 is drawn and at registration.
     */
    private String dataCheckCmt = "";
    /**
     * Raw text of the booking lookup data; step 4 and registration read its first items entry.
     */
    private String dataBooking = "";
    /**
     * Data of the register reply; clickHotline reads labelHotline from it.
     */
    private JSONObject dataSuccess = new JSONObject();
    private String fileUpload;
    private String iceServer = "";
    /**
     * Face similarity from the verify-face reply, sent as text with the register request.
     */
    private double faceSim = 0;
    /**
     * Output Uri handed to the camera app, kept because the camera result returns no data and the
     * crop must start from it.
     */
    private Uri fileUri;
    private static final int TAKE_PICTURE = 1;
    private BottomDialog bottomDialog;
    private String docImgVideoCall;
    /**
     * One launcher serves both the booking detail screen and the QR scanner, so its callback
     * routes results by steps instead of by a request code.
     */
    private ActivityResultLauncher<Intent> mStartForResult;
    private int callId = -1;
    /**
     * Id of the Firestore document created in clickStep3, sent with the call-verify request.
     */
    private String roomId = "";
    private String videoCallVerificationId, videoCallId;

    /**
     * True only after a signature stroke has ended; enableStep5 requires it.
     */
    private boolean isSign = false;
    private final int REQUEST_CODE_PICTURE = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoa_mang);
        ButterKnife.bind(this);
        // Results are ignored unless RESULT_OK. The screen they belong to is inferred from steps
        // at the moment they arrive.
        mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                // Here, no request code
                if (steps == 1) {
                    if (result.getData() != null) {
                        // A non-empty code extra fills the booking code field and keeps the user
                        // on step 1. A result with no data moves on to step 2.
                        if (!result.getData().getStringExtra("code").isEmpty()) {
                            etCode.setText(result.getData().getStringExtra("code"));
                            return;
                        }
                    }

                    steps = 2;
                    initStep();
                } else if (steps == 3) {
                    // The video call screen returns OK only when the server confirmed the call
                    // (statusConfirm 1), which verifies it; step 3 then advances.
                    isVideoVerified = true;
                    if (isVideoVerified) {
                        steps = 4;
                        initStep();
                    } else {
                        Toast.makeText(context, context.getString(R.string.hm_not_approved), Toast.LENGTH_SHORT).show();
                    }
                } else if (steps == 5) {
                    // In step 5 the scanned code becomes the SIM serial; the text change triggers
                    // afterTextChanged and so re-runs enableStep5.
                    etSerial.setText(result.getData().getStringExtra("code"));
                }
            }
        });

        // set margin top cho viết ô toolbar search
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height that appUtils reports.
        linearParams.setMargins(0, appUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(linearParams);
        tvTitle.setText(context.getString(R.string.sim_confirm));

        // Enables the lookup button only for codes longer than four characters: five characters
        // enable it, four keep it disabled. initStep case 1 applies the same rule when the screen
        // returns to step 1.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etCode.getText().toString().length() > 4) {
                    btTraCuu.setEnabled(true);
                    btTraCuu.setBackgroundResource(R.drawable.btn_blue);
                } else {
                    btTraCuu.setEnabled(false);
                    btTraCuu.setBackgroundResource(R.drawable.btn_disable);
                }
            }
        });

        // Registers this activity for upload replies. onActivityResult registers it again after
        // starting the SIM image upload.
        apiMyMobifone.setCallbackUpload(this);

        preview = findViewById(R.id.firePreview);
        graphicOverlay = findViewById(R.id.fireFaceOverlay);
        // Draws step 1, since steps starts at 1.
        initStep();

        // Three-second countdown started by onProcess when face progress hits 100. Each tick shows
        // the whole seconds left plus one, so 2,400 ms left shows 3 and 400 ms shows 1. When it
        // finishes, the camera takes the portrait.
        timer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                tvCountTime.setVisibility(View.VISIBLE);
                tvMsgCountTime.setVisibility(View.VISIBLE);
                tvCountTime.setText("" + (millisUntilFinished / 1000 + 1));
            }

            public void onFinish() {
                tvMsgCountTime.setVisibility(View.GONE);
                tvCountTime.setVisibility(View.GONE);
                cameraSource.takePicture();
            }
        };

        // Resets the capture panel for stepsEkyc 1. Its closing onResume call starts no preview
        // while steps is still 1.
        onClickRecapture();
    }


    /**
     * Builds a sendTransactionInfo command holding the call id and the three document image ids
     * stored from the call-verify reply, then logs the inner data object.
     */
    private void sendTractionId(String transactionId, String callId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("command", "sendTransactionInfo");
            jo.put("callId", callId);

            JSONObject jo2 = new JSONObject();
            jo2.put("docImgFrontId", cmtFrontId);
            jo2.put("docImgBackId", cmtBackId);
            jo2.put("docImgPortraitId", faceId);
            jo.put("data", jo2);

            Log.i(TAG, "sendCustomMessage: " + jo2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @BindView(R.id.tvCountTime)
    TextView tvCountTime;
    @BindView(R.id.tvMsgCountTime)
    TextView tvMsgCountTime;
    private CountDownTimer timer;

    /**
     * Swaps the see-more row for the extra information block; nothing in this class hides the
     * block again.
     */
    @OnClick(R.id.tv_xemthem)
    void clickXemThem() {
        rlSeeMore.setVisibility(View.GONE);
        llXemThem.setVisibility(View.VISIBLE);
    }

    /**
     * Shows llSim only while the step 5 agreement box is ticked.
     */
    @OnClick(R.id.cb_step5)
    void clickCb5(CheckBox cb) {
        if (cb.isChecked()) {
            llSim.setVisibility(View.VISIBLE);
        } else {
            llSim.setVisibility(View.GONE);
        }
    }


    /**
     * Routes the system back key through clickBack, so it steps backward through the flow instead
     * of closing at once.
     */
    @Override
    public void onBackPressed() {
        clickBack();
    }

    @OnClick(R.id.ivBtnBack)
    void clickBack() {
        // Steps 2 to 5 go back one step, while step 1 and the registered state 6 close the
        // activity. Going from 3 back to 2 resets stepsEkyc to 1, so capture restarts at the ID
        // front.
        if (steps > 1 && steps < 6) {
            steps = steps - 1;

            if (steps == 2 || steps == 1) {
                stepsEkyc = 1;
            }

            initStep();
        } else {
            finish();
        }

    }

    @OnClick(R.id.bt_hotline)
    void clickHotline() {

        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(permissions -> {
                    // Dials the hotline from the register reply with the dots removed, so "12.34"
                    // becomes "1234". ACTION_CALL is started only after CALL_PHONE is granted.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dataSuccess.optString("labelHotline").replaceAll("\\.", ""))));
                })
                .start();
    }

    /**
     * Closes the screen and posts HomeBackEvent(true) on the default EventBus.
     */
    @OnClick(R.id.bt_finish)
    void clickFinish() {
        finish();
        EventBus.getDefault().post(new HomeBackEvent(true));
    }

    /**
     * The button is enabled only once enableStep4 passes; this moves on to signing.
     */
    @OnClick(R.id.bt_step4)
    void clickStep4() {
        steps = 5;
        initStep();
    }

    /**
     * Hides every step panel and resets every icon, then shows the panel for steps and marks the
     * icons up to it as focused. The progress line is a fraction of the screen width minus 2 × 6
     * dp. With a 1080 px screen and 18 px for 6 dp, step 1 gives 1044 / 10 = 104 px, step 2 313,
     * step 3 522, step 4 730 and step 5 939. Any exception, such as a JSON parse failure in step
     * 4, is only printed.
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

            ViewGroup.LayoutParams params = viewLine.getLayoutParams();

            DisplayMetrics metrics = new DisplayMetrics();
            // Supplies the screen width in pixels that the progress line fractions are taken from.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int wScreen = metrics.widthPixels;
            switch (steps) {
                case 2:
                    tvTitle.setText(context.getString(R.string.confirm_info));
                    ivStep2.setImageResource(R.drawable.ic_hm_step_2_focus);
                    // The step 2 panel is shown only after camera permission is granted; when it
                    // is denied, all panels stay hidden.
                    AndPermission.with(this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA)
                            .onDenied(permission -> {
                            })
                            .onGranted(permission -> {
                                // Calls onResume directly so the camera source is created and its
                                // preview started, now that steps is 2.
                                onResume();
                                tvStep2Title.setText(context.getString(R.string.img_front_id));
                                rlCapture.setVisibility(View.VISIBLE);
                                llFunCaptured.setVisibility(View.GONE);
                                rlStep2.setVisibility(View.VISIBLE);
                                scvStep2.setVisibility(View.VISIBLE);

                                try {
                                    // If the preview cannot start, the flow shows a system error
                                    // toast and drops back to step 1.
                                    preview.start(cameraSource, graphicOverlay);
                                    ivCapture.setVisibility(View.VISIBLE);
                                    ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
                                    // set width view line
                                    params.width = (wScreen - appUtils.dpToPx(this, 6) * 2) * 3 / 10;
                                    onClickRecapture();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, context.getString(R.string.txt_sys_error), Toast.LENGTH_SHORT).show();
                                    steps = 1;
                                    initStep();
                                }
                            }).start();

                    break;
                case 3:
                    try {
                        // Capture is over by step 3, so the camera is released. Later onResume
                        // calls skip it because steps is no longer 2.
                        if (cameraSource != null) {
                            cameraSource.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // xác nhận info với agent
                    tvTitle.setText(R.string.hm_vidcall_confirm);
                    ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
                    ivStep2.setImageResource(R.drawable.ic_hm_step_2_focus);
                    ivStep3.setImageResource(R.drawable.ic_hm_step_3_focus);
                    rlStep3.setVisibility(View.VISIBLE);

                    // Two instruction strings joined by blank lines, with the video call phrase
                    // and the time phrase spanned in black by appUtils.
                    String label = context.getString(R.string.hm_instruc_1) + "\n\n\n" + context.getString(R.string.hm_instruct_2);
                    SpannableString spannable = new SpannableString(label);
                    spannable = appUtils.getSpannableFont(this, spannable, label, context.getString(R.string.hm_instruct_vidcall), Color.BLACK);
                    spannable = appUtils.getSpannableFont(this, spannable, label, context.getString(R.string.hm_instruct_time), Color.BLACK);

                    tvDesc3.setText(spannable);


                    // set width view line
                    params.width = (wScreen - appUtils.dpToPx(this, 6) * 2) * 5 / 10;

                    break;
                case 4:
                    tvTitle.setText(context.getString(R.string.confirm_info));
                    ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
                    ivStep2.setImageResource(R.drawable.ic_hm_step_2_focus);
                    ivStep3.setImageResource(R.drawable.ic_hm_step_3_focus);
                    ivStep4.setImageResource(R.drawable.ic_hm_step_4_focus);
                    rlStep4.setVisibility(View.VISIBLE);

                    // set width view line
                    params.width = (wScreen - appUtils.dpToPx(this, 6) * 2) * 7 / 10;
                    // Step 4 needs dataCheckCmt and dataBooking from earlier replies. If either
                    // does not parse, the catch at the end skips the rest of this setup.
                    JSONObject json = new JSONObject(dataCheckCmt);
                    // A gender of "Nam" checks the male button; any other value, or no gender key,
                    // checks the female one.
                    if (json.has("gender")) {
                        if (json.getString("gender").equals("Nam")) {
                            rbMale.setChecked(true);
                        } else {
                            rbFeMale.setChecked(true);
                        }
                    } else {
                        rbFeMale.setChecked(true);
                    }

                    etName.setText(json.optString("fullName"));
                    Glide.with(this).load(urlCmtMT).into(ivCmtMt);
                    Glide.with(this).load(urlCmtMS).into(ivCmtMs);
                    tvNgayCap.setText(json.optString("issueDate"));
                    tvNgayHetHan.setText(json.optString("expiry"));
                    etIdNo.setText(json.optString("idNumber"));
                    etBirthday.setText(json.optString("birthday"));
                    // Android's optString returns the text "null" for a JSON null, so that text is
                    // filtered out and the field stays empty.
                    if (!"null".equals(json.optString("address")))
                        etAddress.setText(json.optString("address"));
                    if (!"null".equals(json.optString("issueBy")))
                        etNoiCap.setText(json.optString("issueBy"));
                    // Email is prefilled from the first entry of the booking items.
                    JSONObject dataBook = new JSONObject(dataBooking);
                    JSONArray array = dataBook.optJSONArray("items");
                    JSONObject item = array.getJSONObject(0);
                    if (item.has("email")) {
                        if (!"null".equals(item.optString("email")))
                            etEmail.setText(item.optString("email"));
                    }

                    // Any edit to these fields runs afterTextChanged, which re-checks both the
                    // step 4 and step 5 buttons.
                    etName.addTextChangedListener(this);
                    etIdNo.addTextChangedListener(this);
                    etEmail.addTextChangedListener(this);
                    etAddress.addTextChangedListener(this);
                    etPhone.addTextChangedListener(this);

                    // Ticking or unticking the agreement box re-checks the step 4 button.
                    cbStep4.setOnCheckedChangeListener((compoundButton, b) -> {
                        enableStep4();
                    });

                    break;
                case 5:
                    tvTitle.setText(context.getString(R.string.hm_hd_title));
                    ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
                    ivStep2.setImageResource(R.drawable.ic_hm_step_2_focus);
                    ivStep3.setImageResource(R.drawable.ic_hm_step_3_focus);
                    ivStep4.setImageResource(R.drawable.ic_hm_step_4_focus);
                    ivStep5.setImageResource(R.drawable.ic_hm_step_5_focus);
                    rlStep5.setVisibility(View.VISIBLE);

                    // set width view line
                    params.width = (wScreen - appUtils.dpToPx(this, 6) * 2) * 9 / 10;

                    // isSign turns false when a stroke starts and true only when onSigned fires,
                    // so a stroke in progress does not count as a signature.
                    spSignature.setOnSignedListener(new SignaturePad.OnSignedListener() {
                        @Override
                        public void onStartSigning() {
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

                    // For simType esim, in any letter case, the serial and SIM photo rows are
                    // hidden; enableStep5 then does not require them.
                    if (simType.toLowerCase().equals("esim")) {
                        findViewById(R.id.rl_sim_serial).setVisibility(View.GONE);
                        findViewById(R.id.rl_sim_img).setVisibility(View.GONE);
                    }

                    // Colours the asterisk in the serial label red.
                    appUtils.setColor(findViewById(R.id.tv_msg_serial), "Serial SIM *", "*", Color.RED);

                    // Serial edits run afterTextChanged, so the 16-character warning updates as
                    // the user types.
                    etSerial.addTextChangedListener(this);
                    break;
                case 1:
                    // check code
                    if (etCode.getText().toString().length() > 4) {
                        btTraCuu.setEnabled(true);
                        btTraCuu.setBackgroundResource(R.drawable.btn_blue);
                    } else {
                        btTraCuu.setEnabled(false);
                        btTraCuu.setBackgroundResource(R.drawable.btn_disable);
                    }
                    llStep1.setVisibility(View.VISIBLE);
                    ivStep1.setImageResource(R.drawable.ic_hm_step_1_focus);
                    // set width view line
                    params.width = (wScreen - appUtils.dpToPx(this, 6) * 2) / 10;
                    stepsEkyc = 1;
                    break;
            }
            viewLine.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Esim bookings need only the ticked agreement and a signature. Other SIM types also need a
     * serial of exactly 16 characters and an uploaded SIM photo URL. A 15-character serial shows
     * the sim_16_chars warning and keeps the button disabled even when signed.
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
     * Offers camera or gallery in a bottom dialog. Both paths end in the 4:3 crop that
     * onActivityResult handles.
     */
    @OnClick(R.id.rl_img_sim)
    void clickCaptureSim() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.dialog_choose_image, null);

        TextView tvCapture = popView.findViewById(R.id.tvCapture);
        tvCapture.setOnClickListener(view1 -> {
            bottomDialog.dismiss();
            // From API 33 only the camera permission is requested; older versions also ask for
            // external storage write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(permissions -> {
                            // Installs a VM policy with no checks enabled before fileUri is handed
                            // to the camera app.
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());

                            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            fileUri = CameraUtils.getOutputMediaFileUri(this);
                            i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            // start the image capture Intent
                            startActivityForResult(i, TAKE_PICTURE);
                        })
                        .start();
            } else {
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(permissions -> {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());

                            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            fileUri = CameraUtils.getOutputMediaFileUri(this);
                            i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            // start the image capture Intent
                            startActivityForResult(i, TAKE_PICTURE);
                        })
                        .start();
            }
        });

        TextView tvChooseImage = popView.findViewById(R.id.tvChooseImage);
        tvChooseImage.setOnClickListener(view -> {
            bottomDialog.dismiss();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Gallery picks return their content Uri inside the result Intent, so no output Uri is
            // kept for this path.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_PICTURE);
        });

        bottomDialog = new BottomDialog.Builder(this)
                .setCustomView(popView, 0, 0, 0, 0)
                .build();
        bottomDialog.show();
    }

    /**
     * Both capture paths crop at 4:3 into files/img_sim.jpg. The crop result is scaled to 800×600,
     * recompressed from quality 70 until it is under 200 KiB, written back over the crop output
     * and uploaded. steps5 is still 1 here, so onResponseUpload treats the reply as the SIM photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            try {
                String path = context.getFilesDir().getAbsolutePath() + "/img_sim.jpg";
                CropImage.activity(fileUri).setAspectRatio(4, 3).setOutputUri(Uri.fromFile(new File(path))).setOutputCompressFormat(Bitmap.CompressFormat.JPEG).start(this);
            } catch (Exception e) {
                Logger.e(e.toString());
            }

        } else if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri contentURI = data.getData();

                String path = context.getFilesDir().getAbsolutePath() + "/img_sim.jpg";
                CropImage.activity(contentURI).setAspectRatio(4, 3).setOutputUri(Uri.fromFile(new File(path))).setOutputCompressFormat(Bitmap.CompressFormat.JPEG).start(this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // getScaledBitmap decodes from the Uri's path, which works because setOutputUri
                // above points the crop at a file Uri.
                Bitmap bitmap = getScaledBitmap(resultUri);

                // Draws the scaled image onto a new bitmap of the same size and config, and that
                // copy is what gets compressed.
                Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(bmOverlay);
                canvas.drawBitmap(bitmap, 0, 0, null);

                File file = new File(resultUri.getPath());
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    resizeBitmap(bos, bmOverlay, 70);

                    try {
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bos.toByteArray());
                        fo.flush();
                        fo.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // fileUpload points at the rewritten crop file; the bounds-only decode below
                    // reads its size without loading pixels.
                    fileUpload = file.getAbsolutePath();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileUpload, bounds);

                // The loading indicator stays up until onResponseUpload dismisses it.
                hudLoading.show();
                apiMyMobifone.uploadFileCMT(file, "4");

                apiMyMobifone.setCallbackUpload(this);
            }
        }
    }

    /**
     * Decodes the whole file at the Uri's path and stretches it to exactly 800×600, whatever its
     * aspect. The 4:3 crop keeps callers from distorting it.
     */
    public static Bitmap getScaledBitmap(
            Uri f /* image file to be resized */) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitm = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(f.getPath()), 800, 600, true);

        return bitm;
    }

    /**
     * Clears the pad and re-checks the step 5 button; the pad's onClear callback also resets
     * isSign.
     */
    @OnClick(R.id.tvClearSign)
    public void clearSign() {
        isSign = false;
        spSignature.clear();
        enableStep5();
    }

    /**
     * Shared by all three date pickers. Each picker opens on the date parsed from its own field,
     * or on the last date picked when that field does not parse.
     */
    Calendar myCalendar = Calendar.getInstance();

    @OnClick(R.id.tv_ngaycap)
    public void chooseDate() {
        // Dates are read and written as dd/MM/yyyy with US locale digits, for example 05/03/2020.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        appUtils.showHideKeyboard(this, 0);
        try {
            myCalendar.setTime(sdf.parse(tvNgayCap.getText().toString()));
        } catch (Exception e) {
            // keep the current date when the text is not a valid date
        }

        // A picked date replaces the shared calendar, updates the field and re-checks the step 4
        // button.
        new WDatePickerDialog(this, myCalendar, -1, calendar -> {
            myCalendar = calendar;

            tvNgayCap.setText(sdf.format(myCalendar.getTime()));
            enableStep4();
            appUtils.showHideKeyboard(this, 0);
        }).show();
    }

    @OnClick(R.id.et_birthday)
    public void chooseBirthday() {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        appUtils.showHideKeyboard(this, 0);
        try {
            myCalendar.setTime(sdf.parse(etBirthday.getText().toString()));
        } catch (Exception e) {
            // keep the current date when the text is not a valid date
        }

        new WDatePickerDialog(this, myCalendar, -1, calendar -> {
            myCalendar = calendar;

            etBirthday.setText(sdf.format(myCalendar.getTime()));
            enableStep4();
            appUtils.showHideKeyboard(this, 0);
        }).show();
    }

    /**
     * Name, issue date, expiry, address and email must be non-empty and the agreement box ticked;
     * phone, ID number and birthday are not checked. A blank email keeps bt_step4 disabled even
     * when everything else is done.
     */
    private void enableStep4() {
        if (etName.getText().toString().isEmpty()
                || tvNgayCap.getText().toString().isEmpty()
                || tvNgayHetHan.getText().toString().isEmpty()
                || etAddress.getText().toString().isEmpty()
                || etEmail.getText().toString().isEmpty()
                || !cbStep4.isChecked()
        ) {
            btStep4.setEnabled(false);
            btStep4.setBackgroundResource(R.drawable.btn_disable);
        } else {
            btStep4.setEnabled(true);
            btStep4.setBackgroundResource(R.drawable.btn_blue);
        }
    }

    @OnClick(R.id.tv_ngayhethan)
    public void chooseDateHetHan() {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        appUtils.showHideKeyboard(this, 0);
        try {
            myCalendar.setTime(sdf.parse(tvNgayHetHan.getText().toString()));
        } catch (Exception e) {
            // keep the current date when the text is not a valid date
        }

        new WDatePickerDialog(this, myCalendar, 5, calendar -> {
            myCalendar = calendar;

            tvNgayHetHan.setText(sdf.format(myCalendar.getTime()));
            enableStep4();
            appUtils.showHideKeyboard(this, 0);
        }).show();
    }

    /**
     * Toggles between the back and front cameras and restarts the preview so the new facing takes
     * effect. Any exception, including a missing camera source, is only printed.
     */
    @OnClick(R.id.ivBtnCamera)
    void clickSwitchCam() {
        try {
            if (cameraSource.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraSource.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                cameraSource.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            preview.stop();
            preview.start(cameraSource, graphicOverlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an empty document to the Firestore rooms collection and uses its generated id as the
     * room id. It then sends the call-verify request with the booking code, the three image URLs,
     * and the memberId and msisdn from the booking lookup.
     */
    @OnClick(R.id.bt_step3)
    void clickStep3() {
        Map<String, Object> data = new HashMap<>();

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Add a new document with a generated ID
        db.collection("rooms")
                .add(data)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        roomId = documentReference.getId();
                        hudLoading.show();
                        apiMyMobifone.chonSoRequestCallVerify(code, roomId, urlCmtMT, urlCmtMS, urlFace, memberId, msisdn);
                    }
                });

    }

    /**
     * Set from the booking lookup; while empty, step 5 follows the non-esim rules.
     */
    private String simType = "";

    /**
     * Shows loading until onBitmapCropped dismisses it.
     */
    @OnClick(R.id.ivBtnCapture)
    void clickCapture() {
        hudLoading.show();
        cameraSource.takePicture();
    }

    /**
     * Builds the camera source once and reuses it, but attaches a new face detector processor on
     * every call; onResume calls this each time while steps is 2.
     */
    private void createCameraSource() {

        if (cameraSource == null) {
            cameraSource = new CameraSource(this, graphicOverlay);
            cameraSource.setFacing(CameraSource.CAMERA_FACING_BACK);
            cameraSource.setOnBitmapCroppedListener(this);
            cameraSource.setmOnTakePictureListener(this);
        }


        try {
            cameraSource.setMachineLearningFrameProcessor(new FaceDetectorProcessor(this));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The reply arrives in onResponse as the check-booking-code case.
     */
    @OnClick(R.id.bt_tracuu)
    void clickTraCuu() {
        hudLoading.show();
        apiMyMobifone.chonSoCheckBookingCode(etCode.getText().toString());
    }

    /**
     * to holds the hotline from the call-verify reply. memberId comes from the booking lookup and
     * is sent with call-verify and register.
     */
    private String to = "";
    private String memberId = "";

    /**
     * Handles replies to the non-upload requests. When the reply has an errors array, a failed
     * check-cmt on the back photo returns capture to the ID front and shows the message under the
     * preview. A verify-face error shows its message there too, and any other error becomes a
     * toast. Replies without errors are mapped to a key by URL and handled below.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                if (steps == 2 && stepsEkyc == 2 && url.equals("https://api.carrier.example/api/msale/check-cmt")) {
                    stepsEkyc = 1;
                    btAcceptImage.setVisibility(View.INVISIBLE);
                    tvStep2Desc.setTextColor(Color.parseColor("#E92525"));
                    tvStep2Desc.setText(errors.optJSONObject(0).optString("message"));
                } else if (steps == 2 && stepsEkyc == 3 && url.equals("https://api.carrier.example/api/msale/verify-face")) {
                    tvStep2Desc.setTextColor(Color.parseColor("#E92525"));
                    tvStep2Desc.setText(errors.optJSONObject(0).optString("message"));
                } else {
                    Toasty.normal(this, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Keys: 0 register, 1 call-verify, 2 check-cmt, 3 booking lookup, 4 verify-face. Any
            // other URL keeps -1 and is ignored.
            int key = -1;

            switch (url) {
                case "https://api.carrier.example/api/msale/verify-face":
                    key = 4;
                    break;
                case "https://api.carrier.example/api/msale/check-cmt":
                    key = 2;
                    break;
                case "https://api.carrier.example/api/msale/request-register":
                    key = 0;
                    break;
                case "https://api.carrier.example/api/msale/check-booking-code":
                    key = 3;
                    break;
                case "https://api.carrier.example/api/msale/request-call-verify":
                    key = 1;
                    break;
            }

            switch (key) {
                case 0:
                    // Registration done: steps 6 shows the success panel, and clickBack from here
                    // closes the activity instead of stepping back.
                    llSuccess.setVisibility(View.VISIBLE);
                    steps = 6;
                    dataSuccess = response.optJSONObject("data");
                    btHotline.setText("Hotline: " + dataSuccess.optString("labelHotline"));
                    tvDescSuccess.setText(dataSuccess.optString("labelAlert") + "\n\n\n" + dataSuccess.optString("labelNote"));

                    break;
                case 1:
                    JSONObject data = response.optJSONObject("data");
                    if (response.optJSONObject("data") != null) {
                        to = data.optString("hotline");
                    }

                    // The three document ids are kept only when the reply carries a non-empty
                    // accessToken; sendTractionId reads them.
                    if (!data.optString("accessToken").isEmpty()) {
                        cmtFrontId = data.optString("cmtFrontId");
                        cmtBackId = data.optString("cmtBackId");
                        faceId = data.optString("faceId");
                    }
                    break;
                case 2:
                    dataCheckCmt = response.optString("data");
                    // After the front photo, a PASSPORT document skips the back and goes straight
                    // to the face; after the back photo, the face always follows. For example,
                    // stepsEkyc 1 with any other document moves to 2, the back photo.
                    if ((stepsEkyc == 1 && "PASSPORT".equals(response.optJSONObject("data").optString("document"))) || stepsEkyc == 2) {
                        stepsEkyc = 3;
                        // The manual capture button is hidden for the face; the countdown timer
                        // takes that picture instead.
                        ivCapture.setVisibility(View.INVISIBLE);
                        onClickRecapture();
                    } else {
                        stepsEkyc = 2;
                        onClickRecapture();
                    }
                    break;
                case 3:
                    // Keeps the booking fields needed later, falling back to the typed code when
                    // the reply has no bookingCode. It then opens the detail screen, whose result
                    // returns through mStartForResult while steps is 1.
                    Intent intent = new Intent(this, BookingCodeDetailActivity.class);
                    JSONObject obj = response.optJSONObject("data");
                    JSONArray array = obj.optJSONArray("items");
                    JSONObject item = array.getJSONObject(0);
                    code = item.optString("bookingCode");
                    memberId = item.optString("memberId");

                    if (code.isEmpty()) {
                        code = etCode.getText().toString();
                    }

                    simType = item.optString("simType");
                    msisdnContact = item.optString("msisdnContact");
                    msisdn = item.optString("msisdn");
                    intent.putExtra("data", response.optString("data"));
                    dataBooking = response.optString("data");
                    mStartForResult.launch(intent);
                    break;
                case 4:
                    // faceSim is read from data.verifyResult, and the flow moves on to the video
                    // call step.
                    faceSim = response.optJSONObject("data").getJSONObject("verifyResult").optDouble("faceSim");
                    steps = 3;
                    initStep();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and then releases the camera source if it was ever created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (cameraSource != null) {
                cameraSource.stop();
                cameraSource.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the camera while the screen is in the background; onResume restarts it only if the
     * flow is still on step 2.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * Also called directly from initStep and onClickRecapture to start the preview. Outside step 2
     * it only runs the base onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (steps == 2) {
                createCameraSource();
                preview.start(cameraSource, graphicOverlay);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * Takes height before width. It returns a full-height band of newHeight rows centred
     * vertically, starting at the left edge. For example, a 1000×800 source asked for 900 rows
     * gives top -50, so the centred 800×800 square starting at x 100 is returned instead. Any
     * createBitmap failure returns null.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {

        // Vertical offset that centers the crop of the requested height in the source bitmap
        int top = (source.getHeight() - newHeight) / 2;

        try {
            if (top < 0) {
                // Source is shorter than requested: take a centered square instead
                Bitmap dest = null;
                if (source.getWidth() >= source.getHeight()) {
                    dest = Bitmap.createBitmap(source,
                            source.getWidth() / 2 - source.getHeight() / 2,
                            0,
                            source.getHeight(),
                            source.getHeight());
                } else {
                    dest = Bitmap.createBitmap(source,
                            0,
                            source.getHeight() / 2 - source.getWidth() / 2,
                            source.getWidth(),
                            source.getWidth());
                }
                return dest;
            } else {
                // Copies rows top to top + newHeight and the first newWidth columns.
                return Bitmap.createBitmap(source, 0, top, newWidth, newHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uploads the file onBitmapCropped wrote for the current capture. onResponseUpload uses the
     * same stepsEkyc to pick the next request.
     */
    @OnClick(R.id.ivImgCheckGood)
    void onClickUpImage() {
        try {
            File mediaStorageDir = context.getFilesDir();
            hudLoading.show();
            switch (stepsEkyc) {
                case 1:
                    apiMyMobifone.uploadFileCMT(new File(mediaStorageDir.getAbsolutePath() + "/hm_cmt_mt.jpg"), "4");
                    break;
                case 2:
                    apiMyMobifone.uploadFileCMT(new File(mediaStorageDir.getAbsolutePath() + "/hm_cmt_ms.jpg"), "4");
                    break;
                case 3:
                    apiMyMobifone.uploadFileCMT(new File(mediaStorageDir.getAbsolutePath() + "/hm_img_face.jpg"), "4");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the capture panel for the current stepsEkyc. The front uses a 260 dp rectangular
     * frame on the back camera with the progress ring hidden, and the face uses a 320 dp frame
     * rounded fully by radius 10000 on the front camera with the ring reset to 0. The back keeps
     * whatever frame the front set. The closing onResume restarts the preview while on step 2.
     */
    @OnClick(R.id.ivRecapture)
    void onClickRecapture() {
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
                layoutParams.height = appUtils.dpToPx(this, 260);
                cardViewCam.setLayoutParams(layoutParams);
                cardViewCam.setRadius(appUtils.dpToPx(this, 6));

                pbLoading.setVisibility(View.GONE);

                // Stops the preview so onResume can restart it with the back camera.
                if (cameraSource != null) {
                    cameraSource.setFacing(CameraSource.CAMERA_FACING_BACK);
                    preview.stop();
                }
                break;
            case 2:
                tvStep2Title.setText(context.getString(R.string.img_back_id));
                break;
            case 3:
                tvStep2Title.setText(context.getString(R.string.img_portrait));
                ViewGroup.LayoutParams layoutParams1 = cardViewCam.getLayoutParams();
                layoutParams1.width = appUtils.dpToPx(this, 320);
                layoutParams1.height = appUtils.dpToPx(this, 320);
                cardViewCam.setLayoutParams(layoutParams1);
                cardViewCam.setRadius(10000);
                pbLoading.setVisibility(View.VISIBLE);
                pbLoading.setProgress(0);

                // Unlike case 1 there is no null check here, so the face case expects the camera
                // source to exist already.
                cameraSource.setFacing(CameraSource.CAMERA_FACING_FRONT);
                break;
        }
        onResume();
    }

    /**
     * Works on the UI thread. The crop height matches the overlay's aspect plus 10 dp: a 1200 px
     * wide bitmap with a 1000×500 overlay and 30 px for 10 dp asks for 600 + 30 = 630 rows,
     * centred vertically. The result is compressed from quality 100 until it is under 200 KiB,
     * saved, previewed, and the camera stopped until recapture.
     */
    @Override
    public void onBitmapCropped(Bitmap bitmap, String path) {
        hudLoading.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap cb = null;

                    try {
                        cb = scaleCenterCrop(bitmap, bitmap.getWidth() * graphicOverlay.getHeight() / graphicOverlay.getWidth() + appUtils.dpToPx(HoaMangActivity.this, 10), bitmap.getWidth());
                        // A failed crop falls back to the full height, which gives top 0 and keeps
                        // the whole bitmap.
                        if (cb == null) {
                            cb = scaleCenterCrop(bitmap, bitmap.getHeight(), bitmap.getWidth());
                        }
                    } catch (Exception e) {
                        cb = scaleCenterCrop(bitmap, bitmap.getHeight(), bitmap.getWidth());
                    }

                    Bitmap scaleBitmap = null;
                    // An immutable crop is copied as a mutable ARGB_8888 bitmap before saving.
                    if (!cb.isMutable()) {
                        scaleBitmap = cb.copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        scaleBitmap = cb;
                    }
                    // These file names must match the ones onClickUpImage uploads for the same
                    // stepsEkyc.
                    File mediaStorageDir = context.getFilesDir();
                    String filePath = "";
                    switch (stepsEkyc) {
                        case 1:
                            filePath = mediaStorageDir.getAbsolutePath() + "/hm_cmt_mt.jpg";
                            break;
                        case 2:
                            filePath = mediaStorageDir.getAbsolutePath() + "/hm_cmt_ms.jpg";
                            break;
                        case 3:
                            filePath = mediaStorageDir.getAbsolutePath() + "/hm_img_face.jpg";
                            break;
                    }
                    File file = new File(filePath);
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        resizeBitmap(bos, scaleBitmap, 100);

                        try {
                            FileOutputStream fo = new FileOutputStream(file);
                            fo.write(bos.toByteArray());
                            fo.flush();
                            fo.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

                    tvStep2Title.setText(context.getString(R.string.hm_review_photo));
                    rlCapture.setVisibility(View.GONE);
                    llFunCaptured.setVisibility(View.VISIBLE);
                    ivPreview.setVisibility(View.VISIBLE);
                    Glide.with(HoaMangActivity.this).load(scaleBitmap).into(ivPreview);

                    if (cameraSource != null) {
                        cameraSource.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The signature bitmap is stretched to 800×600 and drawn onto a new bitmap. That copy is
     * compressed from quality 70 until it is under 200 KiB, written to files/sign.jpg and
     * uploaded.
     */
    @OnClick(R.id.bt_step5)
    void clickStep5() {
        Bitmap bitmap = spSignature.getSignatureBitmap();
        bitmap = Bitmap.createScaledBitmap(bitmap, 800, 600, true);

        File mediaStorageDir = context.getFilesDir();
        File file = new File(mediaStorageDir.getAbsolutePath() + "/sign.jpg");

        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap, 0, 0, null);

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            resizeBitmap(bos, bmOverlay, 70);

            try {
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(bos.toByteArray());
                fo.flush();
                fo.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        hudLoading.show();

        // steps5 is set to 2 before uploading, so onResponseUpload treats the reply as the
        // signature and sends the register request.
        steps5 = 2;
        apiMyMobifone.uploadFileCMT(file, "4");

    }

    /**
     * Compresses to JPEG, and while the output exceeds 200 × 1024 = 204,800 bytes it clears the
     * stream and retries one quality point lower. Starting at 70, a 250,000-byte result retries at
     * 69, then 68, and so on. At quality 0 the output is kept whatever its size, because the check
     * below returns after that compression.
     */
    private void resizeBitmap(ByteArrayOutputStream stream, Bitmap bitmap, int quality) {
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            if (quality < 1) {    // si on ne peut plus compresser
                return;
            }
            if (stream.size() > 200 * 1024) {
                stream.reset();
                resizeBitmap(stream, bitmap, quality - 1);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Routes upload replies by steps and by stepsEkyc or steps5. In step 2 it stores the uploaded
     * URL for the current photo and calls check-cmt for the front or back, or verify-face for the
     * face, whose replies go to onResponse. In step 5 it stores the SIM photo URL, or after the
     * signature builds the register request. An errors array shows a toast and stops.
     */
    @Override
    public void onResponseUpload(JSONObject response, String url) {
        try {
            hudLoading.dismiss();
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                Toasty.normal(this, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }

            if (steps == 5) {
                if (steps5 == 1) {
                    // The reply's data array holds the uploaded file's URL at index 0.
                    urlImgSim = response.getJSONArray("data").getString(0);
                    Glide.with(this).load(urlImgSim).into(ivImgSim);
                    enableStep5();
                } else {
                    urlSign = response.getJSONArray("data").getString(0);
                    hudLoading.show();
                    JSONObject dataBook = new JSONObject(dataBooking);
                    JSONArray array = dataBook.optJSONArray("items");
                    JSONObject item = array.getJSONObject(0);
                    JSONObject dataCmt = new JSONObject(dataCheckCmt);

                    hudLoading.show();
                    // Combines the first booking item, the parsed check-cmt data and the possibly
                    // edited step 4 fields. Gender is sent as the literal initStep reads for male
                    // when rbMale is checked, and the other literal otherwise.
                    apiMyMobifone.chonSoRequestRegister(dataCmt.optString("document"), code, String.valueOf(faceSim), etName.getText().toString(), etIdNo.getText().toString(), item.optString("msisdn"),
                            etPhone.getText().toString(), item.optString("subsType"), urlSign, item.optString("simType"), urlImgSim, etSerial.getText().toString(), tvNgayCap.getText().toString(),
                            tvNgayHetHan.getText().toString(), etEmail.getText().toString(), etAddress.getText().toString(), etBirthday.getText().toString(), (rbMale.isChecked() ? "Nam" : "Nữ"), videoCallVerificationId, docImgVideoCall, videoCallId, memberId, "", "", "", "", "", "");
                }
            } else if (steps == 2) {
                switch (stepsEkyc) {
                    case 1:
                        urlCmtMT = response.getJSONArray("data").getString(0);
                        hudLoading.show();
                        // Front and back both send check-cmt with whatever URLs are stored at that
                        // moment; on the first front pass urlCmtMS is still empty.
                        apiMyMobifone.chonSoCheckCmt(code, orderCode, urlCmtMT, urlCmtMS);
                        break;
                    case 2:
                        urlCmtMS = response.getJSONArray("data").getString(0);
                        hudLoading.show();
                        apiMyMobifone.chonSoCheckCmt(code, orderCode, urlCmtMT, urlCmtMS);
                        break;
                    case 3:
                        urlFace = response.getJSONArray("data").getString(0);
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
    public void onUploadProgress(long progress, long contentLength) {

    }

    /**
     * Acts only during face capture, mapping the detector's code to a prompt: -1
     * pls_inside_circle, 0 pls_turn_left, 1 pls_turn_right, 2 pls_look_ahead. Other codes leave
     * the text unchanged.
     */
    @Override
    public void onTakePicture(int instruction) {
        if (stepsEkyc == 3) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (instruction) {
                        case -1:
                            tvStep2Desc.setText(context.getString(R.string.pls_inside_circle));
                            break;
                        case 0:
                            tvStep2Desc.setText(context.getString(R.string.pls_turn_left));
                            break;
                        case 1:
                            tvStep2Desc.setText(context.getString(R.string.pls_turn_right));
                            break;
                        case 2:
                            tvStep2Desc.setText(context.getString(R.string.pls_look_ahead));
                            break;
                    }
                }
            });
        }
    }

    /**
     * The scanner's result returns through mStartForResult: on step 1 it fills the booking code,
     * on step 5 the SIM serial.
     */
    @OnClick(R.id.bt_step2)
    void clickScanSerial() {
        Intent it = new Intent(this, QRCodeActivity.class);
        mStartForResult.launch(it);
    }

    @OnClick(R.id.rl_img_qrcode)
    void clickScan() {
        clickScanSerial();
    }

    /**
     * Face progress below 100 cancels any running countdown and animates the ring. Reaching 100
     * shows pls_look_lock and starts the 3-second timer whose finish takes the picture. A later
     * value below 100 cancels it, so the face must stay in place for the whole countdown.
     */
    @Override
    public void onProcess(int percent) {
        if (stepsEkyc == 3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (percent != 100) {
                            timer.cancel();
                            tvMsgCountTime.setVisibility(View.GONE);
                            tvCountTime.setVisibility(View.GONE);
                            pbLoading.setProgressWithAnimation(percent, 500);
                        } else {
                            tvStep2Desc.setText(context.getString(R.string.pls_look_lock));
                            pbLoading.setProgressWithAnimation(percent, 500);
                            timer.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * msisdnContact and msisdn come from the booking lookup; the three ids come from the
     * call-verify reply.
     */
    private String msisdnContact = "", msisdn = "", cmtFrontId = "", cmtBackId = "", faceId = "";

    /**
     * Set true when the launcher returns RESULT_OK while on step 3.
     */
    private boolean isVideoVerified = false;
    private int VIDEOCALL_STATUS_SUCCESS = 1;
    private int VIDEOCALL_STATUS_NO_PICKUP = 2;
    private int VIDEOCALL_STATUS_CALL_DENIED = 3;
    private int VIDEOCALL_STATUS_CALL_CANCELED = 4;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the step 4 text fields and the step 5 serial field, so both button checks run on
     * every edit, whichever step is showing.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        enableStep4();
        enableStep5();
    }
}
