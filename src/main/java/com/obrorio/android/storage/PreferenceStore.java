/*
 * Wraps one private SharedPreferences file with a single editor created up front. putString stages
 * a value in that editor and flush commits it synchronously. After close, later puts and flushes
 * do nothing, so staged values that were never flushed are lost. getString reads the preferences
 * directly, so a staged but unflushed value is not visible to it.
 */
package com.obrorio.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Puts are staged until flush(). After close(), puts are dropped.
 */
public class PreferenceStore {
    protected final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private boolean closed;

    public PreferenceStore(Context context) {
        this(context, "obrorio");
    }

    /**
     * Package-private, so only code in this package, such as CacheStore, can choose another file
     * name.
     */
    PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public String getString(String key) {
        return this.preferences.getString(key, null);
    }

    public synchronized void putString(String key, String value) {
        if (!this.closed) {
            this.editor.putString(key, value);
        }
    }

    public synchronized void flush() {
        if (!this.closed) {
            this.editor.commit();
        }
    }

    public synchronized void close() {
        // Nothing resets the flag, so a closed store stays closed.
        this.closed = true;
    }
}
