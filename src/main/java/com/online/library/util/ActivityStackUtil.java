/*
 * Tracks the app's activities through Application lifecycle callbacks registered in init.
 * sActivities grows on create and shrinks on destroy, so it holds created, not yet destroyed
 * activities in creation order; sResumedActivity follows resume and pause. init must run once,
 * early, before any activity is created, or earlier activities are never recorded.
 */
package com.online.library.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, kept from the Application's lifecycle callbacks (see init).
 */
public final class ActivityStackUtil {
    private static final List<Activity> sActivities = new ArrayList<>();
    private static Activity sResumedActivity;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sResumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The check keeps a pause from wiping a different activity that has already been
                // recorded as resumed.
                if (sResumedActivity == activity) {
                    sResumedActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }
        });
    }

    /**
     * The app's activity in front, or null while another app's screen (camera, picker) covers it.
     */
    public static Activity getTopActivity() {
        return sResumedActivity;
    }

    public static boolean hasActivity(Class<? extends Activity> cls) {
        for (Activity activity : sActivities) {
            // The comparison is exact, so a subclass of cls does not match.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<? extends Activity> cls) {
        // Loops over a copy so that removals from sActivities during the loop cannot disturb the
        // iteration; every instance of cls is finished.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
