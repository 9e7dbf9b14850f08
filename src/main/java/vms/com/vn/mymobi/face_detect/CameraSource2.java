/*
 * Runs a CameraX preview with per-frame face analysis and still capture to drive a head-movement
 * check. startCamera binds three use cases to the activity's lifecycle once the camera provider is
 * ready: a Preview shown in the PreviewView, an ImageAnalysis whose main-thread analyzer hands
 * each frame to the VisionImageProcessor, and an ImageCapture. The head yaw read back from each
 * analysed frame feeds a three-step challenge chosen by randomElement: right and left turns in
 * random order, then looking ahead. Steps are reported to OnTakePictureListener with progress 34,
 * 67 and 100. takePicture later hands the preview bitmap to OnBitmapCroppedListener, and only
 * works once startCamera's listener has built imageCapture.
 */
package vms.com.vn.mymobi.face_detect;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.images.Size;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.common.MlKitException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;

public class CameraSource2 {
    protected Activity activity;
    private static final String TAG = "MIDemoApp:CameraSource";

    /**
     * The dummy surface texture must be assigned a chosen name. Since we never use an OpenGL
     * context, we can choose any ID we want here.
     */
    private static final int DUMMY_TEXTURE_NAME = 100;

    /**
     * If the absolute difference between a preview size aspect ratio and a picture size aspect ratio
     * is less than this tolerance, they are considered to be the same aspect ratio.
     */
    private static final float ASPECT_RATIO_TOLERANCE = 0.01f;
    private final Object processorLock = new Object();
    /**
     * HEAD_EULER_Y_START_LEFT is both the reset value of the tracked yaw and the base of the turn
     * thresholds, so a turn completes at plus or minus 15 degrees.
     */
    private final float HEAD_EULER_Y_START_LEFT = 5.0f, HEAD_EULER_Y_END_LEFT = 40.f;
    private VisionImageProcessor frameProcessor;
    /**
     * Yaw tracked across frames by turnLeft and turnRight; it only follows the face while the
     * movement stays steady in the requested direction, and start resets it to 5.
     */
    private float headEulerY;
    private boolean isTurnRight = false;
    private boolean isTurnLeft = false;
    /**
     * Step codes: 1 runs turnRight, 2 runs turnLeft, 0 runs lookAhead, and -1 marks a finished
     * step; randomElement replaces these initial values on each start.
     */
    private int firstElement = 0;
    private int secondElement = -1;
    private int thirdElement = -1;
    private boolean usingSurfaceTexture;
    private Bitmap bitmapResult = null;
    private Vibrator mVibrator;
    /**
     * Integer division happens before the offset, so a 1080-pixel-wide display gives 540 + 100 =
     * 640.
     */
    float previewCenterY;
    /**
     * These values equal CameraX's LENS_FACING_BACK (1) and LENS_FACING_FRONT (0), which lets
     * facing go straight into requireLensFacing.
     */
    public static final int CAMERA_FACING_BACK = 1;
    public static final int CAMERA_FACING_FRONT = 0;
    /**
     * Direction hints sent through onTakePicture; the code also sends -1 when the face turns too
     * far or is not looking ahead.
     */
    public static final int ROTATE_TO_LEFT = 0;
    public static final int ROTATE_TO_RIGHT = 1;
    public static final int ROTATE_TO_AHEAD = 2;

    private int facing = CAMERA_FACING_BACK;
    public static final int IMAGE_FORMAT = ImageFormat.NV21;
    public static final int DEFAULT_REQUESTED_CAMERA_PREVIEW_WIDTH = 640;
    public static final int DEFAULT_REQUESTED_CAMERA_PREVIEW_HEIGHT = 640;
    private final float requestedFps = 30.0f;
    private final boolean requestedAutoFocus = true;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private PreviewView previewView;
    private Context context;
    private ProcessCameraProvider cameraProvider;
    private int rotation;
    private int rotationDegrees;
    private Preview preview;
    private ImageCapture imageCapture;
    private ImageAnalysis imageAnalysis;
    private ImageProxy imageProxy;
    private Camera camera;
    private Size previewSize;
    private CameraSelector cameraSelector;
    private SurfaceTexture dummySurfaceTexture;
    private final GraphicOverlay graphicOverlay;
    /**
     * Keyed by array identity, not content, so setNextFrame only finds the exact arrays that
     * createPreviewBuffer registered.
     */
    private final Map<byte[], ByteBuffer> bytesToByteBuffer = new IdentityHashMap<>();
    OnBitmapCroppedListener mOnBitmapCroppedListener;
    OnTakePictureListener mOnTakePictureListener;
    /**
     * lookAhead reads this field; the turn helpers take a parameter of the same name that shadows
     * it.
     */
    int currProgress = 0;

