package vms.com.vn.mymobi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import io.socket.client.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.utils.AppPref;

/** App.onCreate runs through all its steps: none is skipped by its catch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppTest {

    @Test
    public void onCreateRunsThroughEveryStep() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.self());
        assertNotNull(FirebaseApp.getInstance());
        assertTrue(FacebookSdk.isInitialized());
        AppPref appPref = new AppPref(app);
        assertTrue(appPref.getString("uuid_device").length() > 0);
        assertTrue(appPref.getOsVersion().startsWith("Android "));
        // the socket is created and its listeners set (the last steps), but not connected
        assertTrue(app.mSocket.hasListeners(Socket.EVENT_CONNECT));
        assertTrue(app.mSocket.hasListeners(Socket.EVENT_DISCONNECT));
        assertFalse(app.isConnectSocket());
    }
}
