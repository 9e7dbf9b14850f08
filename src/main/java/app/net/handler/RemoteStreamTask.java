/*
 * Runs when a remote video track's media becomes available.
 */
package app.net.handler;

public class RemoteStreamTask implements Runnable {
    public final VideoTrackListener track;

    public RemoteStreamTask(VideoTrackListener track) {
        this.track = track;
    }

    @Override
    public void run() {
        // The track is passed to call.b before the listener is told, and this step runs even when
        // no listener is set.
        track.call.b(track.track);
        if (track.listener != null) {
            track.listener.onRemoteStream(track.call);
        }
    }
}
