/*
 * start opens the first camera that matches facing, works out the rotation frames need, and
 * registers processFrame as the preview callback. Each frame is converted from NV21 to a Bitmap,
 * turned upright, passed to frameProcessor, and the result is reported to mOnTakePictureListener.
 * processorLock guards frameProcessor across the frame callback, setMachineLearningFrameProcessor
 * and release, while the synchronized start, stop and setFacing guard the camera handle. Call
 * setFacing before start, because start reads facing only once. Call stop before starting again,
 * because start does nothing while a camera is open.
 */
package vms.com.vn.mymobi.face_detect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The camera (android.hardware.Camera) of the first registration screen: shows the preview on
 * the given surface, passes each frame to the face processor, asks the user to look ahead until
 * a face does, and hands each picture taken to the listener as a bitmap.
 */
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Status passed to onTakePicture when a face is found but turned 10 degrees or more. -1 is
     * passed when no face is found.
     */
    public static final int ROTATE_TO_AHEAD = 2;

    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    private final Object processorLock = new Object();
    private Camera camera;
    private int facing = CAMERA_FACING_BACK;
    private VisionImageProcessor frameProcessor;
    /**
     * Set after the first frame in which the face looks ahead, so onProcess(100) fires at most
     * once per start.
     */
    private boolean faceDone;
    /**
     * Computed in start and reused for every frame, so a display rotation after start takes effect
     * only after a restart.
     */
    private int frameRotation;
    OnBitmapCroppedListener mOnBitmapCroppedListener;
    OnTakePictureListener mOnTakePictureListener;

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
    }

    public void setOnBitmapCroppedListener(OnBitmapCroppedListener onBitmapCroppedListener) {
        mOnBitmapCroppedListener = onBitmapCroppedListener;
    }

    public void setmOnTakePictureListener(OnTakePictureListener onTakePictureListener) {
        mOnTakePictureListener = onTakePictureListener;
    }

    public void setMachineLearningFrameProcessor(VisionImageProcessor processor) {
        synchronized (processorLock) {
            // The overlay is cleared and the old processor stopped under the lock, so no frame can
            // be handed to the old processor while it stops.
            graphicOverlay.clear();
            if (frameProcessor != null) {
                frameProcessor.stop();
            }
            frameProcessor = processor;
        }
    }

    public synchronized void setFacing(int facing) {
        // Only the two facing constants are accepted; any other int throws before the field
        // changes.
        if ((facing != CAMERA_FACING_BACK) && (facing != CAMERA_FACING_FRONT)) {
            throw new IllegalArgumentException("Invalid camera: " + facing);
        }
        this.facing = facing;
    }

    public int getCameraFacing() {
        return facing;
    }

    public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        // If a camera is already open, start returns without reopening it, and a new facing takes
        // effect only after stop.
        if (camera != null) {
            return this;
        }
        // Reset so that onProcess(100) can fire again in this session.
        faceDone = false;
        camera = openCamera();
        if (camera == null) {
            throw new IOException("Could not find requested camera.");
        }
        frameRotation = getFrameRotation();
        camera.setPreviewDisplay(surfaceHolder);
        // processFrame now runs for every preview frame. stop removes the callback before
        // releasing the camera.
        camera.setPreviewCallback(this::processFrame);
        camera.startPreview();
        return this;
    }

    private Camera openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Opens the first camera whose facing matches. If none matches, the null return makes
            // start throw IOException.
            if (info.facing == facing) {
                return Camera.open(i);
            }
        }
        return null;
    }

    private int getFrameRotation() {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                // Examples: a front camera with orientation 270 on a display at 90 gives
                // (270+90)%360=0. A back camera with orientation 90 gives (90-90+360)%360=0 on a
                // display at 90, and 90 on a display at 0.
                return facing == CAMERA_FACING_FRONT
                        ? (info.orientation + degrees) % 360
                        : (info.orientation - degrees + 360) % 360;
            }
        }
        // Returned when no camera matches facing; start has already failed in that case.
        return 0;
    }

    private void processFrame(byte[] data, Camera camera) {
        synchronized (processorLock) {
            // Frames are skipped until both a processor and a take-picture listener are set,
            // because nothing else would receive the result.
            if (frameProcessor == null || data == null || mOnTakePictureListener == null) {
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The NV21 preview bytes are compressed to a JPEG of the whole frame at quality 80,
            // then decoded to get a Bitmap.
            new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 80, os);
            Bitmap frame = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size());
            // If decoding fails, the frame is dropped with no report.
            if (frame == null) {
                return;
            }
            if (frameRotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(frameRotation);
                // Rotates with filtering into a new bitmap. At 90 or 270 degrees width and height
                // swap, so 640x480 becomes 480x640.
                frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
            }
            frameProcessor.processBitmap(frame, graphicOverlay);
            // An empty face box gives status -1. A face with an Euler angle Y of 10 or more either
            // way, such as -12, gives ROTATE_TO_AHEAD. A face within that range, such as 4, calls
            // onProcess(100), but only on the first such frame.
            if (frameProcessor.getFaceBoundingBox().isEmpty()) {
                mOnTakePictureListener.onTakePicture(-1);
            } else if (Math.abs(frameProcessor.getFaceHeadEulerAngleY()) >= 10.0f) {
                mOnTakePictureListener.onTakePicture(ROTATE_TO_AHEAD);
            } else if (!faceDone) {
                faceDone = true;
                mOnTakePictureListener.onProcess(100);
            }
        }
    }

    public void takePicture() {
        try {
            // Only the JPEG callback is supplied, and its bitmap goes to the listener with an
            // empty base64 string. Taking a picture stops the camera preview, so frame processing
            // pauses until the preview is started again.
            camera.takePicture(null, null, (data, cam) -> {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (mOnBitmapCroppedListener != null) {
                    mOnBitmapCroppedListener.onBitmapCropped(bitmap, "");
                }
            });
        } catch (Exception e) {
            // Any exception, including one raised because camera is still null before start, is
            // only printed, and no listener is called.
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        if (camera != null) {
            camera.stopPreview();
            // The callback is removed before release so that no frame reaches processFrame with a
            // released camera.
            camera.setPreviewCallback(null);
            camera.release();
            // Clearing the field lets a later start open the camera again.
            camera = null;
        }
    }

    public void release() {
        // Runs under processorLock so a frame already being processed finishes first. Unlike stop,
        // it also clears the overlay and stops the processor.
        synchronized (processorLock) {
            stop();
            graphicOverlay.clear();
            if (frameProcessor != null) {
                frameProcessor.stop();
            }
        }
    }

    public interface OnBitmapCroppedListener {
        /**
         * takePicture always passes an empty string as base64.
         */
        void onBitmapCropped(Bitmap bitmap, String base64);
    }

    public interface OnTakePictureListener {
        /**
         * status is -1 when no face is found and ROTATE_TO_AHEAD when the face is turned.
         * onProcess receives 100 once per start when the face looks ahead.
         */
        void onTakePicture(int status);

        void onProcess(int process);
    }
}
