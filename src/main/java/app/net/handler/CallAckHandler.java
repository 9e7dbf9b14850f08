/*
 * Wraps each call acknowledgement response in a CallAckTask and passes it to client.p().execute;
 * the client itself is not handed to the task.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class CallAckHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        client.p().execute(new CallAckTask(this, response));
    }
}
