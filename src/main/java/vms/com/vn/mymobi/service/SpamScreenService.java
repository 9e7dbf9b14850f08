/*
 * Shows a floating overlay that names a phone number as a spam caller, and runs as a foreground
 * service while the overlay is up. Each start command reads the number from the intent and builds
 * the overlay view. It then replaces any earlier overlay with a fresh FloatingViewManager set up
 * from shared preferences, and posts the ongoing notification that keeps the service in the
 * foreground. The close button and the manager's finish callback both stop the service, and
 * onDestroy removes the overlay. onTouchFinished saves the last drag position to preferences, and
 * loadOptions reads it back on the next start when that setting is on.
 */
package vms.com.vn.mymobi.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.utils.AppUtils;

public class SpamScreenService extends Service implements FloatingViewListener {

    /**
     * Intent extra carrying a Rect for the display cutout safe area, which is handed straight to
     * the manager; getParcelableExtra gives null when the extra is absent.
     */
    public static final String EXTRA_CUTOUT_SAFE_AREA = "cutout_safe_area";
    /**
     * Keys written by onTouchFinished and read by loadOptions for the overlay's last x and y.
     */
    private static final String PREF_KEY_LAST_POSITION_X = "last_position_x";
    private static final String PREF_KEY_LAST_POSITION_Y = "last_position_y";
    private static final int NOTIFICATION_ID = 908114;

    /**
     * Owns the overlay window; it is null whenever no overlay is shown, and destroyFloatingView
     * resets it to null.
     */
    private FloatingViewManager mFloatingViewManager;

    private AppUtils appUtils;

    public SpamScreenService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the overlay is driven only by start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        final View rootView = inflater.inflate(R.layout.widget_spam_phone, null);
        // Closing stops the service, and onDestroy then removes the overlay.
        rootView.findViewById(R.id.ivClose).setOnClickListener(v -> stopSelf());
        final TextView tvPhone = rootView.findViewById(R.id.tvPhone);
        final TextView tvStatus = rootView.findViewById(R.id.tvStatus);

        appUtils = new AppUtils();

        // The shown number is "0" followed by whatever AppUtils.convertPhone returns for the
        // "phone" extra; the same string is used in the notification text.
        String phone = "0" + AppUtils.convertPhone(intent.getStringExtra("phone"));

        tvPhone.setText(phone);
        tvStatus.setText(getString(R.string.spam_voice));

        // A repeated start command removes the earlier overlay before a new one is added.
        destroyFloatingView();
        // destroyFloatingView has just cleared the field, so a new manager is built on every start
        // command.
        if (mFloatingViewManager == null) {
            mFloatingViewManager = new FloatingViewManager(getApplicationContext(), this);
        }
        mFloatingViewManager.setSafeInsetRect((Rect) intent.getParcelableExtra(EXTRA_CUTOUT_SAFE_AREA));
        final FloatingViewManager.Options options = loadOptions(metrics);
        // Overrides the width that loadOptions leaves, so the panel spans the screen width.
        options.floatingViewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // This needs mFloatingViewManager to exist, so it must come after the manager is created.
        loadDynamicOptions();

        mFloatingViewManager.addViewToWindow(rootView, options);

