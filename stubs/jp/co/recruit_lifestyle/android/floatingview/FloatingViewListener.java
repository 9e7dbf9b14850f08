// Stand-in for the floating view library: told when the floating views are finished with and
// when a drag of one ends (with where it was left).
package jp.co.recruit_lifestyle.android.floatingview;

public interface FloatingViewListener {
    void onFinishFloatingView();

    void onTouchFinished(boolean isFinishing, int x, int y);
}
