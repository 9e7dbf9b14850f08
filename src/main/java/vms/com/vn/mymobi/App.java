/*
 * Sets up process-wide services once at start and holds one Socket.IO client that screens connect
 * on demand. onCreate publishes the instance for self(), observes the process lifecycle, and
 * starts Firebase, Facebook events, logging and networking. It then writes device details into
 * AppPref and builds the socket with its connect and disconnect handlers. Token lookups finish
 * later and write to AppPref only on success.
 */
package vms.com.vn.mymobi;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.androidnetworking.AndroidNetworking;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.UUID;

import vms.com.vn.mymobi.entity.MessageSend;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;
import vms.com.vn.mymobi.utils.SocketType;

public class App extends Application implements LifecycleObserver {

    /**
     * Assigned in onCreate; self() returns null if called before the application's onCreate has
     * run.
     */
    private static App self;
    public Socket mSocket;
    private AppPref appPref;
    private AppUtils appUtils;

    public static App self() {
        return self;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every step shares one try block, so an exception is logged and all later steps are
        // skipped, which can leave mSocket null; isConnectSocket checks for that.
        try {
            MultiDex.install(this);
            self = this;
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            appPref = new AppPref(this);
            appUtils = new AppUtils();
            FirebaseApp.initializeApp(this);
            FirebaseAnalytics.getInstance(this);
            Logger.addLogAdapter(new AndroidLogAdapter() {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    // Returning true logs every priority and tag, whatever the build type.
                    return true;
                }
            });

            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);

            FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    String token = task.getResult();
                    Logger.e("FirebaseInstallations: " + token);
                }
            });
            FirebaseMessaging.getInstance().getToken()
                    .addOnFailureListener(e -> Logger.e(e.toString()))
                    .addOnCompleteListener(task -> {

                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult();
                        Logger.e("fcm: " + token);

                        // Written only after the asynchronous token task succeeds, so the
                        // preference may still be unset right after startup.
                        appPref.setFcmToken(token);
                    });

            AndroidNetworking.initialize(getApplicationContext());
            // A random UUID is stored only when the saved value is empty, so an existing device id
            // is kept.
            if (TextUtils.isEmpty(appPref.getString("uuid_device"))){
                appPref.setString("uuid_device", UUID.randomUUID().toString());
            }
            appPref.setOsVersion("Android");
            appPref.setOsVersion("Android " + android.os.Build.VERSION.RELEASE);

            String deviceName = android.os.Build.MODEL;
            // With the isTablet resource true, a MODEL of "X1" is stored as "tablet X1".
            if (getResources().getBoolean(R.bool.isTablet)) {
                deviceName = "tablet " + deviceName;
            }
            appPref.setDeviceInfo(deviceName);

            // Creating the client does not connect it; connect() does that later.
            mSocket = IO.socket("https://api.carrier.example", IO.Options.builder().setForceNew(false).setPath("/socket.io").build());

            mSocket.on(Socket.EVENT_CONNECT, args -> {
                Logger.e("SocketAppConnect");
                // Runs on each connect event, reconnects included, so the MAKE_CONNECT message is
                // built from AppPref's values at that moment.
                mSocket.emit(SocketType.MAKE_CONNECT.getKey(), new MessageSend(appPref));
            });

            mSocket.on(Socket.EVENT_DISCONNECT, args -> Logger.e("DisConnect"));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public boolean isConnectSocket() {
        return mSocket != null && mSocket.connected();
    }

    public void connect() {
        try {
            // Skips the call when already connected, offline, or when no phone number is stored;
            // any exception, including one from fields left null by a failed onCreate, is logged
            // and not thrown.
            if (!isConnectSocket() && appUtils.isNetworkConnected(this)
                    && !TextUtils.isEmpty(appPref.getPhoneNumber())) {
                mSocket.connect();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Both handlers are invoked through ProcessLifecycleOwner when the app as a whole pauses or
     * resumes; their bodies do nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void appInPauseState() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appInResumeState() {
    }
}
