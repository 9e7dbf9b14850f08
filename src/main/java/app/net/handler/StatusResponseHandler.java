/*
 * Resolves a status request directly in handle. The StatusListener registered under requestId in
 * ListenerRegistry.statusListeners gets onSuccess when the result code is 0. Otherwise it gets
 * onError with that code and the server message. Without a registered listener the response has no
 * effect.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

import org.json.JSONException;

import app.chat.ListenerRegistry;
import app.core.net.signaling.packet.SignalingResponse;

public class StatusResponseHandler extends SignalHandler {

    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        response.parse();
        try {
            // A missing r or requestId ends in the outer catch, and no listener is called.
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            StatusListener listener = ListenerRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                // The message is read only when there is a listener to receive it.
                if (listener != null) {
                    // A missing "message" field leaves the message empty.
                    String message = "";
                    try {
                        message = response.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onError(new StringeeError(r, message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
