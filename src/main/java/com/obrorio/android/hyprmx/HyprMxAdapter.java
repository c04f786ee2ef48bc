/*
 * Wraps HyprMX's static initialize(Activity), which is looked up by class name on each call so the
 * SDK can be absent. isAvailable() reports whether that method resolves. init() invokes it with
 * the activity given at construction and notifies the listener only if no reflective exception was
 * thrown; such an exception is logged instead.
 */
package com.obrorio.android.hyprmx;

import android.app.Activity;

import com.obrorio.android.log.Log;

/**
 * Calls the HyprMX SDK by reflection, so the SDK stays optional.
 */
public final class HyprMxAdapter {
    private static final String SDK_CLASS = "com.hyprmx.android.sdk.HyprMX";

    private Activity activity;
    private volatile Listener listener;
    private final Log log = Log.getDefault().forOwner(this);

    public HyprMxAdapter(Activity activity) {
        this.activity = activity;
    }

    public boolean isAvailable() {
        try {
            Class.forName(SDK_CLASS).getMethod("initialize", Activity.class);
            return true;
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void init() {
        try {
            Class.forName(SDK_CLASS).getMethod("initialize", Activity.class).invoke(null, this.activity);
        } catch (ReflectiveOperationException e) {
            this.log.error(e);
            // On failure the listener is not told, so onReady follows only an initialize call that
            // returned normally.
            return;
        }
        if (this.listener != null) {
            this.listener.onReady();
        }
    }

    public interface Listener {
        void onReady();
    }
}
