/*
 * Processes a deleted-messages notification directly in handle rather than in a task. For each id
 * in msgIds, it looks up the stored message and, if the change listener from client.i() is set and
 * the message exists, emits a DELETE change carrying it. All ids are then deleted from ChatStore
 * in one call. The lookups come first so that the events can still carry the stored message
 * objects.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.messaging.Message;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.listeners.ChangeEventListenter;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.net.signaling.packet.SignalingResponse;
import app.storage.ChatStore;

public class MessagesDeletedHandler extends SignalHandler {

    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        response.parse();
        try {
            String convId = response.getString("convId");
            JSONArray jsonArray = (JSONArray) response.get("msgIds");
            ChangeEventListenter listenter = client.i();
            // A null or empty array skips both the events and the deletion.
            if (jsonArray != null && jsonArray.length() > 0) {
                String[] messageIds = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    String messageId = jsonArray.getString(i);
                    messageIds[i] = messageId;
                    if (listenter != null) {
                        // Looked up only when a listener is set; a message not stored locally
                        // produces no event, but its id is still passed to deleteMessages.
                        Message message = ChatStore.getInstance(client.m()).getMessage(convId, messageId, client.getUserId(), false);
                        if (message != null) {
                            listenter.onChangeEvent(new StringeeChange(StringeeChange.Type.DELETE, message));
                        }
                    }
                }
                ChatStore.getInstance(client.m()).deleteMessages(convId, client.getUserId(), messageIds);
            }
        } catch (JSONException e) {
            // A JSONException skips deleteMessages entirely, even for ids whose DELETE event was
            // already sent.
            e.printStackTrace();
        }

    }

}
