/*
 * Draws a track with a coloured span between two thumbs and maps touches to values between
 * minValue and maxValue, snapped to multiples of steps. The start values take effect only when
 * apply() places the thumbs. A touch-down picks the nearer thumb, which then follows the rest of
 * the gesture. Left stays within minValue, maxLeft and right; right stays within left and
 * maxValue.
 */
package vms.com.vn.mymobi.customview.rangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A bar with two thumbs that pick a range of whole steps between the minimum and maximum. The
 * left thumb cannot pass maxLeft; block is the share of the bar (in percent) of one step, drawn
 * as ticks. The listener hears the thumbs' values after apply() and while they are dragged.
 */
public class CrystalRangeSeekbar extends View {

    public interface OnRangeSeekbarChangeListener {
        void valueChanged(Number minValue, Number maxValue);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue;
    private float maxValue = 100;
    private float minStartValue;
    private float maxStartValue = 100;
    /**
     * Float.MAX_VALUE leaves the left thumb limited only by maxValue.
     */
    private float maxLeft = Float.MAX_VALUE;
    private float steps = 1;
    private float block;
    private float left;
    private float right = 100;
    private boolean draggingLeft;
    private Drawable leftThumb;
    private Drawable rightThumb;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(Color.BLUE);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setSteps(float steps) {
        this.steps = steps;
        return this;
    }

    public void setMaxLeft(double maxLeft) {
        this.maxLeft = (float) maxLeft;
    }

    public void setBlock(float block) {
        this.block = block;
        invalidate();
    }

    public CrystalRangeSeekbar setLeftThumbDrawable(int resId) {
        leftThumb = ContextCompat.getDrawable(getContext(), resId);
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbHighlightDrawable(int resId) {
        return this;
    }

    public CrystalRangeSeekbar setRightThumbDrawable(int resId) {
        rightThumb = ContextCompat.getDrawable(getContext(), resId);
        return this;
    }

    public CrystalRangeSeekbar setRightThumbHighlightDrawable(int resId) {
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        // Reports the current values straight away, so the listener sees a state as soon as it is
        // attached.
        notifyListener();
    }

    /** Places the thumbs at their start values. */
    public void apply() {
        left = clampLeft(minStartValue);
        // Right never falls below left, e.g. with left at 60, a max start value of 40 places right
        // at 60 too.
        right = Math.max(left, Math.min(maxValue, maxStartValue));
        invalidate();
        notifyListener();
    }

    public Number getSelectedMinValue() {
        return left;
    }

    public Number getSelectedMaxValue() {
        return right;
    }

    /**
     * The lower bound wins when maxLeft is below minValue; e.g. on a range of 0 to 100 with
     * maxLeft 60, a value of 80 becomes 60.
     */
    private float clampLeft(float value) {
        return Math.max(minValue, Math.min(Math.min(value, maxLeft), maxValue));
    }

    private void notifyListener() {
        if (listener != null) {
            // Values are rounded to whole numbers for the listener, while the getters return the
            // unrounded floats.
            listener.valueChanged(Math.round(left), Math.round(right));
        }
    }

    private float toValue(float x) {
        // A width of at least 1 avoids dividing by zero before layout.
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float raw = minValue + (x - getPaddingLeft()) / width * (maxValue - minValue);
        // Snaps to multiples of steps counted from zero; e.g. with 200px of track for 0 to 100, a
        // touch at 123px gives 61.5, which steps of 5 turn into 60. The result is not clamped
        // here.
        return Math.round(raw / steps) * steps;
    }

    private float toX(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // An empty range puts every value at the left edge instead of dividing by zero.
        return getPaddingLeft() + (maxValue == minValue ? 0 : (value - minValue) / (maxValue - minValue) * width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The thumb nearer in value is taken, and a tie goes to the left thumb.
            draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
        }
        if (draggingLeft) {
            left = Math.min(clampLeft(value), right);
        } else {
            right = Math.max(left, Math.min(maxValue, value));
        }
        invalidate();
        notifyListener();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float h = 4 * getResources().getDisplayMetrics().density;
        canvas.drawRect(getPaddingLeft(), cy - h / 2, getWidth() - getPaddingRight(), cy + h / 2, barPaint);
        canvas.drawRect(toX(left), cy - h / 2, toX(right), cy + h / 2, rangePaint);
        if (block > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Ticks sit at every multiple of block percent below 100, e.g. block 25 gives ticks at
            // 25, 50 and 75 percent of the track.
            for (float p = block; p < 100; p += block) {
                float x = getPaddingLeft() + width * p / 100;
                canvas.drawLine(x, cy - h, x, cy + h, barPaint);
            }
        }
        drawThumb(canvas, leftThumb, toX(left), cy);
        drawThumb(canvas, rightThumb, toX(right), cy);
    }

    /**
     * Shared with CrystalSeekbar: centres the drawable on the given point and draws nothing for a
     * null thumb.
     */
    static void drawThumb(Canvas canvas, Drawable thumb, float x, float cy) {
        if (thumb == null) {
            return;
        }
        // Drawables without a positive intrinsic size, such as colour drawables, fall back to 24
        // pixels square.
        int w = thumb.getIntrinsicWidth() > 0 ? thumb.getIntrinsicWidth() : 24;
        int h = thumb.getIntrinsicHeight() > 0 ? thumb.getIntrinsicHeight() : 24;
        thumb.setBounds((int) (x - w / 2f), (int) (cy - h / 2f), (int) (x + w / 2f), (int) (cy + h / 2f));
        thumb.draw(canvas);
    }
}
