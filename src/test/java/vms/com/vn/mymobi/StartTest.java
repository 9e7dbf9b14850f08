/*
 * Runs the app's start-up under Robolectric against a local ApiStubServer. Each test starts a
 * server and points the system property mymobi.api.base at its base URL before any screen
 * launches, and tearDown closes the screens, stops the server and clears the property.
 * Screens.launchApp opens the launcher activity and Screens.next gives the activity started after
 * it, so a test follows splash to terms or main and checks what AppPref stored on the way. Some
 * tests script the server first, with a custom getconfig answer or a failing status, to steer what
 * the splash does next.
 */
package vms.com.vn.mymobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import apistub.ApiStubServer;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.SplashScreenActivity;
import vms.com.vn.mymobi.activities.TermsActivity;
import vms.com.vn.mymobi.event.HomeBackEvent;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.home.HomeNotLoginFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.utils.AppPref;

/** The start: App, the splash screen with getconfig, the terms, the main screen and its events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartTest {

    /**
     * A new server per test, created in setUp and stopped in tearDown, so answers scripted with
     * answer or fail in one test belong to that instance alone.
     */
    private ApiStubServer server;
    /**
     * Built on the Robolectric application context, so it reads the same preferences the screens
     * write during a launch.
     */
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Set before any screen starts, so the first request of the splash already has this base
        // URL; tearDown clears it so no later test class sees it.
        System.setProperty("mymobi.api.base", server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Closing the activities of this test comes before stopping the server, while the server
        // can still answer them.
        Screens.closeAll();
        server.stop();
        System.clearProperty("mymobi.api.base");
    }

    @Test
    public void firstLaunchPassesTheTermsToTheMainScreen() throws Exception {
        // With no terms accepted in this test, the launcher activity is the splash screen.
        Activity splash = Screens.launchApp();
        assertTrue(splash instanceof SplashScreenActivity);
        Activity terms = Screens.next(15);
        assertTrue(terms instanceof TermsActivity);
        // the getconfig answer is stored, to its last settings
        assertEquals(1, appPref.getInt("enable_smartotp", 0));
        // package_cvqt is kept as a JSON array string; the first entry's package_code is read back
        // from it.
        assertEquals("RN7", new JSONArray(appPref.getString("package_cvqt")).getJSONObject(0).getString("package_code"));

        // Tapping agree stores the acceptance at once: getIsTerm is already true before the next
        // activity is asked for.
        terms.findViewById(R.id.btAgree).performClick();
        assertTrue(appPref.getIsTerm());
        Activity main = Screens.next(5);
        assertTrue(main instanceof MainActivity);
        // The main activity's top fragment is MainFragment, and the fragment in front within it is
        // the not-logged-in home rather than the subscriber's HomeFragment.
        assertTrue(((MainActivity) main).getTopFragment() instanceof MainFragment);
        assertTrue(Screens.front(main) instanceof HomeNotLoginFragment);
    }

    @Test
    public void termsAcceptedBeforeGoStraightToMain() {
        // With the terms flag already set, the splash goes from getconfig straight to
        // MainActivity, and no TermsActivity is seen.
        appPref.setIsTerm(true);
        Screens.launchApp();
        assertTrue(Screens.next(15) instanceof MainActivity);
    }

    @Test
    public void pushNamingAScreenOpensItOnce() {
        appPref.setIsTerm(true);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent carries a push's extras: screen names the programme screen and
        // metadata holds its ctkmId as a JSON object string.
        Screens.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                .putExtra("notiID", "5").putExtra("type", "9").putExtra("title", "Quà tặng")
                .putExtra("screen", "join_ctkm_042021").putExtra("metadata", "{\"ctkmId\": \"7\"}"));
        Activity main = Screens.next(15);
        // (the gift screen resets its arguments once it asks the programme's status, so it is looked up by tag)
        FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
        // Once the fragment is found, the stored screen value is empty, which is what the test
        // takes as the push being used only once.
        assertTrue(Screens.idleUntil(() -> fm.findFragmentByTag(GiftFragment.class.getName()) != null, 5));
        assertEquals("", appPref.getString("screen"));
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialog() {
        // getconfig is answered with both the store version and the minimum version at 4.9.0,
        // which makes the splash show its update dialog with the noti_update_app text.
        server.answer("/api/auth/getconfig", "{\"data\": {\"store_app_version_android\": \"4.9.0\", \"min_app_version_android\": \"4.9.0\"}}");
        Screens.launchApp();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 15));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noti_update_app),
                ((TextView) dialog.findViewById(R.id.tvDesc)).getText().toString());
        // a required update (min version newer too) does not move on by itself
        Screens.idleFor(2);
        // No activity was started after the dialog appeared and two seconds passed, so the splash
        // stays on the dialog.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void apiErrorStillMovesOn() {
        // getconfig fails with status 500; the splash still moves on, and as no terms were
        // accepted it moves to TermsActivity.
        server.fail("/api/auth/getconfig", 500);
        Screens.launchApp();
        assertTrue(Screens.next(15) instanceof TermsActivity);
    }

    @Test
    public void postedEventsOpenTheirScreenAndSwitchTabs() {
        appPref.setIsTerm(true);
        Screens.launchApp();
        Activity main = Screens.next(15);

        // the centre tab: the deals (getconfig names a partner page for one number only)
        EventBusActivityScope.getDefault(main).post(new SwitchTabEvent(0, 2));
        // SwitchTabEvent is posted on main's activity-scoped bus; the fragment in front becomes
        // MicrositeFragment.
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof vms.com.vn.mymobi.fragments.custom.MicrositeFragment, 5));

        // the left drawer opens
        EventBusActivityScope.getDefault(main).post(new MenuLeftEvent(true));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // nothing draws here: the slide moves on as a frame would move it
        assertTrue(Screens.idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }, 5));

        // StartFragmentEvent carries a fragment already built, here a web page with its title and
        // link, and main brings it to the front.
        EventBusActivityScope.getDefault(main).post(new StartFragmentEvent(WebviewFragment.newInstance("Deals", "https://www.operator.example/uu-dai")));
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof WebviewFragment, 5));

        // a finished flow comes back to the main screen over nothing else
        EventBus.getDefault().post(new HomeBackEvent(true));
        assertTrue(Screens.idleUntil(() -> ((MainActivity) main).getTopFragment() instanceof MainFragment, 5));

        // a drawer item opens its screen
        main.findViewById(R.id.rlQuestion).performClick();
        // The FAQ item of the drawer, rlQuestion, brings FaqFragment to the front.
        assertTrue(Screens.idleUntil(() -> Screens.front(main) instanceof FaqFragment, 5));
    }
}
