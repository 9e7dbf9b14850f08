/*
 * Replays signaling data held for one call and device after the call is answered. It looks up one
 * stored message and a queue of pending messages, both under the key callId followed by deviceId.
 * Each is parsed as JSON and passed to the callback, the single message first and then the queue,
 * so the callback sees them in that order. It finishes by calling methods on the call itself.
 */
package app.net.handler;

import com.stringee.call.StringeeCall;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.call.SignalingCallback;
import app.net.call.SignalingMessage;

public class CallSignalingTask implements Runnable {

    public final CallStatusTask parent;
    public final String callId;
    public final String deviceId;
    public final SignalingCallback listener;
    public final StringeeCall call;

    public CallSignalingTask(CallStatusTask parent, String callId, String deviceId, SignalingCallback listener, StringeeCall call) {
        this.parent = parent;
        this.callId = callId;
        this.deviceId = deviceId;
        this.listener = listener;
        this.call = call;
    }

    @Override
    public void run() {
        // Both lookups below share this key; for example, callId "c1" and deviceId "d7" give
        // "c1d7".
        String key = callId + deviceId;

        SignalingMessage signalingMessage = (SignalingMessage) parent.client.u().get(key);
        if (signalingMessage != null) {
            try {
                JSONObject message = new JSONObject(signalingMessage.data);
                listener.processMessage(call, message);
                // The entry is removed only after processMessage returns, so data that is not
                // valid JSON stays in the map.
                parent.client.u().remove(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (call.p()) {
            LinkedBlockingQueue<SignalingMessage> queue = (LinkedBlockingQueue<SignalingMessage>) parent.client.h().get(key);
            if (queue != null) {
                while (!queue.isEmpty()) {
                    SignalingMessage message = queue.poll();
                    try {
                        JSONObject msg = new JSONObject(message.data);
                        listener.processQueuedMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!call.isP2P()) {
            call.a();
        }
        call.r();
    }
}
