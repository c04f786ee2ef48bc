/*
 * Holds one ConfigSnapshot, created with the manager, and a list of change listeners. getConfig()
 * always returns that same instance. The list is copy-on-write, so a listener can be added while
 * another thread iterates the list. The constructor arguments are only stored.
 */
package com.obrorio.android.configuration;

import com.obrorio.android.request.RequestRouter;
import com.obrorio.android.session.SessionManager;
import com.obrorio.android.storage.PreferenceStore;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigManager {
    private RequestRouter.RequestConfig requestConfig;
    private SessionManager sessionManager;
    private PreferenceStore preferenceStore;
    private final ConfigSnapshot config = new ConfigSnapshot();
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    public ConfigManager(RequestRouter.RequestConfig requestConfig, SessionManager sessionManager, PreferenceStore preferenceStore) {
        this.requestConfig = requestConfig;
        this.sessionManager = sessionManager;
        this.preferenceStore = preferenceStore;
    }

    public ConfigSnapshot getConfig() {
        return this.config;
    }

    public void addListener(ConfigListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Removes every listener registered so far; listeners added after stop() are kept.
     */
    public void stop() {
        this.listeners.clear();
    }

    public interface ConfigListener {
        void onConfigChanged(ConfigSnapshot config, ConfigSnapshot previous, Set changedKeys);
    }
}
