/*
 * Checks that AppPref values written through one instance are read through a second instance, and
 * that DbHelper's log table lists a log until it is marked as sent. Both work on the plain
 * Robolectric application context, which Robolectric sets up anew for each test, so preferences
 * and database start empty.
 */
package vms.com.vn.mymobi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import vms.com.vn.mymobi.databases.DbHelper;
import vms.com.vn.mymobi.entity.Log;
import vms.com.vn.mymobi.utils.AppPref;

/** The stores the screens rest on: the session in AppPref and the log table of DbHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreStorageTest {

    /**
     * One application context for both stores; AppPref and DbHelper objects made on it share the
     * same preferences and database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionSavedByOneScreenIsSeenByAnother() {
        AppPref login = new AppPref(context);
        login.setPhoneNumber("0901234567");
        login.setApiSecret("secret-1");
        login.setIsRefreshKey(false);
        // The Smart OTP token key ends with the phone number, so it is read back by joining the
        // prefix with getPhoneNumber.
        login.setString("token_smart_otp_0901234567", "tok");

        AppPref other = new AppPref(context);
        assertEquals("0901234567", other.getPhoneNumber());
        assertEquals("secret-1", other.getApiSecret());
        assertEquals("tok", other.getString("token_smart_otp_" + other.getPhoneNumber()));
        // A key never saved reads back as an empty string rather than null, and the native
        // language is vi by default.
        assertEquals("", other.getString("never_saved"));
        assertEquals("vi", other.getNativeLanguage());
    }

    @Test
    public void logWrittenIsListedUntilMarkedSent() {
        DbHelper dbHelper = new DbHelper(context);
        Log log = new Log();
        log.setMessage("timeout");
        log.setClassName("HomeFragment");
        log.setType("api");
        log.setMethodRunning("getProfile");
        log.setTypeOfException("SocketTimeoutException");
        log.setStackTrace("at HomeFragment");
        dbHelper.setLog(log);

        // Every field set above is stored; message and method name are checked on the one log
        // listed.
        List<Log> logs = dbHelper.getLogs();
        assertEquals(1, logs.size());
        assertEquals("timeout", logs.get(0).getMessage());
        assertEquals("getProfile", logs.get(0).getMethodRunning());

        // After setStatusLog(1), getLogs returns no log, so the log written earlier no longer
        // counts as waiting to be sent.
        dbHelper.setStatusLog(1);
        assertTrue(dbHelper.getLogs().isEmpty());
    }
}
