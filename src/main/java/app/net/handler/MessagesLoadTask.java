/*
 * Stores a page of messages loaded from the server and returns it to the caller registered under
 * requestId in client.g(). It first reads, from the local participants table, the highest received
 * and seen sequence numbers of the other members and of the current user. Each JSON message then
 * becomes a Message with its type-specific fields, its delivery state is derived from those
 * numbers, and it is updated or inserted in ChatStore. The list is sorted by sequence. A report is
 * sent for the newest message of type 1 if it is beyond the user's received sequence. The listener
 * then gets onSuccess; failures go to onError.
 */
package app.net.handler;

import android.database.Cursor;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.MessageNotifier;
import app.core.net.signaling.packet.SignalingResponse;
import app.storage.ChatStore;

public class MessagesLoadTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    public MessagesLoadTask(MessagesLoadHandler handler, SignalingResponse response, StringeeClient mClient) {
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
            // Set before msgs and convId are read, so a JSONException later in the run still
            // reaches this listener through the catch block.
            listener = (CallbackListener) this.client.g().get(requestId);
            if (r == 0) {
                JSONArray jsonArray = (JSONArray) response.get("msgs");

                // An absent or empty msgs array is reported as error -3, "No message found.",
                // rather than as an empty success.
                if (jsonArray != null && jsonArray.length() > 0) {
                    ChatStore store = ChatStore.getInstance(this.client.m());
                    List<Message> msgs = new ArrayList<>();
                    // All four stay 0 when the conversation is not stored, so any message with seq
                    // above 0 keeps its base state: SENT for the user's own messages, DELIVERED
                    // for others.
                    long otherReceivedSeq = 0;
                    long otherSeenSeq = 0;
                    long selfReceivedSeq = 0;
                    long selfSeenSeq = 0;
                    String convId = response.getString("convId");

                    Conversation conversation = store.getConversation(convId, this.client.getUserId());
                    if (conversation != null) {
                        String[] args1 = new String[2];
                        args1[0] = convId;
                        args1[1] = this.client.getUserId();
                        // Other members are sorted by received sequence, highest first, so the
                        // first row is the furthest any of them has received; no row leaves the
                        // value at 0.
                        Cursor cursor1 = store.database.rawQuery(
                                "SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_received_seq DESC", args1);
                        if (cursor1 != null && cursor1.moveToFirst()) {
                            otherReceivedSeq = cursor1.getLong(0);
                        }
                        // Closed in its own check so that a cursor with no rows is still closed.
                        if (cursor1 != null) {
                            cursor1.close();
                        }
                        String[] args2 = new String[2];
                        args2[0] = convId;
                        args2[1] = this.client.getUserId();
                        Cursor cursor2 = store.database.rawQuery(
                                "SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_seen_seq DESC", args2);
                        if (cursor2 != null && cursor2.moveToFirst()) {
                            otherSeenSeq = cursor2.getLong(0);
                        }
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                        String[] args3 = new String[2];
                        args3[0] = convId;
                        args3[1] = this.client.getUserId();
                        Cursor cursor3 = store.database.rawQuery(
                                "SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_received_seq DESC", args3);
                        if (cursor3 != null && cursor3.moveToFirst()) {
                            selfReceivedSeq = cursor3.getLong(0);
                        }
                        if (cursor3 != null) {
                            cursor3.close();
                        }
                        String[] args4 = new String[2];
                        args4[0] = convId;
                        args4[1] = this.client.getUserId();
                        Cursor cursor4 = store.database.rawQuery(
                                "SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_seen_seq DESC", args4);
                        if (cursor4 != null && cursor4.moveToFirst()) {
                            selfSeenSeq = cursor4.getLong(0);
                        }
                        if (cursor4 != null) {
                            cursor4.close();
                        }
                    }

                    // A missing required field throws out of the loop. Messages already written
                    // stay stored, later ones are skipped, and the callback gets onError.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);

                        // localDbId falls back to an empty string; id, created, user, seq, type
                        // and content are required and throw when absent.
                        String localDbId = o.optString("localDbId");
                        String server_id = o.getString("id");
                        long created = o.getLong("created");
                        String userId = o.getString("user");
                        long seq = o.getLong("seq");
                        int type = o.getInt("type");
                        List<User> participants = new ArrayList<>();
                        JSONObject data = o.getJSONObject("content");

                        // These defaults are written into every message whatever its type, so an
                        // existing stored message has fields its type does not use overwritten
                        // with them.
                        double lat = 0, lng = 0;
                        String filePath = "", thumbPath = "", name = "", category = "";
                        int duration = 0;
                        String contact = "";
                        long fileSize = 0;
                        String fileName = "";

                        float ratio = 0;

                        // Content comes from content, or from text when content is missing, empty
                        // or only whitespace; for example {"content":"  ","text":"hi"} gives "hi".
                        String content = data.optString("content", "");
                        if (content.equals("") || content.trim().length() == 0) {
                            content = data.optString("text");
                        }
                        // Types not listed keep the defaults above and only the text content.
                        switch (type) {
                            case 2: {//image
                                JSONObject photo = data.getJSONObject("photo");
                                filePath = photo.getString("filePath");
                                // optDouble without a default yields NaN when ratio is absent, and
                                // the cast keeps it NaN.
                                ratio = (float) photo.optDouble("ratio");
                                break;
                            }
                            case 3: {//video
                                JSONObject video = data.getJSONObject("video");
                                filePath = video.getString("filePath");
                                thumbPath = video.getString("thumbnail");
                                ratio = (float) video.optDouble("ratio");
                                // optInt gives 0 when duration is absent; filePath and thumbnail
                                // are required.
                                duration = video.optInt("duration");
                                break;
                            }
                            case 4: {//audio
                                JSONObject audio = data.getJSONObject("audio");
                                filePath = audio.getString("filePath");
                                duration = audio.optInt("duration");
                                break;
                            }
                            case 5: {//file
                                JSONObject file = data.getJSONObject("file");
                                filePath = file.getString("filePath");
                                fileName = file.getString("filename");
                                fileSize = file.getLong("length");
                                break;
                            }
                            case 7:
                            case 8: {//thêm bớt thành viên hội thoại
                                // Participant ids are read into User objects, and the stored
                                // content becomes the whole content object as JSON text instead of
                                // the text field.
                                JSONArray arr = data.getJSONArray("participants");
                                for (int j = 0; j < arr.length(); j++) {
                                    String m = arr.getString(j);
                                    participants.add(new User(m));
                                }

                                content = data.toString();
                                break;
                            }
                            case 9: { //send location
                                JSONObject location = data.getJSONObject("location");
                                lat = location.getDouble("lat");
                                // The longitude comes from the key lon, not lng.
                                lng = location.getDouble("lon");
                                break;
                            }
                            case 10: {//send contact
                                JSONObject location = data.getJSONObject("contact");
                                contact = location.getString("vcard");
                                break;
                            }
                            case 11: {
                                JSONObject sticker = data.getJSONObject("sticker");
                                category = sticker.getString("category");
                                name = sticker.getString("name");
                                break;
                            }
                            // For these types the stored content is the whole content object
                            // serialized, not its text field.
                            case 14:
                            case 100:
                                content = data.toString();
                                break;
                        }

                        // Read from each message; an absent deletedStatus means not deleted.
                        int deletedStatus = o.optInt("deletedStatus", 0);
                        boolean deleteFlag = deletedStatus != 0;

                        // Found by server id, so a message already stored is updated rather than
                        // stored twice; otherwise a new one is inserted below.
                        Message message = store.getMessage(convId, server_id, this.client.getUserId(), false);
                        boolean exists = true;
                        if (message == null) {
                            exists = false;
                            message = new Message();
                        }

                        message.c(convId);
                        message.e(localDbId);
                        message.d(server_id);
                        message.setCreatedAt(created);
                        message.f(userId);
                        message.b(seq);
                        message.g(content);
                        message.c(type);
                        message.setLatitude(lat);
                        message.setLongitude(lng);
                        message.setFileUrl(filePath);
                        message.setThumbnailUrl(thumbPath);
                        message.setDuration(duration);
                        message.setImageRatio(ratio);
                        message.setContact(contact);
                        message.setFileName(fileName);
                        message.setFileLength(fileSize);
                        message.a(this.client.getUserId());
                        message.setStickerCategory(category);
                        message.setStickerName(name);

                        // Own messages start as SENT, become DELIVERED once any other member's
                        // received sequence reaches seq, and become READ once any other member's
                        // seen sequence does; for example, seq 7 with otherReceivedSeq 9 and
                        // otherSeenSeq 5 gives DELIVERED.
                        if (userId.equals(this.client.getUserId())) {
                            message.b(0);
                            message.setState(Message.State.SENT);
                            if (seq <= otherReceivedSeq) {
                                message.setState(Message.State.DELIVERED);
                            }
                            if (seq <= otherSeenSeq) {
                                message.setState(Message.State.READ);
                            }
                        } else {
                            message.b(1);
                            message.setState(Message.State.DELIVERED);
                            if (seq <= selfSeenSeq) {
                                message.setState(Message.State.READ);
                            }
                        }

                        // optJSONObject returns null when metadata is absent, so an existing
                        // message keeps its earlier custom data in that case.
                        JSONObject metadata = data.optJSONObject("metadata");
                        if (metadata != null) {
                            message.setCustomData(metadata);
                        }

                        message.a(deleteFlag);

                        if (exists) {
                            store.updateMessage(message);
                        } else {
                            store.insertMessage(message);
                        }
                        msgs.add(message);
                    }

                    // Sorted by ascending sequence after storing, so the backward scan below meets
                    // the newest message first.
                    Collections.sort(msgs, (o1, o2) -> (int) (o1.getSequence() - o2.getSequence()));

                    if (msgs.size() > 0) {
                        Message lastReceived = null;
                        for (int i = msgs.size() - 1; i >= 0; i--) {
                            if (msgs.get(i).getMsgType() == 1) {
                                lastReceived = msgs.get(i);
                                break;
                            }
                        }
                        if (lastReceived != null) {
                            // A report goes out only when that message's sequence is beyond the
                            // current user's stored received sequence; for example,
                            // selfReceivedSeq 12 with last seq 15 sends it, while seq 12 does not.
                            if (lastReceived.getSequence() > selfReceivedSeq) {
                                MessageNotifier.sendReport(this.client, requestId, lastReceived, 1);
                            }
                        }
                    }
                    if (listener != null) {
                        // The caller gets the sorted list, not the server's order.
                        listener.onSuccess(msgs);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(new StringeeError(-3, "No message found."));
                    }
                }
            } else {
                if (listener != null) {
                    // The server's result code is passed on with a fixed text; the response's own
                    // message field is not read here.
                    String message = "Failed to load messages";
                    listener.onError(new StringeeError(r, message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                // Any JSONException, including one thrown partway through the message loop,
                // reaches the caller as error -3.
                listener.onError(new StringeeError(-3, "Failed to load messages"));
            }
        }
    }
}