    public void setOnBitmapCroppedListener(OnBitmapCroppedListener onBitmapCroppedListener) {
        mOnBitmapCroppedListener = onBitmapCroppedListener;
    }

    public void setmOnTakePictureListener(OnTakePictureListener onTakePictureListener) {
        mOnTakePictureListener = onTakePictureListener;
    }

    // Constructor.
    public CameraSource2(
            Activity activity,
            PreviewView previewView,
            GraphicOverlay graphicOverlay) {
        this.graphicOverlay = graphicOverlay;
        this.activity = activity;
        this.previewView = previewView;
        this.context = activity.getBaseContext();
        headEulerY = HEAD_EULER_Y_START_LEFT;
        // Uses the screen's width, not its height, halved and moved down 100 pixels.
        previewCenterY = Resources.getSystem().getDisplayMetrics().widthPixels / 2 + 100;
        processingRunnable = new FrameProcessingRunnable();
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Releases the resources associated with the camera source, the associated detector, and the
     * rendering thread.
     */
    public void release() {
        // Holding processorLock keeps setFrameProcessor from swapping the processor while it is
        // being stopped.
        synchronized (processorLock) {
            stop();
            processingRunnable.release();
            cleanScreen();
            if (frameProcessor != null) {
                frameProcessor.stop();
            }

        }
    }

    /**
     * Opens the camera and starts sending preview frames to the underlying detector.
     */
    public synchronized CameraSource2 start() throws IOException {
        // Each start clears the last result and the tracked yaw and draws a fresh step order
        // before the camera is bound.
        bitmapResult = null;
        headEulerY = 5.0f;
        randomElement();
        // startCamera returns before binding happens; the use cases are bound later on the main
        // executor.
        startCamera();
        dummySurfaceTexture = new SurfaceTexture(DUMMY_TEXTURE_NAME);
        usingSurfaceTexture = true;
        return this;
    }

    /**
     * Opens the camera and starts sending preview frames to the underlying detector. The supplied
     * surface holder is not used; the preview is shown in the preview view.
     */
    public synchronized CameraSource2 start(SurfaceHolder surfaceHolder) throws IOException {
        bitmapResult = null;
        headEulerY = 5.0f;
        randomElement();
        startCamera();
        // The thread is kept so that stop can join it.
        processingThread = new Thread(processingRunnable);
        usingSurfaceTexture = false;
        return this;
    }

    public void randomElement() {
        // nextInt(2) + 1 gives 1 or 2, and 3 minus that gives the other one, so both turns always
        // run once. For example, 2 gives left, then right, then the look-ahead step 0.
        firstElement = new Random().nextInt(2) + 1;
        secondElement = 3 - firstElement;
        thirdElement = 0;
    }

    /**
     * Closes the camera and stops sending frames to the underlying frame detector.
     *
     * <p>This camera source may be restarted again by calling {@link #start()} or {@link
     * #start(SurfaceHolder)}.
     *
     * <p>Call {@link #release()} instead to completely shut down this camera source and release the
     * resources of the underlying detector.
     */
    public synchronized void stop() {
        // Deactivating first wakes the runnable if it is waiting on its lock, so the join below
        // can return.
        processingRunnable.setActive(false);
        if (processingThread != null) {
            try {
                processingThread.join();
            } catch (InterruptedException e) {
                Log.d(TAG, "Frame processing thread interrupted on release.");
            }
            processingThread = null;
        }
        if (cameraProvider != null) {
            Log.e("MIDemoApp:CameraSource", "unbindAll() called in camerasource2.stop()");
            // Detaches the preview, analysis and capture use cases from the lifecycle; dropping
            // camera makes the next startCamera bind afresh.
            cameraProvider.unbindAll();
            if (camera != null) {
                camera = null;
            }
        }

        if (dummySurfaceTexture != null) {
            dummySurfaceTexture.release();
            dummySurfaceTexture = null;
        }

        // Release the preview buffer.
        bytesToByteBuffer.clear();
    }

    /**
     * Changes the facing of the camera.
     */
    public synchronized void setFacing(int facing) {
        // The argument is checked before any state changes, so a bad value leaves the current
        // camera running.
        if ((facing != CAMERA_FACING_BACK) && (facing != CAMERA_FACING_FRONT)) {
            throw new IllegalArgumentException("Invalid camera: " + facing);
        }
        this.facing = facing;
        // Rebinds all use cases with the new lens through the same asynchronous path as start.
        startCamera();
    }

    /**
     * Returns the preview size that is currently in use by the underlying camera.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Returns the selected camera; one of {@link #CAMERA_FACING_BACK} or {@link
     * #CAMERA_FACING_FRONT}.
     */
    public int getCameraFacing() {
        return facing;
    }

    private void startCamera() {
        Log.e(TAG, "startCamera: start camera");
        // The listener runs on the main thread once the provider future completes; a failure in it
        // is only logged.
        cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so
                // the yaw logic sees the newest frame rather than a backlog.
                imageAnalysis = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), imageProxy -> {
                    try {
                        if (imageProxy.getImage() != null) {
                            // The yaw and bounding box are read back from the processor straight
                            // after it handles this frame.
                            frameProcessor.processImageProxy(imageProxy, graphicOverlay);
                            final float headEulerY = frameProcessor.getFaceHeadEulerAngleY();
                            Rect rect = frameProcessor.getFaceBoundingBox();
                            float rectCenterY = graphicOverlay.getHeightScaleFactor() * rect.centerY();
                            // Turning past 60 degrees either way restarts the challenge with a new
                            // order and reports status -1.
                            if (Math.abs(headEulerY) > 60) {
                                randomElement();
                                mOnTakePictureListener.onTakePicture(-1);
                            }
                            // The three head-movement steps run in order; a finished step is set to -1.
                            if (firstElement >= 0) {
                                // Only one step is tried per frame, and a step starts only after
                                // the one before it is -1. The progress passed (34, 67, 100) is
                                // what onProcess receives when that step completes.
                                if (randomFace(firstElement, headEulerY, rectCenterY, 34)) {
                                    firstElement = -1;
                                }
                            } else if (secondElement >= 0) {
                                if (randomFace(secondElement, headEulerY, rectCenterY, 67))
                                    secondElement = -1;
                            } else if (thirdElement >= 0) {
                                if (randomFace(thirdElement, headEulerY, rectCenterY, 100))
                                    thirdElement = -1;
                            }
                        }


                    } catch (MlKitException e) {
                        e.printStackTrace();
                    }
                });
                imageCapture = new ImageCapture.Builder().build();
                cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(facing)
                        .build();
                try {
                    // Unbinding first lets a rebind, for example from setFacing, replace use cases
                    // that are already bound instead of failing.
                    cameraProvider.unbindAll();
                    camera = cameraProvider.bindToLifecycle((LifecycleOwner) activity, cameraSelector, preview, imageAnalysis, imageCapture);
                } catch (Exception e) {
                    Log.e(TAG, "startCamera: exception when start: " + e);
                }

