/*
 * setFaceBox copies a box given in frame coordinates and requests a redraw. onDraw scales each
 * edge by the ratio of view size to frame size, which comes from setImageSourceInfo. clear empties
 * the box so nothing is drawn. Both redraw requests use postInvalidate, so they may be called from
 * a non-UI thread.
 */
package vms.com.vn.mymobi.face_detect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: the box of the face found in the last frame, scaled from the
 * frame's size to the view's.
 */
public class GraphicOverlay extends View {
    private final Paint paint = new Paint();
    private final Rect faceBox = new Rect();
    private int imageWidth;
    private int imageHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setImageSourceInfo(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setFaceBox(Rect box) {
        // The box is copied into faceBox, so later changes to the caller's Rect do not move the
        // drawing.
        faceBox.set(box);
        postInvalidate();
    }

    public void clear() {
        faceBox.setEmpty();
        postInvalidate();
    }

    public float getWidthScaleFactor() {
        // Example: a view 1080 pixels wide over a 480-wide frame gives 2.25. Before
        // setImageSourceInfo the frame width is 0, and the factor falls back to 1 instead of
        // dividing by zero.
        return imageWidth == 0 ? 1f : (float) getWidth() / imageWidth;
    }

    public float getHeightScaleFactor() {
        return imageHeight == 0 ? 1f : (float) getHeight() / imageHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty box, after clear or before any face is found, draws nothing.
        if (!faceBox.isEmpty()) {
            canvas.drawRect(faceBox.left * getWidthScaleFactor(), faceBox.top * getHeightScaleFactor(),
                    faceBox.right * getWidthScaleFactor(), faceBox.bottom * getHeightScaleFactor(), paint);
        }
    }
}
