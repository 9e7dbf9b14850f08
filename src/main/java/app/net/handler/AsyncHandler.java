/*
 * Hands each incoming response, together with the client, to a new CallStatusTask, which is passed
 * to client.p().execute instead of being handled inline.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class AsyncHandler extends SignalHandler {
    @Override
    public void handle(StringeeClient client, SignalingResponse request) {
        client.p().execute(new CallStatusTask(this, request, client));
    }
}
