/*
 * Holds the current user id and tells a single listener each time the id is set, on the setting
 * thread. A listener set later does not hear earlier values, and setting the same id again
 * notifies again.
 */
package com.obrorio.android.storage;

public final class ClientInfo {
    private volatile Listener listener;
    private volatile String userId;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        if (this.listener != null) {
            this.listener.onUserId(userId);
        }
    }

    public String getUserId() {
        return this.userId;
    }

    public interface Listener {
        void onUserId(String userId);
    }
}
