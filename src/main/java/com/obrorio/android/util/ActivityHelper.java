/*
 * Reports true only while the wrapped activity is neither finishing nor destroyed.
 */
package com.obrorio.android.util;

import android.app.Activity;

public final class ActivityHelper {
    private Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isAlive() {
        return !this.activity.isFinishing() && !this.activity.isDestroyed();
    }
}
