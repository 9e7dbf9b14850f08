/*
 * Runs the front camera with a face-detector processor, shows instructions and progress, and saves
 * the captured face as a JPEG file. Once the camera permission is granted, startCapture starts the
 * preview. The camera source reports instructions through onTakePicture and progress through
 * onProcess, and a progress of 100 takes the picture. onBitmapCropped keeps the bitmap and file
 * and switches to the review view, where recapture restarts and accept returns the path, size and
 * dimensions. onPause stops the camera, and onResume restarts it only while the capturing flag is
 * set.
 */
package vms.com.vn.mymobi.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.face_detect.CameraSource2;
import vms.com.vn.mymobi.face_detect.CameraSourcePreview;
import vms.com.vn.mymobi.face_detect.GraphicOverlay;
import vms.com.vn.mymobi.face_detect.facedetector.FaceDetectorProcessor;

/**
 * Live face capture for eKYC: the front camera asks the user to turn the head right, left and
 * look ahead; once the three steps are passed the picture is taken, shown, saved as a JPEG of
 * about 200 KB at most and returned in the "url", "fileSize" (KB), "fileWidth" and "fileHeight"
 * extras.
 */
public class FaceDetectActivity extends BaseActivity implements CameraSource2.OnBitmapCroppedListener, CameraSource2.OnTakePictureListener {
    private CameraSource2 cameraSource;
    private CameraSourcePreview preview;
    private GraphicOverlay graphicOverlay;
    private TextView tvStep2Desc;
    private CircularProgressBar pbLoading;
    private ImageView ivPreview;
    private File file;
    private Bitmap picture;
    /**
     * True from startCapture until a picture is kept; onResume uses it to decide whether to
     * restart the preview.
     */
    private boolean capturing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_image);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.img_portrait);
        ((TextView) findViewById(R.id.tvStep2Title)).setText(R.string.img_portrait);
        preview = findViewById(R.id.firePreview);
        graphicOverlay = findViewById(R.id.fireFaceOverlay);
        tvStep2Desc = findViewById(R.id.tvStep2Desc);
        pbLoading = findViewById(R.id.pbLoading);
        ivPreview = findViewById(R.id.iv_preview);
        pbLoading.setVisibility(View.VISIBLE);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.iv_capture).setOnClickListener(v -> cameraSource.takePicture());
        findViewById(R.id.bt_recapture).setOnClickListener(v -> startCapture());
        findViewById(R.id.bt_accept_image).setOnClickListener(v -> accept());

        cameraSource = new CameraSource2(this, findViewById(R.id.pvPreview), graphicOverlay);
        cameraSource.setFacing(CameraSource2.CAMERA_FACING_FRONT);
        cameraSource.setOnBitmapCroppedListener(this);
        cameraSource.setmOnTakePictureListener(this);
        cameraSource.setMachineLearningFrameProcessor(new FaceDetectorProcessor(this));
        // Without the camera permission the screen closes; with it capture starts.
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA)
                .onGranted(permissions -> startCapture())
                .onDenied(permissions -> finish())
                .start();
    }

    /**
     * Resets the screen to the live step: camera area shown, review buttons and preview image
     * hidden, progress at 0. Stopping before starting lets the same method restart a running
     * preview for a recapture.
     */
    private void startCapture() {
        capturing = true;
        findViewById(R.id.rl_capture).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_fun_captured).setVisibility(View.GONE);
        ivPreview.setVisibility(View.GONE);
        pbLoading.setProgress(0);
        tvStep2Desc.setText(R.string.pls_inside_circle);
        try {
            preview.stop2();
            preview.start2(cameraSource, graphicOverlay);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTakePicture(int instruction) {
        // runOnUiThread makes the text change run on the UI thread, whatever thread calls this.
        // Any instruction other than the three turns shows the keep-inside-the-circle text.
        runOnUiThread(() -> {
            switch (instruction) {
                case CameraSource2.ROTATE_TO_LEFT:
                    tvStep2Desc.setText(R.string.pls_turn_left);
                    break;
                case CameraSource2.ROTATE_TO_RIGHT:
                    tvStep2Desc.setText(R.string.pls_turn_right);
                    break;
                case CameraSource2.ROTATE_TO_AHEAD:
                    tvStep2Desc.setText(R.string.pls_look_ahead);
                    break;
                default:
                    tvStep2Desc.setText(R.string.pls_inside_circle);
            }
        });
    }

    @Override
    public void onProcess(int progress) {
        runOnUiThread(() -> {
            pbLoading.setProgressWithAnimation(progress, 500);
            // A full progress bar takes the picture without a tap on the capture button.
            if (progress == 100) {
                tvStep2Desc.setText(R.string.pls_look_lock);
                cameraSource.takePicture();
            }
        });
    }

    @Override
    public void onBitmapCropped(Bitmap bitmap, String base64) {
        if (bitmap == null) {
            // The capture failed; the camera keeps running for another try.
            return;
        }
        // Clearing the flag before stopping the preview keeps onResume from restarting the camera
        // while the result is under review.
        capturing = false;
        preview.stop2();
        runOnUiThread(() -> {
            picture = bitmap;
            file = new File(getFilesDir(), "imgface.jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Quality drops by 5 while the JPEG is over 200 KB by integer division, that is at
                // least 201 × 1024 bytes. A 350 KB image at quality 100 is redone at 95, 90 and so
                // on until it fits; at quality 0 the loop stops whatever the size.
                int q = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, q, os);
                while (os.size() / 1024 > 200 && q > 0) {
                    os.reset();
                    q -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, q, os);
                }
                fos.write(os.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write leaves file null, so accept does nothing and the review view is
                // not shown.
                file = null;
                return;
            }
            findViewById(R.id.rl_capture).setVisibility(View.GONE);
            findViewById(R.id.ll_fun_captured).setVisibility(View.VISIBLE);
            ivPreview.setVisibility(View.VISIBLE);
            ivPreview.setImageBitmap(bitmap);
            tvStep2Desc.setText(R.string.hm_review_photo);
        });
    }

    private void accept() {
        if (file == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("url", file.getAbsolutePath());
        // Sizes are sent as strings. fileSize is whole kilobytes by integer division, so 150,000
        // bytes becomes "146".
        data.putExtra("fileSize", String.valueOf(file.length() / 1024));
        data.putExtra("fileWidth", String.valueOf(picture.getWidth()));
        data.putExtra("fileHeight", String.valueOf(picture.getHeight()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (capturing) {
            startCapture();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraSource.release();
    }
}
