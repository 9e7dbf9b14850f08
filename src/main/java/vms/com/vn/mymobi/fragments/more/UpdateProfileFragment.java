/*
 * Runs a two-step screen for updating a subscriber's personal profile. In the first step the user
 * supplies the front and back ID photos, a portrait and a drawn signature; in the second the user
 * reviews, completes and submits the personal form. Each photo goes from camera or gallery to
 * cropping, then time-stamping and upload, and the returned URL plus its size, dimensions, type
 * and flag strings are kept in fields that later feed the recognition and update requests. When
 * all three photos are uploaded, the server's recognition reply prefills the form; accepting step
 * one uploads the signature and switches to step two. Submitting passes an OTP window check and
 * may need a second, fingerprint-type OTP. Every server reply reaches onResponse and is routed by
 * its URL string, so the shared fields mode and imageTarget must hold the right value when each
 * reply arrives.
 */
package vms.com.vn.mymobi.fragments.more;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.entity.Address;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.network.CallbackApi;
import com.orhanobut.logger.Logger;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.CameraUtils;
import vms.com.vn.mymobi.entity.Jobs;
import androidx.core.content.ContextCompat;
import vms.com.vn.mymobi.entity.National;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import vms.com.vn.mymobi.utils.AppUtils;
import com.google.gson.reflect.TypeToken;

import vms.com.vn.mymobi.activities.FillAddressActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.R;

/**
 * Acts as listener for the API service's JSON replies, for file-upload completion and for text
 * edits on the form, so this one fragment receives all three kinds of callback and keeps every
 * piece of state between them in its own fields.
 */
