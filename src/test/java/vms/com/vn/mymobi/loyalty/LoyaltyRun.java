package vms.com.vn.mymobi.loyalty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiStubServer;

import java.util.function.BooleanSupplier;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.utils.AppPref;

/**
 * The loyalty and centre screens of a signed-in subscriber, on the app's main screen, against the
 * API stand-in. Screens are opened as the app opens them: a posted StartFragmentEvent, or a tab.
 */
public abstract class LoyaltyRun {
    static final String PHONE = "0901234567";

    ApiStubServer server;
    AppPref appPref;
    SupportActivity main;
    /** What built main in launchMain, so that a test can pause or rebuild it as the system does. */
    ActivityController<MainActivity> mainController;

    @Before
    public void startMain() throws Exception {
        server = ApiStubServer.start();
        System.setProperty("mymobi.api.base", server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setIsTerm(true);
        appPref.setPhoneNumber(PHONE);
        appPref.setTypePhone(1);
        launchMain();
    }

    /** The main screen, started as the app starts it (after the settings given). */
    void launchMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        Screens.idleFor(1);
    }

    /** The app started from its launcher (the splash and its getconfig) to the main screen, as the number signed in. */
    void launchApp() {
        Screens.launchApp();
        main = (SupportActivity) Screens.next(15);
    }

    /** The signed-in number's loyalty points (5.000 in the stand-in's data), once the home tab has read them from its card. */
    void homeShowsThePoints() {
        Fragment home = front(HomeFragment.class);
        String points = RuntimeEnvironment.getApplication().getString(R.string.loyalty_point_point, "5.000");
        assertTrue(waitFor(() -> points.equals(text(home, R.id.tvPoint))));
    }

    /** The tab's root, shown as its bottom bar button shows it. */
    <T extends Fragment> T tab(int position, Class<T> type) {
        EventBusActivityScope.getDefault(main).post(new SwitchTabEvent(0, position));
        return front(type);
    }

    @After
    public void stopServer() {
        // what the last tap posted runs (the click debounce is released for the next test)
        shadowOf(Looper.getMainLooper()).idle();
        Screens.closeAll();
        server.stop();
        System.clearProperty("mymobi.api.base");
    }

    /** Opens the screen as the app does (a posted StartFragmentEvent) and waits until it is in front. */
    <T extends Fragment> T open(ISupportFragment screen, Class<T> type) {
        EventBusActivityScope.getDefault(main).post(new StartFragmentEvent(screen));
        return front(type);
    }

    <T extends Fragment> T front(Class<T> type) {
        assertTrue("front: " + Screens.describe(main), waitFor(() -> type.isInstance(Screens.front(main))));
        return type.cast(Screens.front(main));
    }

    static boolean waitFor(BooleanSupplier done) {
        return waitFor(done, 10);
    }

    static boolean waitFor(BooleanSupplier done, int seconds) {
        return Screens.idleUntil(done, seconds);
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
