/*
 * Stores user profiles from a get-users response and then replays signaling responses that were
 * waiting for those users. For each entry in users, it updates the matching ChatStore record or
 * inserts a new one. It then drains that user's queue in PendingQueues through the session
 * handler's dispatch. A nonzero r, or an empty or missing users list, changes nothing.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.messaging.User;

import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.session.ClientSession;
import app.core.net.signaling.packet.SignalingResponse;
import app.registry.PendingQueues;
import app.store.ChatStore;

public class UsersListTask implements Runnable {
    public final SignalingResponse request;
    public final StringeeClient client;

    public UsersListTask(GetUsersHandler handler, SignalingResponse request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            int r = request.getInt("r");
            if (r == 0) {
                JSONArray listUser = (JSONArray) request.getObject("users");
                if (listUser != null && listUser.length() > 0) {
                    for (int i = 0; i < listUser.length(); i++) {
                        JSONObject userJson = listUser.getJSONObject(i);
                        String userId = userJson.getString("userId");
                        // optString gives an empty string when displayName or avatarUrl is absent,
                        // so in that case an existing user's name and avatar are overwritten with
                        // empty strings.
                        String name = userJson.optString("displayName");
                        String avatarUrl = userJson.optString("avatarUrl");

                        // Whether getUser returns null decides between insertUser and updateUser,
                        // so known ids are updated and unknown ids are inserted.
                        User user = ChatStore.getInstance(client.m()).getUser(userId);
                        boolean isExits = true;
                        if (user == null) {
                            isExits = false;
                            user = new User(userId);
                        }
                        user.setName(name);
                        user.setAvatarUrl(avatarUrl);

                        if (isExits) {
                            ChatStore.getInstance(client.m()).updateUser(user);
                        } else {
                            ChatStore.getInstance(client.m()).insertUser(user);
                        }

                        // replay responses that were waiting for this user's info
                        Queue<SignalingResponse> queue = PendingQueues.queues.get(userId);
                        // The store write above happens before the replay, so the queued responses
                        // are dispatched only after the user's record has been written.
                        if (queue != null) {
                            while (!queue.isEmpty()) {
                                // Queued responses are dispatched one by one in queue order, on
                                // this task's thread.
                                SignalingResponse req = queue.remove();
                                ClientSession session = client.w();
                                session.handler.dispatch(req, session);
                            }
                            // The emptied queue is removed, so a later users response for the same
                            // id finds nothing to replay.
                            PendingQueues.queues.remove(userId);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
