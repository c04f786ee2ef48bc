/*
 * Gives the device a lasting random user id. It reads "user_id" from the preference store, or
 * generates a UUID and stages it there when the key is absent. It then pushes the id into
 * ClientInfo, which notifies its listener. The put is only staged, so the id survives a restart
 * only after the store is flushed.
 */
package com.obrorio.android.session;

import com.obrorio.android.storage.ClientInfo;
import com.obrorio.android.storage.PreferenceStore;

import java.util.UUID;

public final class SessionManager {
    private final String userId;

    public SessionManager(ClientInfo clientInfo, PreferenceStore preferenceStore) {
        String stored = preferenceStore.getString("user_id");
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            preferenceStore.putString("user_id", stored);
        }
        this.userId = stored;
        // ClientInfo's listener fires during construction, so a listener must be set before the
        // SessionManager is built in order to hear this id.
        clientInfo.setUserId(stored);
    }

    public String getUserId() {
        return this.userId;
    }
}
