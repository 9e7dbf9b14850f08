/*
 * Finishes a video-track publish from the server's reply. The reply's requestId selects the
 * StatusListener in CallbackRegistry and, when r is 0, the pending track held by the client, which
 * is filled with the server's ids and published.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.video.StringeeVideoTrack;

import org.json.JSONException;

import app.core.common.CallbackRegistry;
import app.core.net.signaling.packet.SignalingResponse;

public class PublishTrackTask implements Runnable {

    private final SignalingResponse payload;
    private final StringeeClient client;

    public PublishTrackTask(PublishTrackHandler publishTrackHandler, SignalingResponse payload, StringeeClient client) {
        this.payload = payload;
        this.client = client;
    }

    @Override
    public void run() {
        payload.parse();

        try {
            int r = payload.getInt("r");
            int requestId = payload.getInt("requestId");

            // Fetched before branching, so success and failure both report to the same listener;
            // with none registered, the outcome is silent.
            StatusListener statusListener = CallbackRegistry.statusListeners.get(requestId);
            if (r == 0) {
                // publish succeeded
                StringeeVideoTrack videoTrack = client.q().get(requestId);
                // The track is taken out by requestId only on success; a failed reply leaves it in
                // place.
                client.q().remove(requestId);
                // These three fields are required. If one is missing, the track has already been
                // removed, but it is never published and no listener fires.
                String remoteTrackId = payload.getString("serverTrackId");
                String roomId = payload.getString("roomId");
                String serverPcId = payload.getString("serverPcId");
                if (videoTrack != null) {
                    videoTrack.setUserId(client.getUserId());
                    videoTrack.setRoomId(roomId);
                    videoTrack.setId(remoteTrackId);
                    videoTrack.setPcId(serverPcId);
                    videoTrack.publish(client.m());
                }
                if (statusListener != null) {
                    statusListener.onSuccess();
                }
            } else {
                if (statusListener != null) {
                    // The error code is r itself, with the server's message or a fixed fallback
                    // text.
                    statusListener.onError(new StringeeError(r, payload.optString("message", "Failed to publish the video track")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
