/*
 * Handles a message-load response by wrapping it and the client in a MessagesLoadTask and passing
 * that task to client.p().execute.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class MessagesLoadHandler extends SignalHandler {

    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        client.p().execute(new MessagesLoadTask(this, response, client));
    }
}
