/*
 * Extends PreferenceStore over the "obrorio_cache" preferences file and also exposes the
 * underlying SharedPreferences for direct reads and writes, outside the staging editor.
 */
package com.obrorio.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class CacheStore extends PreferenceStore {

    public CacheStore(Context context) {
        super(context, "obrorio_cache");
    }

    public SharedPreferences getStorage() {
        return this.preferences;
    }
}
