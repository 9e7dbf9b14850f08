/*
 * Each publish-track reply goes to a new PublishTrackTask, together with this handler and the
 * client, which runs on the client's ExecutorService. handle does no parsing itself.
 */
package app.net.handler;

import com.stringee.StringeeClient;

import java.util.concurrent.ExecutorService;

import app.core.net.signaling.packet.SignalingResponse;

public class PublishTrackHandler extends SignalHandler {

    @Override
    public void handle(final StringeeClient client, final SignalingResponse payload) {
        ExecutorService executorService = client.p();
        executorService.execute(new PublishTrackTask(this, payload, client));
    }
}
