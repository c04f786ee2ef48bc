/*
 * Holds the client info, the cache store and a SharedPreferences instance handed in at
 * construction. It declares no methods, and the caller chooses which preferences file serves as
 * storage.
 */
package com.obrorio.android.queue;

import android.content.SharedPreferences;

import com.obrorio.android.storage.CacheStore;
import com.obrorio.android.storage.ClientInfo;

public final class EventQueue {
    private ClientInfo clientInfo;
    private CacheStore cacheStore;
    private SharedPreferences storage;

    public EventQueue(ClientInfo clientInfo, CacheStore cacheStore, SharedPreferences storage) {
        this.clientInfo = clientInfo;
        this.cacheStore = cacheStore;
        this.storage = storage;
    }
}
