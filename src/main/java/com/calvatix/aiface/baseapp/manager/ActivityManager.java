/*
 * Singleton lifecycle listener. An activity is added to the list in onActivityCreated and removed
 * in onActivityDestroyed. finishAllActivities asks each listed activity to finish. The other
 * callbacks do nothing.
 */
package com.calvatix.aiface.baseapp.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the created, not yet destroyed activities; AppApplication registers it.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager sInstance = new ActivityManager();
    /**
     * Plain ArrayList with no locking: lifecycle callbacks arrive on the main thread, so
     * finishAllActivities belongs there too.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public void finishAllActivities() {
        // Loops over a copy, so a removal made during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity recreated after a configuration change is a new instance: the old one leaves
        // at its destroy and the new one is added here.
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Leaves the list once the activity is destroyed, not when finish is called, so a
        // finishing activity stays listed until then.
        mActivities.remove(activity);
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
