/*
 * Handles a track-added response by wrapping it and the client in a TrackAddedTask and passing
 * that task to client.p().execute.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class TrackAddedHandler extends SignalHandler {

    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        client.p().execute(new TrackAddedTask(this, response, client));
    }
}
