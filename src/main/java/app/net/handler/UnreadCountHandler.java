/*
 * Delivers the unread conversation count to the CallbackListener stored in client.g() under
 * requestId, running inline in handle rather than through a task.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.listeners.CallbackListener;

import org.json.JSONException;

import app.core.net.signaling.packet.SignalingResponse;

public class UnreadCountHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        response.parse();
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            // If this lookup returns null, the result is dropped in both the success and the error
            // branches.
            CallbackListener<Integer> listener = (CallbackListener<Integer>) client.g().get(requestId);
            if (r == 0) {
                // count is read only on success, and a missing count throws before the listener is
                // called.
                int count = response.getInt("count");
                if (listener != null) {
                    listener.onSuccess(count);
                }
            } else {
                if (listener != null) {
                    listener.onError(new StringeeError(r, "Failed to get total number of unread conversations."));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
