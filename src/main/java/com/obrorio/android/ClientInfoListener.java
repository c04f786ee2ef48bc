/*
 * Copies every user id that ClientInfo reports into the owner's session id store, so the store
 * follows each ClientInfo.setUserId call.
 */
package com.obrorio.android;

import com.obrorio.android.storage.ClientInfo;

final class ClientInfoListener implements ClientInfo.Listener {
    private ObrorioController owner;

    ClientInfoListener(ObrorioController owner) {
        this.owner = owner;
    }

    @Override
    public final void onUserId(String userId) {
        this.owner.configProvider.getSessionIdStore().setUserId(userId);
    }
}
