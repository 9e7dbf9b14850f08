/*
 * Drives the SIM registration's video call under Robolectric. A local signalling server is started
 * and its base URL is handed to the app through a system property. The registration screen's call
 * step is tapped, and the events the server received are checked in order, before an agent message
 * pushed back reveals the step-4 form. Other tests open the WebRTC call screen for a room, then
 * change that room's Firestore document or feed its listeners an error, to see whether the screen
 * closes and with what result. pick and menuItem choose popup-menu entries by their titles.
 */
package vms.com.vn.mymobi.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.androidnetworking.AndroidNetworking;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import apistub.SignalStubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import vms.com.vn.mymobi.App;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.Screens;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.activities.OutgoingCallActivity;
import vms.com.vn.mymobi.webrtc.MainActivity;

/** The video call of SIM registration: its signalling (socket.io stand-in) and the call screen's room document. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CallTest extends SimRun {

    @Test
    public void videoCallVerifiesThroughTheSignallingServer() throws Exception {
        // The property can only be set once the server is running, because it carries the server's
        // baseUrl; the finally block clears it and stops the server so later tests in the same JVM
        // do not point at a closed server.
        SignalStubServer signal = SignalStubServer.start();
        System.setProperty("mymobi.videocall.base", signal.baseUrl());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            HoaMang2Activity register = launch(HoaMang2Activity.class, new Intent());
            register.findViewById(R.id.bt_step3).performClick();
            // the call is asked for the hotline, accepted, and its meeting page opened
            Intent meeting = started(register);
            assertTrue(meeting.getStringExtra("link").contains("domain=meet.operator.example"));
            assertTrue(meeting.getStringExtra("link").endsWith("callee=req-1"));
            // Each received entry is a JSON array of event name then payload, so index 0 is the
            // name and index 1 the object; NewCall must come first and MeetingUrl second.
            assertEquals("NewCall", signal.received().get(0).getString(0));
            assertEquals("HL01", signal.received().get(0).getJSONObject(1).getString("to_hotline_code"));
            assertEquals("MeetingUrl", signal.received().get(1).getString(0));
            // the ID photos' ids go to the agent as the operator's server encoded them
            assertTrue(waitFor(() -> signal.received().size() > 2));
            String encoded = signal.received().get(2).getJSONObject(1).getString("content");
            // The content is Base64 of a UTF-8 JSON object; decoding and parsing it must give
            // docImgFrontId F1.
            assertEquals("F1", new JSONObject(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)).getString("docImgFrontId"));
            Screens.launch(meeting);

            // the agent's verification comes as an encoded message: the form of step 4 follows
            signal.emit("MessageReceive", new JSONObject().put("content", "encoded-verdict"));
            assertTrue(waitFor(() -> register.findViewById(R.id.rl_step4).getVisibility() == View.VISIBLE));
            // its address picked level by level (each list the areas of the one above), nationality and job
            pick(register, R.id.etProvince, "Hà Nội", 2);
            pick(register, R.id.etDistrict, "Ba Đình", 2);
            pick(register, R.id.etWard, "Kim Mã", 2);
            pick(register, R.id.tv_quoctich, "Việt Nam", 2);
            pick(register, R.id.tvJob, "Kinh doanh tự do", 2);
            // Only the last address level and the job are read back; the earlier picks are borne
            // out by the later menus having appeared with the named entries.
            assertEquals("Kim Mã", ((TextView) register.findViewById(R.id.etWard)).getText().toString());
            assertEquals("Kinh doanh tự do", ((TextView) register.findViewById(R.id.tvJob)).getText().toString());
        } finally {
            System.clearProperty("mymobi.videocall.base");
            signal.stop();
        }
    }

    /** Taps the field, waits for its list of this many and picks the item named. */
    private static void pick(Activity screen, int field, String name, int count) {
        // Idling first lets the previous pick's work settle before this field is tapped.
        idle();
        screen.findViewById(field).performClick();
        // Every menu here has two items, so a size check alone would also accept the previous
        // field's popup; requiring the named item as well tells the new one apart.
        assertTrue(waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null && ShadowPopupMenu.getLatestPopupMenu().getMenu().size() == count && menuItem(name) != null));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The entry is chosen by calling the popup's click listener through its shadow, the same
        // listener a tap on that entry reaches.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menuItem(name));
    }

    /**
     * Scans the latest popup's items by title and returns null when none matches, which pick's
     * wait treats as not ready yet.
     */
    private static MenuItem menuItem(String name) {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (name.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void outgoingCallShowsTheCalleeAndClosesWhenTheMicrophoneIsRefused() {
        Intent intent = new Intent().putExtra("to", "9090").putExtra("toText", "Tổng đài 9090").putExtra("is_video_call", true);
        OutgoingCallActivity call = launch(OutgoingCallActivity.class, intent);
        assertEquals("Tổng đài 9090", ((TextView) call.findViewById(R.id.tv_to)).getText().toString());
        String[] asked = shadowOf(call).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // One denial among the two requested permissions is enough for the screen to finish.
        call.onRequestPermissionsResult(OutgoingCallActivity.REQUEST_PERMISSION_CALL, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(call.isFinishing());
    }

    @Test
    public void finishedRoomEndsTheCallWithTheServersVerdict() {
        MainActivity call = call("room-1").get();
        Map<String, Object> state = new HashMap<>();
        state.put("state", "finished");
        // Writing state finished to rooms/room-1 reaches the screen's listener on that document,
        // which must close with RESULT_OK and the success toast.
        FirebaseFirestore.getInstance().collection("rooms").document("room-1").set(state);
        assertTrue(waitFor(call::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
        assertTrue(toastShown("Xác thực thành công"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedListenOfTheCalleesCandidatesLeavesTheCallOpen() throws Exception {
        MainActivity call = call("room-2").get();
        // the store's client tells a failed listen (network lost, permission refused) as no snapshot and an error
        Field listeners = FirebaseFirestore.class.getDeclaredField("collectionListeners");
        listeners.setAccessible(true);
        for (EventListener<QuerySnapshot> listener : ((Map<String, List<EventListener<QuerySnapshot>>>) listeners.get(FirebaseFirestore.getInstance())).get("rooms/room-2/calleeCandidates")) {
            listener.onEvent(null, new FirebaseFirestoreException("PERMISSION_DENIED"));
        }
        // A failed listen must not be taken as the end of the call.
        assertFalse(call.isFinishing());
    }

    @Test
    public void anEndedCallNoLongerFollowsItsRoom() {
        ActivityController<MainActivity> controller = call("room-3");
        controller.get().findViewById(R.id.iv_decline).performClick();
        // The screen is declined and taken through pause, stop and destroy before the room
        // changes, so any listener still attached would see the change.
        controller.pause().stop().destroy();
        Map<String, Object> state = new HashMap<>();
        state.put("state", "finished");
        FirebaseFirestore.getInstance().collection("rooms").document("room-3").set(state);
        idle();
        // Waiting until no network call is running means a status check caused by the room change
        // would already have been sent; none may have reached check-status-call.
        assertTrue(waitFor(() -> AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0));
        assertNull(server.received("/api/chonso/check-status-call"));
    }

    /** The call screen of the room, as the registration opens it; the WebRTC media (native code) cannot start here. */
    private static ActivityController<MainActivity> call(String roomId) {
        // iceServer is an empty JSON array, so no ICE servers are passed.
        Intent intent = new Intent().putExtra("roomId", roomId).putExtra("bookingCode", "BK2024").putExtra("iceServer", "[]");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        try {
            // setup runs the lifecycle through resume; a throwable there is swallowed, and the
            // controller keeps whatever state it reached.
            controller.setup();
        } catch (Throwable media) {
            // the room's listeners are set before the media
        }
        return controller;
    }
}
