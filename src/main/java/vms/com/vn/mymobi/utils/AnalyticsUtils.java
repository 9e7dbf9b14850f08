/*
 * Builds a session analytics bundle from stored user details at most once per stored-time window.
 */
package vms.com.vn.mymobi.utils;

import android.content.Context;
import android.os.Bundle;

public class AnalyticsUtils {
    private final Context context;
    private final AppPref appPref;

    public AnalyticsUtils(Context context) {
        this.context = context;
        appPref = new AppPref(context);
    }

    public void eventSession() {
        // The bundle is built only when more than 15 minutes (900,000 ms) have passed since
        // getCurrentTime; the current time is then stored through setCurrentTimeLog.
        if (System.currentTimeMillis() - appPref.getCurrentTime() > 15 * 60 * 1000) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", appPref.getUserId());
            bundle.putString("usingPhone", appPref.getPhoneNumber());
            bundle.putString("userName", appPref.getUserName());
            appPref.setCurrentTimeLog(System.currentTimeMillis());
        }
    }

    public void logPhone() {
    }
}