public class UpdateProfileFragment extends BaseBackFragment implements ApiMyMobifone.CallBack, CallbackApi.CallbackUpload, TextWatcher
{
    /**
     * Views are bound by ButterKnife in onCreateView and are null before that bind. Every handler
     * below reads them without checks, so none may run before the view exists.
     */
    @BindView(R.id.btAccept)
    public Button btAccept;
    @BindView(R.id.cbPolicy)
    public CheckBox cbPolicy;
    @BindView(R.id.cpbIdBack)
    public CircularProgressBar cpbIdBack;
    @BindView(R.id.cpbIdFront)
    public CircularProgressBar cpbIdFront;
    @BindView(R.id.cpbPortrait)
    public CircularProgressBar cpbPortrait;
    @BindView(R.id.etAddress)
    public EditText etAddress;
    @BindView(R.id.etBirthday)
    public EditText etBirthday;
    @BindView(R.id.etDate)
    public EditText etDate;
    @BindView(R.id.etIdNo)
    public EditText etIdNo;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.etNational)
    public EditText etNational;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.etPlace)
    public EditText etPlace;
    @BindView(R.id.ivClearIdBack)
    public ImageView ivClearIdBack;
    @BindView(R.id.ivClearIdFront)
    public ImageView ivClearIdFront;
    @BindView(R.id.ivClearPortrait)
    public ImageView ivClearPortrait;
    @BindView(R.id.ivClearSignature)
    public ImageView ivClearSignature;
    @BindView(R.id.ivIdBack)
    public ImageView ivIdBack;
    @BindView(R.id.ivIdFront)
    public ImageView ivIdFront;
    @BindView(R.id.ivPersonalPortrait)
    public ImageView ivPersonalPortrait;
    @BindView(R.id.ivTab1)
    public ImageView ivTab1;
    @BindView(R.id.ivTab2)
    public ImageView ivTab2;
    @BindView(R.id.rbCmt)
    public RadioButton rbCmt;
    @BindView(R.id.rbFeMale)
    public RadioButton rbFeMale;
    @BindView(R.id.rbMale)
    public RadioButton rbMale;
    @BindView(R.id.rbPassport)
    public RadioButton rbPassport;
    @BindView(R.id.rgGender)
    public RadioGroup rgGender;
    @BindView(R.id.rgTypeId)
    public RadioGroup rgTypeId;
    @BindView(R.id.spSignature)
    public SignaturePad spSignature;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvCareer)
    public TextView tvCareer;
    @BindView(R.id.tvJob)
    public TextView tvJob;
    @BindView(R.id.tvLabelDate)
    public TextView tvLabelDate;
    @BindView(R.id.tvLabelIdNo)
    public TextView tvLabelIdNo;
    @BindView(R.id.tvLabelPlace)
    public TextView tvLabelPlace;
    @BindView(R.id.tvMsgAddress)
    public TextView tvMsgAddress;
    @BindView(R.id.tvMsgBirthday)
    public TextView tvMsgBirthday;
    @BindView(R.id.tvMsgCareer)
    public TextView tvMsgCareer;
    @BindView(R.id.tvMsgGender)
    public TextView tvMsgGender;
    @BindView(R.id.tvMsgIdBack)
    public TextView tvMsgIdBack;
    @BindView(R.id.tvMsgIdFront)
    public TextView tvMsgIdFront;
    @BindView(R.id.tvMsgJob)
    public TextView tvMsgJob;
    @BindView(R.id.tvMsgName)
    public TextView tvMsgName;
    @BindView(R.id.tvMsgNational)
    public TextView tvMsgNational;
    @BindView(R.id.tvMsgNoteAddress)
    public TextView tvMsgNoteAddress;
    @BindView(R.id.tvMsgPersonalPortrait)
    public TextView tvMsgPersonalPortrait;
    @BindView(R.id.tvMsgPhone)
    public TextView tvMsgPhone;
    @BindView(R.id.tvMsgPhotoPager)
    public TextView tvMsgPhotoPager;
    @BindView(R.id.tvMsgSignature)
    public TextView tvMsgSignature;
    @BindView(R.id.tvMsgTypeId)
    public TextView tvMsgTypeId;
    @BindView(R.id.tvResultRecognize)
    public TextView tvResultRecognize;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvVerifyDate)
    public TextView tvVerifyDate;

    @BindView(R.id.tvVerifyIdNo)
    public TextView tvVerifyIdNo;
    @BindView(R.id.tvVerifyPlace)
    public TextView tvVerifyPlace;
    @BindView(R.id.view1)
    public NestedScrollView view1;
    @BindView(R.id.view2)
    public NestedScrollView view2;
    /**
     * Current step. It is 0 while photos and signature are collected on the first tab, and 1 after
     * the signature upload switches to the form tab. refreshAcceptState, clickAccept and
     * onUploadResponse all branch on it.
     */
    public int mode = 0;
    /**
     * Lists filled by the list replies in onResponse. They supply the popup menus and also turn
     * stored codes into display names.
     */
    public List<Jobs> careers = new ArrayList<>();
    /**
     * Selections returned by the address screen; province is also rebuilt from recognition. All
     * three are passed back to the address screen so it opens preset.
     */
    public Address province;
    public Address district;
    public Address ward;
    public List<Address> provinces = new ArrayList<>();
    public List<Jobs> jobs = new ArrayList<>();
    public List<National> countries = new ArrayList<>();
    /**
     * Bottom sheet offering camera or gallery. It is kept in a field so the option click handlers
     * can dismiss it.
     */
    public BottomDialog dialog;
    /**
     * Absolute path of the last stamped photo; onUploadResponse decodes it for the preview.
     */
    public String imagePath;
    /**
     * Names the image the current pick or upload is for: 0 front ID, 1 back ID, 2 portrait, 3
     * signature, -1 before any. It must not change between the pick and the upload reply, because
     * both the crop file name and the field the returned URL lands in are chosen from it.
     */
    public int imageTarget = -1;
    /**
     * File URI the camera app writes into. It is read again when the capture result (request 1)
     * arrives.
     */
    public Uri photoUri;
    /**
     * Set when the update is refused with code 909, so the next OTP reply opens the
     * fingerprint-type OTP screen instead of the normal one. It is cleared once that screen is
     * opened.
     */
    public boolean fingerprintRequired = false;
    /**
     * Stays 0 until a 909 refusal sets it to 1. It decides what a successful result on request
     * 1003 does, and whether cancelling that screen leaves the fragment.
     */
    public int authType = 0;
    /**
     * Face-check result from recognition: -1 means none, otherwise the server's verify_result.
     * Values 0, 1 and 2 colour the result red, orange and green. A value of 0 or 1 together with a
     * non-empty errorMessage makes clickAccept ask for confirmation first.
     */
    public int verifyResult = -1;
    public String errorMessage = "";
    /**
     * Form values sent by submitProfile, all starting empty. They are filled from the phone-info
     * load, from recognition and from the inputs, and whichever comes last wins.
     */
    public String fullName = "";
    public String gender = "";
    public String address = "";
    public String wardCode = "";
    public String districtCode = "";
    public String provinceCode = "";
    /**
     * Default country code, also used when the phone-info reply has an empty nationality.
     */
    public String nationality = "VNM";
    public String idNumber = "";
    public String idDate = "";
    public String idPlace = "";
    public String street = "";
    public String passportNumber = "";
    public String passportDate = "";
    public String passportPlace = "";
    public String careerCode = "";
    public String jobCode = "";
    public String subId = "";
    public String birthday = "";
    /**
     * Upload metadata for each image, all kept as strings: the URL from the upload reply, the size
     * in whole KB, the pixel width and height, and a type string. An empty URL means that image is
     * missing, which keeps Accept disabled.
     */
    public String frontImageUrl = "";
    public String frontImageSize = "";
    public String frontImageWidth = "";
    public String frontImageHeight = "";
    public String frontImageType = "";
    public String backImageUrl = "";
    public String backImageSize = "";
    public String backImageWidth = "";
    public String backImageHeight = "";
    public String backImageType = "";
    public String portraitUrl = "";
    public String portraitSize = "";
    public String portraitWidth = "";
    public String portraitHeight = "";
    public String portraitType = "";
    public String signatureUrl = "";
    public String signatureSize = "";
    public String signatureWidth = "";
    public String signatureHeight = "";
    public String signatureType = "";
    /**
     * Flag strings are set to fixed values when each image is prepared: "0" for both ID sides, "1"
     * for the portrait and "2" for the signature. They are sent unchanged with recognition and
     * update.
     */
    public String frontImageFlag = "";
    public String backImageFlag = "";
    public String portraitFlag = "";
    public String signatureFlag = "";
    /**
     * Shared by both date pickers, so a failed parse in either picker opens on whatever date this
     * last held.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Builds the fragment with its subscriber id. onCreate reads "subId" from these arguments, so
     * a fragment created without them has none to read.
     */
    public static UpdateProfileFragment newInstance(String subId)
    {
        Bundle args = new Bundle();
        args.putString("subId", subId);
        UpdateProfileFragment fragment = new UpdateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static bridge that lets the anonymous signature-pad listener in initViews re-evaluate the
     * Accept button.
     */
    public static void refreshFromSignature(UpdateProfileFragment updateProfileFragment)
    {
        updateProfileFragment.refreshAcceptState();
    }

    /**
     * Decodes the file at the URI's path and scales it to exactly 640 by 480 pixels, whatever its
     * shape. A 4:3 crop such as 1200x900 keeps its proportions, while a square crop comes out at
     * 4:3.
     */
    public static Bitmap decodeScaledBitmap(int i, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(uri.getPath()), 640, 480, true);
    }

    /**
     * Handles results from the camera, gallery, crop, address and both OTP screens, chosen by
     * request code. A resultCode of -1 is the platform's RESULT_OK, so a cancelled screen passes
     * through every branch with no effect except the 1003 cancel case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Bitmap bmCopy;
        Uri resultUri;
        CropImage.ActivityBuilder b;
        File folder;
        String filename;
        String fileSelect;
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 is the camera capture started by the photo sheets. The photo is handed to the
        // crop screen, whose output goes into app-private storage under a file name chosen by
        // imageTarget.
        if (requestCode == 1 && resultCode == -1) {
            try {
                folder = activity.getFilesDir();
                // Each target has its own fixed file, so a new pick for the same target overwrites
                // the previous file.
                switch (imageTarget) {
                    case 0:
                        filename = folder.getAbsolutePath() + "/cmtFront.jpg";
                        break;
                    case 1:
                        filename = folder.getAbsolutePath() + "/cmtBack.jpg";
                        break;
                    case 2:
                        filename = folder.getAbsolutePath() + "/selfie.jpg";
                        break;
                    default:
                        filename = "";
                        break;
                }
                // ID sides are cropped at 4:3 and the portrait at 1:1 (4:4). Starting the crop
                // with this fragment routes its result back here.
                switch (imageTarget) {
                    case 0:
                        b = CropImage.activity(photoUri);
                        b.setAspectRatio(4, 3);
                        b.setOutputUri(Uri.fromFile(new File(filename)));
                        b.setOutputCompressFormat(Bitmap.CompressFormat.JPEG);
                        b.start(context, this);
                        return;
                    case 1:
                        b = CropImage.activity(photoUri);
                        b.setAspectRatio(4, 3);
                        b.setOutputUri(Uri.fromFile(new File(filename)));
                        b.setOutputCompressFormat(Bitmap.CompressFormat.JPEG);
                        b.start(context, this);
                        return;
                    case 2:
                        b = CropImage.activity(photoUri);
                        b.setAspectRatio(4, 4);
                        b.setOutputUri(Uri.fromFile(new File(filename)));
                        b.setOutputCompressFormat(Bitmap.CompressFormat.JPEG);
                        b.start(context, this);
                        return;
                    // Any other imageTarget starts no crop.
                    default:
                        return;
                }
            }
            catch (Exception e) {
                // Failures are only logged. The user sees no message and the image slot stays as
                // it was.
                Logger.d(e.toString());
                return;
            }
        }
        // Request 10002 is the gallery chooser, and a result without data is ignored. Unlike the
        // camera path, every target here, the portrait included, is cropped at 4:3.
        if (requestCode == 10002 && resultCode == -1 && intent != null && intent.getData() != null) {

            Uri uri = intent.getData();
            folder = activity.getFilesDir();
            switch (imageTarget) {
                case 0:
                    fileSelect = folder.getAbsolutePath() + "/cmtFront.jpg";
                    break;
                case 1:
                    fileSelect = folder.getAbsolutePath() + "/cmtBack.jpg";
                    break;
                case 2:
                    fileSelect = folder.getAbsolutePath() + "/selfie.jpg";
                    break;
                default:
                    fileSelect = "";
                    break;
            }
            b = CropImage.activity(uri);
            b.setAspectRatio(4, 3);
            b.setOutputUri(Uri.fromFile(new File(fileSelect)));
            b.setOutputCompressFormat(Bitmap.CompressFormat.JPEG);
            b.start(context, this);
            return;
        }
        // Crop result: the cropped file is scaled, stamped with the current time, written back
        // over itself, measured and uploaded. The stamp is drawn on a new bitmap from createBitmap
        // because that one is mutable, which a Canvas needs.
        if (requestCode == 203 && resultCode == -1) {
            resultUri = CropImage.getActivityResult(intent).getUri();
            Bitmap bm = decodeScaledBitmap(640, resultUri);

            bmCopy = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
            Canvas canvas = new Canvas(bmCopy);
            canvas.drawBitmap(bm, 0.0F, 0.0F, (Paint) null);
            Paint paint = new Paint();
            // Stamp uses the device's current time in hours:minutes:seconds then day/month/year
            // order, formatted with the default locale.
            String stamp = (new SimpleDateFormat("HH:mm:ss dd/MM/yyyy")).format(new Date());
            Paint.FontMetrics fm = new Paint.FontMetrics();
            paint.setColor(Color.WHITE);
            // 16sp converted to pixels, so the stamp grows with the user's font-size setting.
            float scaledSizeInPixels = utils.spToPx(context, 16.0F);
            paint.setTextSize(scaledSizeInPixels);
            float x = 20.0F;
            float y = x;
            paint.getFontMetrics(fm);
            float width1 = 0;
            float borderSize = 5;
            // The backing box is laid out around a baseline at y = 20. fm.top is negative, so the
            // top edge 20 + fm.top - 5 lies above that baseline and the bottom edge 20 + fm.bottom
            // + 5 lies below it. The right edge is 20 + text width + 5; for example, 180px of text
            // gives 205, with the left edge at 15.
            float y_height = y + fm.top;
            float width2 = x + width1 + paint.measureText(stamp) + borderSize;
            float height = y + fm.bottom + borderSize;
            // white box behind the time stamp
            canvas.drawRect(width1+15, y_height - borderSize, width2, height, paint);
            paint.setColor(Color.BLACK);
            // The black text is drawn after the white box so it is painted over it. Its baseline
            // is at x 20, y 40.
            canvas.drawText(stamp, 20.0F, 40.0F, paint);
            File fileTarget = new File(resultUri.getPath());

            // Overwrites the cropped file with the stamped JPEG at quality 100. If this fails
            // nothing is uploaded and imagePath keeps its previous value.
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileTarget));
                bmCopy.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                is2Log(fileTarget);
                imagePath = fileTarget.getAbsolutePath();
                bos.close();
            } catch (Exception e1) {
                Logger.d(e1.toString());
                return;
            }
            // A bounds-only decode reads the width and height from the written file without
            // loading pixels. After the 640x480 scaling these are 640 and 480.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            switch (imageTarget) {
                case 0:
                    frontImageFlag = "0";
                    frontImageType = "cmndMT";
                    // Size in whole kilobytes by integer division; for example, 150000 bytes gives
                    // 146.
                    frontImageSize = String.valueOf(fileTarget.length() / 1024L);
                    frontImageWidth = String.valueOf(options.outWidth);
                    frontImageHeight = String.valueOf(options.outHeight);
                    break;
                case 1:
                    backImageFlag = "0";
                    backImageType = "cmndMS";
                    backImageSize = String.valueOf(fileTarget.length() / 1024L);
                    backImageWidth = String.valueOf(options.outWidth);
                    backImageHeight = String.valueOf(options.outHeight);
                    break;
                case 2:
                    portraitFlag = "1";
                    portraitType = "imgface";
                    portraitSize = String.valueOf(fileTarget.length() / 1024L);
                    portraitWidth = String.valueOf(options.outWidth);
                    portraitHeight = String.valueOf(options.outHeight);
                    break;
            }
            // The upload reply arrives in onUploadResponse, or in onError on failure, where
            // imageTarget still decides which image it belongs to.
            loading.showProgress();
            apiService.setUploadFile(fileTarget);
            apiService.uploadFile(this);
            return;
        }
        // Request 100 is the address screen. It must return all three of province, district and
        // ward, because their codes and names are read without null checks.
        if (requestCode == 100 && resultCode == -1) {
            province = intent.getParcelableExtra("province");
            district = intent.getParcelableExtra("district");
            ward = intent.getParcelableExtra("ward");
            wardCode = ward.getCode();
            districtCode = district.getCode();
            provinceCode = province.getCode();
            street = intent.getStringExtra("detail");
            // With a street "12 Main St" the field reads "12 Main St, ward, district, province"
            // using the returned names. Without a street the text starts at the ward name.
            if (street != null && !street.isEmpty()) {
                etAddress.setText(street + ", " + ward.getName() + ", " + district.getName() + ", " + province.getName());
                address = etAddress.getText().toString();
                return;
            }
            etAddress.setText(ward.getName() + ", " + district.getName() + ", " + province.getName());
            address = etAddress.getText().toString();
            return;
        }
        // Request 10001 is the normal OTP screen opened from the OTP reply; a successful result
        // sends the update.
        if (requestCode == 10001 && resultCode == -1) {
            submitProfile();
            return;
        }
        // Request 1003 is the fingerprint-type OTP screen opened after a 909 refusal. On success,
        // authType 1 resends the update and authType 0 loads user info instead. The listener is
        // registered again so those replies come back to this fragment.
        if (requestCode == 1003) {
            if (resultCode == -1) {
                loading.showProgress();
                if (authType == 0) {
                    apiService.getUserInfo();
                } else {
                    submitProfile();
                }
                apiService.setListener(this);
                return;
            }
            // Cancelling with authType 0 leaves the screen. With authType 1 the user stays on the
            // form with nothing sent.
            if (authType == 0) {
                goBack();
                return;
            }
        }
    }

    /**
     * Logs where a stamped file was written.
     */
    private static void is2Log(File fileTarget)
    {
        Logger.d("path File: " + fileTarget.getAbsolutePath());
    }


    /**
     * Shows a popup of names anchored under the tapped view: 0 careers, 1 jobs, 2 countries, 3
     * provinces for the place of issue. The click handlers pass only these four values.
     */
    public final void showSelectionMenu(final int i)
    {
        utils.hideKeyboard(context, 0);
        PopupMenu popupMenu;
        switch (i) {
            case 0:
                popupMenu = new PopupMenu(context, tvCareer);
                break;
            case 1:
                popupMenu = new PopupMenu(context, tvJob);
                break;
            case 2:
                popupMenu = new PopupMenu(context, etNational);
                break;
            case 3:
                popupMenu = new PopupMenu(context, etPlace);
                break;
            default:
                popupMenu = null;
                break;
        }
        // The menu shows whatever the list holds at tap time, so if that list's load has not
        // returned yet the menu is empty.
        Menu menu = popupMenu.getMenu();
        switch (i) {
            case 0:

                for (Jobs career : careers) {
                    menu.add(career.getName());
                }
                break;
            case 1:

                for (Jobs job : jobs) {
                    menu.add(job.getName());
                }
                break;
            case 2:

                for (National country : countries) {
                    menu.add(country.getName());
                }
                break;
            case 3:

                for (Address province : provinces) {
                    menu.add(province.getName());
                }
                break;
        }
        // The chosen title is matched back to its code by name. The loops do not stop at the first
        // hit, so with duplicate names the last match wins, and no match leaves the previous code
        // in place.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (i) {
                case 0:
                    tvCareer.setText(item.getTitle());
                    for (Jobs career : careers) {
                        if (career.getName().equals(item.getTitle())) {
                            careerCode = career.getCode();
                        }
                    }
                    break;
                case 1:
                    tvJob.setText(item.getTitle());
                    for (Jobs job : jobs) {
                        if (job.getName().equals(item.getTitle())) {
                            jobCode = job.getCode();
                        }
                    }
                    break;
                case 2:
                    etNational.setText(item.getTitle());
                    for (National country : countries) {
                        if (country.getName().equals(item.getTitle())) {
                            nationality = country.getCode();
                        }
                    }
                    break;
                case 3:
                    etPlace.setText(item.getTitle());
                    for (Address province : provinces) {
                        if (province.getName().equals(item.getTitle())) {
                            // Place of issue goes to idPlace when the ID-card type is checked and
                            // to passportPlace otherwise.
                            if (rbCmt.isChecked()) {
                                idPlace = province.getCode();
                            } else {
                                passportPlace = province.getCode();
                            }
                        }
                    }
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Reads the form into fields and sends the update; the reply is handled by the update_info
     * branch of onResponse. Gender is "0" when male is checked and "1" otherwise, so no choice at
     * all also yields "1".
     */
    public final void submitProfile()
    {
        fullName = etName.getText().toString();
        gender = "" + (rbMale.isChecked() ? 0 : 1);
        address = etAddress.getText().toString();
        // Number and date go into the ID or the passport pair, depending on the type. The other
        // pair keeps whatever it held, and both pairs are sent.
        if (rbCmt.isChecked()) {
            idNumber = etIdNo.getText().toString();
            idDate = etDate.getText().toString();
        } else {
            passportNumber = etIdNo.getText().toString();
            passportDate = etDate.getText().toString();
        }
        birthday = etBirthday.getText().toString();
        loading.showProgress();
        // Codes, image metadata and street are not read from views here. They come from earlier
        // menu picks, the address screen, recognition or the phone-info load.
        apiService.updateInfo(fullName, gender, address, wardCode, districtCode, provinceCode, nationality, idNumber, idDate, idPlace, passportNumber, passportDate, passportPlace, careerCode, jobCode, subId, birthday, frontImageUrl, frontImageSize, frontImageWidth, frontImageHeight, frontImageType, backImageUrl, backImageSize, backImageWidth, backImageHeight, backImageType, portraitUrl, portraitSize, portraitWidth, portraitHeight, portraitType, signatureUrl, signatureSize, signatureWidth, signatureHeight, signatureType, frontImageFlag, backImageFlag, portraitFlag, signatureFlag, street);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        subId = getArguments().getString("subId");
    }

    /**
     * Reads the form like submitProfile, then turns the drawn signature into a time-stamped JPEG
     * and uploads it with imageTarget 3. That target makes onUploadResponse move to the next step
     * instead of treating the file as a photo.
     */
    public final void submitProfileWithSignature()
    {
        fullName = etName.getText().toString();
        gender = "" + (rbMale.isChecked() ? 0 : 1);
        address = etAddress.getText().toString();
        if (rbCmt.isChecked()) {
            idNumber = etIdNo.getText().toString();
            idDate = etDate.getText().toString();
        } else {
            passportNumber = etIdNo.getText().toString();
            passportDate = etDate.getText().toString();
        }
        birthday = etBirthday.getText().toString();
        // The stamp layout matches the photo path: a white box around baseline 20 and black text
        // at baseline 40, drawn on a mutable copy of the pad bitmap.
        Bitmap bm = spSignature.getSignatureBitmap();

        File folder = activity.getFilesDir();
        File fileSign = new File(folder.getAbsolutePath() + "/sign.jpg");
        Bitmap bmOverlay = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bm, 0.0F, 0.0F, (Paint) null);
        Paint paint = new Paint();
        String timeData = (new SimpleDateFormat("HH:mm:ss dd/MM/yyyy")).format(new Date());
        Paint.FontMetrics fm = new Paint.FontMetrics();
        paint.setColor(Color.WHITE);
        float scaledSizeInPixels = utils.spToPx(context, 16.0F);
        paint.setTextSize(scaledSizeInPixels);
        float x = 20.0F;
        float y = x;
        paint.getFontMetrics(fm);
        float width1 = 0;
        float borderSize = 5;
        float y_height = y + fm.top;
        float width2 = x + width1 + paint.measureText(timeData) + borderSize;
        float height = y + fm.bottom + borderSize;
        canvas.drawRect(width1+15, y_height - borderSize, width2, height, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(timeData, 20.0F, 40.0F, paint);
        // A write failure is only printed. The upload below still runs with whatever the file
        // holds.
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileSign));
            bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        signatureFlag = "2";
        signatureType = "signature";
        signatureSize = String.valueOf(fileSign.length() / 1024L);
        // Width and height are taken from the pad bitmap itself, not from a decode of the written
        // file; size is in whole KB.
        signatureWidth = String.valueOf(bm.getWidth());
        signatureHeight = String.valueOf(bm.getHeight());
        loading.showProgress();
        apiService.setUploadFile(fileSign);
        // Must be set before uploadFile so the reply is routed to the signature case.
        imageTarget = 3;
        apiService.uploadFile(this);
    }

    /**
     * Binding must come first, because initViews sets texts and listeners on the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View view = layoutInflater.inflate(R.layout.fragment_update_profile, viewGroup, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Upload failures are recognised by the ending of the request URL and get a long toast. Other
     * failures only hide the spinner after the base class has handled them.
     */
    @Override
    public void onError(ANError error, String s)
    {
        super.onError(error, s);
        loading.hideProgress();
        if (s.endsWith("https://api.carrier.example/api/others/upload-v2"))
            Toast.makeText(context, activity.getString(R.string.msg_load_file_fail), 1).show();
    }

    /**
     * Each of the nine fields registered in initViews re-evaluates the Accept button after any
     * edit.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
        refreshAcceptState();
    }

    /**
     * Each clear handler resets its preview to the default picture and empties that URL, which
     * disables Accept. The stored size, dimension and flag strings stay as they were until the
     * next upload.
     */
    @OnClick({R.id.ivClearIdBack})
    public void clearIdBack() {
        ivClearIdBack.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.bg_picture_default).into(ivIdBack);
        backImageUrl = "";
        refreshAcceptState();
    }

    @OnClick({R.id.ivClearIdFront})
    public void clearIdFront() {
        ivClearIdFront.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.bg_picture_default).into(ivIdFront);
        frontImageUrl = "";
        refreshAcceptState();
    }

    @OnClick({R.id.ivClearPortrait})
    public void clearPortrait() {
        ivClearPortrait.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.bg_picture_default).into(ivPersonalPortrait);
        portraitUrl = "";
        refreshAcceptState();
    }

    /**
     * Clears only the pad; a signature URL from an earlier upload is kept.
     */
    @OnClick({R.id.ivClearSignature})
    public void clearSign()
    {
        spSignature.clear();
    }

    /**
     * Step 0: if recognition gave a face result of 0 or 1 with a message, that message is shown
     * and the signature is uploaded only after Continue; otherwise it is uploaded at once. Step 1:
     * a new OTP is requested when the last one is at least 240 seconds old and its stored status
     * is 0; otherwise the update is sent directly.
     */
    @OnClick({R.id.btAccept})
    public void clickAccept()
    {
        try {
            if (mode == 0) {
                if (verifyResult > -1 && verifyResult < 2 && !errorMessage.isEmpty()) {
                    // Continue dismisses the dialog and uploads the signature. The close icon only
                    // dismisses it, leaving the screen in step 0.
                    final Dialog dialog = new Dialog(context);
                    dialog.getWindow().requestFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm_data);
                    ((TextView)dialog.findViewById(R.id.tvTitle)).setText(activity.getString(R.string.notification));
                    ((TextView)dialog.findViewById(R.id.tvContent)).setText(errorMessage);
                    ((Button)dialog.findViewById(R.id.btConfirm)).setText(activity.getString(R.string.msg_continue));
                    dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                        dialog.dismiss();
                        submitProfileWithSignature();
                    });
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                } else {
                    submitProfileWithSignature();
                }
            } else {
                if (rbCmt.isChecked()) {
                    idNumber = etIdNo.getText().toString();
                }
                // Example: an OTP taken 100 s ago gives 240000 - 100000 = 140000, which is above
                // 0, so the update goes out directly. At 300 s the result is -60000 and, with
                // status 0, a new OTP is requested.
                if (240000L - (System.currentTimeMillis() - prefs.getOtpTime()) <= 0L && prefs.getOtpStatus() == 0) {
                    apiService.requestOtp("updateinfo");
                    apiService.setListener(this);
                } else {
                    submitProfile();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the click has no further effect.
            e.printStackTrace();
        }
    }

    /**
     * Opens the address screen preset with the current selections and street; its result comes
     * back as request 100.
     */
    @OnClick({R.id.etAddress})
    public void clickAddress() {
        Intent intent = new Intent(context, FillAddressActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("district", district);
        intent.putExtra("ward", ward);
        intent.putExtra("detail", street);
        startActivityForResult(intent, 100);
    }

    @OnClick({R.id.ivBack})
    public void clickBack(View view) {
        goBack();
    }

    /**
     * Seeds the picker from the stored birthday in dd/MM/yyyy. An empty or unparsable value leaves
     * the shared calendar on its last date. The chosen date is written both to the field and to
     * birthday.
     */
    @OnClick({R.id.etBirthday})
    public void clickBirthday() {
        final SimpleDateFormat fm = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            calendar.setTime(fm.parse(birthday));
        }
        catch (Exception e) {
            Logger.d(e.toString());
        }
        utils.hideKeyboard(context, 0);
        (new WDatePickerDialog(context, calendar, 1, calendar -> {
            etBirthday.setText(fm.format(calendar.getTime()));
            birthday = fm.format(calendar.getTime());
        })).show();
    }

    @OnClick({R.id.tvCareer})
    public void clickCareer() {
        showSelectionMenu(0);
    }

    /**
     * Same as clickBirthday but for the issue date, and it reuses the same shared calendar.
     */
    @OnClick({R.id.etDate})
    public void clickDate() {
        final SimpleDateFormat fm = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            calendar.setTime(fm.parse(idDate));
        }
        catch (Exception e) {
            Logger.d(e.toString());
        }
        utils.hideKeyboard(context, 0);
        (new WDatePickerDialog(context, calendar, 2, calendar -> {
            etDate.setText(fm.format(calendar.getTime()));
            idDate = fm.format(calendar.getTime());
        })).show();
    }

    /**
     * Opens the camera or gallery sheet for the back ID side. imageTarget is set first because
     * every later step of the pipeline reads it.
     */
    @OnClick({R.id.ivIdBack})
    public void clickIdBack() {
        imageTarget = 1;
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_choose_image, null);
        ((TextView) view.findViewById(R.id.tvCapture)).setOnClickListener(view1 -> {
            dialog.dismiss();
            // The camera needs runtime camera and storage permission; if either is denied nothing
            // happens.
            PermissionRequest permission = AndPermission.with(this).runtime().permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
            permission.onGranted(list -> {
                // Replaces the VM policy with one that has no checks, so passing a file URI to the
                // camera app does not raise the platform's file-URI exposure error.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent iCapture = new Intent("android.media.action.IMAGE_CAPTURE");
                photoUri = CameraUtils.getOutputMediaFileUri(context);
                // The camera writes the full photo to photoUri, and its result arrives as request
                // 1.
                iCapture.putExtra("output", photoUri);
                startActivityForResult(iCapture, 1);
            });
            permission.start();
        });
        ((TextView) view.findViewById(R.id.tvChooseImage)).setOnClickListener(view1 -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            // The gallery pick arrives as request 10002.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10002);
        });
        BottomDialog.Builder dialogBuilder = new BottomDialog.Builder(context);
        dialogBuilder.setCustomView(view, 0, 0, 0, 0);
        dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * Same sheet for the front ID side, target 0.
     */
    @OnClick({R.id.ivIdFront})
    public void clickIdFront() {
        imageTarget = 0;
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_choose_image, null);
        ((TextView) view.findViewById(R.id.tvCapture)).setOnClickListener(view1 -> {
            dialog.dismiss();
            PermissionRequest permission = AndPermission.with(this).runtime().permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
            permission.onGranted(list -> {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent iCapture = new Intent("android.media.action.IMAGE_CAPTURE");
                photoUri = CameraUtils.getOutputMediaFileUri(context);
                iCapture.putExtra("output", photoUri);
                startActivityForResult(iCapture, 1);
            });
            permission.start();
        });
        ((TextView) view.findViewById(R.id.tvChooseImage)).setOnClickListener(view1 -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10002);
        });
        BottomDialog.Builder dialogBuilder = new BottomDialog.Builder(context);
        dialogBuilder.setCustomView(view, 0, 0, 0, 0);
        dialog = dialogBuilder.build();
        dialog.show();
    }

    @OnClick({R.id.etPlace})
    public void clickIdPlace() {
        showSelectionMenu(3);
    }

    @OnClick({R.id.tvJob})
    public void clickJob() {
        showSelectionMenu(1);
    }

    @OnClick({R.id.etNational})
    public void clickNational() {
        showSelectionMenu(2);
    }

    /**
     * Same sheet for the portrait, target 2; the camera path crops it square.
     */
    @OnClick({R.id.ivPersonalPortrait})
    public void clickPortrait() {
        imageTarget = 2;
        View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_choose_image, null);
        ((TextView) view.findViewById(R.id.tvCapture)).setOnClickListener(view1 -> {
            dialog.dismiss();
            PermissionRequest permission = AndPermission.with(this).runtime().permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
            permission.onGranted(list -> {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent iCapture = new Intent("android.media.action.IMAGE_CAPTURE");
                photoUri = CameraUtils.getOutputMediaFileUri(context);
                iCapture.putExtra("output", photoUri);
                startActivityForResult(iCapture, 1);
            });
            permission.start();
        });
        ((TextView) view.findViewById(R.id.tvChooseImage)).setOnClickListener(view1 -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10002);
        });
        BottomDialog.Builder dialogBuilder = new BottomDialog.Builder(context);
        dialogBuilder.setCustomView(view, 0, 0, 0, 0);
        dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * Starts five loads: the career, job, country and province lists and the current phone info.
     * Replies reach onResponse in any order, so each branch matches codes against whatever the
     * other branches have already stored.
     */
    @Override
    public void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        loading.showProgress();
        apiService.getBusinessList();
        apiService.getJobList();
        apiService.getCountryList();
        apiService.setListener(this);
        apiService.getProvinceList();
        apiService.getPhoneInfo();
    }

    /**
     * Upload completion for the image named by imageTarget; the reply's "data" string becomes that
     * image's URL. For photos the stamped file is also shown as the preview and its progress bar
     * is hidden.
     */
    @Override
    public void onUploadResponse(JSONObject response, String s)
    {
        loading.hideProgress();
        Logger.d(response.toString());
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        switch (imageTarget) {
            case 0:
                cpbIdFront.setVisibility(View.GONE);
                frontImageUrl = response.optString("data");
                ivClearIdFront.setVisibility(View.VISIBLE);
                ivIdFront.setImageBitmap(bitmap);
                break;
            case 1:
                cpbIdBack.setVisibility(View.GONE);
                backImageUrl = response.optString("data");
                ivClearIdBack.setVisibility(View.VISIBLE);
                ivIdBack.setImageBitmap(bitmap);
                break;
            case 2:
                cpbPortrait.setVisibility(View.GONE);
                portraitUrl = response.optString("data");
                ivClearPortrait.setVisibility(View.VISIBLE);
                ivPersonalPortrait.setImageBitmap(bitmap);
                break;
            // Signature upload: in step 0 it switches to the form tab, sets mode 1 and relabels
            // Accept. In step 1 it goes on to the OTP check and the update, using the same
            // 240-second rule as clickAccept.
            case 3:
                signatureUrl = response.optString("data");
                if (mode == 0) {
                    ivTab1.setImageResource(R.drawable.ic_tab_survey_disable);
                    ivTab2.setImageResource(R.drawable.ic_tab_survey);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    mode = 1;
                    refreshAcceptState();
                    btAccept.setText(activity.getString(R.string.confirm));
                } else {
                    loading.showProgress();
                    if (240000L - (System.currentTimeMillis() - prefs.getOtpTime()) <= 0L && prefs.getOtpStatus() == 0) {
                        apiService.requestOtp("updateinfo");
                        apiService.setListener(this);
                    } else {
                        submitProfile();
                    }
                }
                break;
        }
        // Recognition runs after a photo upload in step 0 once all three photo URLs exist and no
        // signature has been uploaded, so replacing a photo later runs it again. Its reply is
        // handled by the recognition-image branch of onResponse.
        if (imageTarget != 3 && mode == 0 && !frontImageUrl.isEmpty() && !backImageUrl.isEmpty() && !portraitUrl.isEmpty() && signatureUrl.isEmpty()) {
            loading.showProgress();
            apiService.recognizeImage(frontImageUrl, frontImageSize, frontImageWidth, frontImageHeight, frontImageType, backImageUrl, backImageSize, backImageWidth, backImageHeight, backImageType, portraitUrl, portraitSize, portraitWidth, portraitHeight, portraitType, signatureUrl, signatureSize, signatureWidth, signatureHeight, signatureType, frontImageFlag, backImageFlag, portraitFlag, signatureFlag);
        }
        refreshAcceptState();
    }

    /**
     * Enables Accept when the current step is complete. Step 0 needs three photo URLs and a
     * non-empty signature pad. Step 1 also needs the three address codes, every text field filled
     * and the policy box checked.
     */
    public final void refreshAcceptState()
    {
        if (mode == 0) {
            if (!frontImageUrl.isEmpty() && !backImageUrl.isEmpty() && !portraitUrl.isEmpty() && !spSignature.isEmpty()) {
                btAccept.setBackgroundResource(R.drawable.btn_blue);
                btAccept.setEnabled(true);
                return;
            }
            btAccept.setBackgroundResource(R.drawable.btn_disable);
            btAccept.setEnabled(false);
            return;
        }
        // Codes may come from Address.getCode, so they are checked for null as well as for empty.
        if (provinceCode != null && !provinceCode.isEmpty() && wardCode != null && !wardCode.isEmpty() && districtCode != null && !districtCode.isEmpty() && !etName.getText().toString().isEmpty() && !etBirthday.getText().toString().isEmpty() && !etAddress.getText().toString().isEmpty() && !etNational.getText().toString().isEmpty() && !tvJob.getText().toString().isEmpty() && !tvCareer.getText().toString().isEmpty() && !etIdNo.getText().toString().isEmpty() && !etDate.getText().toString().isEmpty() && !etPlace.getText().toString().isEmpty() && !frontImageUrl.isEmpty() && !backImageUrl.isEmpty() && !portraitUrl.isEmpty() && !spSignature.isEmpty() && cbPolicy.isChecked()) {
            btAccept.setBackgroundResource(R.drawable.btn_blue);
            btAccept.setEnabled(true);
            return;
        }
        btAccept.setBackgroundResource(R.drawable.btn_disable);
        btAccept.setEnabled(false);
    }

    /**
     * Handles every API reply by matching the request URL string s. Each branch returns on its
     * own, and any exception is logged, leaving the form as far as it was filled.
     */
    @Override
    public void onResponse(JSONObject response, String s) {

        super.onResponse(response, s);
        JSONObject data;
        try {
            loading.hideProgress();
            switch (s) {
                // Phone info stores the saved profile values and shows them. Names for country,
                // career, job and place are looked up by code in lists that may not be loaded yet,
                // which is why the list branches repeat that lookup.
                case "https://api.carrier.example/api/user/getphoneinfond49":
                    JSONObject info = response.getJSONObject("data");
                    idPlace = info.optString("id_place");
                    idDate = info.optString("id_date");
                    idNumber = info.optString("id_numb");
                    etIdNo.setText(idNumber);
                    etDate.setText(idDate);
                    jobCode = info.optString("job");
                    provinceCode = info.optString("province");
                    districtCode = info.optString("district");
                    wardCode = info.optString("ward");
                    gender = info.optString("gender");
                    passportDate = info.optString("passport_date");
                    careerCode = info.optString("bussiness");
                    nationality = info.optString("nationality");
                    birthday = info.optString("birth_date");
                    fullName = info.optString("full_name");
                    street = info.optString("street");
                    // A missing street may arrive as the text "null"; it is turned into an empty
                    // string so it does not appear in addresses.
                    if (street == null || street.equals("null")) {
                        street = "";
                    }
                    address = info.optString("address");
                    etName.setText(fullName);
                    etBirthday.setText(birthday);
                    etAddress.setText(address);
                    for (National country : countries) {
                        if (country.getCode().equals(nationality)) {
                            etNational.setText(country.getName());
                        }
                    }
                    for (Jobs career : careers) {
                        if (career.getCode().equals(careerCode)) {
                            tvCareer.setText(career.getName());
                        }
                    }
                    for (Jobs job : jobs) {
                        if (job.getCode().equals(jobCode)) {
                            tvJob.setText(job.getName());
                        }
                    }
                    // Gender "0" checks male; any other value, an empty one included, checks
                    // female.
                    if (gender.equals("0")) {
                        rbMale.setChecked(true);
                    } else {
                        rbFeMale.setChecked(true);
                    }
                    // An empty nationality falls back to the default code. The country lookup
                    // above has already run with the empty value.
                    if (info.optString("nationality") != null && !info.optString("nationality").isEmpty()) {
                        nationality = info.optString("nationality");
                    } else {
                        nationality = "VNM";
                    }
                    for (Address province : provinces) {
                        // Place of issue is matched by code, ignoring case.
                        if (province.getCode().toLowerCase().equals(idPlace.toLowerCase())) {
                            etPlace.setText(province.getName());
                        }
                    }
                    return;

                // The career list replaces the old one, and the label is refreshed in case phone
                // info set careerCode first.
                case "https://api.carrier.example/api/others/getlistbussiness":
                    careers.clear();
                    careers.addAll((Collection) (new Gson()).fromJson(response.getJSONArray("data").toString(), new TypeToken<List<Jobs>>() {
                    }.getType()));

                    for (Jobs career : careers) {
                        if (career.getCode().equals(careerCode)) {
                            tvCareer.setText(career.getName());
                        }
                    }
                    return;
                // Same replace-and-relabel step for jobs, matched against jobCode.
                case "https://api.carrier.example/api/others/getlistjobs":
                    jobs.clear();
                    jobs.addAll((Collection) (new Gson()).fromJson(response.getJSONArray("data").toString(), new TypeToken<List<Jobs>>() {
                    }.getType()));

                    for (Jobs job : jobs) {
                        if (job.getCode().equals(jobCode)) {
                            tvJob.setText(job.getName());
                        }
                    }
                    return;
                // Same step for countries, matched against nationality.
                case "https://api.carrier.example/api/others/getcountry":
                    countries.clear();
                    countries.addAll((Collection) (new Gson()).fromJson(response.getJSONArray("data").toString(), new TypeToken<List<National>>() {
                    }.getType()));

                    for (National country : countries) {
                        if (country.getCode().equals(nationality)) {
                            etNational.setText(country.getName());
                        }
                    }
                    return;

                // Provinces are built from province_code and province as top-level addresses with
                // no parent. The place label is set when a code matches idPlace, ignoring case.
                case "https://api.carrier.example/api/others/getprovincescmt":
                    JSONArray items = response.optJSONArray("data");
                    provinces.clear();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject object = items.optJSONObject(i);
                        Address province = new Address();
                        province.setLevel(1);
                        province.setParent("");
                        province.setCode(object.optString("province_code"));
                        province.setName(object.optString("province"));
                        if (province.getCode().toLowerCase().equals(idPlace.toLowerCase())) {
                            etPlace.setText(province.getName());
                        }
                        provinces.add(province);
                    }
                    return;

                // Update reply: an errors array means the update was refused. Code 909 on the
                // first error starts the fingerprint OTP flow, and any other error shows its
                // message. No errors means success, and the screen closes.
                case "https://api.carrier.example/api/user/update_info_v2":
                    JSONArray errors = response.optJSONArray("errors");
                    if (errors != null) {
                        if (errors.optJSONObject(0).optInt("code") == 909) {
                            authType = 1;
                            fingerprintRequired = true;
                            loading.showProgress();
                            apiService.requestOtp("fingerprint");
                            apiService.setListener(this);
                        } else {
                            Toast.makeText(context, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    Toast.makeText(context, activity.getString(R.string.info_personal_update_success), Toast.LENGTH_SHORT).show();
                    goBack();
                    return;
                // OTP request reply. With fingerprintRequired set it clears the flag and opens OTP
                // type 5 for request 1003; otherwise it opens type 11 for request 10001. Both
                // record the current time as the OTP time, which restarts the 240-second window
                // checked before submitting.
                case "https://api.carrier.example/api/auth/getotpfactor2":
                    if (response.optJSONArray("errors") != null) {
                        // Errors are shown only while the fragment is active.
                        if (isActive()) {
                            Toast.makeText(context, response.optJSONArray("errors").optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (fingerprintRequired) {
                        fingerprintRequired = false;
                        prefs.setOtpTime(System.currentTimeMillis());
                        prefs.setOtpType(5);
                        Intent intent = new Intent(context, OtpAuthActivity.class);
                        intent.putExtra("type", 5);
                        startActivityForResult(intent, 1003);

                    } else {
                        prefs.setOtpType(11);
                        prefs.setOtpTime(System.currentTimeMillis());
                        Intent intent = new Intent(context, OtpAuthActivity.class);
                        intent.putExtra("type", 11);
                        startActivityForResult(intent, 10001);

                    }
                    return;
                // Recognition reply: fills the form from cmtInfo and keeps the face-check result
                // and its message for clickAccept.
                case "https://api.carrier.example/api/others/recognition-image":
                    data = response.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    JSONObject cmtInfo = data.optJSONObject("cmtInfo");
                    JSONObject validateFace = data.optJSONObject("validate_face");
                    if (cmtInfo == null && validateFace == null) {
                        return;
                    }
                    // A missing part reads as empty: no face result (-1), or a document of no
                    // known kind, which gets the error dialog below.
                    if (cmtInfo == null) {
                        cmtInfo = new JSONObject();
                    }
                    // A validate_face object without verify_result yields 0, the default of
                    // optInt.
                    int verifyResult = validateFace == null ? -1 : validateFace.optInt("verify_result");
                    if (validateFace == null) {
                        validateFace = new JSONObject();
                    }
                    String document = cmtInfo.optString("document");
                    // The document kind sets the ID type radio. PASSPORT is tested first, so any
                    // text containing it selects passport.
                    if (document.contains("NEW ID") || document.contains("OLD ID") || document.contains("PASSPORT")) {
                        if (document.contains("PASSPORT")) {
                            rbPassport.setChecked(true);
                        } else {
                            rbCmt.setChecked(true);
                        }
                        tvResultRecognize.setVisibility(View.VISIBLE);
                        // Shows the "sim" value of the face check, coloured by verify_result. Any
                        // other result value keeps the current colour.
                        tvResultRecognize.setText(validateFace.optString("sim"));
                        switch (verifyResult) {
                            case 0:
                                tvResultRecognize.setTextColor(ContextCompat.getColor(context, R.color.colorAppRed));
                                break;
                            case 1:
                                tvResultRecognize.setTextColor(ContextCompat.getColor(context, R.color.colorOrange));
                                break;
                            case 2:
                                tvResultRecognize.setTextColor(ContextCompat.getColor(context, R.color.colorAppGreen));
                                break;
                        }
                        // Each value replaces the stored one only when it is non-empty, so a blank
                        // value keeps the earlier data.
                        if (cmtInfo.optString("full_name") != null && !cmtInfo.optString("full_name").isEmpty()) {
                            fullName = cmtInfo.optString("full_name");
                        }
                        if (cmtInfo.optString("id") != null && !cmtInfo.optString("id").isEmpty()) {
                            idNumber = cmtInfo.optString("id");
                        }
                        if (cmtInfo.optString("province") != null && !cmtInfo.optString("province").isEmpty()) {
                            provinceCode = cmtInfo.optString("province");
                            province = new Address(cmtInfo.optString("province_name"), provinceCode);
                            // For OLD ID the place of issue is the province. For NEW ID it is the
                            // fixed code "CCD" with a fixed label. A passport changes neither.
                            if (document.contains("OLD ID")) {
                                idPlace = provinceCode;
                                etPlace.setText(province.getName());
                            } else if (document.contains("NEW ID")) {
                                idPlace = "CCD";
                                etPlace.setText("Căn cước Công Dân");
                            }
                        } else {
                            // With no province, only the address field's text is cleared; the
                            // stored address codes stay.
                            etAddress.setText("");
                        }
                        // Dates need more than 9 characters, so a full dd/MM/yyyy value of 10
                        // characters passes and a shorter one is ignored.
                        if (cmtInfo.optString("birthday") != null && cmtInfo.optString("birthday").length() > 9) {
                            birthday = cmtInfo.optString("birthday");
                            etBirthday.setText(birthday);
                        }
                        etIdNo.setText(idNumber);
                        etName.setText(fullName);
                        if (cmtInfo.optString("id_date") != null && cmtInfo.optString("id_date").length() > 9) {
                            idDate = cmtInfo.optString("id_date");
                            // An issue date containing N/A is stored but not shown.
                            if (idDate != null && !idDate.isEmpty() && !idDate.contains("N/A")) {
                                etDate.setText(idDate);
                            }
                        }
                        // The face result and message are stored only for a known document kind.
                        this.verifyResult = verifyResult;
                        errorMessage = validateFace.optString("error_message");
                        return;
                    }
                    // Unknown document kind: a notice is shown and nothing is filled in.
                    Dialog dialog = new Dialog(context);
                    dialog.getWindow().requestFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm_data);
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(activity.getString(R.string.notification));
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(activity.getString(R.string.msg_error_document));
                    ((Button) dialog.findViewById(R.id.btConfirm)).setText(activity.getString(R.string.ok));
                    dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> dialog.dismiss());
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                    return;
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * Sets labels, texts and listeners once, after binding. Required labels get a red asterisk.
     * The toolbar is pushed down by the status-bar height, at full width and wrapped height.
     */
    public final void initViews()
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(context), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        tvTitle.setText(activity.getString(R.string.info_personal));
        tvMsgPhone.setText(activity.getString(R.string.info_personal_phone));
        etPhone.setText(prefs.getPhoneNumber());
        utils.setLabelWithMark(tvMsgName, activity.getString(R.string.info_personal_name), "*", Color.RED);
        utils.setLabelWithMark(tvMsgBirthday, activity.getString(R.string.info_personal_birthday), "*", Color.RED);
        utils.setLabelWithMark(tvMsgAddress, activity.getString(R.string.info_personal_address), "*", Color.RED);
        tvMsgNoteAddress.setText(activity.getString(R.string.info_personal_msg_id));
        utils.setLabelWithMark(tvMsgNational, activity.getString(R.string.info_personal_national), "*", Color.RED);
        utils.setLabelWithMark(tvMsgGender, activity.getString(R.string.info_personal_sex), "*", Color.RED);
        rbMale.setText(activity.getString(R.string.info_personal_male));
        rbFeMale.setText(activity.getString(R.string.info_personal_female));
        utils.setLabelWithMark(tvMsgCareer, activity.getString(R.string.info_personal_career), "*", Color.RED);
        tvCareer.setHint(activity.getString(R.string.info_personal_choose_career));
        utils.setLabelWithMark(tvMsgJob, activity.getString(R.string.info_personal_job), "*", Color.RED);
        tvJob.setHint(activity.getString(R.string.info_personal_choose_job));
        tvMsgTypeId.setText(activity.getString(R.string.info_personal_type_id));
        rbPassport.setText(activity.getString(R.string.info_personal_passport));
        utils.setLabelWithMark(tvLabelIdNo, activity.getString(R.string.info_personal_id_no), "*", Color.RED);
        utils.setLabelWithMark(tvLabelDate, activity.getString(R.string.info_personal_issued_date), "*", Color.RED);
        utils.setLabelWithMark(tvLabelPlace, activity.getString(R.string.info_personal_issued_address), "*", Color.RED);
        utils.setLabelWithMark(tvMsgPhotoPager, activity.getString(R.string.info_personal_photo_pager), "*", Color.RED);
        tvMsgIdFront.setText(activity.getString(R.string.info_personal_photo_front));
        tvMsgIdBack.setText(activity.getString(R.string.info_personal_photo_back));
        btAccept.setText(activity.getString(R.string.msg_continue));
        cbPolicy.setText(activity.getString(R.string.info_personal_agree_policy));
        rbCmt.setText(activity.getString(R.string.info_personal_cccd));
        tvMsgPersonalPortrait.setText(activity.getString(R.string.info_personal_portrait));
        utils.setLabelWithMark(tvMsgSignature, activity.getString(R.string.info_personal_sign), "*", Color.RED);
        // Pad callbacks a and b both re-evaluate Accept; a shows the clear icon and b hides it,
        // while c does nothing.
        spSignature.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void a() {
                ivClearSignature.setVisibility(View.VISIBLE);
                UpdateProfileFragment.refreshFromSignature(UpdateProfileFragment.this);
            }

            @Override
            public void b() {
                UpdateProfileFragment.refreshFromSignature(UpdateProfileFragment.this);
                ivClearSignature.setVisibility(View.GONE);
            }

            @Override
            public void c() {
            }
        });
        // These views report edits to afterTextChanged, and the policy box triggers the same
        // re-evaluation through its own check listener.
        etName.addTextChangedListener(this);
        etBirthday.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);
        etNational.addTextChangedListener(this);
        tvCareer.addTextChangedListener(this);
        tvJob.addTextChangedListener(this);
        etIdNo.addTextChangedListener(this);
        etDate.addTextChangedListener(this);
        etPlace.addTextChangedListener(this);
        cbPolicy.setOnCheckedChangeListener((button, b) -> refreshAcceptState());
    }

    /**
     * Upload progress is not shown; only the completion and error callbacks act.
     */
    @Override
    public void onProgress(long bytesUploaded, long totalBytes)
    {
    }

    /**
     * Only afterTextChanged acts; this and onTextChanged are empty because the TextWatcher
     * interface requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
