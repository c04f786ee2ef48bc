/*
 * Owns the session id store and a cache of EventConfig objects keyed by event name. getEventConfig
 * creates an entry on the first request for a name and returns that same object afterwards,
 * keeping the tracking manager from the first call. getKeys returns a copy of the names in
 * first-request order. Both methods are synchronized on the provider.
 */
package com.obrorio.android.configuration;

import com.obrorio.android.lifecycle.SessionIdStore;
import com.obrorio.android.tracking.TrackingManager;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ConfigProvider {
    private ConfigDefaults defaults;
    private final SessionIdStore sessionIdStore = new SessionIdStore();
    private final Map<String, EventConfig> eventConfigs = new LinkedHashMap<>();

    public ConfigProvider(ConfigDefaults defaults) {
        this.defaults = defaults;
    }

    public SessionIdStore getSessionIdStore() {
        return this.sessionIdStore;
    }

    public synchronized EventConfig getEventConfig(String name, TrackingManager trackingManager) {
        return this.eventConfigs.computeIfAbsent(name, key -> new EventConfig(key, trackingManager));
    }

    public synchronized Set<String> getKeys() {
        return new LinkedHashSet<>(this.eventConfigs.keySet());
    }
}
