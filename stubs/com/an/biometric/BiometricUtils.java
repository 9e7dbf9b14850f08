// Stand-in for the biometric prompt library: what the device offers, asked of android's
// FingerprintManager.
package com.an.biometric;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class BiometricUtils {

    public static boolean isSdkVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isHardwareSupported(Context context) {
        FingerprintManager manager = fingerprintManager(context);
        return manager != null && manager.isHardwareDetected();
    }

    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManager manager = fingerprintManager(context);
        return manager != null && manager.hasEnrolledFingerprints();
    }

    public static boolean isPermissionGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && context.checkSelfPermission(Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED;
    }

    static FingerprintManager fingerprintManager(Context context) {
        return isSdkVersionSupported() ? context.getSystemService(FingerprintManager.class) : null;
    }
}
