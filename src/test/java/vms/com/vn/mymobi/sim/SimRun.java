package vms.com.vn.mymobi.sim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import apistub.ApiStubServer;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.face_detect.CameraSource2;
import vms.com.vn.mymobi.utils.AppPref;

/** SIM registration, eKYC, eSIM and ND49 screens of a signed-in subscriber, against the API stand-in. */
public abstract class SimRun {
    ApiStubServer server;
    AppPref appPref;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debouncing is static and let go by a posted runnable: a test that ended
        // right after a click (the looper is reset between tests) would leave every later click dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps its roots statically, and each test's app has new directories: the roots are read afresh
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = ApiStubServer.start();
        System.setProperty("mymobi.api.base", server.baseUrl());
        appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setIsTerm(true);
        appPref.setPhoneNumber("0901234567");
        appPref.setTypePhone(1);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mymobi.api.base");
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The activity's next started screen's intent, waiting for it. */
    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        Screens.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10);
        return next[0];
    }

    /** Opens a screen on the main screen as the app does (a posted StartFragmentEvent). */
    static <T extends Fragment> T open(ISupportFragment screen, Class<T> type) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        EventBusActivityScope.getDefault(main).post(new StartFragmentEvent(screen));
        assertTrue(Screens.describe(main), waitFor(() -> type.isInstance(Screens.front(main))));
        return type.cast(Screens.front(main));
    }

    static boolean waitFor(java.util.function.BooleanSupplier done) {
        return Screens.idleUntil(done, 10);
    }

    /** Runs the main looper for a second (posted work, answers of the stand-in). */
    static void idle() {
        Screens.idleFor(1);
    }

    static boolean toastShown(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The capture or face screen that the activity started takes the picture, which is accepted and handed back. */
    static void takePicture(Activity host) {
        Intent capture = started(host);
        Activity camera = Screens.launch(capture);
        ((CameraSource2.OnBitmapCroppedListener) camera).onBitmapCropped(picture(), "");
        idle();
        camera.findViewById(R.id.bt_accept_image).performClick();
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        idle();
    }

    /** The camera's picture: a test image of a face-sized grey card. */
    static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }
}
