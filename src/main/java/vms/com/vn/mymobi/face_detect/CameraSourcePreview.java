/*
 * start records a request and opens the camera only when the inner SurfaceView's surface exists.
 * surfaceCreated retries a pending request, so the surface and the start call may arrive in either
 * order. start2, stop2 and release2 drive a CameraSource2 directly, without waiting for the
 * surface. Both start methods store overlay, but this class never reads it.
 */
package vms.com.vn.mymobi.face_detect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Holds the camera preview surface and starts or stops the camera source shown in it:
 * CameraSource draws on this view's surface, CameraSource2 on its own PreviewView.
 */
public class CameraSourcePreview extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private boolean surfaceAvailable;
    private boolean startRequested;
    private CameraSource cameraSource;
    private CameraSource2 cameraSource2;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // Registering as the holder's callback keeps surfaceAvailable in step with the surface
        // through surfaceCreated and surfaceDestroyed.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        // Passing null stops the current source before its reference is replaced by null.
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (cameraSource != null) {
            startRequested = true;
            // If the surface is not ready yet, startRequested stays true and surfaceCreated
            // completes the start.
            startIfReady();
        }
    }

    public void start2(CameraSource2 cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        this.cameraSource2 = cameraSource;
        // CameraSource2 needs no surface from this view, so it starts at once.
        if (cameraSource != null) {
            cameraSource.start();
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // Cleared only after start succeeds. If start throws, the request stays pending and
            // the next surfaceCreated tries again.
            startRequested = false;
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void stop2() {
        if (cameraSource2 != null) {
            cameraSource2.stop();
        }
    }

    public void release2() {
        if (cameraSource2 != null) {
            cameraSource2.release();
            // Dropping the reference makes any later stop2 or release2 call do nothing.
            cameraSource2 = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            if (cameraSource != null) {
                startIfReady();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera is not stopped here, so stop must be called
        // separately.
        surfaceAvailable = false;
    }
}
