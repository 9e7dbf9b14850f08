/*
 * Handles a signaling response by wrapping it and the client in a PushRegisterTask and passing
 * that task to client.p().execute.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class CallMediaHandler extends SignalHandler {

    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        client.p().execute(new PushRegisterTask(this, response, client));
    }

}
