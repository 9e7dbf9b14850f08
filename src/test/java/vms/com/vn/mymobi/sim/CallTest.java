package vms.com.vn.mymobi.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.webrtc.MainActivity;

/** The video call's room: the call screen follows the room document that the agent's side writes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CallTest extends SimRun {

    @Test
    public void finishedRoomEndsTheCallWithTheServersVerdict() {
        Intent intent = new Intent().putExtra("roomId", "room-1").putExtra("bookingCode", "BK2024").putExtra("iceServer", "[]");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        try {
            controller.setup();
        } catch (Throwable media) {
            // the WebRTC media (native code) cannot start here; the room's listeners are set before it
        }
        MainActivity call = controller.get();
        Map<String, Object> state = new HashMap<>();
        state.put("state", "finished");
        FirebaseFirestore.getInstance().collection("rooms").document("room-1").set(state);
        assertTrue(waitFor(call::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
        assertTrue(toastShown("Xác thực thành công"));
    }
}
