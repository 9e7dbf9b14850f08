/*
 * Wraps each conversation-update response, together with the client, in a ConversationUpdateTask
 * submitted through client.p().execute; the task does the parsing.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class ConversationUpdateHandler extends SignalHandler {

    @Override
    public void handle(final StringeeClient client, final SignalingResponse response) {
        client.p().execute(new ConversationUpdateTask(this, response, client));
    }
}
