/*
 * Checks the API level, the sensor and the enrolled fingers in that order, then starts one
 * FingerprintManager authentication whose results go to the FingerPrintAuthCallback. The
 * CancellationSignal field holds the running check so stopAuth can end it, and startAuth cancels
 * any earlier check first.
 */
package vms.com.vn.mymobi.fingerprintauth;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Runs a fingerprint check through the system's FingerprintManager. Without a sensor, or with no
 * finger enrolled, the callback hears that instead when the check starts.
 */
@SuppressWarnings("deprecation")
public class FingerPrintAuthHelper {

    /** The error code of onAuthFailed for a finger that was read but not recognised. */
    private static final int CANNOT_RECOGNIZE_ERROR = -100;

    private final Context context;
    private final FingerPrintAuthCallback callback;
    private CancellationSignal cancellationSignal;

    private FingerPrintAuthHelper(Context context, FingerPrintAuthCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static FingerPrintAuthHelper getHelper(Activity activity, FingerPrintAuthCallback callback) {
        return new FingerPrintAuthHelper(activity, callback);
    }

    public void startAuth() {
        // FingerprintManager exists from API 23, so older systems stop here before it is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onBelowMarshmallow();
            return;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onNoFingerPrintHardwareFound();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoFingerPrintRegistered();
            return;
        }
        // Cancels a check that is still running, so at most one listener is active at a time.
        stopAuth();
        cancellationSignal = new CancellationSignal();
        // No crypto object is passed, and with a null handler the callbacks are delivered on the
        // main thread.
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onAuthFailed(errorCode, String.valueOf(errString));
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Non-fatal hints are passed on through onAuthFailed with their help code while
                // the check goes on.
                callback.onAuthFailed(helpCode, String.valueOf(helpString));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onAuthSuccess(result.getCryptoObject());
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger was read but not matched; the check keeps listening, so this can
                // repeat.
                callback.onAuthFailed(CANNOT_RECOGNIZE_ERROR, "Cannot recognize the fingerprint.");
            }
        }, null);
    }

    public void stopAuth() {
        // Nulled after the cancel, so a second call does nothing.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
