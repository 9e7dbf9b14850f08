/*
 * Reports the result of a user-info update to the StatusListener stored in
 * CallbackRegistry.statusListeners under requestId, running inline in handle.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

import org.json.JSONException;

import app.core.net.signaling.packet.SignalingResponse;
import app.registry.CallbackRegistry;

public class UpdateUserInfoHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        response.parse();
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
            if (listener != null) {
                // Zero r is success; any other value becomes the error code with a fixed message.
                if (r == 0) {
                    listener.onSuccess();
                } else {
                    listener.onError(new StringeeError(r, "Failed to update user info."));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
