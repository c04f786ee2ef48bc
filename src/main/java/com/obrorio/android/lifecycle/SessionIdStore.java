/*
 * Holds the app id, session id and user id in volatile fields, so a value set on one thread is
 * seen on others without locking. The session id starts as an empty string; the app id and user id
 * start as null.
 */
package com.obrorio.android.lifecycle;

public final class SessionIdStore {
    private volatile String appId;
    private volatile String sessionId = "";
    private volatile String userId;

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
