/*
 * Wraps each get-users response, together with the client, in a UsersListTask and passes it to
 * client.p().execute, where the user records get stored.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class GetUsersHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse request) {
        client.p().execute(new UsersListTask(this, request, client));
    }
}
