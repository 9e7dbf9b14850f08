/*
 * Turns one chat-message packet into a stored Message and change events. It upserts the sender in
 * ChatStore, makes sure the sender and the local user are both participants, and fills
 * type-specific fields from the nested "message" object. It then sends a report for messages from
 * others, stores the message, asks the server for the conversation and fires INSERT events to the
 * client's change listener. These steps run in this order inside one try, so a missing required
 * field stops the task part way, leaving earlier store writes in place and firing no message
 * event.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.StringeeObject;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.ChangeEventListenter;
import com.stringee.messaging.listeners.ConversationCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.CallbackRegistry;
import app.core.common.MessageNotifier;
import app.core.db.ChatStore;
import app.core.net.signaling.packet.SignalingResponse;

public class ChatMessageTask implements Runnable {

    private final SignalingResponse payload;
    private final StringeeClient client;

    public ChatMessageTask(CallRequestHandler chatMessageHandler, SignalingResponse payload, StringeeClient client) {
        this.payload = payload;
        this.client = client;
    }

    @Override
    public void run() {
        payload.parse();

        // Required fields are read with getX and optional ones with optX and a default; a
        // JSONException from any read jumps to the catch at the end.
        try {
            ChatStore chatStore = ChatStore.getInstance(client.m());

            String from = payload.getString("from");
            String displayName = payload.optString("displayName", "");
            String avatarUrl = payload.optString("avatarUrl", "");

            // A new sender is stored with whatever name and avatar arrived, even empty ones. For a
            // known sender only non-blank values overwrite, and updateUser runs only if at least
            // one did: displayName "  " with avatarUrl "" writes nothing.
            User fromUser = chatStore.getUser(from);
            if (fromUser == null) {
                fromUser = new User(from);
                fromUser.setName(displayName);
                fromUser.setAvatarUrl(avatarUrl);
                chatStore.insertUser(fromUser);
            } else {
                if (displayName.trim().length() > 0)
                    fromUser.setName(displayName);
                if (avatarUrl.trim().length() > 0)
                    fromUser.setAvatarUrl(avatarUrl);
                if (displayName.trim().length() > 0 || avatarUrl.trim().length() > 0) {
                    chatStore.updateUser(fromUser);
                }
            }

            final String convId = payload.getString("convId");
            String msgId = payload.getString("msgId");
            long createdTime = payload.getLong("createdTime");
            long seq = payload.getLong("seq");
            int intent = payload.getInt("type");
            JSONObject jsonMsg = (JSONObject) payload.get("message");
            // 0 when the packet's sender is the local user, 1 otherwise; this flag picks the
            // message state, the participant seq update and whether a report is sent.
            int isIncoming = from.equals(client.getUserId()) ? 0 : 1;

            //Check if user in this conversation
            if (!chatStore.isParticipant(convId, from))
                chatStore.addParticipant(convId, from, seq, seq, "member");
            // With seq 42, a newly added sender gets (42, 42) and a newly added local user gets
            // (42, 0). An existing local participant's seq moves to 42 only for a message from
            // someone else.
            if (!chatStore.isParticipant(convId, client.getUserId()))
                chatStore.addParticipant(convId, client.getUserId(), seq, 0, "member");
            else {
                if (isIncoming == 1)
                    chatStore.updateParticipantSeq(convId, client.getUserId(), seq);
            }

            final String convName = payload.optString("convName", "");

            // Every type-specific field gets a default, so the setters below always receive a
            // value; types the switch does not match keep all of these defaults.
            double latitude = 0, longitude = 0;
            String fileUrl = "";
            String thumbUrl = "";
            int duration = 0;
            float ratio = 0;
            String contact = "";
            String fileName = "";
            long length = 0;
            String stickerCategory = "";
            String stickerName = "";

            List<User> participants = new ArrayList<>();
            JSONArray json_array = null;
            // A missing "content" yields an empty string; types 7, 8, 14 and 100 replace it with
            // the whole message object as JSON text.
            String msgString = jsonMsg.optString("content", "");
            switch (intent) {
                case 2:
                    JSONObject jsonPhoto = jsonMsg.getJSONObject("photo");
                    // ratio is optional: its failure is caught here and ratio stays 0. filePath
                    // and thumbnail are required, and a missing one aborts the whole task.
                    try {
                        ratio = (float) jsonPhoto.getDouble("ratio");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fileUrl = jsonPhoto.getString("filePath");
                    thumbUrl = jsonPhoto.getString("thumbnail");
                    break;
                case 3:
                    JSONObject jsonVideo = jsonMsg.getJSONObject("video");
                    // Same rule as for photos, and duration is required as well.
                    try {
                        ratio = (float) jsonVideo.getDouble("ratio");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fileUrl = jsonVideo.getString("filePath");
                    duration = jsonVideo.getInt("duration");
                    thumbUrl = jsonVideo.getString("thumbnail");
                    break;
                // Audio has no ratio or thumbnail; filePath and duration are both required.
                case 4:
                    JSONObject jsonVoice = jsonMsg.getJSONObject("audio");
                    fileUrl = jsonVoice.getString("filePath");
                    duration = jsonVoice.getInt("duration");
                    break;
                case 5:
                    // filename and length are required alongside filePath; length is read as a
                    // long.
                    JSONObject jsonFile = jsonMsg.getJSONObject("file");
                    fileUrl = jsonFile.getString("filePath");
                    fileName = jsonFile.getString("filename");
                    length = jsonFile.getLong("length");
                    break;
                case 9:
                    JSONObject jsonLocation = jsonMsg.getJSONObject("location");
                    latitude = jsonLocation.getDouble("lat");
                    longitude = jsonLocation.getDouble("lon");
                    break;
                case 10:
                    JSONObject jsonContact = jsonMsg.getJSONObject("contact");
                    contact = jsonContact.getString("vcard");
                    break;
                case 11:
                    JSONObject jsonSticker = jsonMsg.getJSONObject("sticker");
                    stickerCategory = jsonSticker.getString("category");
                    stickerName = jsonSticker.getString("name");
                    break;
                case 7:
                case 8:
                    // The participants array is required here; the stored content becomes the full
                    // message JSON, array included.
                    json_array = jsonMsg.getJSONArray("participants");
                    for (int i = 0; i < json_array.length(); i++) {
                        String participant = json_array.getString(i);
                        User user = new User(participant);
                        participants.add(user);
                    }
                    msgString = jsonMsg.toString();
                    break;
                case 14:
                case 100:
                    // the whole message body is kept as the content
                    msgString = jsonMsg.toString();
                    break;
                // Any other type keeps only "content" and the defaults.
                default:
                    break;
            }

            Message messageObj = new Message();
            messageObj.c(convId);
            messageObj.d(msgId);
            messageObj.setCreatedAt(createdTime);
            messageObj.f(from);
            messageObj.b(seq);
            messageObj.g(msgString);
            messageObj.c(intent);
            messageObj.b(isIncoming);
            // Messages from others start as DELIVERED, the local user's own as SENT.
            if (isIncoming == 1) {
                messageObj.setState(Message.State.DELIVERED);
            } else {
                messageObj.setState(Message.State.SENT);
            }
            messageObj.setLatitude(latitude);
            messageObj.setLongitude(longitude);
            messageObj.setFileUrl(fileUrl);
            messageObj.setThumbnailUrl(thumbUrl);
            messageObj.setDuration(duration);
            messageObj.setImageRatio(ratio);
            messageObj.setContact(contact);
            messageObj.setFileName(fileName);
            messageObj.setFileLength(length);
            messageObj.a(client.getUserId());
            messageObj.setStickerCategory(stickerCategory);
            messageObj.setStickerName(stickerName);

            // "metadata" is optional and is applied only when it is a JSON object.
            JSONObject customData = jsonMsg.optJSONObject("metadata");
            if (customData != null)
                messageObj.setCustomData(customData);

            // Increments the shared lastRequestId under requestIdLock, so tasks that increment
            // under this lock get distinct ids: if it was 7, this report uses 8.
            if (isIncoming == 1) {
                int reqId;
                synchronized (CallbackRegistry.requestIdLock) {
                    reqId = ++CallbackRegistry.lastRequestId;
                }
                MessageNotifier.sendReport(client, reqId, messageObj, 1);
            }

            ChatStore.getInstance(client.m()).insertMessage(messageObj);
            // Read once and captured by both callbacks; when it is null every event below is
            // skipped, but the message is still stored.
            final ChangeEventListenter changeEventListenter = client.i();
            // The local lookup only picks a callback: both branches fetch the conversation from
            // the server. Only when none is stored locally does the fetched one get
            // setOASupport(false) before its INSERT event.
            Conversation conversation = chatStore.getConversation(convId, client.getUserId());
            if (conversation != null) {
                client.getConversationFromServer(convId, new ConversationCallback() {
                    @Override
                    public void onConversation(StringeeObject stringeeObject, StringeeError stringeeError) {
                        // A failed fetch reaches the listener as an ERROR change carrying the
                        // error's message text.
                        if (stringeeError != null) {
                            if (changeEventListenter != null) {
                                StringeeChange change = new StringeeChange(StringeeChange.Type.ERROR, stringeeError.getMessage());
                                changeEventListenter.onChangeEvent(change);
                            }
                        } else {
                            Conversation retrieObj = (Conversation) stringeeObject;
                            if (changeEventListenter != null) {
                                StringeeChange change = new StringeeChange(StringeeChange.Type.INSERT, retrieObj);
                                changeEventListenter.onChangeEvent(change);
                            }
                        }
                    }
                });
            } else {
                client.getConversationFromServer(convId, new ConversationCallback() {
                    @Override
                    public void onConversation(StringeeObject stringeeObject, StringeeError stringeeError) {
                        if (stringeeError != null) {
                            if (changeEventListenter != null) {
                                StringeeChange change = new StringeeChange(StringeeChange.Type.ERROR, stringeeError.getMessage());
                                changeEventListenter.onChangeEvent(change);
                            }
                        } else {
                            Conversation retrieObj = (Conversation) stringeeObject;
                            retrieObj.setOASupport(false);
                            if (changeEventListenter != null) {
                                StringeeChange change = new StringeeChange(StringeeChange.Type.INSERT, retrieObj);
                                changeEventListenter.onChangeEvent(change);
                            }
                        }
                    }
                });
            }

            // Fired right after the conversation is requested; whether it arrives before or after
            // the conversation event depends on when getConversationFromServer calls back.
            if (changeEventListenter != null) {
                StringeeChange change = new StringeeChange(StringeeChange.Type.INSERT, messageObj);
                changeEventListenter.onChangeEvent(change);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
