// Stand-in for the floating view library: puts views over other apps (an overlay window per
// view, at the options' position and width) that the user can drag; the end of a drag is told
// to the listener. Shape, margins, move direction, physics and display mode are kept but the
// views are plainly shown and stay where they are dropped.
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class FloatingViewManager {
    private final WindowManager windowManager;
    private final FloatingViewListener listener;
    private final List<View> views = new ArrayList<>();
    private final Rect safeInsetRect = new Rect();
    private int displayMode;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    /** The part of the screen free of a display cutout (null: the whole screen). */
    public void setSafeInsetRect(Rect safeInsetRect) {
        if (safeInsetRect == null) {
            this.safeInsetRect.setEmpty();
        } else {
            this.safeInsetRect.set(safeInsetRect);
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void addViewToWindow(View view, Options options) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                options.floatingViewWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : options.floatingViewWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = options.floatingViewX;
        params.y = Math.max(options.floatingViewY, safeInsetRect.top);
        view.setOnTouchListener(new DragListener(params));
        windowManager.addView(view, params);
        views.add(view);
    }

    public void removeAllViewToWindow() {
        for (View view : views) {
            windowManager.removeViewImmediate(view);
        }
        views.clear();
    }

    private class DragListener implements View.OnTouchListener {
        private final WindowManager.LayoutParams params;
        private float downX;
        private float downY;
        private int startX;
        private int startY;

        DragListener(WindowManager.LayoutParams params) {
            this.params = params;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = Math.max(safeInsetRect.top, startY + (int) (event.getRawY() - downY));
                    windowManager.updateViewLayout(view, params);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // isFinishing is always false here, as this stub has no trash target; the
                    // library passes true when the view is dropped on its trash to be removed.
                    listener.onTouchFinished(false, params.x, params.y);
                    return false;
                default:
                    return false;
            }
        }
    }

    public static class Options {
        public float shape = 1.0f;
        public int overMargin;
        public int floatingViewX;
        public int floatingViewY;
        public int floatingViewWidth;
        public int moveDirection;
        public boolean usePhysics = true;
        public boolean animateInitialMove = true;
    }
}
