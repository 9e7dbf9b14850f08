package vms.com.vn.mymobi;

import android.app.Activity;

import apistub.ApiStubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.TermsActivity;

/**
 * The start command of the README (not a test: surefire runs classes named *Test): starts the API
 * stand-in on a free loopback port, points the app's server setting at it, launches the manifest's
 * launcher activity under Robolectric, follows it to the main screen and prints each screen.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        ApiStubServer server = ApiStubServer.start();
        System.setProperty("mymobi.api.base", server.baseUrl());
        System.out.println("API stand-in on " + server.baseUrl());
        Result result = new JUnitCore().run(Run.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = App.class)
    public static class Run {

        @Test
        public void start() {
            Activity screen = Screens.launchApp();
            while (screen != null) {
                Screens.idleFor(2);
                System.out.print(Screens.describe(screen));
                if (screen instanceof MainActivity) {
                    return;
                }
                if (screen instanceof TermsActivity) {
                    System.out.println("  (accepting the terms)");
                    screen.findViewById(R.id.btAgree).performClick();
                }
                screen = Screens.next(15);
            }
            throw new AssertionError("the app stopped before its main screen");
        }
    }
}
