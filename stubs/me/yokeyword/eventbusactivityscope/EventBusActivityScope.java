// Stand-in for the activity-scoped EventBus library: one org.greenrobot EventBus per activity,
// dropped when that activity is destroyed.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EventBusActivityScope {
    private static final Map<Activity, EventBus> sBuses = new HashMap<>();
    private static final EventBus sInvalidBus = new EventBus();

    public static EventBus getDefault(Activity activity) {
        if (activity == null) {
            // No activity (a screen not attached yet): a bus that no screen listens to.
            return sInvalidBus;
        }
        synchronized (sBuses) {
            EventBus bus = sBuses.get(activity);
            // A bus is made on the first request for any activity; the library fills its pool as
            // activities are created and returns the invalid bus for an activity it no longer
            // holds.
            if (bus == null) {
                bus = new EventBus();
                sBuses.put(activity, bus);
                activity.getApplication().registerActivityLifecycleCallbacks(new Drop(activity));
            }
            return bus;
        }
    }

    private static class Drop implements Application.ActivityLifecycleCallbacks {
        private final Activity mActivity;

        Drop(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == mActivity) {
                synchronized (sBuses) {
                    sBuses.remove(activity);
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
