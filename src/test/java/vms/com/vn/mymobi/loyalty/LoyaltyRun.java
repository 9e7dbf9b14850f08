package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiStubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppPref;

/**
 * The loyalty and centre screens of a signed-in subscriber, against the API stand-in. Screens are
 * opened as the app opens them: a posted StartFragmentEvent, started over the screen that hosts
 * them (until the main screen is in the build, a plain root that starts what is posted).
 */
public abstract class LoyaltyRun {
    static final String PHONE = "0901234567";

    ApiStubServer server;
    AppPref appPref;
    Host main;

    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.content + 1);
            setContentView(frame);
            loadRootFragment(frame.getId(), new Root());
        }
    }

    public static class Root extends BaseBackFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EventBusActivityScope.getDefault(_mActivity).register(this);
        }

        @Subscribe
        public void onStart(StartFragmentEvent event) {
            start(event.targetFragment);
        }
    }

    @Before
    public void startMain() throws Exception {
        server = ApiStubServer.start();
        System.setProperty("mymobi.api.base", server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setIsTerm(true);
        appPref.setPhoneNumber(PHONE);
        appPref.setTypePhone(1);
        main = Robolectric.buildActivity(Host.class).setup().get();
        waitFor(() -> false, 1);
    }

    @After
    public void stopServer() {
        // what the last tap posted runs (the click debounce is released for the next test)
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("mymobi.api.base");
    }

    /** Opens the screen as the app does (a posted StartFragmentEvent) and waits until it is in front. */
    <T extends Fragment> T open(ISupportFragment screen, Class<T> type) {
        EventBusActivityScope.getDefault(main).post(new StartFragmentEvent(screen));
        return front(type);
    }

    <T extends Fragment> T front(Class<T> type) {
        assertTrue("front: " + main.getTopFragment(), waitFor(() -> type.isInstance(main.getTopFragment())));
        return type.cast(main.getTopFragment());
    }

    static boolean waitFor(BooleanSupplier done) {
        return waitFor(done, 10);
    }

    static boolean waitFor(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    static boolean toastShown(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** A tap, after the app has done what the last one asked (the click debounce is released then). */
    /** Taps a row of a list (or the view of the row given), laid out as on a phone screen. */
    static void clickRow(RecyclerView list, int position, int... view) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (view.length == 0 ? row : row.findViewById(view[0])).performClick();
    }

    static void click(Fragment screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // the debounce flag is static: a test that ended right after a tap leaves it down
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View view = screen.getView().findViewById(id);
        view.performClick();
    }
}
