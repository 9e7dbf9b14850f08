/*
 * Ends the call that a server end-call response names. It looks the callId up in client.c(),
 * passes ENDED and 487 to the call's a methods, and tells the call's listener that the signaling
 * state is ENDED. It then calls a(true). An unknown callId does nothing.
 */
package app.net.handler;

import com.stringee.StringeeClient;
import com.stringee.call.StringeeCall;

import org.json.JSONException;

import app.core.net.signaling.packet.SignalingResponse;

public class EndCallTask implements Runnable {
    public final SignalingResponse request;
    public final StringeeClient client;

    public EndCallTask(EndCallHandler handler, SignalingResponse request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            String callId = request.getString("callId");
            StringeeCall call = (StringeeCall) client.c().get(callId);
            if (call != null) {
                call.a(StringeeCall.SignalingState.ENDED);
                call.a(487);
                StringeeCall.StringeeCallListener listener = call.d();
                if (listener != null) {
                    // App-to-phone calls get the reason "Bye" and all other calls get an empty
                    // reason; the state, the "Ended" text and the -1 code are the same in both
                    // cases.
                    if (call.isAppToPhoneCall()) {
                        listener.onSignalingStateChange(call, StringeeCall.SignalingState.ENDED, "Ended", -1, "Bye");
                    } else {
                        listener.onSignalingStateChange(call, StringeeCall.SignalingState.ENDED, "Ended", -1, "");
                    }
                }
                // Runs after the listener step, even when no listener is set.
                call.a(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
