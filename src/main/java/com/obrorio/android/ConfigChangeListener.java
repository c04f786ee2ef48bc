/*
 * Keeps the owner's configSnapshot field at the newest configuration each time the ConfigManager
 * reports a change; the previous snapshot and the changed keys are not used.
 */
package com.obrorio.android;

import com.obrorio.android.configuration.ConfigManager;
import com.obrorio.android.configuration.ConfigSnapshot;

import java.util.Set;

final class ConfigChangeListener implements ConfigManager.ConfigListener {
    private ObrorioController owner;

    ConfigChangeListener(ObrorioController owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigChanged(ConfigSnapshot config, ConfigSnapshot previous, Set changedKeys) {
        this.owner.configSnapshot = config;
    }
}
