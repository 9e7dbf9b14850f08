/*
 * Draws a track filled from its left edge up to one thumb, and maps each touch to a value between
 * minValue and maxValue snapped to multiples of steps. The chained setters only store settings.
 * apply places the thumb at the clamped start value, and both apply and touches report the value
 * rounded to a whole number.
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

/** A bar with one thumb that picks a whole step between the minimum and maximum. */
public class CrystalSeekbar extends View {

    public interface OnSeekbarChangeListener {
        void valueChanged(Number value);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue;
    private float maxValue = 100;
    private float minStartValue;
    private float steps = 1;
    private float value;
    private Drawable thumb;
    private OnSeekbarChangeListener listener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.LTGRAY);
        valuePaint.setColor(Color.BLUE);
    }

    public CrystalSeekbar setThumbDrawable(int resId) {
        thumb = ContextCompat.getDrawable(getContext(), resId);
        return this;
    }

    public CrystalSeekbar setThumbHighlightDrawable(int resId) {
        return this;
    }

    public CrystalSeekbar setSteps(float steps) {
        this.steps = steps;
        return this;
    }

    public CrystalSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        // Unlike the range seekbar, attaching a listener reports nothing until apply or a touch.
        this.listener = listener;
    }

    /** Places the thumb at its start value. */
    public void apply() {
        // A start value outside the range is pulled to the nearer end, e.g. 150 on a range of 0 to
        // 100 gives 100.
        value = Math.max(minValue, Math.min(maxValue, minStartValue));
        invalidate();
        if (listener != null) {
            listener.valueChanged(Math.round(value));
        }
    }

    private float toX(float v) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // An empty range puts the thumb at the left edge instead of dividing by zero.
        return getPaddingLeft() + (maxValue == minValue ? 0 : (v - minValue) / (maxValue - minValue) * width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A width of at least 1 avoids dividing by zero before layout.
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float raw = minValue + (event.getX() - getPaddingLeft()) / width * (maxValue - minValue);
        // Every event of the gesture, including down and up, moves the thumb straight to the
        // touched point; e.g. with 100px of track for 0 to 10 and steps 1, a touch at 47px gives
        // 5.
        value = Math.max(minValue, Math.min(maxValue, Math.round(raw / steps) * steps));
        invalidate();
        if (listener != null) {
            listener.valueChanged(Math.round(value));
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float h = 4 * getResources().getDisplayMetrics().density;
        canvas.drawRect(getPaddingLeft(), cy - h / 2, getWidth() - getPaddingRight(), cy + h / 2, barPaint);
        canvas.drawRect(getPaddingLeft(), cy - h / 2, toX(value), cy + h / 2, valuePaint);
        // Uses the range seekbar's helper, so the thumb is centred on the value and a missing
        // drawable is skipped.
        CrystalRangeSeekbar.drawThumb(canvas, thumb, toX(value), cy);
    }
}
