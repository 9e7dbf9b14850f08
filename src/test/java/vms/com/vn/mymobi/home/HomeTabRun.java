package vms.com.vn.mymobi.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiStubServer;

import butterknife.internal.DebouncingOnClickListener;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.home.BottomSheetNumberFragment;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/** The home tab's screens run on the main screen of a signed-in subscriber, against the API stand-in. */
public abstract class HomeTabRun {
    protected static final String PHONE = "0901234567";

    protected ApiStubServer server;
    AppPref appPref;
    protected Activity main;
    /** What built main, so that a test can rebuild it as the system does. */
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startMain() throws Exception {
        server = ApiStubServer.start();
        System.setProperty("mymobi.api.base", server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setIsTerm(true);
        appPref.setPhoneNumber(signedIn() ? PHONE : "");
        appPref.setTypePhone(1);
        // the screens' one-shot flags are static: a flow of an earlier test leaves none behind
        AppUtils.isPop = false;
        // ButterKnife takes clicks again only after its main-looper post ran; a test that ended
        // right after a click (its looper then cleared) would leave every later click ignored
        java.lang.reflect.Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        Screens.idleFor(1);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mymobi.api.base");
    }

    boolean signedIn() {
        return true;
    }

    /** Opens the screen as the app does (a posted StartFragmentEvent) and waits until it is in front. */
    <T extends Fragment> T open(ISupportFragment screen, Class<T> type) {
        EventBusActivityScope.getDefault(main).post(new StartFragmentEvent(screen));
        return front(type);
    }

    protected <T extends Fragment> T front(Class<T> type) {
        assertTrue("front: " + Screens.describe(main), Screens.idleUntil(() -> type.isInstance(Screens.front(main))
                && Screens.front(main).getView() != null, 10));
        return type.cast(Screens.front(main));
    }

    /** The home's number switcher's list, once the switcher shows. */
    RecyclerView numbers() {
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        assertTrue(waitFor(() -> fm.findFragmentByTag("Bottom Sheet Dialog Fragment") instanceof BottomSheetNumberFragment
                && fm.findFragmentByTag("Bottom Sheet Dialog Fragment").getView() != null));
        return fm.findFragmentByTag("Bottom Sheet Dialog Fragment").getView().findViewById(R.id.rvNumber);
    }

    protected static boolean waitFor(java.util.function.BooleanSupplier done) {
        return Screens.idleUntil(done, 10);
    }

    static boolean toastShown(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    static void click(Fragment screen, int id) {
        View view = screen.getView().findViewById(id);
        view.performClick();
        // ButterKnife's click listeners take the next click only after the looper ran
        ShadowLooper.idleMainLooper();
    }
}
