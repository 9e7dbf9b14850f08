/*
 * Delivers a room message from a signaling response to the listener of the matching room. The
 * sender's userId is wrapped in a new RemoteParticipant, and the msg object is passed on as is to
 * onMessage. A room not found in client.t() by roomId, or one without a listener, drops the
 * message with no callback.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.listener.StringeeRoomListener;
import com.stringee.video.RemoteParticipant;
import com.stringee.video.StringeeRoom;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.signaling.packet.SignalingResponse;

public class RoomMessageTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    public RoomMessageTask(RoomMessageHandler handler, SignalingResponse response, StringeeClient mClient) {
        this.response = response;
        this.client = mClient;
    }

    @Override
    public void run() {
        response.parse();
        try {
            String roomId = response.getString("roomId");
            JSONObject message = (JSONObject) response.get("msg");
            JSONObject user = (JSONObject) response.get("fromUser");
            String userId = user.getString("userId");
            // Built from the id alone, before the room lookup, rather than taken from the room's
            // own participants.
            RemoteParticipant participant = new RemoteParticipant(userId);
            StringeeRoom room = (StringeeRoom) this.client.t().get(roomId);
            if (room != null) {
                StringeeRoomListener listener = room.b();
                if (listener != null) {
                    listener.onMessage(room, message, participant);
                }
            }
        } catch (JSONException e) {
            // A missing roomId or userId ends here, with the stack trace printed and no callback.
            e.printStackTrace();
        }
    }
}
