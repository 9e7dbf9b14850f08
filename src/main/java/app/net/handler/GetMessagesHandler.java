/*
 * Turns a get-messages response into Message objects and hands them to the CallbackListener stored
 * in client.g() under the response's requestId, running inline in handle rather than through a
 * task. For each entry of listMsgs it reads the common fields, unpacks the type-specific content
 * in the switch, and copies everything onto a new Message. The whole list goes to onSuccess only
 * after the loop finishes. An empty or absent list, or a nonzero r, goes to onError instead.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.signaling.packet.SignalingResponse;

public class GetMessagesHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        response.parse();

        // Declared outside the try so that the catch block can still report to it.
        CallbackListener<List<Message>> listener = null;
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");

            // Looked up before r is checked so that both the success path and the error path can
            // use it; a null entry means every outcome is dropped silently.
            listener = (CallbackListener<List<Message>>) client.g().get(requestId);
            // Zero r is success; any other value is forwarded as the error code.
            if (r == 0) {
                JSONArray listMessage = (JSONArray) response.getObject("listMsgs");
                // A null or zero-length listMsgs is reported as an error with code -100, not as an
                // empty success.
                if (listMessage != null && listMessage.length() > 0) {
                    List<Message> messages = new ArrayList<>();
                    for (int i = 0; i < listMessage.length(); i++) {
                        // A missing required key (convId, id, created, user, seq, type, content)
                        // throws JSONException and aborts the whole batch, so the listener gets
                        // onError.
                        JSONObject message = listMessage.getJSONObject(i);
                        String conversationId = message.getString("convId");
                        // optString returns an empty string when localDbId is absent, so this
                        // field never aborts the batch.
                        String localDbId = message.optString("localDbId");
                        String messageId = message.getString("id");
                        long createdAt = message.getLong("created");
                        String sender = message.getString("user");
                        long sequence = message.getLong("seq");
                        int type = message.getInt("type");
                        List<User> parties = new ArrayList<>();
                        // These defaults stay in place for any type whose case does not overwrite
                        // them; for example, a plain text message keeps latitude 0 and an empty
                        // fileUrl.
                        double latitude = 0;
                        double longitude = 0;
                        String fileUrl = "";
                        String thumbnailUrl = "";
                        int duration = 0;
                        float ratio = 0;
                        String contact = "";
                        String fileName = "";
                        long fileLength = 0;
                        String stickerCategory = "";
                        String stickerName = "";
                        JSONObject content = message.getJSONObject("content");
                        // Plain text lives under content.content, and a missing key yields an
                        // empty string; the cases for types 7, 8, 14 and 100 replace it with the
                        // whole content JSON.
                        String text = content.optString("content", "");
                        // Only the keys read for the matching type are required; a type with no
                        // case, such as 1, keeps all the defaults.
                        switch (type) {
                            case 7:
                            case 8:
                            {
                                // Types 7 and 8 require a participants array, turn each of its
                                // strings into a User, and store the full content JSON as the
                                // text.
                                JSONArray jsonParties = content.getJSONArray("participants");
                                for (int j = 0; j < jsonParties.length(); j++) {
                                    String party = jsonParties.getString(j);
                                    User user = new User(party);
                                    parties.add(user);
                                }
                                text = content.toString();
                                break;
                            }
                            case 2: // image
                                JSONObject photo = content.getJSONObject("photo");
                                // optDouble yields NaN when ratio is absent, so an image without a
                                // ratio gets a NaN float rather than 0; a ratio of 1.5 in the JSON
                                // becomes 1.5f.
                                ratio = (float) photo.optDouble("ratio");
                                fileUrl = photo.getString("filePath");
                                break;
                            case 3: // video
                                JSONObject video = content.getJSONObject("video");
                                ratio = (float) video.optDouble("ratio");
                                fileUrl = video.getString("filePath");
                                // Videos need both filePath and thumbnail; if either is missing,
                                // the batch aborts.
                                thumbnailUrl = video.getString("thumbnail");
                                break;
                            case 4: // audio
                                JSONObject audio = content.getJSONObject("audio");
                                fileUrl = audio.getString("filePath");
                                // optInt gives 0 when duration is absent.
                                duration = audio.optInt("duration");
                                break;
                            case 5: // file
                                JSONObject file = content.getJSONObject("file");
                                fileUrl = file.getString("filePath");
                                fileName = file.getString("filename");
                                // Both filename and length are required for files.
                                fileLength = file.getLong("length");
                                break;
                            case 9: // location
                                JSONObject location = content.getJSONObject("location");
                                latitude = location.getDouble("lat");
                                longitude = location.getDouble("lon");
                                break;
                            case 10: // contact
                                JSONObject jsonContact = content.getJSONObject("contact");
                                contact = jsonContact.getString("vcard");
                                break;
                            case 11: // sticker
                                JSONObject sticker = content.getJSONObject("sticker");
                                stickerCategory = sticker.getString("category");
                                stickerName = sticker.getString("name");
                                break;
                            case 14:
                            // Types 14 and 100 keep the raw content JSON as their text, like types
                            // 7 and 8, but without requiring participants.
                            case 100:
                                text = content.toString();
                                break;
                            default:
                                break;
                        }

                        // Any nonzero deletedStatus marks the message as deleted, and a missing
                        // field counts as 0; for example, 2 gives true and an absent field gives
                        // false.
                        int deletedStatus = message.optInt("deletedStatus", 0);
                        boolean isDeleted = deletedStatus != 0;

                        Message msg = new Message();
                        msg.c(conversationId);
                        msg.e(localDbId);
                        msg.d(messageId);
                        msg.setCreatedAt(createdAt);
                        msg.f(sender);
                        msg.b(sequence);
                        msg.g(text);
                        msg.c(type);
                        msg.setLatitude(latitude);
                        msg.setLongitude(longitude);
                        msg.setFileUrl(fileUrl);
                        msg.setThumbnailUrl(thumbnailUrl);
                        msg.setDuration(duration);
                        msg.setImageRatio(ratio);
                        msg.setContact(contact);
                        msg.setFileName(fileName);
                        msg.setFileLength(fileLength);
                        msg.a(client.getUserId());
                        msg.setStickerCategory(stickerCategory);
                        msg.setStickerName(stickerName);
                        // A message whose sender equals the client's user id gets b(0) and the
                        // state SENT; every other message gets b(1) and DELIVERED. sender cannot
                        // be null here because getString would already have thrown.
                        if (sender.equals(client.getUserId())) {
                            msg.b(0);
                            msg.setState(Message.State.SENT);
                        } else {
                            msg.b(1);
                            msg.setState(Message.State.DELIVERED);
                        }
                        // metadata is optional and is set only when it is present as a JSON
                        // object.
                        JSONObject metadata = content.optJSONObject("metadata");
                        if (metadata != null) {
                            msg.setCustomData(metadata);
                        }
                        msg.a(isDeleted);
                        messages.add(msg);
                    }

                    if (listener != null) {
                        // The listener receives the messages in the same order as listMsgs.
                        listener.onSuccess(messages);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(new StringeeError(-100, "No message found."));
                    }
                }
            } else {
                if (listener != null) {
                    // Uses the response's message text when present, or "Error" otherwise, and
                    // keeps the server's r as the code.
                    String message = (String) response.getOrDefault("message", "Error");
                    listener.onError(new StringeeError(r, message));
                }
            }
        } catch (JSONException e) {
            // A parse failure prints the trace and reports onError to the listener, if any.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new StringeeError(-100, "Error"));
            }
        }
    }
}
