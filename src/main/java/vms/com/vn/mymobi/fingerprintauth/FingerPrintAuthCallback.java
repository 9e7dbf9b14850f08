/*
 * Reports a fingerprint check: three reasons it cannot start, success with its crypto object, or a
 * failure code and message.
 */
package vms.com.vn.mymobi.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

/** What a fingerprint check tells its screen. */
public interface FingerPrintAuthCallback {

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    void onAuthFailed(int errorCode, String errorMessage);
}
