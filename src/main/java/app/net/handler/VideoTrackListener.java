/*
 * Bridges a video track's callbacks to a StringeeCall2 listener. Both callbacks only create a task
 * that holds this object and pass it to manager.client.p().execute. The task then reads the call,
 * track and listener fixed here at construction.
 */
package app.net.handler;

import com.stringee.call.StringeeCall2;
import com.stringee.video.StringeeVideoTrack;

public class VideoTrackListener implements StringeeVideoTrack.Listener {
    public final CallManager manager;
    public final StringeeCall2 call;
    public final StringeeVideoTrack track;
    /**
     * May be null; both tasks check it before calling.
     */
    public final StringeeCall2.StringeeCallListener listener;

    public VideoTrackListener(CallManager manager, StringeeCall2 call, StringeeVideoTrack track, StringeeCall2.StringeeCallListener listener) {
        this.manager = manager;
        this.call = call;
        this.track = track;
        this.listener = listener;
    }

    @Override
    public void onMediaAvailable() {
        // RemoteStreamTask passes the track to the call and then fires onRemoteStream.
        manager.client.p().execute(new RemoteStreamTask(this));
    }

    @Override
    public void onMediaStateChange(StringeeVideoTrack.MediaState state) {
        // MediaStateTask converts the track state to the call's MediaState before reporting it.
        manager.client.p().execute(new MediaStateTask(this, state));
    }
}
