/*
 * Wraps each end-call response, together with the client, in an EndCallTask and passes it to
 * client.p().execute, where the call teardown runs.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class EndCallHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse request) {
        client.p().execute(new EndCallTask(this, request, client));
    }
}
