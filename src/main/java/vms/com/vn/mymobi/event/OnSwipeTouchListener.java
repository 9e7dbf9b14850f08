/*
 * Every touch passes through onTouch into a GestureDetector. Its onFling decides whether the
 * gesture was a horizontal swipe and then calls onSwipeLeft or onSwipeRight. Both methods are
 * empty here, so a subclass overrides them to react to swipes.
 */
package vms.com.vn.mymobi.event;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Touch listener that tells horizontal flings apart; the touch itself is not consumed. */
public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Both thresholds use the units GestureDetector reports: pixels for distance and pixels per
     * second for velocity. A gesture must strictly exceed each one.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null when the detector did not see the down event. No
                // swipe is reported in that case.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Example: a fling from x=300 to x=150 with dy=40 and velocityX=-900. |dx|=150 is
                // greater than |dy| and greater than 100, and the speed exceeds 100, so the
                // gesture counts; dx is negative, so onSwipeLeft runs.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
                    if (dx > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the event to the view's own handling, such as clicks or
        // scrolling.
        return false;
    }
}
