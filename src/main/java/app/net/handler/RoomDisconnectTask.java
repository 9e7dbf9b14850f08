/*
 * Completes a room disconnect. It signals success to the StatusListener registered under
 * requestId, then passes DISCONNECTED to room.a for the room found in client.t(), tells that
 * room's listener, and removes the room id from client.t(). No r code is read, so every response
 * that parses counts as success.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;
import com.stringee.listener.StringeeRoomListener;
import com.stringee.video.StringeeRoom;

import org.json.JSONException;

import app.core.net.signaling.packet.SignalingResponse;
import app.registry.CallbackRegistry;

public class RoomDisconnectTask implements Runnable {
    public final SignalingResponse request;
    public final StringeeClient client;

    public RoomDisconnectTask(RoomDisconnectHandler handler, SignalingResponse request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            int requestId = request.getInt("requestId");
            String roomId = request.getString("roomId");
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
            // The status listener fires first, even when no room matches roomId.
            if (listener != null) {
                listener.onSuccess();
            }
            StringeeRoom room = (StringeeRoom) client.t().get(roomId);
            if (room != null) {
                room.a(StringeeRoom.State.DISCONNECTED);
                StringeeRoomListener roomListener = room.b();
                if (roomListener != null) {
                    roomListener.onDisconnected(room);
                }
            }
            // The removal runs even when no room was found.
            client.t().remove(roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
