/*
 * Draws a grey full ring and, over it, an arc in the progress colour whose sweep is progress out
 * of progressMax of a full turn. Every setter stores its value and invalidates, and onDraw derives
 * the geometry from the current size, so values can be set in any order. setProgressWithAnimation
 * steps progress through setProgress.
 */
package vms.com.vn.mymobi.customview.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top in proportion to progress / max. */
public class CircularProgressBar extends View {
    /**
     * Degrees added to the top starting point, clockwise; 0 starts the arc at the top.
     */
    private int startPaint;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int progressMax = 100;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings share a 6dp stroke, so the progress arc lies exactly on the track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** The angle (degrees from the top, clockwise) where the progress arc begins. */
    public void setStartPaint(int startPaint) {
        this.startPaint = startPaint;
        invalidate();
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressWithAnimation(int progress, int duration) {
        // Animates from the current progress; each frame goes through setProgress, which redraws,
        // and the duration is in milliseconds.
        ValueAnimator animator = ValueAnimator.ofInt(this.progress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the oval's edge, so insetting by half the stroke keeps the ring
        // inside the view.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(oval, backgroundPaint);
        // Progress above the maximum fills the ring, and a maximum of zero or less draws no arc;
        // e.g. 30 of 120 sweeps 90 degrees.
        float sweep = progressMax <= 0 ? 0 : 360f * Math.min(progress, progressMax) / progressMax;
        // Android measures angles clockwise from three o'clock, so -90 is the top.
        canvas.drawArc(oval, -90 + startPaint, sweep, false, progressPaint);
    }
}