                // Resolution info can be null right after binding; previewSize then keeps its
                // earlier value, which is null before the first success.
                if (preview.getResolutionInfo() != null) {
                    previewSize = new Size(preview.getResolutionInfo().getResolution().getWidth(), preview.getResolutionInfo().getResolution().getHeight());
                    createPreviewBuffer(previewSize);
                }
            } catch (Exception e) {
                Log.e(TAG, "startCamera: loi to dung: " + e);
            }
        }, ContextCompat.getMainExecutor(context));
    }

    /**
     * Creates one buffer for the camera preview callback. The size of the buffer is based off of the
     * camera preview size and the format of the camera image.
     *
     * @return the preview buffer.
     */
    private byte[] createPreviewBuffer(Size previewSize) {
        // NV21 uses 12 bits per pixel, so a 640x480 preview needs 3,686,400 bits, which is 460,800
        // bytes, and one extra byte makes 460,801.
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        long sizeInBits = (long) previewSize.getHeight() * previewSize.getWidth() * bitsPerPixel;
        int bufferSize = (int) Math.ceil(sizeInBits / 8.0) + 1;

        // Creating the byte array this way and wrapping it, as opposed to using .allocate(),
        // should guarantee that there will be an array to work with.
        byte[] byteArray = new byte[bufferSize];
        ByteBuffer buffer = ByteBuffer.wrap(byteArray);
        // A wrapped array must back the buffer itself, because frame data is later found by that
        // array's identity.
        if (!buffer.hasArray() || (buffer.array() != byteArray)) {
            // This should never happen. If it does, then we wouldn't be passing the preview content to
            // the underlying detector later.
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }

        // Registering the pair is what lets setNextFrame accept this array later.
        bytesToByteBuffer.put(byteArray, buffer);
        return byteArray;
    }

    /**
     * Clears the overlay and stops the old processor under processorLock before swapping, so the
     * analyzer never sees a processor that is half replaced.
     */
    public void setMachineLearningFrameProcessor(VisionImageProcessor processor) {
        synchronized (processorLock) {
            cleanScreen();
            if (frameProcessor != null) {
                frameProcessor.stop();
            }
            frameProcessor = processor;
        }
    }

    /**
     * Behaves exactly like setMachineLearningFrameProcessor.
     */
    public void setFrameProcessor(VisionImageProcessor processor) {
        synchronized (processorLock) {
            cleanScreen();
            if (frameProcessor != null) {
                frameProcessor.stop();
            }
            frameProcessor = processor;
        }
    }

    /**
     * Vibrates for 500 ms; on API 26 and later a one-shot effect with amplitude 1 is used.
     */
    private void virbratorDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26
            mVibrator.vibrate(VibrationEffect.createOneShot(500, 1));
        } else {
            mVibrator.vibrate(500);
        }
    }

    private final FrameProcessingRunnable processingRunnable;

    /**
     * A wait/notify loop: setNextFrame2 or setActive wake run, which consumes the pending frame
     * under lock and then works outside it.
     */
    private class FrameProcessingRunnable implements Runnable {

        private final Object lock = new Object();
        private boolean active = true;

        // These pending variables hold the state associated with the new frame awaiting processing.
        private ByteBuffer pendingFrameData;
        private ImageProxy pendingImageProxy;

        FrameProcessingRunnable() {
        }

        void release() {
        }

        /**
         * Marks the runnable as active/not active. Signals any blocked threads to continue.
         */
        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        /**
         * Sets the frame data received from the camera and keeps a pending reference to it for
         * future use.
         */
        void setNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                // Arrays that did not come from createPreviewBuffer are dropped with a log entry
                // instead of being queued.
                if (!bytesToByteBuffer.containsKey(data)) {
                    Log.d(
                            TAG,
                            "Skipping frame. Could not find ByteBuffer associated with the image "
                                    + "data from the camera."
                                    + " Data: " + data);
                    return;
                }
                pendingFrameData = bytesToByteBuffer.get(data);
                lock.notifyAll();
            }
        }

        void setNextFrame2(ImageProxy imageProxy) {
            synchronized (lock) {
                pendingImageProxy = imageProxy;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                synchronized (lock) {
                    // Waiting in a loop covers spurious wakeups; the loop only exits on
                    // deactivation or when a pending image arrives.
                    while (active && pendingImageProxy == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            Log.d(TAG, "Frame processing loop terminated.", e);
                            return;
                        }
                    }

                    // Deactivation wins over a pending frame, so stop's join is not held up by a
                    // last frame.
                    if (!active) {
                        return;
                    }

                    // Clearing both slots marks the frame as taken, so the next wait blocks until
                    // another one arrives.
                    pendingFrameData = null;
                    pendingImageProxy = null;
                }

                try {
                    // processorLock keeps this step from overlapping a processor swap or release.
                    synchronized (processorLock) {
                        Log.d("MIDemoApp:CameraSource", "Process an image");
                    }
                } catch (Exception t) {
                    Log.e(TAG, "Exception thrown from receiver.", t);
                }
            }
        }
    }

    public interface OnBitmapCroppedListener {
        void onBitmapCropped(Bitmap bitmap, String base64);
    }

    public interface OnTakePictureListener {
        void onTakePicture(int status);

        void onProcess(int process);
    }

    private void cleanScreen() {
        // Removes every graphic drawn for earlier frames.
        graphicOverlay.clear();
    }

    // Bitmap -> ByteArray -> Base64
    String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50; Base64.DEFAULT inserts line breaks into the encoded text.
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//JPG 50% quality
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public void takePicture() {
        try {
            // An error thrown before the callback is registered, such as imageCapture not built
            // yet, is only printed and no listener is called.
            imageCapture.takePicture(ContextCompat.getMainExecutor(context), new ImageCapture.OnImageCapturedCallback() {
                @Override
                public void onCaptureSuccess(ImageProxy imageProxy) {
                    super.onCaptureSuccess(imageProxy);
                    // The result is what the PreviewView currently shows, not the captured frame;
                    // the captured proxy is closed so CameraX can reuse its buffer.
                    bitmapResult = previewView.getBitmap();
                    if (mOnBitmapCroppedListener != null) {
                        mOnBitmapCroppedListener.onBitmapCropped(bitmapResult, "");
                    }
                    imageProxy.close();
                }

                @Override
                public void onError(ImageCaptureException exception) {
                    super.onError(exception);
                    exception.printStackTrace();
                    if (mOnBitmapCroppedListener != null) {
                        // A null bitmap tells the listener that capture failed.
                        mOnBitmapCroppedListener.onBitmapCropped(null, "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    byte[] imgbyte = new byte[0];

    /**
     * Completes once the tracked yaw reaches 15 or more. Starting from 5, frames at 12 and then 18
     * follow the face and finish the step, while a jump from 5 to 30 resets the tracking to 5. The
     * hint is sent on every call, and mOnTakePictureListener is called without a null check, so it
     * must be set before frames arrive.
     */
    private boolean turnLeft(final float headEulerY, int currProgress) {
        boolean returnValue = false;
        mOnTakePictureListener.onTakePicture(ROTATE_TO_LEFT);
        // The tracked value only rises, and only by less than 20 degrees per frame; a drop or a
        // large jump that is more than 5 degrees away resets it.
        if (headEulerY >= this.headEulerY && headEulerY - this.headEulerY < 20.0f) {
            this.headEulerY = headEulerY;
        } else if (Math.abs(headEulerY - this.headEulerY) > 5.0f) {
            this.headEulerY = HEAD_EULER_Y_START_LEFT;
        }
        if (this.headEulerY >= HEAD_EULER_Y_START_LEFT + 10.0f) {
            mOnTakePictureListener.onProcess(currProgress);
            isTurnLeft = true;
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * The mirror of turnLeft for negative yaw, finishing at -15 or less. After a left turn tracked
     * 18, a frame at -3 differs by 21, so the tracking resets to -5. A next frame at -16 then
     * follows it and finishes the step.
     */
    private boolean turnRight(final float headEulerY, int currProgress) {
        boolean returnValue = false;
        mOnTakePictureListener.onTakePicture(ROTATE_TO_RIGHT);
        if (headEulerY <= this.headEulerY && this.headEulerY - headEulerY < 20.0f) {
            this.headEulerY = headEulerY;
        } else if (Math.abs(headEulerY - this.headEulerY) > 5.0f) {
            this.headEulerY = -HEAD_EULER_Y_START_LEFT;
        }
        if (this.headEulerY <= -(HEAD_EULER_Y_START_LEFT + 10.0f)) {
            mOnTakePictureListener.onProcess(currProgress);
            isTurnRight = true;
            returnValue = true;
        }

        return returnValue;
    }

    private boolean lookAhead(final float headEulerY, int currProgress) {
        boolean returnValue = false;
        // Within 10 degrees of straight ahead counts as done; otherwise status -1 is sent,
        // followed by the look-ahead hint.
        if (Math.abs(headEulerY) < 10.0f) {
            mOnTakePictureListener.onProcess(currProgress);
            returnValue = true;
        } else {
            mOnTakePictureListener.onTakePicture(-1);
            // This reads the field, not the currProgress parameter.
            if (this.currProgress < 100) {
                mOnTakePictureListener.onTakePicture(ROTATE_TO_AHEAD);
            }
        }

        return returnValue;
    }

    /**
     * The type codes come from randomElement: 1 turns right, 2 turns left, and any other value, 0
     * in practice, looks ahead.
     */
    private boolean randomFace(int type, final float headEulerY, final float rectCenterY, int currProgress) {
        boolean returnValue = false;
        int facing = getCameraFacing();

        // This repeats the analyzer's 60-degree reset, so a wild angle also redraws the step order
        // here and fails the step.
        if (Math.abs(headEulerY) > 60.0f) {
            randomElement();
            mOnTakePictureListener.onTakePicture(-1);
            returnValue = false;
        } else {
            switch (type) {
                case 1:
                    returnValue = turnRight(headEulerY, currProgress);
                    break;
                case 2:
                    returnValue = turnLeft(headEulerY, currProgress);
                    break;
                default:
                    returnValue = lookAhead(headEulerY, currProgress);
                    break;
            }
        }
        return returnValue;
    }

    private Thread processingThread;


}
