/*
 * Reports the result of a hold or unhold request to the StatusListener that
 * CallbackRegistry.statusListeners holds under the response's requestId.
 */
package app.net.handler;

import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

import org.json.JSONException;

import app.core.net.signaling.packet.SignalingResponse;
import app.registry.CallbackRegistry;

public class HoldCallTask implements Runnable {
    public final SignalingResponse request;

    public HoldCallTask(HoldCallHandler handler, SignalingResponse request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.parse();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            // If no listener is found, the result is dropped.
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
            // Zero r means success; any other r is passed through as the error code with a fixed
            // message.
            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (listener != null) {
                listener.onError(new StringeeError(r, "Failed to hold/unhold the call."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
