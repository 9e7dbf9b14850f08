/*
 * Applies the server's SDP answer to a track. The sdp text from data becomes a WebRTC ANSWER
 * SessionDescription. The track stored under localTrackId in the room's room.e() map gets it as
 * its remote description, with a TrackSdpObserver built with false. All fields are parsed before
 * the room lookup, so an unknown room or track is only found after parsing succeeds.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.video.StringeeRoom;
import com.stringee.video.StringeeVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

import app.core.net.signaling.packet.SignalingResponse;
import app.video.TrackSdpObserver;

public class TrackAnswerTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    public TrackAnswerTask(TrackAnswerHandler handler, SignalingResponse response, StringeeClient mClient) {
        this.response = response;
        this.client = mClient;
    }

    @Override
    public void run() {
        response.parse();
        try {
            String trackId = response.getString("localTrackId");
            String roomId = response.getString("roomId");
            // read but unused; a missing field still aborts the handling
            response.getString("serverPeerConnectionId");
            JSONObject data = (JSONObject) response.get("data");
            // Read only so that a missing type aborts the handling; the description is built as
            // ANSWER whatever type says.
            data.getString("type");
            String sdp = data.getString("sdp");

            SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, sdp);

            StringeeRoom room = (StringeeRoom) client.t().get(roomId);
            // An unknown room or track id drops the answer without any callback or error.
            if (room == null) {
                return;
            }
            StringeeVideoTrack track = (StringeeVideoTrack) room.e().get(trackId);
            if (track != null) {
                track.setRemoteDescription(answer, new TrackSdpObserver(track, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
