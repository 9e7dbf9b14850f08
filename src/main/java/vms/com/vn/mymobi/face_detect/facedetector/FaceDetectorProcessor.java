/*
 * Finds at most one face per camera frame with android.media.FaceDetector and keeps its box and
 * head turn (Euler Y) in two fields that each frame overwrites. processImageProxy turns a CameraX
 * frame into an upright bitmap and hands it to processBitmap, which also passes the frame size and
 * the box to the overlay. getFaceBoundingBox hands out the same Rect that each frame rewrites, so
 * a caller holding it sees later frames.
 */
package vms.com.vn.mymobi.face_detect.facedetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import androidx.camera.core.ImageProxy;

import vms.com.vn.mymobi.face_detect.GraphicOverlay;
import vms.com.vn.mymobi.face_detect.VisionImageProcessor;

/**
 * Finds the face in each camera frame with the platform's face detector, and keeps its head turn
 * (Euler Y) and its box for the camera source's capture steps.
 */
public class FaceDetectorProcessor implements VisionImageProcessor {
    private final Rect faceBox = new Rect();
    private float headEulerY;

    public FaceDetectorProcessor(Context context) {
    }

    @Override
    public void processBitmap(Bitmap bitmap, GraphicOverlay graphicOverlay) {
        // The platform detector takes RGB_565 frames of an even width.
        int width = bitmap.getWidth() & ~1;
        // Crops to the even width and copies as RGB_565; for example, a frame 641 pixels wide is
        // cut to 640.
        Bitmap frame = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = 0;
        try {
            found = new FaceDetector(width, frame.getHeight(), 1).findFaces(frame, faces);
        } catch (RuntimeException e) {
            found = 0;
        }
        if (found > 0 && faces[0] != null) {
            PointF mid = new PointF();
            faces[0].getMidPoint(mid);
            float eyes = faces[0].eyesDistance();
            // The box is built from the eye midpoint and the eye distance. For example, mid
            // (100,120) and distance 40 give left 60, top 80, right 140 and bottom 180, so the box
            // reaches further below the eyes than above them.
            faceBox.set((int) (mid.x - eyes), (int) (mid.y - eyes), (int) (mid.x + eyes), (int) (mid.y + eyes * 1.5f));
            headEulerY = faces[0].pose(FaceDetector.Face.EULER_Y);
        } else {
            faceBox.setEmpty();
            headEulerY = 0;
        }
        // The size given is that of the cropped frame, the one the box coordinates refer to.
        graphicOverlay.setImageSourceInfo(width, frame.getHeight());
        graphicOverlay.setFaceBox(faceBox);
    }

    @Override
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) {
        try {
            Bitmap bitmap = image.toBitmap();
            int rotation = image.getImageInfo().getRotationDegrees();
            // Rotated by the frame's rotation degrees so the detector sees the face upright; at 0
            // the copy is skipped.
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            processBitmap(bitmap, graphicOverlay);
        } finally {
            // Closed in finally, even when conversion throws, because CameraX delivers no further
            // frames to the analyser until each one is closed.
            image.close();
        }
    }

    @Override
    public float getFaceHeadEulerAngleY() {
        return headEulerY;
    }

    @Override
    public Rect getFaceBoundingBox() {
        return faceBox;
    }

    @Override
    public void stop() {
        faceBox.setEmpty();
    }
}
