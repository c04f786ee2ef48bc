/*
 * Acts as a deferred startup step: the liveness check happens when run() executes, not when the
 * callback is built. An activity that finished in between causes the task to be dropped, with a
 * warning on the owner's log.
 */
package com.obrorio.android;

import com.obrorio.android.util.ActivityHelper;
import com.obrorio.android.util.TaskRunner;
import com.obrorio.android.util.ThreadPool;

/**
 * Runs on the UI thread and hands the task to the pool while the activity is alive.
 */
final class ReadyCallback implements Runnable {
    private ObrorioController owner;
    private ActivityHelper activityHelper;
    private TaskRunner taskRunner;
    private Runnable task;

    ReadyCallback(ObrorioController owner, ActivityHelper activityHelper, TaskRunner taskRunner, Runnable task) {
        this.owner = owner;
        this.activityHelper = activityHelper;
        this.taskRunner = taskRunner;
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.activityHelper.isAlive()) {
            ThreadPool.getInstance().execute(this.task);
        } else {
            this.owner.log.warn("activity is finishing or destroyed, drop startup task");
        }
    }
}
