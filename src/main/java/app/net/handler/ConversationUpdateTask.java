/*
 * Completes a conversation-update request once the server answers, looking up both the status
 * listener and the conversation object by the response's requestId in CallbackRegistry. When r is
 * 0, the listener is told first, then the conversation is written to the local store and an UPDATE
 * change event goes to the client's change listener if one is set. For any other r, only the
 * listener's onError receives r.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.listeners.ChangeEventListenter;

import org.json.JSONException;

import app.net.core.CallbackRegistry;
import app.core.net.signaling.packet.SignalingResponse;
import app.net.storage.ChatStore;

public class ConversationUpdateTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    public ConversationUpdateTask(ConversationUpdateHandler parent, SignalingResponse response, StringeeClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        response.parse();
        try {
            int requestId;
            int r = response.getInt("r");
            requestId = response.getInt("requestId");
            // If no listener is registered for this requestId, the callbacks are skipped but the
            // store write and change event still happen.
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);

            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
                Conversation conversation = (Conversation) CallbackRegistry.requestObjects.get(requestId);
                ChatStore.getInstance(client.m()).updateConversation(conversation);
                ChangeEventListenter changeEventListener = client.i();
                if (changeEventListener != null) {
                    changeEventListener.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, conversation));
                }
            } else {
                if (listener != null) {
                    listener.onError(new StringeeError(r, "Failed to update the conversation."));
                }
            }
        } catch (JSONException e) {
            // A missing r or requestId ends here without notifying any listener.
            e.printStackTrace();
        }
    }
}
