/*
 * Parses a call acknowledgement response when run and reads its integer r and string callId
 * fields.
 */
package app.net.handler;

import org.json.JSONException;

import app.core.net.signaling.packet.SignalingResponse;

public class CallAckTask implements Runnable {
    public final SignalingResponse request;

    public CallAckTask(CallAckHandler handler, SignalingResponse request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.parse();
        try {
            int r = request.getInt("r");
            String callId = request.getString("callId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
