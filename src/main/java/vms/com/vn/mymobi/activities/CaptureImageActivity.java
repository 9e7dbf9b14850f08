/*
 * Runs a camera screen that captures a photo, crops it to the overlay's aspect ratio, stamps the
 * capture time on it, saves it as a JPEG of about 200 KB or less in app storage, and returns its
 * path to the caller. After the camera permission is granted, initStep calls onResume, which
 * creates the single CameraSource2 and starts the preview. A capture tap calls takePicture, and
 * the result arrives in onBitmapCropped, which stops the preview, builds and saves the image on
 * the UI thread, and switches to the review layout. Recapture restores the capture layout and
 * restarts the camera through onResume, and accept finishes with the saved path.
 */
package vms.com.vn.mymobi.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.face_detect.CameraSource2;
import vms.com.vn.mymobi.face_detect.CameraSourcePreview;
import vms.com.vn.mymobi.face_detect.GraphicOverlay;
import vms.com.vn.mymobi.face_detect.facedetector.FaceDetectorProcessor;
import vms.com.vn.mymobi.utils.AppUtils;

public class CaptureImageActivity extends BaseActivity implements CameraSource2.OnBitmapCroppedListener, CameraSource2.OnTakePictureListener{
	/**
	 * Found by id in onCreate rather than bound, and shared by every preview start and by the
	 * camera source for drawing and for sizing the crop.
	 */
	GraphicOverlay graphicOverlay;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tvTitle)
  	TextView tvTitle;
	@BindView(R.id.iv_preview)
	ImageView ivPreview;
	@BindView(R.id.ll_fun_captured)
	LinearLayout llFunCaptured;

	@BindView(R.id.rl_capture)
	RelativeLayout rlCapture;

	@BindView(R.id.tvStep2Title) TextView tvStep2Title;
	@BindView(R.id.cardViewCam) CardView cardViewCam;
	@BindView(R.id.pbLoading) CircularProgressBar pbLoading;
	@BindView(R.id.tvCountTime) TextView tvCountTime;
	@BindView(R.id.tvMsgCountTime) TextView tvMsgCountTime;
	@BindView(R.id.tvStep2Desc) TextView tvStep2Desc;
	@BindView(R.id.bt_accept_image) Button btAcceptImage;

	@BindView(R.id.pvPreview)
	PreviewView pvPreview;

	/**
	 * Created lazily in createCameraSource and reused on later resumes; it is stopped in onPause
	 * and released in onDestroy.
	 */
	private CameraSource2 cameraSource = null;
	CameraSourcePreview preview;
	/**
	 * Absolute path of the last saved JPEG, returned as the "url" extra; it stays empty until a
	 * save succeeds and is cleared again when writing fails.
	 */
	private String urlFile = "";
	/**
	 * Selects the hint title in onClickRecapture: 1 is the front of the ID, 2 the back, 3 a
	 * portrait with a round front-camera frame.
	 */
	private int stepsEkyc = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_image);
		ButterKnife.bind(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		// Pushes the toolbar down by the status bar height so it is drawn below the status bar.
		layoutParams.setMargins(0, AppUtils.getStatusBarHeightv2(this), 0, 0);
		toolbar.setLayoutParams(layoutParams);
		tvTitle.setText("Chụp ảnh CMNND/CCCD/Hộ chiếu");
		preview = findViewById(R.id.firePreview);
		graphicOverlay = findViewById(R.id.fireFaceOverlay);

		// initStep later overwrites the title set above with the confirm_info string.
		initStep();
		// Sets up the capture layout and step hint before any permission result arrives; this call
		// also runs onResume.
		onClickRecapture();
	}

	@Override
	public void onBackPressed() {
		clickBack();
	}

	@OnClick(R.id.ivBack)
	void clickBack(){
		finish();
	}

	/**
	 * Asks for the camera permission at runtime. On grant, it calls onResume directly to create
	 * the camera source and start the preview, then shows the capture layout. On denial, nothing
	 * happens and the preview stays off.
	 */
	private void initStep() {
		tvTitle.setText(context.getString(R.string.confirm_info));
		AndPermission.with(this)
				.runtime()
				.permission(Manifest.permission.CAMERA)
				.onDenied(permissions -> {

				})
				.onGranted(permissions -> {
					onResume();
					tvStep2Title.setVisibility(View.INVISIBLE);

					rlCapture.setVisibility(View.VISIBLE);
					llFunCaptured.setVisibility(View.GONE);
					try {
						preview.start2(cameraSource, graphicOverlay);
					} catch (IOException e) {
						e.printStackTrace();
					}
					onClickRecapture();
				})
				.start();
	}

	@OnClick(R.id.iv_switch_cam)
	void clickSwitchCam(){
		try{
			// Switches between the front and back camera, then restarts the preview so the new facing
			// takes effect.
			if (cameraSource.getCameraFacing() == CameraSource2.CAMERA_FACING_BACK) {
				cameraSource.setFacing(CameraSource2.CAMERA_FACING_FRONT);
			} else {
				cameraSource.setFacing(CameraSource2.CAMERA_FACING_BACK);
			}
			preview.stop2();
			preview.start2(cameraSource, graphicOverlay);
		}catch (Exception e){
			Logger.e(e.toString());
		}
	}

	@OnClick(R.id.iv_capture)
	void clickCapture(){
		hudLoading.show();
		cameraSource.takePicture();
	}


	/**
	 * Builds the camera source only once, facing back, with this activity as both its
	 * cropped-bitmap and take-picture listener. A new face detector processor is attached on every
	 * call, so each resume gets a fresh one.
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
		} catch (Exception e) {
			Logger.e(e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (cameraSource != null) {
				cameraSource.release();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (cameraSource != null) cameraSource.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			createCameraSource();
			preview.start2(cameraSource, graphicOverlay);
		} catch (Exception e) {
			Logger.e(e.toString());
		}
	}

	/**
	 * Cuts a vertically centred strip that is newWidth wide from the left edge. For example, a
	 * 720×1600 source with newHeight 1280 starts at y = 160. Bitmap.createBitmap throws if the
	 * strip runs past the source's bottom edge.
	 */
	public  Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
		return Bitmap.createBitmap(source, 0 , (source.getHeight() - newHeight)/2, newWidth, newHeight);
	}

	@Override
	public void onProcess(int i) {

	}

	@Override
	public void onTakePicture(int code) {
	}

	@OnClick(R.id.bt_accept_image)
	void onClickUpImage() {
		try {
			Intent intent = new Intent();
			intent.putExtra("url", urlFile);
			setResult(RESULT_OK, intent);
			finish();
		}catch (Exception e) {

		}
	}

	@OnClick(R.id.bt_recapture)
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
				break;
			case 2:
				tvStep2Title.setText(context.getString(R.string.img_back_id));
				break;
			case 3:
				tvStep2Title.setText(context.getString(R.string.img_portrait));
				// The portrait step turns the camera card into a 320 dp square; the large corner
				// radius makes it render as a circle.
				ViewGroup.LayoutParams layoutParams = cardViewCam.getLayoutParams();
				layoutParams.width = appUtils.dpToPx(this, 320);
				layoutParams.height = appUtils.dpToPx(this, 320);
				cardViewCam.setLayoutParams(layoutParams);
				cardViewCam.setRadius(10000);
				pbLoading.setVisibility(View.VISIBLE);
				pbLoading.setProgress(0);
				cameraSource.setFacing(CameraSource2.CAMERA_FACING_FRONT);
				break;
		}
		onResume();
	}

  	@Override
	public void onBitmapCropped(Bitmap bitmap, String urlToImage) {
		hudLoading.dismiss();
		if (bitmap == null) {
			// The capture failed; the camera keeps running for another try.
			return;
		}
		// Stops the live preview so the review image is shown instead of the camera.
		preview.stop2();
		runOnUiThread(() -> {
			Bitmap bm;
			try {
				// Target height keeps the overlay's aspect ratio at the bitmap's width, plus 10
				// dp. For example, a 1080×1920 overlay and a 720-wide bitmap give 1920×720/1080 =
				// 1280 px plus 10 dp. If that is taller than the bitmap, the catch falls back to
				// the full image.
				bm = scaleCenterCrop(bitmap, (graphicOverlay.getHeight() * bitmap.getWidth() / graphicOverlay.getWidth()) + appUtils.dpToPx(this, 10), bitmap.getWidth());
				//Resized bitmap để xem preview
				if (bm == null) {
					bm = scaleCenterCrop(bitmap, bitmap.getHeight(), bitmap.getWidth());
				}
			} catch (Exception e) {
				try {
					bm = scaleCenterCrop(bitmap, bitmap.getHeight(), bitmap.getWidth());
				}catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
			}
			try {
				if(!bm.isMutable()) {
					// Canvas drawing needs a mutable bitmap, so an immutable crop is copied first.
					bm = bm.copy(Bitmap.Config.ARGB_8888,true);
				}

				//watermark
				Canvas canvas = new Canvas(bm);
				canvas.drawBitmap(bm, 0, 0, null);

				Paint paint = new Paint();
				DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
				String strTimeLog = dateFormat.format(new Date());

				Paint.FontMetrics t = new Paint.FontMetrics();
				float baselineY = 20, x = 20, strokeWidth = 0;
				paint.setColor(Color.WHITE);
				int textSize = appUtils.dpToPx(this, 11);
				paint.setTextSize(textSize);
				paint.getFontMetrics(t);
				strokeWidth = baselineY + t.top;
				float stroke = 5;
				int x0 = 15;
				// White box starting at x = 15, as wide as the timestamp text plus 5 px padding,
				// spanning the font's top-to-bottom extent around baseline 20. The black timestamp
				// is then drawn at x = 20, baseline 30.
				canvas.drawRect(x0, strokeWidth - stroke, x + paint.measureText(strTimeLog) + stroke, baselineY + t.bottom + stroke, paint);
				paint.setColor(Color.BLACK);
				canvas.drawText(strTimeLog, x, baselineY + 10, paint);

				// Every capture overwrites the same file in app-private storage.
				urlFile = context.getFilesDir().getAbsolutePath() + "/filetemp.jpg" ;
				File f = new File(urlFile);
				try {
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					int q = 100;
					resizeBitmap(os, bm, q);

					// Integer kilobytes, so anything under 201×1024 = 205,824 bytes passes. Each
					// round resets the buffer and recompresses one quality step lower, down to
					// quality 0.
					while (os.size() / 1024 > 200  && q > 0) { //Config ảnh jpg theo kb.
						os.reset();
						q--;
						bm.compress(Bitmap.CompressFormat.JPEG, q, os);
					}

					try {
						// Lưu vào file
						try (FileOutputStream fos = new FileOutputStream(f)) {
							fos.write(os.toByteArray());
							fos.flush();
							fos.close();
						}
					} catch (Exception e){
						e.printStackTrace();
						urlFile = "";
						onClickRecapture();
						return;
					}

				} catch (Exception e) {
					Logger.e(e.toString());
				}

				final BitmapFactory.Options options = new BitmapFactory.Options();
				// Reads only the saved file's dimensions into options; no pixels are decoded.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(f.getAbsolutePath(), options);
				tvStep2Title.setText(context.getString(R.string.hm_review_photo));
				rlCapture.setVisibility(View.GONE);
				llFunCaptured.setVisibility(View.VISIBLE);

				ivPreview.setVisibility(View.VISIBLE);
				// The review shows the in-memory watermarked bitmap, not the compressed file.
				Glide.with(this).load(bm).into(ivPreview);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
	/**
	 * Compresses bmpCut at quality q into os and recurses with q − 1 while os holds more than 200
	 * KB and q is at least 1. Exceptions are logged, not thrown.
	 */
	private void resizeBitmap(ByteArrayOutputStream os,Bitmap bmpCut,int q){
		// nén JPEG vào os, giảm chất lượng dần khi dữ liệu vượt quá 200KB
		try{
			bmpCut.compress(Bitmap.CompressFormat.JPEG, q, os);
			if (q >= 1 && os.size() > 1024 * 200) {
				resizeBitmap(os, bmpCut, q - 1);
			}
		}catch (Exception e){
			Logger.e(e.toString());
		}
	}
}
