/*
 * Shows an outgoing call screen for the callee label passed in the launch intent, using extras
 * "from", "to", "toText" and "is_video_call". The video-call flag sets the starting state of both
 * the speaker and the video buttons. From API 23 it requests the microphone permission, and the
 * camera permission too for a video call. The avatar ripple starts only once every needed
 * permission is held, and a refusal closes the screen. rbAvatar is bound through ButterKnife,
 * while the other views are looked up with findViewById.
 */
package vms.com.vn.mymobi.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;

public class OutgoingCallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must match the code checked in onRequestPermissionsResult; results under other codes neither
     * finish the screen nor start the ripple.
     */
    public static final int REQUEST_PERMISSION_CALL = 1;

    @BindView(R.id.rbAvatar)
    RippleBackground rbAvatar;

    private boolean isMute = false;
    private boolean isSpeaker = false;
    private boolean isVideo = false;
    /**
     * Read from the "is_video_call" extra, which defaults to false; it seeds isSpeaker and
     * isVideo.
     */
    private boolean isVideoCall;

    private TextView tvState;
    private TextView tvTo;
    private ImageButton btnMute;
    private ImageButton btnSpeaker;
    private ImageButton btnVideo;
    private ImageButton btnSwitch;

    private FrameLayout mLocalViewContainer;
    private FrameLayout mRemoteViewContainer;

    private String videoCallId = "";
    private String from;
    private String to;
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_stringee_outgoing);
        ButterKnife.bind(this);

        from = getIntent().getStringExtra("from");
        to = getIntent().getStringExtra("to");
        isVideoCall = getIntent().getBooleanExtra("is_video_call", false);

        mLocalViewContainer = findViewById(R.id.v_local);
        mRemoteViewContainer = findViewById(R.id.v_remote);
        tvTo = findViewById(R.id.tv_to);
        tvTo.setText(getIntent().getStringExtra("toText"));
        tvState = findViewById(R.id.tv_state);

        btnMute = findViewById(R.id.btn_mute);
        btnMute.setOnClickListener(this);

        btnSpeaker = findViewById(R.id.btn_speaker);
        btnSpeaker.setOnClickListener(this);

        btnVideo = findViewById(R.id.btn_video);
        btnVideo.setOnClickListener(this);
        btnSwitch = findViewById(R.id.btn_switch);
        btnSwitch.setOnClickListener(this);

        // A video call starts with the speaker on and the video on; a voice call starts with both
        // off.
        isSpeaker = isVideoCall;

        if (isSpeaker) {
            btnSpeaker.setImageResource(R.drawable.ic_speaker_on);
        } else {
            btnSpeaker.setImageResource(R.drawable.ic_speaker_off);
        }

        isVideo = isVideoCall;

        if (isVideo) {
            btnVideo.setImageResource(R.drawable.ic_video);
        } else {
            btnVideo.setImageResource(R.drawable.ic_video_off);
        }

        findViewById(R.id.btn_end).setOnClickListener(this);


        // Only from API 23 are permissions granted at runtime; older versions have them at install
        // time, so the ripple starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Ask for permissions
            List<String> requestPermissionList = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (isVideoCall) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(Manifest.permission.CAMERA);
                }
            }
            // Requests only the permissions not yet held. With all of them granted there is no
            // request, and the ripple starts here instead of in onRequestPermissionsResult.
            if (requestPermissionList.size() > 0) {
                String[] requestPermissions = new String[requestPermissionList.size()];
                for (int i = 0; i < requestPermissionList.size(); i++) {
                    requestPermissions[i] = requestPermissionList.get(i);
                }
                ActivityCompat.requestPermissions(this, requestPermissions, REQUEST_PERMISSION_CALL);
            } else {
                rbAvatar.startRippleAnimation();
            }
        } else {
            rbAvatar.startRippleAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result array (the request was interrupted), so that case
        // counts as a refusal. For example, results [GRANTED, DENIED] end the loop with false and
        // the screen finishes.
        boolean isGrant = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGrant = false;
                break;
            }
        }

        if (requestCode == REQUEST_PERMISSION_CALL) {
            if (!isGrant) {
                finish();
                return;
            }
            rbAvatar.startRippleAnimation();
        }

    }

    /**
     * Flips the video state and updates the button icon to match; no other state changes.
     */
    private void enableOrDisableVideo() {
        isVideo = !isVideo;
        if (isVideo) {
            btnVideo.setImageResource(R.drawable.ic_video);
        } else {
            btnVideo.setImageResource(R.drawable.ic_video_off);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
