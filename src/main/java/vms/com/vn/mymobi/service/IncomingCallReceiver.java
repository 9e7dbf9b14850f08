package vms.com.vn.mymobi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import vms.com.vn.mymobi.databases.SpamHelper;
import vms.com.vn.mymobi.entity.SpamPhone;
import vms.com.vn.mymobi.utils.AppPref;

/**
 * Incoming calls, as SpamCallFragment's switches ask ("spam_phone" and "block_phone" + the
 * signed-in number): with blocking on, a call from a BLOCK number of the spam list is ended; with
 * the alert on, a number on the list gets SpamScreenService's overlay.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String phone = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (phone == null || !TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            return;
        }
        AppPref appPref = new AppPref(context);
        SpamPhone spamPhone = new SpamHelper(context).checkSpam(phone);
        if (spamPhone == null) {
            return;
        }
        if (appPref.getBoolean("block_phone" + appPref.getPhoneNumber()) && "BLOCK".equals(spamPhone.getStatus())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        } else if (appPref.getBoolean("spam_phone" + appPref.getPhoneNumber())) {
            ContextCompat.startForegroundService(context, new Intent(context, SpamScreenService.class).putExtra("phone", phone));
        }
    }
}
