/*
 * Handles the reply to a single-conversation info request. It parses the response, finds the
 * CallbackListener registered under requestId and, on success, builds a Conversation from the
 * first entry of listConvs. Each participant is upserted both as a user and as a participant row
 * in ChatStore, and the participants' read positions decide the status of the last message. The
 * conversation is then inserted or merged with the local copy and passed to onSuccess. A non-zero
 * r, an empty list or a JSON error goes to onError instead.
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

public class ConversationInfoTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    /**
     * The handler argument is unused; the client is kept for its user id, its listener lookup and
     * for obtaining the ChatStore instance.
     */
    public ConversationInfoTask(ConversationInfoHandler parent, SignalingResponse response, StringeeClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        response.parse();
        // The listener is declared outside the try block so that the catch block can still report
        // a failure to the requester.
        CallbackListener listener = null;
        try {
            int requestId;
            int r = response.getInt("r");
            requestId = response.getInt("requestId");
            // No listener may be registered, so every callback below checks for null first.
            listener = (CallbackListener) client.g().get(requestId);
            if (r != 0) {
                if (listener != null) {
                    listener.onError(new StringeeError(r, "Fail to get the conversation info."));
                }
            } else {
                ChatStore store = ChatStore.getInstance(client.m());
                JSONArray convInfo = (JSONArray) response.get("listConvs");
                // Only the first entry of listConvs is read; any further entries are ignored.
                if (convInfo != null && convInfo.length() > 0) {
                    // Fields read with get* are required: a missing one throws JSONException,
                    // which is reported to the listener as an error. Fields read with opt* fall back
                    // to "", 0 or false.
                    JSONObject info = convInfo.getJSONObject(0);
                    String convId = info.getString("convId");
                    String localDbId = info.optString("localDbId");
                    long lastTimeNewMsg = info.getLong("lastTimeNewMsg");
                    int lastMsgType = info.getInt("lastMsgType");
                    int unread = info.getInt("unread");
                    long lastUpdate = info.getLong("lastUpdate");
                    JSONObject lastMsg = info.getJSONObject("lastMsg");
                    String content = lastMsg.optString("content", "");
                    String creator = info.getString("creator");
                    long created = info.getLong("created");
                    boolean isGroup = info.getBoolean("isGroup");
                    // A non-group conversation is always distinct. A group is distinct unless
                    // isDistinct is sent as false, so isGroup true with no isDistinct field gives
                    // true.
                    boolean isDistinct = !isGroup || info.optBoolean("isDistinct", true);
                    String lastMsgSender = info.optString("lastMsgSender");
                    String convName = info.getString("convName");
                    JSONArray participantsStr = info.getJSONArray("participants");
                    long convLastSeq = info.getLong("convLastSeq");
                    String lastMsgId = info.optString("lastMsgId");
                    long lastMsgSeqReceived = info.optLong("lastMsgSeqReceived");
                    // This is the default status; the block after the participant loop may raise
                    // it to DELIVERED or READ.
                    short status = Message.State.SENT.getValue();
                    String pinMsgId = info.optString("pinMsgId", "");
                    int channelType = info.optInt("channelType");
                    boolean ended = info.optBoolean("ended");

                    Conversation conversation = new Conversation();
                    conversation.c(convId);
                    conversation.g(localDbId);
                    conversation.d(lastTimeNewMsg);
                    conversation.d(lastMsgType);
                    conversation.f(unread);
                    conversation.e(lastUpdate);
                    conversation.i(content);
                    conversation.c(isGroup);
                    conversation.a(isDistinct);
                    conversation.f(lastMsgSender);
                    conversation.setName(convName);
                    conversation.c(convLastSeq);
                    conversation.e(lastMsgId);
                    conversation.b(lastMsgSeqReceived);
                    conversation.h(pinMsgId);
                    conversation.a(channelType);
                    conversation.b(ended);

                    List<User> participants = new ArrayList<>();
                    // These hold the highest received and seen sequence numbers, kept separately
                    // for the current user and for all other participants. Because they start at
                    // 0, negative values never count.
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
                            // For example, two other participants with received values 5 and 8
                            // leave otherUserLastMsgSeqReceived at 8.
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
                        // Users are upserted: the name and avatar overwrite any stored values and
                        // become empty strings when the fields are absent.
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
                        // role is passed only on insert; an update changes just the two sequence
                        // numbers.
                        if (store.hasParticipant(convId, userId)) {
                            store.updateParticipant(convId, userId, lastMsgSeqReceivedOfUser, lastMsgSeqSeenOfUser);
                        } else {
                            store.insertParticipant(convId, userId, lastMsgSeqReceivedOfUser, lastMsgSeqSeenOfUser, role);
                        }
                        participants.add(user);
                    }

                    // For lastMsgType 1 the status is at least DELIVERED and becomes READ once the
                    // current user has seen up to convLastSeq. For any other type, the others'
                    // highest positions decide: convLastSeq 10 with others received 10 and seen 9
                    // gives DELIVERED.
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

                    // This runs after all participants are stored and before the conversation row
                    // is written. It passes the others' highest received position with 1 and their
                    // highest seen position with 2.
                    store.updateMessagesState(1, otherUserLastMsgSeqReceived, convId, client.getUserId(), 0);
                    store.updateMessagesState(2, otherUserLastMsgSeqSeen, convId, client.getUserId(), 0);

                    conversation.a(participants);
                    conversation.b(creator);
                    conversation.a(created);
                    conversation.a(client.getUserId());
                    conversation.d(lastMsg.toString());
                    conversation.c(status);
                    // A new conversation gets the value from insertConversation, cast to int, and
                    // an existing one gets the local copy's a() value in that place. If the local
                    // getUpdateAt is greater, the local update time, last message type and last
                    // new-message time are kept; for example, local 2000 against server 1500 keeps
                    // the local values.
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
                        // A missing localDbId reads as an empty string, so it counts as different
                        // from any non-null stored id and triggers updateLocalId.
                        if (localDbId != null && localId != null && !localDbId.equals(localId)) {
                            ChatStore.getInstance(client.m()).updateLocalId(localId, localDbId);
                        }
                    }
                    if (listener != null) {
                        listener.onSuccess(conversation);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(new StringeeError(-3, "No conversation found."));
                    }
                }
            }
        } catch (JSONException e) {
            // A missing required field in the entry or in any participant ends up here; store
            // writes made before the failing field are not undone.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new StringeeError(-3, "Fail to get the conversation info."));
            }
        }
    }
}
