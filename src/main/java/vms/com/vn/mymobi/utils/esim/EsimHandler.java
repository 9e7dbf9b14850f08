/*
 * Starts an eUICC subscription download from an activation code as soon as an instance is built,
 * and reports the outcome to an OnEsimDownloadListener. The constructor registers a receiver for a
 * private action, wraps that action in a PendingIntent and hands it to
 * EuiccManager.downloadSubscription; the platform later fires that PendingIntent, which reaches
 * the receiver. A resolvable error opens a consent screen and reuses the same PendingIntent, so
 * the retried result comes back to the same, still registered receiver. Any other result on
 * Android P or later unregisters the receiver and makes exactly one listener call.
 */
package vms.com.vn.mymobi.utils.esim;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccManager;

import com.orhanobut.logger.Logger;

public class EsimHandler {
    static final String ACTION_DOWNLOAD_SUBSCRIPTION = "download_subscription";
    /**
     * Passed as the broadcast permission at registration, so only senders holding it can deliver
     * the result broadcast to the receiver.
     */
    static final String LPA_DECLARED_PERMISSION =
            "vms.com.vn.mymobifone.lpa.permission.BROADCAST";
    private final Activity activity;
    private final OnEsimDownloadListener onEsimDownloadListener;
    /**
     * Built once and reused for the first download and for any consent retry, so every result
     * arrives with the same action.
     */
    private final PendingIntent callbackIntent;
    EuiccManager mgr; // Declare a EuiccManager field to be shared by all callbacks.

    public EsimHandler(Activity activity,
                       OnEsimDownloadListener onEsimDownloadListener,
                       String activationCode) {
        this.activity = activity;
        this.onEsimDownloadListener = onEsimDownloadListener;
        mgr = (EuiccManager) activity.getSystemService("euicc");
        Intent localIntent = new Intent(ACTION_DOWNLOAD_SUBSCRIPTION);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later instance updates the existing
        // PendingIntent for this action instead of creating a second one.
        callbackIntent =
                PendingIntent.getBroadcast(activity, 0, localIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        // The receiver field is already set here because instance field initializers run before
        // the constructor body, even though it is declared further down.
        activity.registerReceiver(receiver, new IntentFilter(ACTION_DOWNLOAD_SUBSCRIPTION),
                LPA_DECLARED_PERMISSION, null);
        // The download starts only after the receiver is registered, so an early result broadcast
        // is not missed.
        downloadEsim(activationCode);
    }

    private void downloadEsim(String activationCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Returning here, like running below Android P, starts nothing, calls no listener
            // method and leaves the receiver registered.
            if (!mgr.isEnabled()) { // Downloads need an enabled eUICC.
                return;
            }
            DownloadableSubscription sub =
                    DownloadableSubscription.forActivationCode(activationCode);
            // The true argument asks the platform to switch to the profile once it is downloaded.
            mgr.downloadSubscription(sub, true, callbackIntent);
        }
    }

    private boolean checkCarrierPrivileges() {
        TelephonyManager tm =
                (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.hasCarrierPrivileges();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals(ACTION_DOWNLOAD_SUBSCRIPTION)) {
                return;
            }
            // Here you actually handle the operation result, either retry with user
            // consent if
            // resultCode == RESOLVABLE_ERROR, or display UI to notify success/other error
            int resultCode = getResultCode();
            Logger.e("code esim: " + resultCode);
            // This branch skips the unregister below, so the receiver stays in place for the
            // result of the retried operation.
            if (resultCode == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR) {
                // Consent needed; retry the same operation after user consent.
                EuiccManager mgr =
                        (EuiccManager) context.getSystemService("euicc");
                try {
                    // The received intent is handed back so the platform can resume the same
                    // download after consent, with request code 100 on the activity.
                    mgr.startResolutionActivity(activity, 100, intent, callbackIntent);
                } catch (IntentSender.SendIntentException e) {
                    Logger.e(e.toString());
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Missing int extras default to -1, and missing string extras come back null,
                // which the literal-first equals calls below tolerate.
                int detailedCode =
                        intent.getIntExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_DETAILED_CODE", -1);
                int operationCode =
                        intent.getIntExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_OPERATION_CODE", -1);
                int errorCode =
                        intent.getIntExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_ERROR_CODE", -1);
                String subjectCode = intent.getStringExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE");
                String reasonCode = intent.getStringExtra("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE");
                // These branches only log; none of them changes which listener call follows.
                if (operationCode == 5 &&
                        errorCode == 10000) {
                    // handle specific error i.e tries to download but the device is
                    // carrier locked
                    Logger.e("// handle specific error i.e tries to download but the " +
                                    "device is " +
                                    "carrier locked");
                } else if (operationCode == 9) {
                    // handle all SM-DP+/SM-DS errors
                    Logger.e(" handle all SM-DP+/SM-DS errors");
                } else if (errorCode == 10005) {
                    // handle all types of time out issues, regardless of operation.
                    Logger.e(" handle all types of time out issues, regardless of operation.");
                } else if ("8.1".equals(subjectCode) &&
                        "3.1".equals(reasonCode)) {
                    // handle specific subject code and reason code
                    Logger.e(" handle specific subject code and reason code: 8.1 and 4.1 means insufficient memory.");
                }
                Logger.e("detailedCode: " + detailedCode);
                // Final result, so this receiver is no longer needed.
                activity.unregisterReceiver(this);
                // RESULT_OK on Android Q or later gives "Success" and on P gives the inactive-eSIM
                // marker; any other final code calls onFailure with a null Profile.
                if (resultCode == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        onEsimDownloadListener.onSuccess("Success");
                    } else {
                        onEsimDownloadListener.onSuccess("on_success_response_inactive_esim");
                    }
                } else {
                    onEsimDownloadListener.onFailure("fail", null);
                }
            }
        }
    };

}
