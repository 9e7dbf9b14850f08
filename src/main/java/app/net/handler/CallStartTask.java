/*
 * Completes a pending call-start request from a signaling response. The call registered under
 * requestId in client.f() is looked up. On result code 0 it gets its call id, room id and room
 * token, is passed to StringeeVideo.a, is stored in client.d() under its callId, and its listener
 * hears CALLING. Any other code goes to the listener's onError with the server message. The
 * pending entry is then removed, unless a JSONException cut the run short first.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.call.StringeeCall2;
import com.stringee.video.StringeeVideo;

import org.json.JSONException;

import app.core.net.signaling.packet.SignalingResponse;

public class CallStartTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    public CallStartTask(CallStartHandler handler, SignalingResponse response, StringeeClient mClient) {
        this.response = response;
        this.client = mClient;
    }

    @Override
    public void run() {
        response.parse();
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");

            StringeeCall2 call = (StringeeCall2) this.client.f().get(requestId);
            // An unknown or already handled requestId ends the run here, before anything is
            // removed.
            if (call == null) return;
            StringeeCall2.StringeeCallListener listener = call.a();
            if (r == 0) {
                String callId = response.getString("callId");
                String roomId = response.getString("roomId");
                String roomToken = response.getString("roomToken");

                call.a(callId);
                call.d(roomId);
                call.e(roomToken);

                StringeeVideo.a(this.client, call);
                this.client.d().put(callId, call);

                if (listener != null) {
                    listener.onSignalingStateChange(call,
                            StringeeCall2.SignalingState.CALLING,
                            "Calling", -1, "");
                }
            } else {
                if (listener != null) {
                    String message = response.opt("message", "");
                    listener.onError(call, r, message);
                }
            }
            // Reached after either branch; a JSONException above skips it and leaves the entry in
            // client.f().
            this.client.f().remove(requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
