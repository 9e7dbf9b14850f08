package vms.com.vn.mymobi.pack;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import org.robolectric.Robolectric;

import vms.com.vn.mymobi.R;

/** The activity that holds a package screen as the app's main activity does, and waits for its answers. */
public class PackHost extends SupportActivity {

    static ISupportFragment first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.fl_container);
        setContentView(frame);
        loadRootFragment(frame.getId(), first);
    }

    /** Opens the screen as the root of a new host activity. */
    static <T extends ISupportFragment> T open(T screen) {
        // ButterKnife lets one click through per turn of the looper it first saw (an earlier
        // test's): let clicks through again
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        first = screen;
        Robolectric.buildActivity(PackHost.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Runs the main looper until done holds (the stand-in answers on another thread). */
    static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** The texts that a view and its children show. */
    static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
