/*
 * Runs the calling side of a one-to-one WebRTC video call, with a Firestore room document as the
 * signalling channel. onCreate reads the room id, booking code and ICE server list from the intent
 * and starts two snapshot listeners. It then builds the renderers, factory, local camera and
 * microphone tracks, peer connection and local stream, and finally creates an offer. The offer and
 * each local ICE candidate go to Firestore through sendSignal, while the listeners apply the
 * callee's answer and candidates. When the room's state turns finished, the backend is asked for
 * the call status and onResponse sets the result and closes; onDestroy stops the listeners and
 * releases the media objects.
 */
package vms.com.vn.mymobi.webrtc;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import com.orhanobut.logger.Logger;
import vms.com.vn.mymobi.utils.AppUtils;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.reflect.TypeToken;
import unnamed.PermissionRequestCode;
import com.google.gson.Gson;
import unnamed.RuntimePermissions;
import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.IceServerInfo;
import unnamed.SdpObserverAdapter;

import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.R;

public class MainActivity extends BaseActivity implements RuntimePermissions.PermissionCallbacks {
    /**
     * Shows the local camera preview; restartLocalMedia attaches the local video track to it.
     */
    public SurfaceViewRenderer localVideoRenderer;
    /**
     * Draws the callee's video once onAddStream attaches the first remote video track.
     */
    public SurfaceViewRenderer remoteVideoRenderer;
    @BindView(R.id.toolbar_ll)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public FirebaseFirestore firestore;
    /**
     * Pointed again at rooms/{roomId} on each sendSignal call for an offer or a candidate.
     */
    public DocumentReference roomDocument;
    public ListenerRegistration roomListener;
    public ListenerRegistration candidatesListener;
    public String roomId = "";
    public String bookingCode = "";
    public String logTag = "AppRTC: ";
    public AudioSource audioSource;
    public AudioTrack localAudioTrack;
    public AudioManager audioManager;
    /**
     * Replaced in onCreate by the list parsed from the iceServer intent extra;
     * createPeerConnection turns it into the connection's ICE servers.
     */
    public List<IceServerInfo> iceServers = new ArrayList<>();
    public MediaConstraints mediaConstraints;
    /**
     * Created by initPeerConnection and set to null in onDestroy. Firestore delivers the snapshot
     * listeners on the main thread after onCreate returns, so the connection already exists when
     * they use it.
     */
    public PeerConnection peerConnection;
    public VideoTrack localVideoTrack;
    public VideoCapturer videoCapturer;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoSource videoSource;
    /**
     * Read by findCapturer to choose the camera side, and flipped by clickSwitch.
     */
    public boolean useFrontCamera = true;
    public MediaStream localMediaStream;
    /**
     * Kept across restartLocalMedia, which disables the new audio track when this is set.
     */
    public boolean muted = false;
    /**
     * Created in initRenderers. Both renderers, the codec factories and the capture texture helper
     * share its context, so onDestroy releases it last.
     */
    public EglBase eglBase;
    public PeerConnectionFactory peerConnectionFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);
        firestore = FirebaseFirestore.getInstance();
        localVideoRenderer = findViewById(R.id.surface_view);
        remoteVideoRenderer = findViewById(R.id.surface_view2);
        // A top margin of the status bar height keeps the toolbar clear of the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        tvTitle.setText("Cuộc gọi video");

        // Zero width with weight 1 gives the local renderer its share of the free width in the
        // LinearLayout parent. Its margins are 40 dp on each side and the status bar height plus
        // 30 dp on top.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.weight = 1;

        layoutParams1.setMargins(appUtils.dpToPx(MainActivity.this, 40f), AppUtils.getStatusBarHeight(MainActivity.this) + appUtils.dpToPx(MainActivity.this, 30f), appUtils.dpToPx(MainActivity.this, 40f), 0);
        localVideoRenderer.setLayoutParams(layoutParams1);
        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        // SCO is started only when it is not already on, so call audio can go through a connected
        // Bluetooth headset.
        if (!audioManager.isBluetoothScoOn())
            audioManager.startBluetoothSco();

        // Runs before the camera is opened; if the grant comes later, onPermissionsGranted starts
        // capture again.
        requestPermissionsIfNeeded();

        // roomId names the document rooms/{roomId} that every listener and every write in this
        // class uses.
        roomId = getIntent().getStringExtra("roomId");
        bookingCode = getIntent().getStringExtra("bookingCode");
        // Apply the callee's answer and react when the call is marked finished
        roomListener = firestore.collection("rooms").document(roomId).addSnapshotListener((documentSnapshot, e) -> {
            // On a failed listen the snapshot is null, so the first get throws; that exception,
            // like any other in this block, is swallowed.
            try {
                Map<String, Object> answerMapData = (Map<String, Object>) documentSnapshot.get("answer");
                if (answerMapData != null) {
                    Logger.t(logTag).d("JSON: " + answerMapData.toString());
                    // Any later snapshot that still holds the answer, such as the one carrying the
                    // finished state, sets it again.
                    peerConnection.setRemoteDescription(new SdpObserverAdapter(), new SessionDescription(
                            SessionDescription.Type.ANSWER,
                            answerMapData.get("sdp").toString()
                    ));
                }
                if (documentSnapshot.contains("state")) {
                    String status = documentSnapshot.get("state", String.class);
                    if (status.equals("finished")) {
                        // The loading overlay stays until onResponse dismisses it. callId falls
                        // back to -1 when the intent has none, and this activity receives the
                        // reply as the callback.
                        hudLoading.show();
                        apiMyMobifone.checkCallStatus(bookingCode, getIntent().getIntExtra("callId", -1));
                        apiMyMobifone.setCallBack(MainActivity.this);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // Only newly ADDED candidates are applied. The try sits inside the loop so one malformed
        // entry does not stop the rest. A failed listen brings no snapshot, only the error.
        candidatesListener = firestore.collection("rooms").document(roomId).collection("calleeCandidates").addSnapshotListener((queryDocumentSnapshots, e) -> {
            if (e != null)
                return;
            // Firestore reports every document already present in the first snapshot as ADDED, so
            // candidates written before the listener attached are applied too.
            for (DocumentChange dc : queryDocumentSnapshots.getDocumentChanges()) {
                try {

                    if (dc.getType() == DocumentChange.Type.ADDED) {
                        Map<String, Object> data = dc.getDocument().getData();
                        Logger.t(logTag).d("CandidateDBListner(); " + data);

                        // Each field is read through toString, so sdpMLineIndex parses whether
                        // Firestore stored it as a number or as text. A missing field throws a
                        // NullPointerException, which the catch logs.
                        IceCandidate receivedIceCandidate = new IceCandidate(
                                data.get("sdpMid").toString()
                                , Integer.parseInt(data.get("sdpMLineIndex").toString()),
                                data.get("candidate").toString()
                        );

                        peerConnection.addIceCandidate(receivedIceCandidate);
                    }
                } catch (Exception e2) {
                    Log.d("Error", e2.toString());
                }
            }
        });
        String serverRtc = getIntent().getStringExtra("iceServer");
        // The extra is a JSON array of IceServerInfo objects; it must be read before
        // initPeerConnection, which builds the ICE server list from it.
        iceServers = (List<IceServerInfo>) new Gson().fromJson(serverRtc, new TypeToken<List<IceServerInfo>>() {
        }.getType());

        Log.e(logTag, roomId);

        // Order matters. initRenderers creates the EGL context that the factory and local media
        // need, and the factory must exist before the tracks and the connection. createLocalStream
        // needs both tracks and the connection, and startCall's offer then covers that stream.
        initRenderers();
        initPeerConnectionFactory();
        restartLocalMedia();
        initPeerConnection();
        createLocalStream();
        startCall();
    }

    /**
     * Asks through RuntimePermissions, with code 2 and a rationale text, for the manifest
     * permissions not yet granted, and only when its check reports some missing.
     */
    @PermissionRequestCode(2)
    private void methodRequiresTwoPermission() {

        String[] perms = getMissingPermissions();

        if (!RuntimePermissions.hasPermissions(this, perms)) {
            RuntimePermissions.requestPermissions(this, "Requires Permission", 2, perms);
        }

    }

    /**
     * Below Android 6.0 permissions are granted at install, so nothing is asked. Otherwise, after
     * the library request, the missing list is read again; if it is not empty, it is requested
     * through the platform with the same code 2, and replies come to onRequestPermissionsResult.
     */
    public final void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        methodRequiresTwoPermission();

        String[] permissions = getMissingPermissions();
        if (permissions.length != 0) {
            requestPermissions(permissions, 2);
        }
    }

    /**
     * Stops listening to the room, then tears down in order: connection, tracks, capture,
     * renderers, then the capturer, sources, factory and EGL context. The inner try lets a failed
     * stream removal still reach the renderer release. An exception anywhere else skips all
     * remaining steps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed first, so no snapshot reaches the connection while it is closed
        // and disposed.
        roomListener.remove();
        candidatesListener.remove();

        try {
            closePeerConnection();
            if (localVideoTrack != null)
                localVideoTrack.dispose();
            if (localAudioTrack != null)
                localAudioTrack.dispose();
            if (videoCapturer != null)
                videoCapturer.stopCapture();
            try {
                peerConnection.removeStream(localMediaStream);
                localMediaStream.removeTrack(localVideoTrack);
                localMediaStream.removeTrack(localAudioTrack);
                localVideoTrack.dispose();
                localAudioTrack.dispose();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            localVideoRenderer.release();
            remoteVideoRenderer.release();
            // The connection is disposed after close and before the capturer, sources and factory
            // it was built from.
            peerConnection.dispose();
            peerConnection = null;
            if (videoCapturer != null)
                videoCapturer.dispose();
            videoSource.dispose();
            surfaceTextureHelper.dispose();
            audioSource.dispose();
            // The factory goes after every source and track made from it, and the EGL context goes
            // after everything that drew or coded with it.
            peerConnectionFactory.dispose();
            eglBase.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups the two local tracks under the stream label ARDAMS and adds the stream to the
     * connection. It must run after restartLocalMedia and initPeerConnection and before startCall,
     * so the offer includes both tracks.
     */
    public final void createLocalStream() {
        localMediaStream = peerConnectionFactory.createLocalMediaStream("ARDAMS");
        localMediaStream.addTrack(localVideoTrack);
        localMediaStream.addTrack(localAudioTrack);

        peerConnection.addStream(localMediaStream);
    }

    /**
     * Connection state callbacks come on a WebRTC thread and a toast needs the main thread, so the
     * work is posted there.
     */
    public void showStatus(String status) {
        runOnUiThread(() -> showConnectionStatus(status));
    }

    private void showConnectionStatus(String status) {
        try {
            // Only the CONNECTED state is shown to the user; other states are only logged by the
            // observer.
            if (status.equals("CONNECTED")) {
                Toast.makeText(MainActivity.this, status, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(logTag, "ConnectionStatus: " + e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // RuntimePermissions gets the result with this activity as the callback, which it reports
        // through onPermissionsGranted and onPermissionsDenied.
        RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void closePeerConnection() {
        // A failed close is printed and swallowed, so onDestroy goes on to release the rest.
        try {
            peerConnection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Writes offers to the room document and ICE candidates to its callerCandidates collection
    public void sendSignal(HashMap<String, Object> map) {
        Map<String, Object> data = new HashMap<>();
        try {
            String type = map.get("type").toString();
            // The whole map is nested under its own type, e.g. {type: offer, sdp: ...} becomes
            // {offer: {type: offer, sdp: ...}}.
            data.put(type, map);

            if (type.equals("offer")) {
                roomDocument = firestore.collection("rooms")
                        .document(roomId);
                // set replaces the whole room document, so fields written earlier, such as an
                // answer or a state, are dropped when the new offer is written.
                roomDocument.set(data);
            }
            if (type.equals("answer")) {
            }
            if (type.equals("candidate")) {
                roomDocument = firestore.collection("rooms")
                        .document(roomId);
                // Removing type leaves sdpMLineIndex, sdpMid and candidate, the same three fields
                // this activity reads from calleeCandidates; this also changes the caller's map.
                map.remove("type");
                roomDocument.collection("callerCandidates").add(map);
            }
            Log.d(logTag, "SendData2DB: " + type);
        } catch (Exception e) {
            Log.e(logTag, "SendData2DB: " + e);
        }
    }

    /**
     * Makes two passes over the cameras: first one facing the chosen side, then any camera not
     * facing front. With useFrontCamera true and no front camera, the first back camera is used.
     * With useFrontCamera false and only a front camera, both passes fail and null is returned,
     * which restartLocalMedia checks.
     */
    public final VideoCapturer findCapturer(CameraEnumerator cameraEnumerator) {
        String[] deviceNames = cameraEnumerator.getDeviceNames();

        Logging.d(logTag, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if ((useFrontCamera && cameraEnumerator.isFrontFacing(deviceName))
                    || (!useFrontCamera && cameraEnumerator.isBackFacing(deviceName))) {
                CameraVideoCapturer videoCapturer = cameraEnumerator.createCapturer(deviceName, null);
                // A camera whose capturer cannot be created is passed over, and the search goes
                // on.
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        Logging.d(logTag, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!cameraEnumerator.isFrontFacing(deviceName)) {
                Logging.d(logTag, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = cameraEnumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    public final PeerConnection createPeerConnection(PeerConnectionFactory factory) {

        Log.d(logTag, "createPeerConnection: ");
        List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();
        // Types are matched exactly: STUN entries give just the URL, TURN entries add username and
        // password, and any other type is left out.
        for (IceServerInfo iceServer : iceServers) {
            if (iceServer.getType().equals("STUN"))
                peerIceServers.add(PeerConnection.IceServer.builder(iceServer.getUrl()).createIceServer());
            else if (iceServer.getType().equals("TURN"))
                peerIceServers.add(PeerConnection.IceServer.builder(iceServer.getUrl()).setUsername(iceServer.getUsername()).setPassword(iceServer.getPassword()).createIceServer());
        }

        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(peerIceServers);

        PeerConnection.Observer pcObserver = new PeerConnection.Observer() {

            @Override
            public void onSignalingChange(PeerConnection.SignalingState signalingState) {
                Log.d(logTag, "onSignalingChange: " + signalingState);
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                Log.d(logTag, "onIceConnectionChange: " + iceConnectionState);
                // The ICE state name, e.g. CONNECTED, goes to showStatus, which moves to the main
                // thread.
                showStatus(iceConnectionState.toString());
            }

            @Override
            public void onIceConnectionReceivingChange(boolean b) {
                Log.d(logTag, "onIceConnectionReceivingChange: " + b);
            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                Log.d(logTag, "onIceGatheringChange: " + iceGatheringState);
            }

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                Log.d(logTag, "onIceCandidate: " + iceCandidate);

                // Each local candidate becomes a map with type candidate; sendSignal strips the
                // type before adding it to callerCandidates.
                HashMap iceData = new HashMap();
                try {
                    iceData.put("type", "candidate");
                    iceData.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                    iceData.put("sdpMid", iceCandidate.sdpMid);
                    iceData.put("candidate", iceCandidate.sdp);
                    Log.d(logTag, "onIceCandidate: " + "sending candidate " + iceData);
                    sendSignal(iceData);
                    Log.d(logTag, "onIceCandidate: " + iceData.toString());
                } catch (Exception ex) {
                    Log.e(logTag, "onIceCandidate ERROR: " + ex);
                }
            }

            @Override
            public void onIceCandidatesRemoved(IceCandidate[] iceCandidate) {
                Log.d(logTag, "onIceCandidatesRemoved: " + iceCandidate);
            }

            @Override
            public void onAddStream(MediaStream mediaStream) {
                Log.d(logTag, "onAddStream: " + mediaStream.videoTracks.size());
                // Only the first video track and the first audio track of the remote stream are
                // used; the video goes to remoteVideoRenderer.
                VideoTrack remoteVideoTrack = mediaStream.videoTracks.get(0);
                AudioTrack remoteAudioTrack = mediaStream.audioTracks.get(0);
                remoteAudioTrack.setEnabled(true);
                remoteVideoTrack.setEnabled(true);
                remoteVideoTrack.addSink(remoteVideoRenderer);
            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {
                Log.d(logTag, "onRemoveStream: ");
            }

            @Override
            public void onDataChannel(DataChannel dataChannel) {
                Log.d(logTag, "onDataChannel: ");
            }

            @Override
            public void onRenegotiationNeeded() {
                Log.d(logTag, "onRenegotiationNeeded: ");
            }

            @Override
            public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
                Log.d(logTag, "onAddTrack: ");
            }

            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
                Log.d(logTag, "onConnectionChange: ");
            }

            @Override
            public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
                Log.d(logTag, "onSelectedCandidatePairChanged: ");

            }

            @Override
            public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
                Log.d(logTag, "onStandardizedIceConnectionChange: " + newState.toString());

            }

            @Override
            public void onTrack(RtpTransceiver transceiver) {
                Log.d(logTag, "onTrack: ");
            }
        };

        // The observer's callbacks run on WebRTC's own threads, not the main thread.
        return factory.createPeerConnection(rtcConfig, pcObserver);
    }

    public final boolean isCamera2Supported() {
        return Camera2Enumerator.isSupported(this);
    }

    /**
     * Uses Camera2 when the device supports it, else Camera1 with capture to texture enabled; both
     * go through the same findCapturer search.
     */
    public final VideoCapturer createCameraCapturer() {
        if (isCamera2Supported()) {
            Camera2Enumerator enumerator = new Camera2Enumerator(this);
            return findCapturer(enumerator);
        } else {
            Camera1Enumerator enumerator = new Camera1Enumerator(true);
            return findCapturer(enumerator);
        }
    }

    /**
     * Builds the capturer, source and both tracks from scratch, for the camera and mute settings
     * of the moment.
     */
    public final void restartLocalMedia() {
        if (localVideoTrack != null)
            localVideoTrack.dispose();
        if (localAudioTrack != null)
            localAudioTrack.dispose();
        if (videoCapturer != null)
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

        // May be null when no camera fits; then nothing is captured and the video track carries no
        // frames.
        videoCapturer = createCameraCapturer();

        // A new capture thread and texture are made on each call, bound to the shared EGL context.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        videoSource = peerConnectionFactory.createVideoSource(videoCapturer != null && videoCapturer.isScreencast());

        if (videoCapturer != null)
            videoCapturer.initialize(surfaceTextureHelper, this, videoSource.getCapturerObserver());

        // This encoder factory serves only to log supported codecs; the connection encodes with
        // the one built in initPeerConnectionFactory.
        VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
        for (int i = 0; i < encoderFactory.getSupportedCodecs().length; i++) {
            Log.d(logTag, "Supported codecs: " + encoderFactory.getSupportedCodecs()[i].name);
        }

        // Track ids are fixed: 100 for video and 101 for audio.
        localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);

        mediaConstraints = new MediaConstraints();

        audioSource = peerConnectionFactory.createAudioSource(mediaConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);

        // Mute is done by disabling the new audio track, so no microphone audio is sent. The track
        // stays in the stream.
        if (muted) {
            localAudioTrack.setEnabled(false);
        }

        if (videoCapturer != null) {
            // Asks for 1280 by 720 at 30 frames a second; capture runs until stopCapture in
            // onDestroy or in the next restartLocalMedia.
            videoCapturer.startCapture(1280, 720, 30);
        }

        localVideoTrack.setEnabled(true);
        // The local track draws into the preview renderer, which initRenderers mirrors.
        localVideoTrack.addSink(localVideoRenderer);
    }

    public void startCall() {
        Log.d(logTag, "doCall: ");

        // These constraints ask the offer to receive audio and video from the callee. They are
        // separate from the empty mediaConstraints field used for the audio source.
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

        SdpObserverAdapter sdpObserver = new SdpObserverAdapter() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                Log.d(logTag, "onCreateSuccess: " + sessionDescription.toString());

                // Setting the local description starts ICE gathering, which drives onIceCandidate.
                // The offer is then written to the room document as {offer: {type, sdp}}.
                peerConnection.setLocalDescription(new SdpObserverAdapter(), sessionDescription);
                HashMap descriptionData = new HashMap();

                try {
                    descriptionData.put("type", "offer");
                    descriptionData.put("sdp", new String(sessionDescription.description.getBytes(), "UTF-8"));
                    sendSignal(descriptionData);
                    Log.d(logTag, "onCreateSuccess: " + descriptionData.toString());

                } catch (Exception ex) {
                    Log.e(logTag, "onCreateSuccess ERROR: " + ex);
                }
            }
        };

        peerConnection.createOffer(sdpObserver, mediaConstraints);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera could not open before the grant, so capture is started again (it does nothing
        // while the camera is already open).
        if (videoCapturer != null)
            videoCapturer.startCapture(1280, 720, 30);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void doAnswer(View view) {
    }

    /**
     * Lists manifest permissions whose granted flag is unset, using the flags array that runs
     * parallel to requestedPermissions. E.g. with CAMERA, RECORD_AUDIO and INTERNET declared and
     * only RECORD_AUDIO not granted, it returns [RECORD_AUDIO]. Below Android 6.0, or when the
     * package info or its list is unavailable, it returns an empty array.
     */
    public final String[] getMissingPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new String[0];
        }
        PackageInfo info;
        try {
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(logTag, "Failed to retrieve permissions.");
            return new String[0];
        }

        if (info.requestedPermissions == null) {
            Log.w(logTag, "No requested permissions.");
            return new String[0];
        }

        ArrayList<String> missingPermissions = new ArrayList<>();
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) == 0) {
                missingPermissions.add(info.requestedPermissions[i]);
            }
        }
        Log.d(logTag, "Missing permissions: " + missingPermissions);

        return missingPermissions.toArray(new String[missingPermissions.size()]);
    }

    /**
     * initialize must run before the builder. Encoders use the shared EGL context with Intel VP8
     * on and H.264 High Profile off, and decoders use the same context.
     */
    public final void initPeerConnectionFactory() {
        VideoEncoderFactory hardwareVideoEncoderFactory =
                new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, false);
        DefaultVideoDecoderFactory videoCodec = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());

        PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(this)
                        .createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);

        // Create peer connection factory
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(hardwareVideoEncoderFactory)
                .setVideoDecoderFactory(videoCodec)
                .createPeerConnectionFactory();
    }

    public final void initPeerConnection() {
        peerConnection = createPeerConnection(peerConnectionFactory);
    }

    public final void initRenderers() {
        // The EGL context is created here, so this must be the first setup step. Both renderers
        // draw with it, mirrored, and get no renderer event callback.
        eglBase = EglBase.create();

        // Init the Local Renderer
        localVideoRenderer.init(eglBase.getEglBaseContext(), null);
        localVideoRenderer.setEnableHardwareScaler(true);
        localVideoRenderer.setMirror(true);

        // Init the Remote Renderer
        remoteVideoRenderer.init(eglBase.getEglBaseContext(), null);
        remoteVideoRenderer.setEnableHardwareScaler(true);
        remoteVideoRenderer.setMirror(true);
    }

    @Override
    public void onResponse(JSONObject responses, String url) {
        super.onResponse(responses, url);
        hudLoading.dismiss();
        try {
            // A non-null errors array ends handling by toasting its first message; the activity
            // stays open, and the loading overlay is already dismissed.
            JSONArray errors = responses.optJSONArray("errors");
            if (errors != null) {
                String mess;
                mess = errors.optJSONObject(0).optString("message");
                Toast.makeText(MainActivity.this, mess, Toast.LENGTH_SHORT).show();
                return;
            }
            switch (url) {
                case "https://api.carrier.example/api/chonso/check-status-call":
                    // statusConfirm 1 gives RESULT_OK; any other value, or a missing key (optInt
                    // gives 0), gives RESULT_CANCELED. The activity finishes either way and toasts
                    // statusStr, and replies for other URLs are ignored.
                    if (responses.optJSONObject("data").optInt("statusConfirm") == 1) {
                        setResult(Activity.RESULT_OK);
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                    }
                    finish();
                    Toast.makeText(MainActivity.this, responses.optJSONObject("data").optString("statusStr"), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.toolbar_iv_back)
    public void clickBack() {
        clickEndCall();
    }

    /**
     * Cancels the result and finishes; teardown then runs in onDestroy.
     */
    @OnClick(R.id.iv_decline)
    public void clickEndCall() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.iv_mute)
    public void clickMute(ImageView ivMute) {
        try {
            // The icon shows the state being switched to: mic off when muting, mic on when
            // unmuting.
            if (muted)
                ivMute.setImageResource(R.drawable.ic_chonso_mic_on);
            else
                ivMute.setImageResource(R.drawable.ic_chonso_mic_off);

            muted = !muted;

            // The track being sent is switched off or on, so the call needs no new offer.
            localAudioTrack.setEnabled(!muted);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.iv_switch_camera)
    public void clickSwitch() {
        try {
            // Flipped first so that a later findCapturer picks the same side; switchCamera gets no
            // result handler.
            useFrontCamera = !useFrontCamera;
            // The capturer moves to the other camera and keeps feeding the same track, so the call
            // needs no new offer; with one camera it stays on it.
            ((CameraVideoCapturer) videoCapturer).switchCamera(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
