/*
 * Checks how a BaseBackFragment reacts to API errors handed to its onError, inside a minimal
 * SupportActivity under the plain Application, so no App start-up or server is involved. Host
 * loads the fragment as the root of a frame, screen() drains the main looper and looks the
 * fragment up, and each test then calls onError with an ANError of a chosen status and body.
 */
package vms.com.vn.mymobi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.androidnetworking.error.ANError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportActivity;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/** How every screen answers the API's errors (as BaseActivity does for activities). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // A frame id other than android.R.id.content, so the root fragment is placed in this
            // frame and not in the window's content view.
            frame.setId(android.R.id.content + 1);
            setContentView(frame);
            loadRootFragment(frame.getId(), new BaseBackFragment());
        }
    }

    private BaseBackFragment screen(Host host) {
        // Draining the main looper lets the pending root-fragment transaction run before
        // findFragment looks for it.
        ShadowLooper.idleMainLooper();
        return host.findFragment(BaseBackFragment.class);
    }

    @Test
    public void expiredSessionLogsOutAndRestartsTheScreen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BaseBackFragment screen = screen(host);
        screen.appPref.setPhoneNumber("0901234567");
        screen.appPref.setApiSecret("secret");

        // Status 402 on a profile request clears the stored phone number, sets the refresh-key
        // flag and finishes the host activity.
        screen.onError(new ANError(402, "{}", "", null), "https://api.carrier.example/api/user/getprofile");

        assertEquals("", screen.appPref.getPhoneNumber());
        assertTrue(screen.appPref.isRefreshKey());
        assertTrue(host.isFinishing());
    }

    @Test
    public void refusedRequestShowsTheServersMessage() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BaseBackFragment screen = screen(host);

        // For status 406 the toast shows the text after the second bar of error.message: from
        // E01|x|text only the text part is shown.
        screen.onError(new ANError(406, "{\"error\":{\"message\":\"E01|x|Gói cước không hợp lệ\"}}", "", null), "");

        assertEquals("Gói cước không hợp lệ", ShadowToast.getTextOfLatestToast());
    }
}
