/*
 * Applies a server confirmation that participants were removed from a conversation and answers the
 * caller registered under requestId in client.g(). On result code 0, each removed entry becomes a
 * User, and its id is dropped from ChatStore and from the stored conversation's participant list.
 * The conversation is marked through e(1) if the current user was removed, then saved. The
 * listener's onSuccess gets the removed users, and an UPDATE change event follows. A nonzero code
 * becomes onError with the server code and message. A JSON failure becomes error -3.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.messaging.listeners.ChangeEventListenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.signaling.packet.SignalingResponse;
import app.storage.ChatStore;

public class ConversationParticipantsRemovedTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    public ConversationParticipantsRemovedTask(ConversationParticipantsRemovedHandler handler, SignalingResponse response, StringeeClient mClient) {
        this.response = response;
        this.client = mClient;
    }

    @Override
    public void run() {
        response.parse();
        CallbackListener listener = null;
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            // Set before convId and the removed array are read, so a later JSONException still
            // reaches this listener through the catch block.
            listener = (CallbackListener) this.client.g().get(requestId);
            String conversationId = response.getString("convId");
            if (r == 0) {
                ChatStore store = ChatStore.getInstance(this.client.m());

                JSONArray removed = (JSONArray) response.get("removed");
                // Same length as the JSON array; slot i gets the id of entry i, so all ids reach
                // removeParticipants in one call.
                String[] removedIds = new String[removed.length()];
                List<User> removedUsers = new ArrayList<>();
                boolean isSelfRemove = false;
                // Null when the conversation is not stored locally; then no participant list is
                // trimmed or saved, and the change event below carries a null conversation.
                Conversation conversation = store.getConversation(conversationId, client.getUserId());
                List<User> participantsLeft = null;
                if (conversation != null) {
                    // Entries matching removed ids are taken out of this list below, and the list
                    // is then passed to conversation.a before saving.
                    participantsLeft = conversation.getParticipants();
                }
                for (int i = 0; i < removed.length(); i++) {
                    JSONObject u = removed.getJSONObject(i);
                    String id = u.getString("user");
                    // Detected while looping, so the flag is known before the conversation is
                    // saved.
                    if (id.equals(this.client.getUserId())) {
                        isSelfRemove = true;
                    }
                    // optString without a default gives an empty string when displayName or
                    // avatarUrl is absent; only the user field is required.
                    String name = u.optString("displayName");
                    String avatarUrl = u.optString("avatarUrl");
                    removedIds[i] = id;
                    User user = new User(id);
                    user.setName(name);
                    user.setAvatarUrl(avatarUrl);
                    removedUsers.add(user);
                    if (participantsLeft != null) {
                        // Only the first entry with that id is removed; the break stops the index
                        // loop right after the shift. For example, [a,b,c] with b removed becomes
                        // [a,c].
                        for (int j = 0; j < participantsLeft.size(); j++) {
                            if (id.equals(participantsLeft.get(j).getUserId())) {
                                participantsLeft.remove(j);
                                break;
                            }
                        }
                    }
                }

                store.removeParticipants(conversationId, removedIds);
                if (isSelfRemove) {
                    if (conversation != null) {
                        conversation.e(1);
                    }
                }

                if (conversation != null) {
                    conversation.a(participantsLeft);
                    // Saved once, after both the participant list and the self-removal mark are
                    // set.
                    store.updateConversation(conversation);
                }

                if (listener != null) {
                    listener.onSuccess(removedUsers);
                }

                // Fired after the caller's callback, so the caller sees success before any general
                // change listener does.
                ChangeEventListenter changeEventListenter = this.client.i();
                if (changeEventListenter != null) {
                    changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, conversation));
                }
            } else {
                // A missing "message" field leaves the message empty; the callback still fires.
                String errorMessage = "";
                try {
                    errorMessage = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onError(new StringeeError(r, errorMessage));
                }
            }
        } catch (JSONException e) {
            // Any JSONException in the success path, including a malformed removed entry, reaches
            // the caller as error -3 with a fixed message.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new StringeeError(-3, "Fail to remove participants."));
            }
        }
    }
}
