/*
 * Keeps the ConfigManager and SessionManager passed at construction and defines no further
 * behaviour.
 */
package com.obrorio.android.status;

import com.obrorio.android.configuration.ConfigManager;
import com.obrorio.android.session.SessionManager;

public final class StatusChecker {
    private ConfigManager configManager;
    private SessionManager sessionManager;

    public StatusChecker(ConfigManager configManager, SessionManager sessionManager) {
        this.configManager = configManager;
        this.sessionManager = sessionManager;
    }
}
