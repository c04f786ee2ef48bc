/*
 * Wraps AdColony's static methods, which are looked up by class name on every call so the host can
 * run without that SDK. isAvailable() checks that configure, setActivity, setCustomId and pause
 * all resolve. init() calls configure with the stored activity and notifies the listener only when
 * that call succeeded. Reflection failures during calls are logged and turned into a false result
 * instead of being thrown.
 */
package com.obrorio.android.adcolony;

import android.app.Activity;

import com.obrorio.android.log.Log;

/**
 * Calls the AdColony SDK by reflection, so the SDK stays optional.
 */
public final class AdColonyAdapter {
    private static final String SDK_CLASS = "com.adcolony.sdk.AdColony";

    private volatile Activity activity;
    private volatile Listener listener;
    private final Log log = Log.getDefault().forOwner(this);

    public AdColonyAdapter(Activity activity) {
        this.activity = activity;
    }

    public boolean isAvailable() {
        try {
            Class<?> sdk = Class.forName(SDK_CLASS);
            sdk.getMethod("configure", Activity.class);
            sdk.getMethod("setActivity", Activity.class);
            sdk.getMethod("setCustomId", String.class);
            sdk.getMethod("pause");
            return true;
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void init() {
        // The listener is told only after a successful configure; with a null listener, init is
        // just the configure call.
        if (this.call("configure", Activity.class, this.activity) && this.listener != null) {
            this.listener.onReady();
        }
    }

    public void setActivity(Activity activity) {
        // The activity is stored before the SDK call, so a later init configures with the newest
        // activity even if this call fails.
        this.activity = activity;
        this.call("setActivity", Activity.class, activity);
    }

    public void setCustomId(String customId) {
        this.call("setCustomId", String.class, customId);
    }

    public void pause() {
        // A null type selects the lookup and invoke without arguments.
        this.call("pause", null, null);
    }

    private boolean call(String name, Class<?> type, Object arg) {
        try {
            Class<?> sdk = Class.forName(SDK_CLASS);
            if (type == null) {
                sdk.getMethod(name).invoke(null);
            } else {
                sdk.getMethod(name, type).invoke(null, arg);
            }
            return true;
        } catch (ReflectiveOperationException e) {
            this.log.error(e);
            return false;
        }
    }

    public interface Listener {
        void onReady();
    }
}
