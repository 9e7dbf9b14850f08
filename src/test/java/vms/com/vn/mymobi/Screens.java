package vms.com.vn.mymobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.customview.pinview.PinView;
import vms.com.vn.mymobi.fragments.MainFragment;

/** Follows the app from screen to screen under Robolectric and tells what each one shows. */
public final class Screens {

    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    private Screens() {
    }

    /** Runs the main looper (its clock too) for {@code seconds} of real time. */
    public static void idleFor(int seconds) {
        loop(() -> false, seconds * 1000L);
    }

    /**
     * Runs the main looper (its clock too) until {@code done} holds, or three times {@code seconds} of real time
     * pass: the test JVMs share the machine's cores, and a loaded machine answers slower.
     */
    public static boolean idleUntil(BooleanSupplier done, int seconds) {
        return loop(done, seconds * 3000L);
    }

    private static boolean loop(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // idles at least once: what a step posted (e.g. a click's re-enabling) runs before the test goes on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The activity that the app starts next (waiting for it), created, started and resumed. */
    public static Activity next(int seconds) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, seconds);
        if (started[0] == null) {
            return null;
        }
        return launch(started[0]);
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            launched.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code typed on the OTP screen and confirmed: returns once the screen closed or told something. */
    public static void confirmOtp(Activity otp, String code) {
        int toasts = ShadowToast.shownToastCount();
        ((PinView) otp.findViewById(R.id.pvOtp)).setText(code);
        otp.findViewById(R.id.btAccept).performClick();
        idleUntil(() -> otp.isFinishing() || ShadowToast.shownToastCount() > toasts, 10);
    }

    /** Destroys the activities launched (their subscriptions to the default bus end with them). */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
    }

    /** The manifest's launcher activity, as the launcher starts it. */
    public static Activity launchApp() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    /** The screen in front: the started screen over MainFragment, or MainFragment's shown tab root. */
    public static Fragment front(Activity activity) {
        if (!(activity instanceof SupportActivity)) {
            return null;
        }
        ISupportFragment top = ((SupportActivity) activity).getTopFragment();
        if (top instanceof MainFragment) {
            for (Fragment tab : ((MainFragment) top).getChildFragmentManager().getFragments()) {
                if (!tab.isHidden()) {
                    return tab;
                }
            }
        }
        return (Fragment) top;
    }

    /** The activity, the fragment in front and the texts shown, the dialog's first if one is up. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== ").append(activity.getClass().getSimpleName());
        if (activity instanceof SupportActivity) {
            ISupportFragment top = ((SupportActivity) activity).getTopFragment();
            out.append(" > ").append(top == null ? "-" : top.getClass().getSimpleName());
            Fragment front = front(activity);
            if (front != top && front != null) {
                out.append(" > tab ").append(front.getClass().getSimpleName());
            }
        }
        out.append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  dialog:");
            texts(dialog.getWindow().getDecorView(), out);
            out.append('\n');
        }
        out.append("  texts:");
        texts(activity.getWindow().getDecorView(), out);
        return out.append('\n').toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // a closed drawer is laid out beside the screen, not shown
                if (view instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0
                        && !((DrawerLayout) view).isDrawerOpen(child)) {
                    continue;
                }
                texts(child, out);
            }
        }
    }
}
