/*
 * Handles a track-answer response by wrapping it and the client in a TrackAnswerTask and passing
 * that task to client.p().execute.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import app.core.net.signaling.packet.SignalingResponse;

public class TrackAnswerHandler extends SignalHandler {

    @Override
    public void handle(StringeeClient client, SignalingResponse response) {
        client.p().execute(new TrackAnswerTask(this, response, client));
    }
}
