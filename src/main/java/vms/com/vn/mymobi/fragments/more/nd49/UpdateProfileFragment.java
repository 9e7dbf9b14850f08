/*
 * Runs a two-step personal profile update. In step 0 the user captures three photos (ID front, ID
 * back, face portrait) and draws a signature. Each photo is cropped or captured, stamped with the
 * current time, uploaded, and the returned server path is kept in filePath1 to filePath3; once all
 * three exist, a recognition call fills the form from the ID and reports a face-match verdict.
 * Pressing the button in step 0 uploads the signature, and that upload's reply switches to step 1,
 * the editable form, whose submission either goes straight to updateInfo49 or first through an OTP
 * screen. Every network reply comes back through onResponse or onResponseUpload, routed by
 * endpoint and by typePickImage, so that field must name the right slot before each upload starts.
 */
package vms.com.vn.mymobi.fragments.more.nd49;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.CaptureImageActivity;
import vms.com.vn.mymobi.activities.FaceDetectActivity;
import vms.com.vn.mymobi.activities.FillAddressActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.entity.Address;
import vms.com.vn.mymobi.entity.Bussiness;
import vms.com.vn.mymobi.entity.Jobs;
import vms.com.vn.mymobi.entity.National;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.CallbackApi;

public class UpdateProfileFragment extends BaseBackFragment implements CallbackApi.CallbackUpload, TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @BindView(R.id.etAddress)
    TextView etAddress;
    @BindView(R.id.etBirthday)
    EditText etBirthday;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    TextView etPhone;
    @BindView(R.id.rbFeMale)
    RadioButton rbFeMale;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.tvCareer)
    TextView tvCareer;
    @BindView(R.id.tvJob)
    TextView tvJob;
    @BindView(R.id.rbCmt)
    RadioButton rbCmt;
    @BindView(R.id.rbPassport)
    RadioButton rbPassport;
    @BindView(R.id.rgTypeId)
    RadioGroup rgTypeId;
    @BindView(R.id.etIdNo)
    EditText etIdNo;
    @BindView(R.id.etDate)
    TextView etDate;
    @BindView(R.id.etPlace)
    TextView etPlace;
    @BindView(R.id.ivIdFront)
    ImageView ivIdFront;
    @BindView(R.id.ivIdBack)
    ImageView ivIdBack;
    @BindView(R.id.btAccept)
    Button btAccept;
    @BindView(R.id.cbPolicy)
    CheckBox cbPolicy;
    @BindView(R.id.view1)
    NestedScrollView view1;
    @BindView(R.id.view2)
    NestedScrollView view2;
    @BindView(R.id.ivTab1)
    ImageView ivTab1;
    @BindView(R.id.ivTab2)
    ImageView ivTab2;
    @BindView(R.id.ivClearIdFront)
    ImageView ivClearIdFront;
    @BindView(R.id.layoutField1)
    RelativeLayout layoutField1;
    @BindView(R.id.ivClearIdBack)
    ImageView ivClearIdBack;
    @BindView(R.id.layoutField2)
    RelativeLayout layoutField2;
    @BindView(R.id.tvLabelDate)
    TextView tvLabelDate;
    @BindView(R.id.tvLabelPlace)
    TextView tvLabelPlace;
    @BindView(R.id.ivPersonalPortrait)
    ImageView ivPersonalPortrait;
    @BindView(R.id.ivClearPortrait)
    ImageView ivClearPortrait;
    @BindView(R.id.layoutField3)
    RelativeLayout layoutField3;
    @BindView(R.id.cpbIdFront)
    CircularProgressBar cpbIdFront;
    @BindView(R.id.cpbIdBack)
    CircularProgressBar cpbIdBack;
    @BindView(R.id.cpbPortrait)
    CircularProgressBar cpbPortrait;
    @BindView(R.id.spSignature)
    SignaturePad spSignature;
    @BindView(R.id.ivClearSignature)
    ImageView ivClearSignature;
    @BindView(R.id.ivProcess1)
    ImageView ivProcess1;
    @BindView(R.id.tvProcess2)
    TextView tvProcess2;
    @BindView(R.id.tvProcess1)
    TextView tvProcess1;
    @BindView(R.id.etNational)
    TextView etNational;
    @BindView(R.id.tvVerifyDate)
    TextView tvVerifyDate;
    @BindView(R.id.tvVerifyIdNo)
    TextView tvVerifyIdNo;
    @BindView(R.id.tvVerifyPlace)
    TextView tvVerifyPlace;
    @BindView(R.id.tvResultRecognize)
    TextView tvResultRecognize;
    @BindView(R.id.tvMsgName)
    TextView tvMsgName;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvMsgBirthday)
    TextView tvMsgBirthday;
    @BindView(R.id.tvMsgAddress)
    TextView tvMsgAddress;
    @BindView(R.id.tvMsgGender)
    TextView tvMsgGender;
    @BindView(R.id.tvMsgCareer)
    TextView tvMsgCareer;
    @BindView(R.id.tvMsgJob)
    TextView tvMsgJob;
    @BindView(R.id.tvMsgTypeId)
    TextView tvMsgTypeId;
    @BindView(R.id.tvLabelIdNo)
    TextView tvLabelIdNo;
    @BindView(R.id.tvMsgPhotoPager)
    TextView tvMsgPhotoPager;
    @BindView(R.id.tvMsgIdFront)
    TextView tvMsgIdFront;
    @BindView(R.id.tvMsgIdBack)
    TextView tvMsgIdBack;
    @BindView(R.id.tvMsgNoteAddress)
    TextView tvMsgNoteAddress;
    @BindView(R.id.tvMsgNational)
    TextView tvMsgNational;
    @BindView(R.id.tvMsgPersonalPortrait)
    TextView tvMsgPersonalPortrait;
    @BindView(R.id.tvMsgSignature)
    TextView tvMsgSignature;
    @BindView(R.id.tvNoteIdNumber)
    TextView tvNoteIdNumber;
    /**
     * Lookup lists filled by onLazyInitView's requests; the popups list their names, and saved
     * codes are turned back into display names by matching against them.
     */
    private List<Bussiness> listBussiness = new ArrayList<>();
    private List<Address> listProvince = new ArrayList<>();
    private List<Jobs> listJobs = new ArrayList<>();
    private List<National> listNational = new ArrayList<>();
    private Uri fileUri;
    /**
     * Local path of the image being uploaded; onResponseUpload decodes this file, not the server
     * copy, for the on-screen preview.
     */
    private String fileUpload;
    /**
     * typePickImage names the slot the next upload fills: 0 ID front, 1 ID back, 2 portrait, 3
     * signature, and -1 until a slot is chosen. step is 0 for the photo page and 1 for the form
     * page, and it changes how enableButton, clickAccept and the signature upload reply behave.
     */
    private int typePickImage = -1, step = 0;
    /**
     * Set only on the error-909 path, so that the next OTP-factor reply opens the type 5 OTP
     * screen under LTP_REFRESH instead of the type 11 screen under OTP; that reply handler clears
     * it again.
     */
    private boolean isLtpExpire = false;
    /**
     * Chooses what a successful LTP_REFRESH result does: 0 reloads profile info, 1 resubmits the
     * update. On cancel, 0 leaves the screen.
     */
    private int typeApiOtp = 0;
    /**
     * Holds the recognition result, replaced by validate_face's verify_result when the reply
     * carries that object. In step 0 the button stays disabled while it is 0.
     */
    private int typeRecognize = 0;
    private String msgReconize = "";

    /**
     * Form values sent to updateInfo. Province, district, ward, nationality, career (bussiness)
     * and job hold codes, not display names. Nationality starts as "VNM" until the profile or the
     * nationality popup sets it.
     */
    private String district = "", wardName = "", districtName = "", ward = "", fullName = "", gender = "", address = "", province = "", nationality = "VNM", idNumb = "", idDate = "", idPlace = "", street = "", passport = "", passportDate = "", passportAddress = "", bussiness = "", job = "", subId = "", birthDate = "";
    /**
     * Upload metadata per slot: 1 ID front, 2 ID back, 3 portrait, 4 signature. Sizes are
     * kilobytes written as strings, and the paths are the server values from the upload replies.
     */
    private String filePath1 = "", fileSize1 = "", fileWidth1 = "", fileHeight1 = "", fileName1 = "";
    private String filePath2 = "", fileSize2 = "", fileWidth2 = "", fileHeight2 = "", fileName2 = "";
    private String filePath3 = "", fileSize3 = "", fileWidth3 = "", fileHeight3 = "", fileName3 = "";
    private String filePath4 = "", fileSize4 = "", fileWidth4 = "", fileHeight4 = "", fileName4 = "";
    private String fileType1 = "", fileType2 = "", fileType3 = "", fileType4 = "";
    private BottomDialog bottomDialog;
    /**
     * Issue-date thresholds used after recognition: a date strictly between these two selects
     * idPlace "CCD", and one strictly after the second selects "CCC".
     */
    private String dateCCD = "01/01/2016";
    private String dateCCDChip = "01/01/2021";
    /**
     * Parses the recognized issue date and the two thresholds, so all three must be in dd/MM/yyyy
     * form.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Request codes for onActivityResult, which routes each result by these values. They must stay
     * distinct from each other and from CropImage's own request code.
     */
    private final int REQUEST_CODE_PICTURE = 10102;
    private static final int DETECT_FACE = 10021;
    private final int OTP = 10001;
    private final int LTP_REFRESH = 1003;
    private static final int TAKE_PICTURE = 1;
    /**
     * True only after the signature pad reports a completed signature; the step 0 gate requires
     * it.
     */
    private boolean isSign = false;
    /**
     * Selected address levels. They are passed into FillAddressActivity to pre-fill it, and are
     * set from its result or from the district and ward lookups after recognition.
     */
    private Address addProvince, addDistrict, addWard;
    private final int CODE_REQUEST = 100;

    public UpdateProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Stores subId in the fragment arguments so the value survives recreation; onCreate reads it
     * back.
     */
    public static UpdateProfileFragment newInstance(String subId) {
        Bundle args = new Bundle();
        args.putString("subId", subId);
        UpdateProfileFragment fragment = new UpdateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; with no arguments, getArguments() is
        // null and this line throws.
        subId = getArguments().getString("subId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view1 = inflater.inflate(R.layout.fragment_update_profile, container, false);
        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this, view1);
        initView();
        return view1;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Sends five lookups at once. Their replies reach onResponse in no fixed order, so both
        // each list handler and the profile handler try to map the stored codes to names, and
        // whichever reply arrives second fills the labels.
        hudLoading.show();
        apiMyMobifone.getBussiness();
        apiMyMobifone.getJobs();
        apiMyMobifone.getCountry();
        apiMyMobifone.getProfileUpdateInfo();
        apiMyMobifone.getProvinceCmt();
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Sets the texts and required markers for the labels, then connects the signature pad, the
     * text fields and the policy checkbox to enableButton so the accept button tracks the form
     * state.
     */
    private void initView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height reported by appUtils.
        lp.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(lp);
        tvTitle.setText(context.getString(R.string.info_personal));

        tvMsgPhone.setText(context.getString(R.string.info_personal_phone));
        etPhone.setText(appPref.getPhoneNumber());

        appUtils.setColor(tvMsgName, context.getString(R.string.info_personal_name), "*", Color.RED);
        appUtils.setColor(tvMsgBirthday, context.getString(R.string.info_personal_birthday), "*", Color.RED);
        appUtils.setColor(tvMsgAddress, context.getString(R.string.info_personal_address), "*", Color.RED);
        tvMsgNoteAddress.setText(context.getString(R.string.info_personal_msg_id));
        appUtils.setColor(tvMsgNational, context.getString(R.string.info_personal_national), "*", Color.RED);
        appUtils.setColor(tvMsgGender, context.getString(R.string.info_personal_sex), "*", Color.RED);
        rbMale.setText(context.getString(R.string.info_personal_male));
        rbFeMale.setText(context.getString(R.string.info_personal_female));
        appUtils.setColor(tvMsgCareer, context.getString(R.string.info_personal_career), "*", Color.RED);
        tvCareer.setHint(context.getString(R.string.info_personal_choose_career));
        appUtils.setColor(tvMsgJob, context.getString(R.string.info_personal_job), "*", Color.RED);
        tvJob.setHint(context.getString(R.string.info_personal_choose_job));

        tvMsgTypeId.setText(context.getString(R.string.info_personal_type_id));
        rbPassport.setText(context.getString(R.string.info_personal_passport));
        appUtils.setColor(tvLabelIdNo, context.getString(R.string.info_personal_id_no), "*", Color.RED);
        appUtils.setColor(tvLabelDate, context.getString(R.string.info_personal_issued_date), "*", Color.RED);
        appUtils.setColor(tvLabelPlace, context.getString(R.string.info_personal_issued_address), "*", Color.RED);
        appUtils.setColor(tvMsgPhotoPager, context.getString(R.string.info_personal_photo_pager), "*", Color.RED);
        tvMsgIdFront.setText(context.getString(R.string.info_personal_photo_front));
        tvMsgIdBack.setText(context.getString(R.string.info_personal_photo_back));
        btAccept.setText(context.getString(R.string.msg_continue));

        cbPolicy.setText(context.getString(R.string.info_personal_agree_policy));
        rbCmt.setText(context.getString(R.string.info_personal_cccd));

        tvMsgPersonalPortrait.setText(context.getString(R.string.info_personal_portrait));
        appUtils.setColor(tvMsgSignature, context.getString(R.string.info_personal_sign), "*", Color.RED);

        // onStartSigning clears isSign so a stroke in progress does not count; only onSigned marks
        // the pad as signed and shows the clear icon.
        spSignature.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                isSign = false;
            }

            @Override
            public void onSigned() {
                isSign = true;
                ivClearSignature.setVisibility(View.VISIBLE);
                enableButton();
            }

            @Override
            public void onClear() {
                enableButton();
                isSign = false;
                ivClearSignature.setVisibility(View.GONE);
            }
        });

        // Each watched field runs enableButton through afterTextChanged, including text set from
        // code such as the recognition and profile replies.
        etName.addTextChangedListener(this);
        etBirthday.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);
        etNational.addTextChangedListener(this);
        tvCareer.addTextChangedListener(this);
        tvJob.addTextChangedListener(this);
        etIdNo.addTextChangedListener(this);
        etDate.addTextChangedListener(this);
        etPlace.addTextChangedListener(this);

        cbPolicy.setOnCheckedChangeListener((buttonView, isChecked) -> enableButton());


    }

    /**
     * Decides whether the accept button is enabled. Step 0 needs a nonzero recognition result, the
     * three uploaded photo paths and a signature. Step 1 needs the province, district and ward
     * codes, every form text, the three photo paths, a non-empty pad and the policy box checked.
     * Example: if recognition returned verify_result 0, the step 0 button stays disabled even with
     * all photos uploaded.
     */
    private void enableButton() {
        if (step == 0) {
            if (typeRecognize != 0 && !filePath1.isEmpty() && !filePath2.isEmpty() && !filePath3.isEmpty() && isSign) {
                btAccept.setBackgroundResource(R.drawable.btn_blue);
                btAccept.setEnabled(true);
            } else {
                btAccept.setBackgroundResource(R.drawable.btn_disable);
                btAccept.setEnabled(false);
            }
        } else {
            if (province == null || province.isEmpty() || ward == null || ward.isEmpty() || district == null || district.isEmpty()
                    || etName.getText().toString().isEmpty() || etBirthday.getText().toString().isEmpty() || etAddress.getText().toString().isEmpty()
                    || etNational.getText().toString().isEmpty() || tvJob.getText().toString().isEmpty() || tvCareer.getText().toString().isEmpty()
                    || etIdNo.getText().toString().isEmpty() || etDate.getText().toString().isEmpty() || etPlace.getText().toString().isEmpty()
                    || filePath1.isEmpty() || filePath2.isEmpty() || filePath3.isEmpty() || spSignature.isEmpty() || !cbPolicy.isChecked()) {
                btAccept.setBackgroundResource(R.drawable.btn_disable);
                btAccept.setEnabled(false);
            } else {
                btAccept.setBackgroundResource(R.drawable.btn_blue);
                btAccept.setEnabled(true);
            }
        }
    }

    /**
     * Clears both the flag and the pad, then re-evaluates the button.
     */
    @OnClick(R.id.ivClearSignature)
    public void clearSign() {
        isSign = false;
        spSignature.clear();
        enableButton();
    }

    /**
     * Opens the address picker pre-filled with the current selection and street; the result is
     * handled in the CODE_REQUEST branch of onActivityResult.
     */
    @OnClick({R.id.etAddress})
    public void clickAddress() {
        Intent intent = new Intent(_mActivity, FillAddressActivity.class);
        intent.putExtra("province", addProvince);
        intent.putExtra("district", addDistrict);
        intent.putExtra("ward", addWard);
        intent.putExtra("detail", street);
        startActivityForResult(intent, CODE_REQUEST);
    }

    @OnClick({R.id.etNational})
    public void clickNational() {
        showPopupMenu(2);
    }

    /**
     * Emptying filePath1 is what both enableButton and the recognition trigger check, so clearing
     * the photo undoes its upload for those checks. The placeholder layout comes back so the slot
     * can be tapped again.
     */
    @OnClick(R.id.ivClearIdFront)
    public void clearIdFront() {
        ivClearIdFront.setVisibility(View.GONE);
        Glide.with(context).load(R.drawable.bg_picture_default).into(ivIdFront);
        ivIdFront.setVisibility(View.GONE);
        layoutField1.setVisibility(View.VISIBLE);
        filePath1 = "";
        enableButton();
    }

    @OnClick(R.id.ivClearIdBack)
    public void clearIdBack() {
        ivClearIdBack.setVisibility(View.GONE);
        Glide.with(context).load(R.drawable.bg_picture_default).into(ivIdBack);
        ivIdBack.setVisibility(View.GONE);
        layoutField2.setVisibility(View.VISIBLE);
        filePath2 = "";
        enableButton();
    }

    /**
     * Clearing the portrait also re-arms clickPortrait, which only starts a capture while
     * filePath3 is empty.
     */
    @OnClick(R.id.ivClearPortrait)
    public void clearPortrait() {
        ivClearPortrait.setVisibility(View.GONE);
        Glide.with(context).load(R.drawable.bg_picture_default).into(ivPersonalPortrait);
        ivPersonalPortrait.setVisibility(View.GONE);
        layoutField3.setVisibility(View.VISIBLE);
        filePath3 = "";
        enableButton();
    }

    /**
     * In step 0, uploads the signature directly when recognition passed or gave no message;
     * otherwise it shows the recognition message first, and its confirm button continues to the
     * upload. In step 1, it checks the time gate before submitting.
     */
    @OnClick(R.id.btAccept)
    public void clickAccept() {
        try {
            if (step == 0) {
                if (typeRecognize != 0 || msgReconize.isEmpty()) {
                    uploadFile4();
                } else {
                    final Dialog dialog = new Dialog(_mActivity);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm_data);
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(msgReconize);
                    ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.msg_continue));
                    dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                        dialog.dismiss();
                        uploadFile4();
                    });
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                }
            } else {
                idNumb = etIdNo.getText().toString();
                // Time gate: OTP is requested only when at least 240000 ms have passed since the
                // stored update time and getFingerAuth() is 0. Example: stored 100000 ms ago gives
                // 140000 > 0, so updateInfo49 runs at once. Stored 300000 ms ago with
                // getFingerAuth() 0 requests the "updateinfo" OTP factor; its reply opens the type
                // 11 OTP screen, and RESULT_OK there calls updateInfo49.
                long time = System.currentTimeMillis() - appPref.getCurrenttimeUpdateInfo();
                if (240000 - time <= 0 && appPref.getFingerAuth() == 0) {
                    apiMyMobifone.getOtpFactory("updateinfo");
                    apiMyMobifone.setCallBack(this);
                } else {
                    updateInfo49();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the form into the fields and sends the full update with all four file slots. Gender
     * is "0" for male and "1" otherwise. The ID number and date go to the ID pair when rbCmt is
     * checked, or to the passport pair when it is not, and the other pair keeps its earlier
     * values. The reply is handled in onResponse's update case.
     */
    private void updateInfo49() {
        fullName = etName.getText().toString();
        gender = rbMale.isChecked() ? "0" : "1";
        address = etAddress.getText().toString();
        if (rbCmt.isChecked()) {
            idNumb = etIdNo.getText().toString();
            idDate = etDate.getText().toString();
        } else {
            passport = etIdNo.getText().toString();
            passportDate = etDate.getText().toString();
        }

        birthDate = etBirthday.getText().toString();

        hudLoading.show();
        apiMyMobifone.updateInfo(fullName, gender, address, ward, district, province,
                nationality, idNumb, idDate, idPlace, passport, passportDate, passportAddress,
                bussiness, job, subId, birthDate, filePath1, fileSize1, fileWidth1, fileHeight1, fileName1,
                filePath2, fileSize2, fileWidth2, fileHeight2, fileName2, filePath3, fileSize3, fileWidth3, fileHeight3, fileName3,
                filePath4, fileSize4, fileWidth4, fileHeight4, fileName4,
                fileType1, fileType2, fileType3, fileType4, street);
    }

    /**
     * Captures the form the same way as updateInfo49, then turns the signature into sign.jpg in
     * the app's files directory. The image is scaled, stamped with the time and compressed to at
     * most 200 KB before upload as slot 4.
     */
    private void uploadFile4() {
        //Upload anh sign
        fullName = etName.getText().toString();
        gender = rbMale.isChecked() ? "0" : "1";
        address = etAddress.getText().toString();
        if (rbCmt.isChecked()) {
            idNumb = etIdNo.getText().toString();
            idDate = etDate.getText().toString();
        } else {
            passport = etIdNo.getText().toString();
            passportDate = etDate.getText().toString();
        }
        birthDate = etBirthday.getText().toString();

        Bitmap bitmap = spSignature.getSignatureBitmap();
        // Stretches the signature to a fixed 800x600 whatever its drawn aspect ratio, so
        // fileWidth4 and fileHeight4 always come out as 800 and 600.
        bitmap = Bitmap.createScaledBitmap(bitmap, 800, 600, true);
        File datFile;
        File fileDir = context.getFilesDir();
        datFile = new File(fileDir.getAbsolutePath() + "/sign.jpg");
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
        String currentDateandTime = sdf.format(new Date());
        Paint.FontMetrics fm = new Paint.FontMetrics();
        paint.setColor(Color.WHITE);
        paint.setTextSize(appUtils.dpToPx(_mActivity, 12));
        paint.getFontMetrics(fm);
        // Draws a white box behind the timestamp so the black text stays readable. The box spans x
        // 15 to the text width plus 25, and y fm.top+15 to fm.bottom+25; the text baseline is at
        // (20, 30). Since fm.top is negative, a top of -30 would put the box top at -15, clipped
        // to the bitmap edge.
        float descent = fm.top + 20;
        int borderOrigin = 5;
        canvas.drawRect(15, descent - borderOrigin, paint.measureText(currentDateandTime) + 20 + borderOrigin, fm.bottom + 20 + borderOrigin, paint);

        paint.setColor(Color.BLACK);
        canvas.drawText(currentDateandTime, 20, 30, paint);

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            resizeBitmap(outputStream, bmOverlay, 70);
            try {
                FileOutputStream stream = new FileOutputStream(datFile);
                stream.write(outputStream.toByteArray());
                stream.flush();
                stream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Type "2" and name "signature" identify this slot to the server, as "0"/"cmndMT",
        // "0"/"cmndMS" and "1"/"imgface" do for the photos.
        fileType4 = "2";
        fileName4 = "signature";
        // Integer division gives whole kilobytes: a 150000-byte file is recorded as "146".
        fileSize4 = String.valueOf(datFile.length() / 1024);
        fileWidth4 = String.valueOf(bitmap.getWidth());
        fileHeight4 = String.valueOf(bitmap.getHeight());

        hudLoading.show();

        apiMyMobifone.uploadFileV2(datFile);
        // typePickImage is set to 3 so that onResponseUpload's case 3 handles this upload's reply
        // and moves to step 1.
        typePickImage = 3;
        apiMyMobifone.setCallbackUpload(this);
    }

    // Lowers the JPEG quality step by step until the output fits in 200 KB
    private void resizeBitmap(ByteArrayOutputStream stream, Bitmap bitmap, int quality) {
        try {
            // Reset is needed so each attempt measures only its own output; without it the sizes
            // would add up across attempts.
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            // Recursion stops once the output is 204800 bytes or less, or after the attempt at
            // quality 0, whatever its size. Starting at 70, that is at most 71 compressions of the
            // full bitmap.
            if (quality >= 1 && stream.size() > 200 * 1024) {
                resizeBitmap(stream, bitmap, quality - 1);
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * Shared by both date pickers and seeded from the stored date string, so a picker opens on the
     * current value. If parsing fails, as it does for an empty string, the calendar keeps its
     * previous date.
     */
    Calendar myCalendar = Calendar.getInstance();
    private int typeClickDate = -1;

    /**
     * Writes myCalendar to the issue date when typeClickDate is 1, or to the birthday when it is
     * 2. Any other value changes nothing.
     */
    private void updateDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        switch (typeClickDate) {
            case 1:
                etDate.setText(sdf.format(myCalendar.getTime()));
                break;
            case 2:
                etBirthday.setText(sdf.format(myCalendar.getTime()));

                break;
        }


    }

    /**
     * Seeds the calendar from idDate and opens the picker. The callback updates both the text view
     * and idDate, so reopening starts from the date just picked.
     */
    @OnClick(R.id.etDate)
    public void clickDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            myCalendar.setTime(sdf.parse(idDate));
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }

        appUtils.showHideKeyboard(_mActivity, 0);

        WDatePickerDialog dateDialog = new WDatePickerDialog(_mActivity, myCalendar, 2, calendar -> {
            etDate.setText(sdf.format(calendar.getTime()));
            idDate = sdf.format(calendar.getTime());
        });
        dateDialog.show();
    }

    /**
     * Same flow as clickDate, but for the birthday: it reads and writes birthDate and etBirthday.
     */
    @OnClick(R.id.etBirthday)
    public void clickBirthday() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            myCalendar.setTime(sdf.parse(birthDate));
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }

        appUtils.showHideKeyboard(_mActivity, 0);

        WDatePickerDialog dateDialog = new WDatePickerDialog(_mActivity, myCalendar, 1, calendar -> {
            etBirthday.setText(sdf.format(calendar.getTime()));
            birthDate = sdf.format(calendar.getTime());
        });
        dateDialog.show();

    }


    /**
     * Marks slot 0 before the chooser opens, because every result handler reads typePickImage to
     * decide which slot the image fills. The gallery option is hidden, so only capture shows; a
     * captured image returns under TAKE_PICTURE.
     */
    @OnClick(R.id.ivIdFront)
    public void clickIdFront() {
        typePickImage = 0;
        LayoutInflater layoutInflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_choose_image, null);

        TextView tvCapture = (TextView) view.findViewById(R.id.tvCapture);
        tvCapture.setOnClickListener(position -> {
            bottomDialog.dismiss();

            // On API 33 and above only CAMERA is requested; on lower levels WRITE_EXTERNAL_STORAGE
            // is requested too. The capture screen opens only after every requested permission is
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(permissions -> {
                            Intent captureImg = new Intent(_mActivity, CaptureImageActivity.class);
                            startActivityForResult(captureImg, TAKE_PICTURE);
                        })
                        .start();
            } else
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onGranted(permissions -> {
                            Intent captureImg = new Intent(_mActivity, CaptureImageActivity.class);
                            startActivityForResult(captureImg, TAKE_PICTURE);
                        })
                        .start();
        });

        TextView tvChooseImage = (TextView) view.findViewById(R.id.tvChooseImage);
        tvChooseImage.setVisibility(View.GONE);
        tvChooseImage.setOnClickListener(position -> {
            bottomDialog.dismiss();
            AndPermission.with(UpdateProfileFragment.this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .onGranted(permissions -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_PICTURE);
                    })
                    .start();
        });
        // Kept in a field so the option listeners above can dismiss it before starting their own
        // flow.
        BottomDialog dialog = new BottomDialog.Builder(_mActivity).setCustomView(view, 0, 0, 0, 0).build();
        bottomDialog = dialog;
        dialog.show();
    }

    /**
     * Same as clickIdFront but for slot 1. Its hidden gallery path uses ACTION_OPEN_DOCUMENT on
     * KitKat and above, and ACTION_GET_CONTENT below that.
     */
    @OnClick(R.id.ivIdBack)
    public void clickIdBack() {
        typePickImage = 1;
        LayoutInflater layoutInflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_choose_image, null);

        TextView tvCapture = (TextView) view.findViewById(R.id.tvCapture);
        tvCapture.setOnClickListener(position -> {
            bottomDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(permissions -> {
                            Intent captureImg = new Intent(_mActivity, CaptureImageActivity.class);
                            startActivityForResult(captureImg, TAKE_PICTURE);
                        })
                        .start();
            } else
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onGranted(permissions -> {
                            Intent captureImg = new Intent(_mActivity, CaptureImageActivity.class);
                            startActivityForResult(captureImg, TAKE_PICTURE);
                        })
                        .start();
        });

        TextView tvChooseImage = (TextView) view.findViewById(R.id.tvChooseImage);
        tvChooseImage.setVisibility(View.GONE);
        tvChooseImage.setOnClickListener(position -> {
            bottomDialog.dismiss();
            AndPermission.with(UpdateProfileFragment.this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .onGranted(permissions -> {
                        Intent intent = new Intent();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        } else {
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                        }
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_PICTURE);
                    })
                    .start();
        });
        BottomDialog dialog = new BottomDialog.Builder(_mActivity).setCustomView(view, 0, 0, 0, 0).build();
        bottomDialog = dialog;
        dialog.show();
    }

    /**
     * Opens the face capture only while no portrait is uploaded, so a replacement needs
     * clearPortrait first. The result arrives under DETECT_FACE with extras url, fileSize,
     * fileWidth and fileHeight.
     */
    @OnClick(R.id.ivPersonalPortrait)
    public void clickPortrait() {
        if (TextUtils.isEmpty(filePath3)) {
            typePickImage = 2;
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(permissions -> {
                        Intent captureImg = new Intent(_mActivity, FaceDetectActivity.class);
                        startActivityForResult(captureImg, DETECT_FACE);
                    })
                    .start();
        }
    }

    /**
     * Popup types: 0 career, 1 job, 2 nationality, 3 place of issue.
     */
    @OnClick(R.id.tvCareer)
    public void clickCareer() {
        showPopupMenu(0);
    }

    @OnClick(R.id.tvJob)
    public void clickJob() {
        showPopupMenu(1);
    }

    @OnClick(R.id.etPlace)
    public void clickIdPlace() {
        showPopupMenu(3);
    }

    @OnClick(R.id.toolBarLeftIcon)
    public void clickBack(View view) {
        pop();
    }

    /**
     * With an errors array while the fragment is visible, shows the first message and stores
     * nothing. Otherwise it stores the server path from "data" into the slot named by
     * typePickImage, swaps the placeholder for the preview, and hides that slot's progress view.
     */
    @Override
    public void onResponseUpload(JSONObject response, String api) {
        try {
            hudLoading.dismiss();
            JSONArray array = response.optJSONArray("errors");
            if (array != null && isVisible()) {
                Toast.makeText(_mActivity, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // The preview is decoded from the local file just uploaded. For the signature slot
                // this bitmap is decoded but not shown.
                final Bitmap myBitmap = BitmapFactory.decodeFile(fileUpload);
                switch (typePickImage) {
                    case 0:
                        cpbIdFront.setVisibility(View.GONE);
                        filePath1 = response.optString("data");
                        ivClearIdFront.setVisibility(View.VISIBLE);
                        layoutField1.setVisibility(View.GONE);
                        ivIdFront.setVisibility(View.VISIBLE);
                        ivIdFront.setImageBitmap(myBitmap);

                        break;
                    case 1:
                        cpbIdBack.setVisibility(View.GONE);
                        filePath2 = response.optString("data");
                        ivClearIdBack.setVisibility(View.VISIBLE);
                        layoutField2.setVisibility(View.GONE);
                        ivIdBack.setVisibility(View.VISIBLE);
                        ivIdBack.setImageBitmap(myBitmap);
                        break;
                    case 2:
                        cpbPortrait.setVisibility(View.GONE);
                        filePath3 = response.optString("data");
                        ivClearPortrait.setVisibility(View.VISIBLE);
                        layoutField3.setVisibility(View.GONE);
                        ivPersonalPortrait.setVisibility(View.VISIBLE);
                        ivPersonalPortrait.setImageBitmap(myBitmap);
                        break;
                    // Signature reply. In step 0 it switches the tabs, the progress markers and
                    // the visible page to the form, sets step to 1 and relabels the button. In
                    // step 1 it runs the same time gate as clickAccept.
                    case 3:
                        filePath4 = response.optString("data");
                        if (step == 0) {
                            //Chuyển tab bước 2
                            ivTab1.setImageResource(R.drawable.ic_tab_survey_disable);
                            ivTab2.setImageResource(R.drawable.ic_tab_survey);

                            view1.setVisibility(View.GONE);
                            tvProcess1.setVisibility(View.GONE);
                            ivProcess1.setVisibility(View.VISIBLE);
                            tvProcess2.setTextColor(getResources().getColor(R.color.white));
                            tvProcess2.setBackgroundResource(R.drawable.background_cirle_active);

                            view2.setVisibility(View.VISIBLE);
                            step = 1;
                            enableButton();
                            btAccept.setText(context.getString(R.string.confirm));
                        } else {
                            hudLoading.show();
                            long time = System.currentTimeMillis() - appPref.getCurrenttimeUpdateInfo();
                            if (240000 - time <= 0 && appPref.getFingerAuth() == 0) {
                                apiMyMobifone.getOtpFactory("updateinfo");
                                apiMyMobifone.setCallBack(this);
                            } else {
                                updateInfo49();
                            }
                        }
                        break;
                }
                // Starts recognition after a photo upload (not the signature) in step 0, once all
                // three photo paths exist and no signature path does. Example: front and back are
                // done, and the portrait reply arrives, so recognition runs. Clearing one photo
                // and uploading it again runs recognition once more.
                if (typePickImage != 3 && step == 0 && !filePath1.isEmpty() && !filePath2.isEmpty() && !filePath3.isEmpty() && filePath4.isEmpty()) {
                    hudLoading.show();
                    apiMyMobifone.recognitionImage(filePath1, fileSize1, fileWidth1, fileHeight1, fileName1,
                            filePath2, fileSize2, fileWidth2, fileHeight2, fileName2,
                            filePath3, fileSize3, fileWidth3, fileHeight3, fileName3,
                            filePath4, fileSize4, fileWidth4, fileHeight4, fileName4,
                            fileType1, fileType2, fileType3, fileType4);
                }
                // Re-evaluated after every upload reply, since filePath1..3 or step may have
                // changed.
                enableButton();
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    @Override
    public void onResponse(JSONObject response, String api) {
        // The base class handles the reply first; the handling here then runs for every endpoint.
        super.onResponse(response, api);

        try {
            hudLoading.dismiss();
            JSONArray array = response.optJSONArray("errors");
            // While the fragment is visible, any error array other than the profile update's ends
            // the handling here with a toast, before the per-API branches.
            if (array != null && isVisible() && !api.equals("https://api.carrier.example/api/user/update_info_v2")) {
                Toast.makeText(_mActivity, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }

            switch (api) {
                // Profile update reply. Error code 909 starts a re-authentication: if no smart OTP
                // token is stored for the primary number, or "OTPFactor2" is listed as not using
                // smart OTP, it requests the "fingerprint" OTP factor with typeApiOtp 1 and
                // isLtpExpire set. Otherwise it opens SmartOtpActivity type 5. Any other error
                // shows its message; success shows a toast and closes the screen.
                case "https://api.carrier.example/api/user/update_info_v2":
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors != null) {
                        if (errors.optJSONObject(0).optInt("code") == 909) {
                            String phoneMain = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                            if (appPref.getString("token_smart_otp_" + phoneMain).isEmpty() || appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                                typeApiOtp = 1;
                                isLtpExpire = true;
                                hudLoading.show();
                                apiMyMobifone.getOtpFactory("fingerprint");
                                apiMyMobifone.setCallBack(this);
                            } else {
                                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                intent.putExtra("type", 5);
                                startActivityForResult(intent, LTP_REFRESH);
                            }
                        } else {
                            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, context.getString(R.string.info_personal_update_success), Toast.LENGTH_SHORT).show();
                        pop();
                    }
                    break;
                // OTP-factor reply. isLtpExpire chooses between the type 5 screen under
                // LTP_REFRESH, for the 909 path, and the type 11 screen under OTP, for a normal
                // submit. Either way the OTP type and the current time are saved first.
                case "https://api.carrier.example/api/auth/getotpfactor2":
                    errors = response.optJSONArray("errors");
                    if (errors == null) {
                        if (isLtpExpire) {
                            isLtpExpire = false;
                            appPref.setCurrentTime(System.currentTimeMillis());
                            appPref.setTypeOtp(5);
                            Intent mIntent = new Intent(_mActivity, OtpAuthActivity.class);
                            mIntent.putExtra("type", 5);
                            startActivityForResult(mIntent, LTP_REFRESH);
                        } else {
                            appPref.setTypeOtp(11);
                            appPref.setCurrentTime(System.currentTimeMillis());
                            Intent mIntent = new Intent(_mActivity, OtpAuthActivity.class);
                            mIntent.putExtra("type", 11);
                            startActivityForResult(mIntent, OTP);
                        }
                    } else {
                        if (isSupportVisible()) {
                            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Replaces the career list, then shows the name for the code already held, if the
                // profile reply came first. With duplicate codes, the last match wins.
                case "https://api.carrier.example/api/others/getlistbussiness":
                    listBussiness.clear();
                    listBussiness.addAll(new Gson().<List<Bussiness>>fromJson(response.getJSONArray("data").toString(), new TypeToken<List<Bussiness>>() {
                    }.getType()));
                    for (Bussiness bussiness1 : listBussiness) {
                        if (bussiness1.getCode().equals(bussiness)) {
                            tvCareer.setText(bussiness1.getName());
                        }
                    }
                    break;
                case "https://api.carrier.example/api/others/getlistjobs":
                    listJobs.clear();
                    listJobs.addAll(new Gson().<List<Jobs>>fromJson(response.getJSONArray("data").toString(), new TypeToken<List<Jobs>>() {
                    }.getType()));
                    for (Jobs s : listJobs) {
                        if (s.getCode().equals(job)) {
                            tvJob.setText(s.getName());
                        }
                    }
                    break;
                case "https://api.carrier.example/api/others/getcountry":
                    listNational.clear();
                    listNational.addAll(new Gson().<List<National>>fromJson(response.getJSONArray("data").toString(), new TypeToken<List<National>>() {
                    }.getType()));
                    for (National national : listNational) {
                        if (national.getCode().equals(nationality)) {
                            etNational.setText(national.getName());
                        }
                    }
                    break;
                // Profile reply. Stores the returned codes and texts, fills the form, and maps
                // nationality, career, job and place of issue to names through whichever lists
                // have already loaded.
                case "https://api.carrier.example/api/user/getphoneinfond49":
                    JSONObject data1 = response.getJSONObject("data");
                    idPlace = data1.optString("id_place");
                    idDate = data1.optString("id_date");
                    if (data1.has("id_numb")) {
                        idNumb = data1.getString("id_numb");
                        try {
                            idNumb.isEmpty();
                        } catch (Exception ignored) {
                        }
                    }
                    etIdNo.setText(idNumb);
                    etDate.setText(idDate);

                    job = data1.optString("job");

                    province = data1.optString("province");
                    district = data1.optString("district");
                    ward = data1.optString("ward");
                    gender = data1.optString("gender");
                    passportDate = data1.optString("passport_date");
                    bussiness = data1.optString("bussiness");
                    nationality = data1.optString("nationality");
                    birthDate = data1.optString("birth_date");
                    fullName = data1.optString("full_name");
                    street = data1.optString("street");
                    // On Android, optString returns the text "null" for a JSON null, so that value
                    // is treated as no street.
                    if (street == null || street.equals("null")) {
                        street = "";
                    }
                    address = data1.optString("address");
                    etName.setText(fullName);
                    etBirthday.setText(birthDate);
                    etAddress.setText(address);
                    for (National national : listNational) {
                        if (national.getCode().equals(nationality)) {
                            etNational.setText(national.getName());
                        }
                    }
                    for (Bussiness bussiness1 : listBussiness) {
                        if (bussiness1.getCode().equals(bussiness)) {
                            tvCareer.setText(bussiness1.getName());
                        }
                    }
                    for (Jobs s : listJobs) {
                        if (s.getCode().equals(job)) {
                            tvJob.setText(s.getName());
                        }
                    }
                    // Any value other than "0", including an empty one, selects female.
                    if (gender.equals("0")) {
                        rbMale.setChecked(true);
                    } else {
                        rbFeMale.setChecked(true);
                    }

                    // Recomputed with "VNM" as the fallback when the server sends no nationality.
                    // The label lookup above used the raw value, so in that case the label stays
                    // empty while the code becomes "VNM".
                    nationality = data1.optString("nationality") == null || data1.optString("nationality").isEmpty() ? "VNM" : data1.optString("nationality");

                    for (Address address1 : listProvince) {
                        if (address1.getCode().toLowerCase().equals(idPlace.toLowerCase())) {
                            etPlace.setText(address1.getName());
                        }
                    }
                    break;
                // Builds level-1 province entries for the place-of-issue list. Each is checked
                // against idPlace ignoring case, so the label is filled whether this reply or the
                // profile reply comes first.
                case "https://api.carrier.example/api/others/getprovincescmt":
                    JSONArray data_province = response.optJSONArray("data");
                    listProvince.clear();
                    for (int i = 0; i < data_province.length(); i++) {
                        JSONObject obj_province = data_province.optJSONObject(i);
                        Address address2 = new Address();
                        address2.setLevel(1);
                        address2.setParent("");
                        address2.setCode(obj_province.optString("province_code"));
                        address2.setName(obj_province.optString("province"));
                        if (address2.getCode().toLowerCase().equals(idPlace.toLowerCase())) {
                            etPlace.setText(address2.getName());
                        }
                        listProvince.add(address2);
                    }
                    break;
                // Second link of the post-recognition chain: the province code leads here, and the
                // district whose name matches districtName ignoring case supplies its code and
                // Address, then ward lookup starts. With no match the chain stops and district
                // keeps its earlier value; with several matches, each one starts a ward request.
                case "https://api.carrier.example/api/others/getlistdistricts":
                    JSONArray data_districts = response.optJSONArray("data");
                    Log.d("devlog", "PROFILE_INFO_DISTRICTS: " + districtName);
                    for (int i = 0; i < data_districts.length(); i++) {
                        JSONObject obj_districts = data_districts.optJSONObject(i);
                        if (obj_districts.optString("name").equalsIgnoreCase(districtName)) {
                            Address address2 = new Address();
                            address2.setLevel(2);
                            address2.setCode(obj_districts.optString("code"));
                            address2.setName(obj_districts.optString("name"));
                            addDistrict = address2;
                            district = obj_districts.optString("code");
                            Log.d("devlog", "PROFILE_INFO_DISTRICTS: " + district + "-" + districtName);
                            getPrecinct(district);
                        }
                    }
                    break;
                // Last link of the chain: the ward matching wardName ignoring case sets ward and
                // addWard. With no match, ward keeps its earlier value and step 1's button stays
                // disabled while it is empty.
                case "https://api.carrier.example/api/others/getlistwards":
                    JSONArray data_wards = response.optJSONArray("data");
                    Log.d("devlog", "PROFILE_INFO_WARDS: " + wardName);
                    for (int i = 0; i < data_wards.length(); i++) {
                        JSONObject obj_wards = data_wards.optJSONObject(i);
                        if (obj_wards.optString("name").equalsIgnoreCase(wardName)) {
                            Address address2 = new Address();
                            address2.setLevel(3);
                            address2.setCode(obj_wards.optString("code"));
                            address2.setName(obj_wards.optString("name"));
                            addWard = address2;
                            ward = obj_wards.optString("code");
                            Log.d("devlog", "PROFILE_INFO_WARDS: " + ward + "-" + wardName);
                        }
                    }
                    break;
                // Recognition reply. A result of 0 or 1 shows the error message in a dialog. A
                // validate_face object then replaces the result with verify_result, shows its
                // "sim" text and colours it red for 0, orange for 1 and green for 2. Only when
                // cmtInfo is present are the form fields filled from the scanned ID.
                case "https://api.carrier.example/api/others/recognition-image":
                    try {
                        JSONObject object = response.optJSONObject("data");
                        if (object != null) {
                            typeRecognize = object.optInt("result");
                            msgReconize = object.optString("error_message");

                            if (typeRecognize == 0 || typeRecognize == 1) {
                                final Dialog dialog = new Dialog(_mActivity);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_confirm_data);
                                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(msgReconize);
                                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.ok));
                                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                                dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
                                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> dialog.dismiss());
                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                dialog.show();
                                enableButton();
                            }

                            JSONObject cmtInfo = object.optJSONObject("cmtInfo");
                            JSONObject validateFace = object.optJSONObject("validate_face");
                            int verify_result = validateFace != null ? validateFace.optInt("verify_result") : 0;
                            if (validateFace != null) try {
                                tvResultRecognize.setVisibility(View.VISIBLE);
                                tvResultRecognize.setText(validateFace.optString("sim"));
                                switch (verify_result) {
                                    case 0:
                                        tvResultRecognize.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
                                        break;
                                    case 1:
                                        tvResultRecognize.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorOrange));
                                        break;
                                    case 2:
                                        tvResultRecognize.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppGreen));
                                        break;
                                }
                                typeRecognize = verify_result;
                                msgReconize = validateFace.optString("error_message");
                                enableButton();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Without cmtInfo the handler ends here, keeping only the result and
                            // face-match display.
                            if (cmtInfo == null) {
                                return;
                            }
                            String document = cmtInfo.optString("document");
                            gender = cmtInfo.optString("gender");
                            if (gender.equals("0")) {
                                rbMale.setChecked(true);
                            } else {
                                rbFeMale.setChecked(true);
                            }
                            // Fills the form only when the document type names a passport or an
                            // old or new ID; any other type sets just the gender.
                            if (document.contains("NEW ID") || document.contains("OLD ID") || document.contains("PASSPORT")) {
                                if (document.contains("PASSPORT")) {
                                    rbPassport.setChecked(true);
                                } else {
                                    rbCmt.setChecked(true);
                                }

                                if (cmtInfo.optString("full_name") != null && !cmtInfo.optString("full_name").isEmpty()) {
                                    fullName = cmtInfo.optString("full_name");
                                }
                                if (cmtInfo.optString("id") != null && !cmtInfo.optString("id").isEmpty()) {
                                    idNumb = cmtInfo.optString("id");
                                }

                                for (Address address1 : listProvince) {
                                    if (address1.getName().equalsIgnoreCase(cmtInfo.optString("province_name"))) {
                                        province = address1.getCode();
                                        addProvince = address1;
                                    }
                                    // Fuzzy match for the place of issue. Example: two
                                    // 10-character names differing in one letter score (10-1)/10 =
                                    // 0.9 and match; with two differing letters the score is 0.8,
                                    // which is not above 0.80, so there is no match.
                                    if (similarity(appUtils.formatProvinceName(cmtInfo.optString("id_place")), appUtils.formatProvinceName(address1.getName())) > 0.80) {
                                        idPlace = address1.getCode();
                                        etPlace.setText(address1.getName());
                                    }
                                }

                                // Kept by name so the district and ward replies can look up their
                                // codes.
                                districtName = cmtInfo.optString("district");
                                wardName = cmtInfo.optString("precinct");

                                if (province != null && !province.isEmpty()) {
                                    getDistrict(province);
                                    Log.d("devlog", "PROFILE_RECOGNNITION_IMAGE: " + province);
                                } else {
                                    etAddress.setText("");
                                }

                                // Requires more than 9 characters, the length of a full dd/MM/yyyy
                                // date (10), so shorter or partial values leave the field
                                // unchanged.
                                if (cmtInfo.optString("birthday") != null && cmtInfo.optString("birthday").length() > 9) {
                                    birthDate = cmtInfo.optString("birthday");
                                    etBirthday.setText(birthDate);
                                }

                                etIdNo.setText(idNumb);
                                etName.setText(fullName);

                                if (cmtInfo.optString("id_date") != null && cmtInfo.optString("id_date").length() > 9) {
                                    idDate = cmtInfo.optString("id_date");
                                    if (idDate != null && !idDate.isEmpty() && !idDate.contains("N/A")) {
                                        etDate.setText(idDate);
                                        // Issue-date classification. Example: 15/03/2019 falls
                                        // after 01/01/2016 and before 01/01/2021, so idPlace
                                        // becomes "CCD". A date after 01/01/2021 becomes "CCC".
                                        // Dates on a threshold or before 2016 keep the place
                                        // chosen by province matching.
                                        if (format.parse(idDate).after(format.parse(dateCCD)) && format.parse(idDate).before(format.parse(dateCCDChip))) {
                                            idPlace = "CCD";
                                            etPlace.setText("Căn cước Công Dân");
                                        } else if (format.parse(idDate).after(format.parse(dateCCDChip))) {
                                            idPlace = "CCC";
                                            etPlace.setText("Căn cước Công Dân gắn chíp");
                                        }
                                    }
                                }

                                // The scanned address is shown only when province, ward name and
                                // district name are all present and not "N/A"; otherwise the
                                // address field is cleared. The street is the text before the
                                // first comma: "12 Main St, Ward 3, ..." gives "12 Main St".
                                if (cmtInfo.optString("address") != null && cmtInfo.optString("address").length() > 9) {
                                    address = cmtInfo.optString("address");
                                    if (address != null && !address.isEmpty() && !address.contains("N/A")) {

                                        if (province != null && !province.isEmpty() && !province.contains("N/A")) {

                                            if (wardName != null && !wardName.isEmpty() && !wardName.contains("N/A")) {

                                                if (districtName != null && !districtName.isEmpty() && !districtName.contains("N/A")) {
                                                    etAddress.setText(address);
                                                    street = address.split(",")[0];
                                                } else {
                                                    etAddress.setText("");
                                                }
                                            } else {
                                                etAddress.setText("");
                                            }
                                        } else {
                                            etAddress.setText("");
                                        }
                                    }
                                }
                            }

                        }
                    } catch (Exception ex) {
                        Logger.e(ex.toString());
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Requests wards with the current province code and the given district code; the reply goes to
     * the wards case.
     */
    private void getPrecinct(String val) {
        apiMyMobifone.getWards(province, val);
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Requests districts for a province code; the reply goes to the districts case, which
     * continues to the ward lookup.
     */
    private void getDistrict(String val) {
        apiMyMobifone.getDistricts(val);
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onError(ANError anError, String api) {
        super.onError(anError, api);
        hudLoading.dismiss();
        // Only failures of the upload endpoint get a message; other failures just dismiss the
        // loading indicator.
        if (api.endsWith("https://api.carrier.example/api/others/upload-v2")) {
            Toast.makeText(_mActivity, context.getString(R.string.msg_load_file_fail), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUploadProgress(long bytesUploaded, long totalSize) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        enableButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Shows a name list anchored on the tapped field. Picking an item sets the field text and
     * finds the code by exact name match, so with duplicate names the last one wins. For place of
     * issue the code goes to idPlace when the ID radio is checked, and to passportAddress
     * otherwise.
     */
    private void showPopupMenu(final int type) {
        appUtils.showHideKeyboard(_mActivity, 0);
        PopupMenu popup = null;
        switch (type) {
            case 0:
                popup = new PopupMenu(_mActivity, tvCareer);

                break;
            case 1:
                popup = new PopupMenu(_mActivity, tvJob);

                break;
            case 2:
                popup = new PopupMenu(_mActivity, etNational);

                break;
            case 3:
                popup = new PopupMenu(_mActivity, etPlace);

                break;
        }
        Menu menu = popup.getMenu();
        switch (type) {
            case 0:
                for (Bussiness bussiness : listBussiness) {
                    menu.add(bussiness.getName());
                }
                break;
            case 1:
                for (Jobs jobs : listJobs) {
                    menu.add(jobs.getName());
                }
                break;
            case 2:
                for (National nationa : listNational) {
                    menu.add(nationa.getName());
                }
                break;
            case 3:
                for (Address nationa : listProvince) {
                    menu.add(nationa.getName());
                }
                break;
        }
        popup.setOnMenuItemClickListener(item -> {
            switch (type) {
                case 0:
                    tvCareer.setText(item.getTitle());
                    for (Bussiness bussiness1 : listBussiness) {
                        if (bussiness1.getName().equals(item.getTitle())) {
                            bussiness = bussiness1.getCode();
                        }
                    }
                    break;
                case 1:
                    tvJob.setText(item.getTitle());
                    for (Jobs s : listJobs) {
                        if (s.getName().equals(item.getTitle())) {
                            job = s.getCode();
                        }
                    }
                    break;
                case 2:
                    etNational.setText(item.getTitle());
                    for (National national : listNational) {
                        if (national.getName().equals(item.getTitle())) {
                            nationality = national.getCode();
                        }
                    }
                    break;
                case 3:
                    etPlace.setText(item.getTitle());
                    for (Address address1 : listProvince) {
                        if (address1.getName().equals(item.getTitle())) {
                            if (rbCmt.isChecked()) {
                                idPlace = address1.getCode();
                            } else {
                                passportAddress = address1.getCode();
                            }
                        }
                    }
                    break;
            }
            return true;
        });

        popup.show();
    }

    /**
     * Routes every child-screen result by request code: face capture, camera capture, gallery
     * pick, crop, address picker, OTP and re-authentication.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // lay kich thuoc man hinh
        DisplayMetrics displayMetrics = new DisplayMetrics();
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The face image path from FaceDetectActivity is uploaded as it is, with no crop or
        // timestamp, using the size and dimensions that activity reports.
        if (requestCode == DETECT_FACE && resultCode == Activity.RESULT_OK) {
            try {
                fileUpload = data.getStringExtra("url");
                fileType3 = "1";
                fileName3 = "imgface";
                fileSize3 = data.getStringExtra("fileSize");
                fileWidth3 = data.getStringExtra("fileWidth");
                fileHeight3 = data.getStringExtra("fileHeight");

                hudLoading.show();
                apiMyMobifone.uploadFileV2(new File(fileUpload));
                apiMyMobifone.setCallbackUpload(this);
            } catch (Exception ignored) {
            }
        } else if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            try {
                File fileDir = context.getFilesDir();
                File datFile;
                switch (typePickImage) {
                    case 0:
                        fileUpload = data.getStringExtra("url");
                        File datFile1 = new File(fileUpload);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds, only outWidth and outHeight are filled and no
                        // pixels are decoded, so this stays cheap for large photos.
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap1 = BitmapFactory.decodeFile(fileUpload, options);

                        switch (typePickImage) {
                            case 0:
                                fileType1 = "0";
                                fileName1 = "cmndMT";
                                fileSize1 = String.valueOf(datFile1.length() / 1024);
                                fileWidth1 = String.valueOf(options.outWidth);
                                fileHeight1 = String.valueOf(options.outHeight);
                                break;
                            case 1:
                                fileType2 = "0";
                                fileName2 = "cmndMS";
                                fileSize2 = String.valueOf(datFile1.length() / 1024);
                                fileWidth2 = String.valueOf(options.outWidth);
                                fileHeight2 = String.valueOf(options.outHeight);
                                break;
                        }
                        hudLoading.show();
                        apiMyMobifone.uploadFileV2(datFile1);
                        apiMyMobifone.setCallbackUpload(this);
                        break;
                    case 1:
                        fileUpload = data.getStringExtra("url");
                        File datFile2 = new File(fileUpload);
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inJustDecodeBounds = true;
                        Bitmap bitmap2 = BitmapFactory.decodeFile(fileUpload, options2);

                        switch (typePickImage) {
                            case 0:
                                fileType1 = "0";
                                fileName1 = "cmndMT";
                                fileSize1 = String.valueOf(datFile2.length() / 1024);
                                fileWidth1 = String.valueOf(options2.outWidth);
                                fileHeight1 = String.valueOf(options2.outHeight);
                                break;
                            case 1:
                                fileType2 = "0";
                                fileName2 = "cmndMS";
                                fileSize2 = String.valueOf(datFile2.length() / 1024);
                                fileWidth2 = String.valueOf(options2.outWidth);
                                fileHeight2 = String.valueOf(options2.outHeight);
                                break;
                        }
                        hudLoading.show();
                        apiMyMobifone.uploadFileV2(datFile2);
                        apiMyMobifone.setCallbackUpload(this);
                        break;
                    case 2:
                        datFile = new File(fileDir.getAbsolutePath() + "/selfie.jpg");
                        CropImage.activity(fileUri).setAspectRatio(4, 4).setOutputUri(Uri.fromFile(new File(datFile.getAbsolutePath())))
                                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG).start(_mActivity,
                                this);
                        break;
                }

            } catch (Exception ex) {
                Logger.e(ex.toString());
            }

        } else if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            File fileDir = context.getFilesDir();
            File datFile;
            switch (typePickImage) {
                case 0:
                    datFile = new File(fileDir.getAbsolutePath() + "/cmtFront.jpg");
                    break;
                case 1:
                    datFile = new File(fileDir.getAbsolutePath() + "/cmtBack.jpg");
                    break;
                case 2:
                    datFile = new File(fileDir.getAbsolutePath() + "/selfie.jpg");
                    break;
                default:
                    datFile = new File("");
                    break;
            }
            CropImage.activity(selectedImage).setAspectRatio(4, 3).setOutputUri(Uri.fromFile(datFile))
                    .setOutputCompressFormat(Bitmap.CompressFormat.JPEG).start(_mActivity,
                    this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri uri = result.getUri();

            Bitmap bitmap = getScaledBitmap(uri);
            Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bitmap, 0, 0, null);
            Paint paint = new Paint();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
            String currentDateandTime = sdf.format(new Date());
            Paint.FontMetrics fm = new Paint.FontMetrics();
            paint.setColor(Color.WHITE);
            paint.setTextSize(appUtils.dpToPx(_mActivity, 11));
            paint.getFontMetrics(fm);
            float descent = fm.top + 20;
            int borderOrigin = 5;
            canvas.drawRect(15, descent - borderOrigin, paint.measureText(currentDateandTime) + 20 + borderOrigin, fm.bottom + 30 + borderOrigin, paint);

            paint.setColor(Color.BLACK);
            canvas.drawText(currentDateandTime, 20, 40, paint);
            File datFile = new File(uri.getPath());
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                resizeBitmap(outputStream, bmOverlay, 70);
                try {
                    FileOutputStream stream = new FileOutputStream(datFile);
                    stream.write(outputStream.toByteArray());
                    stream.flush();
                    stream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // fileUpload points at the rewritten file, so both the bounds read below and the
                // preview after upload see the stamped image.
                fileUpload = datFile.getAbsolutePath();

            } catch (Exception ex) {
                Logger.e(ex.toString());
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUpload, options);

            switch (typePickImage) {
                case 0:
                    fileType1 = "0";
                    fileName1 = "cmndMT";
                    fileSize1 = String.valueOf(datFile.length() / 1024);
                    fileWidth1 = String.valueOf(options.outWidth);
                    fileHeight1 = String.valueOf(options.outHeight);
                    break;
                case 1:
                    fileType2 = "0";
                    fileName2 = "cmndMS";
                    fileSize2 = String.valueOf(datFile.length() / 1024);
                    fileWidth2 = String.valueOf(options.outWidth);
                    fileHeight2 = String.valueOf(options.outHeight);
                    break;
                case 2:
                    fileType3 = "1";
                    fileName3 = "imgface";
                    fileSize3 = String.valueOf(datFile.length() / 1024);
                    fileWidth3 = String.valueOf(options.outWidth);
                    fileHeight3 = String.valueOf(options.outHeight);
                    break;
            }

            hudLoading.show();

            apiMyMobifone.uploadFileV2(datFile);
            apiMyMobifone.setCallbackUpload(this);

        } else if (requestCode == CODE_REQUEST && resultCode == Activity.RESULT_OK) {
            addProvince = data.getParcelableExtra("province");
            addDistrict = data.getParcelableExtra("district");
            addWard = data.getParcelableExtra("ward");

            ward = addWard.getCode();
            district = addDistrict.getCode();
            province = addProvince.getCode();
            street = data.getStringExtra("detail");
            if (street != null && !street.isEmpty()) {
                etAddress.setText(street + ", " + addWard.getName() + ", " + addDistrict.getName() + ", " + addProvince.getName());
            } else {
                etAddress.setText(addWard.getName() + ", " + addDistrict.getName() + ", " + addProvince.getName());
            }

            address = etAddress.getText().toString();

        } else if (requestCode == OTP && resultCode == Activity.RESULT_OK) {
            updateInfo49();
        } else if (requestCode == LTP_REFRESH) {
            if (resultCode == Activity.RESULT_OK) {
                hudLoading.show();
                if (typeApiOtp == 0) {
                    apiMyMobifone.getProfileInfo();
                } else {
                    updateInfo49();
                }
                apiMyMobifone.setCallBack(this);
            } else { // Khi người dùng hủy xác thực LTP thì thoát ra khỏi màn
                if (typeApiOtp == 0) {
                    pop();
                }
            }
        }
    }

    /**
     * Decodes the whole image file and stretches it to exactly 800x600, whatever the crop's aspect
     * ratio.
     */
    public static Bitmap getScaledBitmap(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        bitmap = Bitmap.createScaledBitmap(bitmap, 800, 600, true);
        return bitmap;
    }

    /**
     * Normalized similarity: 1 minus the edit distance divided by the longer length. Example:
     * "abcd" against "abed" has distance 1, giving (4-1)/4 = 0.75. Two empty strings give 1.0.
     */
    public static double similarity(String s1, String s2) {
        String longer = s1, shorter = s2;
        if (s1.length() < s2.length()) { // longer should always have greater length
            longer = s2;
            shorter = s1;
        }
        int longerLength = longer.length();
        if (longerLength == 0) {
            return 1.0; /* both strings are zero length */
        }
        return (longerLength - editDistance(longer, shorter)) / (double) longerLength;
    }

    /**
     * Case-insensitive Levenshtein distance using one row of costs. Before column j is updated,
     * costs[j-1] still holds the previous row's diagonal value and costs[j] the value above.
     * lastValue carries the current row's value from the left; each cell is the diagonal cost when
     * the characters match, otherwise 1 plus the smallest of the three neighbours. Memory grows
     * with s2's length only. Example: "kitten" and "sitting" give 3.
     */
    public static int editDistance(String s1, String s2) {
        s1 = s1.toLowerCase();
        s2 = s2.toLowerCase();
        int[] costs = new int[s2.length() + 1];
        for (int i = 0; i <= s1.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= s2.length(); j++) {
                if (i == 0)
                    costs[j] = j;
                else {
                    if (j > 0) {
                        int newValue = costs[j - 1];
                        if (s1.charAt(i - 1) != s2.charAt(j - 1))
                            newValue = Math.min(Math.min(newValue, lastValue),
                                    costs[j]) + 1;
                        // Writes the finished current-row value for column j-1 only after its old
                        // value has been read as the diagonal for column j.
                        costs[j - 1] = lastValue;
                        lastValue = newValue;
                    }
                }
            }
            // Stores the last column of the row just finished; row 0 was already filled with 0..n
            // inside the inner loop.
            if (i > 0)
                costs[s2.length()] = lastValue;
        }
        return costs[s2.length()];
    }
}
