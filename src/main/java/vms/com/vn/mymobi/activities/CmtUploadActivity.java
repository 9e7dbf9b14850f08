/*
 * Collects three identity photos (the front and back of an ID document and a face portrait),
 * uploads each one as it is ready, then submits the server paths for recognition. A tap on a slot
 * sets typePickImage and starts the camera or face-detection screen. The result comes back through
 * onActivityResult, which may crop, downscale, timestamp and recompress the image before it calls
 * uploadFileCMT. onResponseUpload then reads typePickImage again to learn which slot the returned
 * server path and preview belong to. Confirm sends every slot's metadata to one of two recognition
 * calls, and onResponse either returns the recognised card data to the caller or shows the
 * face-match result.
 */
package vms.com.vn.mymobi.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.network.CallbackApi;

public class CmtUploadActivity extends BaseActivity implements CallbackApi.CallbackUpload {
    /**
     * Not read anywhere in this class.
     */
    public static final int EKYC_TYPE_SOCIAL_LOGIN = 5;
    /**
     * Request code for CaptureImageActivity, which photographs the ID sides.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Request code for FaceDetectActivity. That screen returns a ready file path and its metadata,
     * so the portrait skips cropping.
     */
    private static final int DETECT_FACE = 10021;
    private Uri fileUri;
    /**
     * Request code for a gallery pick, handled in onActivityResult. No method in this class starts
     * an activity with it.
     */
    private final int REQUEST_CODE_PICTURE = 10002;
    /**
     * Slot being filled: 0 front, 1 back, 2 portrait, -1 before any tap. It must stay unchanged
     * from the tap until onResponseUpload, because both the crop/upload path and the preview
     * update switch on it.
     */
    private int typePickImage = -1;
    /**
     * Document type from the launching intent. It is passed unchanged to every upload and
     * recognition call.
     */
    private String type = "";

    /**
     * Slot 1 is the ID front. filePath1 is the server path from onResponseUpload, not a local
     * file, and it is emptied again by clearIdFront.
     */
    private String filePath1 = "";
    private String fileSize1 = "";
    private String fileWidth1 = "";
    private String fileHeight1 = "";
    private String fileName1 = "";

    /**
     * Slot 2 is the ID back, with the same shape as slot 1.
     */
    private String filePath2 = "";
    private String fileSize2 = "";
    private String fileWidth2 = "";
    private String fileHeight2 = "";
    private String fileName2 = "";

    /**
     * Slot 3 is the face portrait. clickPortrait reads filePath3 to refuse a second capture while
     * a portrait is still held.
     */
    private String filePath3 = "";
    private String fileSize3 = "";
    private String fileWidth3 = "";
    private String fileHeight3 = "";
    private String fileName3 = "";

    /**
     * The type codes sent with recognition are "0" for both ID sides and "1" for the face.
     */
    private String fileType1 = "";
    private String fileType2 = "";
    private String fileType3 = "";
    /**
     * When this is non-empty, clickConfirm uses the recognition call that takes a phone number
     * instead of the logged-in one.
     */
    private String phoneNumber = "";