        // The notification id is the same on every start command, so a repeated call replaces the
        // one notification instead of adding another.
        startForeground(NOTIFICATION_ID, createNotification(this, phone));
        // If the process is killed, the system restarts the service with the last intent, which
        // rebuilds the overlay for the same number.
        return START_REDELIVER_INTENT;
    }

    /**
     * Builds the low-priority ongoing notification for the foreground service; on Android O and
     * later it first registers a channel whose id and name are both the R.string.notification
     * text, and the builder then uses that same id so the notification lands in that channel;
     * tapping it opens MainActivity.
     */
    private static Notification createNotification(Context context, String phone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String notificationChannelId = context.getString(R.string.notification);
            String notificationChannelName = context.getString(R.string.notification);
            NotificationManager mgr;
            NotificationChannel channel = new NotificationChannel(
                    notificationChannelId,
                    notificationChannelName,
                    NotificationManager.IMPORTANCE_MIN);
            mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr != null) {
                // Registering an id that already exists does not add a second channel, so calling
                // this on every start is allowed.
                mgr.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification));
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(context.getString(R.string.notification));
        builder.setContentText(context.getString(R.string.spam_caller) + ": " + phone);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = null;
        // From Android S a PendingIntent must state its mutability, so FLAG_MUTABLE is passed
        // there; older versions get FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    @Override
    public void onDestroy() {
        destroyFloatingView();
        super.onDestroy();
    }

    @Override
    public void onFinishFloatingView() {
        // The manager calls this when its floating view finishes; stopping the service leads to
        // the cleanup in onDestroy.
        stopSelf();
    }

    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {
        // The position is saved only when the touch does not end the view, so a dismissal does not
        // overwrite the last resting place; apply writes in the background.
        if (!isFinishing) {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            final SharedPreferences.Editor editor = pref.edit();
            editor.putInt(PREF_KEY_LAST_POSITION_X, x);
            editor.putInt(PREF_KEY_LAST_POSITION_Y, y);
            editor.apply();
        }

    }

    private void destroyFloatingView() {
        if (mFloatingViewManager != null) {
            // Removes every view the manager added, then drops the reference, so a second call
            // does nothing.
            mFloatingViewManager.removeAllViewToWindow();
            mFloatingViewManager = null;
        }
    }

    private void loadDynamicOptions() {
        mFloatingViewManager.setDisplayMode(3);
    }

    private FloatingViewManager.Options loadOptions(DisplayMetrics metrics) {
        FloatingViewManager.Options options = new FloatingViewManager.Options();
        // The margin and move direction are stored as strings: a margin that Integer.parseInt
        // cannot read throws NumberFormatException out of onStartCommand, and a missing margin
        // keeps the library default.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        // shape
        options.shape = 1.4142F;

        // margin
        options.overMargin = Integer.parseInt(pref.getString("settings_margin", String.valueOf(options.overMargin)));

        // movement
        final String moveDirection = pref.getString("settings_move_direction", "");
        // Each recognised name maps to a move-direction constant; an empty value (the fallback
        // when nothing is stored) or an unknown one leaves the library default in place.
        if ("Default".equals(moveDirection)) {
            options.moveDirection = 0;
        } else if ("Left".equals(moveDirection)) {
            options.moveDirection = 1;
        } else if ("Right".equals(moveDirection)) {
            options.moveDirection = 2;
        } else if ("Nearest".equals(moveDirection)) {
            options.moveDirection = 4;
        } else if ("Fix".equals(moveDirection)) {
            options.moveDirection = 3;
        } else if ("Thrown".equals(moveDirection)) {
            options.moveDirection = 5;
        }

        // velocity
        options.usePhysics = pref.getBoolean("settings_use_physics", true);

        // Initial position
        final boolean isUseLastPosition = pref.getBoolean("settings_save_last_position", false);
        // With density 2.0 the margin is 8*2+48 = 64 px, so on a 1080 px wide screen X is 1016. The
        // default Y is 30.
        int margin = (int) ((8 * metrics.density) + 48);
        options.floatingViewX = metrics.widthPixels - margin;
        options.floatingViewY = 30;
        // Saved coordinates replace the defaults only when this setting is on; if it is on but
        // nothing has been saved yet, getInt returns the computed defaults.
        if (isUseLastPosition) {
            options.floatingViewX = pref.getInt(PREF_KEY_LAST_POSITION_X, options.floatingViewX);
            options.floatingViewY = pref.getInt(PREF_KEY_LAST_POSITION_Y, options.floatingViewY);
        }
        // When the setting is absent, the library's own default is kept.
        options.animateInitialMove = pref.getBoolean("settings_animation", options.animateInitialMove);
        return options;
    }


}
