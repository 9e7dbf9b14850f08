/*
 * Wraps each hold or unhold response in a HoldCallTask and passes it to client.p().execute; the
 * client itself is not handed to the task.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class HoldCallHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        client.p().execute(new HoldCallTask(this, response));
    }
}
