package unnamed;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/** An SdpObserver that ignores every event; callers override the ones they need. */
public class SdpObserverAdapter implements SdpObserver {
    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
    }

    @Override
    public void onSetFailure(String error) {
    }
}
