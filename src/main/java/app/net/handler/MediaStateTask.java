/*
 * Translates a video track's media state into the call's MediaState and reports it to the call
 * listener held by the VideoTrackListener.
 */
package app.net.handler;

import com.stringee.call.StringeeCall2;
import com.stringee.video.StringeeVideoTrack;

public class MediaStateTask implements Runnable {
    public final VideoTrackListener owner;
    public final StringeeVideoTrack.MediaState state;

    public MediaStateTask(VideoTrackListener owner, StringeeVideoTrack.MediaState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        // With no listener, the state change is dropped.
        if (owner.listener != null) {
            // Only CONNECTED maps to CONNECTED; every other track state is reported as
            // DISCONNECTED.
            StringeeCall2.MediaState mediaState = this.state == StringeeVideoTrack.MediaState.CONNECTED
                    ? StringeeCall2.MediaState.CONNECTED : StringeeCall2.MediaState.DISCONNECTED;
            owner.listener.onMediaStateChange(owner.call, mediaState);
        }
    }
}
