/*
 * Handles the reply to a conversation-list request directly in handle, without a separate task. It
 * parses the response, finds the CallbackListener by requestId and, when r is 0, walks the
 * conversations array, skipping groups. The first non-group entry is built into a Conversation,
 * and its users and participants are upserted in ChatStore. The last-message status is derived
 * from their read positions, and the result is inserted or merged with the local copy and passed
 * to onSuccess. Every other outcome reaches onError.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.signaling.packet.SignalingResponse;
import app.net.storage.ChatStore;

public class ConversationListHandler extends SignalHandler {

    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        response.parse();
        // The listener is declared before the try block so that a later JSONException can still be
        // reported to the requester.
        CallbackListener listener = null;
        try {
            // If requestId or r is missing, control jumps to the catch block while the listener is
            // still null, so no callback fires.
            int requestId = response.getInt("requestId");
            int r = response.getInt("r");

            listener = (CallbackListener) client.g().get(requestId);

            if (r == 0) {
                ChatStore store = ChatStore.getInstance(client.m());
                JSONArray arr = (JSONArray) response.get("conversations");
                // An empty or missing list reports error -3. A list holding only group
                // conversations also reports error -3.
                if (arr != null && arr.length() > 0) {
                    // Only the first non-group conversation is stored and reported
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject conv = arr.getJSONObject(j);
                        // isGroup is required on every entry up to the first non-group one. Fields
                        // missing from a skipped group entry cause no error.
                        boolean isGroup = conv.getBoolean("isGroup");
                        if (isGroup) {
                            continue;
                        }
                        // Fields read with get* are required: a missing one throws JSONException,
                        // which is reported to the listener as an error. Fields read with opt* fall
                        // back to "", 0 or false.
                        String convId = conv.getString("convId");
                        String localDbId = conv.optString("localDbId");
                        long lastTimeNewMsg = conv.getLong("lastTimeNewMsg");
                        int lastMsgType = conv.getInt("lastMsgType");
                        int unread = conv.getInt("unread");
                        long lastUpdate = conv.getLong("lastUpdate");
                        JSONObject lastMsg = conv.getJSONObject("lastMsg");
                        String content = lastMsg.optString("content", "");
                        String creator = conv.getString("creator");
                        long created = conv.getLong("created");
                        String lastMsgSender = conv.optString("lastMsgSender");
                        String convName = conv.getString("convName");
                        JSONArray participantsStr = conv.getJSONArray("participants");
                        long convLastSeq = conv.getLong("convLastSeq");
                        String lastMsgId = conv.optString("lastMsgId");
                        long lastMsgSeqReceived = conv.optLong("lastMsgSeqReceived");
                        // The status starts at SENT and is raised only after all participants have
                        // been read.
                        short status = Message.State.SENT.getValue();

                        Conversation conversation = new Conversation();
                        conversation.c(convId);
                        conversation.g(localDbId);
                        conversation.d(lastTimeNewMsg);
                        conversation.d(lastMsgType);
                        conversation.f(unread);
                        conversation.e(lastUpdate);
                        conversation.i(content);
                        conversation.c(isGroup);
                        // Distinct is set to true outright, because only non-group entries reach
                        // this point.
                        conversation.a(true);
                        conversation.f(lastMsgSender);
                        conversation.setName(convName);
                        conversation.c(convLastSeq);
                        conversation.e(lastMsgId);
                        conversation.b(lastMsgSeqReceived);

                        List<User> participants = new ArrayList<>();
                        // These hold the highest received and seen sequence numbers, split between
                        // the current user and everyone else. For example, two others with seen
                        // values 3 and 7 give otherUserLastMsgSeqSeen 7, and starting at 0 means
                        // negative values never count.
                        long userLastMsgSeqReceived = 0;
                        long userLastMsgSeqSeen = 0;
                        long otherUserLastMsgSeqReceived = 0;
                        long otherUserLastMsgSeqSeen = 0;
                        for (int i = 0; i < participantsStr.length(); i++) {
                            JSONObject obj = participantsStr.getJSONObject(i);
                            String userId = obj.getString("user");
                            long lastMsgSeqReceivedOfUser = obj.getLong("lastMsgSeqReceived");
                            long lastMsgSeqSeenOfUser = obj.getLong("lastMsgSeqSeen");
                            if (!userId.equals(client.getUserId())) {
                                if (lastMsgSeqReceivedOfUser > otherUserLastMsgSeqReceived) {
                                    otherUserLastMsgSeqReceived = lastMsgSeqReceivedOfUser;
                                }
                                if (lastMsgSeqSeenOfUser > otherUserLastMsgSeqSeen) {
                                    otherUserLastMsgSeqSeen = lastMsgSeqSeenOfUser;
                                }
                            } else {
                                if (lastMsgSeqReceivedOfUser > userLastMsgSeqReceived) {
                                    userLastMsgSeqReceived = lastMsgSeqReceivedOfUser;
                                }
                                if (lastMsgSeqSeenOfUser > userLastMsgSeqSeen) {
                                    userLastMsgSeqSeen = lastMsgSeqSeenOfUser;
                                }
                            }

                            String name = obj.optString("displayName", "");
                            String avatar = obj.optString("avatarUrl", "");
                            String role = obj.optString("role");
                            boolean update = false;
                            // Users are upserted by userId: the name and avatar overwrite stored
                            // values and become empty strings when absent.
                            User user = store.getUser(userId);
                            if (user == null) {
                                user = new User(userId);
                            } else {
                                update = true;
                            }
                            user.setName(name);
                            user.setAvatarUrl(avatar);
                            if (update) {
                                store.updateUser(user);
                            } else {
                                store.insertUser(user);
                            }
                            // role goes in only on insert; an update touches just the two sequence
                            // numbers.
                            if (store.hasParticipant(convId, userId)) {
                                store.updateParticipant(convId, userId, lastMsgSeqReceivedOfUser, lastMsgSeqSeenOfUser);
                            } else {
                                store.insertParticipant(convId, userId, lastMsgSeqReceivedOfUser, lastMsgSeqSeenOfUser, role);
                            }
                            participants.add(user);
                        }

                        // For lastMsgType 2 with convLastSeq 12, others received 12 and seen 12
                        // gives READ, because the second check overrides the first. With seen 11
                        // the status stays DELIVERED, and with received 11 as well it stays SENT.
                        if (lastMsgType == 1) {
                            status = Message.State.DELIVERED.getValue();
                            if (convLastSeq <= userLastMsgSeqSeen) {
                                status = Message.State.READ.getValue();
                            }
                        } else {
                            if (convLastSeq <= otherUserLastMsgSeqReceived) {
                                status = Message.State.DELIVERED.getValue();
                            }
                            if (convLastSeq <= otherUserLastMsgSeqSeen) {
                                status = Message.State.READ.getValue();
                            }
                        }

                        // These calls use the others' highest received and seen positions, with 1
                        // and 2 respectively, after every participant row is stored.
                        store.updateMessagesState(1, otherUserLastMsgSeqReceived, convId, client.getUserId(), 0);
                        store.updateMessagesState(2, otherUserLastMsgSeqSeen, convId, client.getUserId(), 0);

                        conversation.a(participants);
                        conversation.b(creator);
                        conversation.a(created);
                        conversation.a(client.getUserId());
                        conversation.d(lastMsg.toString());
                        conversation.c(status);
                        // When the stored copy's getUpdateAt is later, its update time, last
                        // message type and last new-message time replace the server values before
                        // the row is updated. A new row takes the id returned by
                        // insertConversation, cast to int.
                        Conversation localConversation = ChatStore.getInstance(client.m()).getConversation(convId, client.getUserId());
                        if (localConversation == null) {
                            long l = ChatStore.getInstance(client.m()).insertConversation(conversation);
                            conversation.b((int) l);
                        } else {
                            conversation.b(localConversation.a());
                            if (localConversation.getUpdateAt() > conversation.getUpdateAt()) {
                                conversation.e(localConversation.getUpdateAt());
                                conversation.d(localConversation.getLastMsgType());
                                conversation.d(localConversation.getLastTimeNewMsg());
                            }
                            ChatStore.getInstance(client.m()).updateConversation(conversation);
                            String localId = localConversation.getLocalId();
                            // A missing localDbId reads as an empty string and so differs from any
                            // non-null stored id, which triggers updateLocalId.
                            if (localDbId != null && localId != null && !localDbId.equals(localId)) {
                                ChatStore.getInstance(client.m()).updateLocalId(localId, localDbId);
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(conversation);
                        }
                        // Returning here ends handling after the first non-group conversation, so
                        // later entries in the array are never read.
                        return;
                    }
                    if (listener != null) {
                        listener.onError(new StringeeError(-3, "No conversation found."));
                    }
                } else {
                    if (listener != null) {
                        listener.onError(new StringeeError(-3, "No conversation found."));
                    }
                }
            } else {
                if (listener != null) {
                    // A non-zero r is passed through unchanged as the error code.
                    listener.onError(new StringeeError(r, "Failed to get conversations."));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Every parsing failure reports -3, whichever field was missing.
            if (listener != null) {
                listener.onError(new StringeeError(-3, "Failed to get conversations."));
            }
        }
    }
}
