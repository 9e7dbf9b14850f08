/*
 * Handles the server's reply to a push-token registration. Result code r decides success, and the
 * StatusListener registered under requestId is told. The new status is then stored beside the
 * token saved under a per-package key.
 */
package app.net.handler;

import android.content.Context;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.CallbackRegistry;
import app.core.common.Store;
import app.core.net.signaling.packet.SignalingResponse;

public class PushRegisterTask implements Runnable {

    private final SignalingResponse payload;
    private final StringeeClient client;

    public PushRegisterTask(CallMediaHandler deviceTokenHandler, SignalingResponse payload, StringeeClient client) {
        this.payload = payload;
        this.client = client;
    }

    @Override
    public void run() {
        payload.parse();
        try {

            int r = payload.getInt("r");
            int requestId = payload.getInt("requestId");

            Context context = client.m();
            String packageName = context.getPackageName();
            String key = "push_register_" + packageName;
            boolean success;
            String status;
            String errorMessage;
            // r 0 and r 2 both count as registered; any other value fails and becomes the
            // StringeeError code, so r 1 gives onError with code 1.
            if (r == 0 || r == 2) {
                success = true;
                status = "registered";
                errorMessage = "Push token is registered successfully.";
            } else {
                success = false;
                status = "fail";
                errorMessage = "Fail to register push token. Package name is not configured.";
            }
            // The listener is told before the store is touched, so a later JSON failure cannot
            // suppress the callback.
            StatusListener statusListener = CallbackRegistry.statusListeners.get(requestId);
            if (statusListener != null) {
                if (success) {
                    statusListener.onSuccess();
                } else {
                    statusListener.onError(new StringeeError(r, errorMessage));
                }
            }
            Store userStore = Store.getInstance(context);

            // Only an existing saved JSON entry is rewritten, as its "token" plus the new status.
            // With nothing saved no status is recorded, and a missing token ends in the catch.
            String tokenInfoStr = userStore.get(key);
            if (tokenInfoStr != null) {
                JSONObject tokenObj = new JSONObject(tokenInfoStr);
                String token = tokenObj.getString("token");
                userStore.save(key, token, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
