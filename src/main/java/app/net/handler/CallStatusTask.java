/*
 * Turns one call-status response into a signaling state change. It parses the response, maps its
 * numeric code to a state and two description strings, finds the call by callId, records the code
 * on the call and notifies the call's listener. On code 200 it also stores the device id and may
 * start a CallSignalingTask that replays pending signaling for that call. A response whose callId
 * matches no call is parsed but changes nothing.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.call.StringeeCall;

import org.json.JSONException;

import app.net.call.SignalingCallback;
import app.core.net.signaling.packet.SignalingResponse;

public class CallStatusTask implements Runnable {

    public final SignalingResponse response;
    public final StringeeClient client;

    /**
     * The handler argument is not stored; only the response and the client are kept.
     */
    public CallStatusTask(AsyncHandler asyncHandler, SignalingResponse response, StringeeClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        response.parse();
        try {
            String callId = response.getString("callId");
            int code = response.getInt("code");
            // deviceId is optional and defaults to an empty string, so the replay key for a
            // missing device is just the callId.
            String deviceId = response.optString("deviceId", "");
            StringeeCall.SignalingState state = StringeeCall.SignalingState.CALLING;
            String statusDescription = "";
            String sipResponseCodeDescription = statusDescription;
            // Map the SIP response code to a signaling state and its descriptions
            switch (code) {
                case 100:
                    state = StringeeCall.SignalingState.CALLING;
                    statusDescription = "Calling";
                    sipResponseCodeDescription = "Trying";
                    break;
                case 180:
                    state = StringeeCall.SignalingState.RINGING;
                    statusDescription = "Ringing";
                    sipResponseCodeDescription = "Ringing";
                    break;
                case 183:
                    state = StringeeCall.SignalingState.RINGING;
                    statusDescription = "Ringing";
                    sipResponseCodeDescription = "Session Progress";
                    break;
                case 200:
                    state = StringeeCall.SignalingState.ANSWERED;
                    statusDescription = "Starting";
                    sipResponseCodeDescription = "OK";
                    break;
                case 486:
                case 603:
                    state = StringeeCall.SignalingState.BUSY;
                    statusDescription = "Busy Here";
                    sipResponseCodeDescription = "Busy Here";
                    break;
                // Any other code of 400 or more becomes ENDED with an empty SIP description, while
                // unlisted codes below 400, such as 181, keep the CALLING default and empty
                // descriptions.
                default:
                    if (code >= 400) {
                        state = StringeeCall.SignalingState.ENDED;
                        statusDescription = "Ended";
                    }
                    break;

            }

            StringeeCall call = (StringeeCall) client.c().get(callId);

            if (call != null) {

                // The raw code and its SIP description reach the listener only for app-to-phone
                // calls; other calls get -1 and an empty string, so 183 gives -1 and "" with state
                // RINGING.
                int sipResponseCode = (call.isAppToPhoneCall() ? code : -1);

                call.a(code);
                if (code == 200) {
                    call.c(deviceId);
                    SignalingCallback signalingCallback = call.c();
                    if (signalingCallback.useCustomCode) {
                        call.a(1000);
                    }
                    if (call.m()) {
                        // The replay task gets this object as its parent so that it can reach the
                        // same client.
                        client.p().execute(new CallSignalingTask(this, callId, deviceId, signalingCallback, call));
                    }
                }
                call.a(state);
                StringeeCall.StringeeCallListener statusListener = call.d();
                if (statusListener != null) {
                    statusListener.onSignalingStateChange(call, state, statusDescription, sipResponseCode, (call.isAppToPhoneCall() ? sipResponseCodeDescription : ""));
                }
                // This runs after the listener has been told, for 486, 603 and any code of 400 or
                // more.
                if (code == 486 || code == 603 || code >= 400) {
                    call.a(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
