package vms.com.vn.mymobi.more;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;

/**
 * Hosts the More tab's screens as the main screen does while its tab roots are not all in the build:
 * a root that starts each posted StartFragmentEvent.
 */
public class MoreHost extends SupportActivity {

    public static class Root extends SupportFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EventBusActivityScope.getDefault(_mActivity).register(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(_mActivity);
        }

        @Override
        public void onDestroy() {
            EventBusActivityScope.getDefault(_mActivity).unregister(this);
            super.onDestroy();
        }

        @Subscribe
        public void onStartFragment(StartFragmentEvent event) {
            start(event.targetFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.content + 1);
        setContentView(frame);
        loadRootFragment(frame.getId(), new Root());
    }

    /** A host with the screen posted as the program posts it, once that screen is in front. */
    public static MoreHost open(ISupportFragment screen) {
        MoreHost host = Robolectric.buildActivity(MoreHost.class).setup().get();
        idle();
        host.post(screen);
        return host;
    }

    public void post(ISupportFragment screen) {
        EventBusActivityScope.getDefault(this).post(new StartFragmentEvent(screen));
        if (!until(() -> getTopFragment() == screen && ((Fragment) screen).getView() != null, 15)) {
            throw new AssertionError("not shown: " + screen + ", top " + getTopFragment() + " added " + ((Fragment) screen).isAdded());
        }
        idle();
    }

    /** The screen in front once it is of this class (waiting for it). */
    public <T extends Fragment> T front(Class<T> cls) {
        if (!until(() -> cls.isInstance(getTopFragment()) && ((Fragment) getTopFragment()).getView() != null, 15)) {
            throw new AssertionError(cls.getSimpleName() + " not shown, top " + getTopFragment());
        }
        idle();
        return cls.cast(getTopFragment());
    }

    /** Taps the view (ButterKnife takes one tap per looper turn) and lets the screen answer. */
    public void click(int id) {
        findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until {@code done} holds or three times {@code seconds} of real time pass (as Screens.idleUntil). */
    public static boolean until(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 3000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