    private BottomDialog bottomDialog;
    /**
     * Local path of the image most recently prepared for upload. onResponseUpload decodes it for
     * the preview, so it must point at the same file that was sent.
     */
    private String fileUpload;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.rlPortrait)
    RelativeLayout rlPortrait;
    @BindView(R.id.ivPersonalPortrait)
    ImageView ivPersonalPortrait;
    @BindView(R.id.cpbPortrait)
    CircularProgressBar cpbPortrait;
    @BindView(R.id.rlIdFront)
    RelativeLayout rlIdFront;
    @BindView(R.id.ivIdFront)
    ImageView ivIdFront;
    @BindView(R.id.cpbIdFront)
    CircularProgressBar cpbIdFront;
    @BindView(R.id.rlIdBack)
    RelativeLayout rlIdBack;
    @BindView(R.id.cpbIdBack)
    CircularProgressBar cpbIdBack;
    @BindView(R.id.ivIdBack)
    ImageView ivIdBack;
    @BindView(R.id.ivClearIdFront)
    ImageView ivClearIdFront;
    @BindView(R.id.ivClearIdBack)
    ImageView ivClearIdBack;
    @BindView(R.id.ivClearPortrait)
    ImageView ivClearPortrait;
    @BindView(R.id.tvNoteIdNumber)
    TextView tvNoteIdNumber;
    @BindView(R.id.tvMsgPhotoPager)
    TextView tvMsgPhotoPager;
    @BindView(R.id.tvMsgIdFront)
    TextView tvMsgIdFront;
    @BindView(R.id.tvMsgIdBack)
    TextView tvMsgIdBack;
    @BindView(R.id.tvMsgPersonalPortrait)
    TextView tvMsgPersonalPortrait;
    @BindView(R.id.tvResultRecognize)
    TextView tvResultRecognize;

    /**
     * Besides binding the views, this pushes the toolbar down by the status bar height and reads
     * type and phoneNumber from the intent. Either extra may come back null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_cmt);
        ButterKnife.bind(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, so the toolbar sits below the status bar.
        params.setMargins(0, appUtils.getStatusBarHeightv2(this), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.confirm_info));

        type = getIntent().getStringExtra("type");
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        tvMsgPhotoPager.setText("Ảnh CMND/ CCCD/ Hộ chiếu");
        // Each of the three slot labels gets a red asterisk, presumably marking a required photo.
        appUtils.setColor(tvMsgIdFront, context.getString(R.string.info_personal_photo_front), "*", Color.RED);
        appUtils.setColor(tvMsgIdBack, context.getString(R.string.info_personal_photo_back), "*", Color.RED);
        appUtils.setColor(tvMsgPersonalPortrait, context.getString(R.string.info_personal_portrait), "*", Color.RED);
        // When preferences hold an ID number, a note showing it is made visible. If idNumber is
        // null, isEmpty throws and the empty catch leaves the note hidden.
        String idNumber = appPref.getString("idNumber");
        try {
            if (!idNumber.isEmpty()) {
                tvNoteIdNumber.setVisibility(View.VISIBLE);
                tvNoteIdNumber.setText("Số thuê bao của quý khách đang được đăng ký với CMND/CCCD/Hộ chiếu là " + idNumber + ", vui lòng cung cấp ảnh CMND/CCCD/Hộ chiếu để xác thực giao dịch");
            }
        } catch (Exception ex) {
        }


    }

    /**
     * This routes four kinds of result. A face detection result is uploaded directly. A camera
     * capture of an ID side is uploaded directly. A gallery pick goes on to the cropper. A crop
     * result is stamped, recompressed and then uploaded. A result with any other code or status
     * falls through and does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DETECT_FACE && resultCode == RESULT_OK) {
            try {
                // The face screen returns the path and the size, width and height as strings, and
                // these are stored unchanged for slot 3. If data is null, the catch swallows the
                // error and no upload starts.
                fileUpload = data.getStringExtra("url");
                fileType3 = "1";
                fileName3 = "imgface";
                fileSize3 = data.getStringExtra("fileSize");
                fileWidth3 = data.getStringExtra("fileWidth");
                fileHeight3 = data.getStringExtra("fileHeight");

                hudLoading.show();
                // The loading overlay shown here is dismissed in onResponseUpload.
                apiMyMobifone.uploadFileCMT(new File(fileUpload), type);
                apiMyMobifone.setCallbackUpload(this);
            } catch (Exception ex) {
            }
        } else if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            try {
                File cropDir = context.getFilesDir();
                String path = "";
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                // Cases 0 and 1 upload the captured file as is. Case 2 sends fileUri to the
                // cropper, and its output then comes back through the crop branch below.
                switch (typePickImage) {
                    case 0:
                    case 1:
                        File fileImage = new File(data.getStringExtra("url"));
                        fileUpload = fileImage.getAbsolutePath();
                        // With inJustDecodeBounds set, decodeFile fills only outWidth and
                        // outHeight and allocates no pixels. This is enough to record the
                        // dimensions.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(fileUpload, options);

                        switch (typePickImage) {
                            case 0:
                                fileType1 = "0";
                                fileName1 = "cmndMT";
                                // The size is stored in whole KiB using integer division. For
                                // example, a file of 250000 bytes gives 250000 / 1024 = 244.
                                fileSize1 = String.valueOf(fileImage.length() / 1024);
                                fileWidth1 = String.valueOf(options.outWidth);
                                fileHeight1 = String.valueOf(options.outHeight);
                                break;
                            case 1:
                                fileType2 = "0";
                                fileName2 = "cmndMS";
                                fileSize2 = String.valueOf(fileImage.length() / 1024);
                                fileWidth2 = String.valueOf(options.outWidth);
                                fileHeight2 = String.valueOf(options.outHeight);
                                break;
                        }

                        hudLoading.show();
                        apiMyMobifone.uploadFileCMT(fileImage, type);
                        apiMyMobifone.setCallbackUpload(this);
                        break;
                    case 2:
                        Uri uri = fileUri;
                        path = cropDir.getAbsolutePath() + "/selfie.jpg";
                        // Portrait crops are forced to a square and written to selfie.jpg in
                        // app-private storage.
                        CropImage.activity(uri)
                                .setAspectRatio(4, 4)
                                .setOutputUri(Uri.fromFile(new File(path)))
                                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                                .start(this);
                        break;
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        } else if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {
            // The picked image is cropped to 4:3 into a fixed file per slot in app-private
            // storage. A new pick for the same slot overwrites the earlier file. A missing Uri
            // ends the branch with nothing started.
            if (data != null && data.getData() != null) {
                Uri selectedImageUri = data.getData();
                File cropDir = context.getFilesDir();
                String path = "";
                switch (typePickImage) {
                    case 0:
                        path = cropDir.getAbsolutePath() + "/cmtFront.jpg";
                        break;
                    case 1:
                        path = cropDir.getAbsolutePath() + "/cmtBack.jpg";
                        break;
                    case 2:
                        path = cropDir.getAbsolutePath() + "/selfie.jpg";
                        break;
                }
                // When typePickImage is -1, path stays empty and the cropper is given a Uri for an
                // empty file name.
                CropImage.activity(selectedImageUri)
                        .setAspectRatio(4, 3)
                        .setOutputUri(Uri.fromFile(new File(path)))
                        .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                        .start(this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The crop is forced to 800x600, stamped with the current time, recompressed to at
            // most about 200 KiB, and then written back over the cropped file before upload.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri cropUri = result.getUri();
            // getScaledBitmap always returns 800x600, whatever the crop's own size or aspect
            // ratio.
            Bitmap scaled = getScaledBitmap(cropUri);
            // The bitmap is copied into a fresh one of the same size and config so that a Canvas
            // can draw on it.
            Bitmap newImage = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), scaled.getConfig());
            Canvas canvasCB = new Canvas(newImage);
            canvasCB.drawBitmap(scaled, 0f, 0f, null);
            Paint paint = new Paint();
            // The stamp uses the device's local time as hours:minutes:seconds and then
            // day/month/year.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
            String currentDateandTime = sdf.format(new Date());
            Paint.FontMetrics fm = new Paint.FontMetrics();
            paint.setColor(Color.WHITE);
            // The text size is 11dp converted to pixels, so the box and text grow with screen
            // density.
            paint.setTextSize(appUtils.dpToPx(this, 11f));
            paint.getFontMetrics(fm);

            // white background box behind the timestamp
            float x0 = 20;
            // fm.top is negative, since it lies above the baseline. For example, with fm.top of
            // -30 and fm.bottom of 8 the box runs from y = -15 to y = 43, and x runs from 15 to 25
            // plus the text width.
            float y0 = fm.top + 20;
            float padding = 5;
            float rectRight = x0 + paint.measureText(currentDateandTime) + padding;
            float rectBottom = fm.bottom + 30 + padding;
            float rectLeft = x0 - padding;
            float rectTop = y0 - padding;
            canvasCB.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);

            // timestamp text
            paint.setColor(Color.BLACK);
            // The text baseline is fixed at (20, 40), independent of the box coordinates above.
            canvasCB.drawText(currentDateandTime, 20, 40, paint);

            // The path of the cropper's output file, which is overwritten with the stamped JPEG.
            File imageFile = new File(cropUri.getPath());
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Recompression starts at quality 70 and steps down until the result fits the size
                // limit.
                resizeBitmap(byteArrayOutputStream, newImage, 70);
                // If writing fails, the method returns before recording metadata or uploading, so
                // the slot keeps its previous state.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    fos.write(byteArrayOutputStream.toByteArray());
                    fos.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                fileUpload = imageFile.getAbsolutePath();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
            // The dimensions are read back from fileUpload, which holds the rewritten file unless
            // an earlier step threw, so they are 800x600 on success.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUpload, options);

            // Slot metadata is recorded from the rewritten file. Its size in KiB can be at most
            // about 200 after recompression.
            switch (typePickImage) {
                case 0:
                    fileType1 = "0";
                    fileName1 = "cmndMT";
                    fileSize1 = String.valueOf(imageFile.length() / 1024);
                    fileWidth1 = String.valueOf(options.outWidth);
                    fileHeight1 = String.valueOf(options.outHeight);
                    break;
                case 1:
                    fileType2 = "0";
                    fileName2 = "cmndMS";
                    fileSize2 = String.valueOf(imageFile.length() / 1024);
                    fileWidth2 = String.valueOf(options.outWidth);
                    fileHeight2 = String.valueOf(options.outHeight);
                    break;
                case 2:
                    fileType3 = "1";
                    fileName3 = "imgface";
                    fileSize3 = String.valueOf(imageFile.length() / 1024);
                    fileWidth3 = String.valueOf(options.outWidth);
                    fileHeight3 = String.valueOf(options.outHeight);
                    break;
            }

            // The overlay is dismissed in onResponseUpload, which also places the returned path
            // into this same slot.
            hudLoading.show();
            apiMyMobifone.uploadFileCMT(imageFile, type);
            apiMyMobifone.setCallbackUpload(this);
        }
    }

    /**
     * Starts the capture of the ID front. typePickImage is set to 0 before the permission request,
     * so the later results are filed under slot 0.
     */
    @OnClick(R.id.rlIdFront)
    public void clickIdFront() {
        // The loading overlay stays up while the permission prompt is shown. It is dismissed in
        // the granted or denied callback.
        hudLoading.show();
        typePickImage = 0;
        // On API 33 and higher only the camera permission is requested. Older versions also ask
        // for external storage write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.CAMERA)
                    .onGranted(permissions -> {
                        hudLoading.dismiss();
                        Intent intent = new Intent(CmtUploadActivity.this, CaptureImageActivity.class);
                        CmtUploadActivity.this.startActivityForResult(intent, TAKE_PICTURE);
                    })
                    .onDenied(permissions -> hudLoading.dismiss()).start();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        hudLoading.dismiss();
                        Intent intent = new Intent(CmtUploadActivity.this, CaptureImageActivity.class);
                        CmtUploadActivity.this.startActivityForResult(intent, TAKE_PICTURE);
                    })
                    .onDenied(permissions -> hudLoading.dismiss()).start();
        }
    }

    /**
     * Same flow as clickIdFront, but it fills slot 1, the ID back.
     */
    @OnClick(R.id.rlIdBack)
    public void clickIdBack() {
        hudLoading.show();
        typePickImage = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.CAMERA)
                    .onGranted(permissions -> {
                        hudLoading.dismiss();
                        Intent intent = new Intent(CmtUploadActivity.this, CaptureImageActivity.class);
                        CmtUploadActivity.this.startActivityForResult(intent, TAKE_PICTURE);
                    })
                    .onDenied(permissions -> hudLoading.dismiss()).start();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        hudLoading.dismiss();
                        Intent intent = new Intent(CmtUploadActivity.this, CaptureImageActivity.class);
                        CmtUploadActivity.this.startActivityForResult(intent, TAKE_PICTURE);
                    })
                    .onDenied(permissions -> hudLoading.dismiss()).start();
        }
    }

    /**
     * Taps are ignored while a portrait server path is held. ivClearPortrait must empty filePath3
     * before a new face capture can start.
     */
    @OnClick(R.id.rlPortrait)
    public void clickPortrait() {
        if (TextUtils.isEmpty(filePath3)) {
            hudLoading.show();
            typePickImage = 2;

            // Only the camera is requested here, on every API level. The result returns under
            // DETECT_FACE.
            AndPermission.with(this).runtime().permission(Permission.CAMERA).onGranted(permissions -> {
                hudLoading.dismiss();
                Intent intent = new Intent(CmtUploadActivity.this, FaceDetectActivity.class);
                CmtUploadActivity.this.startActivityForResult(intent, DETECT_FACE);
            }).onDenied(permissions -> hudLoading.dismiss()).start();
        }
    }

    /**
     * Emptying filePath1 makes the slot count as missing for the confirm check in
     * onResponseUpload. The ID front tile is made visible again for a new capture.
     */
    @OnClick(R.id.ivClearIdFront)
    public void clearIdFront() {
        ivClearIdFront.setVisibility(View.GONE);
        ivIdFront.setVisibility(View.GONE);
        rlIdFront.setVisibility(View.VISIBLE);
        filePath1 = "";
        btnConfirm.setEnabled(false);
    }

    /**
     * Clears slot 2 the same way as clearIdFront.
     */
    @OnClick(R.id.ivClearIdBack)
    public void clearIdBack() {
        ivClearIdBack.setVisibility(View.GONE);
        ivIdBack.setVisibility(View.GONE);
        rlIdBack.setVisibility(View.VISIBLE);
        filePath2 = "";
        btnConfirm.setEnabled(false);
    }

    /**
     * Clears slot 3. Because filePath3 becomes empty, clickPortrait will start a face capture
     * again.
     */
    @OnClick(R.id.ivClearPortrait)
    public void clearPortrait() {
        ivClearPortrait.setVisibility(View.GONE);
        ivPersonalPortrait.setVisibility(View.GONE);
        rlPortrait.setVisibility(View.VISIBLE);
        filePath3 = "";
        btnConfirm.setEnabled(false);
    }

    //resize
    private void resizeBitmap(ByteArrayOutputStream byteArrayOutputStream, Bitmap image, int quality) {
        // Compresses image into the given stream as JPEG. If the output exceeds 200 KiB, it
        // recurses with quality one lower. Recursion stops once the output fits or after a pass at
        // quality 0, so a start at 70 makes at most 71 passes. The stream is reset on each pass,
        // so it ends up holding only the last attempt.
        try {
            byteArrayOutputStream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            if (quality >= 1 && byteArrayOutputStream.size() > 200 * 1024) {
                this.resizeBitmap(byteArrayOutputStream, image, quality - 1);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Decodes the file behind the Uri path at full size, then scales it to exactly 800x600 with
     * filtering. The options object is not passed to decodeFile.
     */
    public static Bitmap getScaledBitmap(Uri path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path.getPath());
        return Bitmap.createScaledBitmap(bitmap, 800, 600, true);
    }

    /**
     * Upload progress is not shown. The circular progress bars are only hidden once the upload
     * completes.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long totalSize) {

    }

    /**
     * Handles responses to the recognition calls started by clickConfirm. A non-null errors array
     * shows its first message and stops. Any other action is ignored after the overlay is
     * dismissed.
     */
    @Override
    public void onResponse(JSONObject response, String action) {
        super.onResponse(response, action);
        try {
            hudLoading.dismiss();
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                JSONObject error = errors.optJSONObject(0);
                Toasty.normal(this, error.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Matches both recognition actions, the logged-in one and the one that takes a phone
            // number.
            if (action.equals("https://api.carrier.example/api/others/recognition-image") || action.equals("https://api.carrier.example/api/others/recognition-image-no-login")) {
                    try {
                        JSONObject data = response.optJSONObject("data");
                        if (data == null) {
                            return;
                        }
                        JSONObject cmtInfo = data.optJSONObject("cmtInfo");
                        Log.d("DevTag", "onResponse: " + (cmtInfo != null ? cmtInfo.toString() : null));
                        JSONObject validate_face = data.optJSONObject("validate_face");
                        // A verify_result of 2 ends the screen with RESULT_OK and passes cmtInfo
                        // as a JSON string, or null when it is absent. Any other value stays on
                        // this screen and shows the similarity result and a dialog. If
                        // validate_face is missing, the next line throws and the outer catch logs
                        // it.
                        int face = validate_face.optInt("verify_result");
                        // Here 2 is treated as a successful face match. 1 and 0 are colored orange
                        // and red below.
                        if (face == 2) {
                            Intent intent = new Intent();
                            intent.putExtra("cmtInfo", cmtInfo != null ? cmtInfo.toString() : null);
                            setResult(RESULT_OK, intent);
                            finish();
                            return;
                        }

                        // The similarity text comes from the sim field and is colored by
                        // verify_result.
                        try {
                            tvResultRecognize.setVisibility(View.VISIBLE);
                            tvResultRecognize.setText(validate_face.optString("sim"));
                            switch (face) {
                                case 1:
                                    tvResultRecognize.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                                    break;
                                case 0:
                                    tvResultRecognize.setTextColor(ContextCompat.getColor(this, R.color.colorAppRed));
                                    break;
                                case 2:
                                    tvResultRecognize.setTextColor(ContextCompat.getColor(this, R.color.colorAppGreen));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Shows the server's error_message when present, otherwise a generic
                        // document error string. Both the close icon and the OK button only
                        // dismiss the dialog, so the user can clear a slot and retry.
                        final Dialog dialog = new Dialog(this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm_data);
                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));

                        ((TextView) dialog.findViewById(R.id.tvContent)).setText(validate_face.has("error_message") ? validate_face.getString("error_message") : context.getString(R.string.msg_error_document));

                        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.ok));
                        dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> dialog.dismiss());
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    } catch (Exception ex) {
                        Logger.e(ex.toString());
                    }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called after uploadFileCMT. It dismisses the overlay, shows the first server error if any,
     * and otherwise stores data[0] as the server path for the slot in typePickImage. It then swaps
     * the upload tile for a preview with a clear icon.
     */
    @Override
    public void onResponseUpload(JSONObject response, String action) {
        try {
            hudLoading.dismiss();
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                JSONObject error = errors.optJSONObject(0);
                Toasty.normal(this, error.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // The preview is decoded from the local file that was uploaded, not from the server
            // copy.
            Bitmap bitmap = BitmapFactory.decodeFile(fileUpload);
            switch (typePickImage) {
                case 0:
                    cpbIdFront.setVisibility(View.GONE);
                    rlIdFront.setVisibility(View.GONE);
                    // getJSONArray and getString throw when data is missing or empty. The catch
                    // logs the error and leaves the slot unchanged.
                    filePath1 = response.getJSONArray("data").getString(0);
                    ivClearIdFront.setVisibility(View.VISIBLE);
                    ivIdFront.setVisibility(View.VISIBLE);
                    ivIdFront.setImageBitmap(bitmap);
                    break;
                case 1:
                    cpbIdBack.setVisibility(View.GONE);
                    rlIdBack.setVisibility(View.GONE);
                    filePath2 = response.getJSONArray("data").getString(0);
                    ivClearIdBack.setVisibility(View.VISIBLE);
                    ivIdBack.setVisibility(View.VISIBLE);
                    ivIdBack.setImageBitmap(bitmap);
                    break;
                case 2:
                    rlPortrait.setVisibility(View.GONE);
                    cpbPortrait.setVisibility(View.GONE);
                    filePath3 = response.getJSONArray("data").getString(0);
                    ivClearPortrait.setVisibility(View.VISIBLE);
                    ivPersonalPortrait.setVisibility(View.VISIBLE);
                    ivPersonalPortrait.setImageBitmap(bitmap);
                    break;
            }
            // typePickImage is only set to 0, 1 or 2 in this class, so this check passes for every
            // upload handled here.
            if (typePickImage != 3) {
                // Confirm is enabled only once all three slots hold a server path. The clear
                // handlers empty a path and disable the button again.
                if (!filePath1.isEmpty() && !filePath2.isEmpty() && !filePath3.isEmpty()) {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackgroundResource(R.drawable.btn_blue);
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * Sends all fifteen slot fields plus the three type codes to recognition. The overlay shown
     * here is dismissed in onResponse. Confirm is enabled only once all three server paths are
     * set.
     */
    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        hudLoading.show();
        try {
            // A phone number from the intent selects the recognition call that also takes that
            // number. Otherwise the logged-in call is used with the same slot data.
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                apiMyMobifone.recognitionCmtTypeNoLogin(filePath1, fileSize1, fileWidth1, fileHeight1, fileName1,
                        filePath2, fileSize2, fileWidth2, fileHeight2, fileName2,
                        filePath3, fileSize3, fileWidth3, fileHeight3, fileName3,
                        fileType1, fileType2, fileType3, type, phoneNumber);
            } else {
                apiMyMobifone.recognitionCmtType(filePath1, fileSize1, fileWidth1, fileHeight1, fileName1,
                        filePath2, fileSize2, fileWidth2, fileHeight2, fileName2,
                        filePath3, fileSize3, fileWidth3, fileHeight3, fileName3,
                        fileType1, fileType2, fileType3, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns RESULT_CANCELED so the caller receives no cmtInfo.
     */
    @OnClick(R.id.ivBack)
    void clickBack() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
