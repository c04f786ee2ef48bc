/*
 * Registers itself with the activity's application on construction and writes each resumed
 * activity of that application into the shared AdapterStore. stop() unregisters it. All other
 * lifecycle callbacks do nothing.
 */
package com.obrorio.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the store's current activity at the resumed one until stop().
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private AdapterStore store;
    private Application application;

    public ActivityTracker(AdapterStore store, Activity activity) {
        this.store = store;
        this.application = activity.getApplication();
        // Creating the tracker is enough to start tracking; every instance stays registered until
        // its stop() is called.
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public void stop() {
        this.application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed activity replaces the stored one; pausing, stopping or destroying it leaves
        // the reference in place.
        this.store.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static final class AdapterStore {
        /**
         * Package-private and volatile: only code in this package, such as onActivityResumed, can
         * write it, and a write is seen by other threads without locking.
         */
        volatile Activity activity;

        public AdapterStore(Activity activity) {
            this.activity = activity;
        }
    }
}
