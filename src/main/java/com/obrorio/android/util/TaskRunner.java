/*
 * Posts each given task to the main looper of the activity passed in, so the task runs later on
 * the UI thread.
 */
package com.obrorio.android.util;

import android.app.Activity;
import android.os.Handler;

public final class TaskRunner {
    private Activity activity;

    public TaskRunner(Activity activity) {
        this.activity = activity;
    }

    public void start(Runnable task) {
        new Handler(this.activity.getMainLooper()).post(task);
    }
}
