/*
 * Wraps each room-disconnect response, together with the client, in a RoomDisconnectTask and
 * passes it to client.p().execute for processing.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class RoomDisconnectHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse request) {
        client.p().execute(new RoomDisconnectTask(this, request, client));
    }
}
