package vms.com.vn.mymobi.face_detect;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;

/**
 * A frame processor of the camera sources: finds the face in a frame and keeps its head turn
 * and its box for the capture steps.
 */
public interface VisionImageProcessor {

    void processBitmap(Bitmap bitmap, GraphicOverlay graphicOverlay);

    void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) throws MlKitException;

    float getFaceHeadEulerAngleY();

    Rect getFaceBoundingBox();

    void stop();
}
