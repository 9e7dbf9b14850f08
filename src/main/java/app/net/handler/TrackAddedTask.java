/*
 * Registers a track the server announces in a room. The room is found in client.t() by roomId.
 * Unless room.f() holds a local track with the same server id, a new StringeeVideoTrack is built
 * from the JSON and stored in room.e() under that id. The track is then attached to the
 * participant returned by room.a for its publisher, when there is one, and reported through
 * onVideoTrackAdded.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.listener.StringeeRoomListener;
import com.stringee.video.RemoteParticipant;
import com.stringee.video.StringeeRoom;
import com.stringee.video.StringeeVideoTrack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.net.signaling.packet.SignalingResponse;

public class TrackAddedTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    public TrackAddedTask(TrackAddedHandler handler, SignalingResponse response, StringeeClient mClient) {
        this.response = response;
        this.client = mClient;
    }

    @Override
    public void run() {
        response.parse();
        try {
            String roomId = response.getString("roomId");
            JSONObject track = (JSONObject) response.get("track");
            String trackId = track.getString("serverId");
            StringeeRoom room = (StringeeRoom) this.client.t().get(roomId);
            if (room == null) {
                return;
            }
            StringeeRoom stringeeRoom = (StringeeRoom) this.client.t().get(roomId);
            if (stringeeRoom != null) {
                List<StringeeVideoTrack> localTracks = room.f();
                boolean isNewTrack = true;
                if (localTracks.size() > 0) {
                    for (int i = 0; i < localTracks.size(); i++) {
                        StringeeVideoTrack sTrack = localTracks.get(i);
                        // All three must hold to skip; a track with no id, with another id, or
                        // that is not local leaves the announced track counted as new.
                        if (sTrack.getId() != null
                                && sTrack.getId().equals(trackId)
                                && sTrack.isLocal()) {
                            isNewTrack = false;
                            break;
                        }
                    }
                }
                if (isNewTrack) {
                    StringeeVideoTrack newTrack = new StringeeVideoTrack();
                    newTrack.setClient(this.client);
                    newTrack.setId(trackId);
                    // audio, video, screen and userPublish are required, and a missing one throws
                    // before anything is stored or reported; isPlayer defaults to false.
                    newTrack.setAudio(track.getBoolean("audio"));
                    newTrack.setVideo(track.getBoolean("video"));
                    newTrack.setScreen(track.getBoolean("screen"));
                    newTrack.setPlayer(track.optBoolean("isPlayer", false));
                    newTrack.setUserId(track.getString("userPublish"));
                    newTrack.setRoomId(roomId);

                    // Stored under the server id before the participant and listener are told.
                    room.e().put(trackId, newTrack);

                    // With no matching participant, only the attach step is skipped; the listener
                    // is still called.
                    final RemoteParticipant p = stringeeRoom.a(newTrack.getUserId());
                    if (p != null) {
                        p.a(newTrack);
                    }
                    final StringeeRoomListener listener = stringeeRoom.b();
                    if (listener != null) {
                        listener.onVideoTrackAdded(stringeeRoom, newTrack);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
