// Stand-in for the lucky wheel library: a wheel of coloured segments, each with its picture,
// under a pointer at the top. rotateWheelTo(index) spins it a few turns (about 4 s) so that the
// segment stops under the pointer, then tells the reach-the-target listener.
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends FrameLayout {
    private final WheelView wheelView;
    private OnLuckyWheelReachTheTarget target;

    public LuckyWheel(Context context) {
        this(context, null);
    }

    public LuckyWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addWheelItems(List<WheelItem> items) {
        wheelView.items.addAll(items);
        wheelView.invalidate();
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget target) {
        this.target = target;
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    /** Spins so that the segment at {@code index} stops under the pointer. */
    public void rotateWheelTo(int index) {
        wheelView.rotateTo(index);
    }

    public class WheelView extends View {
        final List<WheelItem> items = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final RectF picture = new RectF();
        private final Path pointer = new Path();
        private float rotation;
        private boolean rotating;

        WheelView(Context context) {
            super(context);
        }

        public boolean isRotate() {
            return rotating;
        }

        void rotateTo(int index) {
            if (items.isEmpty() || rotating) {
                return;
            }
            float sweep = 360f / items.size();
            // Segment i is centred at i * sweep clockwise from the top; a rotation r brings it to
            // the top when r = -i * sweep (mod 360). The spin adds five whole turns.
            float start = rotation;
            float startMod = (start % 360f + 360f) % 360f;
            float targetMod = (-index * sweep % 360f + 360f) % 360f;
            float delta = (targetMod - startMod + 360f) % 360f;
            rotating = true;
            ValueAnimator animator = ValueAnimator.ofFloat(start, start + 360f * 5 + delta);
            animator.setDuration(4000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(a -> {
                rotation = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rotating = false;
                    if (target != null) {
                        target.onReachTarget();
                    }
                }
            });
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (items.isEmpty()) {
                return;
            }
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = size / 2f * 0.9f;
            float sweep = 360f / items.size();
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.save();
            canvas.rotate(rotation, cx, cy);
            for (int i = 0; i < items.size(); i++) {
                WheelItem item = items.get(i);
                paint.setColor(item.color);
                canvas.drawArc(oval, -90f + i * sweep - sweep / 2f, sweep, true, paint);
                if (item.bitmap != null) {
                    double angle = Math.toRadians(-90f + i * sweep);
                    float px = cx + (float) Math.cos(angle) * radius * 0.65f;
                    float py = cy + (float) Math.sin(angle) * radius * 0.65f;
                    float half = radius * 0.15f;
                    picture.set(px - half, py - half, px + half, py + half);
                    canvas.save();
                    canvas.rotate(i * sweep, px, py);
                    canvas.drawBitmap(item.bitmap, null, picture, null);
                    canvas.restore();
                }
            }
            canvas.restore();
            // The pointer at the top marks the winning segment.
            float tip = cy - radius * 0.85f;
            pointer.reset();
            pointer.moveTo(cx, tip);
            pointer.lineTo(cx - radius * 0.08f, cy - radius - radius * 0.05f);
            pointer.lineTo(cx + radius * 0.08f, cy - radius - radius * 0.05f);
            pointer.close();
            paint.setColor(0xFF333333);
            canvas.drawPath(pointer, paint);
        }
    }
}
